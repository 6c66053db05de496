/*
 * Stand-in for the two-ended site assessment the WFEDs run between them: setup, locations, state, results and reports.
 * (Being written: until then each call answers as the bare native stub did, with nothing.)
 */
package com.torlanix.stubs;

final class SiteAssessmentStandIn {
    private SiteAssessmentStandIn() {
    }

    static void reset() {
    }

    static void setup(String id, byte[] bytes) {
    }

    static void runLocation(String id, byte[] bytes) {
    }

    static void generateReport(String id, byte[] xmlBytes, byte[] pdfBytes) {
    }

    static byte[] state() {
        return null;
    }

    static byte[] results() {
        return null;
    }

    static void bestChannels(String id, byte[] bytes) {
    }

    static void thruApRecommendations(String id, byte[] bytes) {
    }
}

/*
 * Stand-in for the Smart Channel Wizard of the WFED: BSSID tracking, trend, spectral, locations, soak and report.
 * (Being written: until then each call answers as the bare native stub did, with nothing.)
 */
package com.torlanix.stubs;

final class SmartChannelStandIn {
    private SmartChannelStandIn() {
    }

    static void reset() {
    }

    static void runTracker(String id, byte[] bytes) {
    }

    static void concentrate(String id, byte[] bytes) {
    }

    static void spectral(String id, byte[] bytes) {
    }

    static void markTrend(String id, byte[] bytes) {
    }

    static void markSpectral(String id, byte[] bytes, int markerPos) {
    }

    static byte[] locationList() {
        return null;
    }

    static void addLocation(String locationName) {
    }

    static void deleteLocation(String locationName) {
    }

    static void startSoak(String locationName) {
    }

    static void stopSoak(String locationName) {
    }

    static void generateReport(String id, byte[] bytes) {
    }

    static byte[] trackerResults() {
        return null;
    }

    static byte[] trendResults() {
        return null;
    }
}

/*
 * Stand-in for TrueSpeed on the WFED: configurations, validation, the run and its report.
 * (Being written: until then each call answers as the bare native stub did, with nothing.)
 */
package com.torlanix.stubs;

final class TrueSpeedStandIn {
    private TrueSpeedStandIn() {
    }

    static void reset() {
    }

    static byte[] setArgs(String id, byte[] bytes) {
        return null;
    }

    static byte[] args(String id) {
        return null;
    }

    static boolean run(String id) {
        return false;
    }

    static byte[] gui() {
        return null;
    }

    static void setConfigs(byte[] bytes) {
    }

    static byte[] configs() {
        return null;
    }

    static void abort(String id) {
    }

    static void generateReport(byte[] bytes) {
    }
}

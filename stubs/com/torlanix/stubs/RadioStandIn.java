/*
 * Stand-in for the single-ended scans of the WFED: passive band scan, trend (detailed scan) and spectral, answered from the simulated radio environment.
 * (Being written: until then each call answers as the bare native stub did, with nothing.)
 */
package com.torlanix.stubs;

final class RadioStandIn {
    private RadioStandIn() {
    }

    static void reset() {
    }

    static void runPassiveBandScan(String id, byte[] bytes) {
    }

    static void runTrend(String id, byte[] bytes) {
    }

    static void runSpectral(String id, byte[] bytes) {
    }

    static void resetMaxHold(String id, byte[] bytes) {
    }

    static int[] currentChannels() {
        return null;
    }

    static void setCurrentChannels(int[] channels) {
    }

    static byte[] currentBSS() {
        return null;
    }

    static void setCurrentBSS(byte[] bssid) {
    }

    static byte[] partialScanResults(int band, int sortType) {
        return null;
    }

    static byte[] passiveScanResults(int band) {
        return null;
    }

    static byte[] detailedScanResults() {
        return null;
    }

    static byte[] interfererList(String id, int band) {
        return null;
    }

    static byte[] bandwidthGroups(String id, int countryCode, int type, int band) {
        return null;
    }
}

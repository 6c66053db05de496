/*
 * Keeps one shared copy of the latest partial passive scan for two bands, the 2.4 GHz and 5 GHz
 * bands per the comments in update(). The constructor loads the current results once and registers
 * a result listener whose partial-scan callback reloads them. Each reload rebuilds six lists (all
 * networks, co-channel and adjacent for each band) and then calls every registered
 * WFAPartialScanListener that is still reachable. Callers read the lists through the getters.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.util.Log;

import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultExtensionOuterClass.PassiveScanResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WFAPartialScan {
    private static String DBGCAT = "WFAPartialScanWrapper";

    public interface WFAPartialScanListener {
        void onPartialScanUpdate();
    }

    private static WFAPartialScan mSingleton;

    /**
     * Created lazily on the first call; each later call returns the same instance, so every caller
     * shares one set of lists and one listener registry.
     */
    public static WFAPartialScan getCurrent() {
        if (mSingleton == null) {
            mSingleton = new WFAPartialScan();
        }

        return mSingleton;
    }

    private WFAResultListener mListener;
    private WFAPartialScan() {
        // Runs before mListener is assigned, so the lists hold a first snapshot even if no update
        // callback ever arrives.
        update();

        mListener = new WFAResultListener("WFAPartialScanListener") {
            @Override
            protected void onPartialPassiveScanUpdated(String serial, long timestamp) {
                WFAPartialScan.this.update();
            }
        };
    }

    /**
     * Listeners are held weakly, so a caller must keep its own strong reference or the listener is
     * dropped at the next update.
     */
    private List<WeakReference<WFAPartialScanListener>> mListeners = new ArrayList<WeakReference<WFAPartialScanListener>>();

    public void addListener(WFAPartialScanListener listener) {
        synchronized (mListeners) {
            mListeners.add(new WeakReference<WFAPartialScanListener>(listener));
        }
    }

    private List<WFABSS> m24g = new ArrayList<WFABSS>();
    private List<WFABSS> m5g = new ArrayList<WFABSS>();
    private List<WFABSS> mBSS24gMatching = new ArrayList<WFABSS>();
    private List<WFABSS> mBSS24gOverlapping = new ArrayList<WFABSS>();
    private List<WFABSS> mBSS5gMatching = new ArrayList<WFABSS>();
    private List<WFABSS> mBSS5gOverlapping = new ArrayList<WFABSS>();

    /**
     * Rebuilds the band lists in place. If the peer returns null for a band, that band's three
     * lists keep their previous contents rather than being emptied.
     */
    private void update() {
        // 2.4 GHz band
        PassiveScanResult scan = WFASIPeer.get().getCurrentPartialScanResult(0, 1);
        if (scan != null) {
            m24g.clear();
            mBSS24gOverlapping.clear();
            mBSS24gMatching.clear();

            // Records the ids already taken so the main list holds each BSS once.
            List<String> addedBSSes = new ArrayList<String>();
            for (BSSIDScanResult res : scan.bssids) {
                WFABSS bss = new WFABSS(res);
                // A result is kept only if its id is new and its channel score is positive. A
                // score of 0 does not record the id, so with results A(score 0) then A(score 5),
                // the second A is still added.
                if(!addedBSSes.contains(bss.id()) && bss.channelScore() > 0) {
                    m24g.add(bss);
                    addedBSSes.add(bss.id());
                }
            }

            if (scan.hasExtension(PassiveScanResultExtension.cochannelToCurrentSetup)) {
                for (BSSIDScanResult b : scan.getExtension(PassiveScanResultExtension.cochannelToCurrentSetup)) {
                    // Entries reported for another band are skipped, and these lists are not
                    // de-duplicated by id the way the main list is.
                    if (b.band == scan.scannedBand) {
                        WFABSS bss = new WFABSS(b);
                        if (bss.isValid()) {
                            mBSS24gMatching.add(bss);
                        }
                    }
                }
            } else
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION cochannelToCurrentSetup");

            if (scan.hasExtension(PassiveScanResultExtension.adjacentCurrentSetup)) {
                for (BSSIDScanResult b : scan.getExtension(PassiveScanResultExtension.adjacentCurrentSetup)) {
                    if (b.band == scan.scannedBand) {
                        WFABSS bss = new WFABSS(b);
                        if (bss.isValid()) {
                            mBSS24gOverlapping.add(bss);
                        }
                    }
                }
            } else
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION adjacentCurrentSetup");
        }

        // 5 GHz band
        scan = WFASIPeer.get().getCurrentPartialScanResult(1, 1);
        // Same steps as the 2.4 GHz block, writing into the 5 GHz lists.
        if (scan != null) {
            m5g.clear();
            mBSS5gOverlapping.clear();
            mBSS5gMatching.clear();

            List<String> addedBSSes = new ArrayList<String>();
            for (BSSIDScanResult res : scan.bssids) {
                WFABSS bss = new WFABSS(res);
                if(!addedBSSes.contains(bss.id()) && bss.channelScore() > 0) {
                    m5g.add(bss);
                    addedBSSes.add(bss.id());
                }
            }

            if (scan.hasExtension(PassiveScanResultExtension.cochannelToCurrentSetup)) {
                for (BSSIDScanResult b : scan.getExtension(PassiveScanResultExtension.cochannelToCurrentSetup)) {
                    if (b.band == scan.scannedBand) {
                        WFABSS bss = new WFABSS(b);
                        if (bss.isValid()) {
                            mBSS5gMatching.add(bss);
                        }
                    }
                }
            } else
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION cochannelToCurrentSetup");

            if (scan.hasExtension(PassiveScanResultExtension.adjacentCurrentSetup)) {
                for (BSSIDScanResult b : scan.getExtension(PassiveScanResultExtension.adjacentCurrentSetup)) {
                    if (b.band == scan.scannedBand) {
                        WFABSS bss = new WFABSS(b);
                        if (bss.isValid()) {
                            mBSS5gOverlapping.add(bss);
                        }
                    }
                }
            } else
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION adjacentCurrentSetup");
        }

        // Reports only the 2.4 GHz count.
        Log.w(DBGCAT, "Length is " + m24g.size());

        // Calls live listeners while holding the lock and collects their references, so cleared
        // references are removed by rebuilding the list from the survivors.
        synchronized (mListeners) {
            List<WeakReference<WFAPartialScanListener>> current = new ArrayList<WeakReference<WFAPartialScanListener>>();
            for (WeakReference<WFAPartialScanListener> listenerRef : mListeners) {
                WFAPartialScanListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onPartialScanUpdate();
                    current.add(listenerRef);
                }
            }

            mListeners.clear();
            mListeners.addAll(current);
        }
    }

    /**
     * Returns the live list, not a copy, so its contents change when update() clears and refills
     * it.
     */
    public List<WFABSS> getBSSs24g() {
        return m24g;
    }

    public List<WFABSS> getBSSs24gOverlap() {
        return mBSS24gOverlapping;
    }

    public List<WFABSS> getBSSs24gMatching() {
        return mBSS24gMatching;
    }

    public List<WFABSS> getBSSs5g() {
        return m5g;
    }

    public List<WFABSS> getBSSs5gOverlap() {return mBSS5gOverlapping;}

    public List<WFABSS> getBSSs5gMatching() {return mBSS5gMatching;}

    /**
     * Returns true in every case.
     */
    public boolean isValid() {
        return true;
    }
}

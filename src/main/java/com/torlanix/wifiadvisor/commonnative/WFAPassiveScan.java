/*
 * Keeps one app-wide snapshot of the latest passive band scan from WFASIPeer and turns it into
 * lists and per-channel lookups that screens read through getters. The private constructor loads
 * the current scan once, then registers a result listener whose band-scan callback reruns
 * update(); repeat callbacks within 200 ms are dropped. update() rebuilds every derived field from
 * scratch, then notifies each still-reachable WFAPassiveScanListener on the calling thread.
 * Getters hand out the live lists and maps that the next update() clears and refills, so readers
 * should re-read them after onPassiveScanUpdate instead of keeping them.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.os.Handler;
import android.util.Log;

import com.google.protobuf.nano.Extension;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass.BSSIDScanResultLite;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultExtensionOuterClass.PassiveScanResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveChScore;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.ChScore;
import com.torlanix.wifiadvisor.protobufs.nano.ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WFAPassiveScan {
    /**
     * Creates the instance on first call, which also loads the current scan and subscribes to
     * band-scan updates; the check-then-assign has no locking.
     */
    public static WFAPassiveScan getCurrent() {
        if (mSingleton == null) {
            mSingleton = new WFAPassiveScan();
        }
        return mSingleton;
    }

    /**
     * Kept in a field so the subscription stays reachable from this singleton; its base
     * constructor registers it with WFASIPeer.
     */
    private WFAResultListener  mListener;
    private static WFAPassiveScan mSingleton = null;
    private static String     DBGCAT = "WFAPassiveScanWrapper";
    private PassiveScanResult mScan;
    /**
     * Held weakly so registering does not keep a listener alive; a caller must hold its own strong
     * reference or it stops being notified once collected.
     */
    private List<WeakReference<WFAPassiveScanListener>> mListeners   = new ArrayList<>();
    private List<WFABSS>      mBSSs        = new ArrayList<>();
    private List<WFABSS>      mBSSsMatching = new ArrayList<>();
    private List<WFABSS>      mBSSsOverlapping = new ArrayList<>();
    /**
     * Keyed by channel number alone, without band, and filled from the scan's channel entries; a
     * repeated channel number keeps the last entry's value.
     */
    private HashMap<Integer, Integer> mChUtil = new HashMap<>();
    private HashMap<Integer, Integer> mChNoise = new HashMap<>();
    /**
     * 0 is compared as 2.4 GHz and 1 as 5 GHz, matching scannedBand; it stays 0 when no scan is
     * loaded, so is24G() is true by default.
     */
    private int               mBand        = 0;
    private WFABSS            mBSSFull, mBSS;
    private String[]          mBestChannels = new String[0];
    /**
     * Defaults used when the matching protobuf extension is absent; update() restores them before
     * each rebuild.
     */
    private int               mMinChannelScore = 1000;
    private int               mMaxChannelNoise = 100;
    private int               mMaxChannelUtil = 100;
    private int []            mSelectedChannels = new int[0];
    private boolean           mIsPending = false;
    /**
     * Per central channel: how many BSSs were seen, and the strongest signal rounded up to a
     * multiple of 5, capped at -30, then shifted in steps of 2 so no two channels share a value.
     */
    private HashMap<Integer, Integer> mBSSsInChannelCt = new HashMap<>();
    private HashMap<Integer, Integer> mBSSsInChannelMax = new HashMap<>();
    /**
     * BSS id mapped to its zero-based position among the BSSs on the same central channel, in scan
     * order.
     */
    private HashMap<String, Integer> mBSSIndices = new HashMap<>();
    /**
     * Set for 200 ms after each handled band-scan callback, so a burst of callbacks causes one
     * rebuild.
     */
    private boolean           mIgnore = false;

    private WFAPassiveScan() {
        // Runs before the listener exists, so the first snapshot comes from whatever the peer
        // already holds, and no listeners are registered yet to be told.
        update();
        mListener = new WFAResultListener("WFAPassiveScanListener") {
            protected void onPassiveBandScanUpdate(String serial, long timestamp) {
                super.onPassiveBandScanUpdate(serial, timestamp);
                if (!mIgnore) {
                    // new Handler() binds to the Looper of the thread delivering the callback and
                    // posts the reset there; mIgnore is set before update() so another callback
                    // arriving during the window is dropped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIgnore = false;
                        }
                    }, 200);
                    mIgnore = true;
                    update();
                }
            }
        };
    }

    public interface WFAPassiveScanListener {
        void onPassiveScanUpdate();
    }

    /**
     * Adding the same listener twice gives two entries, and it is then notified twice per update.
     */
    public void addListener(WFAPassiveScanListener listener) {
        synchronized (mListeners) {
            mListeners.add(new WeakReference<>(listener));
        }
    }
    /**
     * Both early returns below leave every field, mScan included, as the previous update left it,
     * and notify no listener.
     */
    private void update() {
        PassiveScanResult scan = WFASIPeer.get().getCurrentPassiveScanResults();
        // ignore scans of a band that is not currently selected
        if (scan != null && scan.scannedBand != null) {
            // A scan of a band the user has deselected is skipped entirely; a band value other
            // than 0 or 1 is not filtered here.
            if (scan.scannedBand == 0 && !BandScanSelection.get().is24g()) {
                return;
            }
            if (scan.scannedBand == 1 && !BandScanSelection.get().is5g()) {
                return;
            }
        }
        // Every derived field is reset before reading, so nothing from an older scan leaks into
        // the new snapshot; mScan and mBSS are only replaced further down.
        mBSSs.clear();
        mBSSsOverlapping.clear();
        mBSSsMatching.clear();
        mChNoise.clear();
        mChUtil.clear();
        mBSSsInChannelCt.clear();
        mBSSsInChannelMax.clear();
        mBSSIndices.clear();
        mBand = 0;
        mIsPending = false;
        mBestChannels = new String[0];
        mMinChannelScore = 1000;
        mMaxChannelNoise = 100;
        mMaxChannelUtil = 100;
        mSelectedChannels = new int[0];
        mBSSFull = null;
        if (scan != null) {
            // Read even when scannedBand is null; without the extension mIsPending stays false.
            if (scan.hasExtension(PassiveScanResultExtension.pendingResults)) {
                mIsPending = scan.getExtension(PassiveScanResultExtension.pendingResults);
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION pendingResults");
            }
        }
        if (scan != null && scan.scannedBand != null) {
            mScan = scan;
            BSSIDScanResultLite lite = WFASIPeer.get().getCurrentBSS();
            mBSS = new WFABSS(lite);
            // get the full BSS info for the selected AP
            for (BSSIDScanResult bss : mScan.bssids) {
                WFABSS candidate = new WFABSS(bss);
                if (candidate.isSelected()) {
                    mBSSFull = candidate;
                    break;
                }
            }
            List<WFABSS> sortlist = new ArrayList<>();
            for (BSSIDScanResult res : mScan.bssids) {
                sortlist.add(new WFABSS(res));
            }
            final int clip = -30;
            // Every BSSID in the scan is counted here whatever its band, unlike mBSSs below.
            for (WFABSS bss : sortlist) {
                int chan = bss.centralChannel();
                // The stored value is already rounded while bss.signal() is raw: with -65 stored,
                // a -66 BSS leaves it alone but a -64 BSS replaces it.
                if (!mBSSsInChannelMax.containsKey(chan) || mBSSsInChannelMax.get(chan) < bss.signal()) {
                    int max = bss.signal();
                    // Steps up to the next multiple of 5; Java's % keeps the sign, so -67 gives
                    // -2, -66 gives -1 and the loop stops at -65. Anything above -30 is then
                    // capped to -30.
                    while (max % 5 != 0) {
                        ++max;
                    }
                    if (max > clip) {
                        max = clip;
                    }
                    mBSSsInChannelMax.put(chan, max);
                }
                int ct = 1;
                if (mBSSsInChannelCt.containsKey(chan)) {
                    ct = mBSSsInChannelCt.get(chan) + 1;
                }
                mBSSsInChannelCt.put(chan, ct);
                // The index is ct - 1, so the first BSS on a channel gets 0 and the second gets 1;
                // a repeated id keeps the later index.
                mBSSIndices.put(bss.id(), ct - 1);
            }
            List<Integer> signals = new ArrayList<>();
            // Runs in HashMap order, so which channel gets shifted depends on that order. Example:
            // two channels at -45 end as -45 and -43; if -30 is already taken, -28 passes the cap,
            // sig resets to -30 with step -2, and the loop lands on -32.
            for (int ch : mBSSsInChannelMax.keySet()) {
                int origsig = mBSSsInChannelMax.get(ch);
                int sig = origsig;
                int incr = 2;
                while (signals.contains(sig)) {
                    sig += incr;
                    if (sig > clip) {
                        sig = origsig;
                        incr = -2;
                    }
                }
                signals.add(sig);
                mBSSsInChannelMax.put(ch, sig);
            }
            if (mBSSFull == null) {
                mBSSFull = new WFABSS((BSSIDScanResult)null);
            }
            mBand = mScan.scannedBand;
            List<Integer> chans24 = new ArrayList<>();
            List<Integer> chans5 = new ArrayList<>();
            for (ScannedChannelUtilizationResult chan : mScan.channels) {
                if (chan.band == 0) {
                    chans24.add(chan.channel);
                } else if (chan.band == 1) {
                    chans5.add(chan.channel);
                }
                mChNoise.put(chan.channel, chan.noise);
                mChUtil.put(chan.channel, chan.utilizationPercent);
            }
            // mBSSs keeps only valid BSSIDs on the scanned band; the co-channel and adjacent
            // extension arrays below go through the same band and validity filter.
            for (BSSIDScanResult bssfull : mScan.bssids) {
                if (bssfull.band == mScan.scannedBand) {
                    WFABSS bss = new WFABSS(bssfull);
                    if (bss.isValid()) {
                        mBSSs.add(bss);
                    }
                }
            }
            Extension<PassiveScanResult, BSSIDScanResult []> extensionKey = PassiveScanResultExtension.cochannelToCurrentSetup;
            if (mScan.hasExtension(extensionKey)) {
                for (BSSIDScanResult bssfull : mScan.getExtension(extensionKey)) {
                    if (bssfull.band == mScan.scannedBand) {
                        WFABSS bss = new WFABSS(bssfull);
                        if (bss.isValid()) {
                            mBSSsMatching.add(bss);
                        }
                    }
                }
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION cochannelToCurrentSetup");
            }
            extensionKey = PassiveScanResultExtension.adjacentCurrentSetup;
            if (mScan.hasExtension(extensionKey)) {
                for (BSSIDScanResult bssfull : mScan.getExtension(extensionKey)) {
                    if (bssfull.band == mScan.scannedBand) {
                        WFABSS bss = new WFABSS(bssfull);
                        if (bss.isValid()) {
                            mBSSsOverlapping.add(bss);
                        }
                    }
                }
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION adjacentCurrentSetup");
            }
            ArrayList<String> channs = new ArrayList<>();
            // Flattens every channel score of every passive-score group, in order, into one array
            // of channel strings, with no sorting or de-duplication.
            for (PassiveChScore x : scan.passivescores) {
                for (ChScore score : x.chscores) {
                    channs.add(score.channel);
                }
            }
            mBestChannels = new String[channs.size()];
            for (int i = 0; i < channs.size(); ++i) {
                mBestChannels[i] = channs.get(i);
            }
            Extension<PassiveScanResult, Integer> extensionID = PassiveScanResultExtension.scoreInSelectedChannels;
            if (mScan.hasExtension(extensionID)) {
                // The boxed extension value is unboxed here; if the extension is absent, the
                // default set at the top of update() stays.
                mMinChannelScore = (int) scan.getExtension(extensionID);
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION scoreInSelectedChannels");
            }
            extensionID = PassiveScanResultExtension.noiseInSelectedChannels;
            if (mScan.hasExtension(extensionID)) {
                mMaxChannelNoise = (int) scan.getExtension(extensionID);
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION noiseInSelectedChannels");
            }
            extensionID = PassiveScanResultExtension.utilInSelectedChannels;
            if (mScan.hasExtension(extensionID)) {
                mMaxChannelUtil = (int) scan.getExtension(extensionID);
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION utilInSelectedChannels");
            }
            Extension<PassiveScanResult, int[]> selectedChannelsID = PassiveScanResultExtension.selectedChannels;
            if (mScan.hasExtension(selectedChannelsID)) {
                mSelectedChannels = scan.getExtension(selectedChannelsID);
                // A present but null extension becomes an empty array, so getSelectedChannels()
                // and isChannelSelected() can always loop over it.
                if (mSelectedChannels == null) {
                    mSelectedChannels = new int[0];
                    Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION selectedChannels ... wait, it's there, but null!");
                }
            } else {
                Log.w(DBGCAT, "MISSING PROTOBUF EXTENSION selectedChannels");
            }
        } else {
            // Reached when there is no scan or its band is null: both BSS fields become
            // placeholders, but mScan keeps the last accepted scan, so isValid() can stay true
            // while the lists are empty.
            mBSS = new WFABSS((BSSIDScanResult) null);
            mBSSFull = new WFABSS((BSSIDScanResult) null);
            if (scan != null && scan.scannedBand == null) {
                Log.w(DBGCAT, "Got a PassiveScan with scannedBand == null??????????????");
            }
        }
        // Notifies on the calling thread while holding the list lock, and keeps only references
        // whose listener has not been collected.
        synchronized (mListeners) {
            List<WeakReference<WFAPassiveScanListener>> current = new ArrayList<>();
            for (WeakReference<WFAPassiveScanListener> listener : mListeners) {
                WFAPassiveScanListener item = listener.get();
                if (item != null) {
                    item.onPassiveScanUpdate();
                    current.add(listener);
                }
            }
            mListeners.clear();
            mListeners.addAll(current);
        }
    }

    public WFABSS getSelectedBSSFull() {
        return mBSSFull;
    }
    public List<WFABSS> getBSSs() {
        return mBSSs;
    }
    public List<WFABSS> getBSSsOverlapping() {
        return mBSSsOverlapping;
    }
    public List<WFABSS> getBSSsMatching() {
        return mBSSsMatching;
    }
    /**
     * Takes the first channel number of each passive 20 MHz channel definition from WFAChannel.
     */
    public int[] get24GChannels() {
        List<WFAChannel> chans = WFAChannel.getPassive24g20MHz();
        int [] ret = new int[chans.size()];
        for (int i = 0; i < chans.size(); ++i) {
            ret[i] = chans.get(i).getChannels()[0];
        }
        return ret;
    }
    public int[] get5GChannels() {
        List<WFAChannel> chans = WFAChannel.getPassive5g20MHz();
        int [] ret = new int[chans.size()];
        for (int i = 0; i < chans.size(); ++i) {
            ret[i] = chans.get(i).getChannels()[0];
        }
        return ret;
    }
    /**
     * Chooses by mBand: 0 gives the 2.4 GHz list and any other value the 5 GHz list.
     */
    public int[] getChannels() {
        return is24G() ? get24GChannels() : get5GChannels();
    }

    /**
     * Returns 0 both for a channel missing from the last scan and for one reported as 0.
     */
    public int getChannelNoise(int ch) {
        int ret = 0;
        if (mChNoise.containsKey(ch)) {
            ret = mChNoise.get(ch);
        }
        return ret;
    }
    public int getChannelUtil(int ch) {
        int ret = 0;
        if (mChUtil.containsKey(ch)) {
            ret = mChUtil.get(ch);
        }
        return ret;
    }

    /**
     * True once any scan with a known band has been accepted; no code here sets it back to false.
     */
    public boolean isValid() {
        return mScan != null;
    }

    /**
     * Logs whether a scan is loaded under the given action name and returns the same check as
     * isValid().
     */
    private boolean isReady(String func) {
        if (mScan != null) {
            Log.d(DBGCAT, "ready to do " + func);
        } else {
            Log.w(DBGCAT, "cannot " + func + " invalid scan !!!!");
        }
        return mScan != null;
    }

    public boolean is24G() {
        return mBand == 0;
    }
    public boolean is5G() {
        return mBand == 1;
    }
    public boolean isPending() { return mIsPending; }
    public String[] getBestChannels() {
        return mBestChannels;
    }
    public int getSelectedChannelScore() {
        return mMinChannelScore;
    }
    public int getSelectedChannelUtil() {
        return mMaxChannelUtil;
    }
    public int getSelectedChannelNoise() {
        return mMaxChannelNoise;
    }
    /**
     * Joins the selected channels with "+": {36, 40} gives "36+40", and an empty array gives an
     * empty string.
     */
    public String getSelectedChannels() {
        String ret = "";
        for (int ch : mSelectedChannels) {
            if (ret.length() > 0) {
                ret = ret + "+";
            }
            ret = ret + String.valueOf(ch);
        }
        return ret;
    }
    public boolean isChannelSelected(int channel) {
        boolean ret = false;
        for (int ch : mSelectedChannels) {
            if (ch == channel) {
                ret = true;
                break;
            }
        }
        return ret;
    }
    /**
     * -40 for a channel with no BSS, otherwise the rounded, capped and de-duplicated value from
     * update().
     */
    public int getMaxRSSIForChannel(int chan) {
        int ret = -40;
        if (mBSSsInChannelMax.containsKey(chan)) {
            ret = mBSSsInChannelMax.get(chan);
        }
        return ret;
    }
    public int getBSSCountForChannel(int chan) {
        int ret = 0;
        if (mBSSsInChannelCt.containsKey(chan)) {
            ret = mBSSsInChannelCt.get(chan);
        }
        return ret;
    }
    /**
     * Unknown ids return 0, the same value as the first BSS on a channel.
     */
    public int getBSSIndex(String id) {
        int ret = 0;
        if (mBSSIndices.containsKey(id)) {
            ret = mBSSIndices.get(id);
        }
        return ret;
    }
}

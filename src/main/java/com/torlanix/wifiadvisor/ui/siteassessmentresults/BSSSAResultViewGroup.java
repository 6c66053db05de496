/*
 * A BSS graph view that shows one stored site-assessment result. setUuid pulls that result from
 * the BSSSAViewSettings singleton and feeds it into four precomputed sets, one for each band and
 * station/AP side, and each set filters the scan to its band, sorts it by signal and builds
 * per-channel counts, per-BSS overlap indices and per-channel levels. The base-class graph
 * callbacks read from whichever set matches the singleton's current band and side. Every settings
 * change resets the x range and redraws, and onDraw captions the top-right corner with the side
 * and location name.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.BSSViewGroup;
import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BSSSAResultViewGroup extends BSSViewGroup implements BSSSAViewSettings.BSSViewSettingsListener
{
    /**
     * Only results delivered with this id are applied in onResultsReady; it is 0 until setUuid
     * runs.
     */
    private int mUuid;

    /**
     * All four sets are filled from the same scan arrays; the flags pick each set's band and
     * whether its caption says station or AP.
     */
    private BSSViewResults mResults24gSta = new BSSViewResults(true,true);
    private BSSViewResults mResults5gSta = new BSSViewResults(false,true);
    private BSSViewResults mResults24gAP = new BSSViewResults(true, false);
    private BSSViewResults mResults5gAP = new BSSViewResults(false, false);

    public BSSSAResultViewGroup(Context context) {
        super(context);
        // The settings object holds listeners through weak references, so this view stays
        // registered only while something else keeps it alive.
        BSSSAViewSettings.get().addListener(this);
        mShouldDrawFloor = false;
    }

    public BSSSAResultViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        BSSSAViewSettings.get().addListener(this);
        mShouldDrawFloor = false;
    }

    public void setUuid(int uuid){
        mUuid = uuid;
        // Applies any result already stored for this id at once, so the view need not wait for the
        // next notifyResults call.
        onResultsReady(mUuid, BSSSAViewSettings.get().getResults(mUuid));
    }

    @Override
    public void onPassiveScanUpdate() {
        // Passive scan updates are ignored.
    }

    /**
     * Picks one of the four sets from the singleton's band and side flags, for example 5 GHz with
     * AP selected returns mResults5gAP; it never returns null.
     */
    private BSSViewResults getResults() {

        return BSSSAViewSettings.get().is24gScan() ?
                (BSSSAViewSettings.get().isStationSelected() ?
                        mResults24gSta :
                        mResults24gAP) :
                (BSSSAViewSettings.get().isStationSelected() ?
                        mResults5gSta :
                        mResults5gAP);
    }

    @Override
    protected boolean is24gScan() {
        boolean ret = true;
        if (getResults() != null) {
            ret = getResults().is24gScan();
        }
        return ret;
    }

    @Override
    protected List<WFABSS> getBSSs() {
        List<WFABSS> ret = new ArrayList<>();
        if (getResults() != null) {
            ret = getResults().mBSSs;
        }
        return ret;
    }

    @Override
    protected int getBSSCountForChannel(WFABSS bss) {
        int ret = 0;
        if (getResults() != null) {
            // Number of BSSs in the current set that share this BSS's central channel.
            ret = getResults().mBSSsInChannelCt.get(bss.centralChannel());
        }
        return ret;
    }

    @Override
    protected int getBSSOverlapIndex(WFABSS bss) {
        int ret = 0;
        if (getResults() != null) {
            // Position of this BSS among those on its channel, counting from 0 in descending
            // signal order.
            ret = getResults().mBSSIndices.get(bss.id());
        }
        return ret;
    }

    @Override
    protected int getBSSOverlapMaxRSSI(WFABSS bss) {
        int ret = 0;
        if (getResults() != null) {
            // The per-channel level computed in update: rounded up to a multiple of 5, capped at
            // -30, then moved so no two channels share it.
            ret = getResults().mBSSsInChannelMax.get(bss.centralChannel());
        }
        return ret;
    }

    /**
     * Orders by descending signal: compare(-40, -70) returns -70 - (-40) = -30, so -40 sorts
     * first.
     */
    public class BSSCompare implements Comparator<WFABSS> {
        @Override
        public int compare(WFABSS bssid1, WFABSS bssid2) {
            int signal1 = bssid1.signal();
            int signal2 = bssid2.signal();
            return signal2 - signal1;
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);

        ExtendedPaint p = new ExtendedPaint(getContext());
        p.setTextSizeMedium();
        p.setFakeBoldText(true);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.RIGHT);
        // Caption such as Station (Office) or AP (Office), taken from the set currently selected.
        String txt = getResults().getName();
        // Right-aligned, so x is the text's right edge, 20 pixels in from the canvas width; y 25
        // is the baseline.
        canvas.drawText(txt,  canvas.getWidth() - 20, 25, p);
    }

    private class BSSViewResults {
        private boolean mIs24g = false;
        private boolean mIsStation = false;

        private String mLocation = "UNKNOWN";

        private List<WFABSS> mBSSs = new ArrayList<>();
        private HashMap<Integer, Integer> mBSSsInChannelCt = new HashMap<>();
        private HashMap<Integer, Integer> mBSSsInChannelMax = new HashMap<>();
        private HashMap<String, Integer> mBSSIndices = new HashMap<>();

        public BSSViewResults(boolean is24g, boolean isStation) {
            mIs24g = is24g;
            mIsStation = isStation;
        }

        /**
         * Clears the list and every derived map first, so repeated updates don't accumulate
         * entries.
         */
        public void update(BSSIDScanResultOuterClass.BSSIDScanResult[] bssArr, String location) {
            mLocation = location;
            mBSSs.clear();
            for(BSSIDScanResultOuterClass.BSSIDScanResult bss : bssArr) {
                WFABSS b = new WFABSS(bss);
                // A BSS in neither band is dropped from both sets.
                if (b.is24G() && mIs24g) {
                    mBSSs.add(b);
                } else if (b.is5G() && !mIs24g) {
                    mBSSs.add(b);
                }
            }
            Comparator comp = new BSSCompare();
            // Sorting first matters: the counter below then gives the strongest BSS on each
            // channel index 0.
            Collections.sort(mBSSs, comp);

            mBSSsInChannelCt.clear();
            mBSSsInChannelMax.clear();
            mBSSIndices.clear();

            final int bound = -30;

            for (WFABSS bss : mBSSs) {
                int chan = bss.centralChannel();
                // Because the list is sorted strongest first, the first BSS seen on a channel sets
                // that channel's level and later ones are weaker.
                if((mBSSsInChannelMax.containsKey(chan) == false) ||
                        (mBSSsInChannelMax.get(chan) < bss.signal())) {
                    int max = bss.signal();
                    // Rounds toward zero to a multiple of 5, for example -67 becomes -65; the
                    // remainder of a negative number is negative, so the loop stops only on an
                    // exact multiple.
                    while(max % 5 != 0 )
                        max++;

                    // Caps the level at -30: a -22 reading rounds to -20 and is stored as -30.
                    if (max > bound) {
                        max = bound;
                    }
                    mBSSsInChannelMax.put(chan, max);
                }

                int ct = 1;
                if (mBSSsInChannelCt.containsKey(chan)) {
                    ct = mBSSsInChannelCt.get(chan) + 1;
                }
                mBSSsInChannelCt.put(chan, ct);
                // The index is the count before this BSS, so the first BSS on a channel gets 0 and
                // the second gets 1.
                mBSSIndices.put(bss.id(), ct-1);
            }

            List<Integer> signals = new ArrayList<>();

            // Shift per-channel maxima so that no two channels share the same value
            for (int ch : mBSSsInChannelMax.keySet() ) {
                int origsig = mBSSsInChannelMax.get(ch);
                int sig = origsig;
                int incr = 2;
                while (signals.contains(sig)) {
                    sig += incr;
                    if (sig > bound) {
                        sig = origsig;
                        incr = -2;
                    }
                }
                signals.add(sig);
                mBSSsInChannelMax.put(ch,sig);
            }

        }

        void clear() {
            mBSSsInChannelCt.clear();
            mBSSsInChannelMax.clear();
            mBSSIndices.clear();
            mBSSs.clear();
        }
        public boolean is24gScan() {
            return mIs24g;
        }
        public boolean isStation() { return mIsStation; }

        /**
         * The station side gives Station (location); the AP side replaces the whole string with AP
         * (location).
         */
        public String getName() {
            String ret = "Station ";
            if(mIsStation) {
                ret += "(" + mLocation + ")";
            } else {
                ret = "AP (" + mLocation + ")";
            }
            return ret;
        }
    }

    @Override
    public void onResultsReady(long uuid, SiteAssessmentResultsOuterClass.SiteAssessmentResults results) {
        // Results for other ids and null results are ignored.
        if(uuid == mUuid && results != null) {
            // The station view feeds both station sets and the AP view feeds both AP sets; each
            // set keeps only its own band.
            if(results.stasView != null){
                mResults24gSta.update(results.stasView.bssids, results.stationLocationName);
                mResults5gSta.update(results.stasView.bssids, results.stationLocationName);
            }
            if(results.apsView != null){
                mResults24gAP.update(results.apsView.bssids, results.apLocationName);
                mResults5gAP.update(results.apsView.bssids, results.apLocationName);
            }
            resetXRange();
            update();
        }
    }

    @Override
    public void onResultsCleared() {
        mResults24gSta.clear();
        mResults24gAP.clear();
        mResults5gAP.clear();
        mResults5gSta.clear();
    }

    @Override
    public void on24gScanSelected() {
        // Band and side changes only alter which set getResults returns, so resetting the range
        // and redrawing is enough.
        resetXRange();
        update();
    }

    @Override
    public void on5gScanSelected() {
        resetXRange();
        update();
    }

    @Override
    public void onStationSelected() {
        resetXRange();
        update();
    }

    @Override
    public void onAPSelected() {
        resetXRange();
        update();
    }
}

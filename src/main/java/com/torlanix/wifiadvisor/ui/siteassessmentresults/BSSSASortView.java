/*
 * A sortable BSS list that shows the scan from one stored site-assessment result. Setting the id
 * and every settings callback build a fresh adapter from the BSSSAViewSettings singleton. The
 * adapter takes the station or AP scan according to the selected side and keeps only BSSs in the
 * selected band. Its list is fixed when it is built, so the view changes only when a new adapter
 * is set.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.BSSAdapter;
import com.torlanix.wifiadvisor.ui.common.BSSSortView;

import java.util.ArrayList;
import java.util.List;

public class BSSSASortView extends BSSSortView implements BSSSAViewSettings.BSSViewSettingsListener  {

    /**
     * -1 means no result has been chosen; the adapter then holds an empty list.
     */
    private int mUuid = -1;

    public BSSSASortView(Context context) {
        super(context);
        // Registers with the settings and installs an empty adapter, since mUuid is still -1.
        init();
    }

    public BSSSASortView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    /**
     * Reads the singleton on every call, so the list matches the current side and band; a missing
     * result, view or bssids array yields an empty list.
     */
    private BSSAdapter getAdapter(){
        final List<WFABSS> bsslist = new ArrayList<>();

        if(mUuid != -1) {
            SiteAssessmentResultsOuterClass.SiteAssessmentResults results = BSSSAViewSettings.get().getResults(mUuid);
            if (results == null) {
                // no results stored for this uuid
            } else if (BSSSAViewSettings.get().isStationSelected()) {
                if (results.stasView != null && results.stasView.bssids != null) {
                    for (BSSIDScanResultOuterClass.BSSIDScanResult bss : results.stasView.bssids) {

                        WFABSS b = new WFABSS(bss);
                        // A BSS in neither band is left out.
                        if (BSSSAViewSettings.get().is24gScan() && b.is24G()) {
                            bsslist.add(b);
                        } else if (!BSSSAViewSettings.get().is24gScan() && b.is5G()) {
                            bsslist.add(b);
                        }
                    }
                }
            } else if (results.apsView != null && results.apsView.bssids != null) {
                for (BSSIDScanResultOuterClass.BSSIDScanResult bss : results.apsView.bssids) {
                    WFABSS b = new WFABSS(bss);
                    if (BSSSAViewSettings.get().is24gScan() && b.is24G()) {
                        bsslist.add(b);
                    } else if (!BSSSAViewSettings.get().is24gScan() && b.is5G()) {
                        bsslist.add(b);
                    }
                }
            }
        }

        // The list built above is captured by this anonymous adapter and returned unchanged from
        // getBSSs.
        return new BSSAdapter(getContext()) {
            @Override
            protected List<WFABSS> getBSSs() {
                return bsslist;
            }

            @Override
            public boolean isSnapshot() {
                return true;
            }
        };
    }

    private void init() {
        BSSSAViewSettings.get().addListener(this);
        setBSSAdapter(getAdapter());
    }

    public void setUuid(int id){
        mUuid = id;
        setBSSAdapter(getAdapter());
    }

    @Override
    public void onResultsReady(long uuid, SiteAssessmentResultsOuterClass.SiteAssessmentResults results) {
        // Rebuilds for any id, because getAdapter looks up the result for mUuid regardless of
        // which id was announced.
        setBSSAdapter(getAdapter());
    }

    @Override
    public void onResultsCleared() {
        setBSSAdapter(getAdapter());
    }

    @Override
    public void on24gScanSelected() {
        setBSSAdapter(getAdapter());
    }

    @Override
    public void on5gScanSelected() {
        setBSSAdapter(getAdapter());
    }

    @Override
    public void onStationSelected() {
        setBSSAdapter(getAdapter());
    }

    @Override
    public void onAPSelected() {
        setBSSAdapter(getAdapter());
    }
}

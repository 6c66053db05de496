/*
 * Keeps a two-choice selector in step with the shared band setting held by BSSSAViewSettings.
 * Picking a choice writes whether 2.4 GHz is selected into that setting. The setting's listener
 * callbacks move the selection back when the band changes elsewhere.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.SelectButton;

public class ViewBandSwitch extends SelectButton implements BSSSAViewSettings.BSSViewSettingsListener {
    private String[] mChoices = {"2.4GHz Scan", "5GHz Scan"};
    private final String DBGCAT = "ViewBandSwitch";

    public ViewBandSwitch(Context context) {
        super(context);
        init();
    }
    public ViewBandSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    @Override
    protected String[] getChoices() {
        return mChoices;
    }
    /**
     * Registers as a listener before reading the current band, then sets index 0 for 2.4 GHz or
     * index 1 otherwise.
     */
    private void init() {
        BSSSAViewSettings.get().addListener(this);
        if (BSSSAViewSettings.get().is24gScan()) setSelection(0);
        else setSelection(1);
    }

    @Override
    protected void onSelected(int choice) {
        setEnabled(false); // the control is disabled temporarily and re-enabled after a short delay

        // Index 0 maps to the 2.4 GHz choice; any other index stores false.
        BSSSAViewSettings.get().setIs24gScan(choice==0);

        // The Handler posts to the constructing thread's looper, so re-enabling runs there after
        // 300 ms.
        Runnable enable = new Runnable() {
            @Override
            public void run() {
                setEnabled(true);
            }
        };
        (new Handler()).postDelayed(enable, 300);
    }
    @Override
    public void onResultsReady(long uuid, SiteAssessmentResultsOuterClass.SiteAssessmentResults results) {

    }

    /**
     * The indices here match mChoices order.
     */
    @Override
    public void on24gScanSelected() {
        setSelection(0);
    }

    @Override
    public void on5gScanSelected() {
        setSelection(1);
    }

    @Override
    public void onResultsCleared() {

    }

    @Override
    public void onStationSelected() {

    }

    @Override
    public void onAPSelected() {

    }
}

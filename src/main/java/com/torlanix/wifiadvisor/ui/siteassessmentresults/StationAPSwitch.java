/*
 * Two-choice selector, Station or AP, kept in step with the station flag in the BSSSAViewSettings
 * singleton. On construction it registers as a listener and selects the index matching the current
 * flag. A user selection writes the flag and disables the control for 300 ms. The settings
 * callbacks for station and AP move the selection, and the remaining callbacks do nothing.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.SelectButton;

public class StationAPSwitch extends SelectButton implements BSSSAViewSettings.BSSViewSettingsListener {

    private final String DBGCAT = "StationAPSwitch";

    /**
     * Index 0 is Station and 1 is AP; setSelection and onSelected use these indexes.
     */
    private String [] mChoices = {"Station","AP"};

    public StationAPSwitch(Context context) {
        super(context);
        init();
    }

    public StationAPSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected String[] getChoices() {
        return mChoices;
    }

    private void init() {
        // TODO - Select depending on whether or not this is thru-ap or not
        BSSSAViewSettings.get().addListener(this);

        if (BSSSAViewSettings.get().isStationSelected()) {
            setSelection(0);
        } else {
            setSelection(1);
        }
    }

    @Override
    protected void onSelected(int i) {
        // Disabled briefly after each selection and re-enabled by a Handler on the calling
        // thread's Looper after 300 ms.
        setEnabled(false);
        // Index 0 marks station; any other index marks AP.
        BSSSAViewSettings.get().setIsStation(i == 0);

        Runnable re_enable = new Runnable() {
            @Override
            public void run() {
                setEnabled(true);
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(re_enable, 300);
    }

    @Override
    public void onResultsReady(long uuid, SiteAssessmentResultsOuterClass.SiteAssessmentResults result) {

    }

    @Override
    public void onResultsCleared() {

    }

    @Override
    public void on24gScanSelected() {

    }

    @Override
    public void on5gScanSelected() {

    }

    @Override
    public void onStationSelected() {
        // Keeps the switch in step when the flag is changed elsewhere.
        setSelection(0);
    }

    @Override
    public void onAPSelected() {
        setSelection(1);
    }
}

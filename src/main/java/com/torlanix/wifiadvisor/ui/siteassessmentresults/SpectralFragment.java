/*
 * Shows one spectral data set from the host ResultsActivity's profile results in a
 * SpectralSAViewGroup, with a radio group choosing AP or station data. The choice is kept as an
 * integer direction: 1 means AP and any other value means station. setupSpectral redraws for that
 * direction and runs after the activity is created, on each radio change, and whenever ZigbeeState
 * reports a Zigbee display change. Each redraw also sets the global band scan selection from the
 * data's start frequency.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass;
import com.torlanix.wifiadvisor.ui.common.SpectralSAViewGroup;
import com.torlanix.wifiadvisor.ui.common.ZigbeeState;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class SpectralFragment extends Fragment implements ZigbeeState.ShowZigbeeListener {

    private static final String DBG_TAG = "SpectralFragment";

    private static final boolean DBG_ON = false;

    private SpectralSAViewGroup mSpectralGraph;
    /**
     * 1 for AP, 0 for station; shared by the radio callback and the Zigbee reload.
     */
    private int mCurrentDirection;
    /**
     * Overlay shown instead of the graph when the selected data is incomplete.
     */
    private FrameLayout mNoResultsShade;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sa_results_spectral,container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSpectralGraph = (SpectralSAViewGroup)view.findViewById(R.id.sa_results_spectral);

        RadioGroup group = (RadioGroup)view.findViewById(R.id.source_radio);
        RadioButton ap = (RadioButton)view.findViewById(R.id.ap);
        RadioButton station = (RadioButton)view.findViewById(R.id.station);

        // Requires the host to be ResultsActivity with mProfileResults already set.
        SiteAssessmentResultsOuterClass.TestProfileResults results = ((ResultsActivity)getActivity()).mProfileResults;
        // A source with no spectral data cannot be chosen.
        if (results.apSpectral == null) {
            ap.setEnabled(false);
        }

        if (results.staSpectral == null) {
            station.setEnabled(false);
        }

        mNoResultsShade = (FrameLayout) view.findViewById(R.id.no_results_shade);

        // Default response is AP
        group.check(R.id.ap);

        // Callbacks
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.ap) {
                    // Any other checked id, including the station button, maps to 0.
                    mCurrentDirection = 1;
                } else {
                    mCurrentDirection = 0;
                }

                setupSpectral(mCurrentDirection);
            }
        });

        // The AP button was checked before the listener was attached, so the callback did not run
        // and the direction is set here.
        mCurrentDirection = 1; // AP

        // Add me as a listener to know when Zigbee display changes
        ZigbeeState.get().addListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first draw waits until onViewCreated has bound the views and set the direction.
        setupSpectral(mCurrentDirection);
    }

    /**
     * When the chosen data set is null, nothing changes and the views keep their previous state.
     */
    public void setupSpectral(int direction) {
        SiteAssessmentResultsOuterClass.TestProfileResults results = ((ResultsActivity)getActivity()).mProfileResults;
        SpectralDataOuterClass.SpectralData data;
        // 1 is AP, otherwise station
        if (direction == 1) {
            data = results.apSpectral;
        } else {
            data = results.staSpectral;
        }

        if (data != null) {
            if (data.startFreq != null) {
                // The band selection is updated whenever a start frequency exists, even if other
                // fields are missing.
                hideZigBeeOnFreq(data.startFreq);
            }

            if ((data != null) &&
                (data.startFreq != null) &&
                (data.endFreq != null) &&
                (data.avg != null) &&
                (data.max != null)) {

                mSpectralGraph.setVisibility(View.VISIBLE);

                mSpectralGraph.setData(data.startFreq,
                                       data.endFreq,
                                       getIntArray(data.avg),
                                       getIntArray(data.max));

                mNoResultsShade.setVisibility(View.INVISIBLE);
            } else {
                // Any missing field hides the graph and shows the overlay.
                mNoResultsShade.setVisibility(View.VISIBLE);
                mSpectralGraph.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void hideZigBeeOnFreq(Integer startFreq) {
        // A start of 5150 selects 5 GHz; a start of exactly 5000 selects 2.4 GHz.
        if (startFreq > 5000) {
            BandScanSelection.get().set5g();
        } else {
            BandScanSelection.get().set24g();
        }
    }

    private int[] getIntArray(byte[] in) {
        int[] retval = new int[in.length];

        for (int i=0;i<in.length;++i) {
            // A byte of 0xFF becomes 255 rather than -1.
            retval[i] = (in[i] & 0xFF); //byte to unsigned int value
        }

        return retval;
    }

    @Override
    public void onZigbeeShown(boolean isShown) {
        Context context = getActivity();
        // The activity is null once the fragment is detached, so the reload is skipped.
        if (context != null) {
            // Reload, which will assess 'hide'
            setupSpectral(mCurrentDirection);
        }
    }
}

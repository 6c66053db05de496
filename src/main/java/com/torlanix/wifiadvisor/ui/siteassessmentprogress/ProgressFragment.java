/*
 * Fragment that shows the details of one test-sequence location. The layout is inflated in
 * onCreateView and its views are bound in onViewCreated. initialize, which needs those views, then
 * fills them from a SequenceBean and wires the results button. setConfigChanged only stores text,
 * so it must be called before initialize for the text to be shown. The button opens
 * BSSViewActivity with an empty results path and a zero-based sequence index.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.BSSViewActivity;

/**
 * Class to hold progress information
 */
public class ProgressFragment extends Fragment
{
    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "ProgressFragment";

    private TextView mTitle, mSequence, mStationDevice, mStationLocation, mApDevice, mApLocation, mProfiles, status, mConficChanged;
    private TorlanixBlueButton mLocationButton;
    /**
     * Defaults to empty, so initialize shows a blank line if setConfigChanged was never called.
     */
    private String mStrConfChanged = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_sa_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mSequence = (TextView) view.findViewById(R.id.sa_progress_test_sequence);
        mStationDevice = (TextView) view.findViewById(R.id.sa_progress_station_device);
        mStationLocation = (TextView) view.findViewById(R.id.sa_progress_station_location);
        mApDevice = (TextView) view.findViewById(R.id.sa_progress_ap_device);
        mApLocation = (TextView) view.findViewById(R.id.sa_progress_ap_location);
        mProfiles = (TextView) view.findViewById(R.id.sa_progress_profiles);
        status = (TextView) view.findViewById(R.id.sa_progress_test_status);
        mConficChanged = (TextView) view.findViewById(R.id.sa_progress_configchanged);
        // Hidden until initialize makes it visible along with the stored text.
        mConficChanged.setVisibility(View.GONE);
        mTitle = (TextView) view.findViewById(R.id.sa_progress_title);
        mLocationButton = (TorlanixBlueButton) view.findViewById(R.id.sa_location_results);

    }

    /**
     * Only stores the string; calling this after initialize does not update the view.
     */
    public void setConfigChanged(String str)
    {
        mStrConfChanged = str;
    }

    public void initialize(final SequenceBean sequenceBean)
    {
        mConficChanged.setVisibility(View.VISIBLE);
        mConficChanged.setText(mStrConfChanged);
        mSequence.setText(sequenceBean.configName);
        mStationDevice.setText(sequenceBean.stationName);
        mStationLocation.setText(sequenceBean.stationLocation);
        mApDevice.setText(sequenceBean.apName);
        mApLocation.setText(sequenceBean.apLocation);
        StringBuilder sb = new StringBuilder();
        // One profile name per line in list order, each followed by a newline.
        for (ProfileBean profileBean : sequenceBean.profileBeans)
            sb.append(profileBean.name).append("\n");
        mProfiles.setText(sb.toString());
        status.setText(sequenceBean.status);
        // For sequenceNumber 3 the title is the location label, then " 3 ", then the
        // sequence-details label.
        mTitle.setText(getString(R.string.location) + " " + sequenceBean.sequenceNumber + " " + getString(R.string.test_sequence_details));
        mLocationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // For example, sequenceNumber 1 gives index 0.
                int sequenceIndex = sequenceBean.sequenceNumber - 1; // -1 since sequenceNumber is 1-based
                Intent intent = new Intent(getActivity(), BSSViewActivity.class);
                // An empty string is passed as the results path alongside the sequence index.
                intent.putExtra("ResultsPath", "");
                intent.putExtra("Sequence", sequenceIndex);
                startActivity(intent); // results displayed using BSSView
            }
        });
    }
}

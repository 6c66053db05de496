/*
 * Shows the details of one site-assessment location at a time for a job, filled from the closeout
 * that the hosting JobDetailsActivity holds. When the activity is ready, each closeout results
 * entry becomes a SequenceBean with a 1-based sequence number, and the first bean is written into
 * the text views. Callers can switch the shown location with loadSequence, which also records the
 * index. The location button reports that recorded index to the registered JobDetailsViewListener.
 * With no closeout, the titles are greyed out and the button is hidden instead.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProfileBean;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.SequenceBean;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.util.ArrayList;
import java.util.List;

public class JobDetailsMainFragment extends Fragment {
    private TextView mSequence;
    private TextView mStationDevice;
    private TextView mStationLocation;
    private TextView mApDevice;
    private TextView mApLocation;
    private TextView mProfiles;
    private TextView mStatus;
    private TextView mTitle;

    private TextView mSequenceTitle;
    private TextView mStationDeviceTitle;
    private TextView mStationLocationTitle;
    private TextView mApDeviceTitle;
    private TextView mApLocationTitle;
    private TextView mProfilesTitle;
    private TextView mStatusTitle;
    private TorlanixBlueButton mLocationButton;

    /**
     * One bean per closeout results entry, in closeout order; built only when a closeout exists,
     * so it stays null in the no-results state.
     */
    private List<SequenceBean> mSequenceBeans;
    /**
     * Index of the bean now on screen; only loadSequence changes it, and the initial load shows
     * bean 0, which matches the starting value.
     */
    private int mSequenceBeansIndex = 0;
    /**
     * May be null; the location button then does nothing.
     */
    private JobDetailsViewListener mListener;


    private JobDetailsActivity mActivity;
    private SiteAssessmentResultsOuterClass.SiteAssessmentCloseout mCloseout;

    /**
     * Receives the index of the location currently shown when its results button is pressed.
     */
    public interface JobDetailsViewListener {
        void onLocationClicked(int index);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sa_progress, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSequence = (TextView) view.findViewById(R.id.sa_progress_test_sequence);
        mStationDevice = (TextView) view.findViewById(R.id.sa_progress_station_device);
        mStationLocation = (TextView) view.findViewById(R.id.sa_progress_station_location);
        mApDevice = (TextView) view.findViewById(R.id.sa_progress_ap_device);
        mApLocation = (TextView) view.findViewById(R.id.sa_progress_ap_location);
        mProfiles = (TextView) view.findViewById(R.id.sa_progress_profiles);
        mStatus = (TextView) view.findViewById(R.id.sa_progress_test_status);
        mTitle = (TextView) view.findViewById(R.id.sa_progress_title);

        mSequenceTitle = (TextView) view.findViewById(R.id.test_sequence_title);
        mStationDeviceTitle = (TextView) view.findViewById(R.id.station_device_title);
        mStationLocationTitle = (TextView) view.findViewById(R.id.station_location_title);
        mApDeviceTitle = (TextView) view.findViewById(R.id.ap_device_title);
        mApLocationTitle = (TextView) view.findViewById(R.id.ap_location_title);
        mProfilesTitle = (TextView) view.findViewById(R.id.profiles_title);
        mStatusTitle = (TextView) view.findViewById(R.id.test_status_title);
        mLocationButton = (TorlanixBlueButton) view.findViewById(R.id.sa_location_results);
        // Reads mSequenceBeansIndex at click time, not at setup, so the listener gets whichever
        // location loadSequence last selected.
        mLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onLocationClicked(mSequenceBeansIndex);
                }
            }
        });
    }

    /**
     * The views bound in onViewCreated already exist at this point in the fragment lifecycle, so
     * both branches can write to them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (JobDetailsActivity)getActivity();
        mCloseout = mActivity.closeout;
        // Because bean 0 is loaded right away, a non-null closeout is expected to carry at least
        // one results entry.
        if (mCloseout != null) {
            initialize();
            loadSequenceBean(mSequenceBeans.get(0));
        } else {
            initializeNoResults();
        }
    }

    /**
     * Greys out every field title with the disabled-text colour and removes the location button
     * from layout, so only the no-results title stands out.
     */
    public void initializeNoResults() {
        mTitle.setText(R.string.no_results_sa);
        mSequenceTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mStationDeviceTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mStationLocationTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mApDeviceTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mApLocationTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mProfilesTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mStatusTitle.setTextColor(getResources().getColor(R.color.primary_text_disabled_material_light));
        mLocationButton.setVisibility(View.GONE);
    }

    /**
     * Rebuilds mSequenceBeans from scratch, so each call gives a fresh list rather than adding to
     * an old one.
     */
    public void initialize() {
        mSequenceBeans =  new ArrayList<>();
        // Running 1-based counter: the third results entry becomes sequence number 3, which
        // loadSequenceBean later puts in the title.
        int temp = 1;
        mLocationButton.setVisibility(View.VISIBLE);
        for(SiteAssessmentResultsOuterClass.SiteAssessmentResults results : mCloseout.results) {
            SequenceBean bean = new SequenceBean();
            bean.stationLocation = results.stationLocationName;
            bean.apLocation = results.apLocationName;
            bean.profileBeans = SiteAssessmentUtils.getBeanArray(results);
            bean.sequenceNumber = temp;
            temp++;
            // Device and config names come only from the first inner result; when there are none,
            // those bean fields keep their defaults.
            if (results.results.length > 0) {
                bean.configName = results.results[0].config.name;
                // A null AP config falls back to the customer-AP string.
                if (results.results[0].config.apconf != null) {
                    bean.apName = results.results[0].config.apconf.name;
                }
                else {
                    bean.apName = getString(R.string.customer_ap);
                }
                bean.stationName = results.results[0].config.staconf.name;
            }
            // Computed after the other fields are set, because the status helper receives the
            // whole bean.
            bean.status = SiteAssessmentUtils.getStatusStringFromBeanJobManager(getActivity(), bean);
            mSequenceBeans.add(bean);
        }
    }

    /**
     * Writes every field of the bean into the views, overwriting whatever location was shown
     * before.
     */
    private void loadSequenceBean(SequenceBean bean) {
        mSequence.setText(bean.configName);
        mStationDevice.setText(bean.stationName);
        mStationLocation.setText(bean.stationLocation);
        mApDevice.setText(bean.apName);
        mApLocation.setText(bean.apLocation);
        StringBuilder stringBuilder = new StringBuilder();
        // Each profile name ends with a newline, so profiles "A" and "B" show as "A\nB\n", one per
        // line.
        for(ProfileBean profile : bean.profileBeans) {
            stringBuilder.append(profile.name + "\n");
        }
        mProfiles.setText(stringBuilder.toString());
        mStatus.setText(bean.status);

        // For sequence number 2 this reads "<location> 2 <test sequence details>", using the two
        // string resources.
        mTitle.setText(getString(R.string.location) + " " + bean.sequenceNumber + " " + getString(R.string.test_sequence_details));
    }

    /**
     * Index must be within mSequenceBeans; it is stored first so a later location click reports
     * this same location.
     */
    public void loadSequence(int index) {
        mSequenceBeansIndex = index;
        loadSequenceBean(mSequenceBeans.get(index));
    }

    public void setListener(JobDetailsViewListener listener) {
        mListener = listener;
    }
}

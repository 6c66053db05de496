package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

/**
 * Station location screen of the site assessment setup. It hosts a {@link LocationFragment} as
 * its child, and the location tapped there becomes the model's station location.
 * <p>
 * The parent fragment must be the {@link SiteAssessmentParentFragment}, which owns the model.
 */
public class SelectStationLocationFragment extends Fragment implements LocationFragment.LocationFragmentListener {

    /**
     * Built once per instance, like the lists of SelectConfigurationParentFragment, so the child
     * keeps its state when this view is created again.
     */
    private LocationFragment mLocationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationFragment = new LocationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sa_select_location, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.sa_location_title);
        title.setText(R.string.sa_station_location_title);

        // LocationFragment takes the model from its grandparent and reports clicks to this
        // fragment, its direct parent.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.sa_location_frame, mLocationFragment, LocationFragment.TAG)
                .commit();

        return rootView;
    }

    @Override
    public void onLocationClicked(String location) {
        ((SiteAssessmentParentFragment) getParentFragment()).getModel().setStationLocation(location);
    }
}

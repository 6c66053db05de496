/*
 * Keeps the summary cards of the site assessment setup in step with the model and turns card
 * clicks into screen changes. onViewCreated binds the six cards into an array indexed by the
 * DEVICES through WIFI_NETWORK constants, fills their subtexts with refresh, selects the model's
 * current screen and reports it to the parent through OnSiteAssessmentOptionListener. Clicks
 * change screens only after setEnabled(true). refresh rebuilds every subtext and the Start Test
 * button's enabled state from the model, so it has to be called again after the model changes;
 * onModelChange only fetches the model again.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.NavigationCard;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;

/**
 * Navigation panel of the site assessment setup. Its cards select the setup screens and show
 * a summary of the current settings.
 */

public class NavigationFragment extends Fragment implements SiteAssessmentModel.SiteAssessmentModelListener {

    /**
     * These values index navigationCards and are also the screen numbers passed to
     * onSiteAssessmentOptionSelected.
     */
    public static final int DEVICES = 0;
    public static final int BROADBAND_SERVICE = 1;
    public static final int CONFIGURATION = 2;
    public static final int AP_LOCATION = 3;
    public static final int STATION_LOCATION = 4;
    public static final int WIFI_NETWORK = 5;

    private NavigationCard[] navigationCards;

    private OnSiteAssessmentOptionListener mCallback;
    private SiteAssessmentModel mModel;

    /**
     * Starts false, so card clicks are ignored until the parent calls setEnabled(true).
     */
    private boolean mEnabled;
    private int mCurScreen;

    private TorlanixBlueButton mStartTest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sa_nav, container, false);
        // Sized for the six index constants; the cards themselves are looked up in onViewCreated.
        navigationCards = new NavigationCard[6];

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navigationCards[DEVICES] = (NavigationCard) view.findViewById(R.id.sa_devices_card);
        navigationCards[BROADBAND_SERVICE] = (NavigationCard) view.findViewById(R.id.sa_broadband_card);
        navigationCards[CONFIGURATION] = (NavigationCard) view.findViewById(R.id.sa_configuration_card);
        // The tag lets the click handler below tell the configuration card apart; every other card
        // keeps a null tag.
        navigationCards[CONFIGURATION].setTag("Config");
        navigationCards[AP_LOCATION] = (NavigationCard) view.findViewById(R.id.sa_ap_location_card);
        navigationCards[STATION_LOCATION] = (NavigationCard) view.findViewById(R.id.sa_station_location_card);
        navigationCards[WIFI_NETWORK] = (NavigationCard) view.findViewById(R.id.sa_wifi_card);

        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();
        mStartTest = (TorlanixBlueButton) view.findViewById(R.id.sa_start_test_button);
        mStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onStartTestSelected();
            }
        });

        // refresh has to run after the cards and the Start Test button are bound, since it writes
        // to both.
        refresh();

        mCurScreen = ((SiteAssessmentParentFragment) getParentFragment()).getModel().getCurrentScreen();

        for(int i = 0; i < navigationCards.length; i++) {
            final int finalI = i;
            navigationCards[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //the tagged config card is ignored while the config screen is already shown
                    if(mEnabled && (v.getTag() == null || mCurScreen != CONFIGURATION)) {
                        // Example: with mCurScreen at CONFIGURATION, tapping the AP location card
                        // deselects card 2, selects card 3 and reports 3 to the parent.
                        setCurrent(finalI, false);
                        mCallback.onSiteAssessmentOptionSelected(finalI);
                    }
                }
            });
        }

        // Verify that the parent fragment implements the callback interface
        try {
            // Assigned before the first click can arrive, so the click handlers above can use it.
            // A parent that does not implement the interface fails the cast, which is rethrown
            // naming the parent.
            mCallback = (OnSiteAssessmentOptionListener) getParentFragment();
        } catch (ClassCastException e) {
            // The parent fragment does not implement the listener interface, throw exception
            throw new ClassCastException(getParentFragment().toString()
                    + " must implement OnSiteAssessmentOptionListener");
        }

        // first is true because mCurScreen already equals this screen, and setCurrent would
        // otherwise skip selecting its card.
        setCurrent(mCurScreen, true);
        mCallback.onSiteAssessmentOptionSelected(mCurScreen);

    }

    /**
     * Moves the selected state from the card at mCurScreen to the new card and records the new
     * screen; a repeat of the current screen is ignored unless first is set.
     */
    private void setCurrent(int currentCardId, boolean first) {
        if (currentCardId != mCurScreen || first) {
            navigationCards[mCurScreen].setSelected(false);
            navigationCards[currentCardId].setSelected(true);

            mCurScreen = currentCardId;
        }
    }


    public void refresh() {

        Log.d("SANavigation", "Nav Fragment refreshed!");

        // The model is fetched again on every refresh.
        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();

        // In thru-AP mode the Wi-Fi card is shown and summarises the customer AP bands; otherwise
        // it is hidden and the devices card describes the AP and station pair.
        if (mModel.isThruAp()) {
            Log.d("SANavigation", "ThruAp");

            navigationCards[WIFI_NETWORK].setVisibility(View.VISIBLE);
            boolean conflict = false;
            // With no station, the devices subtext is left as it was.
            if (mModel.getStation() != null) {
                navigationCards[DEVICES].setSubtext(mModel.getStation().label + " " + getString(R.string.to_customer_ap));
            }
            String wifiSubtextString = "";
            // With conflict 0 the subtext lists the bands present, so both bands give the 2.4 GHz
            // string, " & " and the 5 GHz string. Codes 2, 1 and 4 show the matching "needed" text
            // and mark the subtext as a conflict, and any other case leaves it empty and unmarked.
            int thruApConflict = mModel.getThruApConflict();

            if (mModel.getCustomerAp24G() != null && thruApConflict == 0) {
                wifiSubtextString = wifiSubtextString.concat(getString(R.string.two_four_ghz));
                if (mModel.getCustomerAp5G() != null) {
                    wifiSubtextString = wifiSubtextString.concat(" & " + getString(R.string.five_ghz));
                }
            } else if (mModel.getCustomerAp5G() != null && thruApConflict == 0) {
                wifiSubtextString = wifiSubtextString.concat(getString(R.string.five_ghz));
            } else if (thruApConflict == 2) {
                wifiSubtextString = wifiSubtextString.concat(getString(R.string.two_four_needed));
                conflict = true;
            } else if (thruApConflict == 1) {
                wifiSubtextString = wifiSubtextString.concat(getString(R.string.five_needed));
                conflict = true;
            } else if (thruApConflict == 4) {
                wifiSubtextString = wifiSubtextString.concat(getString(R.string.two_four_five_needed));
                conflict = true;
            }
            navigationCards[WIFI_NETWORK].setSubtext(wifiSubtextString);
            navigationCards[WIFI_NETWORK].setSubtextShowConflict(conflict);

        } else {
            Log.d("SANavigation", "NOT ThruAp");
            navigationCards[WIFI_NETWORK].setVisibility(View.GONE);

            // Picks the prompt by which device is missing; only with both present does it show the
            // AP and station labels.
            if (mModel.getAp() == null && mModel.getStation() == null) {
                navigationCards[DEVICES].setSubtext(getString(R.string.none));
            } else if (mModel.getAp() == null) {
                navigationCards[DEVICES].setSubtext(getString(R.string.select_ap));
            } else if (mModel.getStation() == null) {
                navigationCards[DEVICES].setSubtext(getString(R.string.select_station));
            } else {
                navigationCards[DEVICES].setSubtext(mModel.getAp().label + " " + getString(R.string.to) + " " + mModel.getStation().label);
            }
        }
        // Conflict code 3 replaces the active configuration's name with a prompt chosen by the
        // current mode. With no such conflict and no active configuration, the subtext is left
        // unchanged.
        if(mModel.getThruApConflict() == 3 && mModel.isThruAp()) {
            navigationCards[CONFIGURATION].setSubtext(getString(R.string.choose_thru_ap));
            navigationCards[CONFIGURATION].setSubtextShowConflict(true);
        }else if(mModel.getThruApConflict() == 3 && !mModel.isThruAp()){
            navigationCards[CONFIGURATION].setSubtext(getString(R.string.choose_wifed));
            navigationCards[CONFIGURATION].setSubtextShowConflict(true);
        }else if(mModel.getActiveConfig() != null){
            navigationCards[CONFIGURATION].setSubtext(mModel.getActiveConfig().name);
            navigationCards[CONFIGURATION].setSubtextShowConflict(false);
        }

        // The model's rate is divided by 1000 before the Mbit/s unit is appended.
        navigationCards[BROADBAND_SERVICE].setSubtext(mModel.getBroadbandServiceRate() / 1000 + " " + getString(R.string.mbits));
        // Both location subtexts are passed as stored, including null.
        navigationCards[AP_LOCATION].setSubtext(mModel.getApLocation());
        navigationCards[STATION_LOCATION].setSubtext(mModel.getStationLocation());

        //Start test button
        if ((mModel.getAp() != null || mModel.getCustomerAp24G() != null || mModel.getCustomerAp5G() != null)
                &&mModel.getStation() != null
                && mModel.getStationLocation() != null
                && mModel.getStation().connected
                && !mModel.getStationLocation().equals("")
                && mModel.getApLocation() != null
                && !mModel.getApLocation().equals("")
                && mModel.getThruApConflict() == 0) {
            mStartTest.setEnabled(true);
        } else {
            mStartTest.setEnabled(false);
        }
    }

    /**
     * Only stores the flag and does not refresh the cards.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public void onModelChange() {
        // Only replaces the reference; the subtexts stay as they are until refresh is called.
        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();
    }

    @Override
    public void onProtoError(String thruApMessage) {
        //Not implemented
    }

    @Override
    public void onProtoSuccess() {
        //Not implemented
    }

    @Override
    public void onMessageUpdate(String message) {

    }

    public interface OnSiteAssessmentOptionListener {
        void onSiteAssessmentOptionSelected(int position);
        void onStartTestSelected();
    }
}

/*
 * Coordinates the site assessment setup screen. A navigation child fragment stays in place, and
 * each selection screen is swapped into a content frame as options are chosen; a shared
 * SiteAssessmentModel holds the chosen devices, locations and test configurations. The model is
 * taken from the hosting BaseActivity when onPause stored one earlier, otherwise it is created
 * fresh. Starting a test shows a progress dialog and asks the model to send its protobuf; the
 * model then reports through onProtoSuccess, onProtoError and onMessageUpdate, and success
 * launches ProgressActivity. Toolbar device icons follow WFASIPeer device updates, and a
 * channel-recommendation request fills profile channels from a station's best-channel result or
 * gives up after 35 seconds.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.DeviceIconView;
import com.torlanix.wifiadvisor.ui.common.ProgressDialog;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProgressActivity;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.io.IOException;

public class SiteAssessmentParentFragment extends Fragment
        implements NavigationFragment.OnSiteAssessmentOptionListener,
        EditConfigurationListener,
        SiteAssessmentModel.SiteAssessmentModelListener
{
    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "SAParentFragment";

    // Back Stack Tags
    public static final String NAVIGATION_TAG = "Navigation";
    /**
     * Tags used both as child fragment tags and back-stack names; onModelChange looks up the
     * edit-configuration fragment by EDIT_CONFIG_TAG, so the tag used when adding it must match.
     */
    public static final String EDIT_CONFIG_TAG = "Edit Configuration";
    public static final String EDIT_PROFILE_TAG = "Edit Profile";
    public static final String SELECT_DEVICES = "Select Devices";
    public static final String SELECT_BROADBAND_SERVICE = "Select Broadband Service";
    public static final String SELECT_WIFI_NETWORK = "Select WiFi Network";
    public static final String SELECT_AP_LOCATION = "Select AP Location";
    public static final String SELECT_STATION_LOCATION = "Select Station Location";
    public static final String SELECT_CONFIGURATION = "Select Configuration";

    /**
     * Bundle keys read by EditConfigurationFragment and EditProfileFragment: CONFIG_KEY carries a
     * configuration index, PROFILE_KEY a profile index, NEW_KEY marks a new profile and VIEW_KEY
     * the view-only mode.
     */
    public static final String CONFIG_KEY = "Config";
    public static final String PROFILE_KEY = "Profile";
    public static final String NEW_KEY = "New";
    public static final String VIEW_KEY = "View";

    /**
     * Local mirror of the model's editing state; while true, the navigation fragment is disabled
     * and onModelChange also refreshes the edit-configuration fragment.
     */
    private boolean isEditingConfig;
    /**
     * Set after ProgressActivity is launched, so the next onResume reloads the model's location
     * list; cleared again at the end of onResume.
     */
    private boolean mEnteredProgress = false;
    /**
     * True from a successful sendProtoBuf call until the proto success or error callback; while
     * true, onResume does not release the station and AP.
     */
    private boolean mStartedTest = false;

    private NavigationFragment mNav;
    private SelectDevicesFragment mSelectDevicesFrag;
    private SelectBroadbandServiceFragment mSelectBroadbandFrag;
    private SelectConfigurationParentFragment mSelectConfigurationFrag;
    private SelectApLocationFragment mSelectApLocationFrag;
    private SelectStationLocationFragment mSelectStationLocationFrag;
    private SelectWifiNetworkFragment mSelectWifiNetworkFrag;
    private ProgressDialog mProgressDialog;
    private SiteAssessmentModel mModel;
    public SiteAssessmentModel getModel() {
        return mModel;
    }
    /**
     * The configuration whose channels the pending recommendation request will fill in; the result
     * callback writes into this same object.
     */
    private SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs mCurrentRecommendedSequence = null;

    private WFAResultListener mIconListener;
    private DeviceIconView mAPIcon;
    private DeviceIconView mStationIcon;
    /**
     * Listener for the current channel-recommendation request; it is nulled whenever the request
     * ends by result, disconnect or timeout.
     */
    private WFAResultListener mStaListener = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All selection fragments are created once here and reused by
        // onSiteAssessmentOptionSelected, so each keeps its instance across screen switches.
        super.onCreate(savedInstanceState);
        /*
         * Instantiate each fragment
         */
        mSelectDevicesFrag = new SelectDevicesFragment();
        mSelectBroadbandFrag = new SelectBroadbandServiceFragment();
        mSelectConfigurationFrag = new SelectConfigurationParentFragment();
        mSelectApLocationFrag = new SelectApLocationFragment();
        mSelectStationLocationFrag = new SelectStationLocationFragment();
        mSelectWifiNetworkFrag = new SelectWifiNetworkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        /*
         * Inflate the main View
         */
        View rootView = inflater.inflate(R.layout.fragment_sa_parent, container, false);

        /*
         * Check if we need to initialize the navigation fragment.
         * Otherwise do nothing, it is still in memory
         */
        if (mNav == null || !mNav.isAdded()) {


            /* --- Initialize Model and Navigation fragment ---
             *
             * 1. Check if there is a Site Assessment model in memory.
             *      - if true:
             *          - set our model and update data state
             *      - if false:
             *          - create a new Model
             *
             * 2. Attach the navigation fragment to the SiteAssessmentParentFragment
             */

            mNav = new NavigationFragment();
            // onPause stores the model in the activity, so returning to this screen reuses the
            // earlier selections and only checks for a cloud update.
            if (((BaseActivity) getActivity()).getSiteAssessmentModel() != null) {
                mModel = ((BaseActivity) getActivity()).getSiteAssessmentModel();
                mModel.checkForCloudUpdate();
                Log.w("Instance State", "Instance Loaded!");
            }
            else {
                // A fresh model starts with clearConnection so no device connection is carried
                // over into the new setup.
                mModel = new SiteAssessmentModel(this, getActivity());
                mModel.clearConnection();
                Log.w("Instance State", "SA Model initialized");
            }

            // Attach the new navigation fragment to the SiteAssessmentParent
            // Fragment using getChildFragmentManager() (NOTE: use getChildFragmentManager() when
            // referencing ChildFragments Support)
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.sa_navframe, mNav, NAVIGATION_TAG)
                    .commit();

            // A rebuilt navigation fragment always starts enabled, so any stale editing flag in a
            // reused model is cleared to match.
            if (mModel.isEditingConfig()) {
                mModel.setEditingConfig(false);
            }

            mNav.setEnabled(true);
            isEditingConfig = false;
        }

        mAPIcon = (DeviceIconView) getActivity().findViewById(R.id.toolbar_passive_wfa);
        mStationIcon = (DeviceIconView) getActivity().findViewById(R.id.toolbar_sa_station_only_wfa);

        // Keeps the toolbar station and AP icons in step with device events; onDestroyView removes
        // it from WFASIPeer.
        mIconListener = new WFAResultListener("Site Ass Icons") {
            @Override
            protected void onDeviceDisconnected(final FullDeviceInfoOuterClass.FullDeviceInfo args) {
                super.onDeviceDisconnected(args);
                // Devices are matched by label, and the stored device is replaced with the
                // disconnected device's info so its connected flag is refreshed in the icons.
                if (mModel.getStation() != null) {
                    if (mModel.getStation() != null) {
                        if ((args.label != null) && (args.label.equals(mModel.getStation().label))) {
                            mModel.setStation(args);
                        }
                    }
                }
                // In thru-AP mode the AP is not a tracked device, so its record is left alone.
                if (!mModel.isThruAp()) {
                    if (mModel.getAp() != null) {
                        if ((args.label != null) && (args.label.equals(mModel.getAp().label))) {
                            mModel.setAp(args);
                        }
                    }
                }
                updateStationIcon();
                updateAPIcon();
            }

            @Override
            protected void onDeviceInfoChanged(long timestamp) {
                super.onDeviceInfoChanged(timestamp);
                updateDevices();
            }
        };

        return rootView;
    }


    /**
     * Refreshes the model's AP and station from the registered-device list, matching by label.
     * Because of the else-if, a device that matches the AP label is not also checked against the
     * station label.
     */
    private void updateDevices()
    {
        for (FullDeviceInfoOuterClass.FullDeviceInfo regDev : WFASIPeer.get().getRegisteredDevices().devices) {
            if ((mModel.getAp() != null) && (!mModel.isThruAp()) && (regDev.label.equals(mModel.getAp().label))) {
                mModel.setAp(regDev);
            } else if ((mModel.getStation() != null) && (regDev.label.equals(mModel.getStation().label))) {
                mModel.setStation(regDev);
            }
        }
        updateStationIcon();
        updateAPIcon();
    }

    /**
     * With no station chosen the icon is cleared and shown as disconnected.
     */
    private void updateStationIcon() {
        if (mModel.getStation() != null) {
            Log.d(DBG_TAG, "Station connect: "+mModel.getStation().connected);
            mStationIcon.changeLabel(mModel.getStation().label);
            mStationIcon.deviceConnected(mModel.getStation().connected);
        } else {
            mStationIcon.changeLabel(null);
            mStationIcon.deviceConnected(false);
        }
    }

    /**
     * In thru-AP mode the AP icon switches to the customer-AP look and its label and connection
     * state are not updated.
     */
    private void updateAPIcon() {
        if (!mModel.isThruAp()) {
            mAPIcon.setCustomerApIcon(false);
            if (mModel.getAp() != null) {
                Log.d(DBG_TAG, "AP connect: " + mModel.getAp().connected);
                mAPIcon.changeLabel(mModel.getAp().label);
                mAPIcon.deviceConnected(mModel.getAp().connected);
            } else {
                mAPIcon.changeLabel(null);
                mAPIcon.deviceConnected(false);
            }
        } else {
            mAPIcon.setCustomerApIcon(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stash the model in save Instance
        ((BaseActivity) getActivity()).storeSiteAssessmentState(mModel);
        Log.w("Instance State", "Instance Saved");
        mModel.saveModelProtos();

        // The icons belong to the activity toolbar, so they are hidden while this screen is
        // paused; onResume shows them again.
        mAPIcon.setCustomerApIcon(false);
        mAPIcon.setVisibility(View.GONE);
        mStationIcon.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setToolBarSubtext(getResources().getString(R.string.site_assessment_title_two_lines));
    }

    @Override
    public void onResume() {

        super.onResume();

        // Set the title


        BaseActivity activity = (BaseActivity) getActivity();
        activity.setActionBarTitle(R.string.app_name);
        activity.setCurrentDrawerItem(0);
        // A drawer toggle state other than 0 is animated to the up arrow.
        if (activity.getDrawerToggle().getCurrentState() != 0)
            activity.getDrawerToggle().animateToUpArrow();


        // Coming back from ProgressActivity, the location list is reloaded because the test may
        // have changed it.
        if (mEnteredProgress) {
            mModel.updateLocationList();
        }

        /*
         * If we are editing the configuration (from one of the
         * options) then disable those options.
         */
        if (mModel.isEditingConfig()) {
            mNav.setEnabled(false);
            isEditingConfig = true;
        }
        else {
            mNav.setEnabled(true);
            isEditingConfig = false;
        }

        // Devices are adjusted before the release and icon refresh below, so those steps work on
        // the adjusted station and AP.
        mModel.adjustDevices();

        mAPIcon.setVisibility(View.VISIBLE);
        mStationIcon.setVisibility(View.VISIBLE);

        // Unless a test start is pending, both chosen devices are released so they are free while
        // the user is still configuring.
        if (!mStartedTest) {
            if (mModel.getStation() != null) WFASIPeer.get().releaseWFA(mModel.getStation());
            if (mModel.getAp() != null) WFASIPeer.get().releaseWFA(mModel.getAp());
        }
        updateDevices();

        mEnteredProgress = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WFASIPeer.get().removeListener(mIconListener);
        mIconListener = null;
    }

    @Override
    public void onSiteAssessmentOptionSelected(int option) {
        // Option numbers map to screens; case 4 has no label of its own, so the default branch
        // serves the station location screen and any unknown option. For example, option 7 opens
        // the station location screen and records screen 4.
        switch (option) {

            // Select Devices
            case 0:
                openFragment(mSelectDevicesFrag);
                mModel.setCurrentScreen(0);
                break;

            // Select Broadband Service
            case 1:
                openFragment(mSelectBroadbandFrag);
                mModel.setCurrentScreen(1);
                break;

            // Select Configuration
            case 2:
                openFragment(mSelectConfigurationFrag);
                mModel.setCurrentScreen(2);
                break;

            // Select AP Location
            case 3:
                openFragment(mSelectApLocationFrag);
                mModel.setCurrentScreen(3);
                break;

            // Select WiFi Network
            case 5:
                openFragment(mSelectWifiNetworkFrag);
                mModel.setCurrentScreen(5);
                break;

            // Select Station Location
            default:
                openFragment(mSelectStationLocationFrag);
                mModel.setCurrentScreen(4);
                break;
        }
    }

    @Override
    public void onStartTestSelected() {
        try {

            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(R.string.starting_sa);
            // Cancelling the dialog runs the cancel listener below, which releases both devices
            // and nulls mProgressDialog. onProtoSuccess and onMessageUpdate check that field, so a
            // cancelled start never opens ProgressActivity.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);

            TorlanixBlueButton cancelButton = mProgressDialog.getmCancelButton();
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProgressDialog != null) {
                        mProgressDialog.cancel();
                    }
                }
            });

            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mModel.getStation() != null) {
                        WFASIPeer.get().releaseWFA(mModel.getStation());
                    }
                    if (mModel.getAp() != null) {
                        WFASIPeer.get().releaseWFA(mModel.getAp());
                    }
                    mProgressDialog = null;
                }
            });

            mProgressDialog.show();
            // mStartedTest is set only after sendProtoBuf returns without throwing; if it throws,
            // the IOException branch below runs and the flag stays false.
            mModel.sendProtoBuf();
            mStartedTest = true;

        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.e("SA-FED Communication", "Couldn't write args to byte array");
        }
    }


    /**
     * A non-null message is reported as a thru-AP setup failure; a null message falls back to the
     * generic could-not-start text.
     */
    private void showErrorDialog(String errorMsg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        if (errorMsg != null) {
            alertDialogBuilder.setTitle(R.string.text_thru_ap_setup_failure);
            alertDialogBuilder.setMessage(errorMsg);
        }
        else {
            alertDialogBuilder.setTitle(getString(R.string.could_not_start_test));
            alertDialogBuilder.setMessage(getString(R.string.problem_configuring_fed));
        }

        alertDialogBuilder
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Uses replace without a back stack, so moving between selection screens cannot be undone with
     * Back, unlike the editors opened by add plus addToBackStack.
     */
    private void openFragment(Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_bottom, R.anim.abc_fade_out,
                        R.anim.slide_in_bottom, R.anim.abc_fade_out)
                .replace(R.id.sa_content_frame, fragment)
                .commit();
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;

        // A nextAnim of 0 means no custom animation was requested, so the default handling
        // applies.
        if (nextAnim == 0)
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        else {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The window ignores touches while the animation runs, which keeps taps from
                    // reaching fragments that are mid-transition; onAnimationEnd clears the flag
                    // again.
                    getActivity().getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Log.d("Animation", "Animation START");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Log.d("Animation", "Animation END");
                }
            });
        }
        return anim;
    }

    // ---------------------------------------------------------------------------------------------
    // SELECT CONFIGURATION LISTENERS
    // ---------------------------------------------------------------------------------------------

    // Clicking new config opens the edit config layout
    @Override
    public void onNewConfigurationClicked() {
        // The editor is added over the selection screen and put on the back stack, so Back removes
        // it and shows the configuration list again. With no arguments, the editor gets no
        // CONFIG_KEY index.
        isEditingConfig = true;
        mNav.setEnabled(false);
        EditConfigurationFragment frag = new EditConfigurationFragment();
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .add(R.id.sa_content_frame, frag, EDIT_CONFIG_TAG)
                .addToBackStack(EDIT_CONFIG_TAG)
                .commit();
    }

    // Clicking edit configuration opens edit configuration layout with config index in the bundle
    @Override
    public void onEditConfigurationClicked(int configIndex) {
        // Same as a new configuration, except that the chosen index is passed under CONFIG_KEY so
        // the editor loads that configuration.
        isEditingConfig = true;
        mNav.setEnabled(false);
        Bundle bundle = new Bundle();
        bundle.putInt(CONFIG_KEY, configIndex);
        EditConfigurationFragment frag = new EditConfigurationFragment();
        frag.setArguments(bundle);

        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .add(R.id.sa_content_frame, frag, EDIT_CONFIG_TAG)
                .addToBackStack(EDIT_CONFIG_TAG)
                .commit();

    }

    // When the delete icon is clicked from the SelectConfigurationFragment, remove the config at
    // the given index
    @Override
    public void onDeleteConfigurationClicked(int configIndex) {


        // The index refers to the list currently shown: thru-AP configurations or normal ones, as
        // the model reports.
        if (mModel.isViewingThruAp()) {
            mModel.getThruApConfigs().remove(configIndex);
            mSelectConfigurationFrag.refresh();
        }
        else {
            mModel.getConfigs().remove(configIndex);
            mSelectConfigurationFrag.refresh();
        }

    }

    // ---------------------------------------------------------------------------------------------
    // EDIT CONFIGURATION LISTENERS
    // ---------------------------------------------------------------------------------------------

    // Called when editing the configuration is done
    @Override
    public void onEditConfigurationDone() {
        isEditingConfig = false;
        mNav.setEnabled(true);
        mSelectConfigurationFrag.refresh();
    }

    @Override
    public void onEditProfileClicked(int configIndex, int profileIndex, boolean viewMode) {
        Bundle bundle = new Bundle();
        bundle.putInt(PROFILE_KEY, profileIndex);
        bundle.putInt(CONFIG_KEY, configIndex);
        bundle.putBoolean(VIEW_KEY, viewMode);

        EditProfileFragment frag = new EditProfileFragment();
        frag.setArguments(bundle);

        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .add(R.id.sa_content_frame, frag, EDIT_PROFILE_TAG)
                .addToBackStack(EDIT_PROFILE_TAG)
                .commit();
    }

    @Override
    public void onDeleteProfileClicked(int configIndex, int profileIndex) {

        // The profile array is rebuilt one shorter, skipping profileIndex. With four profiles and
        // index 1: i=0 copies 0; at i=1, j moves to 2 and copies 2; i=2 copies 3. An index past
        // the end copies just the first n-1. It expects at least one profile, since an empty array
        // would make the new array size negative.
        SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs builder;
        if (mModel.isViewingThruAp()) {
            builder = mModel.getThruApConfigs().get(configIndex);
        }
        else {
            builder = mModel.getConfigs().get(configIndex);
        }

        SATestProfileOuterClass.SATestProfile[] profiles =
                new SATestProfileOuterClass.SATestProfile[builder.profiles.length - 1];
        for (int i = 0, j = 0; i < profiles.length; i++, j++)
        {
            if (i == profileIndex) {
                j++;
            }

            profiles[i] = builder.profiles[j];
        }
        builder.profiles = profiles;


        // The rebuilt configuration is written back into the same list it came from, and
        // onModelChange then refreshes the navigation fragment and any open editor.
        if (mModel.isViewingThruAp()) {
            mModel.getThruApConfigs().set(configIndex, builder);
        }
        else {
            mModel.getConfigs().set(configIndex, builder);
        }
        onModelChange();
    }

    @Override
    public void onNewProfileClicked(int configIndex) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(NEW_KEY, true);
        bundle.putInt(CONFIG_KEY, configIndex);
        EditProfileFragment frag = new EditProfileFragment();
        frag.setArguments(bundle);

        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .add(R.id.sa_content_frame, frag, EDIT_PROFILE_TAG)
                .addToBackStack(EDIT_PROFILE_TAG)
                .commit();
    }

    // Refreshes the navigation fragment and, while editing, the edit configuration
    // fragment after a change in the Site Assessment model
    @Override
    public void onModelChange() {

        // Nothing is refreshed while the navigation fragment is detached; the editor is found by
        // tag, so it is refreshed only if it is still in the child fragment manager.
        if (mNav.isAdded()) {
            mNav.refresh();
            if (isEditingConfig) {
                EditConfigurationFragment tmpFrag =
                        (EditConfigurationFragment)
                                getChildFragmentManager()
                                        .findFragmentByTag(EDIT_CONFIG_TAG);
                if (tmpFrag != null) {
                    tmpFrag.refresh();
                }
            }
        }
    }

    private SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs getCurrentRecommendedSequence() {
        return mCurrentRecommendedSequence;
    }

    /**
     * Picks the configuration from the thru-AP or normal list, following the same view mode as the
     * other index-based handlers.
     */
    private void setCurrentRecommendedSequenceToIndex(int index) {

        if(mModel.isViewingThruAp()) {
            mCurrentRecommendedSequence = mModel.getThruApConfigs().get(index);
        }
        else {
            mCurrentRecommendedSequence = mModel.getConfigs().get(index);
        }

    }

    /**
     * Asks the chosen station for best channels for every profile of configuration index, then
     * writes the returned channels into those profiles. The request ends in one of three ways: a
     * result, a station disconnect or a 35-second timeout. Each of these dismisses the progress
     * dialog and drops mStaListener.
     */
    public void onRecommendChannelsClicked(int index) {

        // Set the alert dialog in case of an error
        final android.support.v7.app.AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.error);
        alertDialog.setMessage(R.string.recommended_error);
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(getString(R.string.searching_for_recommended));
        dialog.show();

        final FullDeviceInfoOuterClass.FullDeviceInfo station = mModel.getStation();

        // The interval equals the total time, so onTick has nothing to do and onFinish fires once,
        // after 35 seconds with no answer, releasing the station and showing the error.
        final CountDownTimer timeout = new CountDownTimer(35 * 1000, 35 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                WFASIPeer.get().releaseWFA(station);
                if (mStaListener != null) {
                    WFASIPeer.get().removeListener(mStaListener);
                    mStaListener = null;
                }
                dialog.dismiss();
                alertDialog.show();
            }
        }.start();

        setCurrentRecommendedSequenceToIndex(index);

        SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs sequence = getCurrentRecommendedSequence();
        SAChannelScoreArgOuterClass.SAChannelScoreArg saChannelScoreArg = new SAChannelScoreArgOuterClass.SAChannelScoreArg();
        saChannelScoreArg.testseqid = sequence.uuid;

        // The request carries the station's hardware uuid and the configuration's uuid, plus one
        // band and one maximum-bandwidth entry per profile, in profile order.
        Long staUuid = station.hardware.uuid;

        saChannelScoreArg.uuid = staUuid;
        saChannelScoreArg.band = new int[sequence.profiles.length];
        saChannelScoreArg.bw = new int[sequence.profiles.length];

        for (int i = 0; i < sequence.profiles.length; i++) {
            saChannelScoreArg.band[i] = sequence.profiles[i].band;
            saChannelScoreArg.bw[i] = sequence.profiles[i].apconf.maxBw;
        }

        // Serialize the proto into bytes
        byte saChannelScoreArgBytes[] = new byte[saChannelScoreArg.getSerializedSize()];
        CodedOutputByteBufferNano byteBufferNano = CodedOutputByteBufferNano.newInstance(saChannelScoreArgBytes);
        try {
            saChannelScoreArg.writeTo(byteBufferNano);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            dialog.dismiss();
            alertDialog.show();
            timeout.cancel();
        }

        mStaListener = new WFAResultListener("StationListener") {

            @Override
            protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo args) {
                super.onDeviceDisconnected(args);
                // A disconnect of the searching station ends the search with an error and
                // unregisters this listener.
                if (args != null && station != null) {
                    // Only a disconnect of the station being asked counts; other devices'
                    // disconnects are ignored.
                    if (args.label.equals(station.label)) {
                        mSelectConfigurationFrag.refresh();
                        dialog.dismiss();
                        timeout.cancel();
                        alertDialog.show();

                        WFASIPeer.get().removeListener(mStaListener);
                        mStaListener = null;
                    }
                }

            }

            @Override
            protected void onSiteAssessmentBestChannels(String wfa_serial, SAChannelScoreArgOuterClass.SAChannelScoreResl res) {
                super.onSiteAssessmentBestChannels(wfa_serial, res);
                // A reportState of 0 is handled as success: result i is applied to profile i,
                // taking the channel of the first score, which relies on results coming back in
                // the order the profiles were sent.
                if (res != null && res.reportState != null && res.reportState == 0) {
                    WFASIPeer.get().releaseWFA(station);
                    SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs currSequence = getCurrentRecommendedSequence();
                    for (int i = 0; i < res.chScoreResl.length; i++) {
                        currSequence.profiles[i].channels = SiteAssessmentUtils.getChannelArray(res.chScoreResl[i].chscores[0].channel);
                    }
                    mSelectConfigurationFrag.refresh();
                    dialog.dismiss();
                    timeout.cancel();
                } else if (res == null || res.reportState == null || (res != null && res.reportState != null && res.reportState == 3)) {
                    mSelectConfigurationFrag.refresh();
                    dialog.dismiss();
                    timeout.cancel();
                    alertDialog.show();
                }
                WFASIPeer.get().removeListener(mStaListener);
                mStaListener = null;
            }
        };

        // The request is addressed by station id, while the result is matched only through this
        // listener.
        WFASIPeer.get().getSABestChannels(station.id, saChannelScoreArg);

    }


    // ---------------------------------------------------------------------------------------------
    // PROTO LISTENERS
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onProtoError(String errorMsg) {
        // The error dialog appears only while the progress dialog is still showing; a start the
        // user already cancelled ends silently. The test state and connection are reset either
        // way.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                showErrorDialog(errorMsg);
            }
        }
        mProgressDialog = null;
        mStartedTest = false;
        mModel.clearConnection();
    }

    @Override
    public void onProtoSuccess() {
        // A null dialog means the user cancelled the start, so the result is ignored and
        // ProgressActivity is not opened.
        if (mProgressDialog != null) {
            Intent siteAssessStartIntent = new Intent(getActivity(), ProgressActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing ProgressActivity in the task instead of
            // stacking a second one.
            siteAssessStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            siteAssessStartIntent.putExtra("StationLocation", mModel.getStationLocation());
            siteAssessStartIntent.putExtra("APLocation", mModel.getApLocation());
            // The StationUuid and ApUuid extras carry device labels; ApUuid is left out when no AP
            // device is set.
            siteAssessStartIntent.putExtra("StationUuid", mModel.getStation().label);
            if (mModel.getAp() != null) {
                siteAssessStartIntent.putExtra("ApUuid", mModel.getAp().label);
            }
            siteAssessStartIntent.putStringArrayListExtra("Locations", mModel.getLocationList());
            siteAssessStartIntent.putExtra("Config", mModel.getActiveConfigBytes());
            siteAssessStartIntent.putExtra("FromNotification", false);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
            getActivity().startActivity(siteAssessStartIntent);
            // mEnteredProgress makes the next onResume reload locations, and mStartedTest goes
            // back to false so that onResume releases the devices again.
            mEnteredProgress = true;
            mStartedTest = false;
        }

    }

    @Override
    public void onMessageUpdate(String msg) {
        // Status messages from the model replace the dialog title only while a start is still
        // pending.
        if ((mProgressDialog != null) && (msg != null)) {
            mProgressDialog.setTitle(msg);
        }
    }

}

/*
 * Runs a Smart Channel wizard in two stages: a BSSID selection child fragment fills the content
 * frame first, and once a BSSID is chosen that frame is hidden and a five-page ViewPager with
 * tabs, a BSSID info card and a loading screen are shown. The fragment registers with the
 * SmartChannelResultManager singleton for threshold, track, BSSID selection and disconnect
 * callbacks, registering in onResume and unregistering in onPause. Configuration editing opens a
 * threshold editor on the content frame's back stack, and saving or cancelling pops it. The model
 * is stored in BaseActivity on pause and read back in onCreateView.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.DeviceIconView;
import com.torlanix.wifiadvisor.ui.common.OnBackPress;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist.DeviceListParentFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.savetojob.SaveToJobFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.spectral.SpectralFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.summary.APSummaryFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.summary.AdjacentChannelDialog;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.summary.CoChannelDialog;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphParentFragment;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

import java.io.IOException;

/**
 * Each implemented listener interface is a callback from SmartChannelResultManager, the selection
 * fragment, the summary page or the loading screen. All of them are handled on this one instance,
 * so state such as mCurrentScreen and the page fields is shared between them.
 */
public class SmartChannelParentFragment extends Fragment implements SmartChannelResultManager.ThresholdListener, SmartChannelResultManager.BSSIDSelectionListener, SelectDeviceBssid.ConfigurationActionListener, APSummaryFragment.OnMoreInfo, LoadingScreen.LoadingScreenDisplay, OnBackPress, SmartChannelResultManager.SCWTrackListener, SmartChannelResultManager.ListenerRegister, SmartChannelResultManager.DeviceDisconnectListener {
    /**
     * Index of the selected pager page. -1 means no page has been chosen, which is the state while
     * the selection screen is showing.
     */
    private int mCurrentScreen;
    /**
     * Added to sc_content_frame once, on the first onViewCreated. It stays non-null until
     * onDestroy, so later view recreations do not add it again.
     */
    private SelectDeviceBssid mBSSIDSelect;
    private CardView mBSSIDInfo;
    private SmartChannelFragmentAdapter mAdapter;
    /**
     * Kept across onCreateView calls so the same inflated hierarchy and its filled-in text are
     * reused rather than inflated again.
     */
    private View mRootView;
    private View navView;
    private View mLoadingView;

    private CoChannelDialog mCoDialog;
    private AdjacentChannelDialog mAdjDialog;

    private APSummaryFragment mSummary;
    private DeviceListParentFragment mDeviceList;
    private TrendGraphParentFragment mTrendGraphs;
    private SpectralFragment mSpectralGraph;
    private SaveToJobFragment mSaveToJob;
    private ViewPager mPager;
    private TabLayout mTabs;
    /**
     * Backing array for the adapter. The slot order set in onCreateView must match the position
     * cases in getPageTitle.
     */
    private PageFragment[] mFrags;
    private ThresholdModifyFragment mThreshold;
    private WFAResultListener mListener;
    private SmartChannelModel mModel;
    private DeviceIconView mPassiveWFAIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 makes the first onResume call setCurrentScreen(0) instead of showing the tabs.
        mCurrentScreen = -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_sc_parent, container, false);
        }

        navView = mRootView.findViewById(R.id.sc_nav_frame);

        // A model stored by onPause is picked up here. Otherwise a fresh model is built, for
        // example on the first entry into the wizard.
        if (((BaseActivity) getActivity()).getSmartChannelWizardModel() != null) {
            mModel = ((BaseActivity) getActivity()).getSmartChannelWizardModel();
            Log.w("Instance State", "Instance Loaded!");
        } else {
            mModel = new SmartChannelModel(getActivity());
            Log.w("Instance State", "SC Model initialized");
        }

        // Each page is created only when its field is null, so the same instances survive view
        // recreation until onDestroy clears them.
        if (mSummary == null) {
            mSummary = new APSummaryFragment();
        }
        if (mDeviceList == null) {
            mDeviceList = new DeviceListParentFragment();
        }
        if (mTrendGraphs == null) {
            mTrendGraphs = new TrendGraphParentFragment();
        }
        if (mSpectralGraph == null) {
            mSpectralGraph = new SpectralFragment();
        }
        if (mSaveToJob == null) {
            mSaveToJob = SaveToJobFragment.newInstance();
        }
        if (mFrags == null) {
            mFrags = new PageFragment[5];
        }
        // Slot order: 0 summary, 1 device list, 2 trend graphs, 3 spectral, 4 save to job,
        // matching the titles in getPageTitle.
        mFrags[0] = mSummary;
        mFrags[1] = mDeviceList;
        mFrags[2] = mTrendGraphs;
        mFrags[3] = mSpectralGraph;
        mFrags[4] = mSaveToJob;

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getDrawerToggle().animateToUpArrow();
        activity.setToolBarSubtext(getString(R.string.sc_wizard_two_lines));
        // The nav frame starts hidden and is hidden again every time the threshold editor is
        // opened.
        navView.setVisibility(View.GONE);

        mLoadingView = view.findViewById(R.id.loading_frame);
        // The loading screen starts hidden. It is shown later when a BSSID is selected or when a
        // test is resumed by reconnect().
        hideLoadingScreen();

        mPassiveWFAIcon = (DeviceIconView) getActivity().findViewById(R.id.toolbar_passive_wfa);
        // The label is shown only for a connected device. Otherwise changeLabel gets null.
        WFADevice dev = WFADevice.getSelected();
        mPassiveWFAIcon.deviceConnected(dev.isConnected());
        mPassiveWFAIcon.changeLabel(dev.isConnected() ? dev.label() : null);
        // Refreshes the toolbar icon with the same rule as above whenever device info changes.
        // onDestroyView removes it from WFASIPeer and nulls it.
        mListener = new WFAResultListener("SmartChannelParentFragment") {
            @Override
            protected void onDeviceInfoChanged(long timestamp) {
                super.onDeviceInfoChanged(timestamp);
               WFADevice dev = WFADevice.getSelected();
                mPassiveWFAIcon.deviceConnected(dev.isConnected());
                mPassiveWFAIcon.changeLabel(dev.isConnected() ? dev.label() : null);
            }
        };

        mBSSIDInfo = (CardView) view.findViewById(R.id.bssid_info);
        // The pager and tabs are looked up in the activity's hierarchy, not in this fragment's
        // root view.
        mPager = (ViewPager) getActivity().findViewById(R.id.pager);
        mTabs = (TabLayout) getActivity().findViewById(R.id.tabs);
        if (mAdapter == null) {
            // Built on the child fragment manager, so the pages are children of this fragment.
            mAdapter = new SmartChannelFragmentAdapter(getChildFragmentManager());
        }
        // Only page selection is handled. It records the index and hides the soft keyboard.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentScreen(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (mBSSIDSelect == null) {
            mBSSIDSelect = new SelectDeviceBssid();
            getChildFragmentManager().beginTransaction().add(R.id.sc_content_frame, mBSSIDSelect).commit();
        }
        // Registration must come before reconnect(), so this fragment already receives the track
        // result that hides the loading screen.
        register();
        // When reconnect() returns true, a test is resumed straight into the pager stage. The
        // loading screen is shown and the selection fragment stops listening.
        if (SmartChannelResultManager.get().reconnect()) {
            showLoadingScreen();
            mBSSIDSelect.unregister();
        }
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    /**
     * Called from the pager listener and from onResume. The keyboard is hidden on every page
     * change.
     */
    public void setCurrentScreen(int current) {
        mCurrentScreen = current;
        hideSoftKeyBoard();
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding needs an IME that is active or accepting text, and a focused view with a window
        // token. Each null check stops the call when any of these is missing.
        if (inputMethodManager.isAcceptingText()|| inputMethodManager.isActive()) {
            if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Delegates to OpenFragmentBackground with its default animations and sc_content_frame. With
     * stack true the editor is added on top and pushed to the back stack, which is what the
     * popBackStack calls in the threshold callbacks undo.
     */
    private void openFragment(Fragment fragment, boolean stack, String addToStack) {
        new OpenFragmentBackground(stack).execute(fragment);
    }

    @Override
    public void onCoChannelClicked() {
        // Both dialogs are created lazily and reused. onPause and onResume unregister and
        // re-register them only while they are showing.
        if (mCoDialog == null) {
            mCoDialog = new CoChannelDialog(getActivity());
        }
        mCoDialog.show();
    }

    @Override
    public void onAdjacentClicked() {
        if (mAdjDialog == null) {
            mAdjDialog = new AdjacentChannelDialog(getActivity());
        }
        mAdjDialog.show();
    }

    @Override
    public void onBSSIDSelected(BSSIDScanResultOuterClass.BSSIDScanResult mBSSID) {
        // Acts only when the fragment on top of the content frame is the selection fragment, not
        // the threshold editor. In that case the wizard switches to the pager stage.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.sc_content_frame);
        if (f instanceof SelectDeviceBssid) {
            for (int j = 0; j < 17; j++) {
                mTabs.newTab();
            }
            // The selection frame is hidden rather than removed, so exitWizard can show it again.
            // The loading screen then stays up until onTrackResult.
            getActivity().findViewById(R.id.sc_content_frame).setVisibility(View.GONE);
            mPager.setAdapter(mAdapter);
            mTabs.setupWithViewPager(mPager);
            mTabs.setVisibility(View.VISIBLE);

            mBSSIDInfo.setVisibility(View.VISIBLE);
            setupBSSIDInfo(mBSSID);
            showLoadingScreen();
        }
    }

    /**
     * Fills the card from a scan result through WFABSS. The third line reads "band / channel",
     * with the band text from SmartChannelUtils.
     */
    private void setupBSSIDInfo(BSSIDScanResultOuterClass.BSSIDScanResult result) {
        WFABSS res = new WFABSS(result);
        String band = SmartChannelUtils.getBandStringFromBand(result.band);
        String channel = res.channelsStringWithPrimary();

        ((TextView) mRootView.findViewById(R.id.ssid)).setText(res.ssid());
        ((TextView) mRootView.findViewById(R.id.bssid)).setText(res.id());
        ((TextView) mRootView.findViewById(R.id.band_channel)).setText(band + " / " + channel);
    }

    /**
     * The card is updated only when every field it reads is non-null. Otherwise it keeps its
     * previous text. All whitespace is stripped from the channel text, so "1 + 5" would show as
     * "1+5". A hidden SSID shows a string resource, and the BSSID is upper-cased.
     */
    private void updateBSSIDInfo(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply result) {
        if (result.trackedBSSIDChannelMetrics != null && result.trackedBSSIDChannelMetrics.band != null
                && result.trackedBSSIDChannelMetrics.channels != null && result.trackedBSSIDChannelMetrics.primaryChannel != null
                && result.stringifiedBSSID != null && result.trackedBSSIDProperties != null && result.trackedBSSIDProperties.ssid != null) {
            String band = SmartChannelUtils.getBandStringFromBand(result.trackedBSSIDChannelMetrics.band);
            String channel = SmartChannelUtils.getChannelString(result.trackedBSSIDChannelMetrics.channels, result.trackedBSSIDChannelMetrics.primaryChannel);
            channel = channel.replaceAll("\\s", "");
            ((TextView) mRootView.findViewById(R.id.ssid)).setText(result.trackedBSSIDProperties.hiddenSSID ? getString(R.string.hidden) : result.trackedBSSIDProperties.ssid);
            ((TextView) mRootView.findViewById(R.id.bssid)).setText(result.stringifiedBSSID.toUpperCase());
            ((TextView) mRootView.findViewById(R.id.band_channel)).setText(band + " / " + channel);
        }
    }

    @Override
    public void onConfigurationSelected(ConfigurationModel model) {
        SmartChannelResultManager.get().setConfiguration(model);
    }

    @Override
    public void onConfigurationChangeClicked() {
        // The dialog starts from the manager's current configuration. Select loads by name into
        // the manager, delete touches storage only, and add delegates to
        // onConfigurationAddClicked. Edit ignores the name and opens the editor on whatever the
        // manager holds.
        ConfigurationListDialog dlg = new ConfigurationListDialog(getActivity(), SmartChannelResultManager.get().getConfiguration());
        dlg.setDialogListener(new ConfigurationListDialog.OnConfigurationListDialogAction() {
            @Override
            public void onConfigurationSelected(String name) {
                ConfigurationModel model = ConfigurationModel.loadConfiguration(getActivity(), name);
                SmartChannelResultManager.get().setConfiguration(model);
            }

            @Override
            public void onConfigurationDeleted(String name) {
                ConfigurationModel.deleteConfiguration(getActivity(), name);
            }

            @Override
            public void onAddSelected() {
                onConfigurationAddClicked();
            }

            @Override
            public void onEditSelected(String name) {
                navView.setVisibility(View.GONE);
                if (mThreshold == null) {
                    mThreshold = new ThresholdModifyFragment();
                }
                openFragment(mThreshold, true, null);
            }
        });
        dlg.show();
    }

    @Override
    public void onConfigurationAddClicked() {
        // The manager's configuration is cleared before the editor opens, unlike in the edit path.
        SmartChannelResultManager.get().setConfiguration(null);
        navView.setVisibility(View.GONE);
        if (mThreshold == null) {
            mThreshold = new ThresholdModifyFragment();
        }
        openFragment(mThreshold, true, null);
    }

    @Override
    public void onConfigurationEditClicked() {
        navView.setVisibility(View.GONE);
        if (mThreshold == null) {
            mThreshold = new ThresholdModifyFragment();
        }
        openFragment(mThreshold, true, null);
    }

    /**
     * Cases: content frame visible (selection screen or editor) exits, destroys the manager and
     * returns true. Pager with a connected device asks for confirmation and returns false. Pager
     * with a disconnected device exits, destroys and returns true. No current device exits and
     * destroys but returns false. exitWizard's calls on SmartChannelResultManager.get() run before
     * destroy().
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        View v = getActivity().findViewById(R.id.sc_content_frame);
        if (v.getVisibility() != View.GONE) {
            exitWizard();
            SmartChannelResultManager.destroy();
            handled = true;
        } else {
            if (WFASIPeer.get().getCurrentDevice() != null) {
                if (WFASIPeer.get().getCurrentDevice().connected) {
                    showExitDialog();
                } else {
                    exitWizard();
                    SmartChannelResultManager.destroy();
                    handled = true;
                }
            } else {
                exitWizard();
                SmartChannelResultManager.destroy();
            }
        }
        return handled;
    }

    /**
     * OK calls exitWizard without destroying the manager, unlike the direct back paths. Cancel
     * only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sc_wizard));
        builder.setMessage(getString(R.string.leave_sc)).setCancelable(true);

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                exitWizard();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Not cancelable, so it can only be closed with OK, which does nothing more than dismiss it.
     */
    private void showDeviceDisconnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sc_wizard));
        builder.setMessage(getString(R.string.device_disconnected));

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Pages that implement Disposable are disposed first, then the pager goes to page 0 and the
     * screen index to -1. Next, all listeners are dropped and the test is stopped, and the
     * selection UI is restored. removeAllListeners also drops this fragment, so register() has to
     * follow it. The manager is set to the BSSID screen before the selection fragment registers
     * again.
     */
    private void exitWizard() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) instanceof Disposable) {
                ((Disposable) mAdapter.getItem(i)).dispose();
            }
        }
        // Done while the adapter is still attached. setAdapter(null) comes later in this method.
        mPager.setCurrentItem(0);
        mCurrentScreen = -1;
        mBSSIDSelect.unregister();
        SmartChannelResultManager.get().removeAllListeners();
        SmartChannelResultManager.get().stopTest();
        hideLoadingScreen();
        View v = getActivity().findViewById(R.id.sc_content_frame);
        v.setVisibility(View.VISIBLE);
        mPager.setAdapter(null);
        mTabs.setVisibility(View.GONE);
        mBSSIDInfo.setVisibility(View.GONE);
        register();
        SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_BSSID);
        mBSSIDSelect.register();
    }

    @Override
    public void onThresholdSaved(ConfigurationModel model) {
        // On a rename, the file under the old name is deleted after a successful save, so the
        // renamed configuration does not leave a second copy. write() updates the original name,
        // so it is read before the save.
        // A failed save is only logged. The editor is popped either way.
        String oldName = model.getOriginalName();
        try {
            ConfigurationModel.saveConfiguration(model, getActivity());
            // For example, editing "A" and renaming it to "B" saves "B" and then deletes "A".
            // Keeping the name "A" only saves.
            if (!oldName.equals(model.getName())) {
                ConfigurationModel.deleteConfiguration(getActivity(), oldName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onThresholdCancelled(String lastConfig) {
        getChildFragmentManager().popBackStack();
        SmartChannelResultManager.get().setConfiguration(ConfigurationModel.loadConfiguration(getActivity(), lastConfig));
    }

    @Override
    public void onThresholdChanged(ConfigurationModel model) {
        // Same steps as onThresholdSaved: save, delete under the old name on rename, then pop the
        // editor.
        String oldName = model.getOriginalName();
        try {
            ConfigurationModel.saveConfiguration(model, getActivity());
            if (!oldName.equals(model.getName())) {
                ConfigurationModel.deleteConfiguration(getActivity(), oldName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void register() {
        SmartChannelResultManager.get().addThresholdListener(this);
        SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.ANY);
        SmartChannelResultManager.get().addBSSIDSelectionListener(this);
        SmartChannelResultManager.get().addDeviceDisconnectListener(this, SmartChannelResultManager.ScreenListeners.ANY);
    }

    @Override
    public void unregister() {
        SmartChannelResultManager.get().removeThresholdListener(this);
        SmartChannelResultManager.get().removeTrackListener(this, SmartChannelResultManager.ScreenListeners.ANY);
        SmartChannelResultManager.get().removeBSSIDSelectionListener(this);
        // The disconnect listener is removed by screen key alone, without passing this fragment.
        SmartChannelResultManager.get().removeDeviceDisconnecListener(SmartChannelResultManager.ScreenListeners.ANY);
    }

    @Override
    public void onDisconnect() {
        showDeviceDisconnectDialog();
    }

    public SmartChannelModel getModel() {
        return mModel;
    }

    @Override
    public void onPause() {
        // The model is handed to the activity so that the next onCreateView can restore it.
        super.onPause();
        ((BaseActivity) getActivity()).storeSmartChannelWizardState(mModel);
        Log.w("Instance State", "Instance Saved");
        mPassiveWFAIcon.setVisibility(View.GONE);
        mTabs.setVisibility(View.GONE);
        // Tabs are removed here and rebuilt in onResume by setupWithViewPager when an adapter is
        // attached.
        mTabs.removeAllTabs();
        unregister();
        if (mCoDialog != null && mCoDialog.isShowing()) {
            mCoDialog.unregister();
        }
        if (mAdjDialog != null && mAdjDialog.isShowing()) {
            mAdjDialog.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        register();

        mPassiveWFAIcon.setVisibility(View.VISIBLE);

        // A non-negative index means the pager stage was in use, so the tabs are shown again.
        // Otherwise the index becomes 0.
        if (mCurrentScreen >= 0) {
            mTabs.setVisibility(View.VISIBLE);
        } else {
            setCurrentScreen(0);
        }

        // Restores the page, for example back to trend graphs (2) after a pause cleared the tabs.
        // With no adapter, still on the selection screen, nothing is rebuilt.
        if (mPager.getAdapter() != null) {
            mTabs.setupWithViewPager(mPager);
            mPager.setCurrentItem(mCurrentScreen);
        }

        ((BaseActivity) getActivity()).setActionBarTitle(R.string.app_name);
        ((BaseActivity) getActivity()).setCurrentDrawerItem(0);


        // Mirrors onPause: only dialogs that are still showing re-register.
        if (mCoDialog != null && mCoDialog.isShowing()) {
            mCoDialog.register();
        }
        if (mAdjDialog != null && mAdjDialog.isShowing()) {
            mAdjDialog.register();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field makes a second call skip the removal.
        if (mListener != null) {
            WFASIPeer.get().removeListener(mListener);
            mListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Page references are dropped so the next onCreateView builds new pages. An
        // IllegalStateException from detaching the adapter is swallowed so the rest of the cleanup
        // still runs.
        SmartChannelResultManager.get().removeAllListeners();
        mPager.clearOnPageChangeListeners();
        mSummary = null;
        mDeviceList = null;
        mTrendGraphs = null;
        mSpectralGraph = null;
        mSaveToJob = null;
        mBSSIDSelect = null;
        mFrags = null;
        try {
            mPager.setAdapter(null);
        } catch (IllegalStateException e) {
            // Ignored
        }
        mAdapter = null;
    }

    @Override
    public void showLoadingScreen() {
        // Nothing is shown while the model is gathering results. The view changes only when it is
        // currently GONE.
        if (mModel == null || !mModel.isGatherResults()) {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.GONE) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoadingScreen() {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply reply) {
        hideLoadingScreen();
        updateBSSIDInfo(reply);
    }

    /**
     * Runs a child fragment transaction with custom enter, exit and pop animations in
     * doInBackground. Only params[0] is used. With stack true the fragment is added and pushed to
     * the back stack. Otherwise it replaces the frame's content with no back-stack entry.
     */
    private class OpenFragmentBackground extends AsyncTask<Fragment, Void, Void> {

        int aniIn, aniOut, popIn, popOut, frame; // transition animation resources and target container
        boolean stack; // Whether the fragment should be added to the back stack

        public OpenFragmentBackground(boolean stack) {
            // Default: slide in from the bottom and fade out, for both entering and popping, on
            // sc_content_frame.
            this(R.anim.slide_in_bottom, R.anim.abc_fade_out, R.anim.slide_in_bottom, R.anim.abc_fade_out, R.id.sc_content_frame, stack);
        }

        public OpenFragmentBackground(int aniIn, int aniOut, int popIn, int popOut, int frame, boolean stack) {
            this.aniIn = aniIn;
            this.aniOut = aniOut;
            this.frame = frame;
            this.popIn = popIn;
            this.popOut = popOut;
            this.stack = stack;
        }

        @Override
        protected Void doInBackground(Fragment... params) {
            if (stack) {
                getChildFragmentManager().beginTransaction().
                        setCustomAnimations(aniIn, aniOut, popIn, popOut).
                        add(frame, params[0]).addToBackStack(null).commit();
            } else {
                getChildFragmentManager().beginTransaction().
                        setCustomAnimations(aniIn, aniOut, popIn, popOut).
                        replace(frame, params[0]).commit();
            }
            return null;
        }
    }

    /**
     * Count and items come straight from mFrags, so the prebuilt page instances are returned
     * rather than new ones. mFrags always holds five slots, so positions run 0 to 4 and the
     * default title case is not reached.
     */
    public class SmartChannelFragmentAdapter extends FragmentPagerAdapter {

        public SmartChannelFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFrags.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = getString(R.string.ap_summary);
                    break;
                case 1:
                    title = getString(R.string.device_list);
                    break;
                case 2:
                    title = getString(R.string.trend_graph);
                    break;
                case 3:
                    title = getString(R.string.spectral);
                    break;
                case 4:
                    title = getString(R.string.str_save_to_job);
                    break;
                default:
                    title = getString(R.string.job_manager);
            }
            return title;
        }
    }
}

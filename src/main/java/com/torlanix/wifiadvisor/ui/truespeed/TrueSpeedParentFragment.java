/*
 * Runs the TrueSpeed test screen. A child navigation fragment chooses configuration pages that are
 * swapped into a content card, and two local WebViews draw a circuit diagram and a speed gauge
 * from Base64-encoded GUI protobufs delivered through a WFAResultListener. A start reply with code
 * 0 pushes a progress navigation fragment onto the child back stack and shows the gauge instead of
 * the card. isTestRunning, together with the back-stack count (navigation entry plus optional
 * progress entry), decides what onResume, onBackPressed and the dialogs show. Saving has a
 * required order: save() stores mJob and mReportDate and then requests a report, and onGotTSReport
 * later writes the XML and PDF using those fields and opens the job manager.
 */
package com.torlanix.wifiadvisor.ui.truespeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.CreateTrueSpeedReportArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.ChooseDeviceFragment;
import com.torlanix.wifiadvisor.ui.common.DeviceIconView;
import com.torlanix.wifiadvisor.ui.common.OnBackPress;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.AddressBean;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedprogress.TrueSpeedProgressFinishDialog;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedprogress.TrueSpeedProgressGaugeFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedprogress.TrueSpeedProgressNavFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup.TrueSpeedDataInterfaceFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup.TrueSpeedLocationFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup.TrueSpeedNavigationFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup.TrueSpeedProfileFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup.TrueSpeedServerFragment;
import com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup.TrueSpeedTestInterfaceFragment;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Main Parent Fragment for TrueSpeed
 * Holds the navigation fragment and, while a test is running, the progress navigation fragment on the backstack
 * The content frame shows the configuration page selected in the navigation
 * While a test is running the gauge is shown instead of the content frame
 */
@SuppressLint("SetJavaScriptEnabled")
public class TrueSpeedParentFragment extends Fragment implements TrueSpeedNavigationFragment.OnTrueSpeedOptionSelectedListener,
    OnBackPress, TrueSpeedProgressNavFragment.OnTrueSpeedProgressNavListener, TrueSpeedProgressFinishDialog.TrueSpeedFinishDialogListener {
    /**
     * Inflated once and reused, so later onCreateView calls return the same view tree and its
     * WebViews instead of rebuilding them.
     */
    private View rootView = null;
    /**
     * The page fragments are created once in onCreate and swapped into the content frame by
     * onTrueSpeedItemSelected, so each page keeps one instance across selections.
     */
    public ChooseDeviceFragment mDeviceFrag;
    public TrueSpeedTestInterfaceFragment mTestInterfaceFrag;
    public TrueSpeedLocationFragment mLocationFragment;
    public TrueSpeedDataInterfaceFragment mDataInterfaceFragment;
    public TrueSpeedServerFragment mServerFragment;
    public TrueSpeedProfileFragment mProfileFragment;
    /**
     * Taken from the activity in onViewCreated when one is stored there, handed back in onPause,
     * and read by save() for the report location.
     */
    private TrueSpeedModel mTSModel;

    /**
     * Reused while still added, so repeated save clicks do not build a second dialog.
     */
    private TrueSpeedProgressFinishDialog mTSFinishDialog;

    private WebView mCircuitDiagram = null;
    private WebView mGaugeWV = null;
    /**
     * Set once the gauge page reports it has finished loading.
     */
    boolean isPageLoaded = false;
    boolean mTSGUI_InitFlag = true;
    /**
     * Latest GUI state from onTrueSpeedGUI; the gauge replays it after every page load, and save()
     * reads the access point SSID from it.
     */
    private StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI leGUI = null;

    private BaseActivity mActivity;

    private DeviceIconView mAntennaIcon;
    private DeviceIconView mStationIcon;

    public static final String TS_NAVIGATION_TAG = "TSNavigation";

    private TrueSpeedNavigationFragment mTSNav;

    private CardView mRightFragCard;

    /**
     * Null whenever no progress page is on the stack; save() and the navigate-back reset set it
     * back to null.
     */
    private TrueSpeedProgressNavFragment mProgressNamv;
    public static final String TS_PROGRESS_NAV_TAG = "TSProgressNav";

    private TrueSpeedProgressGaugeFragment mProgressGauge;
    /**
     * Recomputed on every GUI update from the configuration feedback and device connection.
     */
    private boolean canStartTest = false;
    private WFAResultListener mWFAResListener = null;
    /**
     * Result captured from a GUI state of 0; save() copies it into the report arguments.
     */
    private StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedMeasurementResult mTSMResult = null;
    /**
     * Set by a start reply with code 0 and cleared when a report arrives, on navigate-back or on a
     * confirmed stop; it stops the WebViews from reloading their pages and picks the visible view
     * in onResume.
     */
    private boolean isTestRunning = false;

    /**
     * At most one error dialog is kept; while it is showing, showNavigateBackDialog resets the
     * screen without asking.
     */
    private AlertDialog mErrorDialog;
    /**
     * Which message is used depends on whether the gauge is visible when the error arrives.
     */
    public static final String FATAL_ERROR_WFA = "The WiFi Advisor needs to be restarted.";
    public static final String FATAL_ERROR_CONFIG = "There might be configuration issues that need to be fixed.";
    /**
     * Written by save() before the report is requested and read by onGotTSReport, so both saved
     * files are tied to the same job and timestamp.
     */
    private Job mJob = null;
    private Date mReportDate;

    /**
     * Validation produced by the navigation fragment when the circuit diagram loads; it is resent
     * to the device when the diagram reloads after the navigation has been removed.
     */
    private StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation mValidation = null;

    //LIFECYCLE METHODS
    public static TrueSpeedParentFragment newInstance() {
        TrueSpeedParentFragment fragment = new TrueSpeedParentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, not per view, so a page keeps its entered state while
        // the view is recreated.
        mDeviceFrag = new ChooseDeviceFragment();
        mTestInterfaceFrag = TrueSpeedTestInterfaceFragment.newInstance();
        mLocationFragment = TrueSpeedLocationFragment.newInstance();
        mDataInterfaceFragment = TrueSpeedDataInterfaceFragment.newInstance();
        mServerFragment = TrueSpeedServerFragment.newInstance();
        mProfileFragment = TrueSpeedProfileFragment.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls return the kept view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_true_speed_parent, container, false);
        }
        if (mGaugeWV == null) {
            mGaugeWV = (WebView) rootView.findViewById(R.id.truespeed_progressgauge_gaugewv);
        }
        // JavaScript and file-URL access let the local asset page run its scripts and load
        // neighbouring asset files.
        WebSettings webSettings = mGaugeWV.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        mGaugeWV.getSettings().setJavaScriptEnabled(true);

        // From API 11 the gauge is drawn with a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mGaugeWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // While a test runs, the gauge page is not reloaded here; the start reply already loaded
        // it, and a reload would drop the state pushed into it.
        if (!isTestRunning) {
            //Load the gauge HTML
            mGaugeWV.loadUrl("file:///android_asset/www/speedometerGauge.html");
        }
        // After each gauge load, the last GUI state is pushed again, because a fresh page starts
        // empty.
        mGaugeWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isPageLoaded = true;
                Log.e("PAGELOADED", "Gauge Page Loaded");
                if (leGUI != null) {
                    // The protobuf bytes are Base64-encoded and trimmed of the trailing newline
                    // that Base64.DEFAULT adds, then placed in a single-quoted object with the
                    // display language, e.g. {'truespeedState':'CgQI...','language':'English'}.
                    byte[] replyBytes = getSerializedProtobuf(leGUI);
                    String jsInput = Base64.encodeToString(replyBytes, Base64.DEFAULT).trim();
                    String language = Locale.getDefault().getDisplayLanguage();
                    String inputJSON = "{'truespeedState':'" + jsInput + "','language':'" + language + "'}";

                    String passValue = "javascript:setTrueSpeedState(" + inputJSON + ")";
                    String passValue2 = "javascript:setSpeedometerGauge(" + inputJSON + ")";


                    // Only the gauge function is called here; the circuit diagram is updated by
                    // the listener.
                    mGaugeWV.loadUrl(passValue2);
                }
            }
        });
        // Hidden at first; onResume and the start reply decide later whether the gauge or the
        // content card is shown.
        mGaugeWV.setVisibility(View.GONE);
        mRightFragCard = (CardView) rootView.findViewById(R.id.truespeed_content_frame);

        // A navigation fragment that is still added is reused, so a recreated view does not
        // replace it with a new one.
        if (mTSNav == null || !mTSNav.isAdded()) {
            mTSNav = TrueSpeedNavigationFragment.newInstance(mActivity);
        }

        // The navigation is added only when the tag is absent. It is the first back-stack entry,
        // which every backEntry > 1 check in this class depends on.
        if (getChildFragmentManager().findFragmentByTag(TS_NAVIGATION_TAG) == null) {
            openNavFragments(mTSNav, TS_NAVIGATION_TAG);
        }

        return rootView;
    }


    /**
     * Open either of the navigation fragments (the TrueSpeed navigation, or the progress nav)
     *
     * @param leFrag The fragment to open
     * @param leTag  The tag to set for the fragment
     */
    private void openNavFragments(Fragment leFrag, String leTag) {
        // Both navigation fragments replace the nav frame and are pushed under their own tag, so
        // popping the progress entry brings back the TrueSpeed navigation.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_left, R.anim.slide_in_bottom, R.anim.slide_out_left)
            .replace(R.id.truespeed_navframe, leFrag, leTag).addToBackStack(leTag).commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCircuitDiagram == null) {
            // Looked up only once; the kept rootView makes later lookups return the same WebView.
            mCircuitDiagram = (WebView) view.findViewById(R.id.truespeed_circuit_diagram_wv);
        }
        WebSettings webSettings = mCircuitDiagram.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        mCircuitDiagram.getSettings().setJavaScriptEnabled(true);

        // On API 19 and later, remote debugging of WebView contents is turned off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Like the gauge, the diagram page is not reloaded during a running test.
        if (!isTestRunning) {
            mCircuitDiagram.loadUrl("file:///android_asset/www/liveCircuit.html");
        }
        // When the diagram finishes loading, the configuration is read from the navigation
        // fragment if it is added; otherwise the saved validation's currentConfig is sent again to
        // the selected device.
        mCircuitDiagram.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mTSNav.isAdded()) {
                    mValidation = mTSNav.setTSConfiguration();
                } else if (mValidation != null) {
                    //Send the tsconfig args to trueSpeed in WFA
                    WFADevice dev = WFADevice.getSelected();
                    WFASIPeer.get().setTrueSpeedArgs(dev.id(), mValidation.currentConfig);
                }
            }
        });
        // Created once. onDestroy removes it from WFASIPeer and clears it, so a new fragment
        // instance builds a fresh one.
        if (mWFAResListener == null) {

            mWFAResListener = new WFAResultListener("TrueSpeedParentFragment")
            {
                @Override
                protected void onDeviceInfoChanged(long timestamp) {
                    super.onDeviceInfoChanged(timestamp);
                    WFADevice.getSelected();
                    FullDeviceInfoOuterClass.FullDeviceInfo currDev = WFASIPeer.get().getCurrentDevice();
                    if (currDev == null) {
                        mDeviceFrag.clearSelection();
                    }
                }

                @Override
                public void onSetTruespeedArgsReply(String wfa_serial,
                    StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation reply) {
                    super.onSetTruespeedArgsReply(wfa_serial, reply);

                }

                @Override
                public void onTrueSpeedGUI(StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI gui) {
                    super.onTrueSpeedGUI(gui);
                    Log.e("ONTRUESPEEDGUI", "Response on TSGUI");
                    leGUI = gui;
                    byte[] replyBytes = getSerializedProtobuf(gui);
                    String jsInput = Base64.encodeToString(replyBytes, Base64.DEFAULT).trim();
                    String language = Locale.getDefault().getDisplayLanguage();
                    String inputJSON = "{'truespeedState':'" + jsInput + "','language':'" + language + "'}";

                    String passValue = "javascript:setTrueSpeedState(" + inputJSON + ")";
                    mCircuitDiagram.loadUrl(passValue);

                    String passValue2 = "javascript:setSpeedometerGauge(" + inputJSON + ")";

                    mGaugeWV.loadUrl(passValue2);

                    // Only state 0 overwrites mTSMResult; other states leave the last captured
                    // result in place for save().
                    if (gui != null && gui.state != null && gui.state.state != null) {
                        Log.e("RUNSTATE_PARENTFRAG", gui.state.state + "");
                        switch (gui.state.state) {
                            case 0:
                                mTSMResult = gui.state.result;
                                break;
                        }
                    }

                    // Starting is allowed only when all three feedback blocks exist, none has
                    // status 3, and the selected device exists and is connected. Example: layer2
                    // 1, layer3 0, server 3 gives false.
                    if (gui != null && gui.state != null && gui.state.configFeedback != null && gui.state.configFeedback.layer2Feedback != null
                        && gui.state.configFeedback.layer3Feedback != null && gui.state.configFeedback.serverFeedback != null
                        && gui.selectedDevice != null && gui.selectedDevice.connected && gui.state.configFeedback.layer2Feedback.status != 3
                        && gui.state.configFeedback.layer3Feedback.status != 3 && gui.state.configFeedback.serverFeedback.status != 3) {

                        canStartTest = true;
                    } else {
                        canStartTest = false;
                    }

                }

                @Override
                public void onStartTruespeedReply(String wfa_serial,
                    StandaloneTrueSpeedOuterClass.StartStandaloneTrueSpeedReply reply) {
                    super.onStartTruespeedReply(wfa_serial, reply);
                    Log.e("STARTTSREPLY", reply.startCode + "");
                    switch (reply.startCode) {
                        case 0:
                            gotoProgressPage();
                            mGaugeWV.setVisibility(View.VISIBLE);
                            mRightFragCard.setVisibility(View.GONE);
                            // The reload makes onPageFinished fire again, which replays leGUI into
                            // the fresh gauge page.
                            mGaugeWV.reload();
                            isTestRunning = true;
                            break;
                        case 1:
                            if (mProgressNamv != null && !mProgressNamv.isAdded()) {
                            }
                            break;
                        case 2:
                            if (mProgressNamv != null && !mProgressNamv.isAdded()) {
                            }
                            break;
                        case 3:

                            if (mProgressNamv != null && !mProgressNamv.isAdded()) {
                            }
                            break;

                        case 4:
                            if (mProgressNamv != null && !mProgressNamv.isAdded()) {
                            }
                    }
                }

                @Override
                public void onTruespeedConfigsChanged(StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs configs) {
                    super.onTruespeedConfigsChanged(configs);


                    StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI getGUI = WFASIPeer.get().getTrueSpeedGUI();
                    if (getGUI.selectedDevice == null) {
                        byte[] replyBytes = getSerializedProtobuf(getGUI);
                        String jsInput = Base64.encodeToString(replyBytes, Base64.DEFAULT).trim();
                        String language = Locale.getDefault().getDisplayLanguage();
                        String inputJSON = "{'truespeedState':'" + jsInput + "','language':'" + language + "'}";
                        String passValue = "javascript:setTrueSpeedState(" + inputJSON + ")";
                        mCircuitDiagram.loadUrl(passValue);
                    }
                }

                @Override
                public void onGotTSReport(TrueSpeedReportOuterClass.TrueSpeedReport report) {
                    super.onGotTSReport(report);
                    JobDataSource jobDataSource = new JobDataSource(mActivity);
                    try {
                        jobDataSource.open();

                        if (report != null) {
                            if (report.xmlReportData != null && report.pdfReportData != null) {
                                // The overwrite choice comes from the "Preferences" file and
                                // defaults to false.
                                boolean isOverwrite = getActivity().getSharedPreferences("Preferences", 0)
                                    .getBoolean("OverwritePDFResultTS", false);

                                jobDataSource.saveTSXml(mJob, report.xmlReportData, mReportDate,
                                    jobDataSource.getResultsDirectory(), isOverwrite);
                                jobDataSource.saveTSPdf(mJob, report.pdfReportData, mReportDate,
                                    jobDataSource.getResultsDirectory(), isOverwrite);


                            }

                            isTestRunning = false;

                            Intent intent = new Intent(mActivity.getApplicationContext(), BaseActivity.class);
                            // SINGLE_TOP with CLEAR_TOP reuses an existing BaseActivity in the
                            // task and clears the activities above it, instead of stacking a new
                            // copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("JobManager", true);
                            intent.setAction("JobManager");
                            startActivity(intent);
                        }
                    } catch (SQLException e) {
                        // The report is not saved when the job database cannot be opened
                    }
                }

                @Override
                protected void onTestFailed(String serial, int detailedTestType) {
                    super.onTestFailed(serial, detailedTestType);
                    if (mErrorDialog == null || !mErrorDialog.isShowing()) {
                        if (mGaugeWV.getVisibility() == View.VISIBLE) {
                            showWFAErrorTestAbortDialog(FATAL_ERROR_WFA, true);
                        } else {
                            showWFAErrorTestAbortDialog(FATAL_ERROR_CONFIG, false);
                        }

                    }
                }

                @Override
                protected void onWFAFatalError(String serial) {
                    super.onWFAFatalError(serial);
                    if (mGaugeWV.getVisibility() == View.VISIBLE) {
                        showWFAErrorTestAbortDialog(FATAL_ERROR_WFA, true);
                    } else {
                        showWFAErrorTestAbortDialog(FATAL_ERROR_CONFIG, false);
                    }
                }
            };
        }

        // The activity's stored model wins, so settings survive the fragment being recreated; a
        // new model is used only when none was stored.
        if (mActivity.getTrueSpeedModel() != null) {

            mTSModel = mActivity.getTrueSpeedModel();
        } else {
            mTSModel = new TrueSpeedModel();
        }

        mTSModel.setContext(mActivity);

    }


    /**
     * The array is sized to the exact serialized size so serialize() accepts it; null is returned
     * when writing fails.
     */
    private byte[] getSerializedProtobuf(StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation reply) {
        int rawsize = reply.getSerializedSize();
        byte[] rawreply = new byte[rawsize];
        if (!serialize(reply, rawreply)) {
            rawreply = null;
        }
        return rawreply;
    }

    private byte[] getSerializedProtobuf(StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI reply) {
        int rawsize = reply.getSerializedSize();
        byte[] rawreply = new byte[rawsize];
        if (!serialize(reply, rawreply)) {
            rawreply = null;
        }
        return rawreply;
    }


    /**
     * Writes only when the buffer length equals the message's serialized size, e.g. 40 bytes into
     * a 40-byte array. It returns false on a size mismatch or an IOException.
     */
    private boolean serialize(ExtendableMessageNano msg, byte[] outBytes) {
        boolean ret = false;
        if (outBytes.length == msg.getSerializedSize()) {
            CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(outBytes);
            try {
                msg.writeTo(out);
                ret = true;
            } catch (IOException io) {
                Log.e("CHKN4Dz", "Failed to serialize cause: " + io.getCause() + " message: " + io.getMessage());
            }
        }
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, so the toolbar subtext can be set through mActivity.
        mActivity.setToolBarSubtext(getResources().getString(R.string.truespeed_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        //if resuming from a test, show the gauge
        mActivity.setActionBarTitle(R.string.app_name);

        // Unless the toggle already reports state 0, it is animated to the up arrow.
        if (mActivity.getDrawerToggle().getCurrentState() != 0) {
            mActivity.getDrawerToggle().animateToUpArrow();
        }
        //If no test is running, pop the top entry off the child backstack
        if (!isTestRunning && getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack();
        }

        // The gauge and the content card are never shown together; the flag decides which one is
        // shown.
        if (isTestRunning) {
            mGaugeWV.setVisibility(View.VISIBLE);
            mRightFragCard.setVisibility(View.GONE);

        } else {
            mGaugeWV.setVisibility(View.GONE);
            mRightFragCard.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The model is stored on every pause so onViewCreated of a new instance can pick it up
        // again.
        mActivity.storeTrueSpeedState(mTSModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host fails with a ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {

        // The listener is removed before the WFA is released, so its callbacks no longer reach
        // this destroyed fragment.
        if (mWFAResListener != null) {
            WFASIPeer.get().removeListener(mWFAResListener);
            mWFAResListener = null;
        }
        stopTestAndRefreshWFA();
        super.onDestroy();
    }

    private void stopTestAndRefreshWFA() {
        WFASIPeer.get().getCurrentDevice();
        // Releases the WFA for the current device ID through WFASIPeer.
        WFASIPeer.get().releaseWFA(WFASIPeer.get().getCurrentDeviceID());
    }

    public TrueSpeedModel getModel() {
        return mTSModel;
    }

    @Override
    public boolean onBackPressed() {
        //Check to see if the user has finished with the TrueSpeed Fragments
        //If not show confirmation dialog
        boolean sendEventToParent = true;
        //If more than the TrueSpeed navigation is on the backstack, ask before returning to it
        int backEntry = getChildFragmentManager().getBackStackEntryCount();
        if (backEntry > 1) {
            sendEventToParent = false;
            showNavigateBackDialog();

        }

        return sendEventToParent;
    }

    /**
     * Replaces the content frame with the given fragment
     *
     * @param fragment The fragment to show
     */
    private void openFragment(Fragment fragment) {
        // No back-stack entry is added, so switching pages never changes the backEntry counts the
        // back handling relies on.
        getChildFragmentManager().beginTransaction().replace(R.id.truespeed_content_frame, fragment).commit();
    }

    @Override
    public void onTrueSpeedItemSelected(String itemId) {

        Log.e("TRUESPEEDITEMSELECTED", "Selected is " + itemId);
        switch (itemId) {
            case "Devices":
                openFragment(mDeviceFrag);
                break;
            case "Interface":
                openFragment(mTestInterfaceFrag);
                break;
            case "Location":
                openFragment(mLocationFragment);
                break;
            case "Server":
                openFragment(mServerFragment);
                break;
            case "Data Interface":
                openFragment(mDataInterfaceFragment);
                break;
            case "Profile":
                openFragment(mProfileFragment);
                break;


        }
    }


    /**
     * Starts a test when a user clicks Start Test
     */
    @Override
    public void onStartTestSelected() {
        Log.e("STARTTESTATRUN", "Start test has been clicked");
        // Only asks the device to run; the screen changes later, when onStartTruespeedReply gets
        // code 0.
        WFASIPeer.get().runTrueSpeed(WFADevice.getSelected().id());

    }

    /**
     * Opens the progress navigation fragment for a running test
     */
    private void gotoProgressPage() {
        // A fresh instance is made when the old one is missing or detached, and it is added only
        // when not already added, so repeated start replies do not push duplicate entries.
        if (mProgressNamv == null || !mProgressNamv.isAdded()) {
            mProgressNamv = TrueSpeedProgressNavFragment.newInstance();
        }

        if (mProgressNamv != null && !mProgressNamv.isAdded()) {
            openNavFragments(mProgressNamv, TS_PROGRESS_NAV_TAG);
        }

    }

    //region Configuration Methods
    @Override
    public void onBackToConfigurationTestSelected() {
        // Goes through onBackPressed, so the confirmation dialog appears when the progress page is
        // on the stack.
        onBackPressed();
    }
    //endregion

    /**
     * Asks the user whether to run the test again
     */
    @Override
    public void onProgressStartTestSelected() {
        showRetestDialog();
    }

    @Override
    public void onStopTestSelected() {
        // Aborts right away without confirmation and leaves isTestRunning as it is, unlike
        // showStopTestDialog.
        WFASIPeer.get().abortTrueSpeed(WFADevice.getSelected().id());
    }

    @Override
    public void onSaveToJobSelected() {
        // Shown through the parent's fragment manager; the dialog calls save() back through this
        // fragment.
        if (mTSFinishDialog == null || !mTSFinishDialog.isAdded()) {
            mTSFinishDialog = TrueSpeedProgressFinishDialog.newInstance(mActivity, this);
        }
        mTSFinishDialog.show(getFragmentManager(), mTSFinishDialog.getTag());

    }

    @Override
    public void save(AddressBean bean, Job job, String notes) {

        //region Dismiss Fragment
        mTSFinishDialog.dismiss();

        // Pops the progress entry; the explicit remove below also drops the fragment if it is
        // still found by tag.
        getChildFragmentManager().popBackStack();
        if (getChildFragmentManager().findFragmentByTag(TS_PROGRESS_NAV_TAG) != null) {
            getChildFragmentManager().beginTransaction().remove(mProgressNamv).commit();
        }
        mProgressNamv = null;
        //endregion


        JobDataSource jobDataSource = new JobDataSource(mActivity);
        try {
            jobDataSource.open();

            // A new job is created when none was chosen; an existing job is marked not exported
            // and not exporting before the update. If the database fails, a chosen job is still
            // used, but with no job the method returns.
            if (job == null) {
                job = jobDataSource.createJob();
            } else {
                job.setExported(false);
                job.setExporting(false);
                job = jobDataSource.updateJob(job, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            if (job == null) {
                return;
            }
        }

        job.setNotes(notes);

        mJob = job;

        TrueSpeedReportOuterClass.TrueSpeedReportParameters reportParameters = new TrueSpeedReportOuterClass.TrueSpeedReportParameters();
        reportParameters.pdfParams = new TrueSpeedReportOuterClass.TrueSpeedPdfReportParameters();
        reportParameters.xmlParams = new TrueSpeedReportOuterClass.TrueSpeedXmlReportParameters();
        reportParameters.reportArgs = new CreateTrueSpeedReportArgOuterClass.CreateTrueSpeedReportArg();
        FullDeviceInfoOuterClass.FullDeviceInfo currDev = WFASIPeer.get().getCurrentDevice();

        // One Date is used for both parameter timestamps and later for the saved files, so they
        // all match.
        Date reportDate = new Date();
        mReportDate = reportDate;
        DateFormat dateFormat = DateFormat.getDateTimeInstance();

        // The SSID is copied only when the whole chain down to the Wi-Fi config is present;
        // otherwise accessPointName keeps its default.
        if (leGUI != null && leGUI.state != null && leGUI.state.config != null && leGUI.state.config.physicalConfig != null &&
            leGUI.state.config.physicalConfig.getWifi() != null) {
            reportParameters.pdfParams.accessPointName = leGUI.state.config.physicalConfig.getWifi().ssid;
        }

        reportParameters.pdfParams.comments = notes;
        reportParameters.pdfParams.dateTime = dateFormat.format(mReportDate);
        reportParameters.pdfParams.rightHeaderInfo = getAddressString(bean);
        reportParameters.pdfParams.textCustomerLogo = bean.company;

        reportParameters.xmlParams.dateTime = dateFormat.format(mReportDate);

        // A missing location becomes an empty string.
        if (mTSModel.getLocation() != null) {
            reportParameters.reportArgs.location = mTSModel.getLocation();
        } else {
            reportParameters.reportArgs.location = "";
        }

        reportParameters.reportArgs.result = mTSMResult;
        reportParameters.reportType = 0;
        // The report is requested only when a current device exists.
        if (currDev != null) {
            WFASIPeer.get().generateTSReport(reportParameters);
        }
    }

    /**
     * Builds the header from the address parts; the first line is the company, and the zip is
     * always appended. Example: company "", street "1 Main St", suite "", city "Springfield",
     * state "IL", zip "62701" gives "\n1 Main St, Springfield, IL 62701". All fields must be
     * non-null.
     */
    public String getAddressString(AddressBean bean) {

        return (bean.company.equals("") ? "" : bean.company) + "\n" +
            (bean.street.equals("") ? "" : bean.street + ", ") +
            (bean.suite.equals("") ? "" : bean.suite + "\n") +
            (bean.city.equals("") ? "" : bean.city + ", ") +
            (bean.state.equals("") ? "" : bean.state + " ") + bean.zip;
    }

    /**
     * Shows a dialog that verifies the user wants to leave the page knowing all test results will be lost
     */
    public void showNavigateBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.text_finish_truespeed_test);
        builder.setMessage(R.string.msg_current_result_will_lost);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes pops the progress entry inclusively once per entry above the navigation;
                // with 2 entries the loop runs once. It then shows the card again and clears the
                // running flag.
                int backEntry = getChildFragmentManager().getBackStackEntryCount();
                //Remove everything except TSNav
                while (backEntry > 1) {
                    getChildFragmentManager().popBackStack(TS_PROGRESS_NAV_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    backEntry--;
                }
                mProgressNamv = null;
                mGaugeWV.setVisibility(View.GONE);
                mRightFragCard.setVisibility(View.VISIBLE);
                isTestRunning = false;
            }

        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        // If an error dialog is showing, the user is not asked again and the same reset runs at
        // once.
        if (mErrorDialog != null && !mErrorDialog.isShowing()) {
            dialog.show();
        } else if (mErrorDialog == null) {
            dialog.show();
        } else {
            int backEntry = getChildFragmentManager().getBackStackEntryCount();
            //Remove everything except TSNav
            while (backEntry > 1) {
                getChildFragmentManager().popBackStack(TS_PROGRESS_NAV_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                backEntry--;
            }
            mProgressNamv = null;
            mGaugeWV.setVisibility(View.GONE);
            mRightFragCard.setVisibility(View.VISIBLE);
            isTestRunning = false;
        }
    }

    /**
     * Shows a dialog that verifies if the user wants to retry the test and overwrite any old data
     */
    public void showRetestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.text_restart_truespeed_test);
        builder.setMessage(R.string.msg_current_result_will_lost);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reruns on the selected device; the start reply handles the screen, and
                // gotoProgressPage does not push a second progress entry.
                WFASIPeer.get().runTrueSpeed(WFADevice.getSelected().id());

            }

        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On yes, aborts the test on the selected device and clears isTestRunning, so onResume shows
     * the configuration card.
     */
    public void showStopTestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.text_stop_truespeed_test);
        builder.setMessage(R.string.msg_current_result_will_lost);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                WFASIPeer.get().abortTrueSpeed(WFADevice.getSelected().id());
                isTestRunning = false;
            }

        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * In case of an unrecoverable WFA error where it cannot/or might not recover from
     * Display a dialog to notify the user
     *
     * @param msg The message to show
     * @param fromProgress Whether to navigate back from the progress page when the dialog is confirmed
     */
    private void showWFAErrorTestAbortDialog(String msg, final boolean fromProgress) {
        // A new dialog is built only when none is showing. Because OK runs before the dismiss,
        // mErrorDialog is still showing inside onBackPressed, so showNavigateBackDialog resets to
        // configuration without asking.
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.text_problem_occurred);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (fromProgress) {
                        onBackPressed();
                    }
                    dialog.dismiss();
                }

            });

            mErrorDialog = builder.create();
            mErrorDialog.show();
        }


    }
}

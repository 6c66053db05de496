/*
 * Shows the progress of a site assessment and lets the user rerun a location, move to the next
 * one, or finish and save the results to a job. onCreate reads the station, AP, locations and
 * serialized run configuration from the Intent and builds three WFAResultListener objects. Both
 * the results callback and onResume go through updateSAResults, which reads the peer's closeout
 * and turns the newest location's state into a SequenceBean that the progress and sidebar
 * fragments display. mSequenceBeans and mCurrentSeq are shared state: each peer result index has a
 * bean at the same index, and addSequence numbers a bean from mCurrentSeq, so callers set the
 * counter first. Finishing runs save, which creates or updates a Job, asks the peer for reports
 * and starts a 15-second timer; then either the report listener writes the files into that job and
 * opens the job manager, or the timer shows a failure dialog.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudGUI;
import com.torlanix.wifiadvisor.protobufs.nano.CommonDataModelParamsOuterClass.CommonDataModelParams;
import com.torlanix.wifiadvisor.protobufs.nano.CommonDataModelParamsOuterClass.ModuleParams;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass.DeviceList;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.ChannelConfig;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentActionOuterClass.SiteAssessmentAction;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentCloseoutExtensionOuterClass.SiteAssessmentCloseoutExtension;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReplyOuterClass.SiteAssessmentReply;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentPdfReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentReport;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentXmlReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentResults;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.DeviceIconView;
import com.torlanix.wifiadvisor.ui.common.ProgressDialog;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.ResultsActivity;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onProfileClicked and onRerunClicked come from SequenceView.SequenceViewListener, and save comes
 * from FinishDialog.FinishDialogListener.
 */
public class ProgressActivity extends AppCompatActivity implements SequenceView.SequenceViewListener, FinishDialog.FinishDialogListener {

    private static final String DBG_TAG = "ProgressActivity";
    private static final boolean DBG_ON = false;

    // fragments
    private ProgressFragment mProgressFragment;
    private ProgressSidebarFragment mProgressSidebarFragment;
    /**
     * Set from the "StationUuid" extra, yet findFed matches it against device labels and
     * addSequence stores it as each bean's station name.
     */
    private String mStationLabel;
    private String mStationLocation;
    /**
     * Found by label in onCreate and replaced with fresh records by updateDevices. mAp stays null
     * when no "ApUuid" extra was given, and the icons and beans then show the customer AP.
     */
    private FullDeviceInfo mStation;
    private FullDeviceInfo mAp;
    private boolean mBound;
    /**
     * Parsed from the "Config" extra and left null if parsing throws an IOException. addSequence
     * reads its profiles and name, and save reads its first profile.
     */
    private SetSiteAssessmentArgs mRunningArgs;
    private ArrayList<String> mLocationList;
    /**
     * Zero-based index of the newest location's bean in mSequenceBeans. addSequence numbers a new
     * bean as mCurrentSeq + 1, so the counter must hold the new index before that call.
     */
    private int mCurrentSeq;
    private DeviceIconView mAPIcon;
    private DeviceIconView mStationIcon;
    /**
     * One bean per location in run order; index i matches the peer's results[i].
     */
    private ArrayList<SequenceBean> mSequenceBeans;
    /**
     * One-based number of the sequence shown in the progress fragment, that is, index + 1.
     */
    private int mSelectedSequence;
    private ProgressDialog mProgressDialog;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    private WFAResultListener mSAResultStateListener = null;
    /**
     * Taken in save and passed to every JobDataSource save call made by the report listener.
     */
    private Date mDateTime;
    private WFAResultListener mConnectedListener = null;
    /**
     * True while a location is being tested. A failure, a completion that carries a locationState,
     * the config-change case or a test failure of type 128 clears it, and rerun or next location
     * sets it again. It also limits the config-change handling to once per run.
     */
    private boolean mIsRunning;
    /**
     * Set only by the config-change case and cleared when a new run is sent; isConfigChanged
     * exposes it.
     */
    private boolean mIsConfigChanged;
    private String mApLocation;
    private String mApUuid;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Started in save and cancelled by the report listener once a valid report set arrives.
     */
    private CountDownTimer mCountDownTimer;
    private WFAResultListener mStationResListener = null;
    /**
     * Chosen or created in save; the report listener saves files into it, so save must run before
     * reports arrive.
     */
    private Job mJob;
    /**
     * Set true just before the activity leaves through super.onBackPressed.
     */
    private boolean mLeavingActivity;

    /**
     * Reads the Intent, binds the toolbar and fragments, looks up the devices and builds the
     * listeners. The sequence beans stay empty until onResume adds the first one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeavingActivity = false;
        setContentView(R.layout.activity_sa_in_progress);

         mNotificationManager
                = NotificationManagerCompat.from(this);

        Intent leIntent = getIntent();
        mStationLabel = leIntent.getStringExtra("StationUuid");
        mApUuid = leIntent.getStringExtra("ApUuid");
        mStationLocation = leIntent.getStringExtra("StationLocation");
        mApLocation = leIntent.getStringExtra("APLocation");
        mLocationList = leIntent.getStringArrayListExtra("Locations");
        try {
            // An IOException while parsing only prints the stack trace and leaves mRunningArgs
            // null.
            mRunningArgs = SetSiteAssessmentArgs.parseFrom(CodedInputByteBufferNano.newInstance(
                    leIntent.getByteArrayExtra("Config")
            ));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mProgressFragment =  ((ProgressFragment)getSupportFragmentManager().findFragmentById(R.id.progress_main));
        mProgressSidebarFragment =  ((ProgressSidebarFragment)getSupportFragmentManager().findFragmentById(R.id.progress_sidebar));

        Toolbar tb = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.site_assessment_title);
        }

        mAPIcon = (DeviceIconView) findViewById(R.id.toolbar_passive_wfa);
        mStationIcon = (DeviceIconView) findViewById(R.id.toolbar_sa_station_only_wfa);

        // findFed returns null when the label is missing or no registered device matches, and the
        // icons handle that case.
        mStation = findFed(mStationLabel);
        if (mApUuid != null) {
            mAp = findFed(mApUuid);
        }

        // Sequence numbers are one-based, so the first location is 1.
        mSelectedSequence = 1;

        // Requests write access to external storage only when it has not been granted.
        int leWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (leWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION);
        }

        mReportListener = new WFAResultListener("SAStationReportListener") {
            @Override
            protected void onSiteAssessmentReportReady(
                    String wfa_serial,
                    SiteAssessmentReport xml,
                    SiteAssessmentReport detailed,
                    SiteAssessmentReport customer,
                    SiteAssessmentReport json) {
                super.onSiteAssessmentReportReady(wfa_serial, xml, detailed, customer, json);
                // Files are written only when the xml, detailed and customer reports are all
                // present and carry no reportError. Otherwise the callback does nothing, and the
                // timer from save keeps running until it shows the failure dialog.
                if (!(xml == null || xml.reportError != null || detailed == null || detailed.reportError != null || customer == null || customer.reportError != null)) {

                    // Stopping the timer keeps its failure dialog from appearing after a
                    // successful save.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }

                    final JobDataSource leJobs = new JobDataSource(ProgressActivity.this);
                    try {
                        leJobs.open();
                        // The closeout is stored with the job as serialized bytes, alongside the
                        // report files.
                        SiteAssessmentCloseout closeout = WFASIPeer.get().getSiteAssessmentResults();

                        // An IOException while serializing or saving the closeout is dropped, and
                        // the remaining reports are still saved.
                        try {
                            leJobs.saveSACloseout(mJob, getCloseOutBytes(closeout), mDateTime, leJobs.getResultsDirectory(), ProgressActivity.this);
                        } catch (IOException e) {
                        }
                        leJobs.updateJob(mJob, true);

                        // xml is already known to be non-null here, so the else branch runs only
                        // when it has no reportData, and then only the progress dialog is
                        // dismissed.
                        if (xml != null && xml.reportData != null) {

                            leJobs.saveSAXml(mJob, xml.reportData, mDateTime, leJobs.getResultsDirectory());

                            if (detailed != null && detailed.reportData != null) {
                                leJobs.saveSADetailPdf(mJob, detailed.reportData, mDateTime, leJobs.getResultsDirectory());
                            }

                            if (customer != null && customer.reportData != null) {
                                leJobs.saveSAPdf(mJob, customer.reportData, mDateTime, leJobs.getResultsDirectory());
                            }

                            // The json report is optional and is not part of the validity check
                            // above.
                            if ((json != null) && (json.reportData != null)) {
                                leJobs.saveSAJson(mJob, json.reportData, mDateTime, leJobs.getResultsDirectory());
                            }
                            mLeavingActivity =  true;
                            NotificationManagerCompat.from(ProgressActivity.this).cancelAll();
                            // Calling the superclass skips this class's confirmation dialog and
                            // leaves directly.
                            ProgressActivity.super.onBackPressed();
                            // The job manager opens only when a progress dialog exists, and save
                            // creates it. CLEAR_TOP with SINGLE_TOP reuses an existing
                            // BaseActivity instead of stacking a new one, and the "JobManager"
                            // extra and action are passed to it.
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("JobManager", true);
                                intent.setAction("JobManager");
                                startActivity(intent);
                            }
                        } else {
                            mProgressDialog.dismiss();
                        }
                    } catch (SQLException leSQLException) {
                        // A database error logs the message and dismisses the dialog; nothing
                        // further is saved and the timer is not cancelled.
                        Log.e(DBG_TAG, "ERROR SAVING SCWiz Results: " + leSQLException.getLocalizedMessage());
                        mProgressDialog.dismiss();
                    }
                }
            }
        };

        // The first location is started before this activity opens, so the run counts as active
        // from the start.
        mIsRunning = true;
        mIsConfigChanged = false;

        mCurrentSeq = 0;

        mSequenceBeans = new ArrayList<>();

        // Passes each results notification to updateSAResults; the state and run-status callbacks
        // do nothing beyond the base call and a log line.
        mSAResultStateListener = new WFAResultListener("SAResultStateListener") {
            @Override
            protected void onSiteAssessmentStateReady(String wfa_serial, SiteAssessmentState state) {
                super.onSiteAssessmentStateReady(wfa_serial, state);
            }

            @Override
            protected void onSiteAssessmentResultsReady(String wfa_serial, long timestamp) {
                super.onSiteAssessmentResultsReady(wfa_serial, timestamp);

                updateSAResults();
            }

            @Override
            protected void onSiteAssessmentRunStatus(String wfa_serial, SiteAssessmentReply reply) {
                super.onSiteAssessmentRunStatus(wfa_serial, reply);
                Log.e("RUNSTAT", "CURRENT TEST " + reply.currentTest + " CURRENT STAT " + reply.status);
            }
        };

        // Watches for station loss: a failed test of type 128 or a disconnect of the station, plus
        // device-info changes that refresh the icons.
        mConnectedListener = new WFAResultListener("SAStationConnectionListener") {

            @Override
            protected void onTestFailed(String serial, int detailedTestType) {
                super.onTestFailed(serial, detailedTestType);

                if (mIsRunning) {

                    // Only detailed test type 128 ends the run here, and only once, because
                    // mIsRunning is cleared before the dialog is built; other types are ignored.
                    if (detailedTestType == 128) {
                        mIsRunning = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProgressActivity.this);
                        builder.setTitle(R.string.text_test_failed);
                        builder.setMessage(R.string.station_disconnected_message);

                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NotificationManagerCompat.from(ProgressActivity.this).cancelAll();
                                // Leaves without the cancel confirmation that the overridden
                                // onBackPressed would show.
                                ProgressActivity.super.onBackPressed();
                            }
                        });
                        builder.show();
                    }
                }
            }

            @Override
            protected void onDeviceDisconnected(FullDeviceInfo args) {
                super.onDeviceDisconnected(args);
                // Matches on id, so disconnects of the AP or other devices are ignored. The dialog
                // only informs and leaves the run state unchanged.
                if (mStation != null && args.id.equals(mStation.id)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ProgressActivity.this);
                    builder.setTitle(R.string.station_disconnected);
                    builder.setMessage(R.string.msg_station_disconnected);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    updateDevices();
                }
            }

            @Override
            protected void onDeviceInfoChanged(long timestamp) {
                super.onDeviceInfoChanged(timestamp);
                updateDevices();
            }
        };
    }

    /**
     * Reads the peer's closeout and updates the sidebar buttons, the newest location's bean and
     * the progress fragment. It is called from onResume and from the results listener, and it does
     * nothing when the closeout is null or has no results.
     */
    private void updateSAResults() {
        SiteAssessmentCloseout mResults = WFASIPeer.get().getSiteAssessmentResults();
        if (mResults != null) {
            // The sidebar buttons change only when all three flags are present; otherwise they
            // keep their last state.
            if (mResults.hasExtension(SiteAssessmentCloseoutExtension.rerunApplicable) &&
                    mResults.hasExtension(SiteAssessmentCloseoutExtension.runNextApplicable) &&
                    mResults.hasExtension(SiteAssessmentCloseoutExtension.finishApplicable)) {
                mProgressSidebarFragment.updateButtons(mResults.getExtension(SiteAssessmentCloseoutExtension.rerunApplicable),
                        mResults.getExtension(SiteAssessmentCloseoutExtension.runNextApplicable),
                        mResults.getExtension(SiteAssessmentCloseoutExtension.finishApplicable)
                );
            }

            if (mResults != null && mResults.results.length > 0) {

                    // The view always follows the peer's last location, so a refresh shows the
                    // newest sequence even if the user selected an earlier one.
                    mCurrentSeq = mResults.results.length - 1;//base on results location
                // This is always true after the line above, so the block runs whenever results is
                // non-empty.
                if (mCurrentSeq < mResults.results.length) {

                    Log.e("ON_SA_RESULTS_READY", "SA_OVERALL_STATUS " + mResults.overallStatus);
                    Log.e("ON_SA_RESULTS_READY", "NUMBER OF SEQs " + mResults.results.length);
                    Log.e("ON_SA_RESULTS_READY", "SELECTED SEQ " + mSelectedSequence);
                    Log.e("ON_SA_RESULTS_READY", "" + mCurrentSeq + "TH_SEQUENCE_STATE " + mResults.results [mCurrentSeq].profileStatus);

                    for (int i = 0; i < mResults.results[mCurrentSeq].results.length; i++) {
                        Log.e("ON_SA_RESULTS_READY", "  |__Profile " + i + " EXEC_STATUS " + mResults.results[mCurrentSeq].results[i].execStatus+" PROFILE_STATUS "+mResults.results[mCurrentSeq].results[i].status);
                    }

                    SiteAssessmentState state = mResults.results[mCurrentSeq].state;

                    // Every entry in the peer's results needs a SequenceBean at the same index.
                    // Beans are added in onResume, per runAtNextLocation, and here when the peer
                    // reports more locations than the local list holds.
                    while (mSequenceBeans.size() <= mCurrentSeq) {
                        // Example: the peer holds 3 results while one bean exists, so mCurrentSeq
                        // is 2. The loop sets the counter to 1 and adds bean 2 named from
                        // results[1], then sets it to 2 and adds bean 3 from results[2]. It stops
                        // at size 3 and restores the counter to 2; setting the counter to the bean
                        // count first gives each new bean the number index + 1.
                        int leSeq = mCurrentSeq;
                        mCurrentSeq = mSequenceBeans.size();
                        // The peer's result names the location: a recreated activity holds only
                        // the first location from its Intent.
                        String leLocation = mResults.results[mCurrentSeq].stationLocationName;
                        if (leLocation != null && !leLocation.equals("")) {
                            mStationLocation = leLocation;
                        }
                        // mStationLocation keeps the last name used, so a result with an empty
                        // name reuses the previous location.
                        addSequence(mStationLocation);
                        mCurrentSeq = leSeq;
                    }
                    SequenceBean mBean = mSequenceBeans.get(mCurrentSeq);
                    // state.state must be a valid ordinal of SequenceStatus, because values() is
                    // indexed with it directly.
                    mBean.statusInt = state.state;
                    mBean.statusenum = SequenceBean.SequenceStatus.values()[state.state];

                    StringBuilder configchangeStr = new StringBuilder();

                    Log.e("ON_SA_STATE_READY", ""+ state.state);
                    // The status text set in this switch lasts only when profileStates is empty;
                    // the profile loop below replaces it otherwise.
                    switch (state.state) {
                            // configuring
                            case 1:
                                mSequenceBeans.get(mCurrentSeq).status = getString(R.string.configuring);
                                // Only the first thruAP entry's status is added to the text.
                                if (state.thruAP != null && state.thruAP.length != 0) {
                                    mBean = mSequenceBeans.get(mCurrentSeq);
                                    mBean.status = mBean.status + "\n\n" + SiteAssessmentUtils.getThruApStatusFromEnum(this, state.thruAP[0].status);
                                }
                            break;

                            // communicating
                            case 2:
                                mSequenceBeans.get(mCurrentSeq).status = getString(R.string.communicating);
                                if (state.thruAP != null && state.thruAP.length != 0) {
                                    mBean = mSequenceBeans.get(mCurrentSeq);
                                    mBean.status = mBean.status + "\n\n" + SiteAssessmentUtils.getThruApStatusFromEnum(this, state.thruAP[0].status);
                                }
                            break;

                            // complete
                            case 4:
                                mBean = mSequenceBeans.get(mCurrentSeq);
                                // Appends to the previous text instead of replacing it, so the
                                // last profile summary stays above the completion note.
                                mBean.status = mBean.status +"\n"+ getString(R.string.sa_complete);

                                // A complete state ends the run only when the result carries a
                                // locationState.
                                if (mResults != null && mResults.results != null && mCurrentSeq < mResults.results.length) {
                                    if (mResults.results[mCurrentSeq].locationState != null) {
                                        mIsRunning = false;
                                    }
                                }
                                break;

                            // failed
                            case 5:
                                mSequenceBeans.get(mCurrentSeq).status = getString(R.string.sa_failed);
                                mSequenceBeans.get(mCurrentSeq).statusInt = 5;
                                mSequenceBeans.get(mCurrentSeq).statusenum = SequenceBean.SequenceStatus.values()[5];
                                if (mResults != null && mResults.results != null && mCurrentSeq < mResults.results.length) {
                                    if (mResults.results[mCurrentSeq].locationState != null) {
                                        mIsRunning = false;
                                    }
                                }

                                if (state.thruAP != null && state.thruAP.length != 0)
                                {
                                    mBean = mSequenceBeans.get(mCurrentSeq);
                                    mBean.status = mBean.status + "\n\n" + SiteAssessmentUtils.getThruApStatusFromEnum(this, state.thruAP[0].status);
                                }

                                // Any thruAP entry with a status from 1024 to 1028 ends the run,
                                // even without a locationState.
                                if (state.thruAP != null) {
                                    for (int i = 0; i < state.thruAP.length; i++) {
                                        if (state.thruAP[i].status != null) {
                                            Integer stateToSet = state.thruAP[i].status;
                                            if (stateToSet == 1024 || stateToSet == 1025 || stateToSet == 1026
                                                    || stateToSet == 1027 || stateToSet == 1028) {
                                                mIsRunning = false;
                                            }
                                        }
                                    }
                                }
                            break;

                            // AP configuration changed
                            case 6:
                                if (mIsRunning) { //Don't want this to happen on every state update
                                    mIsRunning = false;
                                    mIsConfigChanged = true;

                                    // confFailure and both of its configs are read without null
                                    // checks, so the peer must send them with state 6.
                                    ChannelConfig leOriginal = mResults.results[mCurrentSeq].confFailure.original;
                                    ChannelConfig leNew = mResults.results[mCurrentSeq].confFailure.changedTo;
                                    WFAChannel origchannel = new WFAChannel(leOriginal.channels, leOriginal.primaryChannel);
                                    String strOrigChannel = origchannel.channelsStringWithPrimary();
                                    WFAChannel newchannel = new WFAChannel(leNew.channels, leNew.primaryChannel);
                                    String strNewChannel = newchannel.channelsStringWithPrimary();
                                    // Bandwidth values are converted by SiteAssessmentUtils before
                                    // being written in MHz.
                                    String strOrigBandwidth = String.valueOf(SiteAssessmentUtils.getIeee80211Bandwidth(leOriginal.bandwidth));
                                    String strNewBandwidth = String.valueOf(SiteAssessmentUtils.getIeee80211Bandwidth(leNew.bandwidth));
                                    configchangeStr.append("AP's configuration changed during the test from\n");
                                    configchangeStr.append("Original configuration - Channel " + strOrigChannel + " / " + strOrigBandwidth + "MHz");
                                    configchangeStr.append(" to\n");
                                    configchangeStr.append("New configuration - Channel " + strNewChannel + " / " + strNewBandwidth + "MHz");

                                    // Without an attached fragment the message is dropped, and
                                    // because mIsRunning is now false it is not rebuilt on later
                                    // updates.
                                    if (mProgressFragment.isAdded())
                                        mProgressFragment.setConfigChanged(configchangeStr.toString());

                                }
                            // Case 6 runs on into default, which only ends the switch.
                            default:
                                break;

                        }
                        // With no profile states, every profile shows UNKNOWN.
                        if (state.profileStates.length == 0) {
                            for (ProfileBean proBean : mBean.profileBeans)
                                proBean.status = ProfileBean.ProfileStatus.UNKNOWN;
                        }
                        // mBean.profileBeans must have at least as many entries as
                        // state.profileStates, since both are indexed with i.
                        for (int i = 0; i < state.profileStates.length; i++) {
                            int profState = SiteAssessmentUtils.convertExecStatusToStatus(state.profileStates[i].state);

                            mBean.profileBeans[i].execStatus = profState;
                            // executing
                            if (profState == 1) {
                                mBean.profileBeans[i].status = ProfileBean.ProfileStatus.RUNNING;
                            } else {
                                mBean.profileBeans[i].status = ProfileBean.ProfileStatus.UNKNOWN;
                            }

                            // complete, or complete with configuration change
                            if ((profState == 2 || profState == 1024) &&
                                    (mResults != null && mCurrentSeq < mResults.results.length)) {
                                // Once a profile is done, the peer's per-profile result overrides
                                // the converted run status: execStatus 1031 shows STOPPED, and
                                // otherwise the overall result status decides.
                                SiteAssessmentResults res = mResults.results[mCurrentSeq];
                                if (i < res.results.length) {
                                    TestProfileResults testRes = res.results[i];
                                    if (testRes.execStatus != null) {
                                        mBean.profileBeans[i].execStatus = testRes.execStatus;
                                    }
                                    // interrupted
                                    if (testRes.execStatus == 1031) {
                                        mBean.profileBeans[i].status = ProfileBean.ProfileStatus.STOPPED;
                                    } else if (testRes.status != null) {
                                        mBean.profileBeans[i].status = SiteAssessmentUtils.convertStatusToStatus(testRes.status.all);
                                    }
                                }
                            }
                            // The text is rebuilt from profiles 0 to i on every pass, so after the
                            // loop it lists every profile up to the last state. Example: with 3
                            // states the final text has 3 lines of the form name: status.
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j <= i; j++) {
                                builder.append(mBean.profileBeans[j].name);
                                builder.append(": ");
                                builder.append(SiteAssessmentUtils.getSaProfileStatusStringFromEnum(this, mBean.profileBeans[j], false));
                                builder.append("\n");
                            }
                            mBean.status = builder.toString();
                        }
                    // The sidebar is refreshed even when the progress fragment is not yet added.
                    mProgressSidebarFragment.refresh();
                    if (mProgressFragment.isAdded()) {
                        // Fragment is done loading and we can now init it
                        mProgressFragment.initialize(mSequenceBeans.get(mCurrentSeq));
                        // Stored one-based, so index 2 becomes sequence 3.
                        mSelectedSequence = mCurrentSeq + 1;
                    }
                }
            }
        }
    }

    /**
     * Replaces mAp and mStation with fresh records matched by label, so the icons show the current
     * connection state. A device whose label matches the AP is not also checked against the
     * station, and the icons update even when the list is null.
     */
    private void updateDevices() {
        DeviceList listDev = WFASIPeer.get().getRegisteredDevices();
        if (listDev != null) {
            for (FullDeviceInfo info : listDev.devices) {
                if (mAp != null && info.label.equals(mAp.label)) {
                    mAp = info;
                } else if (mStation != null && info.label.equals(mStation.label)) {
                    mStation = info;
                }
            }
        }
        updateStationIcon();
        updateAPIcon();
    }

    /**
     * With no AP record, the customer AP icon is shown instead of a labelled one.
     */
    private void updateAPIcon() {
        if (mAp != null) {
            mAPIcon.setCustomerApIcon(false);
            mAPIcon.changeLabel(mAp.label);
            mAPIcon.deviceConnected(mAp.connected);
        } else {
            mAPIcon.setCustomerApIcon(true);
        }
    }

    /**
     * With no station, the icon has no label and shows disconnected.
     */
    private void updateStationIcon() {
        if (mStation != null) {
            Log.d("ProgressActivity", "Station connect: " + mStation.connected);
            mStationIcon.changeLabel(mStation.label);
            mStationIcon.deviceConnected(mStation.connected);
        } else {
            mStationIcon.changeLabel(null);
            mStationIcon.deviceConnected(false);
        }
    }


    /**
     * Sizes the buffer from getSerializedSize so that writeTo fills it exactly. A null closeout
     * gives null, which is passed on as is to saveSACloseout.
     */
    public byte[] getCloseOutBytes(SiteAssessmentCloseout mCloseout) throws IOException {
        byte[] leByte;
        if (mCloseout != null) {
            leByte = new byte[mCloseout.getSerializedSize()];

            CodedOutputByteBufferNano nano = CodedOutputByteBufferNano.newInstance(leByte);
            mCloseout.writeTo(nano);
        } else {
            leByte = null;
        }
        return leByte;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Returns the live list, not a copy, so callers see later additions. A null field is replaced
     * by an empty list.
     */
    public ArrayList<SequenceBean> getSequenceBeans()
    {
        if (mSequenceBeans == null) {
            Log.e(DBG_TAG,"SEQUENCE BEANS ARE GONE!!");
            mSequenceBeans = new ArrayList<>();
        }

       return mSequenceBeans;
    }

    /**
     * Builds the bean for a new location from the run configuration and appends it. Its number is
     * mCurrentSeq + 1, and the call needs mRunningArgs to be non-null. The AP name falls back to
     * the customer AP text when mAp is null.
     */
    private void addSequence(String stationLocation)
    {
        SequenceBean leBean = new SequenceBean();
        leBean.stationLocation = stationLocation;
        leBean.apLocation = mApLocation;
        leBean.profileBeans = SiteAssessmentUtils.getBeanArray(mRunningArgs.profiles);
        leBean.sequenceNumber = mCurrentSeq + 1;
        leBean.configName = mRunningArgs.name;
        leBean.stationName = mStationLabel;

        if (mAp != null) {
            leBean.apName = mAp.label;
        } else {
            leBean.apName = getString(R.string.customer_ap);
        }

        // Starts as communicating until the first state update replaces or extends the text.
        leBean.status = getString(R.string.communicating) + "\n";
        if (mSequenceBeans != null)
            mSequenceBeans.add(leBean);
    }

    /**
     * connected is a boxed Boolean, so null counts as not connected. This checks the peer's
     * current device, not mStation.
     */
    public boolean isStationConnected()
    {
        FullDeviceInfo sta = WFASIPeer.get().getCurrentDevice();
        return (sta != null && sta.connected != null && sta.connected);
    }

    public boolean isRunning()
    {
        return mIsRunning;
    }

    public boolean isConfigChanged()
    {
        return mIsConfigChanged;
    }


    /**
     * The beans are empty only before the first location is added, so the fragments are
     * initialized once and later resumes only refresh devices and results. addSequence must come
     * first, because initialize takes the bean at mCurrentSeq, which is 0 at that point.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mSequenceBeans.size() == 0) {
            addSequence(mStationLocation);

            // now we can init these fragments
            mProgressSidebarFragment.initialize();
            mProgressSidebarFragment.refresh();

            mProgressFragment.initialize(mSequenceBeans.get(mCurrentSeq));
        }
        mAPIcon.setVisibility(View.VISIBLE);
        mStationIcon.setVisibility(View.VISIBLE);

        updateDevices();
        updateSAResults();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the value from backPressed, which is false because the dialog has not been answered
     * yet.
     */
    @Override
    public boolean onSupportNavigateUp() {

        return backPressed();
    }


    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * builder.show() does not wait for a choice, so back[0] is still false when it is returned;
     * leaving happens later in the Yes handler.
     */
    private boolean backPressed() {
        final boolean[] back = {false};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cancel_sa);
        builder.setMessage(R.string.cancel_confirmation);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                back[0] = true;
                mLeavingActivity = true;
                NotificationManagerCompat.from(ProgressActivity.this).cancelAll();
                // The superclass call skips the overridden onBackPressed, which would otherwise
                // show this dialog again.
                ProgressActivity.super.onBackPressed();

            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                back[0] = false;
            }
        });
        builder.show();

        return back[0];
    }



    /**
     * Returns the first registered device whose label equals the given one, or null when the list
     * is missing, nothing matches or the label is null.
     */
    private FullDeviceInfo findFed(String label) {
        DeviceList devs = WFASIPeer.get().getRegisteredDevices();
        if (devs != null) {
            for (FullDeviceInfo info : devs.devices) {
                if (info.label.equals(label)) {
                    return info;
                }
            }
        }
        return null;
    }


    /**
     * Opens ResultsActivity with an empty path, the profile uuid and the one-based sequence
     * number, after removing mStationResListener from the peer.
     */
    @Override
    public void onProfileClicked(int sequenceNumber, long uuid) {
        Intent leIntent = new Intent(this, ResultsActivity.class);
        leIntent.putExtra("ResultsPath", "");
        leIntent.putExtra("Uuid",uuid);
        leIntent.putExtra("Sequence", sequenceNumber);
        //cleanup ui view listener
        WFASIPeer.get().removeListener(mStationResListener);
        mStationResListener = null;
        startActivity(leIntent);
    }

    /**
     * Action 2 asks the peer to run the current location again, with the same location names as
     * the last run. Notifications are cleared even when no station is set.
     */
    @Override
    public void onRerunClicked() {
        mNotificationManager
                .cancelAll();

        SiteAssessmentAction action = new SiteAssessmentAction();
        action.stationLocationName = mStationLocation;
        action.action = 2;
        action.apLocationName = mApLocation;

        // Without a station nothing is sent.
        if (mStation == null) {
            return;
        }
        WFASIPeer.get().siteAssessmentRunLocation(mStation.id, action);

        // The run counts as active again, so the config-change case can fire once more.
        mIsRunning = true;
        mIsConfigChanged = false;
    }

    /**
     * Built in onCreate; it writes the job files when reports arrive after save.
     */
    private WFAResultListener mReportListener = null;

    /**
     * Removes each created listener from the peer before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if(mReportListener != null){
            WFASIPeer.get().removeListener(mReportListener);
        }
        if(mSAResultStateListener != null){
            WFASIPeer.get().removeListener(mSAResultStateListener);
        }
        if(mConnectedListener != null){
            WFASIPeer.get().removeListener(mConnectedListener);
        }
        super.onDestroy();
    }

    /**
     * Creates or updates the job, requests the XML and PDF reports for the current device, then
     * shows a progress dialog while the 15-second timer waits for the report listener.
     */
    @Override
    public void save(AddressBean bean, Job job, String notes) {
        final JobDataSource leJobs = new JobDataSource(this);
        try {
            leJobs.open();
            // A null job means a new one is created; an existing job is marked as neither exported
            // nor exporting before the update.
            if (job == null) {
                job = leJobs.createJob();
            } else {
                job.setExported(false);
                job.setExporting(false);
                job = leJobs.updateJob(job, true);
            }
        } catch (SQLException leSQLException) {
            leSQLException.printStackTrace();
        }
        // job is null here if opening the data source failed before createJob returned, and then
        // nothing is saved.
        if (job == null) {
            return;
        }
        job.setNotes(notes);
        // The report listener reads mJob and mDateTime later, so both must be set before reports
        // arrive.
        mJob = job;

        SiteAssessmentXmlReportParameters xmlParams = new SiteAssessmentXmlReportParameters();
        SiteAssessmentPdfReportParameters pdfParams = new SiteAssessmentPdfReportParameters();


        FullDeviceInfo sta = WFASIPeer.get().getCurrentDevice();
        mDateTime = new Date();

        //XML
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The format is 24-hour local time with no zone offset, and the same string fills both
        // dateTime and commonParams.date.
        xmlParams.dateTime = simpleDateFormat.format(mDateTime);
        xmlParams.commonParams = new CommonDataModelParams();
        xmlParams.commonParams.date = simpleDateFormat.format(mDateTime);

        // Check the Cloud first and fall back on the local job, then empty string
        CloudGUI cloud = WFASIPeer.get().getCurrentCloudGUI();
        if (cloud != null
                && cloud.settings != null
                && cloud.settings.techID != null
                && !cloud.settings.techID.equals("")) {
                xmlParams.commonParams.techID = cloud.settings.techID;
        } else {
            // if there was no valid techID from the Cloud
            if (mJob.getTechId() != "" && mJob.getTechId() != null) {
                xmlParams.commonParams.techID = mJob.getTechId();
            } else {
                xmlParams.commonParams.techID = "";
            }
        }

        // The asset type, unique id and model come from the device's Build fields.
        xmlParams.commonParams.assetType = android.os.Build.BRAND;
        xmlParams.commonParams.uniqueID = Build.SERIAL;
        xmlParams.commonParams.model = android.os.Build.MODEL;

        SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Uses "0" when the preference has never been written.
        xmlParams.commonParams.firmwareVersion = prefs.getString("AppVersionString", "0");
        xmlParams.commonParams.calibrationDate = 0l;

        // A single module entry with an empty asset type and id.
        ModuleParams[] modParams = new ModuleParams[1];
        modParams[0] = new ModuleParams();
        modParams[0].assetType = "";
        modParams[0].uniqueID = "";
        xmlParams.commonParams.module = modParams;

        //PDF
        DateFormat df = SimpleDateFormat.getDateInstance();
        pdfParams.customerInfo = AddressBean.getAddressString(bean);
        // The service level comes from the first profile only, so profiles must be non-empty.
        if(mRunningArgs.profiles[0].serviceLevel != null) {
            pdfParams.customerServiceLevel = mRunningArgs.profiles[0].serviceLevel;
        } else {
            //If no service Level from profile, Use Default Service Level.
            pdfParams.customerServiceLevel = 0;
        }
        pdfParams.detailReport = true;
        // The header date uses the device's default locale format, unlike the fixed XML format
        // above.
        pdfParams.leftHeaderInfo = df.format(mDateTime);

        pdfParams.textCustomerLogo = bean.company;

        // Without a current device no report is requested, so this save can only end with the
        // timer and its failure dialog.
        if(sta != null) {
            WFASIPeer.get().generateSAReport(sta.id,xmlParams,pdfParams);
        }

        final boolean[] success = {false,false,false,false,false};

        final AlertDialog.Builder failBuilder = new AlertDialog.Builder(this);

        failBuilder.setTitle(R.string.save_job_failed);
        failBuilder.setMessage(R.string.save_job_failed_message);

        failBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Shows the failure dialog if no report arrives before the timer ends
        mCountDownTimer = new CountDownTimer(15000, 15000) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            // Fires once after 15000 ms; the interval equals the duration, so onTick has nothing
            // to do. The report listener cancels the timer on success, so reaching this means no
            // valid report set arrived in time.
            public void onFinish() {
                    mProgressDialog.dismiss();
                    failBuilder.show();
            }
        }.start();

        // Assigned just after the timer starts; onFinish runs only 15 s later, by which time this
        // field is set.
        mProgressDialog = new com.torlanix.wifiadvisor.ui.common.ProgressDialog(this);
        mProgressDialog.setTitle(R.string.saving_to_job);
        mProgressDialog.show();

        NotificationManagerCompat.from(this).cancelAll();
    }

    /** Returns a formatted date-time string from epoch time
     * @param timeInMillis the point in time in epoch milliseconds
     * @return The formatted date-time string as: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
     */
    private String getFormattedDateTime(long timeInMillis)
    {
        String datetime;
        String format = "yyyy-MM-dd'T'HH:mm:ss";
        // Uses the device's default time zone and locale.
        SimpleDateFormat leSimpleDateFormat = new SimpleDateFormat(format);
        datetime = leSimpleDateFormat.format(new Date(timeInMillis));
        return datetime;
    }

    /**
     * seq is one-based and must be between 1 and the bean count.
     */
    public void setSelectedSequence(int seq) {
        //sequence number (array index + 1)
        mSelectedSequence = seq;
        mProgressFragment.initialize(mSequenceBeans.get(seq - 1));
    }

    public void runAtNextLocation(String location) {
        // The counter is advanced before addSequence so the new bean's number matches. After the
        // first location mCurrentSeq is 0 and the bean is number 1. This call makes it 1 and adds
        // bean number 2. Without a station nothing is sent and no sequence is added.
        if (mStation == null) {
            return;
        }
        mCurrentSeq++;
        mStationLocation = location;
        addSequence(location);

        // Action 1 runs at a new location, unlike action 2 in onRerunClicked; the AP location
        // stays the same.
        SiteAssessmentAction action = new SiteAssessmentAction();
        action.stationLocationName = location;
        action.action = 1;
        action.apLocationName = mApLocation;

        WFASIPeer.get().siteAssessmentRunLocation(mStation.id, action);

        // A new run clears the config-change flag and lets updateSAResults track the new sequence.
        mIsRunning = true;
        mIsConfigChanged = false;
    }

    /**
     * Returns the list from the Intent itself, not a copy; it is null when the "Locations" extra
     * was absent.
     */
    public List<String> getLocationList() {
        return mLocationList;
    }

    /**
     * Example: with [A, B], adding C returns 2, adding A returns 0 and changes nothing, and adding
     * an empty string returns its index or -1 without adding it. mLocationList must be non-null.
     */
    public int addLocationToList(String location) {
        int locId = mLocationList.indexOf(location);
        if(!"".equals(location) && -1 == locId) {
            // only add a defined location and a new one
            mLocationList.add(location);
            locId = mLocationList.indexOf(location);
        }
        return locId;
    }
}

/*
 * Runs a bound service that drives a site assessment for one station device, optionally against a
 * chosen AP, one location at a time, and keeps one SequenceBean per location run. onBind resolves
 * the devices from the registered-device list and parses the serialized config. initialize then
 * creates the first bean and starts a handler loop that polls WFASIPeer for the assessment state
 * every two seconds, while a StateListener receives pushed state, results and run-status replies.
 * Both paths feed updateStateResults, which rewrites the current bean's status text and profile
 * beans and decides when mIsRunning drops. reRun and runAtNextLocation send a new action only
 * while isRunning is false, and bound clients get the whole bean list and current index through
 * ProgressServiceListener on each notify.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentActionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReplyOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.util.ArrayList;

public class ProgressService extends Service {

    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "ProgressService";

    /**
     * Returned by onBind whenever a station is found; clients cast it to ProgressBinder to reach
     * this instance.
     */
    private final IBinder mBinder = new ProgressBinder();

    /**
     * Resolved in onBind; a null station makes onBind stop the service, and the poll loop does
     * nothing while it is null.
     */
    private FullDeviceInfoOuterClass.FullDeviceInfo mStation;
    /**
     * Optional AP, null when no ApUuid extra is given or no device matches; addSequence then
     * labels beans with the customer AP string.
     */
    private FullDeviceInfoOuterClass.FullDeviceInfo mAp;

    private SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs mConfig;
    private String mStationLocation;
    private String mApLocation;
    /**
     * Index of the bean for the location now running; it also indexes the results array from
     * getSiteAssessmentResults, so bean n is matched with result n.
     */
    private int mCurrentSequenceIndex;

    // Service Variables
    private Handler mHandler;
    /**
     * Polls the peer and reposts itself every two seconds while mIsRunning is true; once it is
     * false the chain ends until initialize, reRun or runAtNextLocation posts it again.
     */
    private Runnable mStatusChecker;
    /**
     * Cleared by updateStateResults when a failed or complete state has location results or a
     * through-AP error code, and by the test-failed callback.
     */
    private boolean mIsRunning;
    /**
     * Set from outside through setComplete; while true, test-failed and disconnect notices are
     * suppressed and station disconnects are ignored.
     */
    private boolean mIsComplete = false;
    /**
     * Set by initialize and cleared in onDestroy, so a later bind keeps the existing beans instead
     * of rebuilding them.
     */
    private boolean mIsInitialized;
    /**
     * Set while a rerun or next-location request awaits its run-status reply; updateStateResults
     * ignores every state until StateListener clears these, so the old run's state can't overwrite
     * the bean.
     */
    private boolean rerunning;
    private boolean startingNext;
    /**
     * Watches the station for test failures, disconnects and info changes; built anew on each bind
     * and removed in onDestroy.
     */
    private WFAResultListener mConnectedListener = null;
    /**
     * Per-run listener keyed by the station's Bluetooth MAC string; it stays null when the station
     * hardware lacks that extension, and then only polling updates progress.
     */
    private WFAResultListener mStateListener = null;

    /**
     * Latest state, written by both the poll and StateListener; onSiteAssessmentResultsReady
     * replays it once results arrive.
     */
    private SiteAssessmentStatusOuterClass.SiteAssessmentState mLastState;

    private ArrayList<ProgressServiceListener> mListeners;

    /**
     * One bean per location run, in run order; after initialize and each advance the bean at
     * mCurrentSequenceIndex is the one addSequence just appended.
     */
    private ArrayList<SequenceBean> mSequenceBeans;

    /**
     * mTestFailed is set only by the connected listener and never cleared by this class; the other
     * two flags are cleared by notifyListeners.
     */
    private boolean mTestFailed;
    private boolean mWifedDisconnected;
    private boolean mWifedChanged;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Resets all run state; the bean and listener lists are replaced, so starting the service
        // again discards sequences built by initialize and any registered listeners.
        mIsRunning = false;

        mHandler = new Handler();
        mStatusChecker = new Runnable() {
            @Override
            public void run() {
                // With no station resolved the poll is skipped and not reposted.
                if (mStation != null) {
                    updateStateResults(WFASIPeer.get().getSiteAssessmentState());
                    if (mIsRunning) {
                        mHandler.postDelayed(mStatusChecker, 2000);
                    }
                }

            }
        };

        mSequenceBeans = new ArrayList<>();
        mListeners = new ArrayList<>();

        mCurrentSequenceIndex = 0;
        rerunning = false;
        startingNext = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public @Nullable IBinder onBind(Intent intent) {
        // Extras are read on every bind, so a later bind can change the location names and config
        // used by future addSequence calls.
        mStationLocation = intent.getStringExtra("StationLocation");
        mApLocation = intent.getStringExtra("APLocation");

        // findFed compares the given string with each device's label, not its id.
        mStation = findFed(intent.getStringExtra("StationUuid"));

        // Without a station nothing can run, so the service stops itself and the bind gets no
        // binder.
        if (mStation == null) {
            stopSelf();
            return null;
        }

        mConnectedListener = new WFAResultListener("StationBindServiceListener") {

            @Override
            protected void onTestFailed(String serial, int detailedTestType) {
                super.onTestFailed(serial, detailedTestType);

                // 128: site assessment management test
                if (detailedTestType == 128) {
                    // Ends the run: polling stops after its current pass and notifyListeners sends
                    // onTestFailed unless setComplete(true) was called.
                    mTestFailed = true;
                    mIsRunning = false;
                    notifyListeners();
                }
            }

            @Override
            protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo args) {
                super.onDeviceDisconnected(args);
                // Only react if the attached station disconnected before the test completed
                if (args.id.equals(mStation.id)) {
                    // After setComplete(true) a station disconnect is not reported.
                    if (!mIsComplete) {
                        mWifedDisconnected = true;
                        notifyListeners();
                    }
                }
            }

            @Override
            protected void onDeviceInfoChanged(long serial) {
                super.onDeviceInfoChanged(serial);
                // Any device's info change sets the flag; the serial is not compared with the
                // station.
                mWifedChanged = true;
                notifyListeners();
            }
        };

        String apUuid = intent.getStringExtra("ApUuid");
        if (apUuid != null) {
            // When no device matches, mAp keeps its previous value.
            mAp = findFed(apUuid);
        }

        byte[] cfgSer = intent.getByteArrayExtra("Config");
        try {
            // If parsing fails the stack trace is printed and mConfig keeps its previous value.
            mConfig = SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs.parseFrom(cfgSer);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }


        // Only the first bind since the last onDestroy builds the first bean and starts polling.
        if (!mIsInitialized) {
            initialize();
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Applies one state snapshot to the current bean: failed, communicating and configuring set
     * the status text from the top-level state, while complete, idle, waiting and any other value
     * rebuild it from the per-profile states and closeout results. Failed and complete also decide
     * whether polling stops.
     */
    private void updateStateResults(SiteAssessmentStatusOuterClass.SiteAssessmentState state) {
        // Snapshots are dropped while a rerun or next-location request is pending.
        if (state != null && !rerunning && !startingNext) {
            mLastState = state;

            // A state with no matching bean is stored in mLastState but changes nothing else.
            if (mCurrentSequenceIndex < mSequenceBeans.size()) {
                SequenceBean bean = mSequenceBeans.get(mCurrentSequenceIndex);
                bean.statusInt = state.state;
                // state.state is used directly as an ordinal of SequenceStatus, so its values must
                // stay within that enum's range.
                bean.statusenum = SequenceBean.SequenceStatus.values()[state.state];
                // Results are fetched for every state, but only the failed and complete branches
                // and the profile loop read them.
                SiteAssessmentResultsOuterClass.SiteAssessmentCloseout saResults = WFASIPeer.get().getSiteAssessmentResults();

                // 5: failed
                if (state.state == 5) {
                    bean.status = getString(R.string.sa_failed);
                    bean.statusInt = 5;
                    bean.statusenum = SequenceBean.SequenceStatus.values()[5];
                    // Only the first through-AP entry is described in the status text; every entry
                    // is checked for error codes below.
                    if (state.thruAP != null && state.thruAP.length != 0) {
                        SequenceBean bean1 = mSequenceBeans.get(mCurrentSequenceIndex);
                        bean1.status += "\n" +"\n" + SiteAssessmentUtils.getThruApStatusFromEnum(this, state.thruAP[0].status);
                    }
                    // The per-run listener is dropped on failure, so further updates for this run
                    // come only from polling, if it continues.
                    WFASIPeer.get().removeListener(mStateListener);
                    mStateListener = null;
                    if (saResults != null) {
                        // Polling stops only once the closeout holds location state for this
                        // index; otherwise mIsRunning stays true and the next poll runs this
                        // branch again.
                        if (saResults.results != null && mCurrentSequenceIndex < saResults.results.length) {
                            if (saResults.results[mCurrentSequenceIndex].locationState != null) {
                                mIsRunning = false;
                            }
                        }
                    }
                    if (state.thruAP != null) {
                        for (int i = 0;i < state.thruAP.length;i++) {
                            if (state.thruAP[i].status != null) {
                                Integer thruStatus = state.thruAP[i].status;
                                // Through-AP error codes that end the run
                                if (thruStatus == 1024
                                        || thruStatus == 1025
                                        || thruStatus == 1026
                                        || thruStatus == 1027
                                        || thruStatus == 1028) {
                                    mIsRunning = false;
                                }
                            }
                        }
                    }
                    notifyListeners();

                // 2: communicating
                } else if (state.state == 2) {
                    // Communicating and configuring rewrite the status from scratch, so the
                    // through-AP text does not pile up across polls.
                    mSequenceBeans.get(mCurrentSequenceIndex).status = getString(R.string.communicating);
                    if (state.thruAP != null && state.thruAP.length != 0) {
                        SequenceBean bean1 = mSequenceBeans.get(mCurrentSequenceIndex);
                        bean1.status += "\n" + "\n" + SiteAssessmentUtils.getThruApStatusFromEnum(this, state.thruAP[0].status);
                    }

                    notifyListeners();

                // 1: configuring
                } else if (state.state == 1) {
                    // This branch does not call notifyListeners, so listeners see the configuring
                    // text only on the next notify.
                    mSequenceBeans.get(mCurrentSequenceIndex).status = getString(R.string.configuring);
                    if (state.thruAP != null && state.thruAP.length != 0) {
                        SequenceBean bean1 = mSequenceBeans.get(mCurrentSequenceIndex);
                        bean1.status += "\n" + "\n" + SiteAssessmentUtils.getThruApStatusFromEnum(this, state.thruAP[0].status);
                    }

                } else {
                    // 4: complete, 0: idle, 3: waiting
                    if (state.state == 4) {
                        SequenceBean bean1 = mSequenceBeans.get(mCurrentSequenceIndex);
                        bean1.status += "\n" + getString(R.string.sa_complete);
                        // As on failure, polling stops only when the closeout has location state
                        // for this index.
                        if (saResults != null) {
                            if (saResults.results != null && mCurrentSequenceIndex < saResults.results.length) {
                                if (saResults.results[mCurrentSequenceIndex].locationState != null) {
                                    mIsRunning = false;
                                }
                            }
                        }
                        notifyListeners();
                    } else if (state.state == 0) {
                        // Idle removes the foreground notification, if any; the profile loop below
                        // still runs.
                        stopForeground(true);
                    } else if (state.state == 3) {
                        // Do nothing with this state
                    }

                    // Profile state i maps to profile bean i and to result i in the closeout, so
                    // the bean needs at least as many profile beans as the state has profile
                    // states.
                    for (int i = 0; i < state.profileStates.length; i++) {
                        int profState = SiteAssessmentUtils.convertExecStatusToStatus(state.profileStates[i].state);
                        bean.profileBeans[i].execStatus = profState;
                        // 1: running
                        if (profState == 1) {
                            bean.profileBeans[i].status = ProfileBean.ProfileStatus.RUNNING;
                        } else {
                            bean.profileBeans[i].status = ProfileBean.ProfileStatus.UNKNOWN;
                        }
                        // 2 and 1024: finished, results available
                        if ((profState == 2)
                                || profState == 1024) {
                            // Finished profiles take exec status and overall status from the
                            // closeout when it has an entry for this location and profile;
                            // otherwise they keep the values converted from the state.
                            if (saResults != null) {
                                if (mCurrentSequenceIndex < saResults.results.length) {
                                    SiteAssessmentResultsOuterClass.SiteAssessmentResults res = saResults.results[mCurrentSequenceIndex];
                                    if (i < res.results.length) {
                                        SiteAssessmentResultsOuterClass.TestProfileResults profileResults = res.results[i];
                                        if (profileResults.execStatus != null) {
                                            bean.profileBeans[i].execStatus = profileResults.execStatus;
                                        }
                                        if (profileResults.status != null) {
                                            bean.profileBeans[i].status = SiteAssessmentUtils.convertStatusToStatus(profileResults.status.all);
                                        }
                                    }
                                }
                            }
                        }
                        // Update status strings
                        StringBuilder builder = new StringBuilder();
                        // The text is rebuilt on each pass over profiles 0 through i, so after the
                        // last pass it lists every profile; with profiles A, B and C the final
                        // text is the three lines for A, B and C, each ending in a newline.
                        for (int j = 0; j <= i; j++) {
                            builder.append(bean.profileBeans[j].name);
                            builder.append(": ");
                            builder.append(SiteAssessmentUtils.getSaProfileStatusStringFromEnum(this, bean.profileBeans[j], false));
                            builder.append("\n");
                        }
                        bean.status = builder.toString();
                    }
                    // Reached for complete too, so a complete state notifies twice.
                    notifyListeners();
                }
            }

        }
    }

    /**
     * Starts the first location run: clears any beans, resets the index and pending flags,
     * attaches a StateListener when the station has a Bluetooth MAC extension, schedules the first
     * poll and adds the first bean. Needs mStation and mConfig, which onBind sets before calling
     * it.
     */
    public void initialize() {
        if (mSequenceBeans != null) {
            mSequenceBeans.clear();
        }
        mCurrentSequenceIndex = 0;
        rerunning = false;
        startingNext = false;

        Extension<HardwareInfoOuterClass.HardwareInfo,String> extMac = HardwareInfoExtensionOuterClass.HardwareInfoExtension.bluetoothMACString;
        if (mStation.hardware != null && mStation.hardware.hasExtension(extMac)) {
            mStateListener = new StateListener(mStation.hardware.getExtension(extMac));
        }

        mIsRunning = true;

        // First status check after 5 seconds
        if (mStatusChecker != null) {
            // The checker exists only after onStartCommand; without it no poll is scheduled,
            // though mIsRunning is still set.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(mStatusChecker, 5000);
        }
        // The index is 0 here, so the first bean gets sequence number 1.
        addSequence(mStationLocation, mApLocation, mConfig.profiles);
        mIsInitialized = true;
    }

    /**
     * Repeats the run at the current location under the given station location name, and does
     * nothing while isRunning is true. No bean is added: after a good run-status reply the current
     * bean's profile beans are reset, and mStationLocation is left unchanged.
     */
    public void reRun(String stationLocation) {
        if (!isRunning()) {
            SiteAssessmentActionOuterClass.SiteAssessmentAction siteAction = new SiteAssessmentActionOuterClass.SiteAssessmentAction();
            siteAction.stationLocationName = stationLocation;
            // 2: rerun
            siteAction.action = 2;
            siteAction.apLocationName = mApLocation;
            // Set before sending so polls and state replies are ignored until StateListener
            // handles the run-status reply.
            rerunning = true;
            WFASIPeer.get().siteAssessmentRunLocation(mStation.id, siteAction);
            mIsRunning = true;
            if (mHandler == null) {
                mHandler = new Handler();
            }

            Extension<HardwareInfoOuterClass.HardwareInfo,String> extMac = HardwareInfoExtensionOuterClass.HardwareInfoExtension.bluetoothMACString;
            if (mStation.hardware != null && mStation.hardware.hasExtension(extMac)) {
                // The old listener is swapped for a new one for this run.
                WFASIPeer.get().removeListener(mStateListener);
                mStateListener = new StateListener(mStation.hardware.getExtension(extMac));
            } else {
                // Without a state listener no run-status reply arrives to clear the flag.
                rerunning = false;
            }

            mHandler.postDelayed(mStatusChecker, 5000);
            notifyListeners();


        }
    }

    /**
     * Starts the run at a new station location with the same AP location, and does nothing while
     * isRunning is true. The new bean is added after a good run-status reply, or at once when the
     * station has no Bluetooth MAC extension.
     */
    public void runAtNextLocation(String stationLocation) {
        if (!isRunning()) {
            // Stored before the request so addSequence uses the new name when the bean is added.
            mStationLocation = stationLocation;
            SiteAssessmentActionOuterClass.SiteAssessmentAction siteAction = new SiteAssessmentActionOuterClass.SiteAssessmentAction();
            siteAction.stationLocationName = stationLocation;
            // 1: next location
            siteAction.action = 1;
            siteAction.apLocationName = mApLocation;
            startingNext = true;
            Extension<HardwareInfoOuterClass.HardwareInfo,String> extMac = HardwareInfoExtensionOuterClass.HardwareInfoExtension.bluetoothMACString;
            if (mStation.hardware != null && mStation.hardware.hasExtension(extMac)) {
                WFASIPeer.get().removeListener(mStateListener);
                mStateListener = new StateListener(mStation.hardware.getExtension(extMac));
            } else {
                // Without a state listener no run-status reply arrives to clear the flag or to add
                // the next location's bean, so both happen here.
                startingNext = false;
                mCurrentSequenceIndex++;
                addSequence(mStationLocation, mApLocation, mConfig.profiles);
            }
            WFASIPeer.get().siteAssessmentRunLocation(mStation.id, siteAction);
            mIsRunning = true;
            notifyListeners();

            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(mStatusChecker, 5000);
        }
    }

    /**
     * Builds the bean for the run at mCurrentSequenceIndex and appends it; callers set the index
     * first, so the bean's list position equals that index, as updateStateResults expects.
     */
    private void addSequence(String stationLocation, String apLocation,
                             SATestProfileOuterClass.SATestProfile[] profiles) {
        SequenceBean bean = new SequenceBean();

        bean.stationLocation = stationLocation;
        bean.apLocation = apLocation;


        bean.profileBeans = SiteAssessmentUtils.getBeanArray(profiles);
        // With index 2 the bean shows sequence number 3.
        bean.sequenceNumber = mCurrentSequenceIndex + 1; // Ordinal number

        bean.configName = mConfig.name;
        bean.stationName = mStation.label;
        // Shows communicating until the first state snapshot rewrites it.
        bean.status = getString(R.string.communicating) + "\n";

        if (mAp != null) {
            bean.apName = mAp.label;
        } else {
            bean.apName = getString(R.string.customer_ap);
        }

        if (mSequenceBeans != null) {

            mSequenceBeans.add(bean);
        }
    }


    public int getCurrentSequenceIndex() {
        return mCurrentSequenceIndex;
    }

    /**
     * Checks the peer's current device, not mStation, and treats a null connected value as
     * disconnected.
     */
    public boolean isStationConnected() {
        FullDeviceInfoOuterClass.FullDeviceInfo sta = WFASIPeer.get().getCurrentDevice();
        return (sta != null) && (sta.connected != null) && (sta.connected);
    }

    /**
     * Also true while a rerun or next-location request awaits its reply, which blocks another
     * request in that window.
     */
    public boolean isRunning() {
        return mIsRunning || rerunning || startingNext;
    }

    /**
     * Returns the first registered device whose label equals the given string, or null when the
     * list is unavailable or has no match.
     */
    private FullDeviceInfoOuterClass.FullDeviceInfo findFed(String wfadUuid) {
        DeviceListOuterClass.DeviceList devs = WFASIPeer.get().getRegisteredDevices();
        if (devs != null) {
            for (FullDeviceInfoOuterClass.FullDeviceInfo info : devs.devices) {
                if (info.label.equals(wfadUuid)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The listener list exists only after onStartCommand has run.
     */
    public void addProgressListener(ProgressServiceListener listener) {
        mListeners.add(listener);
    }

    public void removeProgressListener(ProgressServiceListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The test-failed notice repeats on every notify until setComplete(true), because mTestFailed
     * is never reset here. The disconnect and device-changed flags are cleared after the loop, once
     * every listener has received them.
     */
    private void notifyListeners() {
        // Each listener gets at most one of onTestFailed and onStationDisconnected per call, and
        // test failure takes precedence.
        for (ProgressServiceListener listener: mListeners) {
            listener.onProgressUpdate(mSequenceBeans, mCurrentSequenceIndex);
            if (mTestFailed && !mIsComplete) {
                listener.onTestFailed();
            } else if (mWifedDisconnected && !mIsComplete) {
                listener.onStationDisconnected();
            }
            if (mWifedChanged) {
                listener.onDeviceChanged();
            }
        }
        // With no listeners the flags are kept, so the first listener notified later still
        // receives them; the disconnect flag also survives while mTestFailed or mIsComplete is
        // set.
        if (!mListeners.isEmpty()) {
            if (!mTestFailed && !mIsComplete) {
                mWifedDisconnected = false;
            }
            mWifedChanged = false;
        }
    }

    /**
     * Never returns null: a missing list is logged and replaced with an empty one.
     */
    public ArrayList<SequenceBean> getSequenceBeans() {
        if (mSequenceBeans == null) {
            Log.e("ProgressService", "SEQUENCE BEANS ARE GONE!!");
            mSequenceBeans = new ArrayList<>();
        }
        return mSequenceBeans;
    }

    @Override
    public void onDestroy() {
        // Detaches both peer listeners and releases the station and, if set, the AP before the
        // poll loop is stopped.
        WFASIPeer.get().removeListener(mStateListener);
        mStateListener = null;
        WFASIPeer.get().removeListener(mConnectedListener);
        mConnectedListener = null;

        WFASIPeer.get().releaseWFA(mStation);
        if (mAp != null) {
            WFASIPeer.get().releaseWFA(mAp);
        }
        // Drops the pending checker and any other posted work so no poll runs after destruction.
        mHandler.removeCallbacks(mStatusChecker);
        mHandler.removeCallbacksAndMessages(null);

        mIsRunning = false;
        // Lets the next bind call initialize again.
        mIsInitialized = false;
        super.onDestroy();
    }

    /**
     * Based on whether any bean exists, not on mIsInitialized.
     */
    public boolean isInitialized() {
        return mSequenceBeans != null && mSequenceBeans.size() != 0;
    }

    public class ProgressBinder extends Binder {
        /**
         * Package-private, so only classes in this package can reach the service through the
         * binder.
         */
        ProgressService getService() {
            return ProgressService.this;
        }
    }

    /**
     * Receives pushes for the station's Bluetooth MAC; state pushes are buffered in mLastState and
     * applied when results arrive.
     */
    private class StateListener extends WFAResultListener {
        public StateListener(String btmac) {
            super(btmac);
        }

        @Override
        protected void onSiteAssessmentStateReady(String wfa_serial, SiteAssessmentStatusOuterClass.SiteAssessmentState state) {
            super.onSiteAssessmentStateReady(wfa_serial, state);
            // States that arrive after the run has stopped are dropped.
            if (mIsRunning)  {
                mLastState = state;
            }
        }

        @Override
        protected void onSiteAssessmentResultsReady(String wfa_serial, long msgId) {
            super.onSiteAssessmentResultsReady(wfa_serial, msgId);
            // Nothing happens until a state has been seen, from either a push or a poll.
            if (mLastState != null) {
                updateStateResults(mLastState);
                // If applying the state ended the run, the listener stored in the field is
                // detached.
                if (!mIsRunning) {
                    WFASIPeer.get().removeListener(mStateListener);
                    mStateListener = null;
                }
            }
        }

        @Override
        protected void onSiteAssessmentRunStatus(String wfa_serial, SiteAssessmentReplyOuterClass.SiteAssessmentReply reply) {
            // A null reply or status counts as a failure; only status 0 is good.
            boolean good = false;
            if (reply != null && reply.status != null) {
                if (reply.status == 0) {
                    good = true;
                } else {
                    good = false;
                }
            }

            // A rerun and a next-location request are never pending together, since each is sent
            // only while isRunning is false.
            if (rerunning) {
                if (!good) {
                    for (ProgressServiceListener listener: mListeners) {
                        listener.onRerunFailed();
                    }
                } else {
                    // A good rerun reuses the current bean: its profiles go back to unknown with
                    // exec status 0 before new states arrive.
                    for (ProfileBean profileBean: mSequenceBeans.get(mCurrentSequenceIndex).profileBeans) {
                        profileBean.status = ProfileBean.ProfileStatus.UNKNOWN;
                        profileBean.execStatus = 0;
                    }
                }
            }
            if (startingNext) {
                if (!good) {
                    for (ProgressServiceListener listener: mListeners) {
                        listener.onRunNextLocationFailed();
                    }
                } else {
                    // With one bean at index 0, a good reply moves the index to 1 and appends a
                    // bean with sequence number 2.
                    mCurrentSequenceIndex++;
                    addSequence(mStationLocation, mApLocation, mConfig.profiles);
                }
            }
            // Both flags clear on every reply, good or bad, which lets updateStateResults apply
            // states again.
            startingNext = false;
            rerunning = false;
        }
    }

    public interface ProgressServiceListener {
        /**
         * Receives the live bean list held by the service, not a copy.
         */
        void onProgressUpdate(ArrayList<SequenceBean> mSequenceBeans, int mCurrentSequenceIndex);
        void onRerunFailed();
        void onRunNextLocationFailed();
        void onTestFailed();
        void onStationDisconnected();
        void onDeviceChanged();
    }

    /**
     * Once true, test-failed and disconnect notices stop and station disconnects are ignored;
     * setting it back to false restores them.
     */
    public void setComplete(boolean isComplete) {
        mIsComplete = isComplete;
    }
}

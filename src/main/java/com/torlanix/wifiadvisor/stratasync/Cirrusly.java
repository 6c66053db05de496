/*
 * Links app state to a cloud communicator: holds the mobile device description, module list,
 * network state and a queue of jobs awaiting export, and forwards cloud events to
 * WFAResultListeners. switchCloudCommunicator builds a StrataSyncCloudCommunicator for type-2
 * settings with stratasyncAuth, subscribes to its five event streams, and then pushes the held
 * device details and the export queue. Switching away disposes those subscriptions.
 * checkExportQueue sends queued jobs one per call, and runs again on a network change or when a
 * status of 1 removes a matching job. Device details are stored at any time but sent only while a
 * communicator exists.
 */
package com.torlanix.wifiadvisor.stratasync;

import android.util.Log;

import com.torlanix.wifiadvisor.commonnative.WFAResultListeners;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.JobOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceNetworkOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.OptionsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncFirmwareInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class Cirrusly {

    /**
     * Jobs waiting for export, in insertion order. An entry leaves when a status of 1 matches its
     * id and path, when its file is gone, when it or its path is null, or when the list is
     * cleared.
     */
    private ArrayList<JobOuterClass.JobData> mExportQueue;
    private MobileDeviceOuterClass.MobileDevice mDevice;
    private DeviceListOuterClass.DeviceList mModules;
    private StrataSyncCloudCommunicator mCurrentCloud;
    private WFAResultListeners mListeners;
    /**
     * Subscriptions to the current communicator's streams; unsubscribeCloudEvents disposes and
     * nulls each one, so a replaced communicator's events stop reaching the listeners.
     */
    private Disposable mUserInfoChangedSlot;
    private Disposable mFirmwareUpdateSlot;
    private Disposable mOptionUpdateSlot;
    private Disposable mJobExportSlot;
    private Disposable mAuthStateSlot;
    private String TAG = "CIRRUSLY";
    private String mPath;
    /**
     * Last accepted network state; starts as a new object with currentState 0, and whatever object
     * is held here is handed to a communicator when one is built.
     */
    private MobileDeviceNetworkOuterClass.MobileDeviceNetwork mCurrentNetwork;
    private String mCurrentFW;
    private OptionsOuterClass.Options mOptions;

    public Cirrusly(WFAResultListeners listeners, String path) {
        this.mExportQueue = new ArrayList<>();
        mListeners = listeners;
        mPath = path;
        restore();
        mCurrentCloud = null;
        mCurrentNetwork = new MobileDeviceNetworkOuterClass.MobileDeviceNetwork();
        mCurrentNetwork.currentState = 0;
    }

    /**
     * Wraps each FullDeviceInfo in a WFAStrataSyncDevice; a null list gives an empty result rather
     * than null.
     */
    private ArrayList<StrataSyncDevice> buildStrataSyncModules(DeviceListOuterClass.DeviceList modules){
        ArrayList<StrataSyncDevice> ret = new ArrayList<>();
        if (modules != null) {
            for (FullDeviceInfoOuterClass.FullDeviceInfo dev : modules.devices) {
                WFAStrataSyncDevice wfa = new WFAStrataSyncDevice(dev);
                ret.add(wfa);
            }
        }
        return ret;
    }

    private MobileStrataSyncDevice buildMobileStrataSyncDevice(MobileDeviceOuterClass.MobileDevice mobile, OptionsOuterClass.Options options) {
        return new MobileStrataSyncDevice(mobile,options);
    }

    /**
     * Stores both values even with no communicator, so switchCloudCommunicator can send them once
     * one exists. An error from the send ends the stream quietly through the empty Observable.
     */
    public void updateMobileDeviceDetails(MobileDeviceOuterClass.MobileDevice device, DeviceListOuterClass.DeviceList modules) {
        mDevice = device;
        mModules = modules;
        if (mCurrentCloud != null && device != null) {
            MobileStrataSyncDevice dev = buildMobileStrataSyncDevice(mDevice,mOptions);
            ArrayList<StrataSyncDevice> modulesList = buildStrataSyncModules(mModules);
            mCurrentCloud.updateDeviceDetails(dev, modulesList)
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
        }
    }

    public void updateModules(DeviceListOuterClass.DeviceList modules){
        // Forwards only when actualChange sees a difference, which avoids resending identical
        // module lists.
        if(actualChange(mModules,modules)){
            mModules = modules;
            updateMobileDeviceDetails(mDevice,mModules);
        }
    }

    /**
     * Two nulls are no change, and one null is a change. Otherwise a length difference is a
     * change. With equal lengths, a change is only a module whose hardware uuid appears in both
     * lists with a different software versionString. Example: old [A v1], new [A v2] returns true
     * at the version test.
     */
    private boolean actualChange(DeviceListOuterClass.DeviceList old, DeviceListOuterClass.DeviceList newer) {
        if(old == null && newer == null){
            return false;
        }
        if(old == null || newer == null){
            return true;
        }
        
        if(old.devices.length != newer.devices.length){
            return true;
        }
        for(FullDeviceInfoOuterClass.FullDeviceInfo oldDev: old.devices){
            for(FullDeviceInfoOuterClass.FullDeviceInfo newDev: newer.devices){
                if(oldDev.hardware.uuid.equals(newDev.hardware.uuid)){
                    if(!oldDev.software.versionString.equals(newDev.software.versionString)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //Cloud Creation
    private void onAuthStateChanged(){
        // The new GUI state is read from WFASIPeer; the emitted status value itself is not used.
        mListeners.onGotCloudGUIUpdate(WFASIPeer.get().getCurrentCloudGUI());
    }

    private void onUserInfoChanged(StrataSyncUserOuterClass.StrataSyncUser user) {
        if(user!= null) {
            mListeners.onGotUserInfoUpdate(user);
        }
    }
    /**
     * Copies the cloud's file URI, version and key into a WFAFirmwareInfo for the listeners; a
     * null update produces no callback.
     */
    private void onFirmwareUpdate(StrataSyncFirmwareInfoOuterClass.StrataSyncFirmwareInfo fw) {
        if(fw != null) {
            Log.i(TAG, "Got a Firmware Update: ");
            Log.i(TAG, "\turi:" + fw.fullURIToFile);
            Log.i(TAG, "\tversion:" + fw.swVersion);
            Log.i(TAG, "\tkey: " + fw.key);
            MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo wfafw = new MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo();
            wfafw.path = fw.fullURIToFile;
            wfafw.firmware = fw.swVersion;
            wfafw.key = fw.key;
            mListeners.onGotFirmwareUpdate(wfafw);
        }
    }

    private void onOptionUpdate(OptionsOuterClass.Options options) {
        mListeners.onGotOptionUpdate(options);
    }

    private void onJobExportStatus(JobOuterClass.JobExportStatus jobStatus) {
        // Skipped unless the status, its job and the job's path are all present, since the path
        // and jobID are compared below.
        if(jobStatus != null && jobStatus.job != null && jobStatus.job.getPath() != null){
            Log.i(TAG, "Export Job Status\n");
            Log.i(TAG, "status: " + jobStatus.status);
            Log.i(TAG, "path: " + jobStatus.job.getPath() + " id:" + jobStatus.job.jobID);
            boolean changed = false;
            // The iterator allows removal during the scan. Null entries are pruned along the way,
            // and with status 1 every queued job whose id and path both equal the reported job is
            // removed.
            Iterator<JobOuterClass.JobData> jobIter = mExportQueue.iterator();
            while(jobIter.hasNext()){
                JobOuterClass.JobData curJob = jobIter.next();
                if(curJob == null){
                    jobIter.remove();
                    continue;
                }
                if(jobStatus.status == 1 && jobStatus.job.jobID.equals(curJob.jobID) &&
                        jobStatus.job.getPath().equals(curJob.getPath())){
                    jobIter.remove();
                    changed = true;
                }
            }
            // Listeners hear every status, matched or not, before the queue is retried.
            mListeners.onGotJobExportStatus(jobStatus);

            // Only a removal triggers another upload attempt, so the next job goes out after a
            // matching status of 1 clears an earlier one.
            if(changed){
                checkExportQueue();
            }
        }
    }

    /**
     * Sends at most one job per call: the first queued job with an existing file and typeofdata 0,
     * 1 or 2 goes to exportJobData and the scan stops. Null jobs, null paths and missing files are
     * removed on the way. A job with another typeofdata stays queued and is passed over. Does
     * nothing while canUpload is false.
     */
    public void checkExportQueue(){
        if(canUpload()){
            Iterator<JobOuterClass.JobData> iterator = mExportQueue.iterator();
            while(iterator.hasNext()){
                JobOuterClass.JobData job = iterator.next();
                if(job != null && job.getPath() != null) {
                    File file = new File(job.getPath());
                    if(!file.exists()){
                        iterator.remove();
                        continue;
                    }
                    if (job.typeofdata == 0 && mCurrentCloud != null) {
                        mCurrentCloud.exportJobData(job);
                        break;
                    }
                    if (job.typeofdata == 2 && mCurrentCloud != null) {
                        mCurrentCloud.exportJobData(job);
                        break;
                    }
                    if(job.typeofdata == 1 && mCurrentCloud != null){
                        mCurrentCloud.exportJobData(job);
                        break;
                    }
                }
                else{
                    iterator.remove();
                }
            }
            return;
        }
    }

    public void setOptions(OptionsOuterClass.Options options) {
    }

    private void save() {
    }

    private void restore() {
    }

    /**
     * Rebuilds only when settings are given and either weatherChange reports a difference from the
     * current GUI settings or no communicator exists. Example: the same type, token and address
     * with a live mCurrentCloud give weatherChange false, so nothing runs.
     */
    public void switchCloudCommunicator(CloudOuterClass.CloudSettings cloud) {
        CloudOuterClass.CloudGUI gui = WFASIPeer.get().getCurrentCloudGUI();
        boolean hasCloud = (cloud != null);
        boolean weather = weatherChange(gui,cloud);
        boolean hasCurrent = (mCurrentCloud != null);
        Log.i(TAG,"cloud = " + (hasCloud?"not null":"null") + ", weatherChange = " + (weather?"changed":"unchanged") + " cur = " + (hasCurrent?"not null":"null"));

        //If the cloud settings are unchanged don't do anything.
        if(cloud != null && (weather || mCurrentCloud == null)){
            if(mCurrentCloud != null){
                setOptions(null);
                // The old communicator is cleaned up before it is replaced or dropped.
                mCurrentCloud.cleanup();
            }
            if ((cloud.type == 2) && (cloud.stratasyncAuth != null)){
                String address = cloud.stratasyncAuth.address;
                if (!address.contains("https://")) address = "https://" + address;
                // Old subscriptions are disposed first, so each slot field ends up holding only
                // the new communicator's subscription.
                unsubscribeCloudEvents();
                StrataSyncCloudCommunicator sscloud = new StrataSyncCloudCommunicator(address,cloud.stratasyncAuth.token,mCurrentNetwork);
                subscribeCloudEvents(sscloud);
                mCurrentCloud = sscloud;
                // Device details held from before the switch are sent straight away, followed by
                // an attempt on the export queue.
                if(mDevice != null) {
                    updateMobileDeviceDetails(mDevice, mModules);
                }
                checkExportQueue();
            }else{
                //Not a usable cloud: drop the cloud communicator
                unsubscribeCloudEvents();
                // Settings that are not type 2 with stratasyncAuth leave no communicator; any
                // previous one was already cleaned up above.
                if(mCurrentCloud != null) {
                    mCurrentCloud = null;
                    setOptions(null);
                }
            }
        }else if(cloud == null){
            //No cloud: drop the cloud communicator
            if(mCurrentCloud != null) {
                mCurrentCloud.cleanup();
            }
            unsubscribeCloudEvents();
            mCurrentCloud = null;
            setOptions(null);
        }
    }

    /**
     * Each slot is disposed and set to null, so a later call finds nothing left to dispose.
     */
    private void unsubscribeCloudEvents() {
        if (mUserInfoChangedSlot != null) {
            mUserInfoChangedSlot.dispose();
            mUserInfoChangedSlot = null;
        }
	    
        if(mFirmwareUpdateSlot != null){
            mFirmwareUpdateSlot.dispose();
            mFirmwareUpdateSlot = null;
        }

        if(mOptionUpdateSlot != null){
            mOptionUpdateSlot.dispose();
            mOptionUpdateSlot = null;
        }
        
        if(mJobExportSlot != null){
            mJobExportSlot.dispose();
            mJobExportSlot = null;
        }
        
        if(mAuthStateSlot != null){
            mAuthStateSlot.dispose();
            mAuthStateSlot = null;
        }
    }

    /**
     * The first four streams have no observeOn, so their callbacks run on whichever thread the
     * communicator emits from.
     */
    private void subscribeCloudEvents(StrataSyncCloudCommunicator sscloud) {
        mUserInfoChangedSlot = sscloud.userInfoChange.subscribe(new Consumer<StrataSyncUserOuterClass.StrataSyncUser>() {
            @Override
            public void accept(StrataSyncUserOuterClass.StrataSyncUser user) {
                onUserInfoChanged(user);
            }
        });

        mFirmwareUpdateSlot = sscloud.gotFirmwareUpdate.subscribe(new Consumer<StrataSyncFirmwareInfoOuterClass.StrataSyncFirmwareInfo>() {
           
            @Override
            public void accept(StrataSyncFirmwareInfoOuterClass.StrataSyncFirmwareInfo fwInfo) {
                onFirmwareUpdate(fwInfo);
            }
        });

        mOptionUpdateSlot = sscloud.gotOptionsUpdate.subscribe(new Consumer<OptionsOuterClass.Options>() {
            @Override
            public void accept(OptionsOuterClass.Options options) {
                onOptionUpdate(options);
            }
        });

        mJobExportSlot = sscloud.gotJobExportStatus.subscribe(new Consumer<JobOuterClass.JobExportStatus>(){
            @Override
            public void accept(JobOuterClass.JobExportStatus jobStatus) {
                onJobExportStatus(jobStatus);
            }
        });

        // Published from the request's thread; read the settings file on the main thread, which writes it.
        mAuthStateSlot = sscloud.gotAuthChange.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer authStatus) {
                onAuthStateChanged();
            }
        });
    }

    /**
     * A null GUI counts as a change only when settings arrive, and null incoming settings always
     * count as a change. Otherwise a different type, StrataSync token or address counts. Both
     * types, both stratasyncAuth objects and their token and address must be non-null here.
     */
    private boolean weatherChange(CloudOuterClass.CloudGUI oldGUI, CloudOuterClass.CloudSettings incoming) {
        if(oldGUI == null){
            return incoming != null;
        }
        else if(incoming == null){
            return true;
        }

        //Check the things that can actually change!
        boolean sameType = (oldGUI.settings.type.intValue() == incoming.type.intValue());

        if(sameType && oldGUI.settings.stratasyncAuth.token.equals(incoming.stratasyncAuth.token)
                && oldGUI.settings.stratasyncAuth.address.equals(incoming.stratasyncAuth.address)) {
            return false;
        }
        return true;
    }

    /**
     * Allows upload only when the current GUI settings have type 2 and the network state is 1 or
     * 2; states 0 and 3, any other state, and a null GUI all give false.
     */
    private boolean canUpload(){
        CloudOuterClass.CloudGUI gui = WFASIPeer.get().getCurrentCloudGUI();
        if(gui != null && gui.settings.type == 2){
            if(mCurrentNetwork.currentState == 2 || mCurrentNetwork.currentState == 1){
                return true;
            }
            else if(mCurrentNetwork.currentState == 3){
                return false;
            }
            else if(mCurrentNetwork.currentState == 0){
                return false;
            }
        }
        return false;
    }

    /**
     * A null report, or one with the same currentState as before, is ignored, so the communicator
     * and queue react only to transitions. Example: 1 then 1 logs and returns, while 0 then 2
     * stores the new object, forwards it and retries the queue.
     */
    public void networkStateChanged(MobileDeviceNetworkOuterClass.MobileDeviceNetwork network) {
        if(network == null){
            return;
        }

        int prev = mCurrentNetwork.currentState;
        int cur = network.currentState;
        if(prev == cur){
            Log.i(TAG,"Thanks for letting me know that nothing changed :(");
            return;
        }
        mCurrentNetwork = network;

        if(mCurrentCloud != null){
            mCurrentCloud.networkStateChanged(network);
        }

        checkExportQueue();
    }

    public String getCurrentFirmware() {
        return mCurrentFW;
    }

    /**
     * Only queues the job. It is sent by a later checkExportQueue, run on a network change, a new
     * communicator, a matching status or a direct call.
     */
    public void exportJobData(JobOuterClass.JobData jobData) {
        mExportQueue.add(jobData);
    }
    
    /**
     * Drops every queued job, so later statuses for those jobs find nothing to remove.
     */
    public void clearJobExportList(){
        mExportQueue.clear();
    }
}

/*
 * Holds the state behind the site assessment setup screens: the chosen access point or customer
 * access points, the chosen station, location names, the service rate, and the stored test
 * sequences and radio configurations. The constructor loads all of this from a protobuf file in
 * the app's files directory and turns stored serial numbers back into registered, connected
 * devices. Setters change the state and most of them report through
 * SiteAssessmentModelListener.onModelChange. checkForCloudUpdate merges sequences from a parsed
 * configuration when the stored version is empty or a new cloud version is present, and
 * saveModelProtos writes the lists back to the same file. sendProtoBuf builds a copy of the active
 * sequence filled in with device identities and enabled profiles, passes it to the shared
 * WFASIPeer, and reports progress and the outcome through the listener.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass.DeviceList;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass.RadioAPConfig;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass.RadioStationConfig;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass.RegionInformation;
import com.torlanix.wifiadvisor.protobufs.nano.SAConfigsOuterClass.SAConfigs;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SATestProfile;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SAThreshold;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentActionOuterClass.SiteAssessmentAction;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SiteAssessmentModel implements Serializable{
    private static final String DBG_TAG = "SiteAssessmentModel";
    private static final boolean DBG_ON = false;


    //SiteAssessment Plist Cloud shared preferences key value pairs
    private static final String PLIST_CHANNEL_SCWIZ_CONFIG_CURRENT_VERSION = "customerSCWizConfigurationCurrentVersion";
    /**
     * The same preference key that checkForCloudUpdate reads and getConfigurationFromXML writes as
     * the version of the stored configuration.
     */
    public static final String PLIST_CHANNEL_SITE_CONFIG_CURRENT_VERSION = "customerInitialConfigurationCurrentVersion";




    /**
     * Result codes of getThruApConflict. THRU_AP_CONFLICT_NO_THRU_AP_CONFIG comes back when there
     * is no active config, or when the thru-AP mode and the active sequence's thru-AP flag
     * disagree. A direct session whose sequence is also not thru-AP gets THRU_AP_CONFLICT_NONE.
     */
    public static final int THRU_AP_CONFLICT_NONE = 0; //All good, we have an aband and b band AP
    public static final int THRU_AP_CONFLICT_NO_5G = 1;  //Autoflow doesnt have any 5g APs
    public static final int THRU_AP_CONFLICT_NO_24G = 2; //Autoflows doesnt have any 2.4g APs
    public static final int THRU_AP_CONFLICT_NO_THRU_AP_CONFIG = 3; //Uh oh we are viewing a regular existing session
    public static final int THRU_AP_CONFLICT_NO_5G_AND_24G = 4; //Neither a 5g nor a 2.4g AP is set for the enabled profiles

    /**
     * Name of the private file in the app's files directory that holds the serialized SAConfigs.
     * The constructor and updateLocationList read it, saveModelProtos writes it, and it is deleted
     * when a save fails.
     */
    private static final String SITE_ASSESSMENT_CONFIGS_FILE = "SAConfigs";

    /**
     * Calls adjustDevices whenever device information changes or a device disconnects, so that the
     * last chosen devices are put back.
     */
    private WFAResultListener mListener = new WFAResultListener() {
        @Override
        protected void onDeviceInfoChanged(long timestamp) {
            super.onDeviceInfoChanged(timestamp);
            adjustDevices();
        }

        @Override
        protected void onDeviceDisconnected(FullDeviceInfo args) {
            super.onDeviceDisconnected(args);
            adjustDevices();
        }
    };

    /**
     * Restores the last chosen AP only outside thru-AP mode and only when no AP is selected.
     * Restores the last station only if that station is flagged connected. setAp(null) and
     * setStation(null) keep the last-selected fields, so a cleared choice comes back here unless
     * clearLastAP or clearLastStation ran first. Both restores go through the setters, so
     * onModelChange fires.
     */
    public void adjustDevices(){
        if(!mThruAp && mAp == null && mApLastSelected != null){
            setAp(mApLastSelected);
        }
        if(mStation == null && mStationLastSelected != null &&
                mStationLastSelected.connected){
            setStation(mStationLastSelected);
        }
    }


    /**
     * Listener for the run that sendProtoBuf starts. Its callbacks remove it from WFASIPeer and
     * null this field once test type 128 fails or the state reaches 3, 4 or 5.
     */
    private WFAResultListener mStaListener = null;

    public interface SiteAssessmentModelListener {
        void onModelChange();
        void onProtoSuccess();
        void onProtoError(String error);

        void onMessageUpdate(String message);
    }

    /**
     * mAp is a device chosen directly and is used while mThruAp is false. In thru-AP mode,
     * mCustomerAp24G and mCustomerAp5G are used instead.
     */
    private FullDeviceInfo mAp;
    private FullDeviceInfo mStation;
    /**
     * Last non-null values passed to setAp and setStation. adjustDevices puts them back after
     * device events.
     */
    private FullDeviceInfo mApLastSelected;
    private FullDeviceInfo mStationLastSelected;
    private boolean mThruAp;
    /**
     * Stays 0 when the stored file has no service rate.
     */
    private int mBroadbandServiceRate;
    private SAConfigs mSaConfigs;
    private ArrayList<String> mLocations;
    private SetSiteAssessmentArgs mActiveConfig;
    private String mApLocation;
    private String mStationLocation;
    private boolean mThruApView;


    //Config & Config Bank list for recycler views
    private List<SetSiteAssessmentArgs> mSequences;
    private List<SetSiteAssessmentArgs> mThruApSequences;
    private List<RadioAPConfig> mApConfigs;
    private List<RadioStationConfig> mStationConfigs;
    private SiteAssessmentModelListener mCallback;
    private boolean mIsEditingConfig;
    private boolean mIsEditingProfile;
    /**
     * Customer access points per band. getThruApConflict and sendProtoBuf pair the 24G one with
     * profile band 0 and the 5G one with band 1.
     */
    private ThruCustomerAPConfig  mCustomerAp24G, mCustomerAp5G;
    /**
     * Scan results whose channel lists are checked against the station's region when a run fails.
     */
    private BSSIDScanResult mBSSScanAp24G, mBSSScanAp5G;

    private String mCommonPassphrase;
    private String m24Signal;
    private String m5Signal;
    private String m24Channel;
    private String m5Channel;
    private Context mContext;
    private int mCurrentScreen;
    private int mSelectedSortType;
    private int mSelectedBand;

    /**
     * Reads the whole configs file into a buffer the size of the file and parses it. If the file
     * does not exist, opening the stream throws, the catch swallows it, and the lists stay null.
     * Null lists later make getConfigurationFromXML build fresh lists instead of merging. Stored
     * AP and station serials become device objects only when the device is registered and
     * connected at this moment; otherwise they are null.
     */
    public SiteAssessmentModel(SiteAssessmentModelListener listener, Context context) {
        mCallback = listener;
        mContext = context;
        mCommonPassphrase = null;
        m24Channel = null;
        m24Signal = null;
        m5Channel = null;
        m5Signal = null;

        WFASIPeer.get();

        // Initial sort and band selections, kept only for the screens to read back.
        mSelectedSortType = 1;
        mSelectedBand = 0;
        //deserialize SAConfigs
        try {
            File file = new File(context.getFilesDir(), SITE_ASSESSMENT_CONFIGS_FILE);
            // The length is cast to int. An empty but existing file gives a zero-length array,
            // which parses into an SAConfigs with empty arrays.
            byte[] fileByteArr = new byte[(int) file.length()];
            DataInputStream is = new DataInputStream(new FileInputStream((file)));
            try {
                // readFully either fills the whole array or throws, so a short read never reaches
                // parseFrom.
                is.readFully(fileByteArr);
            } finally {
                is.close();
            }

            mSaConfigs = SAConfigs.parseFrom(fileByteArr);
            // Each array is wrapped in an ArrayList so that mergeSequences and the screens can add
            // and remove entries. saveModelProtos converts the lists back to arrays.
            mSequences = new ArrayList<SetSiteAssessmentArgs>(Arrays.asList(mSaConfigs.configs) );
            mThruApSequences = new ArrayList<SetSiteAssessmentArgs>(Arrays.asList(mSaConfigs.thruApConfigs) );
            mApConfigs = new ArrayList<RadioAPConfig>(Arrays.asList(mSaConfigs.aPConfigs));
            mStationConfigs = new ArrayList<RadioStationConfig>(Arrays.asList(mSaConfigs.stationConfigs));
            mLocations = new ArrayList<String>(Arrays.asList(mSaConfigs.locations));

            mAp = getFedFromSerial(mSaConfigs.apSerial);
            mStation = getFedFromSerial(mSaConfigs.stationSerial);
            if(mStation == null){
            }

            // serviceRate is a boxed field. It is copied only when present, so the int field
            // otherwise keeps its default of 0.
            if(mSaConfigs.serviceRate != null){
                mBroadbandServiceRate = mSaConfigs.serviceRate;
            }

            mActiveConfig = mSaConfigs.activeConfig;
            if(mSaConfigs.apLocation != null){
                mApLocation = mSaConfigs.apLocation;
            }

            if(mSaConfigs.stationLocation != null){
                mStationLocation = mSaConfigs.stationLocation;
            }
            mThruAp = false;
            // The thru-AP mode comes from the extension on the stored active sequence. Without
            // that extension, or without an active sequence, the mode stays false.
            if(mActiveConfig != null && mActiveConfig.hasExtension(SetSiteAssessmentArgsExtension.isThruAp)) {
                mThruAp = mActiveConfig.getExtension(SetSiteAssessmentArgsExtension.isThruAp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the file but replaces only mLocations. Every other in-memory field, including
     * unsaved edits, is left as it is.
     */
    public void updateLocationList() {
        try {
            File file = new File(mContext.getFilesDir(), SITE_ASSESSMENT_CONFIGS_FILE);
            byte[] fileByteArr = new byte[(int) file.length()];
            DataInputStream is = new DataInputStream(new FileInputStream((file)));
            try {
                is.readFully(fileByteArr);
            } finally {
                is.close();
            }

            SAConfigs tmpModel = SAConfigs.parseFrom(fileByteArr);
            mLocations = new ArrayList<String>(Arrays.asList(tmpModel.locations));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the configuration update check first, then resets the screen index to 0 and releases
     * each selected device through WFASIPeer. The customer AP configs are not released here.
     */
    public void clearConnection(){
        checkForCloudUpdate();
        mCurrentScreen = 0;
        if (mAp != null){
            WFASIPeer.get().releaseWFA(mAp);
        }

        if(mStation != null) {
            WFASIPeer.get().releaseWFA(mStation);
        }
    }
    /**
     * The comparison uses the version read at entry. Example: the stored version is "", and the
     * cloud version is "5" with a file. The bundled configuration is applied and stored as "22".
     * Because "" differs from "5", the cloud file is then merged and stored as "5", and the method
     * returns true. With no cloud entries, only the first step runs and false is returned.
     */
    public boolean checkForCloudUpdate() {
        SharedPreferences prefs = mContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String cloudConfigVersion = prefs.getString ("customerInitialConfigurationVersion", "");
        String cloudConfigFile = prefs.getString ("customerInitialConfigurationFile", "");
        String currentConfigVersion = prefs.getString("customerInitialConfigurationCurrentVersion","");

        boolean cloudUpdate = false;
        if(currentConfigVersion.equals("")) { //no configuration stored yet
            getConfigurationFromXML(null, "22");
        }
        if((!cloudConfigVersion.equals("")  && (!cloudConfigFile.equals("")))
                && (!currentConfigVersion.equals(cloudConfigVersion))) {
            getConfigurationFromXML(cloudConfigFile, cloudConfigVersion);
            cloudUpdate = true;
        }
        return cloudUpdate;
    }
    /**
     * Parses the configuration named by cloudFile, which is null on the first run. It merges the
     * result into the existing lists, or adopts the parser's lists when none were loaded. The
     * result is saved, and then the version is recorded so that checkForCloudUpdate does not apply
     * it again. A FileNotFoundException skips both the save and the version update, so the same
     * update is tried again on the next check.
     */
    private void getConfigurationFromXML(String cloudFile, String cloudConfigVersion) {
        SharedPreferences prefs = mContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        try {
            ConfigurationParser parser = new ConfigurationParser(this.mContext, cloudFile);
            if(mSequences != null) {
                mergeSequences(parser);

            }else{
                mSequences = parser.getSequences();
                mThruApSequences = parser.getThruApSequences();
                mApConfigs = parser.getApConfigs();
                mStationConfigs = parser.getStationConfigs();
                mLocations = parser.getLocations();
                // A fresh SAConfigs gives saveModelProtos an object to fill from the adopted
                // lists.
                mSaConfigs = new SAConfigs();
            }
            // Saving comes before the version is recorded, so a version is stored only after the
            // merged lists have been written.
            saveModelProtos();

            if(cloudConfigVersion.equals("")){
                prefs.edit().putString("customerInitialConfigurationCurrentVersion",  "0").apply();
            }else {
                prefs.edit().putString("customerInitialConfigurationCurrentVersion", cloudConfigVersion).apply();
            }
        } catch (FileNotFoundException e) {
            Log.e("SiteAssessmentModel", "Cloud file: " + cloudFile + " not found in files directory");
        }
    }
    /**
     * Merges by name. Each sequence to remove is deleted from the regular list, or from the
     * thru-AP list if the regular list has no match. Each incoming sequence, thru-AP sequence, AP
     * config and station config then replaces any entry with the same name and is appended at the
     * end. Example: existing [A, B] with incoming [B'] gives [A, B']. Locations are taken whole
     * from the parser, not merged.
     */
    private void mergeSequences(ConfigurationParser parser){
        List<SetSiteAssessmentArgs> seqsToRemove = parser.getSequencesToRemove();
        for(SetSiteAssessmentArgs seq: seqsToRemove){
            String sequenceName = seq.name;
            boolean foundSequenceToRemove = false;
            for(SetSiteAssessmentArgs curSeq:mSequences){
                if(curSeq.name.equals(sequenceName)){
                    // Every removal inside a for-each is followed at once by break, so the
                    // iterator is not advanced after the list changes.
                    mSequences.remove(curSeq);
                    foundSequenceToRemove = true;
                    break;
                }
            }
            if(!foundSequenceToRemove){
                for(SetSiteAssessmentArgs curSeq:mThruApSequences){
                    if(curSeq.name.equals(sequenceName)){
                        mThruApSequences.remove(curSeq);
                        break;
                    }
                }
            }
        }

        // A replaced entry moves to the end of its list instead of keeping its position.
        List<SetSiteAssessmentArgs> newSeqs = parser.getSequences();
        for(SetSiteAssessmentArgs seq: newSeqs){
            String sequenceName = seq.name;
            for(SetSiteAssessmentArgs curSeq:mSequences){
                if(curSeq.name.equals(sequenceName)){
                    mSequences.remove(curSeq);
                    break;
                }
            }
            mSequences.add(seq);
        }

        newSeqs = parser.getThruApSequences();
        for(SetSiteAssessmentArgs seq: newSeqs){
            String sequenceName = seq.name;
            for(SetSiteAssessmentArgs curSeq:mThruApSequences){
                if(curSeq.name.equals(sequenceName)){
                    mThruApSequences.remove(curSeq);
                    break;
                }
            }
            mThruApSequences.add(seq);
        }


        List<RadioAPConfig> newRadios = parser.getApConfigs();
        for(RadioAPConfig radioAPConfig: newRadios){
            String radioName = radioAPConfig.name;
            for(RadioAPConfig curRadio:mApConfigs){
                if(curRadio.name.equals(radioName)){
                    mApConfigs.remove(curRadio);
                    break;
                }
            }
            mApConfigs.add(radioAPConfig);
        }

        List<RadioStationConfig> newStaRadios = parser.getStationConfigs();
        for(RadioStationConfig radioStaConfig: newStaRadios){
            String radioName = radioStaConfig.name;
            for(RadioStationConfig curRadio:mStationConfigs){
                if(curRadio.name.equals(radioName)){
                    mStationConfigs.remove(curRadio);
                    break;
                }
            }
            mStationConfigs.add(radioStaConfig);
        }

        mLocations = parser.getLocations();

        // Starts a fresh SAConfigs. saveModelProtos refills it from the in-memory fields, so a
        // stored optional value whose field is null in memory is not carried into the next file.
        mSaConfigs = new SAConfigs();
    }

    /**
     * Finds a registered device by hardware serial number and returns it only if it is also
     * connected. Returns null for a null serial or when nothing matches.
     */
    private FullDeviceInfo getFedFromSerial(String serial){
        if(serial != null){
            DeviceList devs = WFASIPeer.get().getRegisteredDevices();
            for(FullDeviceInfo info : devs.devices){
                if(info.hardware.serialNumber.equals(serial) &&
                        info.connected){
                    return info;
                }
            }
        }
        return null;
    }

    public int getSelectedSortType() {
        return mSelectedSortType;
    }

    public void setSelectedSortType(int sortType) {
        mSelectedSortType = sortType;
    }

    public int getSelectedBand() {
        return mSelectedBand;
    }
    public void setSelectedBand(int leBand) {
        mSelectedBand = leBand;
    }

    /**
     * Returns the live list, so a caller's changes are included in the next saveModelProtos.
     */
    public ArrayList<String> getLocationList() {
        return mLocations;
    }







    //ths appears to be the ap we are doing site assesment on
    public FullDeviceInfo getAp() {
        return mAp;
    }

    public ThruCustomerAPConfig getCustomerAp24G(){
        return mCustomerAp24G;
    }
    public ThruCustomerAPConfig getCustomerAp5G(){
        return mCustomerAp5G;
    }

    /**
     * A non-null AP switches out of thru-AP mode and becomes the last selected AP. Null clears the
     * selection but keeps mApLastSelected, so adjustDevices can restore it.
     */
    public void setAp(FullDeviceInfo ap) {
        if(ap != null){
            mThruAp = false;
            mApLastSelected = ap;
        }
        mAp = ap;

        mCallback.onModelChange();
    }
    public void clearLastAP(){
        mApLastSelected = null;
    }

    /**
     * Setting either customer AP switches into thru-AP mode and notifies the listener. mAp is left
     * unchanged.
     */
    public void setCustomerAp24G(ThruCustomerAPConfig ap) {
        mThruAp = true;
        mCustomerAp24G = ap;
        mCallback.onModelChange();
    }
    public void setCustomerAp5G(ThruCustomerAPConfig ap) {
        mThruAp = true;
        mCustomerAp5G = ap;
        mCallback.onModelChange();
    }
    /**
     * Scan results are kept for the channel check in the run's failure handler. Setting them does
     * not notify the listener.
     */
    public void setBSSScanAp24G(BSSIDScanResult bssScan ) {
        mBSSScanAp24G = bssScan;
    }
    public void setBSSScanAp5G(BSSIDScanResult bssScan ) {
        mBSSScanAp5G = bssScan;
    }
    public BSSIDScanResult getBSSScanAp24G() {
        return mBSSScanAp24G;
    }
    public BSSIDScanResult getBSSScanAp5G() {
        return mBSSScanAp5G;
    }

    /**
     * The passphrase, signal and channel values are stored exactly as given and do not call
     * onModelChange, unlike the device and location setters.
     */
    public void setCommonPassphrase(String passphrase) {
        mCommonPassphrase = passphrase;
    }
    public String getCommonPassPhrase() {
        return mCommonPassphrase;
    }

    public void set24Signal(String signal) {
        m24Signal = signal;
    }

    public String get24Signal() {
        return m24Signal;
    }

    public void set5Signal(String signal) {
        m5Signal = signal;
    }

    public String get5Signal() {
        return m5Signal;
    }
    public void set24Channel(String channel) {
        m24Channel = channel;
    }

    public String get24Channel() {
        return m24Channel;
    }

    public void set5Channel(String channel) {
        m5Channel = channel;
    }

    public String get5Channel() {
        return m5Channel;
    }
    public boolean isThruAp() {
        return mThruAp;
    }

    /**
     * Changing the mode always drops the direct AP, but mApLastSelected survives. adjustDevices
     * can therefore restore that AP on the next device event if the mode is false.
     */
    public void setThruAp(boolean thruAp) {
        mThruAp = thruAp;
        mAp = null;

        mCallback.onModelChange();
    }

    public FullDeviceInfo getStation() {
        return mStation;
    }

    /**
     * Also tells WFASIPeer which device is current: the station's id, or an empty id when the
     * station is cleared. The last non-null station is kept for adjustDevices.
     */
    public void setStation(FullDeviceInfo station) {
        if(station != null){
            mStationLastSelected = station;
            WFASIPeer.get().setCurrentDevice(station.id);
        } else {
            WFASIPeer.get().setCurrentDevice("");
        }
        mStation = station;

        mCallback.onModelChange();
    }

    /**
     * Stops adjustDevices from bringing back the previous station.
     */
    public void clearLastStation(){
        mStationLastSelected = null;
    }

    public int getBroadbandServiceRate() {
        return mBroadbandServiceRate;
    }

    public void setBroadbandServiceRate(int broadbandServiceRate) {
        mBroadbandServiceRate = broadbandServiceRate;

        mCallback.onModelChange();
    }

    public SetSiteAssessmentArgs getActiveConfig() {
        return mActiveConfig;
    }

    /**
     * The same object is changed later by sendProtoBuf, which writes the service rate into its
     * profiles.
     */
    public void setActiveConfig(SetSiteAssessmentArgs activeConfig) {
        mActiveConfig = activeConfig;

        mCallback.onModelChange();
    }

    public String getApLocation() {
        return mApLocation;
    }

    public void setApLocation(String apLocation) {
        mApLocation = apLocation;

        mCallback.onModelChange();
    }

    public String getStationLocation() {
        return mStationLocation;
    }

    public void setStationLocation(String stationLocation) {
        mStationLocation = stationLocation;

        mCallback.onModelChange();
    }

    public void setThruApView(boolean thruApView) {
        mThruApView = thruApView;

        mCallback.onModelChange();
    }

    /**
     * mThruApView is a local 'view' flag for creating/editing a thruap sequence in the
     * appropriate fragments and dialogs,as opposed to mThruAp which indicates a sequence
     * is a thruap sequence.
     * @return mThruApView
     */
    public boolean isViewingThruAp() {
        return mThruApView;
    }

    /**
     * Not reported to the listener. clearConnection resets it to 0.
     */
    public void setCurrentScreen(int currentScreen){
        mCurrentScreen = currentScreen;
    }
    public int getCurrentScreen(){
        return mCurrentScreen;
    }
    /**
     * Example in thru-AP mode with a thru-AP active sequence: the 5G AP is unset, an enabled
     * profile uses band 1, and the 2.4G AP is set. The result is THRU_AP_CONFLICT_NO_5G. If 2.4G
     * were also unset with an enabled band 0 profile, the result would be
     * THRU_AP_CONFLICT_NO_5G_AND_24G.
     */
    public int getThruApConflict(){
        int errorCode = 0;

        // Boolean.TRUE.equals counts an absent extension as false, so this branch runs only when
        // the mode and the sequence's flag agree. When both are false, no band check runs and 0 is
        // returned.
        if(mActiveConfig != null && mThruAp == Boolean.TRUE.equals(mActiveConfig.getExtension(SetSiteAssessmentArgsExtension.isThruAp))){
            if(mThruAp){
                // A band counts as missing only if no customer AP is set for it and some enabled
                // profile uses it. Band 1 is checked against the 5G AP and band 0 against the 2.4G
                // AP.
                if(mCustomerAp5G == null && checkProfilesforBand(mActiveConfig.profiles, 1) &&
                mCustomerAp24G == null && checkProfilesforBand(mActiveConfig.profiles, 0)){
                    errorCode = THRU_AP_CONFLICT_NO_5G_AND_24G;
                }
                else if(mCustomerAp5G == null && checkProfilesforBand(mActiveConfig.profiles, 1)){
                    errorCode = THRU_AP_CONFLICT_NO_5G;

                }else if(mCustomerAp24G == null && checkProfilesforBand(mActiveConfig.profiles, 0)){
                    errorCode = THRU_AP_CONFLICT_NO_24G;
                }
            }

        }else{
            errorCode = THRU_AP_CONFLICT_NO_THRU_AP_CONFIG;
        }
        return errorCode;
    }

    /**
     * Returns true as soon as one profile has the given band and is enabled. An empty array
     * returns false.
     */
    private boolean checkProfilesforBand(SATestProfile[] profiles, int band){
        boolean checked = false;
        for(SATestProfile profile : profiles){
            if (profile.band == band){
                if(profile.enabled){
                    checked = true;
                    break;
                }
            }
        }
        return checked;
    }
    /**
     * These getters return the live lists that saveModelProtos writes out.
     */
    public List<SetSiteAssessmentArgs> getConfigs() {
        return mSequences;
    }

    public List<SetSiteAssessmentArgs> getThruApConfigs() {
        return mThruApSequences;
    }

    public List<RadioAPConfig> getApConfigs() {
        return mApConfigs;
    }

    public List<RadioStationConfig> getStationConfigs() { return mStationConfigs; }

    public void notifyListeners() {
        mCallback.onModelChange();
    }

    public boolean isEditingConfig() {
        return mIsEditingConfig;
    }

    public void setEditingConfig(boolean isEditingConfig) {
        mIsEditingConfig = isEditingConfig;
    }

    public boolean isEditingProfile() {
        return mIsEditingProfile;
    }

    public void setEditingProfile(boolean isEditingProfile) {
        mIsEditingProfile = isEditingProfile;
    }

    /**
     * Serializes into an array of exactly getSerializedSize bytes and needs mActiveConfig to be
     * non-null. If writing throws, the partly filled array is still returned.
     */
    public byte[] getActiveConfigBytes(){
        byte[] outBytes = new byte[mActiveConfig.getSerializedSize()];
        CodedOutputByteBufferNano outputByteBufferNano = CodedOutputByteBufferNano.newInstance(outBytes);
        try {
            mActiveConfig.writeTo(outputByteBufferNano);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outBytes;
    }

    /**
     * Copies the in-memory lists and selections into mSaConfigs, then writes the serialized bytes
     * to the private file, replacing its previous contents. All five lists must be non-null here.
     */
    public void saveModelProtos(){
        try {
            FileOutputStream outputStream = mContext.openFileOutput(SITE_ASSESSMENT_CONFIGS_FILE, Context.MODE_PRIVATE);
            mSaConfigs.configs = mSequences.toArray(new SetSiteAssessmentArgs[mSequences.size()]);
            mSaConfigs.thruApConfigs = mThruApSequences.toArray(new SetSiteAssessmentArgs[mThruApSequences.size()]);
            mSaConfigs.aPConfigs = mApConfigs.toArray(new RadioAPConfig[mApConfigs.size()]);
            mSaConfigs.stationConfigs = mStationConfigs.toArray(new RadioStationConfig[mStationConfigs.size()]);
            mSaConfigs.locations = mLocations.toArray(new String[mLocations.size()]);
            // These optional fields are overwritten only when set in memory, so a value already in
            // mSaConfigs is kept when the field here is null.
            if(mActiveConfig != null) {
                mSaConfigs.activeConfig = mActiveConfig;
            }
            if(mApLocation != null){
                mSaConfigs.apLocation = mApLocation;
            }
            if(mStationLocation != null){
                mSaConfigs.stationLocation = mStationLocation;
            }

            // Always written, and 0 if the rate was never set or loaded.
            mSaConfigs.serviceRate = mBroadbandServiceRate;

            if(mAp != null) {
                // Only serial numbers are stored. The constructor maps them back to devices
                // through getFedFromSerial.
                mSaConfigs.apSerial = mAp.hardware.serialNumber;
            }

            if(mStation != null){
                mSaConfigs.stationSerial = mStation.hardware.serialNumber;
            }
            // The buffer is sized exactly to the message, so writeTo fills it completely.
            byte[] outBytes = new byte[mSaConfigs.getSerializedSize()];
            CodedOutputByteBufferNano outputByteBufferNano = CodedOutputByteBufferNano.newInstance(outBytes);
            mSaConfigs.writeTo(outputByteBufferNano);

            outputStream.write(outBytes);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("SiteAssessmentModel", "SAConfigs save failed! IOException");
            // Deleting the file after a failed save means the next construction finds no file and
            // starts with null lists instead of reading partial content.
            mContext.deleteFile(SITE_ASSESSMENT_CONFIGS_FILE);
        }
    }

    /**
     * Does nothing unless both location names are non-empty, a station is chosen, and a direct AP
     * or at least one customer AP exists. Otherwise it releases the chosen devices, sends a
     * filled-in copy of the active sequence with setupSiteAssessment, and starts the first
     * location with siteAssessmentRunLocation. Any exception along the way calls
     * onProtoError(null) and is rethrown as an IOException.
     */
    public void sendProtoBuf() throws IOException{
        byte[] outBytes;
        try {
            if (mApLocation != null && !mApLocation.equals("") && (
                    mStationLocation != null) && !mStationLocation.equals("") &&
                    mStation != null && (mAp != null || mCustomerAp5G != null || mCustomerAp24G != null)) {
                //release the devices before setting up the assessment
                WFASIPeer.get().releaseWFA(mStation);
                if(mAp != null){
                    WFASIPeer.get().releaseWFA(mAp);
                }

                // The service level is set on the active config itself, which ProgressActivity is
                // handed for the report; the copy below takes it along. The copy is made by writing
                // it out and parsing it back, so the other edits below to the profiles never reach
                // mActiveConfig or the stored sequence lists.
                for (SATestProfile profile : mActiveConfig.profiles) profile.serviceLevel = mBroadbandServiceRate;
                outBytes = new byte[mActiveConfig.getSerializedSize()];
                //copy the active config by serializing and parsing it again
                CodedOutputByteBufferNano pBuffer = CodedOutputByteBufferNano.newInstance(outBytes);
                mActiveConfig.writeTo(pBuffer);
                SetSiteAssessmentArgs curConfigBuilder = new SetSiteAssessmentArgs();
                curConfigBuilder = SetSiteAssessmentArgs.parseFrom(outBytes);
                Long apUuid = null, staUuid;
                byte[] apWifi = null, stationWifi;
                // Only the first 6 bytes of each MAC are used. Arrays.copyOf pads with zeros if
                // the array is shorter.
                staUuid = new Long(mStation.hardware.uuid);
                stationWifi = Arrays.copyOf(mStation.hardware.wifiMAC, 6);
                // Direct mode takes the AP name, uuid and MAC from mAp. Thru-AP mode clears the
                // name and attaches both customer APs, with 5G as the a-band AP and 2.4G as the
                // b-band AP.
                if (!mThruAp) {
                    apWifi = Arrays.copyOf(mAp.hardware.wifiMAC, 6);
                    curConfigBuilder.apname = mAp.label;
                    apUuid = new Long(mAp.hardware.uuid);
                    curConfigBuilder.ap = apUuid;
                    curConfigBuilder.apMAC = Arrays.copyOf(apWifi, 6);

                } else {
                    curConfigBuilder.apname = null;
                    SetSiteAssessmentArgs.CustomerAPConfig customerAPConfig = new SetSiteAssessmentArgs.CustomerAPConfig();
                    customerAPConfig.aBandAP = mCustomerAp5G;
                    customerAPConfig.bBandAP = mCustomerAp24G;
                    curConfigBuilder.thruCustomerAP = customerAPConfig;
                }
                curConfigBuilder.station = staUuid;
                curConfigBuilder.stationMAC = Arrays.copyOf(stationWifi, 6);
                //keep only the enabled profiles
                int count = 0;
                // The array length is the number of enabled profiles, and the loop fills it in
                // order, so both must count the same enabled flags.
                SATestProfile[] enabledProfiles = new SATestProfile[SiteAssessmentUtils.getEnabledProfileCount(curConfigBuilder.profiles)];
                for (SATestProfile profile : curConfigBuilder.profiles) {
                    if (profile.enabled) {
                        // Each threshold is replaced by a new SAThreshold that holds only the
                        // copied max and min.
                        SAThreshold throughput = new SAThreshold();
                        throughput.max = profile.throughputThreshold.max;
                        throughput.min = profile.throughputThreshold.min;
                        profile.throughputThreshold = throughput;

                        SAThreshold rssiThreshold = new SAThreshold();
                        rssiThreshold.max = profile.rssiThreshold.max;
                        rssiThreshold.min = profile.rssiThreshold.min;
                        profile.rssiThreshold = rssiThreshold;

                        SAThreshold overlapThreshold = new SAThreshold();
                        overlapThreshold.max = profile.overlappingThreshold.max;
                        overlapThreshold.min = profile.overlappingThreshold.min;
                        profile.overlappingThreshold = overlapThreshold;

                        SAThreshold onChannelThreshold = new SAThreshold();
                        onChannelThreshold.max = profile.onChannelThreshold.max;
                        onChannelThreshold.min = profile.onChannelThreshold.min;
                        profile.onChannelThreshold = onChannelThreshold;

                        SAThreshold txFailuresThreshold = new SAThreshold();
                        txFailuresThreshold.max = profile.txFailuresThreshold.max;
                        txFailuresThreshold.min = profile.txFailuresThreshold.min;
                        profile.txFailuresThreshold = txFailuresThreshold;

                        SAThreshold phyRateThreshold = new SAThreshold();
                        phyRateThreshold.max = profile.phyRateThreshold.max;
                        phyRateThreshold.min = profile.phyRateThreshold.min;
                        profile.phyRateThreshold = phyRateThreshold;

                        SAThreshold retryThreshold = new SAThreshold();
                        retryThreshold.max = profile.retryThreshold.max;
                        retryThreshold.min = profile.retryThreshold.min;
                        profile.retryThreshold = retryThreshold;

                        // In direct mode, every enabled profile points at the AP's MAC and uuid.
                        // The AP label is used as the SSID, or the localized unknown string when
                        // the label is null.
                        if (!mThruAp) {
                            profile.apconf.bssid = Arrays.copyOf(apWifi, 6);
                            profile.apconf.uuid = apUuid;
                            if (getAp() != null && getAp().label != null) {
                                profile.apconf.ssid = getAp().label;
                            } else {
                                profile.apconf.ssid = mContext.getString(R.string.str_unknown);
                            }

                        } else {
                            // Band 0 takes the 2.4G customer AP and any other band takes the 5G
                            // one. The channel list is derived from that config by
                            // SiteAssessmentUtils.
                            if(profile.band == 0) {
                                profile.customerapconf = mCustomerAp24G;
                                profile.channels = SiteAssessmentUtils.getChannelArray(mCustomerAp24G);
                            } else {
                                profile.customerapconf = mCustomerAp5G;
                                profile.channels = SiteAssessmentUtils.getChannelArray(mCustomerAp5G);
                            }
                        }

                        // Every enabled profile that is sent is marked inCloseout and carries the
                        // station's MAC and uuid.
                        profile.inCloseout = true;

                        profile.staconf.bssid = Arrays.copyOf(stationWifi, 6);
                        profile.staconf.uuid = staUuid;

                        enabledProfiles[count] = profile;
                        ++count;
                    }
                }
                curConfigBuilder.profiles = enabledProfiles;
                //Do break off if error return in onTestFailed.
                mStaListener = new WFAResultListener("SiteAssessment Run First Location") {
                    @Override
                    protected void onTestFailed(String serial, int testType) {
                        super.onTestFailed(serial, testType);
                        if (testType == 128) {
                            WFASIPeer.get().removeListener(mStaListener);
                            mStaListener = null;
                            Boolean validChannelsForThruAp = true;
                            if (mBSSScanAp24G != null && mBSSScanAp24G.channels != null
                                    && !validSiteAssessmentThruApChannels(mBSSScanAp24G.channels)) {
                                validChannelsForThruAp = false;
                            }
                            if (mBSSScanAp5G != null && mBSSScanAp5G.channels != null
                                    && !validSiteAssessmentThruApChannels(mBSSScanAp5G.channels)) {
                                validChannelsForThruAp = false;
                            }
                            if (!validChannelsForThruAp) {
                                mCallback.onProtoError(mContext.getString(R.string.thru_ap_invalid_channel));
                            } else {
                                mCallback.onProtoError(null);
                            }
                        }
                    }

                    @Override
                    protected void onSiteAssessmentStateReady(String wfa_serial, SiteAssessmentState state) {
                        super.onSiteAssessmentStateReady(wfa_serial, state);
                        if (mThruAp) {
                            SiteAssessmentUtils.getThruApDetailedStatusFromEnum(mContext, state);

                            if (state.thruAP == null || state.thruAP.length <= 0) {
                                mCallback.onMessageUpdate(SiteAssessmentUtils.getStateFromEnum(mContext, state.state));
                            } else {
                                for (SiteAssessmentState.ThruAPState thruAPState : state.thruAP) {
                                    if (thruAPState.status != null) {
                                        mCallback.onMessageUpdate(SiteAssessmentUtils.getThruApStatusFromEnum(mContext, thruAPState.status));
                                    }
                                }
                            }
                        } else {
                            mCallback.onMessageUpdate(SiteAssessmentUtils.getStateFromEnum(mContext, state.state));
                        }
                        // States 3, 4 and 5 remove this listener and report success. Any other
                        // state only updates the message.
                        if (state != null && (state.state == 4 || state.state ==3|| state.state ==5)) {
                            WFASIPeer.get().removeListener(mStaListener);
                            mStaListener = null;
                            mCallback.onProtoSuccess();
                        }
                    }
                };

                // The sequence is set up on the station first, then the run is started for the
                // chosen AP and station locations with action 0.
                WFASIPeer.get().setupSiteAssessment(mStation.id, curConfigBuilder);
                SiteAssessmentAction siteAction = new SiteAssessmentAction();
                siteAction.stationLocationName = mStationLocation;
                siteAction.action = 0;
                siteAction.apLocationName = mApLocation;
                WFASIPeer.get().siteAssessmentRunLocation(mStation.id, siteAction);
            }
        }catch (Exception e){
            mCallback.onProtoError(null);
            throw new IOException("SiteAssessmentModel unable to create protocol buffer");
        }
    }

    /**
     * Looks each scanned channel up in the station's region list. Channels not in the list pass.
     * Example: channels {36, 52} where the region gives channel 52 a support value of 2 returns
     * false.
     */
    private Boolean validSiteAssessmentThruApChannels(int[] channels){
        Boolean validChannels = true;
        for (int a5gChannel : channels) {
            for (RegionInformation.ChannelInformation channelInfo : mStation.region.channelInfo) {
                if (channelInfo.channelNum == a5gChannel) {
                    // A support value of null, 0 or 1 passes. break leaves only the inner loop,
                    // but once the result is false it never becomes true again.
                    if (channelInfo.support != null && channelInfo.support != 0 && channelInfo.support != 1) {
                        validChannels = false;
                        break;
                    }
                }
            }
        }
        return validChannels;
    }
}

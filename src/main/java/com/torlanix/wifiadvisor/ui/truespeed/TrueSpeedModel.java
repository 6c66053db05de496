/*
 * Holds the state gathered across the TrueSpeed setup screens. This covers per-band customer AP
 * configs and scan results, signal and channel strings, addressing and server fields, the profile
 * list with its CIR values, and the final configuration. Most members are plain field accessors
 * that keep values only in memory. The station location and location list are also written to the
 * private "Preferences" SharedPreferences through mActivity, so setContext must be called before
 * those methods. The location list is stored there as a JSON array string.
 */
package com.torlanix.wifiadvisor.ui.truespeed;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TrueSpeedModel {

    private StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration mTSConfiguration = null;
    private String mCommonPassphrase = null;
    private BaseActivity mActivity;
    private ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig mCustomerAp24G;
    private ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig mCustomerAp5G;
    /**
     * Initial values of 1 for the sort type and 0 for the band apply until the setters are called.
     */
    private int mSelectedSortType = 1;
    private int mSelectedBand = 0;
    private BSSIDScanResultOuterClass.BSSIDScanResult mBSSScanAp24G;
    private BSSIDScanResultOuterClass.BSSIDScanResult mBSSScanAp5G;
    private String m24Signal = null, m24Channel = null, m5Signal = null, m5Channel = null;
    private String mEthernetWifi;
    private String mLocation = null;
    /**
     * Starts at -1 until a position is set.
     */
    private int mLocationPosition = -1;
    private ArrayList<String> mLocationList = null;
    /**
     * The address and server fields start as empty strings, while mDHCPorStatic and mStaticFields
     * start as null.
     */
    private String mDHCPorStatic=null, mIPAddress = "", mGateway = "", mNetmask = "",
            mDNS = "", mServerName = "", mServerUsername = "",
            mServerPassword = "", mStaticFields;
    private ArrayList<StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile> mProfileList  = new ArrayList<>();
    private String mProfName = null, mUpCIR = null, mDownCIR = null;
    /**
     * Boxed so that null can mean no rate has been set yet.
     */
    private Integer mUpCIRBps = null, mDownCIRBps = null;
    private int mProfilePosition = -1;

    public TrueSpeedModel() {
        // Called for its effect only; the returned value is not kept.
        WFASIPeer.get();
    }

    /**
     * Every preference-backed method dereferences mActivity, so calling them before this method
     * throws a NullPointerException.
     */
    public void setContext(BaseActivity activity){
        mActivity = activity;
    }

    public String getEthernetWifi(){return mEthernetWifi;}
    public void setEthernetWifi(String value){ mEthernetWifi = value;}

    public void setCommonPassphrase(String cp) {
        mCommonPassphrase = cp;
    }

    public String getCommonPassPhrase() {
        return mCommonPassphrase;
    }

    public void setCustomerAp24G(ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig cp24) {
        mCustomerAp24G = cp24;
    }

    public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig getCustomerAp24G() {
        return mCustomerAp24G;
    }

    public void setCustomerAp5G(ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig cp5) {
        mCustomerAp5G = cp5;
    }

    public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig getCustomerAp5G() {
        return mCustomerAp5G;
    }

    /**
     * The 2.4 GHz config wins when both bands are set; null is returned only when both are null.
     */
    public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig getSelectedCustomerAP() {
        return (getCustomerAp24G() == null && getCustomerAp5G() == null)? null :
                (getCustomerAp24G() != null) ? getCustomerAp24G() :
                        getCustomerAp5G();
    }
    /**
     * The band is chosen by which customer AP is set, not by which scan exists. If the 2.4 GHz AP
     * is set but its scan is null, null is returned even when a 5 GHz scan is present.
     */
    public BSSIDScanResultOuterClass.BSSIDScanResult getSelectedBSSIDResult() {
        return (getCustomerAp24G() == null && getCustomerAp5G() == null)? null :
                (getCustomerAp24G() != null) ? getBSSScanAp24G() :
                        getBSSScanAp5G();
    }


    public int getSelectedSortType() {
        return mSelectedSortType;
    }

    public void setSelectedSortType(int mSelectedSortType) {
        this.mSelectedSortType = mSelectedSortType;
    }

    public int getSelectedBand() {
        return mSelectedBand;
    }

    public void setSelectedBand(int mSelectedBand) {
        this.mSelectedBand = mSelectedBand;
    }

    public void setBSSScanAp24G(BSSIDScanResultOuterClass.BSSIDScanResult saveNetwork) {
        this.mBSSScanAp24G = saveNetwork;
    }

    public BSSIDScanResultOuterClass.BSSIDScanResult getBSSScanAp24G() {
        return mBSSScanAp24G;
    }

    public void setBSSScanAp5G(BSSIDScanResultOuterClass.BSSIDScanResult saveNetwork) {
        this.mBSSScanAp5G = saveNetwork;
    }

    public BSSIDScanResultOuterClass.BSSIDScanResult getBSSScanAp5G() {
        return mBSSScanAp5G;
    }

    public void set24Signal(String signal) {
        this.m24Signal = signal;
    }

    public String get24Signal() {
        return m24Signal;
    }

    public void set24Channel(String channel) {
        this.m24Channel = channel;
    }

    public String get24Channel() {
        return m24Channel;
    }

    public void set5Signal(String signal) {
        this.m5Signal = signal;
    }

    public String get5Signal() {
        return m5Signal;
    }

    public void set5Channel(String channel) {
        this.m5Channel = channel;
    }

    public String get5Channel() {
        return m5Channel;
    }

    public String getLocation(){
        return mLocation;
    }

    /** Station Location*/
    public void setLocation(String stationLocation){
        //Store the currently selected location name into preferences
        mLocation = stationLocation;
        SharedPreferences tsStLocPref = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // apply() saves asynchronously; the in-memory mLocation is updated first, so getLocation
        // reflects the change at once.
        tsStLocPref.edit().putString("TSCurrentlySelectedLocation", mLocation).apply();
    }

    public void setLocationPosition(int locPosition){
        mLocationPosition = locPosition;
    }

    public int getLocationPosition(){
        return mLocationPosition;
    }
    /** Station Location ListPreference*/

    public void setLocationList(ArrayList<String> locList){
        //Store all the location names into preferences
        mLocationList = locList;
        // A null list throws here, because storeStringArrayIntoPref calls size() on it.
        storeStringArrayIntoPref(mActivity, "TSLocationListStore", mLocationList);
    }

    public ArrayList<String> getLocationList(){
        // The stored list replaces the in-memory one only when it is non-empty. For example, after
        // setLocationList with an empty list the key is removed, and the in-memory empty list is
        // returned.
        if (getStringArrayFromPref(mActivity, "TSLocationListStore").size() > 0)
            mLocationList = getStringArrayFromPref(mActivity, "TSLocationListStore");
        return mLocationList;
    }

    public void setDHCPorStatic(String DHCPorStatic){
        mDHCPorStatic = DHCPorStatic;
    }

    public String getDHCPorStatic(){
        return (mDHCPorStatic == null) ? null : mDHCPorStatic;
    }

    public void setStaticFields(String staticFields) { mStaticFields = staticFields;  }

    public String getStaticFields() { return mStaticFields; }

    public void setIPAddress(String ipAddress){
        mIPAddress = ipAddress;
    }

    public String getIPAddress(){
        return (mIPAddress == null) ? null : mIPAddress;
    }

    public void setGateway(String gateway){ mGateway = gateway; }

    public String getGateway(){
        return (mGateway == null) ? null : mGateway;
    }

    public void setNetmask(String subnetMask){
        mNetmask = subnetMask;
    }

    public String getNetmask(){
        return (mNetmask == null) ? null : mNetmask;
    }

    public void setDNS(String dns){
        mDNS = dns;
    }

    public String getDNS(){
        return (mDNS == null) ? null : mDNS;
    }

    public void setServerName(String serverName){
        mServerName = serverName;
    }

    public String getServerName(){
        return (mServerName == null) ? null : mServerName;
    }

    public void setServerUsername(String userName){
        mServerUsername = userName;
    }

    public String getServerUsername(){
        return (mServerUsername == null) ? null : mServerUsername;
    }

    public void setServerPassword(String password){
        mServerPassword = password;
    }

    public String getServerPassword(){
        return (mServerPassword == null) ? null : mServerPassword;
    }

    public void setProfileList(ArrayList<StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile> profList){
        mProfileList = profList;
    }

    public ArrayList<StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile> getProfileList(){
        return mProfileList;
    }

    public void setProfileName(String profileName){ // Profile setName
        mProfName = profileName;
    }

    public String getProfileName(){  // Profile getName
        return (mProfName == null) ? null : mProfName;
    }

    public void setUpCIR(String upCIR){
        mUpCIR = upCIR;
    }

    public String getUpCIR(){
        return mUpCIR;
    }

    public void setDownCIR(String downCIR){
        mDownCIR = downCIR;
    }

    public String getDownCIR(){
        return mDownCIR;
    }

    public void setUpCIRBps(Integer upCIRBps){
        mUpCIRBps = upCIRBps;
    }

    public Integer getUpCIRBps(){
        return mUpCIRBps;
    }

    public void setDownCIRBps(Integer downCIRBps){
        mDownCIRBps = downCIRBps;
    }

    public Integer getDownCIRBps(){
        return mDownCIRBps;
    }

    public void setProfilePosition(int prof){
        mProfilePosition = prof;
    }

    public int getProfilePosition(){
        return mProfilePosition;
    }

    public void setTrueSpeedConfiguration(StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration config) {
        this.mTSConfiguration = config;
    }

    public StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration getTrueSpeedConfiguration() {
        return this.mTSConfiguration;
    }

    private void storeStringArrayIntoPref(Context context, String name, ArrayList<String> array) {
        // Uses the same "Preferences" file that setLocation writes to.
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        JSONArray jArray = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            jArray.put(array.get(i));
        }

        // Passing null to putString removes the key, so an empty list leaves nothing stored rather
        // than "[]".
        if (!array.isEmpty()) {
            editor.putString(name, jArray.toString());
        } else {
            editor.putString(name, null);
        }
        editor.apply();
    }

    private ArrayList<String> getStringArrayFromPref(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The stored text is a JSON array, for example ["Lobby","Office"], which yields a
        // two-element list.
        String json = preferences.getString(name, null);
        ArrayList<String> array = new ArrayList<>();

        if (json != null)
        {
            try
            {
                JSONArray a = new JSONArray(json);

                for (int i = 0; i < a.length(); i++)
                {
                    // optString returns an empty string instead of throwing when an entry is
                    // missing.
                    String location = a.optString(i);
                    array.add(location);
                }
            }
            catch (JSONException e)
            {
            }
        }

        return array;
    }
}

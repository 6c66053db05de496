/*
 * Stand-in for the native library wfasipeer behind WFASIPeer: a Robolectric shadow that answers each native
 * method of WFASIPeer the way the device side would, with protobuf-nano bytes of the types the Java side
 * parses, from the simulated devices and radio environment of the stand-ins beside it.
 */
package com.torlanix.stubs;

import android.content.Context;
import android.support.v4.content.FileProvider;

import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobManagerDatabaseHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

@Implements(value = WFASIPeer.class, isInAndroidSdk = false)
public class ShadowWFASIPeer {

    @Resetter
    public static void reset() {
        // Each test is a new app process: a new peer and job database, and devices as they power up.
        ReflectionHelpers.setStaticField(WFASIPeer.class, "mSingleton", null);
        ReflectionHelpers.setStaticField(JobManagerDatabaseHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(JobDataSource.class, "listDBRef", new ArrayList<JobDataSource>());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // roots of the last test's dirs
        DeviceStandIn.reset();
        RadioStandIn.reset();
        SmartChannelStandIn.reset();
        SiteAssessmentStandIn.reset();
        TrueSpeedStandIn.reset();
        AppHost.reset();
    }

    @Implementation
    protected long allocNativeObject(Context context, String filesDir, String language) {
        return 1;
    }

    // ---- devices ----

    @Implementation
    protected byte[] nativeGetRegisteredDevices(long pointer) {
        return DeviceStandIn.get().registeredDevices();
    }

    @Implementation
    protected byte[] nativeGetUnregisteredDevices(long pointer) {
        return DeviceStandIn.get().unregisteredDevices();
    }

    @Implementation
    protected byte[] nativeGetCurrentDevice(long pointer) {
        return DeviceStandIn.get().currentDevice();
    }

    @Implementation
    protected void nativeSetCurrentDevice(long pointer, String id) {
        DeviceStandIn.get().setCurrent(id);
    }

    @Implementation
    protected void nativeReleaseWFA(long pointer, String id) {
        DeviceStandIn.get().release(id);
    }

    @Implementation
    protected void nativeRegisterDevice(long pointer, String id, String label) {
        DeviceStandIn.get().register(id, label);
    }

    @Implementation
    protected void nativeUnregisterDevice(long pointer, String id) {
        DeviceStandIn.get().unregister(id);
    }

    @Implementation
    protected void nativeSetPowerOffTimeout(long pointer, String id, int minutes) {
        DeviceStandIn.get().setPowerOffTimeout(id, minutes);
    }

    // ---- single-ended scans (passive band scan, trend, spectral) from the simulated radio environment ----

    @Implementation
    protected void nativeRunPassiveBandScan(long pointer, String id, byte[] bytes, int len) {
        RadioStandIn.runPassiveBandScan(id, bytes);
    }

    @Implementation
    protected void nativeRunTrend(long pointer, String id, byte[] bytes, int len) {
        RadioStandIn.runTrend(id, bytes);
    }

    @Implementation
    protected void nativeRunSpectral(long pointer, String id, byte[] bytes, int len) {
        RadioStandIn.runSpectral(id, bytes);
    }

    @Implementation
    protected void nativeResetMaxHold(long pointer, String id, byte[] bytes, int len) {
        RadioStandIn.resetMaxHold(id, bytes);
        SmartChannelStandIn.resetMaxHold(id, bytes);
    }

    @Implementation
    protected int[] nativeGetCurrentChannels(long pointer) {
        return RadioStandIn.currentChannels();
    }

    @Implementation
    protected void nativeSetCurrentChannels(long pointer, int[] channels) {
        RadioStandIn.setCurrentChannels(channels);
    }

    @Implementation
    protected byte[] nativeGetCurrentBSS(long pointer) {
        return RadioStandIn.currentBSS();
    }

    @Implementation
    protected void nativeSetCurrentBSS(long pointer, byte[] bssid, int len) {
        RadioStandIn.setCurrentBSS(bssid);
    }

    @Implementation
    protected byte[] nativeGetCurrentPartialScanResults(long pointer, int band, int sortType) {
        return RadioStandIn.partialScanResults(band, sortType);
    }

    @Implementation
    protected byte[] nativeGetCurrentPassiveScanResults(long pointer, int sortType) {
        return RadioStandIn.passiveScanResults(sortType);
    }

    @Implementation
    protected byte[] nativeGetCurrentDetailedScanResults(long pointer) {
        return RadioStandIn.detailedScanResults();
    }

    @Implementation
    protected byte[] nativeGetInterfererList(long pointer, String id, int band) {
        return RadioStandIn.interfererList(id, band);
    }

    @Implementation
    protected byte[] nativeGetBandwidthGroups(long pointer, String id, int band, int width, int mode) {
        // Every caller passes (band, bandwidth, mode) in the places the native declaration names
        // (country_code, type, band).
        return RadioStandIn.bandwidthGroups(id, band, width, mode);
    }


    // ---- the Smart Channel Wizard ----

    @Implementation
    protected void nativeRunSCWTracker(long pointer, String id, byte[] bytes, int len) {
        SmartChannelStandIn.runTracker(id, bytes);
    }

    @Implementation
    protected void nativeSCWConcentrate(long pointer, String id, byte[] bytes, int len) {
        SmartChannelStandIn.concentrate(id, bytes);
    }

    @Implementation
    protected void nativeSCWSpectral(long pointer, String id, byte[] bytes, int len) {
        SmartChannelStandIn.spectral(id, bytes);
    }

    @Implementation
    protected void nativeMarkSCWTrend(long pointer, String id, byte[] bytes, int len) {
        SmartChannelStandIn.markTrend(id, bytes);
    }

    @Implementation
    protected void nativeMarkSCWSpectral(long pointer, String id, byte[] bytes, int len, int markerPos) {
        SmartChannelStandIn.markSpectral(id, bytes, markerPos);
    }

    @Implementation
    protected byte[] nativeGetLocationList(long pointer) {
        return SmartChannelStandIn.locationList();
    }

    @Implementation
    protected void nativeAddLocation(long pointer, String locationName) {
        SmartChannelStandIn.addLocation(locationName);
    }

    @Implementation
    protected void nativeDeleteLocation(long pointer, String locationName) {
        SmartChannelStandIn.deleteLocation(locationName);
    }

    @Implementation
    protected void nativeStartSCWSoak(long pointer, String locationName) {
        SmartChannelStandIn.startSoak(locationName);
    }

    @Implementation
    protected void nativeStopSCWSoak(long pointer, String locationName) {
        SmartChannelStandIn.stopSoak(locationName);
    }

    @Implementation
    protected void nativeGenerateSCWReport(long pointer, String id, byte[] bytes, int len) {
        SmartChannelStandIn.generateReport(id, bytes);
    }

    @Implementation
    protected byte[] nativeGetCurrentSCWTrackerResults(long pointer) {
        return SmartChannelStandIn.trackerResults();
    }

    @Implementation
    protected byte[] nativeGetCurrentSCWTrendResults(long pointer) {
        return SmartChannelStandIn.trendResults();
    }


    // ---- two-ended site assessment ----

    @Implementation
    protected void nativeSetupSiteAssessment(long pointer, String id, byte[] bytes, int len) {
        SiteAssessmentStandIn.setup(id, bytes);
    }

    @Implementation
    protected void nativeSARunLocation(long pointer, String id, byte[] bytes, int len) {
        SiteAssessmentStandIn.runLocation(id, bytes);
    }

    @Implementation
    protected void nativeGenerateSAReport(long pointer, String id, byte[] xmlBytes, int xmlLen, byte[] pdfBytes, int pdfLen) {
        SiteAssessmentStandIn.generateReport(id, xmlBytes, pdfBytes);
    }

    @Implementation
    protected byte[] nativeGetSAState(long pointer) {
        return SiteAssessmentStandIn.state();
    }

    @Implementation
    protected byte[] nativeGetSiteAssessmentResults(long pointer) {
        return SiteAssessmentStandIn.results();
    }

    @Implementation
    protected void nativeSAGetBestChannels(long pointer, String id, byte[] bytes, int len) {
        SiteAssessmentStandIn.bestChannels(id, bytes);
    }

    @Implementation
    protected void nativeSAGetThruAPRecs(long pointer, String id, byte[] bytes, int len) {
        SiteAssessmentStandIn.thruApRecommendations(id, bytes);
    }


    // ---- TrueSpeed ----

    @Implementation
    protected byte[] nativeSetTrueSpeedArgs(long pointer, String id, byte[] bytes, int len) {
        return TrueSpeedStandIn.setArgs(id, bytes);
    }

    @Implementation
    protected byte[] nativeGetTrueSpeedArgs(long pointer, String id) {
        return TrueSpeedStandIn.args(id);
    }

    @Implementation
    protected boolean nativeRunTrueSpeed(long pointer, String id) {
        return TrueSpeedStandIn.run(id);
    }

    @Implementation
    protected byte[] nativeGetTrueSpeedGUI(long pointer) {
        return TrueSpeedStandIn.gui();
    }

    @Implementation
    protected void nativeSetStandaloneTrueSpeedConfigs(long pointer, byte[] bytes, int len) {
        TrueSpeedStandIn.setConfigs(bytes);
    }

    @Implementation
    protected byte[] nativeGetStandaloneTrueSpeedConfigs(long pointer) {
        return TrueSpeedStandIn.configs();
    }

    @Implementation
    protected void nativeAbortTrueSpeed(long pointer, String id) {
        TrueSpeedStandIn.abort(id);
    }

    @Implementation
    protected void nativeGenerateTSReport(long pointer, byte[] bytes, int len) {
        TrueSpeedStandIn.generateReport(bytes);
    }


    // ---- device information, firmware upgrade and device options ----

    @Implementation
    protected void nativeGetOssInfo(long pointer, String id) {
        DeviceStandIn.get().ossInfo(id);
    }

    @Implementation
    protected void nativeUpgradeWFA(long pointer, String id, String path) {
        DeviceStandIn.get().upgrade(id, path);
    }

    @Implementation
    protected void nativeEnableDevice(long pointer, byte[] bytes, int len) {
        DeviceStandIn.get().enableDevice(bytes);
    }

    @Implementation
    protected void nativeSetChannelMode(long pointer, boolean onEleven) {
        DeviceStandIn.get().setChannelMode(onEleven);
    }
}

/*
 * Serves as the base class for objects that receive results pushed by WFASIPeer: each constructor
 * registers the new object with the peer, and every callback is an empty default, so subclasses
 * override only the events they need. Registration happens in the base constructor, so the peer
 * holds the object before any subclass field initializer or constructor body has run, and nothing
 * here unregisters it. The callbacks carry a device serial with a timestamp or a protobuf message;
 * when they fire is decided by the peer.
 */
package com.torlanix.wifiadvisor.commonnative;

import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudGUI;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass.GetRecsForSAConfig;
import com.torlanix.wifiadvisor.protobufs.nano.JobOuterClass.JobExportStatus;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo;
import com.torlanix.wifiadvisor.protobufs.nano.OptionsOuterClass.Options;
import com.torlanix.wifiadvisor.protobufs.nano.OssInfoReplyOuterClass.OssInfoReply;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.SAChannelScoreResl;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass.SCWizReport;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReplyOuterClass.SiteAssessmentReply;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentReport;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedRealtimeThroughput;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedState;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StartStandaloneTrueSpeedReply;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass.StrataSyncUser;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass.TrueSpeedReport;
import com.torlanix.wifiadvisor.protobufs.nano.UploadUpgradeCompleteReplyOuterClass.UploadUpgradeCompleteReply;

public class WFAResultListener {
    /**
     * Only exposed through getName(); the no-argument constructor keeps this default.
     */
    private String mName = "Generic Result Listener";
    /**
     * Both constructors register, so every instance, including anonymous subclasses such as the
     * one in WFAPassiveScan, is subscribed as soon as it is created.
     */
    public WFAResultListener() {
        WFASIPeer.get().addListener(this);
    }
    public WFAResultListener(String name) {
        mName = name;
        WFASIPeer.get().addListener(this);
    }

    public String getName() { return mName; }
    /**
     * Empty defaults: an event a subclass does not override is ignored, and an override that calls
     * super, as WFAPassiveScan does for onPassiveBandScanUpdate, loses nothing.
     */
    protected void onSpectralUpdate(String serial, long timestamp, SpectralData args) {}
    protected void onPartialPassiveScanUpdated(String serial, long timestamp) { }
    protected void onPassiveBandScanUpdate(String serial, long timestamp) { }
    protected void onDetailedScanResultsReady(String serial, long timestamp) { }
    protected void onTrackerSignalUpdate(String serial, long timestamp, TrackedBSSIDSignal args) { }
    protected void onSCWTrackerResultsReady(String wfa_serial, long timestamp) { }
    protected void onSCWTrendResultsReady(String wfa_serial, long timestamp) { }
    protected void onSCWReportReady(String wfa_serial, SCWizReport report) { }
    protected void onSiteAssessmentStateReady(String wfa_serial, SiteAssessmentState state) { }
    /**
     * Receives four SiteAssessmentReport messages in one call; this class tells them apart only by
     * parameter name.
     */
    protected void onSiteAssessmentReportReady(String wfa_serial,
                                               SiteAssessmentReport xml,
                                               SiteAssessmentReport detailed,
                                               SiteAssessmentReport customer,
                                               SiteAssessmentReport json) { }
    protected void onSiteAssessmentResultsReady(String wfa_serial, long timestamp) { }
    protected void onSiteAssessmentThruAPRecsReady(String wfa_serial, GetRecsForSAConfig res) { }
    protected void onSiteAssessmentBestChannels(String wfa_serial, SAChannelScoreResl res) { }
    protected void onSiteAssessmentRunStatus(String wfa_serial, SiteAssessmentReply reply) { }
    protected void onDeviceInfoChanged(long timestamp) { }
    protected void onDeviceDisconnected(FullDeviceInfo args) { }
    protected void onTestFailed(String wfa_serial, int detailedTestType) {}
    protected void onWFAFatalError(String wfa_serial) {}
    protected void onUpgradeStatusUpdate(String serial, float percentComplete) {}
    protected void onUpgradeComplete(String wfa_serial, UploadUpgradeCompleteReply args) {}
    /**
     * The callbacks from here on are public, so code outside this package that is not a subclass
     * can call them directly; the ones above are protected.
     */
    public void onGotOssInfo(String wfa_serial, OssInfoReply data) {}
    public void onSetTruespeedArgsReply(String wfa_serial, StandaloneTrueSpeedConfigurationValidation reply) { }
    public void onStartTruespeedReply(String wfa_serial, StartStandaloneTrueSpeedReply state) { }
    public void onTruespeedState(String wfa_serial, StandaloneTrueSpeedState State) { }
    public void onTruespeedRTTThruput(String wfa_serial,StandaloneTrueSpeedRealtimeThroughput tput) { }
    public void onTruespeedConfigsChanged(StandaloneTrueSpeedConfigs tsconfigs) { }
    public void onTrueSpeedGUI(StandaloneTrueSpeedGUI gui) {}
    public void onGotTSReport(TrueSpeedReport report) {}
    public void onGotCloudGUIUpdate(CloudGUI cloudGUI) {}
    public void onGotFirmwareUpdate(WFAFirmwareInfo fwInfo) { }
    public void onGotUserInfoUpdate(StrataSyncUser user) { }
    public void onGotOptionUpdate(Options options) { }
    public void onGotJobExportStatus(JobExportStatus jobStatus) {}
}

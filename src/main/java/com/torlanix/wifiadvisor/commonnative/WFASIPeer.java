/*
 * Bridges the app to a native engine that runs Wi-Fi scans, spectral captures, the SCW tracker and
 * trend, site assessments, TrueSpeed and device upgrades, through one lazily created singleton.
 * Outbound calls serialize a nano protobuf argument into a byte array of exactly its serialized
 * size and pass it to a native method together with nativePointer, the handle allocNativeObject
 * returns in the constructor. Getters turn native byte arrays back into messages and return null
 * when parsing fails or the array is null. Native results come back through private static methods
 * that repost to the main looper, parse the payload and forward it to the shared
 * WFAResultListeners. Cloud settings are kept in two protobuf files in the app files directory and
 * applied through Cirrusly, which shares the same listener set.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.torlanix.wifiadvisor.WiFiAdvisorApplication;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass.BSSIDScanResultLite;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass.BSSTrendResult;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudGUI;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudSettings;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.FTPAuth;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.FTPHTTPSAuthStatus;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.StrataSyncAuth;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.StratasyncAuthStatus;
import com.torlanix.wifiadvisor.protobufs.nano.CreateSCWizReportArgOuterClass.CreateSCWizReportArg;
import com.torlanix.wifiadvisor.protobufs.nano.DetailedScanResultOuterClass.DetailedScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass.DeviceList;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass.GetRecsForSAConfig;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs;
import com.torlanix.wifiadvisor.protobufs.nano.JobOuterClass.JobData;
import com.torlanix.wifiadvisor.protobufs.nano.LocationListOuterClass.LocationList;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceNetworkOuterClass.MobileDeviceNetwork;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass.MobileDevice;
import com.torlanix.wifiadvisor.protobufs.nano.OssInfoReplyOuterClass.OssInfoReply;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass.BandwidthGroups;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass.RegionInformation.InterferTypeList;
import com.torlanix.wifiadvisor.protobufs.nano.ResetMaxHoldSpectralOuterClass.ResetMaxHold;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.SAChannelScoreArg;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.SAChannelScoreResl;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass.SCWizReport;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass.SCWizReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentActionOuterClass.SiteAssessmentAction;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReplyOuterClass.SiteAssessmentReply;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentPdfReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentReport;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentXmlReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StartStandaloneTrueSpeedReply;
import com.torlanix.wifiadvisor.protobufs.nano.StartDetailedScanArgOuterClass.StartDetailedScanArg;
import com.torlanix.wifiadvisor.protobufs.nano.StartPassiveScanArgOuterClass.StartPassiveScanArg;
import com.torlanix.wifiadvisor.protobufs.nano.StartSpectralArgOuterClass.StartSpectralArg;
import com.torlanix.wifiadvisor.protobufs.nano.TrackBSSIDArgOuterClass.TrackBSSIDArg;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDConcentrateArgOuterClass.TrackedBSSIDConcentrateArg;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass.TrueSpeedReport;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass.TrueSpeedReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.UploadUpgradeCompleteReplyOuterClass.UploadUpgradeCompleteReply;
import com.torlanix.wifiadvisor.stratasync.Cirrusly;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class WFASIPeer {
  /**
   * Sort orders passed as plain ints to the native passive and partial scan getters;
   * getCurrentPassiveScanResults() with no argument passes WFA_SORT_TYPE_SIGNAL.
   */
  public static final int WFA_SORT_TYPE_NAME = 0;
  public static final int WFA_SORT_TYPE_SIGNAL = 1;
  public static final int WFA_SORT_TYPE_CHANNEL = 2;

  /**
   * Cloud-side helper built in the constructor with the same mListeners, so its events and the
   * native callbacks reach one listener set.
   */
  private Cirrusly mCirrusly;
  private final String TAG = "WFASIPeer";

  /**
   * False until setCloudSettings has run once; setCloudSettings uses it to pick whether the
   * communicator switch happens before or after the settings file is written.
   */
  private boolean mInitializedSettings = false;
  /**
   * Fan-out target for every native callback in this class; addListener and removeListener change
   * it directly.
   */
  private WFAResultListeners mListeners = new WFAResultListeners();
  /**
   * Handle from allocNativeObject; every native call below takes it as its first argument, so it
   * must be set before any of them runs.
   */
  private long nativePointer;

  /**
   * Created on the first get() call; the callback bridges also resolve the instance through get().
   */
  private static WFASIPeer mSingleton = null;
  private WFASIPeer() {
    // The native side only knows French and English; anything else falls back to English.
    Locale def = Locale.getDefault();
    String language = "en";
    // The language codes are compared, not whole locales, so a regional variant still matches:
    // fr_CA gives "fr" and selects French, while de_DE gives "de" and keeps "en".
    if (def.getLanguage().equals(new Locale("fr").getLanguage()) )
    {
      language = "fr";
    }else {
      language = "en";
    }
    // The native side gets the files directory with a trailing slash, while Cirrusly on the next
    // line gets the same path without one.
    nativePointer = allocNativeObject(WiFiAdvisorApplication.get().getApplicationContext(),
                                      WiFiAdvisorApplication.get().getBaseContext().getFilesDir().toString() + "/",
                                      language);
    // Cirrusly receives mListeners, so cloud events go to the same listeners as native results.
    mCirrusly = new Cirrusly(mListeners, WiFiAdvisorApplication.get().getBaseContext().getFilesDir().toString());
  }
  public void initialize(){
    WiFiAdvisorApplication.get();
  }

  /**
   * Lazily constructs the instance; the first call allocates the native object and creates
   * Cirrusly, so it is the point at which the native engine starts up.
   */
  public static WFASIPeer get(){
    if (mSingleton == null){
      mSingleton = new WFASIPeer();
    }
    return mSingleton;
  }

  /**
   * Listeners are held in mListeners; each callback below forwards to every listener registered
   * there at delivery time.
   */
  public void addListener(WFAResultListener listener){
    this.mListeners.addListener(listener);
  }
  public void removeListener(WFAResultListener listener){
    this.mListeners.removeListener(listener);
  }
  //==========================JNI CALLBACKS===================
  private void onSpectralData(String full_device_info_id, long timeStamp, byte[] spectralData) {
    // The payload is parsed on the main thread after the post; if parsing fails the sample is
    // dropped without notifying listeners.
    try {
      SpectralData spectral = SpectralData.parseFrom(spectralData);
      if (spectral != null) {
        this.mListeners.onSpectralData(full_device_info_id, timeStamp, spectral);
      }
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  /**
   * Nothing in this class calls this static method from Java, so it is reached through JNI,
   * possibly off the main thread; it captures the arguments and posts them to the main looper, so
   * listeners always run on the main thread in posting order.
   */
  private static void spectralResultsReady(final String full_device_info_id, final long timeStamp, final byte[] spectralData) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSpectralData(full_device_info_id, timeStamp, spectralData);
      }
    });
  }
  /**
   * Only the device id and timestamp arrive; listeners must pull the data with
   * getCurrentPartialScanResult.
   */
  private void onPartialPassiveReady(String full_device_info_id, long timeStamp) {
    this.mListeners.onPartialPassiveScanUpdated(full_device_info_id, timeStamp);
  }
  private static void partialPassiveResults(final String full_device_info_id, final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onPartialPassiveReady(full_device_info_id, timeStamp);
      }
    });
  }
  /**
   * Notification only; the band scan itself is fetched afterwards with
   * getCurrentPassiveScanResults.
   */
  private void onPassiveResultsReady(String full_device_info_id, long timeStamp) {
    this.mListeners.onPassiveBandScanUpdate(full_device_info_id, timeStamp);
  }
  private static void passiveResultsReady(final String full_device_info_id, final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onPassiveResultsReady(full_device_info_id, timeStamp);
      }
    });
  }
  /**
   * Notification only; the data is fetched with getCurrentDetailedScanResults.
   */
  private void onDetailedScanResultsReady(String full_device_info_id, long timeStamp) {
    this.mListeners.onDetailedScanResultsReady(full_device_info_id, timeStamp);
  }

  private static void detailedScanResultReady(final String full_device_info_id, final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onDetailedScanResultsReady(full_device_info_id, timeStamp);
      }
    });
  }
  /**
   * Unlike onSpectralData, no null check follows the parse, so a parsed signal is always
   * forwarded; a parse error drops it silently.
   */
  private void onTrackerSignal(String full_device_info_id, long timeStamp, byte[] signalData) {
    try {
      TrackedBSSIDSignal signal = TrackedBSSIDSignal.parseFrom(signalData);
      this.mListeners.onTrackerSignalUpdate(full_device_info_id, timeStamp, signal);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void scwTrackerSignal(final String full_device_info_id, final long timeStamp, final byte[] signalData) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onTrackerSignal(full_device_info_id, timeStamp, signalData);
      }
    });
  }
  /**
   * Notification only; the tracker data is fetched with getCurrentSCWTrackerResults.
   */
  private void onSCWTrackerResultsReady(String full_device_info_id, long timeStamp) {
    this.mListeners.onSCWTrackerResultsReady(full_device_info_id, timeStamp);
  }
  private static void scwTrackerResultsReady(final String full_device_info_id, final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSCWTrackerResultsReady(full_device_info_id, timeStamp);
      }
    });
  }
  /**
   * Notification only; the trend data is fetched with getCurrentSCWTrendResults.
   */
  private void onSCWTrendResultsReady(String dev_id, long timeStamp) {
    this.mListeners.onSCWTrendResultsReady(dev_id, timeStamp);
  }
  private static void scwTrendResultsReady(final String dev_id, final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSCWTrendResultsReady(dev_id, timeStamp);
      }
    });
  }
  /**
   * Delivers the report produced by generateSCWReport; an unparsable payload is dropped without a
   * listener call.
   */
  private void onSCWReportReady(String full_device_info_id, byte[] reportData) {
    try {
      SCWizReport report = SCWizReport.parseFrom(reportData);
      if (report != null) {
        this.mListeners.onSCWReportReady(full_device_info_id, report);
      }
    } catch (InvalidProtocolBufferNanoException e){
    }
  }
  private static void scwReportReady(final String full_device_info_id, final byte[] reportData) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSCWReportReady(full_device_info_id, reportData);
      }
    });
  }
  /**
   * Listeners are told first, then Cirrusly receives a freshly fetched registered-device list,
   * which is null if the native list fails to parse.
   */
  private void onDeviceInfoChanged(long timeStamp) {
    this.mListeners.onDeviceInfoChanged(timeStamp);
    this.mCirrusly.updateModules(this.getRegisteredDevices());

    DeviceList unregList = this.getUnregisteredDevices();
    if (unregList != null) for (FullDeviceInfo dev : unregList.devices) {
      if (dev.hardware != null && dev.software != null) {
      }
    }
    DeviceList regList = this.getRegisteredDevices();
    if (regList != null) for (FullDeviceInfo dev : regList.devices) {
      if (dev.hardware != null && dev.software != null) {
      }
    }

    Log.d(TAG, "Device Info Changed!");
  }

  private static void deviceInfoChanged(final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onDeviceInfoChanged(timeStamp);
      }
    });
  }

  /**
   * The catch is for IOException, which also covers InvalidProtocolBufferNanoException from
   * parseFrom; a bad payload means no disconnect event.
   */
  private void onDeviceDisconnected(byte[] fullDeviceData) {
    try {
      FullDeviceInfo info = FullDeviceInfo.parseFrom(fullDeviceData);
      Log.e(TAG, "Device Disconnected: " + info.software);
      this.mListeners.onDeviceDisconnected(info);
    } catch (IOException e) {
    }
  }
  private static void deviceDisconnected(final byte[] fullDeviceData) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onDeviceDisconnected(fullDeviceData);
      }
    });
  }
  /**
   * The test type int is forwarded unchanged from native to listeners; only the log adds text.
   */
  private void onTestFailed(final String full_device_info_id, final int detailedTestType) {
    Log.e(TAG, "TEST FAILED!!! Type: " + detailedTestType);
    this.mListeners.onTestFailed(full_device_info_id, detailedTestType);
  }
  private static void testFailed(final String full_device_info_id, final int detailedTestType) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onTestFailed(full_device_info_id, detailedTestType);
      }
    });
  }
  /**
   * Forwards only the device id; no state in this class is reset here.
   */
  private void onWFAFatalError(String full_device_info_id) {
    mListeners.onWFAFatalError(full_device_info_id);
  }
  private static void wfaFatalError(final String full_device_info_id) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onWFAFatalError(full_device_info_id);
      }
    });
  }
  /**
   * percentComplete is a fraction: 0.42 logs as "42.0%", while listeners receive 0.42 unchanged.
   */
  private void onUpgradeStatusUpdate(String full_device_info_id, float percentComplete) {
    Log.e(TAG, "Upgrade Progress: " + (percentComplete * 100.0f) + "%");
    this.mListeners.onUpgradeStatusUpdate(full_device_info_id, percentComplete);
  }
  private static void upgradeStatusUpdate(final String full_device_info_id, final float percentComplete) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onUpgradeStatusUpdate(full_device_info_id, percentComplete);
      }
    });
  }
  /**
   * The reply payload carries the native upgrade outcome; if it fails to parse, listeners never
   * hear that the upgrade finished.
   */
  private void onUpgradeComplete(String full_device_info_id, byte[] uploadArgs) {
    Log.e(TAG, "Upgrade Complete!");
    try {
      UploadUpgradeCompleteReply reply = UploadUpgradeCompleteReply.parseFrom(uploadArgs);
      this.mListeners.onUpgradeComplete(full_device_info_id, reply);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void upgradeComplete(final String full_device_info_id, final byte[] uploadArgs) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onUpgradeComplete(full_device_info_id, uploadArgs);
      }
    });
  }
  /**
   * The serial received here is passed on as the device id argument of onGotOssInfo and from there
   * to listeners; this is the reply to getOssInfo.
   */
  private static void gotOssInfo(final String wfa_serial, final byte[] reply) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onGotOssInfo(wfa_serial, reply);
      }
    });
  }
  private void onGotOssInfo(String full_device_info_id, byte[] reply) {
    Log.e(TAG, "Got Oss Info!");
    try {
      OssInfoReply data = OssInfoReply.parseFrom(reply);
      mListeners.onGotOssInfo(full_device_info_id, data);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }

  /**
   * Pushes the site assessment state; the same message can be pulled at any time with
   * getSiteAssessmentState.
   */
  private void onSiteAssessmentStateReady(String id, byte[] saState) {
    try {
      SiteAssessmentState state = SiteAssessmentState.parseFrom(saState);
      this.mListeners.onSiteAssessmentStateReady(id, state);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void siteAssessmentStateReady(final String id, final byte[] saState) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSiteAssessmentStateReady(id, saState);
      }
    });
  }
  /**
   * Notification only; the results are fetched with getSiteAssessmentResults.
   */
  private void onSiteAssessmentResultsReady(String id, long timeStamp) {
    this.mListeners.onSiteAssessmentResultsReady(id, timeStamp);
  }
  private static void siteAssessmentResultsReady(final String id, final long timeStamp) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSiteAssessmentResultsReady(id, timeStamp);
      }
    });
  }

  /**
   * All four reports are parsed before any listener call, so if any one fails to parse none are
   * delivered.
   */
  private void onSiteAssessmentReportReady(String id, byte[] xml, byte[] detailedPDF, byte[] customerPDF, byte[] json) {
    try {
      SiteAssessmentReport xmlReport = SiteAssessmentReport.parseFrom(xml);
      SiteAssessmentReport detailedReport = SiteAssessmentReport.parseFrom(detailedPDF);
      SiteAssessmentReport customerReport = SiteAssessmentReport.parseFrom(customerPDF);
      SiteAssessmentReport jsonReport = SiteAssessmentReport.parseFrom(json);
      this.mListeners.onSiteAssessmentReportReady(id, xmlReport, detailedReport, customerReport, jsonReport);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void siteAssessmentReportReady(final String id, final byte[] xmlReport, final byte[] detailedPDFReport, final byte[] customerPDFReport, final byte[] jsonReport) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSiteAssessmentReportReady(id, xmlReport, detailedPDFReport, customerPDFReport, jsonReport);
      }
    });
  }
  /**
   * Asynchronous reply to getSABestChannels.
   */
  private void onSiteAssessmentBestChannels(String id, byte[] saChannelRes) {
    try {
      SAChannelScoreResl chans = SAChannelScoreResl.parseFrom(saChannelRes);
      this.mListeners.onSiteAssessmentBestChannels(id, chans);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void siteAssessmentBestChannels(final String id, final byte[] saChannelRes) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSiteAssessmentBestChannels(id, saChannelRes);
      }
    });
  }
  /**
   * Asynchronous reply to getSAThruAPRecommendations; the parsed message is logged in full before
   * delivery.
   */
  private void onSiteAssessmentThruAPRecsReady(String id, byte[] recs) {
    try {
      GetRecsForSAConfig thruAPRecs = GetRecsForSAConfig.parseFrom(recs);
      Log.e(TAG, "ThruAPRecs: " + thruAPRecs);
      this.mListeners.onSiteAssessmentThruAPRecsReady(id, thruAPRecs);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void siteAssessmentThruAPRecsReady(final String id, final byte[] recs) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSiteAssessmentThruAPRecsReady(id, recs);
      }
    });
  }
  /**
   * Reports progress of a location started with siteAssessmentRunLocation; logged in full, then
   * forwarded.
   */
  private void onSiteAssessmentRunStatus(String id, byte[] reply) {
    try {
      SiteAssessmentReply saReply = SiteAssessmentReply.parseFrom(reply);
      Log.e(TAG, "SA Run Status: " + saReply);
      this.mListeners.onSiteAssessmentRunStatus(id, saReply);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }
  private static void siteAssessmentRunStatus(final String id, final byte[] saReply) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        WFASIPeer.get().onSiteAssessmentRunStatus(id, saReply);
      }
    });
  }
  /**
   * Writes msg into a caller-allocated buffer and returns true only if the whole message was
   * written; callers size the buffer with getSerializedSize first.
   */
  private boolean serialize(ExtendableMessageNano msg, byte[] outBytes){
    boolean ret = false;
    // The buffer must match the serialized size exactly: a 12-byte message with a 12-byte array is
    // written, while any other length returns false without writing.
    if (outBytes.length == msg.getSerializedSize()){
      CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(outBytes);
      try {
        msg.writeTo (out);
        ret = true;
      }
      catch (IOException io){
        Log.e(TAG, "Failed to serialize cause: " + io.getCause() + " message: " + io.getMessage());
      }
    }
    return ret;
  }

  //================WFA Start============
  public void runPassiveBandScan(String full_device_info_id, StartPassiveScanArg args) {
    // Logs a stack-frame method name plus the calling thread's id and name for tracing; the same
    // line is repeated in most outbound calls.
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    // The size is read once and used both to allocate the buffer and as the length argument, so
    // the native side gets the exact byte count.
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args, bytes)){
      Log.v(TAG, "Calling runPassiveBandScan");
      // The length is passed separately even though it equals bytes.length; if serialization fails
      // nothing is sent and only an error is logged.
      nativeRunPassiveBandScan(nativePointer, full_device_info_id, bytes, len);
    }else{
      Log.e(TAG, "Failed to serialize!");
    }
  }

  native private void nativeRunPassiveBandScan(long pointer, String full_device_info_id, byte[] bytes, int len);
  //--------------------Trend-------------------

  public void runTrend(String full_device_info_id, StartDetailedScanArg args) {
    // Results arrive asynchronously through detailedScanResultReady, then are pulled with
    // getCurrentDetailedScanResults.
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());

    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    // Logs the whole argument message; a serialization failure here is silent apart from this
    // earlier log.
    Log.e(TAG, "Calling runTrend with: " + args + " len: " + len);
    if (serialize(args, bytes)){
      nativeRunTrend(nativePointer, full_device_info_id, bytes, len);
    }
  }
  native private void nativeRunTrend(long pointer, String full_device_info_id, byte[] bytes, int len);

  //--------------Spectral--------------------
  public void runSpectral(String full_device_info_id, StartSpectralArg args) {
    // Spectral samples stream back through spectralResultsReady and reach listeners as parsed
    // SpectralData.
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    Log.e(TAG, "Spectral Args: " + args);

    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];

    if (serialize(args, bytes)){
      Log.v(TAG, "Calling runSpectral");
      nativeRunSpectral(nativePointer, full_device_info_id, bytes, len);
    }else{
      Log.e(TAG, "Failed to serialize");
    }
  }
  native private void nativeRunSpectral(long pointer, String full_device_info_id, byte[] bytes, int len);
  //----------------Reset Max Hold----------
  public void resetMaxHold(String full_device_info_id, ResetMaxHold args) {
    // Same serialize-then-call pattern; ResetMaxHold is sent to the device's running spectral
    // capture.
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args, bytes)){
      Log.v(TAG, "Calling resetMaxHold");
      nativeResetMaxHold(nativePointer, full_device_info_id, bytes, len);
    }else{
      Log.e(TAG, "Failed to serialize");
    }
  }
  native private void nativeResetMaxHold(long pointer, String full_device_info_id, byte[] bytes, int len);
  //-------------SCW-----------------------

  public void runSCWTracker(String full_device_info_id, TrackBSSIDArg args) {
    // Starts the tracker; live samples arrive through scwTrackerSignal and completed results
    // through scwTrackerResultsReady.
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args, bytes)){
      nativeRunSCWTracker(nativePointer, full_device_info_id, bytes, len);
    }
  }
  native private void nativeRunSCWTracker(long pointer, String full_device_info_id, byte[] bytes, int len);
  /**
   * Sends a concentrate request for the tracked BSSID; on serialization failure the call is
   * silently skipped.
   */
  public void scwConcentrate(String full_device_info_id, TrackedBSSIDConcentrateArg args) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args, bytes)){
      nativeSCWConcentrate(nativePointer, full_device_info_id, bytes, len);
    }
  }
  native private void nativeSCWConcentrate(long pointer, String full_device_info_id, byte[] bytes, int len);
  /**
   * Takes the same StartSpectralArg as runSpectral but goes to a separate native entry point for
   * the SCW flow.
   */
  public void scwSpectral(String full_device_info_id, StartSpectralArg args) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    Log.e(TAG, "Spectral: " + args);
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args, bytes)){
      nativeSCWSpectral(nativePointer, full_device_info_id, bytes, len);
    }
  }
  native private void nativeSCWSpectral (long pointer, String full_device_info_id, byte[] bytes, int len);

  /**
   * Sends a trend result back to native, for example one fetched earlier with
   * getCurrentSCWTrendResults.
   */
  public void markSCWTrend(String full_device_info_id, BSSTrendResult trend) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = trend.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(trend, bytes)){
      nativeMarkSCWTrend(nativePointer, full_device_info_id, bytes, len);
    }
  }
  native private void nativeMarkSCWTrend (long pointer, String full_device_info_id, byte[] bytes, int len);

  /**
   * Merges native bytes into a fresh LocationList; a null array or bad data makes the method
   * return null, not an empty list.
   */
  public LocationList getLocationList() {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());

    byte[] rawLocationList = nativeGetLocationList(nativePointer);

    LocationList loc = new LocationList();
    try {
      // newInstance dereferences the array, so a null result from native raises the
      // NullPointerException caught below.
      CodedInputByteBufferNano in = CodedInputByteBufferNano.newInstance(rawLocationList);
      loc.mergeFrom (in);
    }
    catch (IOException | NullPointerException e){
      loc = null;
    }
    return loc;
  }
  native private byte[] nativeGetLocationList(long pointer);
  /**
   * Locations are identified only by name; add, delete and the soak start and stop calls all pass
   * the name string unchanged.
   */
  public void addLocation(String locationName) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    nativeAddLocation(nativePointer,locationName);
  }
  native private void nativeAddLocation(long pointer, String locationName);
  public void deleteLocation(String locationName) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    nativeDeleteLocation(nativePointer,locationName);
  }
  native private void nativeDeleteLocation(long pointer, String locationName);
  /**
   * Soak start and stop take a location name rather than a device id.
   */
  public void startSCWSoak(String locationName) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    nativeStartSCWSoak(nativePointer,locationName);
  }
  native private void nativeStartSCWSoak(long pointer, String locationName);
  public void stopSCWSoak(String locationName) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    nativeStopSCWSoak(nativePointer,locationName);
  }
  native private void nativeStopSCWSoak(long pointer, String locationName);
  /**
   * markerPos travels as a separate int beside the serialized spectral data rather than inside the
   * message.
   */
  public void markSCWSpectral(String full_device_info_id, SpectralData spectral,int markerPos) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = spectral.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(spectral, bytes)){
      nativeMarkSCWSpectral(nativePointer, full_device_info_id, bytes, len,markerPos);
    }
  }
  native private void nativeMarkSCWSpectral (long pointer, String full_device_info_id, byte[] bytes, int len,int markerPos);
  /**
   * Mutates the caller's parameters object: reportArgs.reportArgs is replaced with a new empty
   * CreateSCWizReportArg before serialization.
   */
  public void generateSCWReport(String full_device_info_id, SCWizReportParameters reportArgs) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    // Any reportArgs value the caller set is discarded here, so the native side always receives an
    // empty create-report argument.
    reportArgs.reportArgs = new CreateSCWizReportArg();
    final int len = reportArgs.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(reportArgs, bytes)){
      nativeGenerateSCWReport(nativePointer, full_device_info_id, bytes, len);
    }
  }
  native private void nativeGenerateSCWReport(long pointer, String full_device_info_id, byte[] bytes, int len);
  /**
   * Returns the native array as received, with no copy or null check.
   */
  public int[] getCurrentChannels() {
    int[] chans = nativeGetCurrentChannels(nativePointer);
    return chans;
  }
  native private int[] nativeGetCurrentChannels(long pointer);
  /**
   * The array is handed to native as is; the current channel list is held on the native side, not
   * in this class.
   */
  public void setCurrentChannels(int[] channels) {
    nativeSetCurrentChannels(nativePointer,channels);
  }
  native private void nativeSetCurrentChannels(long pointer,int[] channels);
  /**
   * Same pattern as getLocationList: null when the native bytes are missing or do not parse.
   */
  public BSSIDScanResultLite getCurrentBSS() {

    byte[] rawBss = nativeGetCurrentBSS(nativePointer);

    BSSIDScanResultLite bss = new BSSIDScanResultLite();
    try {
      CodedInputByteBufferNano in = CodedInputByteBufferNano.newInstance (rawBss);
      bss.mergeFrom(in);
    }
    catch (IOException | NullPointerException e){
      bss = null;
    }

    return bss;
  }
  native private byte[] nativeGetCurrentBSS(long pointer);
  /**
   * Private byte-array overload; a null bssid is ignored, otherwise its length is passed with it.
   */
  private void setCurrentBSS(byte[] bssid) {
    if (bssid != null){
      nativeSetCurrentBSS(nativePointer, bssid, bssid.length);
    }
  }
  /**
   * Both public overloads take only the bssid field, so any other field of the scan result has no
   * effect.
   */
  public void setCurrentBSS(BSSIDScanResultLite bss) {
    if (bss != null){
      setCurrentBSS(bss.bssid);
    }
  }
  public void setCurrentBSS(BSSIDScanResult bss) {
    if (bss != null){
      setCurrentBSS(bss.bssid);
    }
  }
  native private void nativeSetCurrentBSS(long pointer, byte[] bssid, int len);

  /**
   * A null or empty id only logs; the native release is skipped.
   */
  public void releaseWFA(String full_device_info_id) {
    Log.e(TAG, "Releasing: " + full_device_info_id);
    if (full_device_info_id == null || full_device_info_id.length() == 0){
      Log.e(TAG, "WHY ARE YOU CALLING RELEASE WITH A NULL ID?!");
    }else{
      nativeReleaseWFA (nativePointer, full_device_info_id);
    }
  }
  /**
   * dev itself is dereferenced, so it must not be null; only dev.id is checked.
   */
  public void releaseWFA(FullDeviceInfo dev) {
    if (dev.id != null){
      releaseWFA(dev.id);
    }
  }
  native private void nativeReleaseWFA(long pointer, String dev);

  /**
   * band and sortType go straight to native; sortType takes the WFA_SORT_TYPE values. Returns null
   * on missing or bad bytes.
   */
  public PassiveScanResult getCurrentPartialScanResult(int band, int sortType) {
    byte[] rawDev = nativeGetCurrentPartialScanResults(nativePointer, band, sortType);
    PassiveScanResult reply = null;
    try {
      reply = PassiveScanResult.parseFrom(rawDev);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  /**
   * The single int goes to native as its type argument; the no-argument overload below passes
   * WFA_SORT_TYPE_SIGNAL (1) in that slot.
   */
  public PassiveScanResult getCurrentPassiveScanResults(int type) {
    byte[] rawDev = nativeGetCurrentPassiveScanResults(nativePointer, type);
    PassiveScanResult reply = null;
    try {
      reply = PassiveScanResult.parseFrom(rawDev);
    } catch (IOException | NullPointerException e) {
      Log.e(TAG, "Null getCurrentPassiveScanResults");
      reply = null;
    }
    return reply;
  }
  public PassiveScanResult getCurrentPassiveScanResults() {
    byte[] rawDev = nativeGetCurrentPassiveScanResults(nativePointer, WFA_SORT_TYPE_SIGNAL);
    PassiveScanResult reply = null;
    try {
      reply = PassiveScanResult.parseFrom(rawDev);
    } catch (IOException | NullPointerException e) {
      Log.e(TAG, "Null getCurrentPassiveScanResults");
      reply = null;
    }
    return reply;
  }
  native private byte[] nativeGetCurrentPartialScanResults(long pointer, int type, int sortType);
  native private byte[] nativeGetCurrentPassiveScanResults(long pointer, int type);
  /**
   * Pulled after scwTrackerResultsReady; null when native has nothing or the bytes do not parse.
   */
  public TrackedBSSIDResultReply getCurrentSCWTrackerResults() {
    byte[] raw = nativeGetCurrentSCWTrackerResults(nativePointer);
    TrackedBSSIDResultReply reply = null;
    try {
      reply = TrackedBSSIDResultReply.parseFrom(raw);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  /**
   * Pulled after scwTrendResultsReady; the result can be marked back with markSCWTrend.
   */
  public BSSTrendResult getCurrentSCWTrendResults() {
    byte[] raw = nativeGetCurrentSCWTrendResults(nativePointer);
    BSSTrendResult reply = null;
    try {
      reply = BSSTrendResult.parseFrom(raw);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  /**
   * Unlike most getters this logs the exception before returning null.
   */
  public DetailedScanResult getCurrentDetailedScanResults() {
    byte[] raw = nativeGetCurrentDetailedScanResults(nativePointer);
    DetailedScanResult reply = null;
    try {
      reply = DetailedScanResult.parseFrom(raw);
    } catch (IOException | NullPointerException e) {
      Log.e(TAG, "Failed parsing: " + e);
      reply = null;
    }
    return reply;
  }
  native private byte[] nativeGetCurrentSCWTrackerResults(long pointer);
  native private byte[] nativeGetCurrentSCWTrendResults(long pointer);
  native private byte[] nativeGetCurrentDetailedScanResults(long pointer);

  /**
   * Registers by id with a label; device info changes then come back through deviceInfoChanged.
   */
  public void registerDevice(String full_device_info_id, String label) {
    nativeRegisterDevice (nativePointer, full_device_info_id, label);
  }
  /**
   * Registers only when hardware and its serialNumber are present; the id itself is not checked.
   */
  public void registerDevice(FullDeviceInfo full, String label) {
    if (full.hardware != null && full.hardware.serialNumber != null){
      registerDevice(full.id, label);
      // Clears hardware on the caller's object after registering, so calling again with the same
      // object does nothing because the guard above now fails.
      full.hardware = null;
    }
  }
  native private void nativeRegisterDevice(long pointer, String full_device_info_id, String label);
  public void unregisterDevice(String full_device_info_id) {
    nativeUnregisterDevice (nativePointer, full_device_info_id);
  }
  /**
   * Same guard as registerDevice, but hardware is left in place.
   */
  public void unregisterDevice(FullDeviceInfo full) {
    if (full.hardware != null && full.hardware.serialNumber != null){
      unregisterDevice(full.id);
    }
  }
  native private void nativeUnregisterDevice(long pointer,String full_device_info_id);

  /**
   * The timeout int is passed to native unchanged; no range or unit is applied here.
   */
  public void setPowerOffTimeout(String full_device_info_id, int powerOffTimeout) {
    nativeSetPowerOffTimeout (nativePointer,full_device_info_id, powerOffTimeout);
  }
  native private void nativeSetPowerOffTimeout(long pointer, String full_device_info_id, int powerOffTimeout);

  /**
   * The current device is held natively; getCurrentDevice and getCurrentDeviceID read it back.
   */
  public void setCurrentDevice(String full_device_info_id) {
    Log.e(TAG, "Setting current device to: " + full_device_info_id);
    nativeSetCurrentDevice(nativePointer,full_device_info_id);
  }
  /**
   * A null device or a null id is ignored.
   */
  public void setCurrentDevice(FullDeviceInfo dev) {
    if (dev != null && dev.id != null){
      setCurrentDevice(dev.id);
    }
  }
  native private void nativeSetCurrentDevice(long pointer, String full_device_info_id);

  /**
   * Parses the whole current device to read its id; returns null if there is no current device.
   */
  public String getCurrentDeviceID() {
    String ret = null;
    FullDeviceInfo dev = getCurrentDevice();
    if (dev != null){
      ret = dev.id;
    }
    return ret;
  }
  /**
   * Null when native returns no bytes or they do not parse.
   */
  public FullDeviceInfo getCurrentDevice() {
    byte[] rawDev = nativeGetCurrentDevice(nativePointer);
    FullDeviceInfo reply = null;
    try {
      reply = FullDeviceInfo.parseFrom(rawDev);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  native private byte[] nativeGetCurrentDevice(long pointer);
  /**
   * Also used by onDeviceInfoChanged and the cloud calls to hand Cirrusly the device list; may
   * return null.
   */
  public DeviceList getRegisteredDevices() {
    byte[] rawDevList = nativeGetRegisteredDevices(nativePointer);
    DeviceList reply = null;
    try {
      reply = DeviceList.parseFrom(rawDevList);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  native private byte[] nativeGetRegisteredDevices(long pointer);
  /**
   * Same parsing as getRegisteredDevices, for devices not yet registered.
   */
  public DeviceList getUnregisteredDevices() {
    byte[] rawDevList = nativeGetUnregisteredDevices(nativePointer);
    DeviceList reply = null;
    try {
      reply = DeviceList.parseFrom(rawDevList);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  native private byte[] nativeGetUnregisteredDevices(long pointer);

  /**
   * The reply arrives later through gotOssInfo.
   */
  public void getOssInfo(String full_device_info_id){
    nativeGetOssInfo(nativePointer,full_device_info_id);
  }
  native private void nativeGetOssInfo(long pointer, String full_device_info_id);
  /**
   * Passes the app files directory, without a trailing slash; progress and completion come through
   * upgradeStatusUpdate and upgradeComplete.
   */
  public void upgradeWFA(String full_device_info_id) {
    String path = WiFiAdvisorApplication.get().getBaseContext().getFilesDir().toString();
    nativeUpgradeWFA (nativePointer, full_device_info_id, path);
  }
  native private void nativeUpgradeWFA(long pointer, String full_device_info_id, String path);
  /**
   * Returns null when native returns nothing for this device and band or the bytes do not parse.
   */
  public InterferTypeList getInterfererList(String full_device_info_id, int band) {
    byte[] groups = nativeGetInterfererList (nativePointer, full_device_info_id, band);
    InterferTypeList reply = null;
    try {
      reply = InterferTypeList.parseFrom(groups);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  /**
   * Uses band 0 for the current device, else the first registered device; with neither, an empty
   * list is returned, and if the lookup itself fails the result is null.
   */
  public InterferTypeList getZigbeeInterferers() {
    InterferTypeList zigbees = new InterferTypeList();
    FullDeviceInfo dev = WFASIPeer.get().getCurrentDevice();
    if (dev != null){
      zigbees = WFASIPeer.get().getInterfererList(dev.id, 0);
    }else {
      DeviceList list = WFASIPeer.get().getRegisteredDevices();
      if (list != null && list.devices.length > 0) {
        zigbees = WFASIPeer.get().getInterfererList(list.devices[0].id, 0);
      }
    }
    return zigbees;
  }
  native private byte[] nativeGetInterfererList(long pointer, String full_device_info_id, int band);

  /**
   * All four arguments go to native unchanged; null on missing or bad bytes.
   */
  public BandwidthGroups getBandwidthGroups(String full_device_info_id, int country_code, int type, int band) {
    byte[] groups = nativeGetBandwidthGroups (nativePointer, full_device_info_id, country_code, type, band);
    BandwidthGroups reply = null;
    try {
      reply = BandwidthGroups.parseFrom(groups);
    } catch (IOException | NullPointerException e) {
      reply = null;
    }
    return reply;
  }
  native private byte[] nativeGetBandwidthGroups(long pointer, String id,int country_code,int type, int band);

  /**
   * Sends the setup; state and results come back through siteAssessmentStateReady and
   * siteAssessmentResultsReady.
   */
  public void setupSiteAssessment(String dev, SetSiteAssessmentArgs args) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    Log.e("CHKN4DzSA", "SA Args: " + args);
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args,bytes)) {
      nativeSetupSiteAssessment(nativePointer, dev, bytes,len);
    }
  }
  native private void nativeSetupSiteAssessment(long pointer, String dev, byte[] bytes, int len);

  /**
   * Runs one location step; progress returns through siteAssessmentRunStatus.
   */
  public void siteAssessmentRunLocation(String dev, SiteAssessmentAction action) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = action.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(action,bytes)) {
      nativeSARunLocation(nativePointer, dev, bytes,len);
    }
  }
  native private void nativeSARunLocation(long pointer, String dev, byte[] bytes, int len);

  /**
   * Both messages must serialize; because of the short-circuit, pdf is not serialized when xml
   * fails, and nothing is sent.
   */
  public void generateSAReport(String dev, SiteAssessmentXmlReportParameters xml, SiteAssessmentPdfReportParameters pdf) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int xmlLen = xml.getSerializedSize();
    final int pdfLen = pdf.getSerializedSize();
    byte[] xmlBytes = new byte[xmlLen];
    byte[] pdfBytes = new byte[pdfLen];
    if (serialize(xml,xmlBytes) && serialize(pdf, pdfBytes)) {
      nativeGenerateSAReport(nativePointer, dev, xmlBytes, xmlLen, pdfBytes, pdfLen);
    }
  }
  native private void nativeGenerateSAReport(long pointer, String dev, byte[] xmlBytes, int xmlLen, byte[] pdfBytes, int pdfLen);

  /**
   * Synchronous counterpart of the siteAssessmentStateReady push; null on failure.
   */
  public SiteAssessmentState getSiteAssessmentState(){
    byte[] rawState = nativeGetSAState(nativePointer);
    SiteAssessmentState state = null;
    try {
      state = SiteAssessmentState.parseFrom(rawState);
    } catch (IOException | NullPointerException e) {
      state = null;
    }
    return state;
  }
  native private byte[] nativeGetSAState(long pointer);

  /**
   * Pulled after siteAssessmentResultsReady; null on missing or bad bytes.
   */
  public SiteAssessmentCloseout getSiteAssessmentResults() {
    byte[] rawSA = nativeGetSiteAssessmentResults(nativePointer);
    SiteAssessmentCloseout sa = null;
    try {
      sa = SiteAssessmentCloseout.parseFrom(rawSA);
    } catch (IOException | NullPointerException e) {
      sa = null;
    }
    return sa;
  }
  native private byte[] nativeGetSiteAssessmentResults(long pointer);

  /**
   * The answer comes back through siteAssessmentBestChannels.
   */
  public void getSABestChannels(String dev, SAChannelScoreArg args) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args,bytes)) {
      nativeSAGetBestChannels(nativePointer, dev, bytes,len);
    }
  }
  native private void nativeSAGetBestChannels(long pointer, String dev, byte[] bytes, int len);

  /**
   * The answer comes back through siteAssessmentThruAPRecsReady.
   */
  public void getSAThruAPRecommendations(String dev, GetRecsForSAConfigArgs args) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args,bytes)) {
      nativeSAGetThruAPRecs(nativePointer, dev, bytes,len);
    }

  }
  native private void nativeSAGetThruAPRecs(long pointer, String dev, byte[] bytes, int len);

  /**
   * Returns the native validation result directly; null when serialization fails or the reply
   * cannot be parsed. An asynchronous reply may also arrive through setTruespeedArgsReply.
   */
  public StandaloneTrueSpeedConfigurationValidation setTrueSpeedArgs(String dev, StandaloneTrueSpeedConfiguration conf) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    final int len = conf.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(conf,bytes)) {
      byte [] validationBytes = nativeSetTrueSpeedArgs(nativePointer, dev, bytes,len);
      try{
        return StandaloneTrueSpeedConfigurationValidation.parseFrom(validationBytes);
      }catch(IOException | NullPointerException e){
        Log.e("TS4YOU", "Failed to setTrueSpeedArgs");
      }
    }
    return null;
  }
  native private byte[] nativeSetTrueSpeedArgs(long pointer, String dev, byte[] bytes, int len);

  /**
   * Returns null after logging when native returns nothing or the bytes do not parse.
   */
  public StandaloneTrueSpeedConfiguration getTrueSpeedArgs(String dev) {
    byte[] bytes = nativeGetTrueSpeedArgs(nativePointer, dev);
    StandaloneTrueSpeedConfiguration conf = null;
    try{
      conf = StandaloneTrueSpeedConfiguration.parseFrom(bytes);
    }catch(IOException | NullPointerException e){
      Log.e(TAG, "Null getTrueSpeedState");
    }
    return conf;
  }
  native private byte[] nativeGetTrueSpeedArgs(long pointer, String dev);

  /**
   * Returns the native boolean directly; the start reply also arrives through startTruespeedReply.
   */
  public boolean runTrueSpeed(String dev) {
    Log.i("CHKN4DzCALL", "Calling: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " from: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().getName());
    return nativeRunTrueSpeed(nativePointer, dev);
  }
  native private boolean nativeRunTrueSpeed(long pointer, String dev);

  /**
   * Fails silently: null with no log when bytes are missing or unparsable.
   */
  public StandaloneTrueSpeedGUI getTrueSpeedGUI() {
    byte[] bytes = nativeGetTrueSpeedGUI(nativePointer);
    StandaloneTrueSpeedGUI gui = null;
    try{
      gui = StandaloneTrueSpeedGUI.parseFrom(bytes);
    }catch(IOException | NullPointerException e){
    }
    return gui;
  }
  native private byte[] nativeGetTrueSpeedGUI(long pointer);

  /**
   * Unlike most calls this one takes no device id; on serialization failure it is skipped.
   */
  public void setStandaloneTrueSpeedConfigs(StandaloneTrueSpeedConfigs conf) {
    final int len = conf.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(conf,bytes)) {
      nativeSetStandaloneTrueSpeedConfigs(nativePointer, bytes,len);
    }
  }
  native private void nativeSetStandaloneTrueSpeedConfigs(long pointer, byte[] bytes, int len);

  /**
   * Pulled counterpart of the truespeedConfigsChanged push.
   */
  public StandaloneTrueSpeedConfigs getStandaloneTrueSpeedConfigs() {
    byte[] bytes = nativeGetStandaloneTrueSpeedConfigs(nativePointer);
    StandaloneTrueSpeedConfigs conf = null;
    try{
      conf = StandaloneTrueSpeedConfigs.parseFrom(bytes);
    }catch(IOException | NullPointerException e){
      Log.e(TAG, "Null getStandaloneTrueSpeedConfigs");
    }
    return conf;
  }
  native private byte[] nativeGetStandaloneTrueSpeedConfigs(long pointer);

  /**
   * Sends the abort for the given device; nothing is cleared on the Java side.
   */
  public void abortTrueSpeed(String dev) {
    nativeAbortTrueSpeed(nativePointer, dev);
  }
  native private void nativeAbortTrueSpeed(long pointer, String dev);

  /**
   * The report arrives asynchronously through gotTSReport.
   */
  public void generateTSReport(TrueSpeedReportParameters args){
    final int len = args.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(args,bytes)) {
      nativeGenerateTSReport(nativePointer, bytes,len);
    }
  }
  native private void nativeGenerateTSReport(long pointer, byte[] bytes, int len);

  /**
   * Like the other bridges, reposts to the main looper before parsing.
   */
  private static void setTruespeedArgsReply(final String id, final byte[] replyBytes) {
    new Handler(Looper.getMainLooper()).post(new Runnable(){
      @Override
      public void run(){
        WFASIPeer.get().onSetTruespeedArgsReply(id, replyBytes);
      }
    });
  }
  /**
   * Carries the reply to runTrueSpeed in the same main-looper way.
   */
  private static void startTruespeedReply(final String id, final byte[] replyBytes) {
    new Handler(Looper.getMainLooper()).post(new Runnable(){
      @Override
      public void run(){
        WFASIPeer.get().onStartTruespeedReply(id, replyBytes);
      }
    });
  }
  /**
   * guiBytes may be null; onTrueSpeedGUI then builds a default GUI instead of parsing.
   */
  private static void truespeedGUI(final byte[] guiBytes) {
    new Handler(Looper.getMainLooper()).post(new Runnable(){
      @Override
      public void run(){
        WFASIPeer.get().onTrueSpeedGUI(guiBytes);
      }
    });
  }
  /**
   * Pushes changed TrueSpeed configs; getStandaloneTrueSpeedConfigs pulls the same message.
   */
  private static void truespeedConfigsChanged(final byte[] p_configs) {
    new Handler(Looper.getMainLooper()).post(new Runnable(){
      @Override
      public void run(){
        WFASIPeer.get().onTruespeedConfigsChanged(p_configs);
      }
    });
  }
  /**
   * Carries the report requested by generateTSReport.
   */
  private static void gotTSReport(final byte[] p_report){
    new Handler(Looper.getMainLooper()).post(new Runnable(){
      @Override
      public void run(){
        WFASIPeer.get().onGotTSReport(p_report);
      }
    });
  }
  /**
   * An unparsable report is dropped with no listener call.
   */
  private void onGotTSReport(byte[] p_report){
    try {
      TrueSpeedReport report = TrueSpeedReport.parseFrom(p_report);
      mListeners.onGotTSReport(report);
    }catch(InvalidProtocolBufferNanoException e){

    }
  }

  /**
   * Parsed reply is logged in full and then forwarded with the device id.
   */
  private void onSetTruespeedArgsReply(String id, byte[] replyBytes){
    try {
      StandaloneTrueSpeedConfigurationValidation reply = StandaloneTrueSpeedConfigurationValidation.parseFrom(replyBytes);
      Log.e("TS4YOU", "setTrueSpeedArgsReply " + reply);
      mListeners.onSetTruespeedArgsReply(id, reply);
    }catch(InvalidProtocolBufferNanoException e){

    }
  }
  /**
   * Parses the start reply; failures produce no event.
   */
  private void onStartTruespeedReply(String id, byte[] replyBytes){
    try {
      StartStandaloneTrueSpeedReply reply = StartStandaloneTrueSpeedReply.parseFrom(replyBytes);
      mListeners.onStartTruespeedReply(id, reply);
    }catch(InvalidProtocolBufferNanoException e){

    }
  }
  private void onTrueSpeedGUI(byte[] guiBytes){
    try {
      StandaloneTrueSpeedGUI gui;
      // A null payload gets a GUI whose action button has titleEnum 0 and applicability false, so
      // listeners still get a usable object.
      if (guiBytes != null) {
        gui = StandaloneTrueSpeedGUI.parseFrom(guiBytes);
      } else {
        gui = new StandaloneTrueSpeedGUI();
        gui.actionButton = new StandaloneTrueSpeedGUI.ActionButton();
        gui.actionButton.titleEnum = 0;
        gui.actionButton.applicability = false;
      }
      mListeners.onTrueSpeedGUI(gui);
    }catch(InvalidProtocolBufferNanoException e){

    }
  }
  /**
   * Listeners get the whole config set on each change.
   */
  private void onTruespeedConfigsChanged(byte[] p_conf){
    try {
      StandaloneTrueSpeedConfigs confs = StandaloneTrueSpeedConfigs.parseFrom(p_conf);
      mListeners.onTruespeedConfigsChanged(confs);
    } catch (InvalidProtocolBufferNanoException e) {
    }
  }

  //======================Cloud support=====================
    public void updateMobileDeviceDetails(MobileDevice mobileDevice) {
      // Hands the mobile device and the current registered-device list, possibly null, to Cirrusly
      // rather than to native.
      this.mCirrusly.updateMobileDeviceDetails(mobileDevice, getRegisteredDevices());
    }
    native private void nativeUpdateMobileDeviceDetails(long pointer, byte[] bytes,int len);

  /**
   * Builds the GUI from the current settings file; if the file is missing, sendDefaultSettings
   * creates both files first.
   */
  public CloudGUI getCurrentCloudGUI() {
    CloudSettings settings = new CloudSettings();

    File settingsFile = settingsLocalFile();
    if (settingsFile.exists()){
      try {
        // The file length is cast to int and used as the buffer size, so the whole file is read
        // into one array.
        int size = (int) settingsFile.length();
        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(settingsFile));
        try {
          byte[] bytes = new byte[size];
          // A single read call fills the buffer; if it returns 0 or less the empty CloudSettings
          // above stays in use, and a parse error is caught as an IOException with the same
          // effect.
          int fReadStatus = buf.read(bytes);
          if (fReadStatus > 0) {
            settings = CloudSettings.parseFrom(bytes);
          }
        } finally {
          buf.close();
        }
      } catch (IOException io){
        Log.e(TAG, "Unable to get the default settings file");
      }
    }else {
      // First run: defaults are built, written to both files and applied before being shown.
      settings = sendDefaultSettings();
    }

    CloudGUI gui = new CloudGUI();
    gui.settings = settings;

    // Type 2 selects the StrataSync status; every other type gets an FTP status of 1.
    if (gui.settings.type == 2) {
      StratasyncAuthStatus status = new StratasyncAuthStatus();
      // Status 2 is set only when the stored token is empty, for example right after
      // sendDefaultSettings, which stores "".
      if (gui.settings.stratasyncAuth.token.equals(""))
        status.status = 2;
      gui.setStratasyncStatus(status);
    } else {
      FTPHTTPSAuthStatus status = new FTPHTTPSAuthStatus();
      status.status = 1;
      gui.setFtpStatus(status);
    }
    return gui;
  }
  native private byte[] nativeGetCurrentCloudGUI(long pointer);

  /**
   * Null input does nothing; the default file is written first and, only if that write succeeds,
   * the settings are also applied as current.
   */
  public void setDefaultCloudSettings(CloudSettings settings){
    if (settings != null) {
      final int len = settings.getSerializedSize();
      byte[] bytes = new byte[len];
      if (serialize(settings, bytes)) {
        try {
          BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(settingsDefaultLocalFile()));
          buf.write(bytes);
          buf.close();
          // Applying here also writes the current settings file and may switch the cloud
          // communicator.
          this.setCloudSettings(settings);
        } catch (IOException io) {
          Log.e(TAG, "Couldn't write to settings file");
        }
      }
    }
  }
  native private void nativeSetDefaultCloudSettings(long pointer, byte[] bytes, int len);

  /**
   * Current settings, read by getCurrentCloudGUI and written by setCloudSettings.
   */
  private File settingsLocalFile(){
    File filesDir = WiFiAdvisorApplication.get().getBaseContext().getFilesDir();
    File file = new File(filesDir.getAbsolutePath(), "protocolBuffSettings.dat");
    return file;
  }

  /**
   * Default settings, written by setDefaultCloudSettings and read by resetCloudSettings.
   */
  private File settingsDefaultLocalFile(){
    File filesDir = WiFiAdvisorApplication.get().getBaseContext().getFilesDir();
    File file = new File(filesDir.getAbsolutePath(), "protocolBuffDefaultSettings.dat");
    return file;
  }

  /**
   * Builds first-run settings from the "companyName" and "StrataSyncServerKey" preferences and
   * empty FTP fields, then saves them through setDefaultCloudSettings. That call writes the
   * default file and also applies the settings as current, so calling this overwrites both
   * settings files.
   */
  public CloudSettings sendDefaultSettings(){
    // Reads the app's private "Preferences" store.
    SharedPreferences settings = WiFiAdvisorApplication.get().getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

    CloudSettings defaultCloud = new CloudSettings();

    // Falls back to a built-in endpoint when the StrataSyncServerKey preference is missing.
    final String SS_SERVER_ENDPOINT = settings.getString("StrataSyncServerKey", "sync-server.example");


    defaultCloud.company = new CloudSettings.CompanyInformation();

    final String companyName = settings.getString("companyName", "");
    defaultCloud.company.companyName = companyName;
    // An empty stored name leaves the company editable: "" gives true, any stored name gives
    // false.
    defaultCloud.company.editable = "".equals(companyName);
    defaultCloud.company.logo = null;

    defaultCloud.techID = "";

    defaultCloud.ftpAuth = new FTPAuth();
    defaultCloud.ftpAuth.address = "";
    defaultCloud.ftpAuth.path = "";

    defaultCloud.ftpAuth.userpass = new FTPAuth.UserPass();
    defaultCloud.ftpAuth.userpass.user = "";
    defaultCloud.ftpAuth.userpass.password = "";

    defaultCloud.stratasyncAuth = new StrataSyncAuth();
    defaultCloud.stratasyncAuth.address = SS_SERVER_ENDPOINT;
    defaultCloud.stratasyncAuth.token = "";

    // Lists types 0 and 2; getCurrentCloudGUI treats 2 as StrataSync.
    defaultCloud.supportedTypes = new int[2];
    defaultCloud.supportedTypes[0] = 0;
    defaultCloud.supportedTypes[1] = 2;

    // Starts on type 0, so the first GUI built from these settings takes the FTP status branch.
    defaultCloud.type = 0;
    defaultCloud.uploadType = 0;

    // Persists and applies the defaults before returning them.
    setDefaultCloudSettings(defaultCloud);

    return defaultCloud;
  }

  /**
   * Null input returns null and changes nothing; otherwise the settings are written to the current
   * file and a GUI with FTP status 1 is returned whatever the type.
   */
  public CloudGUI setCloudSettings(CloudSettings settings){
    CloudGUI gui = null;
    if (settings != null) {

      // Once initialized, the communicator switches before the file write.
      if (mInitializedSettings) {
        mCirrusly.switchCloudCommunicator(settings);
      }

      final int len = settings.getSerializedSize();
      byte[] bytes = new byte[len];
      if (serialize(settings, bytes)) {
        try {
          BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(settingsLocalFile()));
          buf.write(bytes);
          buf.close();
        } catch (IOException io) {
          Log.e(TAG, "Couldn't write to settings file");
        }
      }

      // On the first call the file is written first, then the flag is set and the communicator
      // switched, so this branch runs only once.
      if (!mInitializedSettings) {
        mInitializedSettings = true;
        mCirrusly.switchCloudCommunicator(settings);
      }

      // The returned GUI always carries an FTP status, unlike getCurrentCloudGUI, which picks the
      // status by type.
      gui = new CloudGUI();
      gui.settings = settings;
      FTPHTTPSAuthStatus status = new FTPHTTPSAuthStatus();
      status.status = 1;
      gui.setFtpStatus(status);
    }
    return gui;
  }
  native private byte[] nativeSetCloudSettings(long pointer, byte[] bytes, int len);

  /**
   * Reloads the default file and applies it as current; if the default file is missing, an empty
   * CloudSettings is applied instead.
   */
  public CloudGUI resetCloudSettings(){
    CloudSettings settings = new CloudSettings();

    File settingsFile = settingsDefaultLocalFile();
    if (settingsFile.exists()) {
      try {
        int size = (int) settingsFile.length();
        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(settingsDefaultLocalFile()));
        byte[] bytes = new byte[size];
        try {
          buf.read(bytes);
        } finally {
          buf.close();
        }
        // A parse error lands in the IOException catch, leaving the empty settings in place.
        settings = CloudSettings.parseFrom(bytes);
      } catch (IOException io) {
        Log.e(TAG, "Unable to get the default settings file");
      }
    }
    CloudGUI gui = new CloudGUI();
    gui.settings= settings;
    FTPHTTPSAuthStatus status = new FTPHTTPSAuthStatus();
    status.status = 1;
    gui.setFtpStatus(status);

    // Also writes the current settings file; its returned GUI is not used, the one built above is
    // returned.
    setCloudSettings(settings);

    return gui;
  }



  /**
   * Sends the serialized mobile device to native; skipped if serialization fails.
   */
  public void enableDevice(MobileDevice device) {
    final int len = device.getSerializedSize();
    byte[] bytes = new byte[len];
    if (serialize(device, bytes)) {
      nativeEnableDevice(nativePointer, bytes, len);
    }
  }
  /**
   * Forwards the flag to native unchanged.
   */
  public void setChannelMode(boolean on_eleven) {
    nativeSetChannelMode(nativePointer, on_eleven);
  }

  /**
   * Network changes go to Cirrusly only, not to native.
   */
  public void networkStateChanged(MobileDeviceNetwork mobDevNet){
    this.mCirrusly.networkStateChanged(mobDevNet);
  }

  /**
   * Job export and the queue calls below are handled by Cirrusly.
   */
  public void exportJobData(JobData jobData){
    mCirrusly.exportJobData(jobData);
  }

  public void checkExportQueue(){
    mCirrusly.checkExportQueue();
  }

  native private void nativeNetworkStateChanged(long pointer, byte[] bytes, int len);
  native private byte[] nativeResetCloudSettings(long pointer);
  native private void nativeEnableDevice(long pointer, byte[] bytes, int len);
  native private void nativeSetChannelMode(long pointer, boolean on_eleven);
    //=========================================================

  public void clearJobExportList(){
    // Delegates to Cirrusly; no native state is touched.
    this.mCirrusly.clearJobExportList();
  }

  /**
   * Posts cloud GUI updates to the main looper like the other bridges.
   */
  private static void gotCloudGUIUpdate(final byte[] p_report){
    new Handler(Looper.getMainLooper()).post(new Runnable(){
      @Override
      public void run(){
        WFASIPeer.get().onGotCloudGUIUpdate(p_report);
      }
    });
  }
  /**
   * The parsed GUI goes to listeners as is; a bad payload is dropped.
   */
  private void onGotCloudGUIUpdate(byte[] p_report){
    try {
      CloudGUI leGui = CloudGUI.parseFrom(p_report);
      mListeners.onGotCloudGUIUpdate(leGui);
    }catch(InvalidProtocolBufferNanoException e){

    }
  }

  //====================================================

  native private long allocNativeObject(Context context, String filesDir, String language);
}

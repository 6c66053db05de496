/*
 * Central state for a smart-channel wizard: one lazily created shared instance that takes device
 * callbacks through an inner WFAResultListener and hands each result to listeners registered per
 * screen. When a callback arrives, scan, track, signal and trend results are pulled from WFASIPeer
 * and delivered to the collection keyed by the current screen. For track and signal data, ANY
 * listeners are also served, and so are summary listeners while the dialog screen is current. The
 * class also sends commands to the peer (tracking a selected BSSID, spectral runs, concentrate
 * mode, max-hold reset) and holds the report captures and the threshold configuration. Call order
 * matters: set a configuration before setBSSID, because setBSSID starts the tracker with its
 * thresholds; stopTest saves the device and BSS that reconnect later restores.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.os.Handler;
import android.util.Log;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.CreateSCWizReportArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.LocationListOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ResetMaxHoldSpectralOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StartSpectralArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackBSSIDArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDConcentrateArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared by the wizard screens through get(); the instance keeps no locks, so all calls are
 * expected on one thread, the one whose Looper the Handlers bind to.
 */
public class SmartChannelResultManager {

    /**
     * Compile-time switch for the Log.d calls below; because it is a constant true, every guarded
     * log line runs.
     */
    private static final boolean DBG_ON = true;
    private static final String DBG_TAG = "SCWizResultManager";

    /**
     * Built on first get() and dropped by destroy(), so the next get() after destroy() yields a
     * fresh instance with empty listener maps.
     */
    private static SmartChannelResultManager mSingleton = null;

    /**
     * Reply built by dummyTime(); TrackFetch hands it out whenever the peer returns no tracker
     * result, so once it is set, track listeners always receive something.
     */
    private TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply mTrackedDummyReply;

    /**
     * A register/unregister pair of hooks, declared here for callers to implement; nothing in this
     * class calls it.
     */
    public interface ListenerRegister {
        void register();

        void unregister();
    }

    /**
     * Keys for the per-screen listener maps. ANY receives track, signal and disconnect events
     * whatever screen is current. LISTENER_DIALOG, when current, also routes track and signal
     * events to LISTENER_SUMMARY listeners.
     */
    public enum ScreenListeners {
        LISTENER_BSSID, LISTENER_SUMMARY, LISTENER_DEVICE, LISTENER_TREND, LISTENER_SPECTRAL, ANY, LISTENER_DIALOG
    }

    /**
     * Only one of these is kept per screen, and it fires when the peer reports that the current
     * device disconnected.
     */
    public interface DeviceDisconnectListener {
        void onDisconnect();
    }

    public interface BSSIDSelectionListener {
        void onBSSIDSelected(BSSIDScanResultOuterClass.BSSIDScanResult bssid);
    }

    /**
     * Notified by setConfiguration (non-null only), cancelConfiguration and saveConfiguration
     * respectively; only setConfiguration changes the stored configuration.
     */
    public interface ThresholdListener {
        void onThresholdChanged(ConfigurationModel model);

        void onThresholdCancelled(String saved);

        void onThresholdSaved(ConfigurationModel model);
    }

    /**
     * Receives the peer's current trend result, which is passed through as is and may be null if
     * the peer has none.
     */
    public interface SCWTrendListener {
        void onTrendResult(String serial, long timestamp, BSSTrendResultsOuterClass.BSSTrendResult result);
    }

    public interface SCWSignalListener {
        void onSignalResult(String serial, long timestamp, TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal r);
    }

    public interface SCWTrackListener {
        void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply r);
    }

    public interface BSSIDsListener {
        void onBSSIDs(BSSIDScanResultOuterClass.BSSIDScanResult[] results);
    }

    /**
     * Each map holds one list per screen, created on the first add for that screen. Removing
     * entries leaves an empty list behind, which is why dispatch checks both null and size.
     */
    private Map<ScreenListeners, Collection<BSSIDsListener>> mBSSIDScanListeners;
    private Map<ScreenListeners, Collection<SCWTrackListener>> mTrackListeners;
    private Map<ScreenListeners, Collection<SCWSignalListener>> mSignalListeners;
    private Map<ScreenListeners, Collection<SCWTrendListener>> mTrendListeners;
    /**
     * One listener per screen, unlike the lists above; adding for a screen that already has one
     * replaces it.
     */
    private Map<ScreenListeners, DeviceDisconnectListener> mDisconnectListeners;
    /**
     * Listeners that are not tied to a screen; they are notified in insertion order, and
     * duplicates are rejected by contains (equals).
     */
    List<ThresholdListener> mThresholdListeners = new ArrayList<>();
    List<BSSIDSelectionListener> mBSSIDSelectionListeners = new ArrayList<>();

    /**
     * Selects which per-screen listener lists receive results; it changes only through
     * setCurrentScreen and starts on the BSSID list screen.
     */
    private ScreenListeners mCurrentScreen = ScreenListeners.LISTENER_BSSID;


    /**
     * Thresholds used by startTracker through getInfo(); it must be non-null whenever setBSSID or
     * reconnect restarts the tracker.
     */
    private ConfigurationModel mConfiguration;

    /**
     * BSSID that the tracker, spectral runs, max-hold reset and the spectral capture read their
     * channels from; those calls require it to be non-null.
     */
    private BSSIDScanResultOuterClass.BSSIDScanResult mSelectedBSSID = null;

    /**
     * Created with the instance, and new Handler() with no arguments binds to the calling thread's
     * Looper, so the first get() must run on a thread that has one. destroyAll sets it to null.
     */
    private Handler mResultHandler = new Handler();

    /**
     * Handler driving the dummyTime polling loop, held so destroyAll can remove its pending
     * runnable.
     */
    private Handler mDummyHandler;

    /**
     * Snapshot taken by stopTest and consumed (then cleared) by reconnect to restore the peer's
     * current device and BSS.
     */
    private FullDeviceInfoOuterClass.FullDeviceInfo mLastDevice;
    private BSSIDScanResultLiteOuterClass.BSSIDScanResultLite mLastBSSID;

    /**
     * Report captures: empty objects from the constructor, cleared by clearJobReport when tracking
     * starts, then filled by setSpectralData and saveTrendGraph.
     */
    private CreateSCWizReportArgOuterClass.CreateSCWizReportArg.SpectralCapture mSpectralCapture;
    private BSSTrendResultsOuterClass.BSSTrendResult mTrendCapture;

    /**
     * Last StartSpectralArg actually sent, kept so startSpectral(int, boolean) can return its
     * channels.
     */
    private StartSpectralArgOuterClass.StartSpectralArg mSSArg;

    /**
     * Sort and band selectors passed straight to getCurrentPartialScanResult; changing either
     * through its setter triggers an immediate re-fetch.
     */
    private int mBSSIDSortType;

    private int mBSSIDBandType;

    /**
     * Incremented after each read in startSpectral, so the first run sends seed 0, the next 1, and
     * so on for the life of the instance.
     */
    private int mSpectralCall;

    /**
     * Created on first setSelectedDeviceFromDeviceList and then mutated in place, so callers
     * holding the returned model see later updates.
     */
    private SSIDInfoModel mSelectedDeviceFromDeviceList;

    /**
     * The current device lives in the peer, not here, so this reflects any change the peer makes;
     * mLastDevice is a separate snapshot.
     */
    public FullDeviceInfoOuterClass.FullDeviceInfo getDevice() {
        return WFASIPeer.get().getCurrentDevice();
    }

    public void setDevice(FullDeviceInfoOuterClass.FullDeviceInfo mFullDeviceInfo) {
        WFASIPeer.get().setCurrentDevice(mFullDeviceInfo);
    }

    /**
     * Builds a fixed TrackedBSSIDResultReply for the selected BSSID, with some constant fields and
     * randomly sized, random-valued neighbour lists. It then starts a loop that feeds it to track
     * listeners. getBSSID() must be non-null. The first loop run comes 5000 ms after the call and
     * repeats every 3000 ms until destroyAll removes it.
     */
    public void dummyTime() {

        // A new reply replaces any earlier one, so a second call re-randomizes the lists and
        // starts another polling loop.
        mTrackedDummyReply = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply();
        mTrackedDummyReply.bssid = getBSSID().bssid;
        mTrackedDummyReply.stringifiedBSSID = getBSSID().bssidString;
        mTrackedDummyReply.trackedBSSIDChannelMetrics = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics();
        mTrackedDummyReply.trackedBSSIDChannelMetrics.averagedUtilizationPercent = 60;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.band = 0;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.bandwidth = 1;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.channels = new int[1];
        mTrackedDummyReply.trackedBSSIDChannelMetrics.channels[0] = 3;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.channelScore = 34;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.noise = 5;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.primaryChannel = 3;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.optimalChannels = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics.OptimalChannelEntry[1];
        mTrackedDummyReply.trackedBSSIDChannelMetrics.optimalChannels[0] = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics.OptimalChannelEntry();
        mTrackedDummyReply.trackedBSSIDChannelMetrics.optimalChannels[0].channels = new int[2];
        mTrackedDummyReply.trackedBSSIDChannelMetrics.optimalChannels[0].channels[0] = 5;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.optimalChannels[0].channels[1] = 7;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.optimalChannels[0].primaryChannel = 3;
        mTrackedDummyReply.trackedBSSIDChannelMetrics.sTAcountOnTrackedBSSID = 99;
        mTrackedDummyReply.trackedBSSIDCoAdj = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdj();
        mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDcount = 88;
        mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelLegacyDevices = 87;
        mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelSTAcount = 86;
        mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDcount = 77;
        mTrackedDummyReply.trackedBSSIDCoAdj.coChannelLegacyDevices = 76;
        mTrackedDummyReply.trackedBSSIDCoAdj.coChannelSTAcount = 75;
        mTrackedDummyReply.trackedBSSIDCoAdj.noiseUtilizationPercent = 65;
        mTrackedDummyReply.trackedBSSIDCoAdj.other80211UtilizationPercent = 33;
        mTrackedDummyReply.trackedBSSIDCoAdj.totalUtilizationPercent = 67;
        // 3 + (int)(Math.random()*8): random() is in [0,1), so the product is in [0,8), truncates
        // to 0..7 and gives lengths 3 through 10.
        mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID[3 + (int) (Math.random() * 8)]; // 3-10
        // BSSIDs
        for (int i = 0; i < mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs.length; i++) {
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i] = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID();
            // Each 1 + (int)(Math.random()*50) yields 1 through 50; for example, random() = 0.999
            // gives 1 + 49 = 50.
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].averageMulticastUtilizationDecipercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].averageMulticastUtilizationPercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].averageTotalUtilizationDecipercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].averageTotalUtilizationPercent = 1 + (int) (Math.random() * 50);
            // (int)(Math.random()*2) is 0 or 1 with even odds.
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].bssMode = (int) (Math.random() * 2);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].encryption = (int) (Math.random() * 2);
            // The truncated value is 0..9, so "> 7" is true for 8 or 9, about 20% of entries; the
            // "> 8" test on the next line is about 10%.
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].hiddenSSID = (int) (Math.random() * 10) > 7;
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].isLegacyOnly = (int) (Math.random() * 10) > 8;
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].lastBeaconRSSI = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].channels = new int[1]; // only 1 channel
            // The single channel is a random integer from 0 through 11.
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].channels[0] = (int) (Math.random() * 12);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].manufacturerName = String.format("Manufact %d", i);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].ssid = String.format("CO SSID %d", i);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].stringifiedMaxPHYRate = "G54";
            // The BSSID and SSID strings embed the loop index i, formatted here as two digits, so
            // every entry in one list is distinct while the same indices repeat across the co- and
            // adjacent-channel lists.
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].stringifyiedBSSID = String.format("ab:cd:ef:00:00:%02d", i);
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].standardsAllowedOnBSSID = new int[2];
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].standardsAllowedOnBSSID[0] = 1;
            mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].standardsAllowedOnBSSID[1] = 5;
            // Truncated 0..9 compared with ">= 5" gives stations to about half the BSSIDs; the
            // rest keep whatever default sTAs value the message class provides.
            boolean addSTAs = (int) (Math.random() * 10) >= 5;
            if (addSTAs) {
                // 1 + (int)(Math.random()*5) gives 1 through 5 stations, each labelled with its
                // index j.
                mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA[1 + (int) (Math.random() * 5)];
                for (int j = 0; j < mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs.length; j++) {
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j] = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA();
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].averageUtilizationInParentBSSID = 1 + (int) (Math.random() * 50);
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].averageUtilizationInParentBSSIDDecipercent = 1 + (int) (Math.random() * 50);
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].isLegacyOnly = (int) (Math.random() * 10) > 8;
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].lastRSSI = 1 + (int) (Math.random() * 50);
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].manufacturerName = String.format("Station %d", j);
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].standardsSeen = new int[2];
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].standardsSeen[0] = 1;
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].standardsSeen[1] = 3;
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].stringifiedMAC = String.format("12:34:56:78:90:%02d", j);
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].stringifiedMaxPHYRate = "GT";
                    mTrackedDummyReply.trackedBSSIDCoAdj.coChannelBSSIDs[i].sTAs[j].stringifiedRecentMaxPHYRate = "BA";
                }
            }
        }
        // The adjacent-channel list is filled by the same rules as the co-channel list above, with
        // its own independent random length of 3 through 10.
        mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID[3 + (int) (Math.random() * 8)]; // 3-10
        // BSSIDs
        for (int i = 0; i < mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs.length; i++) {
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i] = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID();
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].averageMulticastUtilizationDecipercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].averageMulticastUtilizationPercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].averageTotalUtilizationDecipercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].averageTotalUtilizationPercent = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].bssMode = (int) (Math.random() * 2);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].encryption = (int) (Math.random() * 2);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].hiddenSSID = (int) (Math.random() * 10) > 7;
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].isLegacyOnly = (int) (Math.random() * 10) > 8;
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].lastBeaconRSSI = 1 + (int) (Math.random() * 50);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].channels = new int[1]; // only 1 channel
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].channels[0] = (int) (Math.random() * 12);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].manufacturerName = String.format("Manufact %d", i);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].ssid = String.format("CO SSID %d", i);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].stringifiedMaxPHYRate = "G54";
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].stringifyiedBSSID = String.format("ab:cd:ef:00:00:%02d", i);
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].standardsAllowedOnBSSID = new int[2];
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].standardsAllowedOnBSSID[0] = 1;
            mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].standardsAllowedOnBSSID[1] = 5;
            boolean addSTAs = (int) (Math.random() * 10) >= 5;
            if (addSTAs) {
                mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA[1 + (int) (Math.random() * 5)];
                for (int j = 0; j < mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs.length; j++) {
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j] = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA();
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].averageUtilizationInParentBSSID = 1 + (int) (Math.random() * 50);
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].averageUtilizationInParentBSSIDDecipercent = 1 + (int) (Math.random() * 50);
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].isLegacyOnly = (int) (Math.random() * 10) > 8;
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].lastRSSI = 1 + (int) (Math.random() * 50);
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].manufacturerName = String.format("Station %d", j);
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].standardsSeen = new int[2];
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].standardsSeen[0] = 1;
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].standardsSeen[1] = 3;
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].stringifiedMAC = String.format("12:34:56:78:90:%02d", j);
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].stringifiedMaxPHYRate = "GT";
                    mTrackedDummyReply.trackedBSSIDCoAdj.adjChannelBSSIDs[i].sTAs[j].stringifiedRecentMaxPHYRate = "BA";
                }
            }
        }
        // The tracked BSSID's own properties, signal, status and top-talker figures are fixed
        // constants, so only the neighbour lists vary between calls.
        mTrackedDummyReply.trackedBSSIDProperties = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDProperties();
        mTrackedDummyReply.trackedBSSIDProperties.bssMode = 0;
        mTrackedDummyReply.trackedBSSIDProperties.encryption = 0;
        mTrackedDummyReply.trackedBSSIDProperties.hiddenSSID = false;
        mTrackedDummyReply.trackedBSSIDProperties.manufacturerName = "MorganTec";
        mTrackedDummyReply.trackedBSSIDProperties.ssid = "Dummy3";
        mTrackedDummyReply.trackedBSSIDProperties.standardsAllowedOnBSSID = new int[2];
        mTrackedDummyReply.trackedBSSIDProperties.standardsAllowedOnBSSID[0] = 0;
        mTrackedDummyReply.trackedBSSIDProperties.standardsAllowedOnBSSID[1] = 1;
        mTrackedDummyReply.trackedBSSIDProperties.stringifyedMaxPHYRate = "R/Y";
        mTrackedDummyReply.trackedBSSIDSignal = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal();
        mTrackedDummyReply.trackedBSSIDSignal.rSSI = 33;
        mTrackedDummyReply.trackedBSSIDSignal.sNR = 2;
        mTrackedDummyReply.trackedBSSIDStatus = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDStatus();
        mTrackedDummyReply.trackedBSSIDStatus.status = 3;
        // Several threshold flags are assigned twice below; the later assignment is the value
        // kept. For example, exceededAdjChannelBSSIDCountThreshold ends true, and the
        // adjacent-channel legacy-combined and STA count flags end false.
        mTrackedDummyReply.trackedBSSIDThresholdResults = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDThresholdResults();
        mTrackedDummyReply.trackedBSSIDThresholdResults.bSSIDIsLegacy = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.bSSIDLowMaxPHYRate = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.bSSIDsecurityTypeNonOptimal = 1;
        mTrackedDummyReply.trackedBSSIDThresholdResults.channelSettingNonOptimal = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAdjChannelBSSIDCountThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold = true;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAdjChannelSTACountThreshold = true;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAveragedUtilizationPercentThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededCoChannelBSSIDCountThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold = true;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededCoChannelSTACountThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededNoiseThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAdjChannelBSSIDCountThreshold = true;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAdjChannelSTACountThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededAveragedUtilizationPercentThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededCoChannelBSSIDCountThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededRSSIThreshold = false;
        mTrackedDummyReply.trackedBSSIDThresholdResults.exceededSNRThreshold = false;
        mTrackedDummyReply.trackedBSSIDTopTalkers = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTopTalkers();
        mTrackedDummyReply.trackedBSSIDTopTalkers.noiseUtilizationDecipercent = 1;
        mTrackedDummyReply.trackedBSSIDTopTalkers.noiseUtilizationPercent = 2;
        mTrackedDummyReply.trackedBSSIDTopTalkers.other80211UtilizationDeciercent = 3;
        mTrackedDummyReply.trackedBSSIDTopTalkers.other80211UtilizationPercent = 4;
        mTrackedDummyReply.trackedBSSIDTopTalkers.totalUtilizationDeciercent = 5;
        mTrackedDummyReply.trackedBSSIDTopTalkers.totalUtilizationPercent = 6;

        // A local copy is kept because the runnable reposts through h, which stays valid even
        // after destroyAll nulls mDummyHandler.
        Handler h = new Handler();
        mDummyHandler = h;
        // Each run pulls results through TrackFetch only while the current screen has track
        // listeners; otherwise the tick is skipped and the loop just reschedules.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Collection<SCWTrackListener> listeners = mTrackListeners
                        .get(getCurrentScreen());
                if (listeners != null && listeners.size() > 0) {
                    TrackFetch();
                }
                // Reposting happens on every run, whether or not listeners exist, so the loop ends
                // only when the handler's callbacks are removed.
                h.postDelayed(this, 3000);
            }
        };
        h.postDelayed(r, 5000);
    }


    /**
     * Pulls the peer's partial scan for the current band and sort settings and gives its bssids
     * array to the current screen's scan listeners. It does nothing when the peer has no result,
     * no scan listener was ever added, there is no current device, or the current screen has no
     * list.
     */
    private void ScanFetch() {
        // The fetch happens before the listener checks, so the peer is queried even when nobody
        // will receive the result.
        PassiveScanResultOuterClass.PassiveScanResult sr = WFASIPeer.get().getCurrentPartialScanResult(mBSSIDBandType, mBSSIDSortType);
        if (sr == null) {
            return;
        }
        if (mBSSIDScanListeners.size() == 0) {
            return;
        }
        if (getDevice() == null) {
            return;
        }
        if (mBSSIDScanListeners.get(getCurrentScreen()) == null) {
            return;
        }
        // Only the current screen's listeners are served; unlike track and signal data, scan
        // results never go to ANY listeners.
        for (BSSIDsListener o : mBSSIDScanListeners.get(getCurrentScreen())) {
            if (o != null) {
                o.onBSSIDs(sr.bssids);
            }

        }
    }

    /**
     * Sends the peer's tracker reply, or the dummyTime reply when the peer has none, to ANY
     * listeners, then to the current screen's listeners, then to summary listeners while the
     * dialog is current. With no reply from either source it returns without notifying.
     */
    private void TrackFetch() {
        TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply r = WFASIPeer.get()
                .getCurrentSCWTrackerResults();
        if (r == null && mTrackedDummyReply != null) {
            r = mTrackedDummyReply;
        } else if (r == null) {
            return;
        }
        // If the current screen is itself ANY, ANY listeners are reached by both this block and
        // the next, so they receive the reply twice.
        if (mTrackListeners.get(ScreenListeners.ANY) != null) {
            for (SCWTrackListener o : mTrackListeners.get(ScreenListeners.ANY)) {
                if (o != null)
                    o.onTrackResult(r);
            }
        }
        if (mTrackListeners.get(getCurrentScreen()) != null) {
            for (SCWTrackListener o : mTrackListeners.get(getCurrentScreen())) {
                if (o != null)
                    o.onTrackResult(r);
            }
        }
        // Keeps the summary screen updated while a dialog sits on top of it; for example, with
        // LISTENER_DIALOG current, both dialog and summary listeners get the same reply object.
        if (mTrackListeners.get(ScreenListeners.LISTENER_SUMMARY) != null
                && getCurrentScreen() == ScreenListeners.LISTENER_DIALOG) {
            for (SCWTrackListener o : mTrackListeners
                    .get(ScreenListeners.LISTENER_SUMMARY)) {
                if (o != null)
                    o.onTrackResult(r);
            }
        }
    }

    /**
     * Bridge from peer callbacks to this class's listener maps; each handler below reads the maps
     * and current screen at call time, so registrations made later are honoured. destroyAll
     * removes it from the peer and drops it.
     */
    private WFAResultListener mListener = new WFAResultListener(
            "SmartChannelResultsManager") {

        // A partial-scan update only signals that new data exists; the data itself is pulled by
        // ScanFetch with this instance's band and sort settings.
        @Override
        protected void onPartialPassiveScanUpdated(String wfa_serial,
                                                   long entropy) {
            super.onPartialPassiveScanUpdated(wfa_serial, entropy);

            SmartChannelResultManager.this.updatePartialScanResult();
        }

        @Override
        protected void onSCWTrackerResultsReady(String wfa_serial,
                                                long entropy) {
            super.onSCWTrackerResultsReady(wfa_serial, entropy);

            SmartChannelResultManager.this.TrackFetch();
        }

        // Signal updates arrive with their payload and follow the same fan-out as TrackFetch: ANY,
        // then current screen, then summary when the dialog is current.
        @Override
        protected void onTrackerSignalUpdate(String serial, long entropy,
                                             TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal r) {
            super.onTrackerSignalUpdate(serial, entropy, r);
            Collection<SCWSignalListener> listeners1 = mSignalListeners
                    .get(ScreenListeners.ANY);
            if (listeners1 != null && listeners1.size() > 0) {
                for (SCWSignalListener sl : listeners1) {
                    sl.onSignalResult(serial, entropy, r);
                }
            }
            Collection<SCWSignalListener> listeners = mSignalListeners
                    .get(getCurrentScreen());
            if (listeners != null && listeners.size() > 0) {
                for (SCWSignalListener sl : listeners) {
                    sl.onSignalResult(serial, entropy, r);
                }
            }
            if (getCurrentScreen() == ScreenListeners.LISTENER_DIALOG) {
                Collection<SCWSignalListener> listeners2 = mSignalListeners
                        .get(ScreenListeners.LISTENER_SUMMARY);
                if (listeners2 != null && listeners2.size() > 0) {
                    for (SCWSignalListener sl : listeners2) {
                        sl.onSignalResult(serial, entropy, r);
                    }
                }
            }
        }

        // Trend results go only to the current screen's listeners, with no ANY or
        // dialog-to-summary routing; the result is read from the peer rather than from the
        // callback.
        @Override
        protected void onSCWTrendResultsReady(String wfa_serial, long entropy) {
            BSSTrendResultsOuterClass.BSSTrendResult r = WFASIPeer.get().getCurrentSCWTrendResults();
            Collection<SCWTrendListener> listeners = mTrendListeners
                    .get(getCurrentScreen());
            if (listeners != null && listeners.size() > 0) {
                for (SCWTrendListener sl : listeners) {
                    sl.onTrendResult(wfa_serial, entropy, r);
                }
            }
        }

        // Spectral data is not passed to any listener here; only the base class handling runs.
        @Override
        protected void onSpectralUpdate(String wfa_serial, long entropy,
                                        SpectralDataOuterClass.SpectralData data) {
            super.onSpectralUpdate(wfa_serial, entropy, data);
        }

        // Fires disconnect listeners only when the disconnected device's id equals the peer's
        // current device id; ANY's listener runs before the current screen's.
        @Override
        protected void onDeviceDisconnected(
                FullDeviceInfoOuterClass.FullDeviceInfo result) {
            super.onDeviceDisconnected(result);
            // Without a current device id there is nothing to compare against, so disconnects of
            // other devices are ignored; this also keeps equals from being called with null.
            if (WFASIPeer.get().getCurrentDeviceID() == null) return;
            if (result.id.equals(WFASIPeer.get().getCurrentDeviceID())) {
                DeviceDisconnectListener scremeall = mDisconnectListeners
                        .get(ScreenListeners.ANY);
                if (scremeall != null) {
                    scremeall.onDisconnect();
                }
                DeviceDisconnectListener scremeLocal = mDisconnectListeners
                        .get(getCurrentScreen());
                if (scremeLocal != null) {
                    scremeLocal.onDisconnect();
                }
            }
        }
    };

    /**
     * Lazy creation without synchronization; concurrent first calls from different threads could
     * each build an instance.
     */
    public static SmartChannelResultManager get() {
        if (mSingleton == null) {
            mSingleton = new SmartChannelResultManager();
        }
        return mSingleton;
    }

    /**
     * Tears down the shared instance and forgets it, so later get() calls start from a clean
     * instance that has its own Handler and listener.
     */
    public static void destroy() {
        if (mSingleton != null) {
            mSingleton.destroyAll();
            mSingleton = null;
        }
    }

    /**
     * Releases everything this instance holds: listeners, the polling loop, saved snapshots,
     * captures and the peer callback. After it runs, the instance cannot be reused, because
     * mListener and the captures are null.
     */
    public void destroyAll() {
        removeAllListeners();
        if (mDummyHandler != null) {
            // Passing null removes every pending callback and message on this handler, which stops
            // the dummyTime loop.
            mDummyHandler.removeCallbacksAndMessages(null);
            mDummyHandler = null;
        }
        mLastBSSID = null;
        mLastDevice = null;
        mConfiguration = null;
        mSelectedBSSID = null;
        mSelectedDeviceFromDeviceList = null;
        mResultHandler = null;
        mSpectralCapture = null;
        mTrendCapture = null;
        // The callback is removed from the peer before the field is nulled, because removeListener
        // needs the same object reference.
        WFASIPeer.get().removeListener(mListener);
        mListener = null;
    }

    /**
     * Public, so callers can create extra instances beside the one get() shares; each has its own
     * listener maps and captures.
     */
    public SmartChannelResultManager() {
        // The peer's get() is called before any field is set up; its return value is discarded.
        WFASIPeer.get();
        // Defaults passed to getCurrentPartialScanResult until setSortType or setBandType changes
        // them.
        mBSSIDSortType = 1;
        mBSSIDBandType = 0;
        mSpectralCall = 0;
        mBSSIDScanListeners = new HashMap<>();
        mTrackListeners = new HashMap<>();
        mSignalListeners = new HashMap<>();
        mTrendListeners = new HashMap<>();
        mDisconnectListeners = new HashMap<>();
        // Captures start as empty messages rather than null, so getSpectralCapture and
        // getTrendCapture return non-null until destroyAll.
        mSpectralCapture = new CreateSCWizReportArgOuterClass.CreateSCWizReportArg.SpectralCapture();
        mTrendCapture = new BSSTrendResultsOuterClass.BSSTrendResult();

    }

    public int getSortType() {
        return mBSSIDSortType;
    }

    /**
     * Stores the new sort value and re-runs ScanFetch at once, so current-screen scan listeners
     * receive results in the new order.
     */
    public void setSortType(int sortType) {
        this.mBSSIDSortType = sortType;
        updatePartialScanResult(); // hit trigger
    }

    /**
     * Same as setSortType but for the band filter passed to the peer.
     */
    public void setBandType(int bandType) {
        this.mBSSIDBandType = bandType;
        updatePartialScanResult(); // hit trigger
    }

    public ScreenListeners getCurrentScreen() {
        return mCurrentScreen;
    }

    /**
     * Only changes routing for later deliveries; nothing is re-sent to the newly current screen's
     * listeners.
     */
    public void setCurrentScreen(ScreenListeners mCurrentScreen) {
        this.mCurrentScreen = mCurrentScreen;
    }

    /**
     * Empties every map and list in place; the maps themselves stay, so new registrations work
     * afterwards.
     */
    public void removeAllListeners() {
        mBSSIDScanListeners.clear();
        mTrackListeners.clear();
        mSignalListeners.clear();
        mTrendListeners.clear();
        mThresholdListeners.clear();
        mBSSIDSelectionListeners.clear();
        mDisconnectListeners.clear();
    }

    /**
     * Called from startTracker so a new tracking job starts with empty spectral and trend
     * captures; clear() resets each message's fields in place.
     */
    private void clearJobReport() {
        if (DBG_ON) Log.d(DBG_TAG, "initJobReport");
        mSpectralCapture.clear();
        mTrendCapture.clear();
    }

    /**
     * Records spectral data for the report, with channel info taken from the selected BSSID (which
     * must be non-null), and tells the peer which spectral sample index idx to mark for the
     * current device.
     */
    public void setSpectralData(SpectralDataOuterClass.SpectralData data, int idx) {
        if (DBG_ON) Log.d(DBG_TAG, "setSpectralData");

        mSpectralCapture.spectral = data;
        mSpectralCapture.chanInfo = new CreateSCWizReportArgOuterClass.CreateSCWizReportArg.SpectralCapture.ChannelInfo();
        // This is an array reference assignment, so the capture shares the selected BSSID's
        // channels array rather than a copy.
        mSpectralCapture.chanInfo.channels = mSelectedBSSID.channels;
        mSpectralCapture.chanInfo.dfs = false;
        mSpectralCapture.chanInfo.maxPower = 1000;
        WFASIPeer.get().markSCWSpectral(WFASIPeer.get().getCurrentDeviceID(), data, idx);
    }

    /**
     * Returns the live capture object, not a copy, so later setSpectralData or clearJobReport
     * calls change what callers hold.
     */
    public CreateSCWizReportArgOuterClass.CreateSCWizReportArg.SpectralCapture getSpectralCapture() {
        if (DBG_ON) Log.d(DBG_TAG, "getSpectralCapture");
        return mSpectralCapture;
    }

    /**
     * Takes the peer's current trend result as the capture and marks it on the current device; the
     * capture then refers to the peer's object.
     */
    public void saveTrendGraph() {
        if (DBG_ON) Log.d(DBG_TAG, "saveTrendGraph");
        mTrendCapture = WFASIPeer.get().getCurrentSCWTrendResults();
        WFASIPeer.get().markSCWTrend(WFASIPeer.get().getCurrentDeviceID(), mTrendCapture);
    }

    public BSSTrendResultsOuterClass.BSSTrendResult getTrendCapture() {
        if (DBG_ON) Log.d(DBG_TAG, "getTrendCapture");
        return mTrendCapture;
    }

    /**
     * Public entry to ScanFetch, used by the peer callback and the sort and band setters.
     */
    public void updatePartialScanResult() {
        ScanFetch();
    }

    public BSSIDScanResultOuterClass.BSSIDScanResult getBSSID() {
        return mSelectedBSSID;
    }

    /**
     * Order matters: the peer learns the BSS first, then the field changes, then selection
     * listeners run, and finally startTracker sends a job that reads mSelectedBSSID and requires
     * getConfiguration() to be non-null.
     */
    public void setBSSID(BSSIDScanResultOuterClass.BSSIDScanResult mSelectedBSSID) {
        WFASIPeer.get().setCurrentBSS(mSelectedBSSID);
        this.mSelectedBSSID = mSelectedBSSID;
        for (BSSIDSelectionListener blt : mBSSIDSelectionListeners) {
            blt.onBSSIDSelected(this.mSelectedBSSID);
        }
        // Every selection restarts tracking and clears the report captures, even when the same
        // BSSID is selected again.
        startTracker();
    }

    /**
     * Adds listener to the list for screen, creating that list on first use; a listener already
     * present (by equals) is not added again, so it is notified once per delivery.
     */
    public void addBSSIDScanListener(BSSIDsListener listener,
                                     ScreenListeners screen) {
        Collection<BSSIDsListener> listeners = mBSSIDScanListeners.get(screen);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
            mBSSIDScanListeners.put(screen, listeners);
        } else {
            if (listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }

    /**
     * No-op when the screen has no list; an emptied list stays in the map.
     */
    public void removeBSSIDScanListener(BSSIDsListener listener,
                                        ScreenListeners screen) {
        Collection<BSSIDsListener> listeners = mBSSIDScanListeners.get(screen);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Same per-screen, duplicate-free registration as addBSSIDScanListener, for tracker replies.
     */
    public void addTrackListener(SCWTrackListener listener,
                                 ScreenListeners screen) {
        Collection<SCWTrackListener> listeners = mTrackListeners.get(screen);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
            mTrackListeners.put(screen, listeners);
        } else {
            if (listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }

    public void removeTrackListener(SCWTrackListener listener,
                                    ScreenListeners screen) {
        Collection<SCWTrackListener> listeners = mTrackListeners.get(screen);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Same per-screen, duplicate-free registration, for signal updates.
     */
    public void addSignalListener(SCWSignalListener listener,
                                  ScreenListeners screen) {
        Collection<SCWSignalListener> listeners = mSignalListeners.get(screen);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
            mSignalListeners.put(screen, listeners);
        } else {
            if (listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }

    public void removeSignalListener(SCWSignalListener listener,
                                     ScreenListeners screen) {
        Collection<SCWSignalListener> listeners = mSignalListeners.get(screen);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Same per-screen, duplicate-free registration, for trend results.
     */
    public void addTrendListener(SCWTrendListener listener,
                                 ScreenListeners screen) {
        Collection<SCWTrendListener> listeners = mTrendListeners.get(screen);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
            mTrendListeners.put(screen, listeners);
        } else {
            if (listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }

    public void removeTrendListener(SCWTrendListener listener,
                                    ScreenListeners screen) {
        Collection<SCWTrendListener> listeners = mTrendListeners.get(screen);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The assert is checked only when assertions are enabled; otherwise a null listener could be
     * stored and would be called by the threshold notifiers.
     */
    public void addThresholdListener(ThresholdListener listener
                                     ) {
        assert listener != null;
        if (mThresholdListeners.contains(listener) == false) {
            mThresholdListeners.add(listener);
        }
    }

    public void removeThresholdListener(ThresholdListener listener) {
        assert listener != null;
        if (mThresholdListeners.contains(listener)) {
            mThresholdListeners.remove(listener);
        }
    }

    public void addBSSIDSelectionListener(BSSIDSelectionListener listener) {
        assert listener != null;
        if (mBSSIDSelectionListeners.contains(listener) == false) {
            mBSSIDSelectionListeners.add(listener);
        }
    }

    /**
     * Removes the first equal entry, if any; since adds reject duplicates, that is the only one.
     */
    public void removeBSSIDSelectionListener(BSSIDSelectionListener listener) {
        mBSSIDSelectionListeners.remove(listener);
    }

    /**
     * Replaces any listener already set for screen, so two parts of the UI cannot both listen on
     * the same key.
     */
    public void addDeviceDisconnectListener(DeviceDisconnectListener listener,
                                            ScreenListeners screen) {
        mDisconnectListeners.put(screen, listener);
    }

    /**
     * Removes by screen alone, whichever listener is set there.
     */
    public void removeDeviceDisconnecListener(ScreenListeners screen) {
        mDisconnectListeners.remove(screen);
    }

    public LocationListOuterClass.LocationList getLocationList() {
        return WFASIPeer.get()
                .getLocationList();
    }

    public ConfigurationModel getConfiguration() {
        return mConfiguration;
    }

    /**
     * Stores conf and notifies threshold listeners only when it is non-null, so passing null
     * clears the configuration without telling anyone.
     */
    public void setConfiguration(ConfigurationModel conf) {
        this.mConfiguration = conf;
        if (conf != null) {
            for (ThresholdListener pl : mThresholdListeners) {
                pl.onThresholdChanged(conf);
            }
        }
    }

    /**
     * Broadcasts msg to threshold listeners; the stored configuration is left unchanged.
     */
    public void cancelConfiguration(String msg) {
        for (ThresholdListener pl : mThresholdListeners) {
            pl.onThresholdCancelled(msg);
        }
    }

    /**
     * Broadcasts the given model to threshold listeners without storing it; call setConfiguration
     * as well if startTracker should use it.
     */
    public void saveConfiguration(ConfigurationModel mCurrentConfig) {
        for (ThresholdListener pl : mThresholdListeners) {
            pl.onThresholdSaved(mCurrentConfig);
        }
    }

    /**
     * Builds a TrackBSSIDArg from the selected BSSID and the configuration's thresholds, clears
     * the report captures, serializes the arg, and asks the peer to run the tracker on the current
     * device.
     */
    private void startTracker() {
        TrackBSSIDArgOuterClass.TrackBSSIDArg arg = new TrackBSSIDArgOuterClass.TrackBSSIDArg();
        arg.bssidScanResult = mSelectedBSSID;
        // getConfiguration() must be non-null here, or this dereference throws before any tracking
        // starts.
        arg.bssidTrackingThresholds = getConfiguration().getInfo();
        // Clearing happens before the job is sent so captures from an earlier BSSID cannot mix
        // with results of the new one.
        clearJobReport();
        // The buffer is sized exactly by getSerializedSize, so writeTo fills it completely.
        byte[] outbytes = new byte[arg.getSerializedSize()];
        CodedOutputByteBufferNano buff = CodedOutputByteBufferNano
                .newInstance(outbytes);
        // If writeTo throws IOException, runSCWTracker is never reached; the trace is printed and
        // no tracking job is sent.
        try {
            arg.writeTo(buff);
            WFASIPeer.get().runSCWTracker(WFASIPeer.get()
                    .getCurrentDeviceID(), arg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends concentrate = true to the current device; it does nothing when there is no current
     * device id.
     */
    public void setConcentrateMode() {
        if (WFASIPeer.get().getCurrentDeviceID() == null) return;
        TrackedBSSIDConcentrateArgOuterClass.TrackedBSSIDConcentrateArg cArg = new TrackedBSSIDConcentrateArgOuterClass.TrackedBSSIDConcentrateArg();
        cArg.concentrate = true;
        WFASIPeer.get().scwConcentrate(
                WFASIPeer.get().getCurrentDeviceID(), cArg);
    }

    /**
     * Counterpart of setConcentrateMode, sending concentrate = false under the same device-id
     * guard.
     */
    public void setNonConcentrateMode() {
        if (WFASIPeer.get().getCurrentDeviceID() == null) return;
        TrackedBSSIDConcentrateArgOuterClass.TrackedBSSIDConcentrateArg cArg = new TrackedBSSIDConcentrateArgOuterClass.TrackedBSSIDConcentrateArg();
        cArg.concentrate = false;
        WFASIPeer.get().scwConcentrate(
                WFASIPeer.get().getCurrentDeviceID(), cArg);
    }

    /**
     * Starts a spectral run on the selected BSSID's channels. interval becomes samplesPerPeriod,
     * and each call sends a fresh, increasing seed. Without a current device id nothing is sent,
     * and neither the seed counter nor mSSArg changes.
     */
    public void startSpectral(int interval) {
        if (WFASIPeer.get().getCurrentDeviceID() == null) return;
        StartSpectralArgOuterClass.StartSpectralArg spSc = new StartSpectralArgOuterClass.StartSpectralArg();
        spSc.minimumUSPerReport = 20000;
        // Post-increment: the arg carries the old value, so three calls send seeds 0, 1 and 2.
        spSc.periodIterationSeed = mSpectralCall++;
        // getBSSID() must be non-null, since its channels array is read directly.
        spSc.channels = getBSSID().channels;
        spSc.samplesPerPeriod = interval;
        if (DBG_ON)
            Log.d("MORGAN", String
                    .format("Starting spectral with period %d and samples %d\n",
                            spSc.periodIterationSeed, spSc.samplesPerPeriod));
        // mSSArg is updated only after the request is handed to the peer, so it always describes a
        // request that was sent.
        WFASIPeer.get().scwSpectral(
                WFASIPeer.get().getCurrentDeviceID(), spSc);
        mSSArg = spSc;
    }

    /**
     * Starts a spectral run and returns the channels of the last arg sent; ret is not read. If no
     * device is current and no run was ever sent, mSSArg is null and this throws.
     */
    public int[] startSpectral(int interval, boolean ret) {
        startSpectral(interval);
        return mSSArg.channels;
    }

    /**
     * Asks the peer to reset max-hold on the selected BSSID's channels; it needs a current device
     * id and a non-null getBSSID().
     */
    public void clearMaxHold() {
        if (WFASIPeer.get().getCurrentDeviceID() == null) return;
        ResetMaxHoldSpectralOuterClass.ResetMaxHold hold = new ResetMaxHoldSpectralOuterClass.ResetMaxHold();
        hold.channel = getBSSID().channels;
        WFASIPeer.get().resetMaxHold(WFASIPeer.get().getCurrentDeviceID(),
                hold);
    }

    /**
     * Snapshots the current BSS and device before releasing the device, because reconnect needs
     * them afterwards. All screen and non-screen listeners are removed as well.
     */
    public void stopTest() {
        mLastBSSID = WFASIPeer.get().getCurrentBSS();
        mLastDevice = WFASIPeer.get().getCurrentDevice();
        removeAllListeners();
        // Release comes last; done earlier, the peer's current device and BSS might already be
        // gone when read.
        WFASIPeer.get().releaseWFA(WFASIPeer.get().getCurrentDeviceID());
    }

    /**
     * Returns true only when it had to restore a saved device and BSS and restarted tracking. It
     * returns false when both are already current, when nothing was saved, or when only a device
     * was saved.
     */
    public boolean reconnect() {
        boolean reset = false;
        // If the peer still has both a device and a BSS, nothing is restored and the result is
        // false.
        boolean ret = WFASIPeer.get().getCurrentDevice() != null
                && WFASIPeer.get().getCurrentBSS() != null;
        if (ret) {
            reset = false;
        } else {
            boolean restoreDev = false;
            boolean restoreBss = false;
            // The saved device is restored even when the BSS is missing, and both snapshots are
            // cleared either way; for example, saved device with null BSS gives device restored,
            // reset false, nothing left to retry.
            if (mLastDevice != null) {
                WFASIPeer.get().setCurrentDevice(mLastDevice);
                restoreDev = true;
                if (mLastBSSID != null) {
                    WFASIPeer.get().setCurrentBSS(mLastBSSID);
                    restoreBss = true;
                }
                // Clearing means a second reconnect cannot restore the same snapshot again.
                mLastDevice = null;
                mLastBSSID = null;
            }
            // Tracking restarts only when both parts were restored; startTracker uses
            // mSelectedBSSID and the stored configuration, not the restored BSS snapshot.
            ret = restoreBss && restoreDev;
            if (ret) {
                startTracker();
                reset = true;
            }
        }
        return reset;
    }

    /**
     * Non-null only between stopTest and the next reconnect (or destroyAll).
     */
    public FullDeviceInfoOuterClass.FullDeviceInfo getLastDevice() {
        return mLastDevice;
    }

    /**
     * Null until setSelectedDeviceFromDeviceList is first called.
     */
    public SSIDInfoModel getSelectedDeviceFromDeviceList() {
        return this.mSelectedDeviceFromDeviceList;
    }

    /**
     * Reuses one model instance: the first call creates it, and later calls overwrite its MAC and
     * SSID in place.
     */
    public void setSelectedDeviceFromDeviceList(String mac, String ssid) {
        if (mSelectedDeviceFromDeviceList == null) {
            mSelectedDeviceFromDeviceList = new SSIDInfoModel();
        }
        this.mSelectedDeviceFromDeviceList.setMAC(mac);
        this.mSelectedDeviceFromDeviceList.setSSID(ssid);
    }
}

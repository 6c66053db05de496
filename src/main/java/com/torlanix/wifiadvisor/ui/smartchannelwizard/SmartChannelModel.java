package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Container for all of the results and UI data that the fragments in a Smart Channel Wizard have access to.
 */
public class SmartChannelModel implements Serializable {
    /**
     * When adjacent channels results change.
     */
    public static final int RESULT_CHANGE_COADJ = 0x10;
    final String DBGCAT = "SmartChannelModel";
    /**
     * List of items interested if and when when a threshold configuration is saved.
     */
    private List<OnThresholdConfigurationChangedListener> mThresholdConfigurationChangedListeners = null;
    /**
     * List of items interested if and when tracked (adjacent channel by signal or trend being managed) have changed.
     */
    private List<OnTrackedResultsChanged> mOnTrackedResultsChanged = null;
    private List<OnSpectralResultsChanged> mOnSpectralResultsChanged = null;
    /**
     * The current screen being managed by this Model.
     */
    private int mCurrentScreen;
    private SharedPreferences mPrefs;
    /**
     * The collection of results to display to the user.
     */
    private TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply mBSSIDResults;
    TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignalAsync mBSSIDSignal;
    private BSSTrendResultsOuterClass.BSSTrendResult mBSSTrendGraph;
    private boolean mGatheringResults;
    private ConfigurationModel mCurrentConfiguration;
    private BSSIDScanResultOuterClass.BSSIDScanResult mScanResults;
    private int mFreq;
    private int mFreqIndex;
    private Context mContext;
    private String mSelectedDeviceListMAC;
    private String mSelectedDeviceListSSID;

    /**
     * The result containers start as empty protobuf messages, so their getters return non-null
     * objects from the start. Scan results, the configuration and the selected device start as
     * null.
     */
    public SmartChannelModel(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("Preferences", Context
                .MODE_PRIVATE);
        mBSSIDResults = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply();
        mBSSIDSignal = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignalAsync();
        mBSSTrendGraph = new BSSTrendResultsOuterClass.BSSTrendResult();
        mGatheringResults = false;
    }

    /**
     * Get the model from the container of the target frag, until it is found.
     *
     * @param frag The base frag to lookup, assuming that the model is attached to a container somehwere
     * @return The SmartChannelModel associated with the scope of this activity
     */
    public static SmartChannelModel getModelFromFragment(Fragment frag) {
        Fragment viewParent = frag;
        // The walk starts at frag itself, so a SmartChannelParentFragment passed in directly
        // returns its own model. Reaching the root of the parent chain without finding one throws
        // ClassCastException, so callers never receive a null model.
        while (!(viewParent instanceof SmartChannelParentFragment)) {
            viewParent = viewParent.getParentFragment();
            if (viewParent == null) {
                throw new ClassCastException(frag.toString() + " must be SmartChannelParentFragment");
            }
        }
        return ((SmartChannelParentFragment) viewParent).getModel();
    }

    /**
     * Frequency and index are set in one call so the two values change together.
     */
    public void setFreqAndIndex(int freq, int index) {
        mFreq = freq;
        mFreqIndex = index;
    }

    /**
     * Describes the current screen being managed by this Model.
     *
     * @param currentScreen the screen being managed by this Model
     */
    public void setCurrentScreen(int currentScreen) {
        mCurrentScreen = currentScreen;
    }

    /**
     * Returns the current screen being managed by this Model.
     *
     * @return the current screen being managed by this Model
     */
    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    public BSSIDScanResultOuterClass.BSSIDScanResult getScanResults() {
        return mScanResults;
    }

    public void setScanResults(BSSIDScanResultOuterClass.BSSIDScanResult scanResults) {
        mScanResults = scanResults;
    }

    public ConfigurationModel getCurrentConfiguration() {
        return mCurrentConfiguration;
    }

    /**
     * Sets the current configuration to the one passed in.
     *
     * @param currentConfiguration set to the configuration
     */
    public void setCurrentConfiguration(ConfigurationModel currentConfiguration) {
        mCurrentConfiguration = currentConfiguration;
        // Listeners are told only about a non-null configuration. Setting null clears the current
        // configuration without notifying anyone and leaves the stored last-used name unchanged.
        if (mThresholdConfigurationChangedListeners != null && currentConfiguration != null) {
            Iterator<OnThresholdConfigurationChangedListener> it = mThresholdConfigurationChangedListeners.iterator();
            while (it.hasNext()) {
                OnThresholdConfigurationChangedListener list = it.next();
                // Null entries are pruned through the iterator during the same pass, which is the
                // only way to remove from the list while walking it without a
                // ConcurrentModificationException.
                if (list == null) {
                    it.remove();
                } else {
                    list.onThresholdConfigurationChanged(currentConfiguration.getName());
                }
            }
        }
        // The name is saved after the listeners run, so a listener that calls
        // getLastUsedConfigurationName still sees the previous name.
        if (mCurrentConfiguration != null) {
            setLastUsedConfigurationName(mCurrentConfiguration.getName());
        }
    }

    /**
     * @return name of the last configuration used, for automatically selecting one for the currentConfiguration
     */
    public String getLastUsedConfigurationName() {
        // Falls back to an empty string when no name has been saved yet, so callers get a string
        // rather than null.
        return mPrefs.getString("LastUsedSCWConfig", "");
    }

    /**
     * Set the name of the last configuration used.
     *
     * @param configName
     */
    public void setLastUsedConfigurationName(String configName) {
        // commit writes synchronously and blocks the caller until the write finishes. The key must
        // match the one read in getLastUsedConfigurationName.
        mPrefs.edit().putString("LastUsedSCWConfig", configName).commit();
    }

    public TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply getBSSIDResults() {
        return mBSSIDResults;
    }

    public BSSTrendResultsOuterClass.BSSTrendResult getTrendGraph() {
        return mBSSTrendGraph;
    }

    /**
     * Add a listener to an action on the model updating configuration change action.
     *
     * @param listener the listener
     */
    public void addThresholdSavedListener(OnThresholdConfigurationChangedListener listener) {
        // The list is created on the first add call even when the listener is null, so a non-null
        // list does not mean any listener is registered.
        if (mThresholdConfigurationChangedListeners == null) {
            mThresholdConfigurationChangedListeners = new ArrayList<>();
        }
        if (listener != null) {
            mThresholdConfigurationChangedListeners.add(listener);
        }
    }

    /**
     * Remove a listener from being called back on an action wtih regard to the configuration change.
     *
     * @param listener a listener to remove
     */
    public void removeThresholdSavedListener(OnThresholdConfigurationChangedListener listener) {
        // Removing a listener that was never added, or removing before any add, does nothing.
        if (listener != null && mThresholdConfigurationChangedListeners != null) {
            mThresholdConfigurationChangedListeners.remove(listener);
        }
    }

    public void addOnTrackedResultsChanged(OnTrackedResultsChanged listener) {
        if (mOnTrackedResultsChanged == null) {
            mOnTrackedResultsChanged = new ArrayList<>();
        }
        if (listener != null) {
            mOnTrackedResultsChanged.add(listener);
        }
    }

    public void removeOnTrackedResultsChanged(OnTrackedResultsChanged listener) {
        if (listener != null && mOnTrackedResultsChanged != null) {
            mOnTrackedResultsChanged.remove(listener);
        }
    }

    public void addOnSpectralResultsChanged(OnSpectralResultsChanged listener) {
        if (mOnSpectralResultsChanged == null) {
            mOnSpectralResultsChanged = new ArrayList<>();
        }
        if (listener != null) {
            mOnSpectralResultsChanged.add(listener);
        }
    }

    public void removeOnSpectralResultsChanged(OnSpectralResultsChanged listener) {
        if (listener != null && mOnSpectralResultsChanged != null) {
            mOnSpectralResultsChanged.remove(listener);
        }
    }

    /**
     * Listeners receive the model's own result objects together with a type flag such as
     * RESULT_CHANGE_COADJ. Callbacks must not add or remove tracked listeners, because the list is
     * being iterated.
     */
    private void signalResultChange(int responseType) {
        if (mOnTrackedResultsChanged != null) {
            Iterator<OnTrackedResultsChanged> it = mOnTrackedResultsChanged.iterator();
            while (it.hasNext()) {
                OnTrackedResultsChanged list = it.next();
                if (list == null) {
                    it.remove();
                } else {
                    list.onTrackedResultsChanged(mBSSIDResults, mBSSIDSignal, mBSSTrendGraph, responseType);
                }
            }
        }
    }

    public void startTest() {

    }

    /**
     * Marks the model as no longer gathering results.
     */
    public void stopTest() {
        mGatheringResults = false;
    }

    public String getCurrentDeviceMAC() {
        return mSelectedDeviceListMAC;
    }

    public String getCurrentDeviceSSID() {
        return mSelectedDeviceListSSID;
    }

    /**
     * The MAC identifies the selected device. The SSID is kept only for display.
     */
    public void setCurrentDevice(String bssidMAC, String ssidNameForDisplay) {
        mSelectedDeviceListMAC = bssidMAC;
        mSelectedDeviceListSSID = ssidNameForDisplay;
    }

    public void startSpectral(int samples) {

    }

    public void stopSpectral() {

    }

    public void onSpectralDataUpdated() {
        if (mOnSpectralResultsChanged != null) {
            // The list is iterated directly, so a callback that adds or removes a spectral
            // listener would throw ConcurrentModificationException.
            for (OnSpectralResultsChanged change : mOnSpectralResultsChanged) {
                change.onSpectralResultsChanged();
            }
        }
    }


    /**
     * @return if the user is actively gathering results
     */
    public boolean isGatherResults() {
        return mGatheringResults;
    }

    public interface OnThresholdConfigurationChangedListener {
        void onThresholdConfigurationChanged(String configurationName);
    }

    public interface OnTrackedResultsChanged {
        /**
         * @param responseType the kind of result change being signalled
         */
        void onTrackedResultsChanged(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply results,
                                     TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignalAsync signal,
                                     BSSTrendResultsOuterClass.BSSTrendResult trendGraph, int responseType);
    }


    public interface OnSpectralResultsChanged {
        void onSpectralResultsChanged();

        void onSpectralRange(float startFreq, float endFreq);
    }

}

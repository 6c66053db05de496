/*
 * Keeps the spectral view's settings (selected channels, sample count, bandwidth and max-hold
 * visibility) in a lazily created process-wide singleton. Max-hold and sample count are persisted
 * to the "Preferences" SharedPreferences, and changes are pushed to weakly held
 * WFASpectralListener objects. The setters update state, notify listeners and commit preferences,
 * and they call start() to restart capture on the selected WFADevice when the view is shown.
 * showSpectral must run before any capture begins, since start and resetMaxHold do nothing while
 * mShowingSpectral is false.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torlanix.wifiadvisor.WiFiAdvisorApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WFASpectral {

    private final String DBGCAT = "WFASpectral";

    private Context mContext;
    private WFAChannel mChannels;
    private boolean mShowingSpectral;
    private int mSamples = 100;
    private int mBandwidth = 20;
    private boolean mShowMaxHold = true;
    private int mLastChannel;

    private static WFASpectral mSingleton;
    private List<WeakReference<WFASpectralListener>> mListeners  = new ArrayList<>();

    /**
     * Adds a new weak entry on every call with no duplicate check, so a listener registered twice
     * is notified twice. Cleared entries are pruned during later notifications.
     */
    public void addListener(WFASpectralListener l)
    {
        synchronized (mListeners) {
            mListeners.add(new WeakReference<>(l));

        }
    }

    public interface WFASpectralListener {

        void onSpectralChannelsChanged(WFAChannel channels);
        void onSpectralSamplesChanged(int samples);

        void onShowMaxHold();
        void onHideMaxHold();

        void onBandwidthChanged();
        void onBandwidthSelected();

    }

    /**
     * Created on first use with the application context, so preferences are read once per process.
     */
    public static WFASpectral get() {
        if (mSingleton == null) {
            mSingleton = new WFASpectral(WiFiAdvisorApplication.get());
        }
        return mSingleton;
    }

    private WFASpectral(Context context) {
        mContext = context;

        //20MHz at channel 1 is the default behavior
        int[] ch = {1};
        mChannels = new WFAChannel(ch);

        // Only max-hold and sample count are restored. Bandwidth always starts at 20 because it is
        // never written to preferences.
        SharedPreferences prefs = mContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        mShowMaxHold = prefs.getString("maxHold", "shown").equals("shown");
        mSamples = prefs.getInt("samplingCount", 100);
        mBandwidth = 20;
    }

    public boolean isShown() {
        return mShowingSpectral;
    }

    public void showSpectral() {
        mShowingSpectral = true;

        Log.d(DBGCAT, "showSpectral channels: " + WFAChannel.getCurrent().channelsString());

        setSpectral(WFAChannel.getCurrent());
    }

    public void hideSpectral() {
        mShowingSpectral = false;
    }

    /**
     * commit() writes synchronously on the calling thread; mBandwidth and the channels are not
     * stored.
     */
    private void commit() {
        SharedPreferences prefs = WiFiAdvisorApplication.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        SharedPreferences.Editor meditor = prefs.edit();
        meditor.putString("maxHold", mShowMaxHold ? "shown" : "hidden");
        meditor.putInt("samplingCount", mSamples);
        meditor.commit();
    }

    public WFAChannel getChannels() {
        return mChannels;
    }

    public int getSampleCount() {
        return mSamples;
    }

    public boolean showMaxHold() {
        return mShowMaxHold;
    }

    /**
     * Acts only on a real change. Turning max hold on first resets the accumulated maximum on the
     * device, then saves and notifies.
     */
    public void setShowMaxHold(boolean b) {

        if (b != mShowMaxHold) {
            mShowMaxHold = b;

            if (mShowMaxHold) {
                resetMaxHold();
            }
            commit();

            // Callbacks run while the list lock is held. Removing cleared entries from mListeners
            // is possible here because the loop walks a copy.
            synchronized (mListeners) {

                List<WeakReference<WFASpectralListener>> listeners = new ArrayList<>(mListeners);
                for (WeakReference<WFASpectralListener> ref : listeners) {
                    WFASpectralListener l = ref.get();
                    if (l != null) {
                        if (mShowMaxHold) {
                            l.onShowMaxHold();
                        }
                        else {
                            l.onHideMaxHold();
                        }
                    } else {
                        mListeners.remove(ref);
                    }
                }
            }
        }
    }

    private void notifyBandwidth() {

        synchronized (mListeners) {
            List<WeakReference<WFASpectralListener>> listeners = new ArrayList<>(mListeners);
            for (WeakReference<WFASpectralListener> ref : listeners) {
                WFASpectralListener l = ref.get();
                if (l != null) {

                    l.onBandwidthSelected();
                } else {
                    mListeners.remove(ref);
                }
            }
        }

        commit();
    }

    public void setBandwidth20MHz() {
        mBandwidth = 20;
        notifyBandwidth();
    }

    public void setBandwidth40MHz() {
        mBandwidth = 40;
        notifyBandwidth();
    }

    public void setBandwidth80MHz() {
        mBandwidth = 80;
        notifyBandwidth();
    }


    public boolean isBandwidth20MHz() {
        return mBandwidth == 20;
    }

    public boolean isBandwidth40MHz() {
        return mBandwidth == 40;
    }

    public boolean isBandwidth80MHz() {
        return mBandwidth == 80;
    }

    private void start() {
        if (mShowingSpectral) {
            WFADevice dev = WFADevice.getSelected();

            if (dev.isValid() == true) {
                dev.startSpectral(mChannels, mSamples);
            }
        }
    }

    public void setSpectral(WFAChannel ch) {
        Log.w(DBGCAT, "spectral channel is " + ch.channelsString());

        boolean bwChanged = false;

        // Compared against the previous channels before mChannels is overwritten; after the
        // assignment the test would always be false.
        if (ch.channelWidth().equals(mChannels.channelWidth()) == false) {
            bwChanged = true;
        }

        // A channel that is none of 20, 40 or 80 MHz leaves mBandwidth at its previous value.
        if (ch.is20MHz()) {
            mBandwidth = 20;
        } else if (ch.is40MHz()) {
            mBandwidth = 40;
        }
        else if (ch.is80MHz()) {
            mBandwidth = 80;
        }

        mChannels = ch;

        // Must follow the assignment, because recordLastChannel reads the channels back through
        // the singleton; for example, setting {36} records 36.
        recordLastChannel();

        synchronized (mListeners) {
            List<WeakReference<WFASpectralListener>> listeners = new ArrayList<>(mListeners);
            for (WeakReference<WFASpectralListener> ref : listeners) {
                WFASpectralListener l = ref.get();
                if (l != null) {
                    if (bwChanged == true) {
                        l.onBandwidthChanged();
                    }
                    // When due, onBandwidthChanged reaches each listener before that listener's
                    // onSpectralChannelsChanged.
                    l.onSpectralChannelsChanged(mChannels);
                } else {
                    mListeners.remove(ref);
                }
            }
        }


        ch.select();
        commit();
        // Restarts capture with the new channels only if the view is shown and the selected device
        // is valid.
        start();
    }

    /**
     * No range check is made on samples. The value is saved and capture is restarted, the same as
     * for a channel change.
     */
    public void setSpectral(int samples) {
        mSamples = samples;

        synchronized (mListeners) {
            List<WeakReference<WFASpectralListener>> listeners = new ArrayList<>(mListeners);
            for (WeakReference<WFASpectralListener> ref : listeners) {
                WFASpectralListener l = ref.get();
                if (l != null) {
                    l.onSpectralSamplesChanged(mSamples);
                } else {
                    mListeners.remove(ref);
                }
            }
        }

        commit();
        start();
    }

    public void resetMaxHold() {
        if (mShowingSpectral) {
            WFADevice dev = WFADevice.getSelected();

            if (dev.isValid()) {
                dev.resetMaxHold(mChannels);
            }
        }
    }

    public int getlastChannel(){
        return mLastChannel;
    }

    public void recordLastChannel(){
        WFAChannel chan = WFASpectral.get().getChannels();
        // Skips an empty set and the set whose channelsString is "1+5+9+13", leaving the previous
        // last channel in place; otherwise the first channel is kept.
        if(chan.length() > 0 && !chan.channelsString().equals("1+5+9+13")){
            mLastChannel = chan.getChannels()[0];
        }
    }

    /**
     * Resets to 0, the same value getlastChannel returns before any channel has been recorded.
     */
    public void removeLastChannel(){
        mLastChannel = 0;
    }
}

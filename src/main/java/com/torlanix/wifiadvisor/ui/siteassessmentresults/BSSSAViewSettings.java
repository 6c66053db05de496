/*
 * A process-wide holder for the site-assessment view state: the selected band, the selected
 * station or AP side, and results stored by integer id. Views register as listeners and read the
 * state back through the getters. Each setter stores the new value first and then calls every live
 * listener, so a listener reading the getters inside its callback sees the new value. Listeners
 * are held weakly, and any whose referent has been collected is dropped during the next
 * notification.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.util.Log;

import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BSSSAViewSettings {
    private static final boolean DBG_ON = true;
    private static final String  DBG_TAG = "BSSSAViewSettings";


    public interface BSSViewSettingsListener {
        void onResultsReady(long uuid, SiteAssessmentResultsOuterClass.SiteAssessmentResults results);
        void onResultsCleared();
        void on24gScanSelected();
        void on5gScanSelected();
        void onStationSelected();
        void onAPSelected();
    }

    /**
     * Created on the first get() call and kept in this static field afterwards.
     */
    private static BSSSAViewSettings mSingleton;

    /**
     * Weak references let registered views be collected without removing themselves; the class
     * offers no removeListener.
     */
    private List<WeakReference<BSSViewSettingsListener>> mListeners = new ArrayList<>();

    /**
     * Starts on the 2.4 GHz band and the station side.
     */
    private boolean mIs24gScan = true;
    private boolean mIsStation = true;

    /**
     * Keyed by the sequence index the activity passes; a new result for the same id replaces the
     * old one.
     */
    private HashMap<Integer,SiteAssessmentResultsOuterClass.SiteAssessmentResults> mResults = new HashMap<>();

    private BSSSAViewSettings() { }

    public static BSSSAViewSettings get() {
        if (mSingleton == null) {
            mSingleton = new BSSSAViewSettings();
        }
        return mSingleton;
    }

    public boolean is24gScan() { return mIs24gScan; }
    public boolean isStationSelected() { return mIsStation; }

    public void addListener(BSSViewSettingsListener listener) {
        synchronized(mListeners) {
            mListeners.add(new WeakReference<BSSViewSettingsListener>(listener));
        }
    }


    /**
     * Listeners are notified even when the value is unchanged: setting true twice calls
     * on24gScanSelected twice.
     */
    public void setIs24gScan(boolean is24gScan) {
        mIs24gScan = is24gScan;

        synchronized (mListeners) {
            // Keeps only the references that are still alive and swaps the new list in after the
            // loop, so the list being iterated is never modified.
            List<WeakReference<BSSViewSettingsListener>> current = new ArrayList<>();
            for (WeakReference<BSSViewSettingsListener> listenerRef : mListeners) {
                BSSViewSettingsListener listener = listenerRef.get();
                if (listener != null) {
                    if ( mIs24gScan ) {
                        listener.on24gScanSelected();
                    } else {
                        listener.on5gScanSelected();
                    }
                    current.add(listenerRef);
                }
            }
            mListeners = current;
        }
    }
    public void setIsStation(boolean isStation) {
        mIsStation = isStation;

        synchronized (mListeners) {
            List<WeakReference<BSSViewSettingsListener>> current = new ArrayList<>();
            for (WeakReference<BSSViewSettingsListener> listenerRef : mListeners) {
                BSSViewSettingsListener listener = listenerRef.get();
                if (listener != null) {
                    if ( mIsStation ) {
                        listener.onStationSelected();
                    } else {
                        listener.onAPSelected();
                    }
                    current.add(listenerRef);
                }
            }
            mListeners = current;
        }
    }

    public void notifyResults(int uuid, SiteAssessmentResultsOuterClass.SiteAssessmentResults results) {
        if (DBG_ON) Log.d(DBG_TAG,"notifiyResults for uuid: " + uuid);

        // Stored before notifying, so listeners can also fetch it through getResults.
        mResults.put(uuid,results);

        synchronized (mListeners) {
            List<WeakReference<BSSViewSettingsListener>> current = new ArrayList<>();
            for (WeakReference<BSSViewSettingsListener> listenerRef : mListeners) {
                BSSViewSettingsListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onResultsReady(uuid,results);
                    current.add(listenerRef);
                }
            }
            mListeners = current;
        }
    }

    public void clearResults() {
        // Stored results are dropped before listeners are told.
        mResults.clear();

        synchronized (mListeners) {
            List<WeakReference<BSSViewSettingsListener>> current = new ArrayList<>();
            for (WeakReference<BSSViewSettingsListener> listenerRef : mListeners) {
                BSSViewSettingsListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onResultsCleared();
                    current.add(listenerRef);
                }
            }
            mListeners = current;
        }
    }

    /**
     * Returns null for an id that was never stored or has been cleared.
     */
    public SiteAssessmentResultsOuterClass.SiteAssessmentResults getResults(int uuid) { return mResults.get(uuid); }
}

/*
 * Keeps the user's passive-scan band choice, 2.4 GHz or 5 GHz, in one process-wide instance backed
 * by the app's "Preferences" shared preferences. The constructor loads the stored string once.
 * set24g and set5g update the in-memory value, save it, then call each listener whose weak
 * reference is still alive.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.wifiadvisor.WiFiAdvisorApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BandScanSelection {

    private static final String DBGCAT = "BandScanSelection";
    private static final String mStoreKey = "passiveBandScanSelection";
    private static BandScanSelection mSingleton;

    /**
     * Only 0 and 1 are ever assigned, and is24g and is5g each test one of those values exactly.
     */
    private int mBandScan = 0;     /* 0 - 2.4GHz       1 - 5Ghz */
    private static final String m24g = "2.4g";
    private static final String m5g = "5g";

    public interface BandScanSelectionListener {
        void onBandScanSelected();
    }

    /**
     * Weak references let listeners be garbage-collected without ever being removed; adding the
     * same listener twice makes it get called twice per change.
     */
    private List<WeakReference<BandScanSelectionListener>> mListeners = new ArrayList<>();

    public void addListener(BandScanSelectionListener l) {
        synchronized (mListeners) {
            mListeners.add(new WeakReference<>(l));
        }
    }

    public static BandScanSelection get() {
        if (mSingleton == null) {
            mSingleton = new BandScanSelection();
        }
        return mSingleton;
    }

    private BandScanSelection() {
        SharedPreferences pref = WiFiAdvisorApplication.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String selection = pref.getString(mStoreKey, m24g);
        // Any stored value other than "2.4g" selects 5 GHz, and a missing key defaults to 2.4 GHz.
        if (selection.equals(m24g)) {
            mBandScan = 0;
        } else {
            mBandScan = 1;
        }
    }

    public boolean is24g() {
        return mBandScan == 0;
    }

    public boolean is5g() {
        return mBandScan == 1;
    }

    private void set(int bw, String prefVal) {
        mBandScan = bw;
        SharedPreferences pref = WiFiAdvisorApplication.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(mStoreKey, prefVal);
        // commit writes synchronously, so the new choice is stored before any listener runs.
        ed.commit();

        synchronized (mListeners) {
            // Listeners are called on the caller's thread while the lock is held. References whose
            // target has been collected are left out of the rebuilt list, so dead entries are
            // dropped on each change.
            List<WeakReference<BandScanSelectionListener>> current = new ArrayList<>();
            for (WeakReference<BandScanSelectionListener> ref : mListeners) {
                BandScanSelectionListener listener = ref.get();
                if (listener != null) {
                    listener.onBandScanSelected();
                    current.add(ref);
                }
            }
            mListeners = current;
        }
    }

    public void set24g() {
        set(0, m24g);
    }

    public void set5g() {
        set(1, m5g);
    }
}

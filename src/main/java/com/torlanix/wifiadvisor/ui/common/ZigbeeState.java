/*
 * Holds one shared flag saying whether Zigbee interferers are shown, stored as "shown" or "hidden"
 * under one key in the private "Preferences" file. The flag is read once, when get() first creates
 * the instance. show() and hide() commit the new value and then notify every registered listener
 * that is still reachable. Listeners are held weakly, so registered views need no unregister call,
 * and cleared entries are dropped on each change.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.wifiadvisor.WiFiAdvisorApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZigbeeState {
    private static final String DBGCAT = ZigbeeState.class.getSimpleName();
    private boolean mShow = false;
    static private final String mStoreKey = "zigbeeInterferers";
    static private final String mShown = "shown";
    static private final String mHidden = "hidden";
    /**
     * Weak references, so registering here does not keep a listener, such as a view, alive.
     */
    private List<WeakReference<ShowZigbeeListener>> mListeners = new ArrayList<>();
    private static ZigbeeState mSingleton;

    public interface ShowZigbeeListener {
        void onZigbeeShown(boolean shown);
    }

    private ZigbeeState() {
        SharedPreferences sharedPref = WiFiAdvisorApplication.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // A missing key or any stored value other than "shown" reads as hidden.
        String val = sharedPref.getString(mStoreKey, mHidden);
        mShow = val.equals(mShown);
    }

    public void addListener(ShowZigbeeListener listener) {
        synchronized (mListeners) {
            mListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * The instance is created lazily on the first call, and that is when the stored preference is
     * read.
     */
    public static ZigbeeState get() {
        if (mSingleton == null) {
            mSingleton = new ZigbeeState();
        }
        return mSingleton;
    }

    public boolean isShown() {
        return mShow;
    }

    private void set(boolean shown, String prefVal) {
        mShow = shown;
        SharedPreferences sharedPref = WiFiAdvisorApplication.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(mStoreKey, prefVal);
        // commit() writes synchronously, so the value is saved before any listener runs.
        editor.commit();
        synchronized (mListeners) {
            // Live listeners are copied into a new list as they are notified. For example, three
            // registered with one collected leaves a list of two, each told the new value.
            List<WeakReference<ShowZigbeeListener>> current = new ArrayList<>();
            for (WeakReference<ShowZigbeeListener> listenerRef : mListeners) {
                ShowZigbeeListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onZigbeeShown(mShow);
                    current.add(listenerRef);
                }
            }
            mListeners = current;
        }
    }

    public void show() {
        set(true, mShown);
    }

    public void hide() {
        set(false, mHidden);
    }
}

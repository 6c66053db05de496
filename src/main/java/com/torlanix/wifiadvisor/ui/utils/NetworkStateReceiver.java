package com.torlanix.wifiadvisor.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <h1>NetworkStateReceiver</h1>
 *
 * Listen for changes in network state
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Wireless state changed callback
     */
    public interface NetworkStateChangedListener {
        void onNetworkStateChanged(boolean isConnected);
    }

    private final NetworkStateChangedListener mListener;

    /**
     * Initialise a new instance
     * @param listener A class that implements {@link NetworkStateChangedListener}.
     */
    public NetworkStateReceiver(NetworkStateChangedListener listener) {
        mListener = listener;
    }


    /**
     * Receive network state changes notifications. Note: if you use this constructor then no
     * listener is notified in the onReceive(Context, Intent) callback.
     */
    public NetworkStateReceiver() { mListener = null; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored, and so is every broadcast when built with the
        // no-argument constructor.
        if ((intent.getExtras() != null) && (mListener != null)) {
            // The state is read again from ConnectivityManager rather than taken from the intent.
            boolean connected = NetworkUtils.isNetworkConnected(context);
            mListener.onNetworkStateChanged(connected);
        }
    }
}

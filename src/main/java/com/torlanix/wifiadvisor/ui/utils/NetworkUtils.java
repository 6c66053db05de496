package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <h1>NetworkUtils</h1>
 *
 * Get details about the current network.
 *
 */
public class NetworkUtils {

    /**
     * Private constructor.  All methods are static.
     */
    private NetworkUtils() {
    }

    /**
     * Is there a current connection to a network?  This checks whether the
     * active NetworkInfo exists and NetworkInfo.isConnectedOrConnecting
     * 
     * @param context Current context.
     * @return If connected, returns true, otherwise false.
     */
    static public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting, so this can be true while isConnectedWiFi and
        // isConnectedMobile, which need isConnected, are false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Get details of the current network connection
     * 
     * @param context Current context
     * @return Details of the network connection.
     */
    static public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; callers must check.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Is WiFi connected?
     * 
     * @param context Current context.
     * @return If connected via WiFi, returns true, otherwise false.
     */
    static public boolean isConnectedWiFi(Context context) {
        NetworkInfo nInfo = getNetworkInfo(context);
        return nInfo != null && nInfo.isConnected() && nInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Is Mobile Data connected?
     * 
     * @param context Current context.
     * @return If connected via Mobile Data, returns true, otherwise false.
     */
    static public boolean isConnectedMobile(Context context) {
        NetworkInfo nInfo = getNetworkInfo(context);
        return nInfo != null && nInfo.isConnected() && nInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Get the mobile network type integer or -1 if there is no mobile network
     *
     * @param context Current context
     * @return An int representing the cellular network type or -1
     */
    static public int getMobileNetworkTypeInt(Context context) {
        NetworkInfo netInfo = getNetworkInfo(context);
        // Unlike isConnectedMobile, there is no isConnected check, so a subtype is returned even
        // while the mobile network is only connecting or is down.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return netInfo.getSubtype();
        }
        // Also -1 when the active network is Wi-Fi or any other non-mobile type.
        return -1;
    }

    /**
     * Get the mobile network type String or null if there is no connectivity
     *
     * @param context Current context
     * @return An String representing the cellular network type or null if there is no connection
     */
    static public String getMobileNetworkTypeString(Context context) {
        NetworkInfo netInfo = getNetworkInfo(context);
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return netInfo.getSubtypeName();
        }
        // Also null when the active network is not mobile, for example Wi-Fi.
        return null;
    }
}

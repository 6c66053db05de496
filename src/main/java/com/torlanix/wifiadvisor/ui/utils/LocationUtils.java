package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 *
 * <h1>LocationUtils</h1>
 *
 * Gets an approximate location from the network provider.
 *
 */
public class LocationUtils {

    private final static String DBG_TAG = "LocationUtils";
    private LocationUtilsListener mListener;
    private final LocationManager mLocationManager;
    private final LocationListener mLocationListener;

    /**
     * Create an instance of a location utilities object.
     *
     * @param context Context where utilities being used
     *
     * @return New location utilities
     */
    public static LocationUtils newInstance(Context context) {
        return new LocationUtils(context);
    }

    /**
     * LocationUtils constructor.
     *
     * @param context
     */
    public LocationUtils(Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mLocationManager = locationManager;

        // Request network location updates and stop after the first one, or at cancel
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d(DBG_TAG, "Location changed: " + location.getLatitude() + ", " + location.getLongitude());

                // Unregisters itself so at most one fix is ever delivered.
                locationManager.removeUpdates(this);

                // A fix that arrives with no listener set is dropped, and none follow.
                if (mListener != null) {
                    mListener.onLocationReady(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(DBG_TAG, "onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d(DBG_TAG, "onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d(DBG_TAG, "onProviderDisabled");
            }
        };
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
    }

    /**
     * Stops the request when no fix came in time, so it does not stay registered.
     */
    public void cancel() {
        mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * Method a client can call to get notified when a location can be read
     *
     * @param listener An object conforming to the LocationUtilsListener interface
     */
    public void setLocationUtilsListener(LocationUtilsListener listener) {
        mListener = listener;
    }

    /**
     * Callback to advise on when a coarse (Network Provider) location can be read
     */
    public interface LocationUtilsListener {
        void onLocationReady(Location location);
    }
}

/*
 * Wraps native firmware and channel operations behind a Java object and sends their completion
 * events to registered Java listeners. The constructor calls initialize and finalize calls
 * dispose. The rest of the work, including the static version and RIV getters, is declared native.
 * The public on methods carry no logic beyond logging and forwarding each event to every listener,
 * in registration order, over two separate lists: a plain ArrayList for firmware events and a
 * copy-on-write list for channel events.
 */
package com.torlanix.wifiadvisor.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceMgrUtilities
{
    private long mDeviceHandle = 0;

    public native int updateAppFirmwareVersionAndRIV(String source);
    public native int updateCloudFirmwareVersionAndRIV(String source);
    public native int writeDateFile(String file_name, String source);
    public native int updateAppRIV(String file_name);
    public native String readDateFile(String file_name);
    public native void savePListToXML(String src_path, String key_string);
    public native int updateAllChannels(String source);
    public native int openAppFirmwareFromCloudData(String source);
    public native int updateAppFirmwareFromCloudData(String source);
    public native int writeAppFirmwareFromCloudData(byte[] bytes, int byte_count);
    public native int closeAppFirmwareFromCloudData();
    public native void cancelUpdateAppFirmwareFromCloudData();

    public static native String getAppFirmwareVersion();
    public static native int getAppRIV();
    public static native String getCloudFirmwareVersion();
    public static native int getCloudFirmwareRIV();
    public static native int getAppFirmwareRIV();

    private native void initialize();
    public native void dispose();

    /**
     * initialize runs in the constructor, so every instance has been set up before any instance
     * native method is called on it.
     */
    public DeviceMgrUtilities()
    {
        initialize();
    }

    /**
     * Pairs the constructor's initialize with dispose when the garbage collector finalizes the
     * object; dispose is also public.
     */
    @Override
    protected void finalize() throws Throwable
    {
        dispose();
        super.finalize();
    }

    public interface UpdateAppFirmwareListener
    {
        void onCheckAppFirmwareComplete();

        void onUpdateAppFirmwareFromCloud(float progress);
        void onUpdateAppFirmwareFromCloudComplete();
        void onCancelUpdateAppFirmwareFromCloud();

        void onUpdateCloudFirmwareVersionAndRIVComplete();
    }

    /**
     * Kept in registration order with duplicates allowed, so a listener added twice is notified
     * twice. Because it is a plain ArrayList, it must not be changed from inside one of the
     * callbacks below, or the iteration throws ConcurrentModificationException.
     */
    private List<UpdateAppFirmwareListener> m_update_app_firmware_listeners = new ArrayList<>();
    /**
     * Each forwarding method calls listeners in list order, and an exception from one listener
     * stops the remaining ones from being called.
     */
    public void onCheckAppFirmwareComplete()
    {
        for(UpdateAppFirmwareListener listener : m_update_app_firmware_listeners)
        {
            listener.onCheckAppFirmwareComplete();
        }
    }

    public void onUpdateAppFirmwareFromCloud(float progress)
    {
        for(UpdateAppFirmwareListener listener : m_update_app_firmware_listeners)
        {
            listener.onUpdateAppFirmwareFromCloud(progress);
        }
    }

    public void onUpdateAppFirmwareFromCloudComplete()
    {
        for(UpdateAppFirmwareListener listener : m_update_app_firmware_listeners)
        {
            listener.onUpdateAppFirmwareFromCloudComplete();
        }
    }

    public void onCancelUpdateAppFirmwareFromCloud()
    {
        for(UpdateAppFirmwareListener listener : m_update_app_firmware_listeners)
        {
            listener.onCancelUpdateAppFirmwareFromCloud();
        }
    }

    public void onUpdateCloudFirmwareVersionAndRIVComplete()
    {
        Log.d("DeviceMgrUtilities", "onUpdateCloudFirmwareVersionAndRIVComplete");
        for(UpdateAppFirmwareListener listener : m_update_app_firmware_listeners)
        {
            listener.onUpdateCloudFirmwareVersionAndRIVComplete();
        }
    }

    public void addUpdateAppFirmwareListener(UpdateAppFirmwareListener listener)
    {
        m_update_app_firmware_listeners.add(listener);
    }

    public void removeUpdateAppFirmwareListener(UpdateAppFirmwareListener listener)
    {
        // Removes only the first entry equal to the argument, so a listener added twice stays
        // registered once.
        m_update_app_firmware_listeners.remove(listener);
    }

    public interface UpdateAllChannelsListener
    {
        void onUpdateAllChannelsComplete();
        void onUpdateChannelComplete(String domain_name, String channel_name);
    }

    /**
     * Follows the same ordering and duplicate rules as the firmware listener list, but a listener
     * may remove itself from inside a callback.
     */
    private List<UpdateAllChannelsListener> m_update_all_channels_listeners = new CopyOnWriteArrayList<>();

    /**
     * The loop iterates over a snapshot, so listeners added or removed during it only affect the
     * next event.
     */
    public void onUpdateAllChannelsComplete()
    {
        Log.d("DeviceMgrUtilities", "onUpdateAllChannelsComplete");
        for(UpdateAllChannelsListener listener : m_update_all_channels_listeners)
        {
            listener.onUpdateAllChannelsComplete();
        }
    }

    public void onUpdateChannelComplete(String domain_name, String channel_name)
    {
        Log.d("DeviceMgrUtilities", "onUpdateAllChannelsComplete");
        for(UpdateAllChannelsListener listener : m_update_all_channels_listeners)
        {
            listener.onUpdateChannelComplete(domain_name, channel_name);
        }
    }

    /**
     * Each add or remove copies the backing array, which suits a list that is iterated far more
     * often than it changes.
     */
    public void addUpdateAllChannelsListener(UpdateAllChannelsListener listener)
    {
        m_update_all_channels_listeners.add(listener);
    }

    public void removeUpdateAllChannelsListener(UpdateAllChannelsListener listener)
    {
        m_update_all_channels_listeners.remove(listener);
    }

}

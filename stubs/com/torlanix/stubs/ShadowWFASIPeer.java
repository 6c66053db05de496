/*
 * Stand-in for the native library wfasipeer behind WFASIPeer: a Robolectric shadow that answers each native
 * method of WFASIPeer the way the device side would, with protobuf-nano bytes of the types the Java side
 * parses, from the simulated devices and radio environment of the stand-ins beside it.
 */
package com.torlanix.stubs;

import android.content.Context;

import com.torlanix.wifiadvisor.commonnative.WFASIPeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = WFASIPeer.class, isInAndroidSdk = false)
public class ShadowWFASIPeer {

    @Resetter
    public static void reset() {
        // Each test is a new app process: a new peer, and devices as they power up.
        ReflectionHelpers.setStaticField(WFASIPeer.class, "mSingleton", null);
        DeviceStandIn.reset();
        AppHost.reset();
    }

    @Implementation
    protected long allocNativeObject(Context context, String filesDir, String language) {
        return 1;
    }

    // ---- devices ----

    @Implementation
    protected byte[] nativeGetRegisteredDevices(long pointer) {
        return DeviceStandIn.get().registeredDevices();
    }

    @Implementation
    protected byte[] nativeGetUnregisteredDevices(long pointer) {
        return DeviceStandIn.get().unregisteredDevices();
    }

    @Implementation
    protected byte[] nativeGetCurrentDevice(long pointer) {
        return DeviceStandIn.get().currentDevice();
    }

    @Implementation
    protected void nativeSetCurrentDevice(long pointer, String id) {
        DeviceStandIn.get().setCurrent(id);
    }

    @Implementation
    protected void nativeReleaseWFA(long pointer, String id) {
        DeviceStandIn.get().release(id);
    }

    @Implementation
    protected void nativeRegisterDevice(long pointer, String id, String label) {
        DeviceStandIn.get().register(id, label);
    }

    @Implementation
    protected void nativeUnregisterDevice(long pointer, String id) {
        DeviceStandIn.get().unregister(id);
    }

    @Implementation
    protected void nativeSetPowerOffTimeout(long pointer, String id, int minutes) {
        DeviceStandIn.get().setPowerOffTimeout(id, minutes);
    }
}

/*
 * Stand-in for the native side of BluetoothBinderHelper: once the app's BluetoothService is bound, the
 * simulated devices in range that are bonded to the tablet connect to its listener (as a WFED dials the phone),
 * and each connection that the service hands on marks that device connected in the device stand-in. Pairing
 * reports are kept.
 */
package com.torlanix.stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;

import com.torlanix.wifiadvisor.bluetooth.BluetoothBinderHelper;
import com.torlanix.wifiadvisor.bluetooth.BluetoothService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@Implements(value = BluetoothBinderHelper.class, isInAndroidSdk = false)
public class ShadowBluetoothBinderHelper extends ShadowBroadcastReceiver {
    /** Bluetooth address to bonded, as the app last reported it. */
    public static final Map<String, Boolean> pairing = new HashMap<>();

    @Resetter
    public static void reset() {
        pairing.clear();
    }

    @Implementation
    protected void bindCompleted(List<BluetoothDevice> connectedDevices) {
        for (BluetoothDevice d : connectedDevices) {
            DeviceStandIn.get().connected(d.getAddress());
        }
        for (DeviceStandIn.Device d : DeviceStandIn.get().devices()) {
            if (d.inRange && d.bonded && !d.connected) {
                dial(d);
            }
        }
    }

    /** The device dials the app's Bluetooth listener, if the app is listening. */
    static void dial(DeviceStandIn.Device d) {
        BluetoothService service = ShadowBluetoothNatives.service();
        BluetoothServerSocket listener = service == null ? null : ReflectionHelpers.<BluetoothServerSocket>getField(service, "acceptSocket");
        if (listener != null) {
            shadowOf(listener).deviceConnected(ShadowRadioBluetoothAdapter.remote(d));
        }
    }

    /** The device's Bluetooth link drops: the radio tells the system, as Android does. */
    static void hangUp(DeviceStandIn.Device d) {
        Intent acl = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowRadioBluetoothAdapter.remote(d));
        RuntimeEnvironment.getApplication().sendBroadcast(acl);
    }

    @Implementation
    protected void nativeNewConnection(BluetoothDevice newDevice) {
        DeviceStandIn.get().connected(newDevice.getAddress());
    }

    @Implementation
    protected void nativePairingReport(BluetoothDevice b, boolean bonded) {
        pairing.put(b.getAddress(), bonded);
    }
}

/*
 * Stand-in for the native side of BluetoothBinderHelper: once the app's BluetoothService is bound, the
 * simulated devices in range connect to its listener (as a WFED dials the phone), and each connection that
 * the service hands on marks that device connected in the device stand-in. Pairing reports are kept.
 */
package com.torlanix.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;

import com.torlanix.wifiadvisor.bluetooth.BluetoothBinderHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@Implements(value = BluetoothBinderHelper.class, isInAndroidSdk = false)
public class ShadowBluetoothBinderHelper {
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
        BluetoothServerSocket listener = ReflectionHelpers.getField(ShadowBluetoothNatives.service(), "acceptSocket");
        if (listener == null) {
            return;
        }
        for (DeviceStandIn.Device d : DeviceStandIn.get().devices()) {
            if (d.inRange && !d.connected) {
                shadowOf(listener).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(d.bluetoothMAC));
            }
        }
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

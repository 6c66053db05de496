/*
 * Stand-in for the tablet's Bluetooth radio in a discovery (Robolectric's BluetoothAdapter): a discovery finds the
 * simulated devices nearby (stubs/data/devices.json: the WFEDs in range that are not connected to the app, and the
 * otherRadios) and announces them as Android does: ACTION_DISCOVERY_STARTED, one ACTION_FOUND each, and
 * ACTION_DISCOVERY_FINISHED when the inquiry's 12 seconds are over.
 */
package com.torlanix.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import static org.robolectric.Shadows.shadowOf;

@Implements(BluetoothAdapter.class)
public class ShadowRadioBluetoothAdapter extends ShadowBluetoothAdapter {
    private static final long INQUIRY_MS = 12000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable finished = () -> {
        super.cancelDiscovery();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    };

    /** The remote device of that address, named and bonded as the simulated device is. */
    static BluetoothDevice remote(DeviceStandIn.Device d) {
        BluetoothDevice device = named(d.bluetoothMAC, d.bluetoothName);
        shadowOf(device).setBondState(d.bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        return device;
    }

    private static BluetoothDevice named(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Implementation
    @Override
    protected boolean startDiscovery() {
        if (!isEnabled() || isDiscovering()) {
            return false;
        }
        super.startDiscovery();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        for (DeviceStandIn.Device d : DeviceStandIn.get().devices()) {
            if (d.inRange && !d.connected) {
                found(remote(d));
            }
        }
        JSONArray others = DeviceStandIn.get().otherRadios();
        for (int i = 0; others != null && i < others.length(); i++) {
            JSONObject o = others.optJSONObject(i);
            found(named(o.optString("address"), o.optString("name")));
        }
        main.postDelayed(finished, INQUIRY_MS);
        return true;
    }

    @Implementation
    @Override
    protected boolean cancelDiscovery() {
        main.removeCallbacks(finished);
        return super.cancelDiscovery();
    }

    private static void found(BluetoothDevice device) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, device.getName()));
    }
}

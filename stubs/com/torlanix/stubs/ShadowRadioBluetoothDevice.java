/*
 * Stand-in for a nearby device's side of Bluetooth pairing (Robolectric's BluetoothDevice): a simulated WFED in
 * range accepts the tablet's bond request, announced as Android does (ACTION_BOND_STATE_CHANGED to BOND_BONDING,
 * then to BOND_BONDED), joins the tablet's bonded devices and then dials the app, as a bonded WFED does. Devices
 * that are not simulated WFEDs in range refuse the bond.
 */
package com.torlanix.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@Implements(BluetoothDevice.class)
public class ShadowRadioBluetoothDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice self;

    @Implementation
    @Override
    protected boolean createBond() {
        final DeviceStandIn.Device d = DeviceStandIn.get().find(self.getAddress());
        if (d == null || !d.inRange || getBondState() != BluetoothDevice.BOND_NONE) {
            return false;
        }
        bondState(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
        new Handler(Looper.getMainLooper()).post(() -> {
            DeviceStandIn.get().bonded(d.bluetoothMAC);
            Set<BluetoothDevice> bonded = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
            bonded.add(self);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
            bondState(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING);
            ShadowBluetoothBinderHelper.dial(d);
        });
        return true;
    }

    private void bondState(int state, int previous) {
        setBondState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, self).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous));
    }
}

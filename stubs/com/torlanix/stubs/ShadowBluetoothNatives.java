/*
 * Stand-in for the native Bluetooth hooks (BluetoothNatives): binding an activity creates a
 * BluetoothBinderHelper and binds it to the app's BluetoothService, as the native side does; dormancy is kept
 * as a flag. It also plays the phone's part for Robolectric: Bluetooth is on, the tablet is bonded to the
 * devices that devices.json marks bonded, and binding reaches the real BluetoothService, created by the host.
 */
package com.torlanix.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torlanix.wifiadvisor.bluetooth.BluetoothBinderHelper;
import com.torlanix.wifiadvisor.bluetooth.BluetoothNatives;
import com.torlanix.wifiadvisor.bluetooth.BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@Implements(value = BluetoothNatives.class, isInAndroidSdk = false)
public class ShadowBluetoothNatives {
    private static final Map<Context, BluetoothBinderHelper> helpers = new IdentityHashMap<>();
    private static BluetoothService service;
    public static boolean dormant;

    @Resetter
    public static void reset() {
        helpers.clear();
        service = null;
        dormant = false;
    }

    /** The app's BluetoothService, once an activity has bound it. */
    public static BluetoothService service() {
        return service;
    }

    @Implementation
    protected static void actBind(Context ctx) {
        if (service == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            Set<BluetoothDevice> bonded = new HashSet<>();
            for (DeviceStandIn.Device d : DeviceStandIn.get().devices()) {
                if (d.bonded) {
                    bonded.add(ShadowRadioBluetoothAdapter.remote(d));
                }
            }
            shadowOf(adapter).setBondedDevices(bonded);
            service = Robolectric.buildService(BluetoothService.class).create().get();
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(app, BluetoothService.class), service.onBind(new Intent(app, BluetoothService.class)));
        }
        BluetoothBinderHelper helper = new BluetoothBinderHelper();
        helpers.put(ctx, helper);
        helper.doBind(ctx);
    }

    @Implementation
    protected static void actUnbind(Context ctx) {
        BluetoothBinderHelper helper = helpers.remove(ctx);
        if (helper != null) {
            helper.removeBind(ctx);
        }
    }

    @Implementation
    protected static void enterDormant() {
        dormant = true;
    }

    @Implementation
    protected static void exitDormat() {
        dormant = false;
    }
}

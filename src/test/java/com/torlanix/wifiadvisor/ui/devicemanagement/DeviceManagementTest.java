/*
 * Exercises the device management screen under Robolectric: the device lists with their firmware,
 * Bluetooth pairing, registering and unregistering, power-off timeouts, firmware upgrades and
 * cloud firmware downloads. Each test starts from openDeviceManagement, which launches the app and
 * picks the menu item. The helpers find rows by serial number, tap them and check shown texts in
 * order with assertShows. A firmware server is started lazily by networkChanges and stopped after
 * each test. Cloud checks are driven by connectivity broadcasts, repeated until the screen shows
 * the outcome.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.FirmwareImage;
import com.torlanix.stubs.FirmwareServer;
import com.torlanix.stubs.ShadowDeviceMgrUtilities;
import com.torlanix.stubs.ShadowBluetoothBinderHelper;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device management, opened from the home screen's menu item, against the device stand-in's simulated WFEDs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class DeviceManagementTest {
    /**
     * Ids of the two list containers. row() looks for the shared device list inside whichever
     * container is given.
     */
    private static final int REGISTERED = R.id.registered_device_list;
    private static final int UNREGISTERED = R.id.unregistered_device_list;
    private BaseActivity activity;
    /**
     * Null until networkChanges first runs, so stopFirmwareServer stops it only when a test
     * started one.
     */
    private FirmwareServer server;

    @Before
    public void openDeviceManagement() {
        activity = AppHost.<BaseActivity>launch().get();
        shadowOf(activity).clickMenuItem(R.id.device_management);
        AppHost.settle();
    }

    @After
    public void stopFirmwareServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsRegisteredAndUnregisteredDevicesWithTheirState() {
        // the version in the header of the bundled firmware file
        assertShows(screen(), "Firmware in the app:", "3.3.5",
                "Registered Devices", "Lab AP", "WF31200417", "86%", "15 minutes", "3.3.1",
                "Lab Station", "WF31200502", "41%", "30 minutes", "3.3.1",
                "Unregistered Devices", "WF31200777", "18%", "Disabled", "3.2.0");
        // 3.2.0 is older than the firmware the native side works with
        assertEquals(View.VISIBLE, row(UNREGISTERED, "WF31200777").findViewById(R.id.device_row_warn).getVisibility());
        // Of the two devices checked here, the one on 3.2.0 shows the warning and the one on 3.3.1
        // does not.
        assertEquals(View.GONE, row(REGISTERED, "WF31200417").findViewById(R.id.device_row_warn).getVisibility());
    }

    @Test
    public void pairsANearbyWfedFoundByDiscovery() {
        click(activity.findViewById(R.id.add_device_fab));
        Dialog nearby = ShadowDialog.getLatestDialog();
        // the connected WFEDs and the other radios nearby are not offered
        assertEquals(Arrays.asList("Nearby Devices", "WFED-31200913", "Cancel", "Pair"), texts(nearby));
        // The row's inner layout takes the tap that selects the device, and Pair then acts on that
        // selection.
        click(((ListView) nearby.findViewById(R.id.nearby_list)).getChildAt(0).findViewById(R.id.bt_dev_spec_rl));
        click(nearby.findViewById(R.id.unpaired_pair));
        // One virtual second lets the pairing finish before the helper's pairing record is
        // checked.
        idle(Duration.ofSeconds(1));
        assertEquals(Boolean.TRUE, ShadowBluetoothBinderHelper.pairing.get("00:1A:7D:DA:71:13"));
        // The newly paired WFED then appears among the unregistered devices, after the one already
        // listed.
        assertShows(screen(), "Unregistered Devices", "WF31200777", "18%", "Disabled", "3.2.0", "WF31200913");
    }

    @Test
    public void registersAConnectedDeviceUnderALabel() {
        register("WF31200777", "Roof");
        assertShows(screen(), "Registered Devices", "Lab AP", "Lab Station", "Roof", "WF31200777");
        // Once the only unregistered device is registered, that section disappears.
        assertFalse(screen().contains("Unregistered Devices"));
    }

    @Test
    public void refusesALabelInUseOrAnEmptyOne() {
        // Lab AP is already in use, so the dialog stays open and the label field carries the
        // error.
        Dialog dialog = register("WF31200777", "Lab AP");
        EditText label = (EditText) dialog.findViewById(R.id.register_device_edittext);
        assertTrue(dialog.isShowing());
        assertEquals("A registered device already uses this label.", label.getError().toString());
        label.setText("");
        // An empty label also leaves the device unregistered.
        click(dialog.findViewById(R.id.register_device_register));
        assertShows(screen(), "Unregistered Devices", "WF31200777");
    }

    @Test
    public void setsThePowerOffTimeout() {
        ((Spinner) row(REGISTERED, "WF31200417").findViewById(R.id.device_timeout_spinner)).setSelection(1);
        AppHost.settle();
        assertShows(screen(), "Lab AP", "WF31200417", "86%", "5 minutes");
        assertShows(texts(tapRow(REGISTERED, "WF31200417")), "Power-off delay", "5 minutes");
    }

    @Test
    public void showsDetailsAcknowledgementsAndUnregisters() {
        Dialog settings = tapRow(REGISTERED, "WF31200417");
        assertShows(texts(settings), "Device Lab AP", "Serial number", "WF31200417", "Battery", "86%",
                "Power-off delay", "15 minutes", "Firmware", "3.3.1", "Status", "Connected", "Model", "WFED-300AC",
                "Country", "US - United States", "Bluetooth MAC", "00:1A:7D:DA:71:01");
        click(settings.findViewById(R.id.device_settings_acknowledgements));
        // The licence text is the second text in its dialog.
        String licence = texts(ShadowDialog.getLatestDialog()).get(1);
        assertTrue(licence, licence.startsWith("WFED-300AC firmware 3.3.1 includes this open source software:"));
        assertTrue(licence, licence.contains("BusyBox 1.31.1 (GPL-2.0)"));
        ShadowDialog.getLatestDialog().dismiss();
        // Unregistering closes the settings dialog and moves the device to the unregistered list.
        click(settings.findViewById(R.id.device_settings_unregister));
        assertFalse(settings.isShowing());
        assertShows(screen(), "Registered Devices", "Lab Station", "Unregistered Devices", "WF31200417");
    }

    @Test
    public void upgradesADeviceWhichThenRebootsIntoTheNewFirmware() {
        Dialog confirm = upgrade("WF31200417");
        assertShows(texts(confirm), "Confirm upgrade", "Change Lab AP's firmware from 3.3.1 to 3.3.5?");
        // By the time yes() returns, the upgrade has reached 100% and its dialog has closed.
        Dialog progress = yes(confirm);
        assertShows(texts(progress), "Upgrading Lab AP", "From version 3.3.1 to 3.3.5", "100%");
        assertFalse(progress.isShowing());
        // Right after the upgrade, the device shows as not connected with the new version. Thirty
        // virtual seconds later it is back with its battery and timeout.
        assertShows(screen(), "Lab AP", "WF31200417", "Not connected", "3.3.5");
        idle(Duration.ofSeconds(30));
        assertShows(screen(), "Lab AP", "WF31200417", "86%", "15 minutes", "3.3.5");
        // A device already on the app's firmware is refused a second upgrade.
        assertShows(texts(upgrade("WF31200417")), "Cannot update firmware");
    }

    @Test
    public void upgradeNeedsBatteryOrPowerOnTheDevice() {
        register("WF31200777", "Roof");
        // The device at 18% is told to charge, while the one at 41% gets the confirmation.
        assertShows(texts(upgrade("WF31200777")), "Charge the device");
        ShadowDialog.getLatestDialog().dismiss();
        assertShows(texts(upgrade("WF31200502")), "Confirm upgrade");
    }

    @Test
    public void upgradeReportsWhatTheDeviceRefused() throws IOException {
        // The app's firmware file is read once, so its bytes can be cut short for the checksum
        // case.
        File firmware = new File(activity.getFilesDir(), "firmware.wff");
        byte[] image = Files.readAllBytes(firmware.toPath());
        // Three cases, matched with shown by index: bytes that are not an image, the image one
        // byte short, and no file at all, since a null entry leaves the deleted file absent.
        byte[][] files = {"not a firmware image".getBytes("US-ASCII"), Arrays.copyOf(image, image.length - 1), null};
        String[] shown = {"The firmware is not compatible with this device.", "The firmware file failed its checksum.",
                "The firmware upgrade failed on Lab AP"};
        for (int i = 0; i < files.length; i++) {
            firmware.delete();
            if (files[i] != null) {
                Files.write(firmware.toPath(), files[i]);
            }
            Dialog progress = yes(upgrade("WF31200417"));
            // A failure keeps the progress dialog open with the reason, and it is closed with its
            // cancel button.
            assertTrue(progress.isShowing());
            assertShows(texts(progress), "Upgrade failed", shown[i]);
            click(progress.findViewById(R.id.firmware_upgrade_cancel));
        }
        // After all three failures, the device still runs 3.3.1.
        assertShows(screen(), "Lab AP", "WF31200417", "86%", "15 minutes", "3.3.1");
    }

    @Test
    public void downloadsNewerCloudFirmwareIntoTheApp() {
        // The offer appears only after a connectivity broadcast has made the app check the cloud,
        // so the broadcast is repeated until the offer shows.
        repeatUntil(this::networkChanges, () -> offers("3.4.0"));
        View download = activity.findViewById(R.id.latest_cloud_firmware_textview_var);
        // Tapping the offer downloads it. Once the download is done, the offer goes and the app's
        // own firmware reads 3.4.0.
        repeatUntil(() -> click(download), () -> !offers("3.4.0"));
        assertShows(screen(), "Firmware in the app:", "3.4.0", "Registered Devices");
    }

    @Test
    public void offersCloudFirmwareOnlyOnlineAndForTheAppsRiv() {
        repeatUntil(this::networkChanges, () -> offers("3.4.0"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the offer is withdrawn, and it returns once the network is back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        repeatUntil(this::networkChanges, () -> !offers("3.4.0"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        repeatUntil(this::networkChanges, () -> offers("3.4.0"));
        // After 3.5.0 is published, the 3.4.0 offer goes and 3.5.0 is not offered in its place.
        server.publish(FirmwareImage.build("3.5.0", 2, "WFED-300AC", new byte[4096]));
        repeatUntil(this::networkChanges, () -> !offers("3.4.0"));
        assertFalse(offers("3.5.0"));
    }

    // ---- a user's taps, what the screen shows, and the tablet's network ----

    private boolean offers(String version) {
        return screen().contains("Download version " + version);
    }

    /** Does it again (a cloud check or download still running ignores it) until the screen shows the outcome. */
    private void repeatUntil(Runnable action, BooleanSupplier outcome) {
        // At most 40 tries. The outcome is checked before each try, so an outcome that is already
        // true runs the action zero times.
        for (int i = 0; i < 40 && !outcome.getAsBoolean(); i++) {
            action.run();
        }
        // The failure message lists the screen's texts.
        assertTrue(screen().toString(), outcome.getAsBoolean());
    }

    /** The tablet's network changes; the cloud firmware setting names the firmware server. */
    private void networkChanges() {
        // The server is started, and its image URL saved under the FIRMWARE_URL preference, only
        // on the first call; later calls just broadcast again.
        if (server == null) {
            server = FirmwareServer.start();
            activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                    .putString(ShadowDeviceMgrUtilities.FIRMWARE_URL, server.image()).commit();
        }
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
    }

    private Dialog register(String serial, String label) {
        // Returns the registration dialog so callers can inspect it after the attempt.
        Dialog dialog = tapRow(UNREGISTERED, serial);
        ((EditText) dialog.findViewById(R.id.register_device_edittext)).setText(label);
        click(dialog.findViewById(R.id.register_device_register));
        return dialog;
    }

    private Dialog upgrade(String serial) {
        click(row(REGISTERED, serial).findViewById(R.id.device_firmware_upgrade));
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog yes(Dialog confirm) {
        // The positive button leads to the next dialog, either the progress or the failure one,
        // which is returned.
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        return ShadowDialog.getLatestDialog();
    }

    private View row(int list, String serial) {
        // Both containers hold a list with the same id, so the lookup is scoped to the container
        // first.
        ListView rows = (ListView) activity.findViewById(list).findViewById(R.id.device_management_listview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Children are paired with adapter items by the same index, which matches while the
            // list is scrolled to its top.
            if (((WFADevice) rows.getItemAtPosition(i)).serialNumber().equals(serial)) {
                return rows.getChildAt(i);
            }
        }
        // A serial with no row fails the test here.
        throw new AssertionError("no row " + serial);
    }

    private Dialog tapRow(int list, String serial) {
        View row = row(list, serial);
        ListView rows = (ListView) row.getParent();
        // The position passed is the child's index in the list, and the id is passed as 0.
        rows.performItemClick(row, rows.indexOfChild(row), 0);
        AppHost.settle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        view.performClick();
        AppHost.settle();
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        AppHost.settle();
    }

    private List<String> screen() {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(Dialog dialog) {
        return AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** The texts are shown in this order (others may come between). */
    private static void assertShows(List<String> shown, String... texts) {
        int at = 0;
        for (String text : texts) {
            // Each text is searched for only after the previous match. With shown = [A, X, B] and
            // texts A, B, at becomes 1 and then 1 + 1 + 1 = 3, and shown.get(2) is B. A missing
            // text leaves at unchanged, so the check lands on the previous match and fails unless
            // that match equals the text.
            at = shown.subList(at, shown.size()).indexOf(text) + at + 1;
            assertTrue(text + " in order in " + shown, at > 0 && shown.get(at - 1).equals(text));
        }
    }
}

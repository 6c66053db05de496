/*
 * Stand-in for the Wi-Fi test devices (WFEDs) and the native device manager that keeps track of them: the
 * simulated devices (stubs/data/devices.json) with their registration, label, connection, battery, power-off
 * timeout and firmware, the current device, and the deviceInfoChanged callbacks the native side fires; the
 * licence text of their firmware (gotOssInfo) and firmware upgrades from a FirmwareImage file, after which the
 * device reboots. A device connects the way the real one does: over Bluetooth, to the listener of the app's
 * BluetoothService.
 */
package com.torlanix.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass.DeviceList;
import com.torlanix.wifiadvisor.protobufs.nano.FirmwareVersionOuterClass.FirmwareVersion;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoExtensionOuterClass.HardwareInfoExtension;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoOuterClass.HardwareInfo;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass.MobileDevice;
import com.torlanix.wifiadvisor.protobufs.nano.OssInfoReplyOuterClass.OssInfoReply;
import com.torlanix.wifiadvisor.protobufs.nano.PowerOffTimeoutOuterClass.PowerOffStatus;
import com.torlanix.wifiadvisor.protobufs.nano.PowerReplyOuterClass.PowerReply;
import com.torlanix.wifiadvisor.protobufs.nano.SoftwareInfoReplyOuterClass.SoftwareInfoReply;
import com.torlanix.wifiadvisor.protobufs.nano.UploadUpgradeCompleteReplyOuterClass.UploadUpgradeCompleteReply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DeviceStandIn {

    /** One simulated WFED. */
    public static final class Device {
        public final String serial;
        public final String bluetoothName;
        public final String bluetoothMAC;
        final String wifiMAC;
        final String ethernetMAC;
        final String model;
        final String partNumber;
        final int revision;
        final String country;
        public String firmware;
        public int battery;
        public int chargeState;
        public int powerOff;
        public String label;
        public boolean registered;
        public final boolean inRange;
        public boolean bonded;
        public boolean connected;
        /** Has connected at least once, so the native side knows it. */
        public boolean known;
        public int test = FullDeviceInfo.NONE;

        Device(JSONObject o) throws JSONException {
            serial = o.getString("serial");
            bluetoothName = o.getString("bluetoothName");
            bluetoothMAC = o.getString("bluetoothMAC");
            wifiMAC = o.getString("wifiMAC");
            ethernetMAC = o.getString("ethernetMAC");
            model = o.getString("model");
            partNumber = o.getString("partNumber");
            revision = o.getInt("revision");
            country = o.getString("country");
            firmware = o.getString("firmware");
            battery = o.getInt("battery");
            chargeState = o.getInt("chargeState");
            powerOff = o.getInt("powerOff");
            label = o.getString("label");
            registered = o.getBoolean("registered");
            inRange = o.getBoolean("inRange");
            bonded = o.getBoolean("bonded");
        }

        /** The native side names a device by its Bluetooth address. */
        public String id() {
            return bluetoothMAC;
        }
    }

    private static DeviceStandIn instance;

    private final List<Device> devices = new ArrayList<>();
    private final JSONObject data;
    private String currentId;
    private boolean elevenChannels;
    private MobileDevice enabledFor;

    private DeviceStandIn() {
        try {
            data = new JSONObject(readData("devices.json"));
            JSONArray list = data.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                devices.add(new Device(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/devices.json", e);
        }
    }

    public static synchronized DeviceStandIn get() {
        if (instance == null) {
            instance = new DeviceStandIn();
        }
        return instance;
    }

    /** A new app process: the devices power up again as the data file describes them. */
    static synchronized void reset() {
        instance = null;
    }

    /** Reads a data file of stubs/data from the test class path. */
    public static String readData(String name) {
        try (InputStream in = DeviceStandIn.class.getResourceAsStream("/data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing stubs/data/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    public synchronized Device find(String id) {
        for (Device d : devices) {
            if (d.id().equals(id)) {
                return d;
            }
        }
        return null;
    }

    public synchronized Device current() {
        return currentId == null ? null : find(currentId);
    }

    // ---- what the native side answers ----

    synchronized byte[] registeredDevices() {
        return list(true);
    }

    synchronized byte[] unregisteredDevices() {
        return list(false);
    }

    /** Only the devices that have connected at least once are known to the native side. */
    private byte[] list(boolean registered) {
        DeviceList list = new DeviceList();
        List<FullDeviceInfo> infos = new ArrayList<>();
        for (Device d : devices) {
            if (d.registered == registered && (registered || d.known)) {
                infos.add(info(d));
            }
        }
        list.devices = infos.toArray(new FullDeviceInfo[0]);
        return MessageNano.toByteArray(list);
    }

    synchronized byte[] currentDevice() {
        Device d = current();
        return d == null ? null : MessageNano.toByteArray(info(d));
    }

    public synchronized FullDeviceInfo info(Device d) {
        FullDeviceInfo fdi = new FullDeviceInfo();
        fdi.id = d.id();
        fdi.label = d.registered ? d.label : "";
        fdi.connected = d.connected;
        fdi.lastRxTime = NativeCallbacks.now();
        fdi.test = d.test;
        fdi.selected = d.id().equals(currentId);
        fdi.compatible = versionCode(d.firmware) >= versionCode(data.optString("compatibleFirmware", "0"));

        fdi.power = new PowerReply();
        fdi.power.aCAttached = d.chargeState != PowerReply.NO_AC;
        fdi.power.chargeState = d.chargeState;
        fdi.power.batteryLevel = d.battery;

        fdi.software = new SoftwareInfoReply();
        fdi.software.versionString = d.firmware;
        fdi.software.rescueMode = false;
        fdi.software.tainted = false;
        fdi.software.firmware = firmwareVersion(d.firmware);

        fdi.hardware = new HardwareInfo();
        fdi.hardware.serialNumber = d.serial;
        fdi.hardware.uuid = Long.parseLong(d.serial.replaceAll("\\D", ""));
        fdi.hardware.model = d.model;
        fdi.hardware.partNumber = d.partNumber;
        fdi.hardware.revision = d.revision;
        fdi.hardware.countryCode = d.country;
        fdi.hardware.setExtension(HardwareInfoExtension.bluetoothMACString, d.bluetoothMAC);
        fdi.hardware.setExtension(HardwareInfoExtension.wifiMACString, d.wifiMAC);
        fdi.hardware.setExtension(HardwareInfoExtension.ethernetMACString, d.ethernetMAC);
        fdi.hardware.bluetoothMAC = macBytes(d.bluetoothMAC);
        fdi.hardware.wifiMAC = macBytes(d.wifiMAC);
        fdi.hardware.ethernetMAC = macBytes(d.ethernetMAC);

        fdi.timeout = new PowerOffStatus();
        fdi.timeout.powerOffTime = d.powerOff;

        fdi.support = new FullDeviceInfo.SupportedTests();
        fdi.support.singleEndedTroubleshooting = true;
        fdi.support.smartChannelWizard = true;
        fdi.support.siteAssessment = true;
        fdi.support.trueSpeedWiFi = true;
        fdi.support.trueSpeedEth = true;
        return fdi;
    }

    /** "00:1A:7D:DA:72:01" as the six bytes the device reports. */
    static byte[] macBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }

    static FirmwareVersion firmwareVersion(String version) {
        String[] parts = version.split("\\.");
        FirmwareVersion v = new FirmwareVersion();
        v.majorNum = Integer.parseInt(parts[0]);
        v.minorNum = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        v.buildNum = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        v.versionString = version;
        return v;
    }

    /** Orders firmware versions: 3.3.1 is 3003001. */
    static long versionCode(String version) {
        FirmwareVersion v = firmwareVersion(version);
        return (v.majorNum * 1000L + v.minorNum) * 1000L + v.buildNum;
    }

    // ---- what the app asks of the native side ----

    /** The native side tells the app only when the current device really changes (the app sets it again often). */
    void setCurrent(String id) {
        boolean same;
        synchronized (this) {
            String next = find(id) == null ? null : id;
            same = next == null ? currentId == null : next.equals(currentId);
            currentId = next;
        }
        if (!same) {
            changed();
        }
    }

    void release(String id) {
        synchronized (this) {
            Device d = find(id);
            if (d != null) {
                d.test = FullDeviceInfo.NONE;
            }
            if (id != null && id.equals(currentId)) {
                currentId = null;
            }
        }
        changed();
    }

    /** A label is what makes a device registered: an empty one is refused. */
    void register(String id, String label) {
        synchronized (this) {
            Device d = find(id);
            if (d == null || !d.connected || label == null || label.trim().isEmpty()) {
                return;
            }
            d.label = label;
            d.registered = true;
        }
        changed();
    }

    void unregister(String id) {
        synchronized (this) {
            Device d = find(id);
            if (d == null) {
                return;
            }
            d.registered = false;
            d.label = "";
            if (id.equals(currentId)) {
                currentId = null;
            }
        }
        changed();
    }

    void setPowerOffTimeout(String id, int minutes) {
        synchronized (this) {
            Device d = find(id);
            if (d == null || !d.connected) {
                return;
            }
            d.powerOff = minutes;
        }
        changed();
    }

    /** A device's Bluetooth connection reached the app. */
    void connected(String address) {
        synchronized (this) {
            Device d = find(address);
            if (d == null || d.connected) {
                return;
            }
            d.connected = true;
            d.known = true;
        }
        // A WFED surveys both bands once it is up; the partial passive scan (the Smart Channel Wizard's
        // list) reports that survey.
        RadioStandIn.scanned(0);
        RadioStandIn.scanned(1);
        changed();
    }

    /** Marks what a device is busy with (FullDeviceInfo's test types) and tells the app. */
    public void setTest(String id, int test) {
        synchronized (this) {
            Device d = find(id);
            if (d == null) {
                return;
            }
            d.test = test;
        }
        changed();
    }

    public void changed() {
        NativeCallbacks.fire("deviceInfoChanged", NativeCallbacks.now());
    }

    // ---- device information, firmware upgrade and device options ----

    /** The simulated devices of other makes that a Bluetooth discovery also finds (name, address). */
    public JSONArray otherRadios() {
        return data.optJSONArray("otherRadios");
    }

    /** The tablet and the device completed pairing (the device accepted the bond). */
    public synchronized void bonded(String address) {
        Device d = find(address);
        if (d != null) {
            d.bonded = true;
        }
    }

    /** Whether 2.4 GHz is limited to channels 1-11 (setChannelMode), for the scans. */
    public synchronized boolean elevenChannels() {
        return elevenChannels;
    }

    /** The licence text of the software in the device's firmware, answered later as gotOssInfo with its serial. */
    void ossInfo(String id) {
        final String serial;
        final OssInfoReply reply = new OssInfoReply();
        synchronized (this) {
            Device d = find(id);
            if (d == null || !d.connected) {
                return;
            }
            serial = d.serial;
            StringBuilder text = new StringBuilder(d.model + " firmware " + d.firmware + " includes this open source software:\n");
            JSONArray oss = data.optJSONArray("openSource");
            for (int i = 0; oss != null && i < oss.length(); i++) {
                JSONObject c = oss.optJSONObject(i);
                text.append('\n').append(c.optString("name")).append(' ').append(c.optString("version"))
                        .append(" (").append(c.optString("license")).append(')');
            }
            reply.licenseText = text.toString();
        }
        new Handler(Looper.getMainLooper()).post(() -> NativeCallbacks.fire("gotOssInfo", serial, MessageNano.toByteArray(reply)));
    }

    /**
     * Upgrades a device with path/firmware.wff (FirmwareImage): testFailed(UPGRADE) when the device or the file is
     * not there; otherwise upgradeComplete with the device's verdict (battery, image, model, size, CRC after the
     * transfer, whose progress goes out as upgradeStatusUpdate). A device that took the new firmware reboots.
     */
    void upgrade(String id, String path) {
        JSONObject limits = data.optJSONObject("upgrade");
        Device d = find(id);
        FirmwareImage image;
        try {
            if (d == null || !d.connected || d.test != FullDeviceInfo.NONE) {
                throw new IOException("device not ready");
            }
            image = FirmwareImage.read(new File(path, "firmware.wff"));
        } catch (IOException e) {
            NativeCallbacks.fire("testFailed", id, FullDeviceInfo.UPGRADE);
            return;
        }
        UploadUpgradeCompleteReply reply = new UploadUpgradeCompleteReply();
        if (d.chargeState == PowerReply.NO_AC && d.battery < limits.optInt("minBattery")) {
            reply.status = UploadUpgradeCompleteReply.UPGRADE_BATTERY_LOW;
        } else if (image == null || !image.model.equals(d.model)) {
            reply.status = UploadUpgradeCompleteReply.UPGRADE_INCOMPATIBLE;
        } else if (image.length > limits.optInt("maxImageBytes")) {
            reply.status = UploadUpgradeCompleteReply.UPGRADE_FILE_TOO_LARGE;
        } else {
            setTest(id, FullDeviceInfo.UPGRADE);
            int blocks = Math.max(1, (image.image.length + limits.optInt("blockBytes") - 1) / limits.optInt("blockBytes"));
            for (int i = 1; i <= blocks; i++) {
                NativeCallbacks.fire("upgradeStatusUpdate", id, (float) i / blocks);
            }
            reply.status = image.intact() ? UploadUpgradeCompleteReply.UPGRADE_SUCCESS : UploadUpgradeCompleteReply.UPGRADE_BAD_CHECKSUM;
            synchronized (this) {
                d.test = FullDeviceInfo.NONE;
                if (reply.status == UploadUpgradeCompleteReply.UPGRADE_SUCCESS) {
                    d.firmware = image.version;
                }
            }
        }
        NativeCallbacks.fire("upgradeComplete", id, MessageNano.toByteArray(reply));
        if (reply.status == UploadUpgradeCompleteReply.UPGRADE_SUCCESS) {
            changed();
            reboot(d, limits.optInt("rebootSeconds"));
        }
    }

    /** The device restarts into its new firmware: its Bluetooth link drops, and it dials the tablet again later. */
    private void reboot(final Device d, int seconds) {
        synchronized (this) {
            d.connected = false;
        }
        ShadowBluetoothBinderHelper.hangUp(d);
        NativeCallbacks.fire("deviceDisconnected", MessageNano.toByteArray(info(d)));
        new Handler(Looper.getMainLooper()).postDelayed(() -> ShadowBluetoothBinderHelper.dial(d), seconds * 1000L);
    }

    /** The mobile device (this tablet) that the WFEDs are enabled for. */
    void enableDevice(byte[] bytes) {
        try {
            MobileDevice device = MobileDevice.parseFrom(bytes);
            synchronized (this) {
                enabledFor = device;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized MobileDevice enabledFor() {
        return enabledFor;
    }

    synchronized void setChannelMode(boolean onEleven) {
        elevenChannels = onEleven;
    }
}

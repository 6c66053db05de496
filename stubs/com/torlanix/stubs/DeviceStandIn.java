/*
 * Stand-in for the Wi-Fi test devices (WFEDs) and the native device manager that keeps track of them: the
 * simulated devices (stubs/data/devices.json) with their registration, label, connection, battery, power-off
 * timeout and firmware, the current device, and the deviceInfoChanged callbacks the native side fires.
 * A device connects the way the real one does: over Bluetooth, to the listener of the app's BluetoothService.
 */
package com.torlanix.stubs;

import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass.DeviceList;
import com.torlanix.wifiadvisor.protobufs.nano.FirmwareVersionOuterClass.FirmwareVersion;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoExtensionOuterClass.HardwareInfoExtension;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoOuterClass.HardwareInfo;
import com.torlanix.wifiadvisor.protobufs.nano.PowerOffTimeoutOuterClass.PowerOffStatus;
import com.torlanix.wifiadvisor.protobufs.nano.PowerReplyOuterClass.PowerReply;
import com.torlanix.wifiadvisor.protobufs.nano.SoftwareInfoReplyOuterClass.SoftwareInfoReply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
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
        public final boolean bonded;
        public boolean connected;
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
    private String currentId;

    private DeviceStandIn() {
        try {
            JSONArray list = new JSONObject(readData("devices.json")).getJSONArray("devices");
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
            if (d.registered == registered && (registered || d.connected)) {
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
        fdi.compatible = true;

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

    static FirmwareVersion firmwareVersion(String version) {
        String[] parts = version.split("\\.");
        FirmwareVersion v = new FirmwareVersion();
        v.majorNum = Integer.parseInt(parts[0]);
        v.minorNum = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        v.buildNum = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        v.versionString = version;
        return v;
    }

    // ---- what the app asks of the native side ----

    void setCurrent(String id) {
        synchronized (this) {
            currentId = find(id) == null ? null : id;
        }
        changed();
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

    void register(String id, String label) {
        synchronized (this) {
            Device d = find(id);
            if (d == null || !d.connected) {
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
        }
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

    // ---- being written: device information, firmware upgrade and device options ----

    void ossInfo(String id) {
    }

    void upgrade(String id, String path) {
    }

    void enableDevice(byte[] bytes) {
    }

    void setChannelMode(boolean onEleven) {
    }
}

/*
 * Describes a testing module as an asset map built once, from a FullDeviceInfo, in the
 * constructor. buildJSON relies on getUniqueID, which joins the hardware uuid and serial number.
 * When that ID is empty, buildJSON stops after the type and description, so the asset has no
 * uniqueId or hardware keys. getJSON serializes the map, and updateModule only hands back the
 * given module's JSON.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.Genson;
import com.torlanix.wifiadvisor.protobufs.nano.FirmwareVersionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;

import java.util.HashMap;
import java.util.Objects;

public class WFAStrataSyncDevice implements StrataSyncDevice{
    private HashMap<String, Object> mAssetJSON;
    private Genson genson = new Genson();

    private FullDeviceInfoOuterClass.FullDeviceInfo mDevice;


    public WFAStrataSyncDevice(FullDeviceInfoOuterClass.FullDeviceInfo fullDeviceInfo) {

        mDevice = fullDeviceInfo;

        buildJSON();
    }

    public void addUserInformation(StrataSyncUserOuterClass.StrataSyncUser techInfo) {
        if (techInfo != null) {
            if(mAssetJSON==null) {
                mAssetJSON = new HashMap<>();
            }
            mAssetJSON.put("techId", techInfo.techID);
        }
    }

    public String getJSON() {
        return genson.serialize(mAssetJSON);
    }

    /**
     * Example: uuid "abc" with serial "123" gives "abc-123"; a null uuid with serial "123" gives
     * "-123"; no hardware gives "".
     */
    public String getUniqueID() {
        String uniqueID = "";

        if(mDevice != null && mDevice.hardware != null) {
            HardwareInfoOuterClass.HardwareInfo hwInfo = mDevice.hardware;
            uniqueID = Objects.toString(hwInfo.uuid, "");

            if(hwInfo.serialNumber != null){
                uniqueID = uniqueID + "-" + hwInfo.serialNumber;
            }
        }

        return uniqueID;
    }

    /**
     * Leaves this asset untouched; returns the module's JSON, or "" for a null module.
     */
    public String updateModule(StrataSyncDevice module, boolean replace) {
        //ignore replace
        String json = "";

        if(module != null) {
            json = module.getJSON();
        }
        return json;
    }

    /**
     * On a parse failure the empty FullDeviceInfo created above is returned rather than null.
     */
    public FullDeviceInfoOuterClass.FullDeviceInfo convertFromJSON(String jsonData) {

        if (jsonData == null) {
            return null;
        }

        FullDeviceInfoOuterClass.FullDeviceInfo deviceInfo = new FullDeviceInfoOuterClass.FullDeviceInfo();

        try {
            deviceInfo = genson.deserialize(jsonData, FullDeviceInfoOuterClass.FullDeviceInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return deviceInfo;
        }

        return deviceInfo;
    }

    @Override
    public boolean updateOption(String optionName, String buildDate, String expirationDate, String type, String catalogNumber) {
        return false;
    }

    @Override
    public void deleteOptions() {}

    /**
     * No asset id is kept for modules, so this is always "".
     */
    public String getAssetID() {
        return "";
    }

    public void buildJSON() {
        // Build mAssetJSON from the device info

        if(mAssetJSON == null) mAssetJSON = new HashMap<>();

        if (mDevice == null) {
            return;
        }

        mAssetJSON.put("assetType", "WiFi Advisor Module");
        mAssetJSON.put("description", "WiFi Testing Device");

        String uniqueId = getUniqueID();

        if (uniqueId.length() == 0) {
            return;
        }

        mAssetJSON.put("uniqueId", uniqueId);

        if (mDevice.hardware != null) {
            HardwareInfoOuterClass.HardwareInfo hw = mDevice.hardware;
            mAssetJSON.put("serialNo", hw.serialNumber);
            mAssetJSON.put("model", hw.model);

            // The three MAC strings come from protobuf extensions on the hardware message, not
            // from its own fields.
            mAssetJSON.put("bluetoothMAC", hw.getExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.bluetoothMACString));
            mAssetJSON.put("ethernetMAC", hw.getExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.ethernetMACString));
            mAssetJSON.put("wifiMAC", hw.getExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.wifiMACString));

            mAssetJSON.put("restClientVer", "1.0.0");
            mAssetJSON.put("manufacturer", "Torlanix Solutions");
        }

        if (mDevice.software != null) {
            // Only versionString is copied into a new FirmwareVersion, which Genson serializes
            // when getJSON runs.
            FirmwareVersionOuterClass.FirmwareVersion firmware = new FirmwareVersionOuterClass.FirmwareVersion();
            firmware.versionString = mDevice.software.versionString;
            mAssetJSON.put("firmwareInfo", firmware);
        }
    }
}

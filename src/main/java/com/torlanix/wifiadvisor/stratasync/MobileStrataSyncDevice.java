/*
 * Keeps a phone running the app as a string-keyed map that Genson turns into asset JSON. The map
 * is filled either from MobileDevice and Options messages through buildJSON, or by parsing
 * existing asset JSON. addUserInformation and updateModule then add to that same map, and getJSON
 * serializes whatever it holds at that moment. The "uniqueId" and "id" entries back getUniqueID
 * and getAssetID, and updateModule matches modules by their "uniqueId" inside the "modulesInfo"
 * list.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.Genson;
import com.owlike.genson.annotation.JsonIgnore;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.OptionsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MobileStrataSyncDevice implements StrataSyncDevice {
    /**
     * Shared by every method; addUserInformation and buildJSON create it when it is still null.
     */
    public HashMap<String, Object> mAssetJSON;
    private Genson genson = new Genson();

    public MobileDeviceOuterClass.MobileDevice mDevice;
    public OptionsOuterClass.Options mOptions;

    public MobileStrataSyncDevice(MobileDeviceOuterClass.MobileDevice mobileDevice, OptionsOuterClass.Options optionsInfo) {

        mDevice = mobileDevice;
        mOptions = optionsInfo;

        buildJSON();
    }

    /**
     * Restores an asset from its JSON text by parsing the same string twice, once into the map and
     * once into a MobileDevice; a failure is printed and leaves the fields not yet set as null.
     */
    public MobileStrataSyncDevice(String json) {

        try {
            Genson genson = new Genson();
            mAssetJSON = genson.deserialize(json, HashMap.class);
            mDevice = convertFromJSON(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null user is ignored; otherwise the techId entry is set, replacing any earlier one.
     */
    public void addUserInformation(StrataSyncUserOuterClass.StrataSyncUser techInfo) {
        if (techInfo != null) {
            if(mAssetJSON==null) {
                mAssetJSON = new HashMap<>();
            }
            mAssetJSON.put("techId", techInfo.techID);
        }

    }

    @JsonIgnore
    public String getJSON() {
        return new Genson().serialize(mAssetJSON);
    }

    @JsonIgnore
    public String getUniqueID() {

        String uniqueId = "";

        if(mAssetJSON != null){
            uniqueId = (String)mAssetJSON.get("uniqueId");
        }

        return uniqueId;
    }

    @JsonIgnore
    public String updateModule(StrataSyncDevice module, boolean deleteOld) {
        ArrayList<HashMap<String, Object>> newModuleArray;
        String json = "";

        String moduleJSON = (module != null) ? module.getJSON() : "";

        // A missing module, or one whose JSON is empty, leaves the map unchanged.
        if((module == null) || (moduleJSON.length() == 0)){
            json = getJSON();
            return json;
        }

        //iterate over the module array, look for this module.  If it matches, replace it, if not, add module to array
        //if deleteOld == true, just put the module as the first element in the array, and delete all other modules
        Object moduleInfoObj = mAssetJSON.get("modulesInfo");
        boolean doesMatch = false;

        //first do any modules already exist?
        int arraySize = 1;

        if((moduleInfoObj instanceof ArrayList) && (deleteOld == false)){
            ArrayList<HashMap<String, Object>> modulesArray = (ArrayList<HashMap<String, Object>>) moduleInfoObj;
            arraySize = modulesArray.size();
            newModuleArray = new ArrayList<>(arraySize + 1);

            for(int kk = 0; kk < arraySize; kk++){
                boolean entryMatch = false;
                try{
                    HashMap<String, Object> arrModule = modulesArray.get(kk);
                    // An entry without a string uniqueId throws here and is caught, so it counts
                    // as a non-match and is copied over unchanged.
                    String uniqueId = (String)arrModule.get("uniqueId");

                    if(uniqueId.equals(module.getUniqueID()))
                    {
                        doesMatch = true;
                        entryMatch = true;
                    }
                }catch(Exception e) {}

                try{

                    if(entryMatch) {
                        newModuleArray.add(kk, genson.deserialize(module.getJSON(), HashMap.class));

                    }else{
                        newModuleArray.add(kk, modulesArray.get(kk));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(!doesMatch) {
                arraySize++;
            }else {
                mAssetJSON.put("modulesInfo", newModuleArray);
            }

        }else{
            newModuleArray = new ArrayList<HashMap<String, Object>>(arraySize);
        }

        if(!doesMatch) {
            // arraySize is 1 for a new list, or the old size plus one, so this adds at the end.
            newModuleArray.add(arraySize - 1, (HashMap<String, Object>) genson.deserialize(module.getJSON(), HashMap.class));
            mAssetJSON.put("modulesInfo", newModuleArray);
        }

        json = this.getJSON();
        return json;
    }

    @JsonIgnore
    private MobileDeviceOuterClass.MobileDevice convertFromJSON(String jsonData) {

        if (jsonData == null) {
            return null;
        }

        MobileDeviceOuterClass.MobileDevice mobileDevice = new MobileDeviceOuterClass.MobileDevice();

        try {
            mobileDevice = genson.deserialize(jsonData, MobileDeviceOuterClass.MobileDevice.class);
        } catch (Exception e) {
            e.printStackTrace();
            return mobileDevice;
        }

        return mobileDevice;
    }

    @JsonIgnore
    @Override
    public boolean updateOption(String alias, String configKey, String expiry, String message, String key) {
        return false;
    }

    @Override
    public void deleteOptions() {

    }

    @JsonIgnore
    public String getAssetID() {
        String assetID = "";

        if(mAssetJSON != null) {
            assetID = Objects.toString(mAssetJSON.get("id"), null);
        }

        return assetID;
    }

    /**
     * assetType is set even when mDevice is null. Any exception, for example from a null
     * wfaFirmware, is printed, and the keys already put stay in the map.
     */
    public void buildJSON() {
        try {
            if(mAssetJSON == null) {
                mAssetJSON = new HashMap<>();
            }
            mAssetJSON.put("assetType", "WiFi Advisor App");

            if (mDevice != null) {
                mAssetJSON.put("uniqueId", mDevice.id);
                mAssetJSON.put("osVersion", mDevice.softwareVersion);
                mAssetJSON.put("appVersion", mDevice.appSoftwareVersion);
                mAssetJSON.put("model", mDevice.modelName);

                MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo wfafw = mDevice.wfaFirmware;
                mAssetJSON.put("swVersion", wfafw.firmware);

                if(wfafw.key != null) {
                    mAssetJSON.put("fwDeployTime", wfafw.key);
                }

                // Only the first option is exported, as a one-element swOptions list describing a
                // floating TrueSpeed license with that option's expiry.
                if(mOptions != null && mOptions.optionList.length > 0) {

                    OptionsOuterClass.Options.Option trueSpeed = mOptions.optionList[0];
                    ArrayList<HashMap<String, Object>> options = new ArrayList<>(1);
                    HashMap<String, Object> modOptions = new HashMap<>();
                    options.add(modOptions);

                    modOptions = options.get(0);

                    modOptions.put("name", "TrueSpeed");
                    modOptions.put("optionLicenseType", "floating");
                    modOptions.put("expirationDate", trueSpeed.expiriryUTC);

                    if(trueSpeed.catalogNumber != null){
                        modOptions.put("catalogNumber", trueSpeed.catalogNumber);
                    }

                    mAssetJSON.put("swOptions", options);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

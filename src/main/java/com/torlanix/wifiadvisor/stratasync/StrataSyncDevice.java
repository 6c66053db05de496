/*
 * Contract for an asset that serializes to JSON, is identified by unique and asset IDs, takes a
 * tech user, and merges a module's JSON.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;

public interface StrataSyncDevice {
    public void addUserInformation(StrataSyncUserOuterClass.StrataSyncUser techInfo);
    public String getJSON();
    public String getAssetID();
    public String getUniqueID();
    public String updateModule(StrataSyncDevice module, boolean replace);
    public boolean updateOption(String optionName, String buildDate, String expirationDate, String type, String catalogNumber);

    public void deleteOptions();
}

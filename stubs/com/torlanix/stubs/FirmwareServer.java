/*
 * Stand-in for the cloud firmware server that DeviceMgrUtilities checks and downloads from: on 127.0.0.1 it
 * publishes the newest WFED firmware (stubs/data/firmware.json) as a FirmwareImage file; put() publishes
 * another. The preference cloudFirmwareURL (ShadowDeviceMgrUtilities.FIRMWARE_URL) points the app at image().
 */
package com.torlanix.stubs;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirmwareServer extends HttpStandIn {
    private final String path;

    public static FirmwareServer start() {
        return new FirmwareServer();
    }

    private FirmwareServer() {
        try {
            JSONObject data = new JSONObject(DeviceStandIn.readData("firmware.json"));
            path = data.getString("path");
            byte[] image = new byte[data.getInt("imageBytes")];
            for (int i = 0; i < image.length; i++) {
                image[i] = (byte) (i * 7 + (i >>> 10));
            }
            publish(FirmwareImage.build(data.getString("version"), data.getInt("riv"), data.getString("model"), image));
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/firmware.json", e);
        }
    }

    /** Publishes these bytes as the newest firmware. */
    public void publish(byte[] wff) {
        put(path, wff, System.currentTimeMillis());
    }

    /** The newest firmware's address. */
    public String image() {
        return base() + path;
    }
}

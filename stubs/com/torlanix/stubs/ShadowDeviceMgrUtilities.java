/*
 * Stand-in for the native device-manager utilities behind DeviceMgrUtilities (libdevmgr): the app's RIV
 * (RIV.txt) and firmware file (firmware.wff, a FirmwareImage), the hidden .<name>.date files, plists turned into
 * the XML the screens read, the channel update and the cloud firmware check and download. Its downloads run
 * through the app's AsyncHttpUrlConnection, with If-Modified-Since from the date files, as the native side does.
 * The channel's address is the channelURL of the installed channel.plist (a side-load puts it there); the cloud
 * firmware's is the preference cloudFirmwareURL (FirmwareServer.image()).
 */
package com.torlanix.stubs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torlanix.wifiadvisor.device.AsyncHttpUrlConnection;
import com.torlanix.wifiadvisor.device.DeviceMgrUtilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Implements(value = DeviceMgrUtilities.class, isInAndroidSdk = false)
public class ShadowDeviceMgrUtilities {
    private static final String TAG = "devmgr";
    /** Preference (in "Preferences") with the address of the newest firmware on the cloud firmware server. */
    public static final String FIRMWARE_URL = "cloudFirmwareURL";
    /** Where each part of a channel lives in the files directory, as XML; quick cards and manual also keep
     *  the documents they name there. */
    private static final Map<String, String> PARTS = new HashMap<>();

    static {
        PARTS.put("quickcard", "pdf/quickcard");
        PARTS.put("manual", "pdf/manual");
        PARTS.put("accessories", "accessory_images");
    }

    private static String appFirmwareVersion = "";
    private static String cloudFirmwareVersion = "";
    private static int appRiv;
    private static int appFirmwareRiv;
    private static int cloudFirmwareRiv;
    private static int generation;

    @RealObject
    private DeviceMgrUtilities real;
    private volatile boolean disposed;
    private AsyncHttpUrlConnection download;
    private OutputStream part;
    private File partFile;
    private File firmwareFile;

    @Resetter
    public static synchronized void reset() {
        appFirmwareVersion = "";
        cloudFirmwareVersion = "";
        appRiv = appFirmwareRiv = cloudFirmwareRiv = 0;
        generation++;
    }

    @Implementation
    protected void initialize() {
    }

    @Implementation
    protected void dispose() {
        disposed = true;
    }

    // ---- the app's RIV and firmware file, date files, plists ----

    @Implementation
    protected int updateAppRIV(String dir) {
        try {
            appRiv = Integer.parseInt(text(new File(dir, "RIV.txt")).trim());
            return 0;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    @Implementation
    protected int updateAppFirmwareVersionAndRIV(String dir) {
        try {
            FirmwareImage image = FirmwareImage.read(new File(dir, "firmware.wff"));
            if (image != null) {
                appFirmwareVersion = image.version;
                appFirmwareRiv = image.riv;
                return 0;
            }
        } catch (IOException e) {
            Log.w(TAG, "no firmware file in " + dir);
        }
        return -1;
    }

    @Implementation
    protected int writeDateFile(String file, String date) {
        try {
            Files.write(dateFile(new File(file)).toPath(), date.getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected String readDateFile(String file) {
        try {
            return text(dateFile(new File(file))).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** <dir>/<name>.plist becomes <name>.xml where that part of the channel lives. */
    @Implementation
    protected void savePListToXML(String name, String dir) {
        String at = PARTS.containsKey(name) ? PARTS.get(name) : "";
        File xml = new File(new File(dir, at), name + ".xml");
        xml.getParentFile().mkdirs();
        try {
            Files.write(xml.toPath(), Plist.write(Plist.read(new File(dir, name + ".plist"))).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w(TAG, name + ".plist is not a property list: " + e);
        }
    }

    // ---- the channel update ----

    /** Updates the installed channel on a worker thread; the callbacks come on the main thread. */
    @Implementation
    protected int updateAllChannels(final String dir) {
        final int gen = generation;
        Thread worker = new Thread(() -> update(new File(dir), gen), "devmgr-channel");
        worker.setDaemon(true);
        worker.start();
        return 0;
    }

    @SuppressWarnings("unchecked")
    private void update(File dir, int gen) {
        File channelFile = new File(dir, "channel.plist");
        try {
            if (channelFile.exists() && fetch((String) ((Map<String, Object>) Plist.read(channelFile)).get("channelURL"), channelFile)) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) Plist.read(channelFile)).entrySet()) {
                    if (e.getValue() instanceof Map && updatePart(dir, e.getKey(), (Map<String, Object>) e.getValue())) {
                        final String tag = e.getKey();
                        final String info = info((Map<String, Object>) e.getValue());
                        post(gen, () -> real.onUpdateChannelComplete(tag, info));
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "channel update: " + e);
        }
        post(gen, () -> real.onUpdateAllChannelsComplete());
    }

    /** Fetches the file of a channel section, if it names one, and what that file names in turn. */
    private boolean updatePart(File dir, String tag, Map<String, Object> section) throws Exception {
        String url = (String) section.get("URL");
        if (url == null) {
            return true;
        }
        if (!PARTS.containsKey(tag)) {
            return fetch(url, new File(dir, (String) section.get(tag + "File")));
        }
        if (!fetch(url, new File(dir, tag + ".plist"))) {
            return false;
        }
        savePListToXML(tag, dir.getPath());
        List<String> named = new ArrayList<>();
        if (!tag.equals("accessories")) { // the app downloads and keeps the accessories' pictures itself
            documents(Plist.read(new File(dir, tag + ".plist")), named);
        }
        for (String name : named) {
            URL doc = new URL(new URL(url), name);
            String file = doc.getPath().substring(doc.getPath().lastIndexOf('/') + 1);
            if (!fetch(doc.toString(), new File(new File(dir, PARTS.get(tag)), file))) {
                return false;
            }
        }
        return true;
    }

    /** The files (filename or URL) that a plist names. */
    private static void documents(Object plist, List<String> out) {
        if (plist instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) plist).entrySet()) {
                if ((e.getKey().equals("filename") || e.getKey().equals("URL")) && e.getValue() instanceof String) {
                    out.add((String) e.getValue());
                } else {
                    documents(e.getValue(), out);
                }
            }
        } else if (plist instanceof List) {
            for (Object item : (List<?>) plist) {
                documents(item, out);
            }
        }
    }

    /** A section's values as the callback carries them: "key!#value#!key!#value". */
    private static String info(Map<String, Object> section) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : section.entrySet()) {
            if (e.getValue() instanceof String) {
                s.append(s.length() == 0 ? "" : "#!").append(e.getKey()).append("!#").append(e.getValue());
            }
        }
        return s.toString();
    }

    /**
     * Brings the file up to date from the address: asks with If-Modified-Since from its date file and keeps the
     * file on 304, or replaces it and dates it with the Last-Modified answered. False when it can't be had.
     */
    private boolean fetch(String url, File file) throws IOException, InterruptedException {
        file.getParentFile().mkdirs();
        File partial = new File(file.getPath() + ".part");
        final OutputStream out = new FileOutputStream(partial);
        final CountDownLatch ended = new CountDownLatch(1);
        final int[] result = {-1};
        AsyncHttpUrlConnection c = ShadowAsyncHttpUrlConnection.open(url, "GET", new ShadowAsyncHttpUrlConnection.Peer() {
            @Override
            public int received(byte[] buffer, int count) {
                try {
                    out.write(buffer, 0, count);
                    return count;
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public void progress(float progress) {
            }

            @Override
            public void ended(int r, boolean cancelled) {
                result[0] = cancelled ? -1 : r;
                ended.countDown();
            }
        });
        String date = readDateFile(file.getPath());
        if (!date.isEmpty() && file.exists()) {
            c.setRequestProperty("If-Modified-Since", HttpStandIn.httpDate().format(HttpStandIn.iso(date)));
        }
        c.execute();
        if (!ended.await(30, TimeUnit.SECONDS)) {
            c.cancel();
        }
        out.close();
        if (result[0] == 0 && c.getResponseCode() == 200 && partial.renameTo(file)) {
            for (String header : c.getHeaderFieldsMap().split("!\\$")) {
                if (header.toLowerCase().startsWith("last-modified~")) {
                    try {
                        String modified = header.substring(header.indexOf('~') + 1).replace("|", "");
                        writeDateFile(file.getPath(), HttpStandIn.isoDate().format(HttpStandIn.httpDate().parse(modified)));
                    } catch (java.text.ParseException e) {
                        Log.w(TAG, "Last-Modified: " + header);
                    }
                }
            }
            return true;
        }
        partial.delete();
        Log.d(TAG, url + ": " + c.getResponseCode());
        return result[0] == 0 && c.getResponseCode() == 304;
    }

    private static File dateFile(File file) {
        return new File(file.getParentFile(), "." + file.getName() + ".date");
    }

    private static String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Calls back on the main thread, unless the object was disposed or the app process has ended since. */
    private void post(final int gen, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gen == generation && !disposed) {
                callback.run();
            }
        });
    }

    // ---- the cloud firmware ----

    private static String firmwareUrl() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .getString(FIRMWARE_URL, "");
    }

    /** Reads the header of the newest firmware on the server (a byte range) for its version and RIV. */
    @Implementation
    protected int updateCloudFirmwareVersionAndRIV(String dir) {
        final byte[] header = new byte[FirmwareImage.HEADER];
        final int[] got = {0};
        AsyncHttpUrlConnection c = ShadowAsyncHttpUrlConnection.open(firmwareUrl(), "GET", new ShadowAsyncHttpUrlConnection.Peer() {
            @Override
            public int received(byte[] buffer, int count) {
                int n = Math.min(count, header.length - got[0]);
                System.arraycopy(buffer, 0, header, got[0], n);
                got[0] += n;
                return n;
            }

            @Override
            public void progress(float progress) {
            }

            @Override
            public void ended(int result, boolean cancelled) {
                FirmwareImage image = result == 0 ? FirmwareImage.parse(Arrays.copyOf(header, got[0])) : null;
                cloudFirmwareVersion = image == null ? "" : image.version;
                cloudFirmwareRiv = image == null ? 0 : image.riv;
                if (!disposed) {
                    real.onUpdateCloudFirmwareVersionAndRIVComplete();
                }
            }
        });
        c.addRange(0, FirmwareImage.HEADER - 1);
        c.execute();
        return 0;
    }

    /** Downloads the newest firmware into the files directory; it replaces firmware.wff if its RIV is the app's. */
    @Implementation
    protected int updateAppFirmwareFromCloudData(String dir) {
        if (openAppFirmwareFromCloudData(dir) != 0) {
            return -1;
        }
        download = ShadowAsyncHttpUrlConnection.open(firmwareUrl(), "GET", new ShadowAsyncHttpUrlConnection.Peer() {
            @Override
            public int received(byte[] buffer, int count) {
                return writeAppFirmwareFromCloudData(buffer, count) == 0 ? count : -1;
            }

            @Override
            public void progress(float progress) {
                if (!disposed) {
                    real.onUpdateAppFirmwareFromCloud(progress);
                }
            }

            @Override
            public void ended(int result, boolean cancelled) {
                if (cancelled || result != 0 || download.getResponseCode() != 200) {
                    cancelUpdate();
                    if (!disposed) {
                        real.onCancelUpdateAppFirmwareFromCloud();
                    }
                } else {
                    closeAppFirmwareFromCloudData();
                    if (!disposed) {
                        real.onUpdateAppFirmwareFromCloudComplete();
                    }
                }
            }
        });
        download.execute();
        return 0;
    }

    @Implementation
    protected int openAppFirmwareFromCloudData(String dir) {
        firmwareFile = new File(dir, "firmware.wff");
        partFile = new File(dir, "firmware.wff.cloud");
        try {
            part = new FileOutputStream(partFile);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int writeAppFirmwareFromCloudData(byte[] bytes, int count) {
        try {
            part.write(bytes, 0, count);
            return 0;
        } catch (IOException | NullPointerException e) {
            return -1;
        }
    }

    /** Ends the download: a whole firmware image whose RIV is the app's replaces firmware.wff (0), else -1. */
    @Implementation
    protected int closeAppFirmwareFromCloudData() {
        try {
            part.close();
            FirmwareImage image = FirmwareImage.read(partFile);
            if (image != null && image.intact() && image.riv == appRiv && partFile.renameTo(firmwareFile)) {
                return 0;
            }
            Log.w(TAG, "cloud firmware refused: " + (image == null ? "not a firmware image" : "RIV " + image.riv));
        } catch (IOException | NullPointerException e) {
            Log.w(TAG, "cloud firmware: " + e);
        }
        cancelUpdate();
        return -1;
    }

    @Implementation
    protected void cancelUpdateAppFirmwareFromCloudData() {
        if (download != null) {
            download.cancel();
        }
    }

    private void cancelUpdate() {
        try {
            if (part != null) {
                part.close();
            }
        } catch (IOException ignored) {
            // the partial file goes anyway
        }
        part = null;
        if (partFile != null) {
            partFile.delete();
        }
    }

    @Implementation
    protected static String getAppFirmwareVersion() {
        return appFirmwareVersion;
    }

    @Implementation
    protected static int getAppRIV() {
        return appRiv;
    }

    @Implementation
    protected static int getAppFirmwareRIV() {
        return appFirmwareRiv;
    }

    @Implementation
    protected static String getCloudFirmwareVersion() {
        return cloudFirmwareVersion;
    }

    @Implementation
    protected static int getCloudFirmwareRIV() {
        return cloudFirmwareRiv;
    }
}

/*
 * Runs as a timer task that refreshes downloaded channel content through DeviceMgrUtilities and
 * copies selected settings from each finished channel into the "Preferences" shared preferences. A
 * run can first fetch a forced channel plist from forceChannelUpdateUri. That step replaces
 * channel.plist, deletes hidden .date files and the SAConfigs entry, and then the run starts the
 * asynchronous update with the listener registered. The running flag is set under running_lock in
 * run and cleared in onUpdateAllChannelsComplete, so a tick that arrives during an update returns
 * without work. After each channel callback the channel name before and after is compared; when
 * that check sees a difference, the name is stored as defaultCompanyChannel and WFASIPeer is asked
 * to send default settings.
 */
package com.torlanix.wifiadvisor.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.device.DeviceMgrUtilities;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TimerTask;

public class ChannelUpdaterTimerTask extends TimerTask {
    private static final String DBG_TAG = "ChannelUpdaterTimerTask";
    private static final boolean DBG_ON = true;

    private final Context mCtx;
    /**
     * True from the moment run starts an update until onUpdateAllChannelsComplete; guarded by
     * running_lock in both places.
     */
    private boolean m_is_running = false;
    /**
     * Lets the first run proceed even with no connected network; it is cleared on that first pass.
     */
    private boolean m_first_time = true;
    private final Object running_lock = new Object();
    private final DeviceMgrUtilities utilities = new DeviceMgrUtilities();
    /**
     * Set when run handles a forced channel URI and cleared when a later update finishes;
     * isChangingChannel combines it with m_is_running.
     */
    private boolean is_fresh_meat = false;

    /**
     * Read and nulled inside run under running_lock, after any attempt, whether or not the
     * download succeeded.
     */
    public String forceChannelUpdateUri; //URL of a new channel plist to download; cleared after use
    

    ChannelUpdaterTimerTask(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Logs every file under dir with its path relative to the app's files directory and its
     * length, recursing into subdirectories; it is called only when DBG_ON is set.
     */
    private void printDirList(String dir) {
        File top_dir = new File(dir);
        File[] file_list = top_dir.listFiles();

        for (File file : file_list) {
            // Stripping the files-dir prefix turns a directory such as <files>/a/b into /a/b, so
            // rel_file reads /a/b/<name>.
            String rel_path = dir.replace(mCtx.getFilesDir().getAbsolutePath(), "");
            String rel_file = rel_path + "/" + file.getName();

            Log.d("BaseActivity", "channelUpdaterTimer - onUpdateAllChannelsComplete - file: " + rel_file + "    " + file.length());

            if (file.isDirectory()) {
                printDirList(dir + "/" + file.getName());
            }
        }
    }

    private final static String PLIST_QUICKCARD_TAG = "quickcard";
    private final static String PLIST_ACCESORIES_TAG = "accessories";
    private final static String PLIST_MANUAL_TAG = "manual";
    private final static String PLIST_SITE_CONFIG_TAG = "customerInitialConfiguration";
    private final static String PLIST_SCWIZ_CONFIG_TAG = "customerSCWizConfiguration";
    private final static String PLIST_ANCILLARY_TAG = "ancillary";
    private final static String PLIST_CHANNEL_TAG = "channel";
    private final static String PLIST_VIDEOS_TAG = "videos";
    /**
     * Registered in run just before updateAllChannels and removed by itself in
     * onUpdateAllChannelsComplete, so it receives callbacks only for updates this task started.
     */
    private final DeviceMgrUtilities.UpdateAllChannelsListener listener = new DeviceMgrUtilities.UpdateAllChannelsListener()
    {
        @Override
        public void onUpdateAllChannelsComplete()
        {
            if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - onUpdateAllChannelsComplete");
            // Removed first; the flags are then cleared under the same lock run uses, which lets
            // the next timer tick start a new update.
            utilities.removeUpdateAllChannelsListener(listener);
            synchronized (running_lock)
            {
                m_is_running = false;
                is_fresh_meat = false;
            }

            if (DBG_ON) printDirList(mCtx.getFilesDir().getAbsolutePath());
        }

        @Override
        public void onUpdateChannelComplete(String channel_tag, String channel_info)
        {
            if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - onUpdateChannelComplete( " + channel_tag +", " + channel_info +" )");

            String[] channel_info_lines;
            SharedPreferences prefs = mCtx.getSharedPreferences("Preferences", 0);
            // Captured before the switch so the name can be compared after this channel's keys are
            // stored; "NEVER INSTALLED" is the default when no name has been saved yet.
            String originalChannel = prefs.getString("channelName","NEVER INSTALLED");
            switch (channel_tag)
            {
                // These three tags store nothing but still reach the channel-name check after the
                // switch.
                case PLIST_QUICKCARD_TAG:
                    break;
                case PLIST_ACCESORIES_TAG:
                    break;
                case PLIST_MANUAL_TAG:
                    break;
                case PLIST_SITE_CONFIG_TAG:
                    // channel_info holds records separated by "#!", and each record splits on "!#"
                    // into key and value. For example,
                    // "customerInitialConfigurationFile!#x.plist#!customerInitialConfigurationVersion!#3"
                    // gives two entries. A record with no "!#" is stored with an empty value, text
                    // after a second "!#" is dropped, and a record that is exactly "!#" splits
                    // into a zero-length array and is skipped.
                    channel_info_lines = channel_info.split("#!");
                    for (String channel_info_line : channel_info_lines) {
                        if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - ****************onUpdateChannelComplete - channel_info_line: " + channel_info_line);
                        String[] key_value = channel_info_line.split("!#");
                        if (key_value.length != 0) {
                            String key = key_value[0];
                            String value = "";
                            if (key_value.length >= 2)
                                value = key_value[1];

                            if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - ****************onUpdateChannelComplete - channel_info_line - key: " + key + "    value: " + value);
                            // Only keys listed here are written; any other key is only logged.
                            // Each tag below uses the same parsing with its own set of allowed
                            // keys.
                            switch(key){
                                case "customerInitialConfigurationFile":
                                case "customerInitialConfigurationVersion":
                                    prefs.edit().putString(key,value).apply();
                                    break;
                                default:
                                    if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - onUpdateChannelComplete - Unknown key " + key + " with value " + value);
                                    break;
                            }
                        }
                    }
                    break;
                case PLIST_SCWIZ_CONFIG_TAG:
                    // Same record format as above; only the two SC wizard keys are stored.
                    channel_info_lines = channel_info.split("#!");
                    for (String channel_info_line : channel_info_lines) {
                        if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - ****************onUpdateChannelComplete - channel_info_line: " + channel_info_line);
                        String[] key_value = channel_info_line.split("!#");
                        if (key_value.length != 0) {
                            String key = key_value[0];
                            String value = "";
                            if (key_value.length >= 2)
                                value = key_value[1];

                            if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - ****************onUpdateChannelComplete - channel_info_line - key: " + key + "    value: " + value);
                            switch (key) {
                                case "customerSCWizConfigurationFile":
                                case "customerSCWizConfigurationVersion":
                                    prefs.edit().putString(key, value).apply();
                                    break;
                                default:
                                    if (DBG_ON)
                                        Log.d("BaseActivity", "channelUpdaterTimer - onUpdateChannelComplete - Unknown key " + key + " with value " + value);
                                    break;
                            }
                        }
                    }
                    break;
                case PLIST_ANCILLARY_TAG:
                    // ancillary may set companyName and customerEnterpriseSettings; the second
                    // write is the one AdvisorHomeFragment's preference listener reacts to.
                    channel_info_lines = channel_info.split("#!");
                    for (String channel_info_line : channel_info_lines) {
                        if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - onUpdateChannelComplete - channel_info_line: " + channel_info_line);
                        String[] key_value = channel_info_line.split("!#");
                        if (key_value.length != 0) {
                            String key = key_value[0];
                            String value = "";
                            if (key_value.length >= 2)
                                value = key_value[1];

                            if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - onUpdateChannelComplete - channel_info_line - key: " + key + "    value: " + value);
                            switch(key){
                                case "companyName":
                                case "customerEnterpriseSettings":
                                    prefs.edit().putString(key,value).apply();
                                    break;
                                default:
                                    if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - onUpdateChannelComplete - Unknown key " + key + " with value " + value);
                                    break;
                            }
                        }
                    }
                    break;
                case PLIST_CHANNEL_TAG:
                    // The channel tag accepts the widest set of keys, including channelName, the
                    // key read back after the switch.
                    channel_info_lines = channel_info.split("#!");
                    for (String channel_info_line : channel_info_lines) {
                        if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - onUpdateChannelComplete - channel_info_line: " + channel_info_line);
                        String[] key_value = channel_info_line.split("!#");
                        if (key_value.length != 0) {
                            String key = key_value[0];
                            String value = "";
                            if (key_value.length >= 2)
                                value = key_value[1];

                            if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - onUpdateChannelComplete - channel_info_line - key: " + key + "    value: " + value);
                            switch(key){
                                case "channelName":
                                case "companyName":
                                case "customerInitialConfigurationFile":
                                case "customerSCWizConfigurationFile":
                                case "customerSCWizConfigurationVersion":
                                case "customerInitialConfigurationVersion":
                                case "videoPlaylistID":
                                case "customerEnterpriseSettings":
                                    prefs.edit().putString(key,value).apply();
                                    break;
                                default:
                                    if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - onUpdateChannelComplete - Unknown key " + key + " with value " + value);
                                    break;
                            }
                        }
                    }
                    break;
                case PLIST_VIDEOS_TAG:
                    // videos may only update videoPlaylistID.
                    channel_info_lines = channel_info.split("#!");
                    for (String channel_info_line : channel_info_lines) {
                        if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - ****************onUpdateChannelComplete - channel_info_line: " + channel_info_line);
                        String[] key_value = channel_info_line.split("!#");
                        if (key_value.length != 0) {
                            String key = key_value[0];
                            String value = "";
                            if (key_value.length >= 2)
                                value = key_value[1];

                            if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - ****************onUpdateChannelComplete - channel_info_line - key: " + key + "    value: " + value);
                            switch(key){
                                case "videoPlaylistID":
                                    prefs.edit().putString(key,value).apply();
                                    break;
                                default:
                                    if (DBG_ON) Log.d("BaseActivity","channelUpdaterTimer - onUpdateChannelComplete - Unknown key " + key + " with value " + value);
                                    break;
                            }
                        }
                    }
                    break;
            }

            // Read again after this callback's writes; apply() updates the in-memory preferences
            // at once, so a value just stored is visible here.
            String newChannel = prefs.getString("channelName","");
            if (originalChannel != newChannel)
            {
                prefs.edit().putString("defaultCompanyChannel",newChannel).apply();
                WFASIPeer.get().sendDefaultSettings();
            }
        }
    };

    /**
     * True while an update is running and is_fresh_meat is still set, that is, after a forced
     * channel URI was handled and before the next update completes.
     */
    public boolean isChangingChannel()
    {
        return m_is_running && is_fresh_meat;
    }

    // Deletes hidden ".date" files in the directory tree
    private void cleanDirectory(File dir){
        for(File f : dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File dir) {
                        // && binds tighter than ||, so the filter accepts hidden regular files
                        // ending in .date, or any directory. Directories are recursed into and
                        // never deleted themselves.
                        return (dir.isFile() && dir.isHidden() && dir.getName().endsWith(".date") || dir.isDirectory());
                    }
                })){

            if(f.isDirectory()){
                cleanDirectory(f);
            } else {
                f.delete();
            }
        }
    }

    @Override
    public void run()
    {
        synchronized (running_lock)
        {
            if (m_is_running) return;

            //download the channel here synchronously before starting the next async loop
            if (forceChannelUpdateUri != null){
                // Set before the download is tried, so it stays set even if the request fails.
                is_fresh_meat = true;
                try {

                    // Only an HTTP 200 response is saved. Other codes skip the copy and the
                    // cleanup below, and any IOException is printed and otherwise ignored.
                    HttpURLConnection conn =  (HttpURLConnection) new URL(forceChannelUpdateUri).openConnection();
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        // Written to channel.plist.new first and moved to channel.plist with
                        // renameTo only after the whole body is copied in 2048-byte chunks, so an
                        // interrupted copy leaves the existing channel.plist in place.
                        OutputStream outputStream = new FileOutputStream(mCtx.getFilesDir() + "/channel.plist.new");

                        int read = 0;

                        byte[] bytes = new byte[2048];

                        while ((read = inputStream.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, read);
                        }
                        outputStream.close();

                        new File(mCtx.getFilesDir() + "/channel.plist.new")
                            .renameTo(new File(mCtx.getFilesDir() + "/channel.plist"));
                        // After a new plist, hidden .date files across the files directory and the
                        // SAConfigs entry are removed, and the stored
                        // customerInitialConfigurationCurrentVersion is blanked.
                        cleanDirectory(mCtx.getFilesDir());

                        new File(mCtx.getFilesDir(), "SAConfigs").delete();
                        mCtx.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                                .putString("customerInitialConfigurationCurrentVersion","").apply();
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                } catch (IOException e){
                    e.printStackTrace();
                }
                // Cleared after every attempt, successful or not, so a failed URI is not retried
                // on the next tick.
                forceChannelUpdateUri = null;
            }

            ConnectivityManager cm =
                    (ConnectivityManager) mCtx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which counts as not
            // connected.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            // The very first run always continues. Later runs give up early when offline, leaving
            // m_is_running false so the next tick tries again.
            if (!m_first_time && !isConnected) {
                if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - network not connected");
                return;
            }
            else {
                if (m_first_time)
                    m_first_time = false;
            }
            // Claimed inside the lock so two overlapping calls cannot both start an update.
            m_is_running = true;
        }

        if (DBG_ON) Log.d("BaseActivity", "channelUpdaterTimer - run");

        // The listener is added before updateAllChannels so callbacks fired during that call are
        // not missed. The update runs outside the lock, and the listener clears m_is_running when
        // all channels finish.
        utilities.addUpdateAllChannelsListener(listener);
        utilities.updateAllChannels(mCtx.getFilesDir().getAbsolutePath());
    }
}

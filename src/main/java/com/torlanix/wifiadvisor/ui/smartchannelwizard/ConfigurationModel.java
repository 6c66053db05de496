package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackBSSIDArgOuterClass;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * ConfigurationModel class which contains all of the information about a specific configuration.
 */
public class ConfigurationModel {

    /**
     * Subdirectory of the app's files directory that holds one file per configuration, each named
     * after its configuration.
     */
    static final String CONFIGURATION_DIRECTORY = "scw_config";
    String name;
    String factoryDefault;
    TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds info;
    String original_name;

    /**
     * The name starts as null, and saveConfiguration refuses to save a model until a name is set.
     */
    public ConfigurationModel() {
        this.factoryDefault = "FactoryDefault";
        this.info = new TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds();
        this.original_name = "";
    }

    public int getMaxAdjacentAP() { return info.adjChannelBSSIDCountThreshold; }
    public void setMaxAdjacentAP(int maxAdjacentAP) {
        info.adjChannelBSSIDCountThreshold = maxAdjacentAP;
    }
    public int getMaxAdjacentEquipment() {
        return info.adjChannelLegacyCombinedBSSIDSTACountThreshold;
    }
    public void setMaxAdjacentEquipment(int maxAdjacentEquipment) {
        info.adjChannelLegacyCombinedBSSIDSTACountThreshold = maxAdjacentEquipment;
    }
    public int getMaxAdjacentStations() { return info.adjChannelSTACountThreshold; }
    public void setMaxAdjacentStations(int maxAdjacentStations) {
        info.adjChannelSTACountThreshold = maxAdjacentStations;
    }
    public int getMaxChannelUtilization() {
        return info.averagedUtilizationPercentThreshold;
    }
    public void setMaxChannelUtilization(int maxChannelUtilization) {
        info.averagedUtilizationPercentThreshold = maxChannelUtilization;
    }
    public int getMaxCoChannelAP() {
        return info.coChannelBSSIDCountThreshold;
    }
    public void setMaxCoChannelAP(int maxCoChannelAP) {
        info.coChannelBSSIDCountThreshold = maxCoChannelAP;
    }
    public int getMaxCoChannelEquipment() {
        return info.coChannelLegacyCombinedBSSIDSTACountThreshold;
    }
    public void setMaxCoChannelEquipment(int maxCoChannelEquipment) {
        info.coChannelLegacyCombinedBSSIDSTACountThreshold = maxCoChannelEquipment;
    }
    public int getMaxCoChannelStations() {
        return info.coChannelSTACountThreshold;
    }
    public void setMaxCoChannelStations(int maxCoChannelStations) {
        info.coChannelSTACountThreshold = maxCoChannelStations;
    }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getNoise() {
        return info.noiseThreshold;
    }
    public void setNoise(int noise) {
        info.noiseThreshold = noise;
    }
    public int getRssi() {
        return info.rssiThreshold;
    }
    public void setRssi(int rssi) {
        info.rssiThreshold = rssi;
    }
    public int getSnr() { return info.sNRThreshold; }
    public void setSnr(int snr) { info.sNRThreshold = snr; }
    public TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds getInfo() { return info; }

    /**
     * Reads this configuration from the file path provided
     * @param  path          the file path to the configuration file
     * @exception IOException Read Exception
     */
    public void read(String path) throws IOException {
        // The buffer is sized from the file length cast to int, and the file is parsed as one
        // whole thresholds message.
        FileInputStream fis = new FileInputStream(new File(path));
        int length = (int)(new File(path)).length();
        byte[] inBytes = new byte[length];
        fis.read(inBytes, 0, length);
        fis.close();

        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(inBytes);
        // This replaces the whole thresholds object, so values set before the read are not kept.
        this.info = TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds.parseFrom(input);
    }

    /**
     * Writes this configuration to the file path provided
     * @param  path          the file path to the configuration file
     * @exception IOException Write Exception
     */
    public void write(String path) throws IOException
    {
        // The buffer is sized exactly to the serialized message, so writeTo fills it completely.
        byte[] outBytes = new byte[info.getSerializedSize()];
        info.writeTo(CodedOutputByteBufferNano.newInstance(outBytes));
        // With append set to false, any existing file at this path is overwritten rather than
        // added to.
        OutputStream fos = new BufferedOutputStream(new FileOutputStream(path, false));
        try {
            fos.write(outBytes);
            fos.flush();
        } finally {
            fos.close();
        }
        // This is reached only when the write succeeds, so original_name tracks the name last
        // saved to disk.
        original_name = name;
    }

    public String getOriginalName() { return original_name; }

    /**
     * Returns a new ConfigurationModel object with defaults automatically filled
     * @param  name     the name of this ConfigurationModel
     */
    public static ConfigurationModel getDefault(String name) {
        // original_name is set to the same name, so a fresh default counts as already saved under
        // that name.
        ConfigurationModel model = new ConfigurationModel();
        model.original_name = name;
        model.setName(name);

        //Default thresholds
        model.setRssi(-70);
        model.setNoise(-80);
        model.setSnr(20);
        model.setMaxChannelUtilization(40);
        model.setMaxCoChannelAP(4);
        model.setMaxCoChannelStations(10);
        model.setMaxCoChannelEquipment(2);
        model.setMaxAdjacentAP(2);
        model.setMaxAdjacentStations(20);
        model.setMaxAdjacentEquipment(6);

        return model;
    }

    /**
     * Saves the provided ConfigurationModel
     * @param  model    the ConfigurationModel to be saved to internal storage
     * @param  context  the current context
     * @exception IOException Write Error
     */
    public static void saveConfiguration(ConfigurationModel model, Context context) throws IOException {
        // The name becomes the file name, so a null or empty name would point at the directory
        // itself.
        if (model==null || model.getName()==null || model.getName().isEmpty()) {
            Log.e("ConfigurationModel", "You cannot save an empty or null configuration.");
            throw new IOException("You cannot save an empty or null configuration.");
        }
        String name = model.getName();
        String directory = context.getFilesDir().getAbsolutePath() + "/" + CONFIGURATION_DIRECTORY;
        String path = directory + "/" + name;
        File dir = new File(directory);
        // Creates the directory on the first save. If it already exists, the call does nothing.
        dir.mkdirs();
        // Write errors are logged and then passed on to the caller.
        try {
            model.write(path);
        } catch (IOException e) {
            Log.e("ConfigurationModel", "Could not write configuration file " + name);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Loads the ConfigurationModel with the given name.
     * @param  context  the current context
     * @param  name     the name of the ConfigurationModel you are trying to load
     */
    public static ConfigurationModel loadConfiguration(Context context, String name) {
        // An empty name loads the factory default configuration.
        if (name.isEmpty()) {
            name = context.getString(R.string.factory_default);
        }
        String directory = context.getFilesDir().getAbsolutePath() + "/" + CONFIGURATION_DIRECTORY;
        String path = directory + "/" + name;
        File dir = new File(directory);
        dir.mkdirs();

        File f = new File(path);
        ConfigurationModel model;
        // A missing file is created with the default thresholds, so the next load reads it back
        // from disk.
        if (!f.exists())
        {
            model = ConfigurationModel.getDefault(name);
            try {
                model.write(path);
            } catch (IOException e) {
                Log.e("ConfigurationModel", "Could not write default configuration file.");
                e.printStackTrace();
            }
        } else {
            model = new ConfigurationModel();
            try {
                // If the read fails, the model keeps the thresholds from its constructor but still
                // takes the requested name.
                model.read(path);
            } catch (IOException e) {
                Log.e("ConfigurationModel", "Could not read in default configuration file.");
                e.printStackTrace();
            }
            model.original_name = name;
            model.setName(name);
        }
        return model;
    }

    /**
     * Returns the names of all the saved configurations, factory default first
     * @param  context  the current context
     */
    public static List<String> getConfigurationNames(Context context) {
        List<String> names = new ArrayList<>();
        String directory = context.getFilesDir().getAbsolutePath() + "/" + CONFIGURATION_DIRECTORY;
        File dir = new File(directory);
        // With no directory yet, the result is an empty list.
        if (dir.exists()) {
            for (String name : dir.list()) {
                // The factory default is moved to the front. The other names keep whatever order
                // the file listing returns.
                if (name.equals(context.getString(R.string.factory_default))) {
                    names.add(0, name);
                } else {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Returns a new available name for a given ConfigurationModel
     * @param context  The current context
     */
    public static String getNewConfigurationName(Context context) {
        List<String> names = getConfigurationNames(context);
        // Starts at -1 so that with no numbered names the first name gets 000.
        int maxValue = -1;
        for (String name : names) {
            String pattern = context.getString(R.string.configuration) + " (\\d{3})";
            Pattern r = Pattern.compile(pattern);
            // find matches the pattern anywhere in a name. For example, names numbered 002 and 007
            // produce 008.
            Matcher m = r.matcher(name);
            if (m.find()) {
                int val = Integer.parseInt(m.group(1));
                if (val > maxValue) {
                    maxValue = val;
                }
            }
        }
        // %03d pads to three digits, matching the \d{3} pattern above.
        return String.format("%s %03d", context.getString(R.string.configuration), maxValue + 1);
    }

    /**
     * Delete the ConfigurationModel
     * @param context  The current context
     * @param name     The name of the ConfigurationModel we want to delete
     */
    public static void deleteConfiguration(Context context, String name) {
        // An empty name is ignored, because the path would otherwise be the configuration
        // directory itself.
        if (name.isEmpty()) {
            return;
        }
        String directory = context.getFilesDir().getAbsolutePath() + "/" + CONFIGURATION_DIRECTORY;
        String path = directory + "/" + name;
        File f = new File(path);
        // The result is not checked, so deleting a name that has no file does nothing.
        f.delete();
    }

    /**
     * Renames the ConfigurationModel
     * @param context  The current context
     * @param config   The ConfigurationModel we want to rename
     * @param value    The new name of the ConfigurationModel
     */
    public static void rename(Context context, ConfigurationModel config, String value) {
        // The model is saved under the new name first, then the file under the old name is
        // removed.
        String oldName = config.getName();
        config.setName(value);
        try {
            saveConfiguration(config, context);
            if (!value.equals(oldName)) {
                deleteConfiguration(context, oldName);
            }
        } catch (IOException e) {
            config.setName(oldName);
            Log.e("ConfigurationModel", "Could not rename the configuration model!");
            e.printStackTrace();
        }
    }

    /**
     * Does a ConfigurationModel exists with the provided name
     * @param context  The current context
     * @param model    The ConfigurationModel you are testing
     * @param value    The name you are testing against
     */
    public static boolean exists(Context context, ConfigurationModel model, String value) {
        // Returns false when the value is the model's own current name, so keeping the same name
        // is not a clash.
        if (model!= null && model.getName().equals(value)) {
            return false;
        }
        List<String> names = getConfigurationNames(context);
        return names.contains(value);
    }

    /**
     * Is a ConfigurationModel a factory default type
     * @param model     The ConfigurationModel we want to compare against
     * @param context   The current context
     */
    public static boolean isFactoryDefault(ConfigurationModel model, Context context) {
        // The factory default is recognized by its name only, not by its threshold values.
        return model.getName().equals(context.getString(R.string.factory_default));
    }

}

/*
 * Converts site-assessment protobuf messages into values the screens show: ProfileBean arrays
 * built from test profiles or from results, localized status and state text, and channel lists and
 * labels for channel pickers. Each getBeanArray overload sizes its array with the matching
 * getEnabledProfileCount overload and then fills it with the same filter, so the two must keep the
 * same filter. Channel helpers move between a "+"-joined text form, where a parenthesised entry
 * marks the primary channel, and int arrays that hold the primary first. Only getRegionalChannels
 * calls out, to the WFASIPeer singleton; the class keeps no state beyond its constants.
 */
package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProfileBean;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.SequenceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SiteAssessmentUtils {
    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "SiteAssessmentUtils";
    public static final String AP_LOCATION_KEY = "APLocation";
    public static final String AP_UUID_KEY = "ApUuid";
    public static final String CONFIG_KEY = "Config";
    public static final String FROM_NOTIFICATION_KEY = "FromNotification";
    public static final String INTENT_KEY = "Intent";
    public static final String LOCATIONS_KEY = "Locations";
    public static final String OPEN_SA_KEY = "OpenSA";
    public static final String PROFILE_COUNT_KEY = "ProfileCount";
    public static final String STATION_LOCATION_KEY = "StationLocation";
    public static final String STATION_UUID_KEY = "StationUuid";

    /**
     * Builds one bean, with status UNKNOWN, for each non-null enabled profile, in input order. For
     * example, [enabled, disabled, enabled] gives two beans taken from elements 0 and 2. The test
     * type comes from dataTestConfig[0], so every enabled profile needs at least one data test
     * config.
     */
    public static ProfileBean[] getBeanArray(SATestProfileOuterClass.SATestProfile[] configs) {
        ProfileBean[] beans = new ProfileBean[getEnabledProfileCount(configs)];
        if (configs != null) {
            // Starts at -1 so that the first enabled profile increments it to slot 0.
            int configCount = -1;
            for (int i = 0; i < configs.length; i++) {
                if (configs[i] != null && configs[i].enabled) {
                    configCount++;
                    // The count and this loop use the same filter, so filling stops once every
                    // slot sized by getEnabledProfileCount is used.
                    if (configCount >= beans.length) {
                        break;
                    } else if (configCount < beans.length) {
                        beans[configCount] = new ProfileBean();
                        beans[configCount].name = configs[i].name;
                        beans[configCount].testType = configs[i].dataTestConfig[0].type;
                        beans[configCount].uuid = configs[i].uuid;
                        beans[configCount].status = ProfileBean.ProfileStatus.UNKNOWN;
                    }
                }
            }
        }
        return beans;
    }

    /**
     * A null array, or one with no enabled profiles, returns 0, and getBeanArray then returns an
     * empty array.
     */
    public static int getEnabledProfileCount(SATestProfileOuterClass.SATestProfile[] configs) {
        int profileCount = 0;
        if (configs != null) {
            for (SATestProfileOuterClass.SATestProfile config : configs) {
                if (config != null && config.enabled) {
                    profileCount++;
                }
            }
        }
        return profileCount;
    }

    /**
     * Makes one bean for each result whose status is set. The uuid comes from profileUUID, not the
     * config, and status.all is mapped through convertStatusToStatus. Each kept result needs a
     * non-null config with at least one dataTestConfig.
     */
    public static ProfileBean[] getBeanArray(SiteAssessmentResultsOuterClass.SiteAssessmentResults saResults) {
        ProfileBean[] beans = new ProfileBean[getEnabledProfileCount(saResults)];
        if (!(saResults == null || saResults.results == null)) {
            // Advances only when a bean is written, so skipped results leave no gaps. For example,
            // results [ok, null, ok] fill beans 0 and 1.
            int beanListIndex = 0;
            for (int i = 0; i < saResults.results.length; i++) {
                if (!(saResults.results[i] == null || saResults.results[i].status == null)) {
                    beans[beanListIndex] = new ProfileBean();
                    beans[beanListIndex].name = saResults.results[i].config.name;
                    beans[beanListIndex].testType = saResults.results[i].config.dataTestConfig[0].type;
                    beans[beanListIndex].uuid = saResults.results[i].profileUUID;
                    beans[beanListIndex].status = convertStatusToStatus(saResults.results[i].status.all);
                    beans[beanListIndex].execStatus = saResults.results[i].execStatus;
                    beanListIndex++;
                }
            }
        }
        return beans;
    }

    /**
     * Must keep the same filter as the loop in getBeanArray(SiteAssessmentResults), or beans would
     * overflow the array or leave trailing nulls.
     */
    public static int getEnabledProfileCount(SiteAssessmentResultsOuterClass.SiteAssessmentResults saResults) {
        int profileCount = 0;
        if (!(saResults == null || saResults.results == null)) {
            for (SiteAssessmentResultsOuterClass.TestProfileResults profile : saResults.results) {
                if (!(profile == null || profile.status == null)) {
                    profileCount++;
                }
            }
        }
        return profileCount;
    }

    /**
     * Produces one "name: status" line per profile, each ending in a newline. It differs from
     * getStatusStringFromBeanInProgress only in the flag it passes, and
     * getSaProfileStatusStringFromEnum does not read that flag.
     */
    public static String getStatusStringFromBeanJobManager(Context context, SequenceBean bean) {
        StringBuilder builder = new StringBuilder();
        for (ProfileBean profileBean : bean.profileBeans) {
            builder.append(profileBean.name + ": " + getSaProfileStatusStringFromEnum(context, profileBean, true) + "\n");
        }
        return builder.toString();
    }

    public static String getStatusStringFromBeanInProgress(Context context, SequenceBean bean) {
        StringBuilder builder = new StringBuilder();
        for (ProfileBean profileBean : bean.profileBeans) {
            builder.append(profileBean.name + ": " + getSaProfileStatusStringFromEnum(context, profileBean, false) + "\n");
        }
        return builder.toString();
    }

    /**
     * bean.status must be non-null, because a switch on a null enum throws NullPointerException.
     * FAILED, the only status convertStatusToStatus can produce that has no case here, falls to
     * the default branch. There an execStatus of 2, which getExecStatusString labels complete, is
     * shown as failed. Other exec codes use the exec status text.
     */
    public static String getSaProfileStatusStringFromEnum(Context context, ProfileBean bean, boolean isJobManager) {
        switch (bean.status) {
            case PASSED:
                return context.getString(R.string.passed);
            case MARGINAL:
                return context.getString(R.string.marginal);
            case UNKNOWN:
                return context.getString(R.string.str_unknown);
            case RUNNING:
                return context.getString(R.string.str_running);
            case STOPPED:
                return context.getString(R.string.str_stopped);
            default:
                if (bean.execStatus == 2) {
                    return context.getString(R.string.failed);
                }
                return getExecStatusString(context, bean.execStatus);
        }
    }

    /**
     * Codes 0 to 4 name progress states. Code 5 and any unknown code both read as failed.
     */
    public static String getStateFromEnum(Context context, int idleState) {
        switch (idleState) {
            case 0:
                return context.getString(R.string.idle);
            case 1:
                return context.getString(R.string.configuring);
            case 2:
                return context.getString(R.string.communicating);
            case 3:
                return context.getString(R.string.running);
            case 4:
                return context.getString(R.string.done);
            case 5:
                return context.getString(R.string.failed);
            default:
                return context.getString(R.string.failed);
        }
    }

    /**
     * Turns the width enum 0 to 4 into MHz. Code 4 gives 8080, the 80 + 80 MHz mode that
     * getChannelWidthString labels, written as one number. Unknown codes give 0.
     */
    public static int getIeee80211Bandwidth(int osBw) {
        switch (osBw) {
            case 0:
                return 20;
            case 1:
                return 40;
            case 2:
                return 80;
            case 3:
                return 160;
            case 4:
                return 8080;
            default:
                return 0;
        }
    }

    /**
     * Adds a prefix for overall state 5, then a paragraph for each radio in thruAP. Status 512,
     * which getThruApStatusFromEnum calls a successful connection, adds nothing, and so does any
     * unlisted code. Code 1028 adds only its heading line. Paragraphs are joined without
     * separators. thruAP and each entry's band and status must be non-null, because intValue on
     * null throws.
     */
    public static String getThruApDetailedStatusFromEnum(Context context, SiteAssessmentStatusOuterClass.SiteAssessmentState state) {
        String rtnMsg = "";
        if (state.state != null && state.state.intValue() == 5) {
            rtnMsg = rtnMsg + context.getString(R.string.str_devices_could_not_communicate);
        }
        for (SiteAssessmentStatusOuterClass.SiteAssessmentState.ThruAPState apState : state.thruAP) {
            // Band 1 is 5 GHz; every other band value is reported as 2.4 GHz.
            String bandStr = "2.4 GHz";
            if (apState.band.intValue() == 1) {
                bandStr = "5 GHz";
            }
            if (apState.status.intValue() == 512) {
                continue;
            } else if (apState.status.intValue() == 1024) {
                rtnMsg = rtnMsg + String.format("%s %s\n%s", new Object[]{"Failed to associate with", bandStr, "Check to make sure you are still in range, and that the AP has not changed channels. Disable 'auto channel' setting if applicable. Also use passive troubleshooting to verify that this AP is using a clean channel."});
            } else if (apState.status.intValue() == 1025) {
                rtnMsg = rtnMsg + String.format("%s %s\n%s", new Object[]{"Failed to authenticate with", bandStr, "Check your password. If this persists use passive troubleshooting to verify that this AP is using a clean channel."});
            } else if (apState.status.intValue() == 1027) {
                rtnMsg = rtnMsg + String.format("%s %s\n%s", new Object[]{"Failed communicating with device attached to", bandStr, "Make sure the ethernet attached device is still powered on. Then use passive troubleshooting to verify that this AP is using a clean channel."});
            } else if (apState.status.intValue() == 1026) {
                rtnMsg = rtnMsg + String.format("%s %s\n%s", new Object[]{"No device found connected to", bandStr, "Make sure the far end device is connected and powered on. Then make sure port forwarding and wireless isolation are off. If this persists use passive troubleshooting to verify that this AP is using a clean channel."});
            } else if (apState.status.intValue() == 1028) {
                rtnMsg = rtnMsg + String.format("%s %s\n", new Object[]{"Failed connecting to", bandStr});
            }
        }
        return rtnMsg;
    }

    /**
     * Progress codes are powers of two from 32 to 512, and failures are 1024 to 1027. Any other
     * code, including the 1028 that the detailed status handles, reads as the generic failure.
     */
    public static String getThruApStatusFromEnum(Context context, int thruApStatus) {
        switch (thruApStatus) {
            case 0:
                return context.getString(R.string.idle);
            case 32:
                return context.getString(R.string.associating);
            case 64:
                return context.getString(R.string.authenticating);
            case 128:
                return context.getString(R.string.searching_for_eth);
            case 256:
                return context.getString(R.string.found_eth);
            case 512:
                return context.getString(R.string.thru_ap_conn_success);
            case 1024:
                return context.getString(R.string.thru_ap_failed_associating);
            case 1025:
                return context.getString(R.string.thru_ap_failed_authenticating);
            case 1026:
                return context.getString(R.string.thru_ap_failed_searching);
            case 1027:
                return context.getString(R.string.thru_ap_failed_communicating);
            default:
                return context.getString(R.string.thru_ap_failed_other);
        }
    }

    /**
     * With a null device it falls back to the first registered device, and it returns an empty
     * array if there is none. Each bandwidth group whose bw equals the requested width becomes one
     * string. For example, channels {36, 40} become "36+40", which getChannelArray can parse back.
     */
    public static String[] getRegionalChannels(FullDeviceInfoOuterClass.FullDeviceInfo device, int band, int bw) {
        if (device == null) {
            FullDeviceInfoOuterClass.FullDeviceInfo[] devices = WFASIPeer.get().getRegisteredDevices().devices;
            if (devices.length > 0) {
                device = devices[0];
            }
        }
        if (device != null) {
            RegionInformationOuterClass.BandwidthGroups bwg2 = WFASIPeer.get().getBandwidthGroups(device.id, band, bw, 0);
            List<String> channels = new ArrayList<>();
            if (bwg2 != null) {
                for (int i = 0; i < bwg2.groups.length; i++) {
                    if (bwg2.groups[i].bw.intValue() == bw) {
                        String chString = "";
                        for (int number : bwg2.groups[i].channels) {
                            if (chString.length() > 0) {
                                // The separator goes only between channels, never before the first
                                // one.
                                chString = new StringBuilder(String.valueOf(chString)).append("+").toString();
                            }
                            chString = new StringBuilder(String.valueOf(chString)).append(number).toString();
                        }
                        channels.add(chString);
                    }
                }
            }
            // Keeps the order of the groups returned by getBandwidthGroups.
            String[] chanArray = new String[channels.size()];
            for (int j = 0; j < chanArray.length; j++) {
                chanArray[j] = channels.get(j);
            }
            return chanArray;
        }
        return new String[0];
    }

    /**
     * Band 0 offers only 20 and 40 MHz lists; any other band uses the 5 GHz lists for 20, 40 and
     * 80 MHz. Unsupported widths return null, for example band 0 at width 2, so callers must
     * handle null.
     */
    public static CharSequence[] getChannelArrayForSpinner(Context context, int bandwidth, int band) {
        if (band == 0) {
            switch (bandwidth) {
                case 0:
                    return context.getResources().getStringArray(R.array.ap_default_channels_24g_20);
                case 1:
                    return context.getResources().getStringArray(R.array.ap_default_channels_24g_40);
                default:
                    return null;
            }
        }
        switch (bandwidth) {
            case 0:
                return context.getResources().getStringArray(R.array.ap_default_channels_5g_20);
            case 1:
                return context.getResources().getStringArray(R.array.ap_default_channels_5g_40);
            case 2:
                return context.getResources().getStringArray(R.array.ap_default_channels_5g_80);
            default:
                return null;
        }
    }

    /**
     * Returns the first entry whose first channel lies in the requested band, with channel 34 as
     * the dividing line; getBandStringFromChannel uses 14 instead. For example, "(36)+40" with
     * is5GHz true returns {36, 40}. If no entry matches, the result is {0}.
     */
    public static int[] getDefaultChannelArray(String[] channelStrings, boolean is5GHz) {
        for (int i = 0; i < channelStrings.length; i++) {
            int[] channels = getChannelArray(channelStrings[i]);
            if (channels[0] > 34 == is5GHz) {
                return channels;
            }
        }
        return new int[]{0};
    }

    /**
     * Splits on "+" and puts the parenthesised channel first, then the rest in written order. For
     * example, "40+(36)" gives {36, 40}, and "36+40" gives {36, 40} unchanged. Only
     * unparenthesised tokens have whitespace removed, so "(36) " fails to parse. An empty token
     * throws at charAt(0).
     */
    public static int[] getChannelArray(String channel) {
        String[] temp = channel.split("\\+");
        int[] rtnInt = new int[temp.length];
        int i = 0;
        // The parenthesised (primary) channel goes first
        for (int j = 0; j < temp.length; j++) {
            if (temp[j].charAt(0) == '(') {
                rtnInt[0] = Integer.parseInt(temp[j].replaceAll("[()]", ""));
                i = 1;
            }
        }
        // Fills the slots after the primary, or starts at slot 0 when no token was parenthesised.
        for (int j2 = 0; j2 < temp.length; j2++) {
            if (temp[j2].charAt(0) != '(') {
                int tempInt = Integer.parseInt(temp[j2].replaceAll("\\s", ""));
                rtnInt[i] = tempInt;
                i++;
            }
        }
        return rtnInt;
    }

    /**
     * Sorts ascending and joins with " + ", wrapping in parentheses any value equal to the
     * original first element. For example, {40, 36} becomes "36 + (40)". A single channel, such as
     * {6}, is printed bare. The primary is read before sorting because sorting can move it.
     */
    public static String getChannelString(int[] channel) {
        StringBuilder builder = new StringBuilder();
        int primaryChannel = channel[0];
        channel = sortIntArray(channel);
        for (int i = 0; i < channel.length; i++) {
            if (channel[i] == primaryChannel && channel.length > 1) {
                builder.append("(").append(channel[i]).append(")");
            } else {
                builder.append(channel[i]);
            }
            if (i < channel.length - 1) {
                builder.append(" + ");
            }
        }
        return builder.toString();
    }

    /**
     * Each entry must be a plain decimal number; anything else throws NumberFormatException.
     */
    public static int[] getChannelIntArray(String[] channel) {
        int[] intChannels = new int[channel.length];
        for (int i = 0; i < channel.length; i++) {
            intChannels[i] = Integer.parseInt(channel[i]);
        }
        return intChannels;
    }

    /**
     * Returns a new sorted copy and leaves the input unchanged, which is why getChannelString can
     * read the primary from the original array.
     */
    private static int[] sortIntArray(int[] array) {
        Integer[] temp = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            temp[i] = Integer.valueOf(array[i]);
        }
        Arrays.sort(temp, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs.intValue() - rhs.intValue();
            }
        });
        int[] retArray = new int[temp.length];
        for (int i2 = 0; i2 < array.length; i2++) {
            retArray[i2] = temp[i2].intValue();
        }
        return retArray;
    }

    /**
     * Puts the primary first and copies the other channels in their original order. For example,
     * {36, 40, 44, 48} with primary 44 gives {44, 36, 40, 48}. The length stays the same, so a
     * primary missing from channels pushes the last channel out. An empty input throws.
     */
    public static int[] getChannelArray(int[] channels, int primary) {
        int[] newChannels = new int[channels.length];
        newChannels[0] = primary;
        int j = 0;
        for (int i = 1; i < newChannels.length; i++) {
            // Skips every entry equal to the primary, including repeats of it.
            while (primary == channels[j]) {
                j++;
            }
            newChannels[i] = channels[j];
            j++;
        }
        return newChannels;
    }

    /**
     * Band 0 is 2.4GHz; any other value, including negative ones, is reported as 5GHz.
     */
    public static String getBandStringFromBand(int band) {
        if (band == 0) {
            return "2.4GHz";
        }
        return "5GHz";
    }

    /**
     * Returns the highest code, or 0 for an empty array. In getStandardString, higher codes label
     * later standards.
     */
    public static int getBestStandard(int[] standards) {
        int bestStandard = 0;
        for (int standard : standards) {
            if (standard > bestStandard) {
                bestStandard = standard;
            }
        }
        return bestStandard;
    }

    /**
     * Codes 2 and 3 give the same result. Any code outside 1 to 4, including 0, maps to 3.
     */
    public static int getIeeEncryption(int encryption) {
        switch (encryption) {
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Returns the last entry that matches the direction, because later matches overwrite earlier
     * ones, or null if none matches. profileResults.traffic must be non-null.
     */
    public static SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults getTrafficResults(SiteAssessmentResultsOuterClass.TestProfileResults profileResults, int direction) {
        SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults results = null;
        for (SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults result : profileResults.traffic) {
            if (result.direction != null && result.direction.intValue() == direction) {
                results = result;
            }
        }
        return results;
    }

    /**
     * Takes the same width enum as getIeee80211Bandwidth and returns readable text instead of a
     * number.
     */
    public static String getChannelWidthString(int chanWidthEnum) {
        switch (chanWidthEnum) {
            case 0:
                return "20 MHz";
            case 1:
                return "40 MHz";
            case 2:
                return "80 MHz";
            case 3:
                return "160 MHz";
            case 4:
                return "80 MHz + 80 MHz";
            default:
                return "Unavailable";
        }
    }

    /**
     * Band 1 (5 GHz, as in getThruApDetailedStatusFromEnum) narrows the mixed-mode labels. For
     * example, code 4 reads "a/n" on band 1 and "b/g/n" otherwise.
     */
    public static String getStandardString(int standardEnum, int bandEnum) {
        switch (standardEnum) {
            case 1:
                return "a";
            case 2:
                return "b";
            case 3:
                return "b/g";
            case 4:
                if (bandEnum == 1) {
                    return "a/n";
                }
                return "b/g/n";
            case 5:
                if (bandEnum == 1) {
                    return "a/n/ac";
                }
                return "a/b/g/n/ac";
            default:
                return "Unavailable";
        }
    }

    /**
     * Station labels add one standard per code and ignore the band.
     */
    public static String getStationStandardString(int standardEnum) {
        switch (standardEnum) {
            case 1:
                return "a";
            case 2:
                return "a/b";
            case 3:
                return "a/b/g";
            case 4:
                return "a/b/g/n";
            case 5:
                return "a/b/g/n/ac";
            default:
                return "Unavailable";
        }
    }

    /**
     * Channels up to and including 14 are 2.4GHz; all others fall into the 5GHz branch.
     */
    public static String getBandStringFromChannel(int channel) {
        if (channel <= 14) {
            return "2.4GHz";
        }
        return "5GHz";
    }

    /**
     * Puts the AP's configured channel first, then the extension's channels without it. For
     * example, extension {36, 40, 44, 48} with channel 40 gives {40, 36, 44, 48}. The extension
     * must contain the primary, or the last write goes past the end; an empty extension throws at
     * slot 0.
     */
    public static int[] getChannelArray(ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig customerAPConfig) {
        int[] apChannels = customerAPConfig.getExtension(ThruCustomerAPConfigExtensionOuterClass.ThruCustomerAPConfigExtension.channels);
        int[] channels = new int[apChannels.length];
        channels[0] = customerAPConfig.channel;
        if (channels.length > 1) {
            int j = 1;
            for (int i = 0; i < apChannels.length; i++) {
                // Skips the primary and lowers j, so that each later entry moves back by one slot.
                if (apChannels[i] == channels[0]) {
                    i++;
                    j--;
                }
                // Needed when the primary is the last extension entry, because the skip moves i
                // past the end.
                if (i < apChannels.length) {
                    channels[j + i] = apChannels[i];
                }
            }
        }
        return channels;
    }

    /**
     * Expects six colon-separated hex parts. byteValue keeps the low 8 bits, so "ff" becomes -1.
     * Fewer than six parts throws, and extra parts are ignored.
     */
    public static byte[] getMacByteArray(String mac) {
        int i = 0;
        byte[] macByte = new byte[6];
        String[] macParts = mac.split(":");
        while (i < 6) {
            macByte[i] = Integer.valueOf(Integer.parseInt(macParts[i], 16)).byteValue();
            i++;
        }
        return macByte;
    }

    /**
     * Compares uuid byte arrays by content and keeps the last match. A null target or no match
     * returns 0, the same result as a match at index 0.
     */
    public static int getConfigIndex(List<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> configs, SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs siteAssessmentConfig) {
        int index = 0;
        int size = configs.size();
        for (int i = 0; i < size; i++) {
            if (siteAssessmentConfig != null && Arrays.equals(configs.get(i).uuid, siteAssessmentConfig.uuid)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Codes 1 and 2 pass through unchanged, and 3 becomes 1024, which getExecStatusString labels
     * as failed. Every other code becomes 0.
     */
    public static int convertExecStatusToStatus(int execStatus) {
        switch (execStatus) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 1024;
            default:
                return 0;
        }
    }

    /**
     * 0 is FAILED, 1 is MARGINAL, 2 is PASSED, and any other value is UNKNOWN.
     */
    public static ProfileBean.ProfileStatus convertStatusToStatus(int status) {
        ProfileBean.ProfileStatus ret = ProfileBean.ProfileStatus.UNKNOWN;
        if (status == 0) {
            return ProfileBean.ProfileStatus.FAILED;
        }
        if (status == 1) {
            return ProfileBean.ProfileStatus.MARGINAL;
        }
        if (status == 2) {
            return ProfileBean.ProfileStatus.PASSED;
        }
        return ret;
    }

    /**
     * Codes 0 to 2 cover the normal run cycle and codes from 1024 up are failures. Unlisted codes,
     * such as 1026, show the complete-failure text.
     */
    public static String getExecStatusString(Context context, int execStatus) {
        switch (execStatus) {
            case 0:
                return context.getString(R.string.exec_not_run);
            case 1:
                return context.getString(R.string.exec_running);
            case 2:
                return context.getString(R.string.exec_complete);
            case 1024:
                return context.getString(R.string.exec_failed);
            case 1025:
                return context.getString(R.string.exec_no_comms);
            case 1027:
                return context.getString(R.string.exec_no_conn);
            case 1028:
                return context.getString(R.string.exec_no_init);
            case 1029:
                return context.getString(R.string.exec_dropped);
            default:
                return context.getString(R.string.exec_complete_failure);
        }
    }

    /**
     * Only 2 and 3 have their own labels; every other value, including 0, 1 and negative values,
     * reads as low.
     */
    public static String getStrengthString(Context context, int strength) {
        switch (strength) {
            case 2:
                return context.getString(R.string.str_medium);
            case 3:
                return context.getString(R.string.str_high);
            default:
                return context.getString(R.string.str_low);
        }
    }
}

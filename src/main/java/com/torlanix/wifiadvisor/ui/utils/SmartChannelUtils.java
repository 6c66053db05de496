package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass;

/**
 * <h1>SmartChannelUtils</h1>
 *
 * Text for the band, channel, bandwidth, 802.11 standard and encryption values shown on the Smart
 * Channel screens.
 *
 */
public class SmartChannelUtils {

    /**
     * Private constructor.  All methods are static.
     */
    private SmartChannelUtils() {
    }

    /**
     * Name of an encryption value.
     *
     * @param ctx Current context.
     * @param encryption One of the Ieee80211Common ENCRYPTION_* values.
     * @return For example "AES"; an unknown value gives the unknown string.
     */
    public static String IeeEncryptionToString(Context ctx, int encryption) {
        switch (encryption) {
            case Ieee80211CommonOuterClass.ENCRYPTION_WEP:
                return ctx.getString(R.string.encryption_wep);
            case Ieee80211CommonOuterClass.ENCRYPTION_TKIP:
                return ctx.getString(R.string.encryption_tkip);
            case Ieee80211CommonOuterClass.ENCRYPTION_AESCCMP:
                return ctx.getString(R.string.encryption_aes);
            case Ieee80211CommonOuterClass.ENCRYPTION_NONE:
                return ctx.getString(R.string.encryption_open);
            default:
                return ctx.getString(R.string.str_unknown);
        }
    }

    /**
     * Short name of one standard, as used in "b/g/n".
     */
    private static String getStandardName(int standard) {
        switch (standard) {
            case Ieee80211CommonOuterClass.STANDARD_80211:
                return "802.11";
            case Ieee80211CommonOuterClass.STANDARD_A:
                return "a";
            case Ieee80211CommonOuterClass.STANDARD_B:
                return "b";
            case Ieee80211CommonOuterClass.STANDARD_G:
                return "g";
            case Ieee80211CommonOuterClass.STANDARD_N:
                return "n";
            case Ieee80211CommonOuterClass.STANDARD_AC:
                return "ac";
            default:
                return "";
        }
    }

    /**
     * Joins the short names of the standards in the given order, skipping unknown values. Example:
     * {A, N, AC} with "/" gives "a/n/ac".
     *
     * @param standards Ieee80211Common STANDARD_* values.
     * @param separator Put between two names.
     * @return The joined names; "" for an empty or null array.
     */
    public static String buildStandardString(int[] standards, String separator) {
        StringBuilder builder = new StringBuilder();
        if (standards != null) {
            for (int standard : standards) {
                String name = getStandardName(standard);
                if (name.length() > 0) {
                    if (builder.length() > 0) {
                        builder.append(separator);
                    }
                    builder.append(name);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Rank of a standard by generation: 802.11, b, a and g, n, ac. Unknown values rank lowest.
     */
    private static int getStandardRank(int standard) {
        switch (standard) {
            case Ieee80211CommonOuterClass.STANDARD_80211:
                return 0;
            case Ieee80211CommonOuterClass.STANDARD_B:
                return 1;
            case Ieee80211CommonOuterClass.STANDARD_A:
            case Ieee80211CommonOuterClass.STANDARD_G:
                return 2;
            case Ieee80211CommonOuterClass.STANDARD_N:
                return 3;
            case Ieee80211CommonOuterClass.STANDARD_AC:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * The newest standard in the array. Example: {B, G, N} gives N.
     *
     * @param standards Ieee80211Common STANDARD_* values.
     * @return The newest one, or -1 when the array is empty or null.
     */
    public static int getBestStandard(int[] standards) {
        int best = -1;
        if (standards != null) {
            for (int standard : standards) {
                if (getStandardRank(standard) >= 0
                        && (best == -1 || getStandardRank(standard) > getStandardRank(best))) {
                    best = standard;
                }
            }
        }
        return best;
    }

    /**
     * The standards a device of the given standard supports on its band, written the usual way.
     * Example: N gives "a/n" on 5 GHz and "b/g/n" on 2.4 GHz.
     *
     * @param standard An Ieee80211Common STANDARD_* value.
     * @param b5g 1 for the 5 GHz band, 0 for 2.4 GHz.
     * @return The standards text; "" for an unknown value.
     */
    public static String getStandardString(int standard, int b5g) {
        switch (standard) {
            case Ieee80211CommonOuterClass.STANDARD_AC:
                return "a/n/ac";
            case Ieee80211CommonOuterClass.STANDARD_N:
                return b5g == 1 ? "a/n" : "b/g/n";
            case Ieee80211CommonOuterClass.STANDARD_G:
                return "b/g";
            case Ieee80211CommonOuterClass.STANDARD_B:
                return "b";
            case Ieee80211CommonOuterClass.STANDARD_A:
                return "a";
            case Ieee80211CommonOuterClass.STANDARD_80211:
                return "802.11";
            default:
                return "";
        }
    }

    /**
     * Channels joined with ", ", the primary one in parentheses when there is more than one.
     * Example: {36, 40, 44, 48} with primary 40 gives "36, (40), 44, 48".
     *
     * @param channels Channel numbers.
     * @param primaryChannel The primary channel, or null to mark none.
     * @return The channel text; "" for an empty or null array.
     */
    public static String getChannelString(int[] channels, Integer primaryChannel) {
        StringBuilder builder = new StringBuilder();
        if (channels != null) {
            for (int channel : channels) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                if (primaryChannel != null && channel == primaryChannel && channels.length > 1) {
                    builder.append("(").append(channel).append(")");
                } else {
                    builder.append(channel);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Channel width in MHz, without the unit.
     *
     * @param bandwidth An Ieee80211Common BANDWIDTH_* value.
     * @return For example "40", or "80+80"; "" for null or an unknown value.
     */
    public static String getBandwidth(Integer bandwidth) {
        if (bandwidth == null) {
            return "";
        }
        switch (bandwidth) {
            case Ieee80211CommonOuterClass.BANDWIDTH_20:
                return "20";
            case Ieee80211CommonOuterClass.BANDWIDTH_40:
                return "40";
            case Ieee80211CommonOuterClass.BANDWIDTH_80:
                return "80";
            case Ieee80211CommonOuterClass.BANDWIDTH_160:
                return "160";
            case Ieee80211CommonOuterClass.BANDWIDTH_8080:
                return "80+80";
            default:
                return "";
        }
    }

    /**
     * Name of a band.
     *
     * @param band An Ieee80211Common BAND_* value.
     * @return "2.4 GHz", "5 GHz" or "2.4/5 GHz"; "" for null or any other value.
     */
    public static String getBandStringFromBand(Integer band) {
        if (band == null) {
            return "";
        }
        switch (band) {
            case Ieee80211CommonOuterClass.BAND_24G:
                return "2.4 GHz";
            case Ieee80211CommonOuterClass.BAND_5G:
                return "5 GHz";
            case Ieee80211CommonOuterClass.BAND_ALL:
                return "2.4/5 GHz";
            default:
                return "";
        }
    }
}

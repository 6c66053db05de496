/*
 * Holds one row of display strings for a scanned network, device or talker, so that list screens
 * can show and sort them. Each of the three fill overloads reads a different tracked-result
 * message and swaps missing fields for localized placeholders from the Context, so getters hold
 * ready-to-show text and not nulls. The static helpers then sort, find, remove and copy lists of
 * these models. Sorting and lookup read only the string and number fields that fill has set.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SSIDInfoModel
{

    /**
     * Field keys for sort. RSSI and any value not listed here fall to the default branch of sort,
     * which orders by signal strength.
     */
    public static final int SSID = 1;
    public static final int TYPE = 2;
    public static final int MAC = 3;
    public static final int MANUFACTURER = 4;
    public static final int STANDARD = 5;
    public static final int RSSI = 6;
    public static final int CHANNELS = 7;
    public static final int SECURITY = 8;
    public static final int UTIL = 9;
    public static final int STATION_COUNT = 10;
    /**
     * Display values, set by the fill methods or the setters; a field that a fill overload does
     * not touch keeps its previous value, or null or 0 on a new model.
     */
    String mSSID;
    String mMAC;
    String mType;
    String mManufacturer;
    String mRate;
    String mStandard;
    String mRSSI;
    String mChannels;
    String mSecurity;
    /**
     * Utilization in percent with one decimal, derived from a decipercent count.
     */
    float mUtil;
    int mStationCount;

    public String getMAC()
    {
        return mMAC;
    }

    public void setMAC(String mac)
    {
        this.mMAC = mac;
    }

    public String getManufacturer()
    {
        return mManufacturer;
    }

    /**
     * An empty name becomes the "unknown" string. The fill methods pass the "none" string when the
     * name is null, so a null name shows "none" and an empty one shows "unknown".
     */
    public void setManufacturer(String manufacturer, Context ctx)
    {
        this.mManufacturer = manufacturer.isEmpty() ? ctx.getString(R.string.unknown) : manufacturer;
    }

    public String getRSSI()
    {
        return mRSSI;
    }

    public void setRSSI(String RSSI)
    {
        this.mRSSI = RSSI;
    }

    public String getSSID()
    {
        return mSSID;
    }

    public void setSSID(String SSID)
    {
        this.mSSID = SSID;
    }

    public String getStandard()
    {
        return mStandard;
    }

    public void setStandard(String standard)
    {
        this.mStandard = standard;
    }

    public String getRate()
    {
        return mRate;
    }

    public void setRate(String r)
    {
        this.mRate = r;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        this.mType = type;
    }

    public String getChannels()
    {
        return mChannels;
    }

    public void setChannels(String ch)
    {
        this.mChannels = ch;
    }

    public float getUtil()
    {
        return mUtil;
    }

    public void setUtil(float u)
    {
        this.mUtil = u;
    }

    public String getSecurity()
    {
        return mSecurity;
    }

    public void setSecurity(String s)
    {
        this.mSecurity = s;
    }

    public int getStationCount()
    {
        return mStationCount;
    }

    public void setStationCount(int sc)
    {
        this.mStationCount = sc;
    }

    /**
     * Fills this model from a tracked co/adjacent BSSID.
     */
    public void fill(Context ctx, TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID bssid)
    {
        setMAC    ((bssid.stringifyiedBSSID != null)          ? bssid.stringifyiedBSSID          : ctx.getString(R.string.none));
        setManufacturer ((bssid.manufacturerName != null)           ? bssid.manufacturerName           : ctx.getString(R.string.none), ctx);
        // A missing RSSI becomes "---". The RSSI sort cannot parse it, so such rows rank as -1000,
        // below every real reading.
        setRSSI   ((bssid.lastBeaconRSSI != null)             ? String.valueOf(bssid.lastBeaconRSSI)             : "---");
        // A hidden flag wins over the name itself. A null name shows "unknown SSID" even when the
        // network is hidden.
        if(bssid.ssid != null)
        {
            if(bssid.hiddenSSID != null && bssid.hiddenSSID)
            {
                setSSID(ctx.getString(R.string.hidden));
            }
            else
            {
                setSSID(bssid.ssid);
            }
        }
        else
        {
            setSSID(ctx.getString(R.string.unknownssid));
        }
        if(bssid.bssMode != null)
        {
            // Mode 0 means access point and any other value means ad hoc. A missing mode is also
            // shown as an access point.
            setType(bssid.bssMode == 0 ? ctx.getString(R.string.ap) : ctx.getString(R.string.adhoc));
        }
        else
        {
            setType(ctx.getString(R.string.ap));
        }
        // Decipercent is divided by 10, so 345 becomes 34.5; a missing value gives 0.
        setUtil(bssid.averageTotalUtilizationDecipercent != null      ? ((float) (bssid.averageTotalUtilizationDecipercent))/10 : 0);
        setSecurity((bssid.encryption != null)                 ? SmartChannelUtils.IeeEncryptionToString(ctx, bssid.encryption) : ctx.getString(R.string.none));
        setStandard(((bssid.standardsAllowedOnBSSID != null)             ? SmartChannelUtils.buildStandardString(bssid.standardsAllowedOnBSSID, "/") : ctx.getString(R.string.none)));
        // The count is the number of stations listed on the BSSID; a null array gives 0.
        setStationCount((bssid.sTAs != null)                   ? bssid.sTAs.length                         : 0);
        setRate   ((bssid.stringifiedMaxPHYRate != null)              ? bssid.stringifiedMaxPHYRate                      : "");
        // The primary channel is passed along with the channel list, so the helper can mark it in
        // the text.
        setChannels((bssid.channels != null)                  ? SmartChannelUtils.getChannelString(bssid.channels, bssid.primaryChannel) : ctx.getString(R.string.none));
    }

    /**
     * Fills this model from a tracked co/adjacent station; the standard string
     * depends on whether the first channel is in the 5 GHz range.
     */
    public void fill(Context ctx, TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA sta, int[] channels)
    {
        // Only MAC, manufacturer, RSSI and standard are set here. SSID, type, util, security,
        // channels, rate and station count keep whatever the model already held.
        setMAC(sta.stringifiedMAC != null ? sta.stringifiedMAC : ctx.getString(R.string.none));
        setManufacturer(sta.manufacturerName != null ? sta.manufacturerName : ctx.getString(R.string.none), ctx);
        setRSSI(sta.lastRSSI != null ? String.valueOf(sta.lastRSSI) : "---");
        // Without seen standards or a channel list, the standard falls back to "none".
        if(sta.standardsSeen != null && channels != null)
        {
            // The single best standard seen is kept, not the full set, and it is rendered together
            // with the band flag.
            int std = SmartChannelUtils.getBestStandard(sta.standardsSeen);
            // Only the first channel decides the band, so channels must hold at least one entry. A
            // first channel above 14 passes 1 as the band flag.
            int b5g = channels[0] > 14 ? 1 : 0;
            setStandard(SmartChannelUtils.getStandardString(std, b5g));
        }
        else
        {
            setStandard(ctx.getString(R.string.none));
        }
    }

    public void fill(Context ctx, TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTalker talker)
    {
        // Fills the model from a talker, which may carry a BSSID part, a station part, or both.
        setMAC(talker.stringifiedMAC != null ? talker.stringifiedMAC : ctx.getString(R.string.none));
        setManufacturer(talker.manufacturerName != null ? talker.manufacturerName : ctx.getString(R.string.none), ctx);
        setRSSI(talker.lastRSSI != null ? String.valueOf(talker.lastRSSI) : "---");
        if(talker.ssid != null)
        {
            if(talker.hiddenSSID != null && talker.hiddenSSID)
            {
                setSSID(ctx.getString(R.string.hidden));
            }
            else
            {
                setSSID(talker.ssid);
            }
        }
        else
        {
            setSSID(ctx.getString(R.string.unknownssid));
        }
        // Having a station part marks the row as a station; otherwise it is shown as an access
        // point.
        if(talker.sta != null)
        {
            setType(ctx.getString(R.string.station));
        }
        else
        {
            setType(ctx.getString(R.string.ap));
        }
        setUtil(talker.averageUtilizationDecipercent != null ? ((float) talker.averageUtilizationDecipercent)/10 : 0);
        setSecurity(talker.encryption != null ? SmartChannelUtils.IeeEncryptionToString(ctx, talker.encryption) : ctx.getString(R.string.none));

        // The BSSID part takes precedence. If both parts are null, standard and rate keep their
        // earlier values.
        if(talker.bssid != null)
        {
            setStandard(talker.bssid.standardsAllowedOnBSSID != null ? SmartChannelUtils.buildStandardString(talker.bssid.standardsAllowedOnBSSID, "/") : ctx.getString(R.string.none));
            // A BSSID talker shows no rate.
            setRate("");
        }
        else if(talker.sta != null)
        {
            setStandard(talker.sta.standardsSeen != null ? SmartChannelUtils.buildStandardString(talker.sta.standardsSeen, "/") : ctx.getString(R.string.none));
            // The recent max PHY rate is preferred, with the overall max rate as fallback.
            setRate(talker.sta.stringifiedRecentMaxPHYRate != null ? talker.sta.stringifiedRecentMaxPHYRate : talker.sta.stringifiedMaxPHYRate);
        }

        // Talkers carry no station count or channel text, so these are reset to 0 and empty.
        setStationCount(0);
        setChannels("");

    }

    /**
     * Builds one comparator for the chosen field key, optionally reverses it, and sorts the list
     * in place. Collections.sort is stable, so equal rows keep their relative order.
     */
    public static void sort(List<SSIDInfoModel> models, int field, boolean reverse)
    {
        java.util.Comparator<SSIDInfoModel> comparator;
        switch(field)
        {
            case SSID:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        // The string comparators use String.compareTo, so order is case-sensitive:
                        // uppercase letters come before lowercase ones.
                        return lhs.getSSID().compareTo(rhs.getSSID());
                    }
                };
                break;
            case TYPE:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        return lhs.getType().compareTo(rhs.getType());
                    }
                };
                break;
            case MANUFACTURER:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        return lhs.getManufacturer().compareTo(rhs.getManufacturer());
                    }
                };
                break;
            case MAC:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        return lhs.getMAC().compareTo(rhs.getMAC());
                    }
                };
                break;
            case STATION_COUNT:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        // Ascending station count: a row with 2 stations comes before a row with
                        // 5.
                        return lhs.getStationCount() - rhs.getStationCount();
                    }
                };
                break;
            case CHANNELS:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        return lhs.getChannels().compareTo(rhs.getChannels());
                    }
                };
                break;
            case SECURITY:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        return lhs.getSecurity().compareTo(rhs.getSecurity());
                    }
                };
                break;
            case UTIL:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        // Only the integer part is compared, so 12.3 and 12.9 count as equal and
                        // keep their input order.
                        return (int) lhs.getUtil() - (int) rhs.getUtil();
                    }
                };
                break;
            case STANDARD:
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        return lhs.getStandard().compareTo(rhs.getStandard());
                    }
                };
                break;
            default:
                // RSSI, strongest first; unparsable values count as -1000
                comparator = new Comparator<SSIDInfoModel>()
                {
                    @Override
                    public int compare(SSIDInfoModel lhs, SSIDInfoModel rhs)
                    {
                        int right = -1000;
                        int left = -1000;

                        try
                        {
                            right = Integer.parseInt(rhs.getRSSI());
                        }
                        catch(NumberFormatException nfe)
                        {

                        }

                        try
                        {
                            left = Integer.parseInt(lhs.getRSSI());
                        }
                        catch(NumberFormatException nfe)
                        {

                        }

                        // Subtracting left from right puts the stronger signal first: lhs -40 and
                        // rhs -70 give -70 - (-40) = -30, so lhs sorts ahead.
                        return right - left;
                    }
                };
        }
        // reverseOrder wraps whichever comparator was chosen, so every field, including RSSI, can
        // be flipped.
        if(reverse)
        {
            comparator = Collections.reverseOrder(comparator);
        }

        Collections.sort(models, comparator);
    }


    /**
     * Returns the first model whose MAC matches, ignoring case, or null when the list is null or
     * has no match. The mac argument is lowercased once per element, so it must be non-null
     * whenever the list has entries.
     */
    public static SSIDInfoModel findByMAC(List<SSIDInfoModel> models, String mac)
    {
        if(models != null)
        {
            for(SSIDInfoModel list : models)
            {
                if(mac.toLowerCase().equals(list.getMAC().toLowerCase()))
                {
                    return list;
                }
            }
        }

        return null;
    }

    /**
     * Removes, in place, every model whose MAC matches any of the given MACs, ignoring case.
     */
    static void removeByMAC(List<SSIDInfoModel> models, List<String> macs)
    {
        for(Iterator<SSIDInfoModel> iter = models.iterator();iter.hasNext();)
        {
            SSIDInfoModel model = iter.next();
            for(String mac : macs)
            {
                if(model.getMAC().toLowerCase().equals(mac.toLowerCase()))
                {
                    // Removing through the iterator keeps the loop over the list valid.
                    iter.remove();
                    // The break stops the inner loop after the first match, so a model is never
                    // removed twice when the MAC list repeats an address.
                    break;
                }
            }
        }
    }

    /**
     * List.remove(Object) drops only the first occurrence of each model. Equality is the default
     * Object identity, because this class does not override equals.
     */
    public static void remove(List<SSIDInfoModel> list, List<SSIDInfoModel> old)
    {
        for(SSIDInfoModel model : old)
        {
            list.remove(model);
        }
    }

    /**
     * The copy is shallow: a new list that holds the same model objects.
     */
    public static List<SSIDInfoModel> copy(List<SSIDInfoModel> list)
    {
        return new ArrayList<>(list);
    }
}

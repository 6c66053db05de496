/*
 * Represents a channel set as an int array, either one 20 MHz channel or the channels of a wider
 * group. It formats the set as strings such as 36+40 and widths such as 40 MHz. Static helpers
 * work through the WFASIPeer singleton: getCurrent and select read and set the peer's current
 * channels, and the getChannels family asks the peer for a device's bandwidth groups. Each group
 * is annotated with a U-NII label, a DFS flag and a maximum power. Device lookup prefers the
 * selected device and falls back to the first registered one.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.util.Log;

import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WFAChannel
{
    public WFAChannel( int channel )
    {
        mChannels = new int[1];
        mChannels[0] = channel;
    }

    /**
     * Parses channels joined by a plus sign, for example 36+40 gives [36, 40]; each part must be a
     * plain integer, or the Integer constructor throws NumberFormatException.
     */
    public WFAChannel( String channel )
    {
        String[] chs = channel.split( "\\+" );

        mChannels = new int[chs.length];

        for( int i = 0; i < mChannels.length; ++i )
        {
            mChannels[i] = new Integer( chs[i] );
        }
    }

    /**
     * Keeps the caller's array by reference, and turns null into an empty array so mChannels is
     * never null.
     */
    public WFAChannel( int[] channels )
    {
        mChannels = channels;

        if( mChannels == null ) mChannels = new int[0];
    }

    /**
     * The primary is used only by channelsStringWithPrimary and stays -1 otherwise.
     */
    public WFAChannel( int[] channels, int primary )
    {
        mChannels = channels;

        if( mChannels == null ) mChannels = new int[0];

        mPrimary = primary;
    }

    /**
     * Starts from a fallback of channel 1 or 36, chosen by the band scan selection, and replaces
     * it with the peer's current channels when any are set.
     */
    public static WFAChannel getCurrent()
    {
        WFAChannel ret = new WFAChannel( BandScanSelection.get().is24g() ? "1" : "36" );
        Log.w(DBGCAT, "Before call to SI peer!!!!" );
        int[] chs = WFASIPeer.get().getCurrentChannels();
        boolean gotit = false;
        if( chs != null )
        {
            if( chs.length > 0 )
            {
                // Example: the peer reports the eight channels 36 to 64 and the current BSS is on
                // 52; since 52 is greater than chs[3], which is 48, the second four channels, 52
                // to 64, are kept.
                if( chs.length > 4 )
                {
                    // keep the four-channel group that holds the current BSS channel, else the first one
                    BSSIDScanResultLiteOuterClass.BSSIDScanResultLite currentBSS = WFASIPeer.get().getCurrentBSS();
                    if( currentBSS != null && currentBSS.channel != null )
                    {
                        if( currentBSS.channel <= chs[3] )
                        {
                            chs = Arrays.copyOf( chs, 4 );
                        }
                        else
                        {
                            chs = Arrays.copyOfRange( chs, 4, 8 );
                        }
                    }
                    else
                    {
                        chs = Arrays.copyOf( chs, 4 );
                    }
                }


                ret = new WFAChannel( chs );
                Log.d( DBGCAT, "Got current: " + chs.length + " " + ret.channelsString() );
                gotit = true;
            }
            else
            {
                Log.d( DBGCAT, "Got current: nothing set" );
            }
        }
        else
        {
            Log.d( DBGCAT, "Current channel is null from peer!" );
        }

        // When the peer has no channels, the fallback is also pushed to the spectral view, so this
        // getter has a side effect.
        if( !gotit )
        {
            WFASpectral.get().setSpectral( ret );
        }

        return ret;
    }

    /**
     * True only when the peer reports at least one current channel.
     */
    public static boolean isChannelSelected() {
        boolean ret = false;
        int[] chs = WFASIPeer.get().getCurrentChannels();
        if (chs != null) {
            if (chs.length > 0) {
                ret = true;
            }
        }
        return ret;
    }
    /**
     * Skips the peer call when the channel string equals the last one sent by any instance, so
     * selecting 36+40 twice in a row calls the peer once; empty sets are never sent.
     */
    public void select()
    {
        if( mChannels.length > 0 && ! mLastSelected.equals( channelsString() ) )
        {
            mLastSelected = channelsString();
            Log.d( DBGCAT, "Setting channel to: " + channelsString() );

            WFASIPeer.get().setCurrentChannels( mChannels );

            Log.d( DBGCAT, "Done setting channel to: " + channelsString() );
        }
    }

    /**
     * Maps the channel count to a width: 2, 4 and 8 give 40, 80 and 160 MHz, and any other count,
     * including 0 or 3, reports the 20 MHz default.
     */
    public String channelWidth()
    {
        int width = 20;

        if( mChannels.length == 2 )
        {
            width = 40;
        }
        else if( mChannels.length == 4 )
        {
            width = 80;
        }
        else if( mChannels.length == 8 )
        {
            width = 160;
        }

        return String.valueOf( width ) + " MHz";
    }

    /**
     * Works like channelsString but wraps the primary in parentheses: [36, 40, 44, 48] with
     * primary 40 gives 36+(40)+44+48. A single channel is never wrapped.
     */
    public String channelsStringWithPrimary()
    {
        String channels = "";

        for( int ch : mChannels )
        {
            if( channels.length() > 0 )
            {
                channels = channels + "+";
            }
            if( ch == mPrimary && mChannels.length != 1)
            {
                channels = channels + "(" + String.valueOf( ch ) + ")";
            }
            else
            {
                channels = channels + String.valueOf( ch );
            }
        }

        return channels;
    }
    /**
     * Empty when there are no channels; this string is the comparison key in select and
     * getChannel.
     */
    public String channelsString()
    {
        String channels = "";

        for( int ch : mChannels )
        {
            if( channels.length() > 0 )
            {
                channels = channels + "+";
            }
            channels = channels + String.valueOf( ch );
        }

        return channels;
    }



    public boolean isDFS() { return mIsDFS; }

    public String getU_NII() { return mU_NII; }

    public boolean is20MHz() { return mChannels.length == 1; }
    public boolean is40MHz() { return mChannels.length == 2; }
    public boolean is80MHz() { return mChannels.length == 4; }
    public int[] getChannels() { return mChannels; }
    public int length() { return mChannels.length; }
    private int[] mChannels = new int[0];

    /**
     * Lists the peer's bandwidth groups for a band, bandwidth code and mode, keeping only groups
     * whose bw equals the requested code. Returns an empty list when no device is valid or the
     * peer returns null.
     */
    private static List<WFAChannel> getChannels( int band, int bandwidth, int mode )
    {
        List<WFAChannel> ret = new ArrayList<WFAChannel>();

        WFADevice device = WFADevice.getSelected();
        if ( ! device.isValid() && WFADevice.getRegistered().size() > 0 )
        {
            device = WFADevice.getRegistered().get( 0 );
        }
        if ( device.isValid() )
        {
            RegionInformationOuterClass.BandwidthGroups bwg = WFASIPeer.get().getBandwidthGroups( device.id(), band, bandwidth, mode );

            if ( bwg != null )
            {
                for ( RegionInformationOuterClass.BandwidthGroup grp : bwg.groups )
                {
                    if ( grp.bw == bandwidth )
                    {
                        WFAChannel ch = new WFAChannel( grp.channels );

                        // The U-NII label comes from the first channel: 36 to 51 is U-NII 1, 52 to
                        // 148 is U-NII 2 and 149 to 165 is U-NII 3. Anything else leaves the label
                        // empty, as for a group starting at 1.
                        if ( grp.channels[0] > 35 && grp.channels[0] < 52 )
                        {
                            ch.mU_NII = "U-NII 1";
                        }
                        else if ( grp.channels[0] > 51 && grp.channels[0] < 149 )
                        {
                            ch.mU_NII = "U-NII 2";
                        }
                        else if ( grp.channels[0] > 148 && grp.channels[0] < 166 )
                        {
                            ch.mU_NII = "U-NII 3";
                        }

                        ch.mIsDFS = grp.dfs;

                        // maxPower is optional; without it the 1000 default stays.
                        if( grp.maxPower != null )
                        {
                            ch.mMaxPower = grp.maxPower;
                        }

                        ret.add( ch );
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Builds a channel from the array and, when a matching peer group exists, copies that group's
     * U-NII label, DFS flag and max power onto it. Null or empty input yields plain channel 1.
     */
    public static WFAChannel getChannel( int[] channels )
    {
        WFAChannel ret = new WFAChannel( "1" );

        if ( channels != null && channels.length > 0 )
        {
            ret = new WFAChannel( channels );

            WFADevice device = WFADevice.getSelected();
            if ( ! device.isValid() && WFADevice.getRegistered().size() > 0 )
            {
                device = WFADevice.getRegistered().get( 0 );
            }
            if ( device.isValid() )
            {
                int band;
                if( channels[0] < 36 )  // 2.4GHz
                {
                    band = 0;
                }
                else                    // 5GHz
                {
                    band = 1;
                }

                // The bandwidth code follows the channel count: 1 gives 0, 2 gives 1 and any other
                // count gives 2.
                int bandwidth;
                if( ret.is20MHz() )
                {
                    bandwidth = 0;
                }
                else if( ret.is40MHz() )
                {
                    bandwidth = 1;
                }
                else
                {
                    bandwidth = 2;
                }

                // The query always uses mode 1. For example, [36, 40] asks for band 1 and
                // bandwidth 1 and matches only a group whose string is 36+40, which then gets the
                // U-NII 1 label.
                RegionInformationOuterClass.BandwidthGroups bwg = WFASIPeer.get().getBandwidthGroups( device.id(), band, bandwidth, 1 );

                if ( bwg != null )
                {
                    for ( RegionInformationOuterClass.BandwidthGroup grp : bwg.groups )
                    {
                        if ( grp.bw == bandwidth )
                        {
                            WFAChannel ch = new WFAChannel( grp.channels );

                            if( ch.channelsString().equals( ret.channelsString() ) )
                            {
                                if ( grp.channels[0] > 35 && grp.channels[0] < 52 )
                                {
                                    ret.mU_NII = "U-NII 1";
                                }
                                else if ( grp.channels[0] > 51 && grp.channels[0] < 149 )
                                {
                                    ret.mU_NII = "U-NII 2";
                                }
                                else if ( grp.channels[0] > 148 && grp.channels[0] < 166 )
                                {
                                    ret.mU_NII = "U-NII 3";
                                }

                                ret.mIsDFS = grp.dfs;

                                if( grp.maxPower != null )
                                {
                                   ret.mMaxPower = grp.maxPower;
                                }

                                return ret;
                            }
                        }
                    }
                }
            }
        }

        // Reached when no device is valid or no group string matched; the result then has no U-NII
        // label, DFS false and max power 1000.
        return ret;
    }

    public int maxPower() { return mMaxPower; }

    /**
     * Get the channels available in the 2.4GHz Passive 20MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getPassive24g20MHz()
    {
        return getChannels( 0, 0, 1 );
    }

    /**
     * Get the channels available in the 2.4GHz Passive 40MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getPassive24g40MHz()
    {
        return getChannels( 0, 1, 1 );
    }
    /**
     * Get the channels available in the 2.4GHz Passive 80MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getPassive24g80MHz()
    {
        return getChannels(0, 2,2);
    }

    /**
     * Get the channels available in the 5GHz Passive 20MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getPassive5g20MHz()
    {
        return getChannels( 1, 0, 1 );
    }

    /**
     * Get the channels available in the 5GHz Passive 40MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getPassive5g40MHz()
    {
        return getChannels( 1, 1, 1 );
    }

    /**
     * Get the channels available in the 5GHz Passive 80MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getPassive5g80MHz()
    {
        return getChannels( 1, 2, 1 );
    }

    /**
     * Get the channels available in the 2.4GHz Active 20MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getActive24g20MHz()
    {
        return getChannels( 0, 0, 0 );
    }

    /**
     * Get the channels available in the 2.4GHz Active 40MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getActive24g40MHz()
    {
        return getChannels( 0, 1, 0 );
    }

    /**
     * Get the channels available in the 2.4GHz Active 80MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getActive24g80MHz()
    {
        return getChannels( 0, 2, 0 );
    }

    /**
     * Get the channels available in the 5GHz Active 20MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getActive5g20MHz()
    {
        return getChannels( 1, 0, 0 );
    }

    /**
     * Get the channels available in the 5GHz Active 40MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getActive5g40MHz()
    {
        return getChannels( 1, 1, 0 );
    }

    /**
     * Get the channels available in the 5GHz Active 80MHz Mode
     * @return List of channels
     */
    public static List<WFAChannel> getActive5g80MHz()
    {
        return getChannels( 1, 2, 0 );
    }

    private boolean mIsDFS = false;
    /**
     * 1000 is the value kept when no group supplied a max power.
     */
    private int mMaxPower = 1000;

    private String mU_NII = "";

    private int mPrimary = -1;
    /**
     * Static, so the duplicate check in select covers all instances for the life of the class.
     */
    private static String mLastSelected = "";

    private static String DBGCAT = "WFAChannel";
}

/*
 * Wraps one scanned access point from either a lite or a full scan-result protobuf. The
 * constructor copies the fields the UI needs into plain members, so most getters never touch the
 * protobuf again; the channel-string methods, getChannels and hasSecurity read it on demand. The
 * lite constructor marks the entry valid whenever it gets a message, while the full constructor
 * also checks the signal against a stored floor, assigns a display color and reads optional
 * extensions. Static state is shared by every instance: a weak-reference listener list fed by
 * addListener and walked by setSelected, and a color palette, cursor and BSSID-to-color map.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.google.protobuf.nano.Extension;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.WiFiAdvisorApplication;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WFABSS
{
    /**
     * Builds a minimal entry from a lite result; a null message leaves every field at its default,
     * so isInitialized and isValid stay false and id stays INVALID.
     */
    public WFABSS( BSSIDScanResultLiteOuterClass.BSSIDScanResultLite lite )
    {
        if( lite != null )
        {
            mLite = lite;

            mIsValid = true;

            mInitialized = true;

            // The BSSID string comes only from an optional extension and is uppercased so it
            // compares equal to ids built from full results, which are uppercased too; without the
            // extension the id keeps its INVALID default.
            Extension<BSSIDScanResultLiteOuterClass.BSSIDScanResultLite, String> extBssid = BSSIDScanResultLiteExtensionOuterClass.BSSIDScanResultLiteExtension.bssidString;
            if ( mLite.hasExtension(extBssid) )
            {
                mId = mLite.getExtension(extBssid).toUpperCase();
            }
            else
            {
                Log.w( DBGCAT, "MISSING PROTOBUF EXTENSION BSSIDScanResultLiteExtension.bssidString" );
            }

            // A hidden network takes priority over any SSID text, and a null or empty SSID becomes
            // UNKNOWN; unlike the full constructor, the hidden label here is a literal rather than
            // a string resource.
            if( mLite.ssidHidden )
	        {
	            mSSID = "HIDDEN";
	        }
	        else if( mLite.ssidString != null && !mLite.ssidString.isEmpty() )
	        {
	            mSSID = mLite.ssidString;
	        }
	        else
	        {
	            mSSID = "UNKNOWN";
	        }

	        // channel is a boxed optional field; when it is absent the primary channel stays -1.
	        if( lite.channel != null ) {
                mPrimaryChannel = lite.channel;
            }

            // The raw BSSID bytes are kept by reference, not copied.
            mIdBytes = mLite.bssid;
        }

    }

    /**
     * Builds a complete entry from a full result; it needs the application instance, since it
     * reads shared preferences and string resources.
     */
    public WFABSS( BSSIDScanResultOuterClass.BSSIDScanResult full )
    {
        if( full != null )
        {
            mFull = full;

            mInitialized = true;

            // Validity is a strict comparison against the RSSIFLOOR preference, which defaults to
            // -72: a signal of -72 is invalid and -71 is valid. setSelected does nothing for
            // invalid entries.
            int floor = WiFiAdvisorApplication.get().getBaseContext().getSharedPreferences( "Preferences", Context.MODE_PRIVATE ).getInt("RSSIFLOOR", -72);
            mIsValid = full.signal > floor;

            // Precondition: bssidString must be non-null here, since it is uppercased directly
            // rather than read from a checked extension as on the lite path.
            mId = mFull.bssidString.toUpperCase();

            mIdBytes = full.bssid;

            if( mFull.ssidHidden )
            {
                mSSID = WiFiAdvisorApplication.get().getString( R.string.str_hidden );
            }
            else if( mFull.ssidString == null || mFull.ssidString.isEmpty() )
            {
                mSSID = "UNKNOWN";
            }
            else
            {
                mSSID = mFull.ssidString;

                // The mode extension is appended only to a visible, non-empty SSID, for example
                // Office with mode X becomes Office (X).
                if( mFull.hasExtension( BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.modeString ) )
                {
                    String mode = mFull.getExtension( BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.modeString );
                    if( mode.length() > 0 )
                    {
                        mSSID = mSSID + " (" + mode + ")";
                    }
                }
            }

	        if( full.hasExtension( BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.connectable ) )
	        {
	            mConnectable = full.getExtension( BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.connectable );
	        }

	        // A nonzero color from the extension is used as given; a zero color, or a missing
	        // extension below, falls back to the shared color map, so a BSSID keeps the same color
	        // across scans.
	        Extension<BSSIDScanResultOuterClass.BSSIDScanResult, Integer> extInt = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.color;
	        if ( mFull.hasExtension(extInt) )
	        {
	            mColor = mFull.getExtension(extInt);

                if( mColor == 0 )
                {
                    if( mColorMap.containsKey( mId ) )
                    {
                        mColor = Color.parseColor( mColorMap.get( mId ) );
                    }
                    else
                    {
                        // New BSSIDs take palette entries round-robin: with six colors the first
                        // new BSSID gets #21B104, the sixth gets #484848 and the seventh wraps
                        // back to #21B104. The map stores the hex string, not the parsed int.
                        String col = mColors[mColorIndex % mColors.length];
                        mColorIndex++;
                        mColor = Color.parseColor( col );
                        mColorMap.put( mId, col );
                    }
                }
	        }
	        else
            {
                // This is the same lookup-or-assign as the zero-color branch, so both paths draw
                // from one cursor and one map.
                Log.w( DBGCAT, "MISSING PROTOBUF EXTENSION BSSIDScanResultExtension.color" );

                if( mColorMap.containsKey( mId ) )
                {
                    mColor = Color.parseColor( mColorMap.get( mId ) );
                }
                else
                {
                    String col = mColors[mColorIndex % mColors.length];
                    mColorIndex++;
                    mColor = Color.parseColor( col );
                    mColorMap.put( mId, col );
                }
            }

            // Without the selected extension the flag stays false until setIsSelected changes it.
            Extension<BSSIDScanResultOuterClass.BSSIDScanResult, Boolean> extBool = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.selected;
	        if ( mFull.hasExtension(extBool) )
	        {
	            mIsSelected = mFull.getExtension(extBool);
	        }
	        else
            {
                Log.w( DBGCAT, "MISSING PROTOBUF EXTENSION BSSIDScanResultExtension.selected" );
            }

            // The overlap fields are optional and keep their defaults of 0, 0 and -1 when absent,
            // with no warning logged.
            extInt = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.overlapCount;
	        if ( mFull.hasExtension(extInt) )
	        {
	            mOverlapCount = mFull.getExtension(extInt);
	        }

            extInt = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.overlapIndex;
            if ( mFull.hasExtension(extInt) )
            {
                mOverlapInd = mFull.getExtension(extInt);
            }

            extInt = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.overlapMaxRSSI;
            if ( mFull.hasExtension(extInt) )
            {
                mOverlapMaxSignal = mFull.getExtension(extInt);
            }

            Extension<BSSIDScanResultOuterClass.BSSIDScanResult, String> extString = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.securityString;
	        if ( mFull.hasExtension(extString) )
	        {
	            mSecurity = mFull.getExtension(extString);
	        }
	        else
            {
                Log.w( DBGCAT, "MISSING PROTOBUF EXTENSION BSSIDScanResultExtension.securityString" );
            }

            extString = BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.standardsString;
	        if ( mFull.hasExtension(extString) )
	        {
	            mStandard = mFull.getExtension(extString);
	        }
	        else
            {
                Log.w( DBGCAT, "MISSING PROTOBUF EXTENSION BSSIDScanResultExtension.standardsString" );
            }

            mSignal = mFull.signal;

            mBand = mFull.band;

            // bandwidth 4 is 80+80 MHz
            mIs8080 = (mFull.bandwidth == 4);

            // The view range pads the first and last channel by two on each side; for example,
            // channels 36, 40, 44, 48 give 34 to 50. With no channels both ends stay 0.
            int len = mFull.channels.length;
            if( len > 0 )
            {
                mBeginViewChannel = mFull.channels[0] - 2;
                mEndViewChannel = mFull.channels[len - 1] + 2;
            }

            // chscore and primaryChannel are boxed optionals, and the center channel comes from
            // the first channelMap entry only when that map is non-empty.
            if( mFull != null ) {
                if(mFull.chscore != null)
                    mChannelScore = mFull.chscore;
                if (mFull.primaryChannel != null)
                    mPrimaryChannel = mFull.primaryChannel;
                if(mFull.channelMap.length > 0)
                 mCentralChannel = mFull.channelMap[0].centerChan;
            }

            mNoise = mFull.noise;
            mSNR = mFull.sNR;
        }

    }

    /**
     * Listeners are held weakly, so registering does not keep them alive, and collected ones are
     * pruned on the next setSelected. Registering the same listener twice means it is notified
     * twice.
     */
    public static void addListener(WFASelectBSSListener listener )
    {
        synchronized( mListeners )
        {
            mListeners.add( new WeakReference<WFASelectBSSListener>( listener ) );
        }

    }

    /**
     * Null for entries built from a full result.
     */
    public BSSIDScanResultLiteOuterClass.BSSIDScanResultLite getLite() { return mLite; }

    public boolean isValid() { return mIsValid; }
    public boolean isInitialized() { return mInitialized; }

    public String id() { return mId; }
    public byte[] idBytes() { return mIdBytes; }
    public String ssid() { return mSSID; }

    public boolean isSelected() { return mIsSelected; }

    public int overlapCount() { return mOverlapCount; }
    public int overlapIndex() { return mOverlapInd; }
    public int overlapMaxSignal() { return mOverlapMaxSignal; }

    public int color() { return mColor; }

    public int signal() { return mSignal; }

    /**
     * Band code 0 answers is24G and 1 answers is5G; any other code makes both false.
     */
    public boolean is24G() { return mBand == 0; }
    public boolean is5G() { return mBand == 1; }

    public int beginViewChannel() { return mBeginViewChannel; }
    public int endViewChannel() { return mEndViewChannel; }

    public boolean is8080() { return mIs8080; }

    public boolean connectable() { return mConnectable; }

    /**
     * Empty for lite entries. WFAChannel marks mPrimaryChannel in parentheses, so a full entry
     * whose primary channel stayed -1 gets no marker.
     */
    public String channelsStringWithPrimary()
    {
        String ret = "";

        if( mFull != null )
        {
            WFAChannel ch = new WFAChannel( mFull.channels, mPrimaryChannel );
            ret = ch.channelsStringWithPrimary();
        }

        return ret;
    }
    public String channelsString()
    {
        String ret = "";

        if( mFull != null )
        {
            WFAChannel ch = new WFAChannel( mFull.channels );
            ret = ch.channelsString();
        }

        return ret;
    }

    public String channelWidth()
    {
        String ret = "";

        if( mFull != null )
        {
            WFAChannel ch = new WFAChannel( mFull.channels );
            ret = ch.channelWidth();
        }

        return ret;
    }

    /**
     * Unlike the string methods, this falls back to the lite channels, and it returns null only
     * when the entry was built from a null message.
     */
    public WFAChannel getChannels()
    {
        WFAChannel ret = null;

        if( mFull != null )
        {
            ret = new WFAChannel( mFull.channels );
        }
        else if( mLite != null )
        {
            ret = new WFAChannel( mLite.channels );
        }

        return ret;
    }

    public int channelScore(){ return mChannelScore;}

    public int primaryChannel(){ return mPrimaryChannel;}
    public int centralChannel(){ return mCentralChannel;}

    public String security() { return mSecurity; }
    /**
     * False both for open networks and when there is no full result or no encryption value.
     */
    public boolean hasSecurity()
    {
        boolean ret = false;

        if( mFull != null && mFull.encryption != null )
        {
            // encryption 3 means an open network
            if( mFull.encryption != 3 )
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }

        return ret;
    }

    public String standard() { return mStandard; }

    public int noise() { return mNoise; }
    public int snr() { return mSNR; }

    /**
     * Acts only on valid full entries. The peer is told of the new BSS only when the selected
     * device is valid, and the spectral view is refreshed only while shown; listeners are notified
     * either way.
     */
    public void setSelected()
    {
        if( mIsValid && mFull != null )
        {
            WFADevice dev = WFADevice.getSelected();
            if (dev.isValid()) {
                Log.d(DBGCAT, "Setting current BSS to " + id());
                WFASIPeer.get().setCurrentBSS(mFull);
                if (WFASpectral.get().isShown())
                    WFASpectral.get().setSpectral(WFAChannel.getCurrent());
            }

            // Listeners are called while this lock is held. The list is then rebuilt from the
            // references that still resolved, so cleared weak references drop out.
            synchronized (mListeners) {
                List<WeakReference<WFASelectBSSListener>> current = new ArrayList<>();

                Iterator<WeakReference<WFASelectBSSListener>> it = mListeners.iterator();
                while (it.hasNext()) {
                    WeakReference<WFASelectBSSListener> refListener = it.next();
                    WFASelectBSSListener listener = refListener.get();
                    if (listener != null) {
                        listener.onSelectBSS(this);

                        current.add(refListener);
                    }
                }

                mListeners.clear();
                mListeners.addAll(current);
            }
        }
    }
    /**
     * Changes only the local flag; there is no peer call and no listener notification.
     */
    public void setIsSelected( boolean isSelected ) { mIsSelected = isSelected; }

    private boolean mIsValid = false;
    private boolean mInitialized = false;

    private BSSIDScanResultOuterClass.BSSIDScanResult mFull;
    private BSSIDScanResultLiteOuterClass.BSSIDScanResultLite mLite;

    /**
     * Default id for entries that have no BSSID string.
     */
    private String mId = "INVALID";
    private byte[] mIdBytes = new byte[0];
    private String mSSID = "";

    private int mColor = 0;

    private boolean mIsSelected = false;

    private int mOverlapCount = 0;
    private int mOverlapInd = 0;
    private int mOverlapMaxSignal = -1;

    /**
     * -1 stands for a value that was not reported, for the signal, score and channel fields.
     */
    private int mSignal = -1;
    private int mChannelScore = -1;
    private int mPrimaryChannel = -1;
    private int mCentralChannel = -1;

    private String mSecurity = "";
    private String mStandard = "";

    private int mBand = 0;

    private int mBeginViewChannel = 0;
    private int mEndViewChannel = 0;

    private int mNoise = 0;
    private int mSNR = 0;

    private boolean mConnectable = false;
    private boolean mIs8080 = false;

    /**
     * Log tag for this class.
     */
    private static String DBGCAT = "WFABSSWrapper";

    public interface WFASelectBSSListener
    {
        void onSelectBSS( WFABSS bss );
    }

    /**
     * Static, so it is shared by all instances; both addListener and setSelected access it only
     * inside a synchronized block on this list.
     */
    private static List<WeakReference<WFASelectBSSListener>> mListeners = new ArrayList<>();

    /**
     * The palette, cursor and BSSID-to-hex map are static, so assigned colors last for the life of
     * the class, across all instances.
     */
    static String[] mColors = { "#21B104", "#F77A2B", "#0047B2", "#FCC211", "#595395", "#484848" };
    static int mColorIndex = 0;
    static HashMap<String, String> mColorMap = new HashMap<>();
}

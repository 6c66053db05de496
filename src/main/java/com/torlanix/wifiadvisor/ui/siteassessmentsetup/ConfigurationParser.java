/*
 * Loads a site-assessment XML configuration into lists of nano protobuf messages: AP radio
 * configs, station radio configs, location names, and test sequences sorted into three lists. The
 * source is either a named file in the app's private files directory or a bundled asset. The
 * constructor runs loadConfigs once, which walks the document and hands each APDevice,
 * StationDevice, Location and Sequence start tag to a reader method that consumes exactly that
 * element. Profiles inside sequences look up their apName and stationName among devices already
 * collected, so device elements must come before the sequences that refer to them.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.torlanix.wifiadvisor.protobufs.nano.DataTestConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the parsed results from one load; after construction the getters return the lists that
 * load built.
 */
public class ConfigurationParser {

    private static final String DBG_TAG = "ConfigurationParser";

    /**
     * Gates most debug logging; the Log.d calls in the constructor, in getChannels and for
     * "Parsing input file" run regardless.
     */
    private static final boolean DBG_ON = true;

    private ArrayList<RadioAPConfigOuterClass.RadioAPConfig> mApConfigs;
    private ArrayList<RadioStationConfigOuterClass.RadioStationConfig> mStationConfigs;
    /**
     * Sequences whose first profile resolved to an AP config from this file; each is tagged with
     * isThruAp false.
     */
    private ArrayList<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> mSequences;
    /**
     * Sequences that had no Profile children; they are collected here and kept out of the other
     * two sequence lists.
     */
    private ArrayList<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs>
            mSequencesToRemove;
    /**
     * Sequences whose first profile has no resolved AP config, for example one naming a "Customer"
     * AP; each is tagged with isThruAp true.
     */
    private ArrayList<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> mThruApSequences;
    private ArrayList<String> mLocations;
    private Context mContext;
    /**
     * A null value makes loadConfigs read the bundled asset instead of a file in getFilesDir().
     */
    private String mFileName = null;

    /**
     * This class provides methods to parse the {@code initialConfiguration} file into
     * Site Assessment related parameters.
     *
     * @param filename The file that contains the initial configuration data.
     * If set to null the default {@code initialcustomerInitialConfiguration.xml} asset is used.
     * @param ctx Used to open the file.
     * @throws FileNotFoundException, used to reference the {@code initialConfiguration} file.
     */
    public ConfigurationParser(Context ctx, String filename) throws FileNotFoundException {
        if (null != filename) {
            Log.d(DBG_TAG, "using file: " + filename);
        }
        mFileName = filename;
        this.mContext = ctx;
        // A missing named file raises FileNotFoundException, which is an IOException and is caught
        // below, so the constructor still returns normally. Parse errors are caught the same way.
        // The getters then return empty or partly filled lists, never null. NumberFormatException
        // and NullPointerException from bad element text are not caught and leave the constructor.
        try {
            this.loadConfigs();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Log.d(DBG_TAG, "Couldn't parse the default XML file due to a problem with XmlPullParser");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(DBG_TAG, "Couldn't parse the default XML file due to a problem with IO");
        }
    }

    /**
     * This class provides methods to parse the {@code initialConfiguration} file into
     * Site Assessment related parameters.
     *
     * @param ctx Used to open the file.
     * @throws FileNotFoundException, used to reference the {@code initialConfiguration} file.
     */
    public ConfigurationParser(Context ctx) throws FileNotFoundException {
        // Passing null selects the bundled asset as the configuration source.
        this(ctx, null);
    }

    /**
     * Each getter returns the field itself, so a caller's changes to a list are seen by every
     * other caller of that getter.
     */
    public ArrayList<RadioAPConfigOuterClass.RadioAPConfig> getApConfigs() {
        return mApConfigs;
    }

    public ArrayList<RadioStationConfigOuterClass.RadioStationConfig> getStationConfigs() {
        return mStationConfigs;
    }

    public ArrayList<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> getSequences() {
        return mSequences;
    }

    public ArrayList<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> getSequencesToRemove() {
        return mSequencesToRemove;
    }

    public ArrayList<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> getThruApSequences() {
        return mThruApSequences;
    }

    public ArrayList<String> getLocations() {
        return mLocations;
    }


    /**
     * Initializes the XML parser and processes the configuration items
     */
    private void loadConfigs() throws XmlPullParserException, IOException {
        // All lists are created before the source is opened, so they exist even when opening or
        // parsing fails afterwards.
        mApConfigs = new ArrayList<>();
        mStationConfigs = new ArrayList<>();
        mSequences = new ArrayList<>();
        mSequencesToRemove = new ArrayList<>();
        mThruApSequences = new ArrayList<>();
        mLocations = new ArrayList<>();

        InputStream fis;
        if (null != mFileName) {
            if (DBG_ON) Log.d(DBG_TAG, "Using the xml file: " + mFileName);
            // The name is resolved relative to the app's private files directory; a path with
            // separators is treated as a subpath of it.
            File fptr = new File(mContext.getFilesDir(), mFileName);
            if (DBG_ON) Log.d(DBG_TAG, "xml file: " + fptr.getPath());
            // The directory listing is logged only to help diagnose a wrong name; the exception
            // raised after it carries no message.
            if (!fptr.exists()) {
                File dir = mContext.getFilesDir();
                File[] directoryListing = dir.listFiles();
                for (File child : directoryListing) {
                    if (DBG_ON) Log.e(DBG_TAG, "File in dir: " + child.getName());
                }
                if (DBG_ON) Log.e(DBG_TAG, "Missing cloud config file: " + mFileName);
                throw (new FileNotFoundException());
            }
            Log.d(DBG_TAG, "Parsing input file: " + fptr.getName());
            fis = new FileInputStream(fptr);
        } else {
            if (DBG_ON) Log.d(DBG_TAG, "Using the xml file in assets");
            fis = mContext.getAssets().open("initialcustomerInitialConfiguration" + ".xml");
        }
        // The finally block closes the stream whether parsing finishes or throws.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(fis, null);
            // nextTag skips the prolog and leading whitespace, and require throws
            // XmlPullParserException unless the root element is siteAssessmentConfiguration.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "siteAssessmentConfiguration");
            // Every event to the end of the document is visited, not only direct children of the
            // root. The four element names are therefore picked up at any depth, and unrecognised
            // elements are entered rather than skipped. Each reader returns with the parser on its
            // element's end tag, so the next iteration continues after that element.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(
                        "APDevice")) {
                    if (DBG_ON) Log.d(DBG_TAG, "AP found!");
                    mApConfigs.add(readApDevice(parser));
                } else if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(
                        "StationDevice")) {
                    if (DBG_ON) Log.d(DBG_TAG, "Station found!");
                    mStationConfigs.add(readStationDevice(parser));
                } else if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(
                        "Location")) {
                    if (DBG_ON) Log.d(DBG_TAG, "Location found!");
                    mLocations.add(readLocation(parser));
                } else if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(
                        "Sequence")) {
                    if (DBG_ON) Log.d(DBG_TAG, "Sequence found!");
                    String sequenceName = parser.getAttributeValue(null, "name");
                    SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs tmpSequence =
                            readSequence(parser);
                    // Only the first profile decides the list. Example: a first profile naming
                    // "Lab AP", found in mApConfigs, goes to mSequences. One naming "Customer AP
                    // 5G" gets no AP lookup in readProfile, so apconf stays null and the sequence
                    // goes to mThruApSequences. A name not found among the APs also leaves apconf
                    // null and lands in mThruApSequences. A sequence with no Profile elements goes
                    // to mSequencesToRemove.
                    if (tmpSequence.profiles != null && tmpSequence.profiles.length != 0) {
                        if (tmpSequence.profiles[0].apconf != null &&
                                !tmpSequence.profiles[0].apconf.name.startsWith("Customer AP")) {
                            if (DBG_ON) Log.d(DBG_TAG, "Adding sequence to Sequences");
                            tmpSequence.setExtension(
                                    SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp,
                                    false
                            );
                            mSequences.add(tmpSequence);
                        } else {
                            if (DBG_ON) Log.d(DBG_TAG, "Adding sequence to ThruAP");
                            tmpSequence.setExtension(
                                    SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp,
                                    true
                            );
                            mThruApSequences.add(tmpSequence);
                        }
                    } else {
                        if (DBG_ON) Log.d(DBG_TAG, "Adding sequence to REMOVE");
                        mSequencesToRemove.add(tmpSequence);
                    }
                }
            }
        } finally {
            fis.close();
        }
    }

    /**
     * Returns the list of supported channels to be used in the Network tests.
     * The list of channels differs depending on band and channel width selected.
     * @param bw : The channel width selected, used to narrow down the list of supported
     *           channels.
     *           Valid input values: 0 (20M), 1 (40M), 2 (80M)
     * @param forBand : The band selected, used to narrow down the list of supported channels.
     *                Valid input values: 0 (2.4G), 1 (5G)
     * @return The list of channels available according to the input parameters.
     */
    private String[] getChannels(int bw, int forBand) {
        // Forwards band then width to SiteAssessmentUtils, the reverse of this method's own
        // parameter order, with null as the first argument.
        Log.d(DBG_TAG, "getChannels for band: " + forBand + " with channel width: " +
                bw);
        return SiteAssessmentUtils.getRegionalChannels(null, forBand, bw);
    }

    /**
     * Creates a new {@code RadioAPConfig} object out of the associated tags
     * found in the {@code initialConfiguration} file.
     */
    private RadioAPConfigOuterClass.RadioAPConfig readApDevice(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (DBG_ON) Log.d(DBG_TAG, "Parsing AP Device!");
        // build RadioConfig message
        RadioAPConfigOuterClass.RadioAPConfig apConfig = new RadioAPConfigOuterClass.RadioAPConfig();
        // The name attribute is read from the APDevice start tag before the loop moves the parser
        // on; getAttributeValue returns null if the attribute is absent.
        parser.require(XmlPullParser.START_TAG, null, "APDevice");
        if (DBG_ON) Log.d(DBG_TAG, "AP name set to " + parser.getAttributeValue(null, "name"));
        apConfig.name = parser.getAttributeValue(null, "name");
        // Starts at 1, so a channelWidth that appears before any band element, or without one,
        // gets the channel list for band 1. The band extension itself is set only when a band
        // element is present.
        int currentBand = 1;
        // Runs until the APDevice end tag. Each child handler consumes its element through its own
        // end tag, so the first END_TAG seen here belongs to APDevice; text and whitespace events
        // are passed over.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("standard")) {
                apConfig.standard = readStandard(parser);
            } else if (name.equals("band")) {
                // readBand returns 0 only for the text "2.4G", so every other value stores band 1.
                if (readBand(parser) == 0) {
                    apConfig.setExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.band, 0);
                    currentBand = 0;
                } else {
                    apConfig.setExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.band, 1);
                    currentBand = 1;
                }
            } else if (name.equals("channelWidth")) {
                // Element order matters: channels are computed from the band read so far. Example:
                // band "2.4G" followed by channelWidth "20M" gives currentBand 0 and maxBw 0, so
                // apChannels becomes getDefaultChannelArray(getChannels(0, 0), false).
                apConfig.maxBw = readWidth(parser);
                // band and currentBand hold the same value once a band element has been read. The
                // band flag passed on here comes from currentBand.
                int band = currentBand;
                // readWidth only returns 0, 1 or 2, so one of the three channel cases is taken for
                // every channelWidth element.
                switch (apConfig.maxBw) {
                    case 0: /* BW20 */
                        apConfig.setExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.apChannels,
                                SiteAssessmentUtils.getDefaultChannelArray(getChannels(0, currentBand),
                                        band == 1));
                        break;
                    case 1:/* BW40 */
                        apConfig.setExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.apChannels,
                                SiteAssessmentUtils.getDefaultChannelArray(getChannels(1, currentBand),
                                        band == 1));
                        break;
                    case 2:/* BW80 */
                        apConfig.setExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.apChannels,
                                SiteAssessmentUtils.getDefaultChannelArray(getChannels(2, currentBand),
                                        band == 1));
                        break;
                    default:
                        break;
                }
            } else if (name.equals("numberOfAntennas")) {
                int antennas = readAntennas(parser);
                // AP stream counts are capped at 3: numberOfAntennas 4 gives 3 TX and 3 RX spatial
                // streams. Station devices are not capped.
                if (antennas > 3) {
                    antennas = 3;
                }
                apConfig.numTXSpatialStreams = antennas;
                apConfig.numRXSpatialStreams = antennas;
            } else if (name.equals("txStrength")) {
                // Stored as 1, 2 or 3 from the Low, Medium and High text.
                apConfig.txPwr = readStrength(parser);
            } else if (name.equals("canEdit")) {
                apConfig.setExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.editable, readCanEdit(parser));
            } else {
                // Unknown child elements are consumed whole, including nested content, so the loop
                // stays aligned on APDevice's children.
                skip(parser);
            }
        }
        // the bssid is not known from the configuration file
        apConfig.bssid = new byte[1];
        // at the moment we leave the ssid to the default "ssid"
        apConfig.ssid = "ssid";
        return apConfig;
    }

    /**
     * Creates a new {@code RadioStationConfig} object out of the associated tags
     * found in the {@code initialConfiguration} file.
     */
    private RadioStationConfigOuterClass.RadioStationConfig readStationDevice(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (DBG_ON) Log.d(DBG_TAG, "Parsing Station Device!");
        // build RadioStationConfig message
        RadioStationConfigOuterClass.RadioStationConfig builder = new RadioStationConfigOuterClass.RadioStationConfig();
        // A StationDevice has no band handling: a band child falls to skip and is ignored.
        parser.require(XmlPullParser.START_TAG, null, "StationDevice");
        if (DBG_ON) Log.d(DBG_TAG, "Station name set to " + parser.getAttributeValue(null, "name"));
        builder.name = parser.getAttributeValue(null, "name");
        // Follows the same loop pattern as readApDevice and ends on the StationDevice end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("standard")) {
                builder.standard = readStandard(parser);
            } else if (name.equals("channelWidth")) {
                builder.bandwidth = readWidth(parser);
            } else if (name.equals("numberOfAntennas")) {
                // The value is used uncapped, so 4 antennas gives 4 TX and 4 RX streams here.
                int antennas = readAntennas(parser);
                builder.numTXSpatialStreams = antennas;
                builder.numRXSpatialStreams = antennas;
            } else if (name.equals("txStrength")) {
                builder.txPwr = readStrength(parser);
            } else if (name.equals("canEdit")) {
                builder.setExtension(RadioStationConfigExtensionOuterClass.RadioStationConfigExtension.editable, readCanEdit(parser));
            } else {
                skip(parser);
            }
        }
        // the uuid is not taken from the configuration file
        builder.uuid = (long) 0;
        // the bssid is not known from the configuration file
        builder.bssid = new byte[1];
        return builder;
    }

    /**
     * Returns a {@code String} that contains the location name.
     */
    private String readLocation(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (DBG_ON) Log.d(DBG_TAG, "Parsing Location!");
        // Expects text-only content. A nested element, or text the parser cannot step over to the
        // Location end tag, makes nextTag or require throw XmlPullParserException. The returned
        // text is not trimmed.
        parser.require(XmlPullParser.START_TAG, null, "Location");
        parser.next();
        String location = parser.getText();
        if (DBG_ON) Log.d(DBG_TAG, "Location " + location + " found");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "Location");
        return location;
    }
    
    /**
     * Parses the sequence found and selects the profiles to be used in the following test sequences.
     * @param parser : The WIFI testing sequence to be parsed.
     * @return A new instance of {@code SetSiteAssessmentArgs} with all the profiles to be used in
     * a testing sequence.
     * @throws IOException, passes on any IO error when accessing the xml file to configuration.
     * @throws XmlPullParserException, passes on any WIFI testing sequence related error in the
     * configuration xml file.
     */
    private SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs readSequence(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        if (DBG_ON) Log.d(DBG_TAG, "Parsing sequence!");
        SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs builder = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
        parser.require(XmlPullParser.START_TAG, null, "Sequence");
        if (DBG_ON) Log.d(DBG_TAG, "Sequence name set to " + parser.getAttributeValue(null,
                "name"));
        // The name comes from the Sequence start tag.
        builder.name = parser.getAttributeValue(null, "name");
        // Runs until the Sequence end tag; children other than locked and Profile are skipped
        // whole.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("locked")) {
                // Editability is the inverse of locked: "Yes" gives editable false, and any other
                // text gives true. With no locked element the extension is left unset.
                builder.setExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.editable, !readLocked(parser));
            } else if (name.equals("Profile")) {
                // Grows the profiles array by one per Profile element, so document order is kept.
                // This relies on a fresh nano message starting with an empty profiles array, so
                // the first copy moves zero entries.
                SATestProfileOuterClass.SATestProfile[] array = new SATestProfileOuterClass.SATestProfile[builder.profiles.length+1];
                System.arraycopy(builder.profiles, 0, array, 0, builder.profiles.length);
                // readProfile resolves AP and station names against the devices parsed so far, so
                // a device declared after this sequence is not found.
                array[array.length-1] = readProfile(parser);
                builder.profiles = array;
            } else {
                skip(parser);
            }
        }
        // A new random UUID is generated on every load, so ids differ between runs. Its
        // 36-character string form becomes 36 bytes.
        builder.uuid = UUID.randomUUID().toString().getBytes();
        return builder;
    }
    
    /**
     * This method returns a new {@code SATestProfile} instance by digesting the xml testing
     * profile tags.
     * @param parser : the xml file to be parsed.
     * @return The testing profile used in a test sequence.
     * @throws IOException, passes on any IO error when accessing the xml file to configuration.
     * @throws XmlPullParserException, passes on any WIFI testing profile related error in the
     * configuration xml file.
     */
    private SATestProfileOuterClass.SATestProfile readProfile(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SATestProfile
                builder = new SATestProfileOuterClass.SATestProfile();
        if (DBG_ON) Log.d(DBG_TAG, "Parsing profile!");
        parser.require(XmlPullParser.START_TAG, null, "Profile");
        if (DBG_ON) Log.d(DBG_TAG, "Profile name set to " + parser.getAttributeValue(null, "name"));
        // The profile name comes from the Profile start tag.
        builder.name = parser.getAttributeValue(null, "name");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (DBG_ON) Log.d(DBG_TAG, "Profile tag name: " + name);
            if (name.equals("enabled")) {
                builder.enabled = readEnabled(parser);
            } else if (name.equals("noiseThreshold")) {
                // noiseThreshold is ignored
                if (DBG_ON) Log.d(DBG_TAG, "Ignoring noiseThreshold");
                // The element is consumed by hand: next moves onto its text and nextTag onto its
                // end tag. That assumes the element holds a single number or word of text.
                parser.next();
                parser.nextTag();
            } else if (name.equals("phyRate")) {
                builder.phyRateThreshold = readPhyRate(parser);
            } else if (name.equals("retransmitsThreshold")) {
                builder.retryThreshold = readRetransmits(parser);
            } else if (name.equals("rssiThreshold")) {
                builder.rssiThreshold = readRssi(parser);
            } else if (name.equals("txFailuresThreshold")) {
                builder.txFailuresThreshold = readTxFailures(parser);
            } else if (name.equals("overLappingThreshold")) {
                builder.overlappingThreshold = readOverLap(parser);
            } else if (name.equals("onChannelThreshold")) {
                builder.onChannelThreshold = readOnChannel(parser);
            } else if (name.equals("apName")) {
                // The name is compared as read, untrimmed, so surrounding whitespace changes both
                // the "Customer" test and the lookup.
                String apName = readApName(parser);
                // Non-customer names are looked up among parsed APs. When the AP is found, the
                // profile copies its apChannels and band extensions; when it is not found, apconf,
                // channels and band keep their defaults.
                if (!apName.startsWith("Customer")) {
                    builder.apconf = findAp(apName);
                    if (builder.apconf != null) {
                        builder.channels = builder.apconf.getExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.apChannels);
                        builder.band = builder.apconf.getExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.band);
                    }
                } else {
                    // Customer AP names carry no config, so the band is inferred from the suffix:
                    // "Customer AP 5G" gives band 1, and "Customer AP 2.4G" or any other ending
                    // gives band 0.
                    if (apName.endsWith("5G")) {
                        builder.band = 1;
                    } else {
                        builder.band = 0;
                    }
                }
            } else if (name.equals("stationName")) {
                // Set to null when no earlier StationDevice has that exact name.
                builder.staconf = findStation(readStationName(parser));
            } else if (name.equals("primaryProfile")) {
                // Only the text "Yes" marks the profile as primary.
                builder.inCloseout = readPrimaryProfile(parser);
            }  else if (name.equals("testFlow")) {
                // Each testFlow is appended after the existing ones, using the same grow-by-one
                // copy as for profiles.
                DataTestConfigOuterClass.DataTestConfig[] array = new DataTestConfigOuterClass.DataTestConfig [builder.dataTestConfig.length+1];
                System.arraycopy(builder.dataTestConfig, 0, array, 0, builder.dataTestConfig.length);
                array[array.length-1] = readFlow(parser);
                builder.dataTestConfig = array;

                // The throughput threshold is replaced on every testFlow, so only the last flow
                // counts, with min equal to max. Example: flows with serviceThreshold 50 then 100
                // give 50000 then 100000, leaving min = max = 100000.
                SATestProfileOuterClass.SAThreshold throughputThreshold = new SATestProfileOuterClass.SAThreshold();
                throughputThreshold.max = builder.dataTestConfig[builder.dataTestConfig.length - 1].thresholdRate;
                throughputThreshold.min = builder.dataTestConfig[builder.dataTestConfig.length - 1].thresholdRate;
                builder.throughputThreshold = throughputThreshold;
            } else {
                skip(parser);
            }
        }
        // build uuid (hash)
        builder.uuid = Math.abs((long) UUID.randomUUID().hashCode());
        return builder;
    }

    /**
     * Returns the first station, in document order, whose name equals stationName exactly, or null
     * when none matches. A null stationName also yields null.
     */
    private RadioStationConfigOuterClass.RadioStationConfig findStation(String stationName) {
        RadioStationConfigOuterClass.RadioStationConfig result = null;
        for (RadioStationConfigOuterClass.RadioStationConfig cfg : mStationConfigs) {
            if (cfg.name.equals(stationName)) {
                return cfg;
            }
        }
        return result;
    }

    /**
     * Returns the first AP, in document order, whose name equals apName exactly, or null when none
     * matches. An AP declared after the referring sequence is not in mApConfigs yet.
     */
    private RadioAPConfigOuterClass.RadioAPConfig findAp(String apName) {
        RadioAPConfigOuterClass.RadioAPConfig result = null;
        for (RadioAPConfigOuterClass.RadioAPConfig cfg : mApConfigs) {
            if (cfg.name.equals(apName)) {
                return cfg;
            }
        }
        return result;
    }

    /**
     * Builds one data test from a testFlow element and keeps only dataRate, flowType and
     * serviceThreshold. Fields whose elements are absent keep their message defaults.
     */
    private DataTestConfigOuterClass.DataTestConfig readFlow(XmlPullParser parser) throws IOException, XmlPullParserException {
        DataTestConfigOuterClass.DataTestConfig builder = new DataTestConfigOuterClass.DataTestConfig();
        parser.require(XmlPullParser.START_TAG, null, "testFlow");
        if (DBG_ON) Log.d(DBG_TAG, "Test type: " + parser.getAttributeValue(null, "name"));

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("dataRate")) {
                builder.targetRate = readDataRate(parser);
            } else if (name.equals("duration")) {
                // duration, trafficDirection and trafficType are consumed whole and not stored.
                skip(parser);
            } else if (name.equals("flowType")) {
                builder.type = readFlowType(parser);
            } else if (name.equals("serviceThreshold")) {
                builder.thresholdRate = readServiceThreshold(parser);
            } else if (name.equals("trafficDirection")) {
                skip(parser);
            } else if (name.equals("trafficType")) {
                skip(parser);
            } else {
                skip(parser);
            }
        }
        return builder;
    }

    /**
     * Consumes a trafficDirection element and returns 0 whatever its text says.
     */
    private int readTrafficDirection(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "trafficDirection");
        parser.next();
        // An empty element makes next land on the end tag, where getText returns null, so nextTag
        // is needed only when text was present.
        if (parser.getText() != null) {
            parser.nextTag();
        }
        int direction = 0;
        parser.require(XmlPullParser.END_TAG, null, "trafficDirection");
        return direction;
    }

    private int readServiceThreshold(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "serviceThreshold");
        parser.next();
        // Scales the value by 1000: "50" gives 50000. Inputs above 2147483 overflow int and wrap,
        // and non-numeric text throws NumberFormatException.
        int serviceThreshold = Integer.parseInt(parser.getText()) * 1000;
        if (DBG_ON) Log.d(DBG_TAG, "Service Threshold: " + serviceThreshold);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "serviceThreshold");
        return serviceThreshold;
    }

    private int readFlowType(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "flowType");
        parser.next();
        int type = 0;
        // Only the exact text "Max UDP" gives type 0; any other text gives 1. An empty element
        // makes the string switch throw NullPointerException.
        switch (parser.getText()) {
            case "Max UDP":
                type = 0;
                if (DBG_ON) Log.d(DBG_TAG, "Flow Type: UDP");
                break;
            default:
                type = 1;
                if (DBG_ON) Log.d(DBG_TAG, "Flow Type: TCP");
                break;
        }
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "flowType");
        return type;
    }

    /**
     * Parses the element text as a plain integer with no scaling, in the same
     * read-text-then-end-tag pattern as the other readers.
     */
    private int readDuration(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "duration");
        parser.next();
        int duration = Integer.parseInt(parser.getText());
        if (DBG_ON) Log.d(DBG_TAG, "Duration: " + duration);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "duration");
        return duration;
    }

    private Integer readDataRate(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "dataRate");
        parser.next();
        Integer dataRate = null;
        // An empty dataRate leaves the result null; in that case the parser is already on the end
        // tag, so nextTag is skipped.
        if (parser.getText() != null) {
            dataRate = Integer.parseInt(parser.getText());
            parser.nextTag();
        }
        if (DBG_ON) Log.d(DBG_TAG, "DataRate: " + dataRate);
        parser.require(XmlPullParser.END_TAG, null, "dataRate");
        return dataRate;
    }

    private boolean readPrimaryProfile(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "primaryProfile");
        parser.next();
        boolean primaryProfile = false;
        // "Yes" is the only value that gives true; "No" and any other text give false.
        switch (parser.getText()) {
            case "Yes":
                primaryProfile = true;
                break;
            case "No":
            default:
                primaryProfile = false;
                break;
        }
        if (DBG_ON) Log.d(DBG_TAG, "Primary profile: " + primaryProfile);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "primaryProfile");
        return primaryProfile;
    }

    private String readStationName(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "stationName");
        parser.next();
        // Returned untrimmed, and then used unchanged for an exact-match lookup in findStation.
        String stationName = parser.getText();
        if (DBG_ON) Log.d(DBG_TAG, "Station Name: " + stationName);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "stationName");
        return stationName;
    }

    private String readApName(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "apName");
        parser.next();
        // Returned untrimmed; readProfile tests it with startsWith and endsWith and then passes it
        // to findAp.
        String apName = parser.getText();
        if (DBG_ON) Log.d(DBG_TAG, "AP Name: " + apName);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "apName");
        return apName;
    }

    private SATestProfileOuterClass.SAThreshold readOnChannel(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SAThreshold onChannelThreshold = new SATestProfileOuterClass.SAThreshold();
        parser.require(XmlPullParser.START_TAG, null, "onChannelThreshold");
        parser.next();
        if (DBG_ON) Log.d(DBG_TAG, "On Channel: " + parser.getText());
        // A single number becomes a degenerate range with min equal to max. Non-numeric or empty
        // text throws NumberFormatException.
        int onChannel = Integer.parseInt(parser.getText());
        onChannelThreshold.max = onChannel;
        onChannelThreshold.min = onChannel;
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "onChannelThreshold");
        return onChannelThreshold;
    }

    private SATestProfileOuterClass.SAThreshold readOverLap(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SAThreshold overLappingThreshold = new SATestProfileOuterClass.SAThreshold();
        parser.require(XmlPullParser.START_TAG, null, "overLappingThreshold");
        parser.next();
        if (DBG_ON) Log.d(DBG_TAG, "Overlap: " + parser.getText());
        // parseInt accepts a leading sign, so "-5" gives min = max = -5.
        int overlap = Integer.parseInt(parser.getText());
        overLappingThreshold.max = overlap;
        overLappingThreshold.min = overlap;
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "overLappingThreshold");
        return overLappingThreshold;
    }

    private SATestProfileOuterClass.SAThreshold readTxFailures(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SAThreshold txFailuresThreshold = new SATestProfileOuterClass.SAThreshold();
        parser.require(XmlPullParser.START_TAG, null, "txFailuresThreshold");
        parser.next();
        if (DBG_ON) Log.d(DBG_TAG, "TxFailures: " + parser.getText());
        // Same single-value threshold pattern: "3" gives min = max = 3.
        int txFailures = Integer.parseInt(parser.getText());
        txFailuresThreshold.max = txFailures;
        txFailuresThreshold.min = txFailures;

        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "txFailuresThreshold");
        return txFailuresThreshold;
    }

    private SATestProfileOuterClass.SAThreshold readRssi(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SAThreshold rssiThreshold = new SATestProfileOuterClass.SAThreshold();
        parser.require(XmlPullParser.START_TAG, null, "rssiThreshold");
        parser.next();
        if (DBG_ON) Log.d(DBG_TAG, "RSSI: " + parser.getText());
        // RSSI values are usually negative and parse as written: "-70" gives min = max = -70.
        int rssi = Integer.parseInt(parser.getText());
        rssiThreshold.max = rssi;
        rssiThreshold.min = rssi;
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "rssiThreshold");
        return rssiThreshold;
    }

    private SATestProfileOuterClass.SAThreshold readRetransmits(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SAThreshold retransmitsThreshold = new SATestProfileOuterClass.SAThreshold();
        parser.require(XmlPullParser.START_TAG, null, "retransmitsThreshold");
        parser.next();
        if (DBG_ON) Log.d(DBG_TAG, "Retransmits: " + parser.getText());
        // Whitespace around the number is not allowed by parseInt, so " 10 " throws
        // NumberFormatException.
        int retransmits = Integer.parseInt(parser.getText());
        retransmitsThreshold.max = retransmits;
        retransmitsThreshold.min = retransmits;
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "retransmitsThreshold");
        return retransmitsThreshold;
    }

    private SATestProfileOuterClass.SAThreshold readPhyRate(XmlPullParser parser) throws IOException, XmlPullParserException {
        SATestProfileOuterClass.SAThreshold phyRateThreshold = new SATestProfileOuterClass.SAThreshold();
        parser.require(XmlPullParser.START_TAG, null, "phyRate");
        parser.next();
        if (DBG_ON) Log.d(DBG_TAG, "Phy Rate: " + parser.getText());
        // The number is stored unscaled, unlike serviceThreshold, which is multiplied by 1000.
        int phy = Integer.parseInt(parser.getText());
        phyRateThreshold.max = phy;
        phyRateThreshold.min = phy;
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "phyRate");
        return phyRateThreshold;
    }

    private boolean readEnabled(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "enabled");
        parser.next();
        boolean res = false;
        if (DBG_ON) Log.d(DBG_TAG, "Read enabled " + parser.getText());
        // "No" is the only value that disables the profile; "Yes" and any unrecognised text enable
        // it.
        switch (parser.getText()) {
            case "Yes":
                res = true;
                break;
            case "No":
                res = false;
                break;
            default:
                res = true;
                break;
        }
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "enabled");
        return res;
    }

    private boolean readLocked(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "locked");
        parser.next();
        boolean res = false;
        if (DBG_ON) Log.d(DBG_TAG, "Read locked " + parser.getText());
        // The default is the reverse of readEnabled: only "Yes" locks, and any unrecognised text
        // counts as unlocked.
        switch (parser.getText()) {
            case "Yes":
                res = true;
                break;
            case "No":
                res = false;
                break;
            default:
                res = false;
                break;
        }
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "locked");
        return res;
    }

    private int readStandard(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "standard");
        parser.next();
        int res = 1;
        String standard = parser.getText();
        // Substring tests run in this order and the first match wins. Example: "802.11a/n/ac"
        // gives 5 because "ac" is tested first, and "802.11b/g/n" gives 4. "b/g" is tested before
        // "b" so that it gives 3 rather than 2. "802.11a" alone matches nothing and keeps 1.
        if (standard.contains("ac")) {
            res = 5;
        }
        else if (standard.contains("a/n")) {
            res = 4;
        }
        else if (standard.contains("b/g/n")) {
            res = 4;
        }
        else if (standard.contains("b/g")) {
            res = 3;
        }
        else if (standard.contains("b")) {
            res = 2;
        }
        if (DBG_ON) Log.d(DBG_TAG, "Read standard " + res);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "standard");
        return res;
    }

    private int readBand(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "band");
        parser.next();
        int band = 1;
        if (DBG_ON) Log.d(DBG_TAG, "Read band " + parser.getText());
        // Only "2.4G" gives 0; "5G" and any other text give 1.
        switch (parser.getText()) {
            case "2.4G":
                band = 0;
                break;
            case "5G":
            default:
                band = 1;
        }
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "band");
        return band;
    }

    private int readWidth(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "channelWidth");
        parser.next();
        int result = 2;
        // "20M" gives 0 and "40M" gives 1; "80M" and any unrecognised text give 2.
        switch (parser.getText()) {
            case "20M":
                result = 0;
                break;
            case "40M":
                result = 1;
                break;
            case "80M":
            default:
                result = 2;
                break;
        }
        if (DBG_ON) Log.d(DBG_TAG, "Read BW: " + result);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "channelWidth");
        return result;
    }

    private int readAntennas(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "numberOfAntennas");
        parser.next();
        // Returned without range checks; only readApDevice caps the value, at 3.
        int antennas = Integer.parseInt(parser.getText());
        if (DBG_ON) Log.d(DBG_TAG, "Read antennas " + antennas);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "numberOfAntennas");
        return antennas;
    }

    private int readStrength(XmlPullParser parser) throws IOException, XmlPullParserException {
        int txPwr = 1;
        parser.require(XmlPullParser.START_TAG, null, "txStrength");
        parser.next();
        // "Low" shares its branch with default, so unrecognised text gives the lowest level, 1.
        switch (parser.getText()) {
            case "Low":
            default:
                txPwr = 1;
                break;
            case "Medium":
                txPwr = 2;
                break;
            case "High":
                txPwr = 3;
                break;
        }
        if (DBG_ON) Log.d(DBG_TAG, "Read Power " + parser.getText());
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "txStrength");
        return txPwr;
    }

    private boolean readCanEdit(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "canEdit");
        parser.next();
        boolean canEdit;
        // Only "No" gives false; "Yes" and any other text leave the device editable.
        switch (parser.getText()) {
            case "No":
                canEdit = false;
                break;
            case "Yes":
            default:
                canEdit = true;
                break;
        }
        if (DBG_ON) Log.d(DBG_TAG, "Read Edit " + parser.getText());
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "canEdit");
        return canEdit;
    }

    /**
     * Skips XML not implemented in the application
     * @param parser : The config xml file parsed by the ConfigurationParser.
     * @throws XmlPullParserException, passes on any WIFI testing profile related error in the
     * configuration xml file.
     * @throws IOException, passes on any IO error when accessing the xml file to configuration.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Must be called while the parser is on a start tag, otherwise it throws
        // IllegalStateException.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting so the whole subtree is consumed. Example: for a <b/> nested in <a>, the
        // loop starts on a at depth 1, goes to 2 on the b start, back to 1 on the b end, and to 0
        // on the a end. It returns on a's end tag, which the caller's next() then steps past.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

}

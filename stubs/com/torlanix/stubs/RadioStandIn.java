/*
 * Stand-in for the WFED's single-ended scans and radio tables: the passive band scan (passiveResultsReady), the
 * partial passive scan (partialPassiveResults), the trend of one BSS (detailed scan, detailedScanResultReady), the
 * spectral scan (spectralResultsReady) with its max hold, the current BSS and channels, and the region's bandwidth
 * groups and Zigbee interferers, all computed from the simulated radio environment of stubs/data/radio.json.
 * A scan runs on a registered, connected device, marks the device's test (DeviceStandIn.setTest) and reports
 * periodically on the main looper until the device is released or runs another test.
 *
 * radio.json (bands: 0 = 2.4 GHz, 1 = 5 GHz; power in dBm; utilisation in % of airtime):
 *   countries     {"US": [channel, ...], ...}: the channels a device of that country (devices.json "country") may
 *                 use; other countries get every channel of "channels". DeviceStandIn.elevenChannels() caps
 *                 2.4 GHz at channel 11.
 *   channels      one per 20 MHz channel: band, channel, utilisation, noise, maxPower (mW), dfs (optional).
 *   accessPoints  one per BSS: ssid, hidden (optional), bssid ("00:1A:2B:10:00:01"), band, channels (its 20 MHz
 *                 channels, lowest first), primary, bandwidth (20, 40, 80 or 160 MHz), signal (at the device),
 *                 noise (optional, default: its primary channel's), security (the text shown), encryption (AES,
 *                 TKIP, WEP or NONE), standards (["b", "g", "n", "a", "ac"]), manufacturer (optional), stations
 *                 (optional, [{"mac", "signal"}]: its clients as the device hears them).
 *   zigbee        the Zigbee channels of the region's interferer list: channel, startFreq and endFreq (MHz),
 *                 signal (optional: a Zigbee network working there, which the spectral scan sees).
 *
 * For the other stand-ins (Smart Channel Wizard, site assessment, TrueSpeed): accessPoints(band), accessPoint(bssid),
 * channels(band), channel(n), zigbee(), freq(n), overlaps(a, b), score(channels), bestChannels(id, band, width, n),
 * groups(id, band, width, mode), bss(ap), lite(ap), wobble(n, k, amp), spectrum(channels, frame, samples),
 * partialScan(band, sortType) (the networks of the bands scanned so far, as the partial passive scan reports them)
 * and scanned(band) (a band another stand-in's test scanned).
 */
package com.torlanix.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;
import com.torlanix.wifiadvisor.commonnative.WFAPartialScan;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteExtensionOuterClass.BSSIDScanResultLiteExtension;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass.BSSIDScanResultLite;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass.BSSTrendResult;
import com.torlanix.wifiadvisor.protobufs.nano.DetailedScanResultOuterClass.DetailedScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultExtensionOuterClass.PassiveScanResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveChScore;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass.BandwidthGroup;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass.BandwidthGroups;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass.RegionInformation;
import com.torlanix.wifiadvisor.protobufs.nano.ResetMaxHoldSpectralOuterClass.ResetMaxHold;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.ChScore;
import com.torlanix.wifiadvisor.protobufs.nano.ScannedChannelUtilizationResultExtensionOuterClass.ScannedChannelUtilizationResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.protobufs.nano.StartDetailedScanArgOuterClass.StartDetailedScanArg;
import com.torlanix.wifiadvisor.protobufs.nano.StartPassiveScanArgOuterClass.StartPassiveScanArg;
import com.torlanix.wifiadvisor.protobufs.nano.StartSpectralArgOuterClass.StartSpectralArg;
import com.torlanix.wifiadvisor.ui.common.ZigbeeState;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;
import com.torlanix.wifiadvisor.ui.passive.Sniffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RadioStandIn {
    /** How often a running scan reports, in ms: a passive sweep of the band, a trend sample, a spectral frame. */
    public static final int PASSIVE_MS = 1000;
    public static final int TREND_MS = 1000;
    public static final int SPECTRAL_MS = 500;
    /** BSSes heard above this count against a channel's score. */
    private static final int HEARD = -82;

    private RadioStandIn() {
    }

    // ---- the environment (radio.json) ----

    public static final class Channel {
        public final int band, channel, utilisation, noise, maxPower;
        public final boolean dfs;

        Channel(JSONObject o) throws JSONException {
            band = o.getInt("band");
            channel = o.getInt("channel");
            utilisation = o.getInt("utilisation");
            noise = o.getInt("noise");
            maxPower = o.getInt("maxPower");
            dfs = o.optBoolean("dfs");
        }
    }

    public static final class Station {
        public final String mac;
        public final int signal;

        Station(JSONObject o) throws JSONException {
            mac = o.getString("mac");
            signal = o.getInt("signal");
        }
    }

    public static final class AccessPoint {
        public final String ssid, bssid, security, encryption, manufacturer;
        public final boolean hidden;
        public final int band, primary, bandwidth, signal, noise;
        public final int[] channels;
        public final List<String> standards = new ArrayList<>();
        public final List<Station> stations = new ArrayList<>();

        AccessPoint(JSONObject o, Map<Integer, Channel> table) throws JSONException {
            ssid = o.getString("ssid");
            hidden = o.optBoolean("hidden");
            bssid = o.getString("bssid").toUpperCase();
            band = o.getInt("band");
            channels = ints(o.getJSONArray("channels"));
            primary = o.getInt("primary");
            bandwidth = o.getInt("bandwidth");
            signal = o.getInt("signal");
            noise = o.has("noise") ? o.getInt("noise") : table.get(primary).noise;
            security = o.getString("security");
            encryption = o.getString("encryption");
            manufacturer = o.optString("manufacturer", null);
            for (int i = 0; i < o.getJSONArray("standards").length(); i++) {
                standards.add(o.getJSONArray("standards").getString(i));
            }
            JSONArray st = o.optJSONArray("stations");
            for (int i = 0; st != null && i < st.length(); i++) {
                stations.add(new Station(st.getJSONObject(i)));
            }
        }

        public byte[] bssidBytes() {
            return mac(bssid);
        }
    }

    public static final class Zigbee {
        public final int channel, startFreq, endFreq;
        /** null when no Zigbee network works on this channel. */
        public final Integer signal;

        Zigbee(JSONObject o) throws JSONException {
            channel = o.getInt("channel");
            startFreq = o.getInt("startFreq");
            endFreq = o.getInt("endFreq");
            signal = o.has("signal") ? o.getInt("signal") : null;
        }
    }

    private static final class Environment {
        final Map<String, Set<Integer>> countries = new HashMap<>();
        final Map<Integer, Channel> channels = new HashMap<>();
        final List<Channel> channelList = new ArrayList<>();
        final List<AccessPoint> aps = new ArrayList<>();
        final List<Zigbee> zigbee = new ArrayList<>();

        Environment() {
            try {
                JSONObject o = new JSONObject(DeviceStandIn.readData("radio.json"));
                JSONObject c = o.getJSONObject("countries");
                for (String cc : iterable(c.keys())) {
                    Set<Integer> set = new HashSet<>();
                    for (int ch : ints(c.getJSONArray(cc))) {
                        set.add(ch);
                    }
                    countries.put(cc, set);
                }
                JSONArray a = o.getJSONArray("channels");
                for (int i = 0; i < a.length(); i++) {
                    Channel ch = new Channel(a.getJSONObject(i));
                    channels.put(ch.channel, ch);
                    channelList.add(ch);
                }
                a = o.getJSONArray("accessPoints");
                for (int i = 0; i < a.length(); i++) {
                    aps.add(new AccessPoint(a.getJSONObject(i), channels));
                }
                a = o.getJSONArray("zigbee");
                for (int i = 0; i < a.length(); i++) {
                    zigbee.add(new Zigbee(a.getJSONObject(i)));
                }
            } catch (JSONException e) {
                throw new IllegalStateException("stubs/data/radio.json", e);
            }
        }
    }

    private static Environment env;

    private static synchronized Environment env() {
        if (env == null) {
            env = new Environment();
        }
        return env;
    }

    /** The access points of a band (0, 1, or 2 for both), as radio.json lists them. */
    public static List<AccessPoint> accessPoints(int band) {
        List<AccessPoint> out = new ArrayList<>();
        for (AccessPoint ap : env().aps) {
            if (band == Ieee80211CommonOuterClass.BAND_ALL || ap.band == band) {
                out.add(ap);
            }
        }
        return out;
    }

    public static AccessPoint accessPoint(byte[] bssid) {
        for (AccessPoint ap : env().aps) {
            if (Arrays.equals(ap.bssidBytes(), bssid)) {
                return ap;
            }
        }
        return null;
    }

    public static AccessPoint accessPoint(String bssid) {
        return accessPoint(mac(bssid));
    }

    /** The 20 MHz channels of a band (0, 1, or 2 for both), lowest first. */
    public static List<Channel> channels(int band) {
        List<Channel> out = new ArrayList<>();
        for (Channel ch : env().channelList) {
            if (band == Ieee80211CommonOuterClass.BAND_ALL || ch.band == band) {
                out.add(ch);
            }
        }
        return out;
    }

    public static Channel channel(int channel) {
        return env().channels.get(channel);
    }

    public static List<Zigbee> zigbee() {
        return new ArrayList<>(env().zigbee);
    }

    /** Centre frequency (MHz) of a 20 MHz channel. */
    public static int freq(int channel) {
        return channel == 14 ? 2484 : channel < 36 ? 2407 + 5 * channel : 5000 + 5 * channel;
    }

    /** Whether the spectrum of two channel groups (20 MHz channels, lowest first) overlaps. */
    public static boolean overlaps(int[] a, int[] b) {
        return freq(a[0]) - 10 < freq(b[b.length - 1]) + 10 && freq(b[0]) - 10 < freq(a[a.length - 1]) + 10;
    }

    private static boolean shares(int[] a, int[] b) {
        for (int x : a) {
            for (int y : b) {
                if (x == y) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Score of a channel group, 1 (worst) to 100 (best): 100 less the airtime used on its busiest channel, twice
     * the dB its noisiest channel lies above -95 dBm, and 3 for each BSS heard above -82 dBm that overlaps it.
     */
    public static int score(int[] channels) {
        int util = 0;
        int noise = -100;
        for (int c : channels) {
            Channel ch = channel(c);
            if (ch != null) {
                util = Math.max(util, ch.utilisation);
                noise = Math.max(noise, ch.noise);
            }
        }
        int heard = 0;
        for (AccessPoint ap : env().aps) {
            if (ap.signal > HEARD && overlaps(ap.channels, channels)) {
                heard++;
            }
        }
        return Math.max(1, Math.min(100, 100 - util - 2 * Math.max(0, noise + 95) - 3 * heard));
    }

    /**
     * The region's channel groups of a band for a device (devices.json country): width 0, 1, 2, 3 for 20, 40, 80,
     * 160 MHz (on 2.4 GHz, width 2 is the whole band: channels 1+5+9+13); mode 0 active, 1 passive, 2 informational
     * (every channel of the environment, whatever the country).
     */
    public static List<int[]> groups(String deviceId, int band, int width, int mode) {
        List<Integer> allowed = new ArrayList<>();
        DeviceStandIn.Device d = DeviceStandIn.get().find(deviceId);
        Set<Integer> country = d == null || mode == 2 ? null : env().countries.get(d.country);
        boolean eleven = mode != 2 && DeviceStandIn.get().elevenChannels();
        for (Channel ch : channels(band)) {
            if ((country == null || country.contains(ch.channel)) && !(eleven && band == 0 && ch.channel > 11)) {
                allowed.add(ch.channel);
            }
        }
        List<int[]> out = new ArrayList<>();
        if (allowed.isEmpty()) {
            return out;
        }
        if (band == 0 && width == 2) {
            List<Integer> all = new ArrayList<>();
            for (int c = allowed.get(0); allowed.contains(c); c += 4) {
                all.add(c);
            }
            out.add(toInts(all));
            return out;
        }
        int n = 1 << width;
        for (int c : allowed) {
            int k = (c - (c >= 149 ? 1 : 0)) / 4 - 9;
            boolean start = band == 0 ? width <= 1 : k % n == 0;
            int[] g = new int[n];
            for (int i = 0; i < n && start; i++) {
                g[i] = c + 4 * i;
                start = allowed.contains(g[i]);
            }
            if (start) {
                out.add(g);
            }
        }
        return out;
    }

    /** The best channel groups of a width (0, 1, 2: 20, 40, 80 MHz) for a device: highest score first. */
    public static List<int[]> bestChannels(String deviceId, int band, int width, int count) {
        List<int[]> groups = groups(deviceId, band, width, 1);
        Collections.sort(groups, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                int s = score(b) - score(a);
                return s != 0 ? s : a[0] - b[0];
            }
        });
        return groups.subList(0, Math.min(count, groups.size()));
    }

    /** A small deterministic variation, -amp..amp, for sample n of item k. */
    public static int wobble(int n, int k, int amp) {
        return Math.floorMod(n * 7 + k * 13 + n * k, 2 * amp + 1) - amp;
    }

    // ---- the device side's protobufs ----

    /** A scan result's encryption, in the BBE_* numbering of BSSIDScanResult (0..4). */
    private static int encryption(String e) {
        switch (e) {
            case "NONE":
                return Ieee80211CommonOuterClass.BBE_NONE;
            case "WEP":
                return Ieee80211CommonOuterClass.BBE_WEP;
            case "TKIP":
                return Ieee80211CommonOuterClass.BBE_WPA;
            default:
                return Ieee80211CommonOuterClass.BBE_RSN_AES;
        }
    }

    private static final List<String> STANDARDS = Arrays.asList("", "a", "b", "g", "n", "ac");

    /** An access point as the device reports it in a scan (current signal = signal, selected as set). */
    public static BSSIDScanResult bss(AccessPoint ap) {
        BSSIDScanResult r = new BSSIDScanResult();
        r.ssidString = ap.ssid;
        r.ssid = ap.ssid.getBytes(StandardCharsets.UTF_8);
        r.ssidHidden = ap.hidden;
        r.bssid = ap.bssidBytes();
        r.bssidString = ap.bssid;
        r.bssKey = Long.parseLong(ap.bssid.replace(":", ""), 16);
        r.signal = ap.signal;
        r.noise = ap.noise;
        r.sNR = ap.signal - ap.noise;
        r.band = ap.band;
        r.bandwidth = ap.bandwidth == 160 ? Ieee80211CommonOuterClass.BANDWIDTH_160 : ap.bandwidth / 40;
        r.channels = ap.channels.clone();
        r.primaryChannel = ap.primary;
        r.mode = Ieee80211CommonOuterClass.MODE_INFRA;
        r.encryption = encryption(ap.encryption);
        r.standard = new int[ap.standards.size()];
        for (int i = 0; i < r.standard.length; i++) {
            r.standard[i] = STANDARDS.indexOf(ap.standards.get(i));
        }
        BSSIDScanResult.ChanMap map = new BSSIDScanResult.ChanMap();
        map.minChan = ap.channels[0];
        map.maxChan = ap.channels[ap.channels.length - 1];
        map.centerChan = (map.minChan + map.maxChan) / 2;
        r.channelMap = new BSSIDScanResult.ChanMap[] {map};
        BSSIDScanResult.FreqMap f = new BSSIDScanResult.FreqMap();
        f.minFreqMhz = freq(map.minChan) - 10;
        f.maxFreqMhz = freq(map.maxChan) + 10;
        f.centerFreqMhz = (f.minFreqMhz + f.maxFreqMhz) / 2;
        r.frequencies = new BSSIDScanResult.FreqMap[] {f};
        r.chscore = score(ap.channels);
        r.manufacturer = ap.manufacturer;
        r.setExtension(BSSIDScanResultExtension.selected, Arrays.equals(r.bssid, currentBss));
        r.setExtension(BSSIDScanResultExtension.color, 0);
        r.setExtension(BSSIDScanResultExtension.securityString, ap.security);
        r.setExtension(BSSIDScanResultExtension.standardsString, String.join("/", ap.standards));
        r.setExtension(BSSIDScanResultExtension.modeString, "");
        r.setExtension(BSSIDScanResultExtension.bandString, ap.band == 0 ? "2.4 GHz" : "5 GHz");
        r.setExtension(BSSIDScanResultExtension.connectable, !ap.security.contains("Enterprise"));
        return r;
    }

    public static BSSIDScanResultLite lite(AccessPoint ap) {
        BSSIDScanResultLite l = new BSSIDScanResultLite();
        l.ssidString = ap.ssid;
        l.ssidHidden = ap.hidden;
        l.bssid = ap.bssidBytes();
        l.mode = Ieee80211CommonOuterClass.MODE_INFRA;
        l.band = ap.band;
        l.channel = ap.primary;
        l.channels = ap.channels.clone();
        l.setExtension(BSSIDScanResultLiteExtension.bssidString, ap.bssid);
        return l;
    }

    private static BSSIDScanResult[] bsses(List<AccessPoint> aps) {
        BSSIDScanResult[] out = new BSSIDScanResult[aps.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = bss(aps.get(i));
        }
        return out;
    }

    /** Sorts as WFASIPeer's WFA_SORT_TYPE_*: 0 by name, 1 by signal (strongest first), 2 by channel. */
    private static List<AccessPoint> sorted(List<AccessPoint> aps, final int sortType) {
        Collections.sort(aps, new Comparator<AccessPoint>() {
            @Override
            public int compare(AccessPoint a, AccessPoint b) {
                int bySignal = b.signal - a.signal;
                if (sortType == 0) {
                    int c = a.ssid.compareToIgnoreCase(b.ssid);
                    return c != 0 ? c : bySignal;
                }
                if (sortType == 2 && a.channels[0] != b.channels[0]) {
                    return a.channels[0] - b.channels[0];
                }
                return bySignal;
            }
        });
        return aps;
    }

    /**
     * A scan result of a band's access points: the BSSes sorted, those co-channel to and overlapping the current
     * channels, and (when the current channels are on that band) their utilisation, noise and score.
     */
    private static PassiveScanResult scanResult(int band, int sortType, int iteration, boolean pending, List<AccessPoint> aps) {
        PassiveScanResult r = new PassiveScanResult();
        r.scannedBand = band;
        r.scanIteration = iteration;
        r.bssids = bsses(sorted(aps, sortType));
        List<AccessPoint> co = new ArrayList<>();
        List<AccessPoint> adjacent = new ArrayList<>();
        for (AccessPoint ap : aps) {
            if (currentChannels.length > 0 && shares(ap.channels, currentChannels)) {
                co.add(ap);
            } else if (currentChannels.length > 0 && overlaps(ap.channels, currentChannels)) {
                adjacent.add(ap);
            }
        }
        r.setExtension(PassiveScanResultExtension.cochannelToCurrentSetup, bsses(co));
        r.setExtension(PassiveScanResultExtension.adjacentCurrentSetup, bsses(adjacent));
        r.setExtension(PassiveScanResultExtension.pendingResults, pending);
        AccessPoint current = accessPoint(currentBss);
        if (current != null) {
            r.setExtension(PassiveScanResultExtension.bss, lite(current));
        }
        Channel first = currentChannels.length > 0 ? channel(currentChannels[0]) : null;
        if (first != null && (band == first.band || band == Ieee80211CommonOuterClass.BAND_ALL)) {
            int util = 0;
            int noise = -100;
            StringBuilder name = new StringBuilder();
            for (int c : currentChannels) {
                util = Math.max(util, channel(c).utilisation);
                noise = Math.max(noise, channel(c).noise);
                name.append(name.length() > 0 ? "+" : "").append(c);
            }
            r.setExtension(PassiveScanResultExtension.selectedChannels, currentChannels.clone());
            r.setExtension(PassiveScanResultExtension.selectedChannelsString, name.toString());
            r.setExtension(PassiveScanResultExtension.utilInSelectedChannels, util);
            r.setExtension(PassiveScanResultExtension.noiseInSelectedChannels, noise);
            r.setExtension(PassiveScanResultExtension.scoreInSelectedChannels, score(currentChannels));
        }
        return r;
    }

    // ---- the device side's state ----

    /** A scan running on a device: it reports every period until the device is released or does something else. */
    private abstract static class Job implements Runnable {
        final String id;
        final int test;
        final int period;
        int count;

        Job(String id, int test, int period) {
            this.id = id;
            this.test = test;
            this.period = period;
        }

        @Override
        public void run() {
            DeviceStandIn.Device d = DeviceStandIn.get().find(id);
            if (jobs.get(id) != this || d == null || !d.connected || d.test != test) {
                if (jobs.get(id) == this) {
                    jobs.remove(id);
                }
                return;
            }
            report(count++);
            handler().postDelayed(this, period);
        }

        abstract void report(int n);
    }

    private static final Map<String, Job> jobs = new HashMap<>();
    private static int[] currentChannels = new int[0];
    private static byte[] currentBss;
    /** The bands the device has scanned: the partial passive scan reports the networks found on them. */
    private static final Set<Integer> knownBands = new HashSet<>();
    private static Integer passiveBand;
    private static int passiveIteration;
    private static boolean passivePending;
    private static String passiveDevice;
    private static DetailedScanResult trend;
    private static int[] maxHold;

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Starts a scan on a registered, connected device, in place of what it was doing. */
    private static void start(Job job) {
        DeviceStandIn.Device d = DeviceStandIn.get().find(job.id);
        if (d == null || !d.registered || !d.connected) {
            return;
        }
        jobs.put(job.id, job);
        DeviceStandIn.get().setTest(job.id, job.test);
        handler().post(job);
    }

    /** A new app process: the device side forgets its scans, and the app's radio singletons start again. */
    static void reset() {
        env = null;
        jobs.clear();
        currentChannels = new int[0];
        currentBss = null;
        knownBands.clear();
        passiveBand = null;
        passiveIteration = 0;
        passiveDevice = null;
        trend = null;
        maxHold = null;
        for (Class<?> c : new Class<?>[] {WFAPassiveScan.class, WFAPartialScan.class, WFADetailedScan.class,
                WFASpectral.class, BandScanSelection.class, ZigbeeState.class, Sniffer.class}) {
            ReflectionHelpers.setStaticField(c, "mSingleton", null);
        }
        ReflectionHelpers.setStaticField(WFABSS.class, "mListeners", new ArrayList<>());
        ReflectionHelpers.setStaticField(WFAChannel.class, "mLastSelected", "");
    }

    // ---- what the app asks of the device ----

    static void runPassiveBandScan(final String id, byte[] bytes) {
        final StartPassiveScanArg arg = parse(new StartPassiveScanArg(), bytes);
        final int band = arg.band == null ? 0 : arg.band;
        start(new Job(id, FullDeviceInfo.PASSIVE_BAND_SCAN, PASSIVE_MS) {
            @Override
            void report(int n) {
                // The first report says the sweep has begun; each one after that is a whole sweep of the band.
                passiveDevice = id;
                passiveBand = band;
                passiveIteration = (arg.scanIterationSeed == null ? 0 : arg.scanIterationSeed) + n;
                passivePending = n == 0;
                if (n > 0) {
                    knownBands.add(band);
                }
                NativeCallbacks.fire("passiveResultsReady", id, NativeCallbacks.now());
                if (n > 0) {
                    NativeCallbacks.fire("partialPassiveResults", id, NativeCallbacks.now());
                }
            }
        });
    }

    static void runTrend(final String id, byte[] bytes) {
        StartDetailedScanArg arg = parse(new StartDetailedScanArg(), bytes);
        final AccessPoint ap = accessPoint(arg.bssid);
        final Channel ch = channel(ap != null ? ap.primary : arg.channel == null ? 0 : arg.channel);
        final DetailedScanResult result = new DetailedScanResult();
        result.bssTrend = new BSSTrendResult();
        result.bssid = ap == null ? null : bss(ap);
        start(new Job(id, FullDeviceInfo.PASSIVE_DETAILED_SCAN, TREND_MS) {
            @Override
            void report(int n) {
                // One sample a period, at the ms since the trend began; 99 marks a sample of a BSS not heard.
                BSSTrendResult t = result.bssTrend;
                int rssi = ap == null ? 99 : ap.signal + wobble(n, 1, 2);
                int noise = (ch == null ? -95 : ch.noise) + wobble(n, 2, 1);
                t.timeStamp = append(t.timeStamp, (long) n * TREND_MS);
                t.rssi = append(t.rssi, rssi);
                t.noise = append(t.noise, noise);
                t.snr = append(t.snr, ap == null ? 0 : rssi - noise);
                t.utilizationPercent = append(t.utilizationPercent, ch == null ? 0 : Math.max(0, ch.utilisation + wobble(n, 3, 3)));
                t.accuracy = append(t.accuracy, ap == null ? BSSTrendResult.ACCURACY_FAKED_DUE_OFF_CHANNEL
                        : BSSTrendResult.ACCURACY_FULLY_ACCURATE);
                t.inRange = ap != null;
                if (ap != null) {
                    result.bssid.signal = rssi;
                    result.bssid.noise = noise;
                    result.bssid.sNR = rssi - noise;
                }
                trend = result;
                NativeCallbacks.fire("detailedScanResultReady", id, NativeCallbacks.now());
            }
        });
    }

    static void runSpectral(final String id, byte[] bytes) {
        final StartSpectralArg arg = parse(new StartSpectralArg(), bytes);
        if (arg.channels.length == 0) {
            return;
        }
        final int[] chs = arg.channels.clone();
        Arrays.sort(chs);
        final int samples = arg.samplesPerPeriod == null ? 100 : arg.samplesPerPeriod;
        maxHold = null;
        start(new Job(id, FullDeviceInfo.PASSIVE_SPECTRAL, SPECTRAL_MS) {
            @Override
            void report(int n) {
                // A frame of the average and the max hold since the last reset; every second frame the partial
                // passive scan done between frames has news too.
                int[][] frame = spectrum(chs, n, samples);
                SpectralData s = new SpectralData();
                s.startFreq = freq(chs[0]) - 10;
                s.endFreq = freq(chs[chs.length - 1]) + 10;
                s.avg = new byte[frame[0].length];
                s.max = new byte[frame[0].length];
                int mark = 0;
                maxHold = maxHold == null || maxHold.length != s.avg.length ? frame[1].clone() : maxHold;
                for (int i = 0; i < s.avg.length; i++) {
                    maxHold[i] = Math.max(maxHold[i], frame[1][i]);
                    s.avg[i] = (byte) frame[0][i];
                    s.max[i] = (byte) maxHold[i];
                    mark = maxHold[i] > maxHold[mark] ? i : mark;
                }
                s.peakHoldMark = mark;
                s.periodIteration = (arg.periodIterationSeed == null ? 0 : arg.periodIterationSeed) + n;
                s.endTime = NativeCallbacks.now();
                s.startTime = s.endTime - SPECTRAL_MS;
                NativeCallbacks.fire("spectralResultsReady", id, NativeCallbacks.now(), MessageNano.toByteArray(s));
                if (n % 2 == 1) {
                    knownBands.add(chs[0] < 36 ? 0 : 1);
                    NativeCallbacks.fire("partialPassiveResults", id, NativeCallbacks.now());
                }
            }
        });
    }

    /**
     * One spectral frame over a channel group: per bin (64 to each 20 MHz), the average and the peak in dB above
     * -110 dBm. A BSS fills its channels at its signal, on average lowered by its primary channel's idle airtime;
     * a working Zigbee network fills its 2 MHz; elsewhere the channel's noise. Fewer samples average less.
     */
    public static int[][] spectrum(int[] channels, int frame, int samples) {
        int lo = freq(channels[0]) - 10;
        int hi = freq(channels[channels.length - 1]) + 10;
        int bins = 64 * (hi - lo) / 20;
        int[][] out = new int[2][bins];
        for (int b = 0; b < bins; b++) {
            double f = lo + (hi - lo) * (b + 0.5) / bins;
            Channel near = null;
            for (Channel ch : env().channelList) {
                if (near == null || Math.abs(freq(ch.channel) - f) < Math.abs(freq(near.channel) - f)) {
                    near = ch;
                }
            }
            double avg = near.noise;
            double peak = near.noise + 3;
            for (AccessPoint ap : env().aps) {
                if (f > freq(ap.channels[0]) - 9 && f < freq(ap.channels[ap.channels.length - 1]) + 9) {
                    peak = Math.max(peak, ap.signal);
                    avg = Math.max(avg, ap.signal + 10 * Math.log10(Math.max(1, channel(ap.primary).utilisation) / 100.0));
                }
            }
            for (Zigbee z : env().zigbee) {
                if (z.signal != null && f > z.startFreq - 0.5 && f < z.endFreq + 0.5) {
                    peak = Math.max(peak, z.signal);
                    avg = Math.max(avg, z.signal - 7);
                }
            }
            out[0][b] = clamp((int) Math.round(avg) + 110 + wobble(frame, b, samples < 10 ? 2 : 1));
            out[1][b] = clamp((int) Math.round(peak) + 110 + Math.floorMod(frame * 5 + b * 3, 4));
        }
        return out;
    }

    private static int clamp(int db) {
        return Math.max(0, Math.min(100, db));
    }

    static void resetMaxHold(String id, byte[] bytes) {
        Job job = jobs.get(id);
        if (job != null && job.test == FullDeviceInfo.PASSIVE_SPECTRAL) {
            maxHold = null;
        }
    }

    static int[] currentChannels() {
        return currentChannels.clone();
    }

    static void setCurrentChannels(int[] channels) {
        currentChannels = channels == null ? new int[0] : channels.clone();
        Arrays.sort(currentChannels);
    }

    static byte[] currentBSS() {
        AccessPoint ap = accessPoint(currentBss);
        return ap == null ? null : MessageNano.toByteArray(lite(ap));
    }

    /** The current BSS also makes its channels the current ones. */
    static void setCurrentBSS(byte[] bssid) {
        currentBss = bssid == null ? null : bssid.clone();
        AccessPoint ap = accessPoint(currentBss);
        if (ap != null) {
            setCurrentChannels(ap.channels);
        }
    }

    /** Marks a band as scanned by the device (in another stand-in's test), so that the partial scan reports it. */
    public static void scanned(int band) {
        knownBands.add(band);
    }

    /** The networks found on the bands the device has scanned (band 0, 1, or 2 for both). */
    public static PassiveScanResult partialScan(int band, int sortType) {
        List<AccessPoint> aps = new ArrayList<>();
        for (AccessPoint ap : accessPoints(band)) {
            if (knownBands.contains(ap.band)) {
                aps.add(ap);
            }
        }
        return scanResult(band, sortType, passiveIteration, false, aps);
    }

    static byte[] partialScanResults(int band, int sortType) {
        return MessageNano.toByteArray(partialScan(band, sortType));
    }

    /** The passive band scan's results (null before the first), sorted as asked. */
    static byte[] passiveScanResults(int sortType) {
        if (passiveBand == null) {
            return null;
        }
        PassiveScanResult r = scanResult(passiveBand, sortType, passiveIteration, passivePending,
                passivePending ? new ArrayList<AccessPoint>() : accessPoints(passiveBand));
        List<ScannedChannelUtilizationResult> chans = new ArrayList<>();
        for (int[] g : groups(passiveDevice, passiveBand, 0, 1)) {
            Channel ch = channel(g[0]);
            ScannedChannelUtilizationResult c = new ScannedChannelUtilizationResult();
            c.channel = ch.channel;
            c.centerFreqMhz = freq(ch.channel);
            c.band = ch.band;
            c.utilizationPercent = ch.utilisation;
            c.noise = ch.noise;
            c.chscore = score(g);
            List<AccessPoint> in = new ArrayList<>();
            List<AccessPoint> near = new ArrayList<>();
            for (AccessPoint ap : passivePending ? new ArrayList<AccessPoint>() : accessPoints(passiveBand)) {
                (shares(ap.channels, g) ? in : overlaps(ap.channels, g) ? near : new ArrayList<AccessPoint>()).add(ap);
            }
            c.bssidsInChannel = bsses(in);
            c.overlappingbssidsInChannel = bsses(near);
            c.setExtension(ScannedChannelUtilizationResultExtension.selected, shares(g, currentChannels));
            chans.add(c);
        }
        r.channels = chans.toArray(new ScannedChannelUtilizationResult[0]);
        List<PassiveChScore> scores = new ArrayList<>();
        for (int width = 0; width <= (passiveBand == 0 ? 1 : 2) && !passivePending; width++) {
            PassiveChScore s = new PassiveChScore();
            s.band = passiveBand;
            s.bw = width;
            List<ChScore> best = new ArrayList<>();
            for (int[] g : bestChannels(passiveDevice, passiveBand, width, 3)) {
                ChScore cs = new ChScore();
                StringBuilder name = new StringBuilder();
                for (int c : g) {
                    name.append(name.length() > 0 ? "+" : "").append(c);
                }
                cs.channel = name.toString();
                cs.chscore = score(g);
                best.add(cs);
            }
            s.chscores = best.toArray(new ChScore[0]);
            scores.add(s);
        }
        r.passivescores = scores.toArray(new PassiveChScore[0]);
        return MessageNano.toByteArray(r);
    }

    static byte[] detailedScanResults() {
        return trend == null ? null : MessageNano.toByteArray(trend);
    }

    /** The region's Zigbee channels (band 0; 5 GHz has none), with the 2.4 GHz channels each falls in. */
    static byte[] interfererList(String id, int band) {
        RegionInformation.InterferTypeList list = new RegionInformation.InterferTypeList();
        list.type = RegionInformation.ZIGBEE_INTERFERER;
        List<RegionInformation.Interferer> out = new ArrayList<>();
        for (Zigbee z : band == 0 ? env().zigbee : new ArrayList<Zigbee>()) {
            RegionInformation.Interferer i = new RegionInformation.Interferer();
            i.name = "Zigbee " + z.channel;
            i.description = String.valueOf(z.channel);
            i.freqUnit = RegionInformation.Interferer.FREQ_IN_MHZ;
            i.startFreq = z.startFreq;
            i.endFreq = z.endFreq;
            List<Integer> wifi = new ArrayList<>();
            for (Channel ch : channels(0)) {
                if (Math.abs(freq(ch.channel) - (z.startFreq + z.endFreq) / 2) < 10) {
                    wifi.add(ch.channel);
                }
            }
            i.channels = toInts(wifi);
            list.minFreq = list.minFreq == null ? z.startFreq : Math.min(list.minFreq, z.startFreq);
            list.maxFreq = list.maxFreq == null ? z.endFreq : Math.max(list.maxFreq, z.endFreq);
            out.add(i);
        }
        list.interferers = out.toArray(new RegionInformation.Interferer[0]);
        return MessageNano.toByteArray(list);
    }

    /** The arguments arrive as WFAChannel passes them: band, width (0-3), mode (0 active, 1 passive, 2 all). */
    static byte[] bandwidthGroups(String id, int band, int width, int mode) {
        BandwidthGroups out = new BandwidthGroups();
        out.type = mode;
        List<BandwidthGroup> list = new ArrayList<>();
        for (int[] g : groups(id, band, width, mode)) {
            BandwidthGroup bg = new BandwidthGroup();
            bg.bw = width;
            bg.channels = g;
            bg.band24G = band == 0;
            bg.startFreq = freq(g[0]) - 10;
            bg.endFreq = freq(g[g.length - 1]) + 10;
            bg.dfs = false;
            bg.maxPower = Integer.MAX_VALUE;
            for (int c : g) {
                bg.dfs |= channel(c).dfs;
                bg.maxPower = Math.min(bg.maxPower, channel(c).maxPower);
            }
            out.minFreq = out.minFreq == null ? bg.startFreq : Math.min(out.minFreq, bg.startFreq);
            out.maxFreq = out.maxFreq == null ? bg.endFreq : Math.max(out.maxFreq, bg.endFreq);
            list.add(bg);
        }
        out.groups = list.toArray(new BandwidthGroup[0]);
        return MessageNano.toByteArray(out);
    }

    // ---- helpers ----

    private static <T extends MessageNano> T parse(T msg, byte[] bytes) {
        try {
            return MessageNano.mergeFrom(msg, bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] mac(String s) {
        String[] parts = s.split(":");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }

    private static int[] ints(JSONArray a) throws JSONException {
        int[] out = new int[a.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.getInt(i);
        }
        return out;
    }

    private static int[] toInts(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    private static int[] append(int[] a, int v) {
        int[] out = Arrays.copyOf(a, a.length + 1);
        out[a.length] = v;
        return out;
    }

    private static long[] append(long[] a, long v) {
        long[] out = Arrays.copyOf(a, a.length + 1);
        out[a.length] = v;
        return out;
    }

    private static <T> Iterable<T> iterable(final java.util.Iterator<T> it) {
        return new Iterable<T>() {
            @Override
            public java.util.Iterator<T> iterator() {
                return it;
            }
        };
    }
}

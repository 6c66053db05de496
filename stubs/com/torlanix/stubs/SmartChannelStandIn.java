/*
 * Stand-in for the WFED's Smart Channel Wizard: it tracks the chosen BSS in the simulated radio environment
 * (stubs/data/radio.json through RadioStandIn, station names by OUI from stubs/data/smartchannel.json) and reports,
 * each period on the main looper, its signal (scwTrackerSignal), the tracker results (scwTrackerResultsReady:
 * properties, channel metrics and optimal channels, co- and adjacent-channel BSSes with their stations, top talkers,
 * and each figure against the thresholds the app sent) and a trend sample (scwTrendResultsReady); in spectral mode
 * also a spectral frame of the tracked BSS's channels (spectralResultsReady). It keeps the location list, tags the
 * trend with a location over a soak, keeps the trend and spectral capture the app marks, and builds the XML, PDF
 * and JSON report (scwReportReady).
 * Model: a BSS's airtime is its primary channel's utilisation shared among the BSSes there by weight (1 for the AP,
 * 1, 2 or 4 for each station: slower stations use more airtime); noise takes 2 % of airtime per dB above -95 dBm.
 * In tracking mode (SCW_TRACKING) the device sweeps the band between samples, so every third trend sample is taken
 * off channel (accuracy 2); concentrated (SCW_CONCENTRATE) every sample is on channel; in spectral mode
 * (SCW_SPECTRAL) samples are marked 10; each sweep tells RadioStandIn the band is scanned (partialPassiveResults).
 * Trend timestamps are ms since the tracker started. A figure exceeds its threshold below a minimum (RSSI, SNR) or
 * above a maximum (noise, utilisation, counts); only AES is secure; an a/b/g-only BSS is legacy; a best PHY rate
 * under 100 Mbps is low; the channel is not optimal when a channel group of its width scores better for the device.
 */
package com.torlanix.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.stubs.RadioStandIn.AccessPoint;
import com.torlanix.stubs.RadioStandIn.Station;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass.BSSTrendResult;
import com.torlanix.wifiadvisor.protobufs.nano.CreateSCWizReportArgOuterClass.CreateSCWizReportArg.SpectralCapture;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.LocationListOuterClass.LocationList;
import com.torlanix.wifiadvisor.protobufs.nano.SCWTaggedLocationsOuterClass.SCWTaggedLocations;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass.SCWizReport;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass.SCWizReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.protobufs.nano.StartSpectralArgOuterClass.StartSpectralArg;
import com.torlanix.wifiadvisor.protobufs.nano.TrackBSSIDArgOuterClass.TrackBSSIDArg;
import com.torlanix.wifiadvisor.protobufs.nano.TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDConcentrateArgOuterClass.TrackedBSSIDConcentrateArg;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics.OptimalChannelEntry;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdj;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDProperties;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDStatus;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTalker;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDThresholdResults;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTopTalkers;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SmartChannelStandIn {
    /** How often the tracker reports (signal, results, a trend sample and, in spectral mode, a frame), in ms. */
    public static final int TRACK_MS = 1000;
    /** A BSS whose best PHY rate is below this many Mbps has a low PHY rate. */
    private static final double LOW_PHY_MBPS = 100;
    private static final int TOP_TALKERS = 10;

    private SmartChannelStandIn() {
    }

    /** The wizard running on a device: the tracked BSS, the thresholds, the mode and what it gathered. */
    private static final class Tracker implements Runnable {
        final String id;
        final AccessPoint ap;
        final byte[] bssid;
        final BSSIDTrackingThresholds limits;
        int mode = FullDeviceInfo.SCW_TRACKING;
        int samples;
        final BSSTrendResult trend = new BSSTrendResult();
        TrackedBSSIDResultReply reply;
        StartSpectralArg spectral;
        int frames;
        int[] maxHold;
        String soak;
        int soakFrom;
        BSSTrendResult markedTrend;
        SpectralCapture markedSpectral;

        Tracker(String id, TrackBSSIDArg arg) {
            this.id = id;
            bssid = arg.bssidScanResult != null ? arg.bssidScanResult.bssid
                    : arg.bssidScanResultLite != null ? arg.bssidScanResultLite.bssid : null;
            ap = bssid == null ? null : RadioStandIn.accessPoint(bssid);
            limits = arg.bssidTrackingThresholds != null ? arg.bssidTrackingThresholds : new BSSIDTrackingThresholds();
            trend.tags = new SCWTaggedLocations();
        }

        @Override
        public void run() {
            DeviceStandIn.Device d = DeviceStandIn.get().find(id);
            if (tracker != this || d == null || !d.connected || !d.registered || d.test != mode) {
                return;
            }
            sample(this);
            handler().postDelayed(this, TRACK_MS);
        }
    }

    private static Tracker tracker;
    private static final List<String> locations = new ArrayList<>();
    private static JSONObject data;

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A new app process: the device forgets the wizard and its locations, and the app's manager starts again. */
    static void reset() {
        tracker = null;
        locations.clear();
        data = null;
        ReflectionHelpers.setStaticField(SmartChannelResultManager.class, "mSingleton", null);
    }

    // ---- what the app asks of the device ----

    /** Starts tracking a BSS on a registered, connected device, in place of what it was doing. */
    static void runTracker(String id, byte[] bytes) {
        DeviceStandIn.Device d = DeviceStandIn.get().find(id);
        if (d == null || !d.registered || !d.connected) {
            return;
        }
        tracker = new Tracker(id, parse(new TrackBSSIDArg(), bytes));
        DeviceStandIn.get().setTest(id, tracker.mode);
        handler().post(tracker);
    }

    static void concentrate(String id, byte[] bytes) {
        TrackedBSSIDConcentrateArg arg = parse(new TrackedBSSIDConcentrateArg(), bytes);
        mode(id, arg.concentrate != null && arg.concentrate ? FullDeviceInfo.SCW_CONCENTRATE : FullDeviceInfo.SCW_TRACKING);
    }

    /** Spectral of the channels asked for (the tracked BSS's), with a new max hold; tracking goes on meanwhile. */
    static void spectral(String id, byte[] bytes) {
        StartSpectralArg arg = parse(new StartSpectralArg(), bytes);
        if (live(id) && arg.channels.length > 0) {
            tracker.spectral = arg;
            tracker.frames = 0;
            tracker.maxHold = null;
            mode(id, FullDeviceInfo.SCW_SPECTRAL);
        }
    }

    static void resetMaxHold(String id, byte[] bytes) {
        if (live(id) && tracker.mode == FullDeviceInfo.SCW_SPECTRAL) {
            tracker.maxHold = null;
        }
    }

    /** The trend the app keeps for the job: the report shows it instead of the running one. */
    static void markTrend(String id, byte[] bytes) {
        if (live(id)) {
            tracker.markedTrend = parse(new BSSTrendResult(), bytes);
        }
    }

    /** The spectral frame the app adds to the job, with the bin of its marker, for the report. */
    static void markSpectral(String id, byte[] bytes, int markerPos) {
        if (!live(id)) {
            return;
        }
        SpectralData s = parse(new SpectralData(), bytes);
        SpectralCapture c = new SpectralCapture();
        c.spectral = s;
        c.markerPos = markerPos;
        int bins = Math.max(1, s.avg.length);
        c.markerFreq = s.startFreq == null || s.endFreq == null ? null
                : s.startFreq + (s.endFreq - s.startFreq) * markerPos / bins;
        c.chanInfo = new SpectralCapture.ChannelInfo();
        c.chanInfo.channels = tracker.spectral == null ? new int[0] : tracker.spectral.channels.clone();
        c.chanInfo.dfs = false;
        int power = Integer.MAX_VALUE;
        for (int ch : c.chanInfo.channels) {
            c.chanInfo.dfs |= RadioStandIn.channel(ch).dfs;
            power = Math.min(power, RadioStandIn.channel(ch).maxPower);
        }
        c.chanInfo.maxPower = power == Integer.MAX_VALUE ? 0 : power;
        tracker.markedSpectral = c;
    }

    static byte[] locationList() {
        LocationList list = new LocationList();
        list.locations = new LocationList.Location[locations.size()];
        for (int i = 0; i < locations.size(); i++) {
            list.locations[i] = new LocationList.Location();
            list.locations[i].name = locations.get(i);
        }
        return MessageNano.toByteArray(list);
    }

    /** A name is kept once; an empty one is refused. */
    static void addLocation(String name) {
        if (name != null && !name.trim().isEmpty() && !locations.contains(name)) {
            locations.add(name);
        }
    }

    static void deleteLocation(String name) {
        locations.remove(name);
    }

    /** The trend samples from here on belong to that location, until the soak stops. */
    static void startSoak(String name) {
        if (tracker != null && name != null) {
            tracker.soak = name;
            tracker.soakFrom = tracker.samples;
        }
    }

    /**
     * Tags the trend with the location: the average of the soak's on-channel samples (the latest sample when the
     * soak took none), at the timestamp of the latest sample.
     */
    static void stopSoak(String name) {
        Tracker t = tracker;
        if (t == null || name == null || !name.equals(t.soak) || t.samples == 0) {
            return;
        }
        t.soak = null;
        BSSTrendResult r = t.trend;
        int from = Math.min(t.soakFrom, t.samples - 1);
        int count = 0;
        long[] sum = new long[6];
        for (int pass = 0; pass < 2 && count == 0; pass++) {
            for (int i = from; i < t.samples; i++) {
                if (pass == 1 || r.accuracy[i] == BSSTrendResult.ACCURACY_FULLY_ACCURATE) {
                    int[] v = {r.rssi[i], r.noise[i], r.snr[i], r.utilizationPercent[i], r.noiseRxUtilization[i], r.rxUtilizationPercent[i]};
                    for (int k = 0; k < v.length; k++) {
                        sum[k] += v[k];
                    }
                    count++;
                }
            }
        }
        SCWTaggedLocations.SCWLocation loc = new SCWTaggedLocations.SCWLocation();
        loc.name = name;
        loc.rssi = Math.round((float) sum[0] / count);
        loc.noise = Math.round((float) sum[1] / count);
        loc.snr = Math.round((float) sum[2] / count);
        loc.utilizationPercent = Math.round((float) sum[3] / count);
        loc.noiseUtilizationPercent = Math.round((float) sum[4] / count);
        loc.rxUtilizationPercent = Math.round((float) sum[5] / count);
        loc.timestamp = r.timeStamp[t.samples - 1];
        SCWTaggedLocations.SCWLocation[] tags = Arrays.copyOf(r.tags.locationTags, r.tags.locationTags.length + 1);
        tags[tags.length - 1] = loc;
        r.tags.locationTags = tags;
    }

    static byte[] trackerResults() {
        return tracker == null || tracker.reply == null ? null : MessageNano.toByteArray(tracker.reply);
    }

    static byte[] trendResults() {
        return tracker == null || tracker.samples == 0 ? null : MessageNano.toByteArray(tracker.trend);
    }

    /** The report of the wizard's results, built by the device a moment later: XML, PDF and/or JSON as asked. */
    static void generateReport(final String id, byte[] bytes) {
        final SCWizReportParameters p = parse(new SCWizReportParameters(), bytes);
        handler().post(new Runnable() {
            @Override
            public void run() {
                int type = p.reportType == null ? SCWizReportOuterClass.XML_PDF_REPORT : p.reportType;
                boolean xml = type == SCWizReportOuterClass.XML_PDF_REPORT || type == SCWizReportOuterClass.XML_REPORT;
                boolean pdf = type == SCWizReportOuterClass.XML_PDF_REPORT || type == SCWizReportOuterClass.PDF_REPORT;
                boolean json = type == SCWizReportOuterClass.XML_PDF_REPORT || type == SCWizReportOuterClass.JSON_REPORT;
                SCWizReport r = new SCWizReport();
                r.reportType = type;
                Tracker t = tracker;
                if (t == null || !t.id.equals(id) || t.reply == null) {
                    String error = "No Smart Channel Wizard results to report";
                    r.xmlReportError = xml ? error : null;
                    r.pdfReportError = pdf ? error : null;
                    r.jsonReportError = json ? error : null;
                } else {
                    Report report = new Report(t, p);
                    r.xmlReportData = xml ? report.xml().getBytes(StandardCharsets.UTF_8) : null;
                    r.pdfReportData = pdf ? Report.pdf(report.lines()) : null;
                    r.jsonReportData = json ? report.json().getBytes(StandardCharsets.UTF_8) : null;
                }
                NativeCallbacks.fire("scwReportReady", id, MessageNano.toByteArray(r));
            }
        });
    }

    private static boolean live(String id) {
        return tracker != null && tracker.id.equals(id);
    }

    /** The wizard's mode is what the device is busy with; a wizard stopped (released, another test) stays so. */
    private static void mode(String id, int mode) {
        DeviceStandIn.Device d = DeviceStandIn.get().find(id);
        if (live(id) && d != null && d.connected && d.test == tracker.mode && tracker.mode != mode) {
            tracker.mode = mode;
            DeviceStandIn.get().setTest(id, mode);
        }
    }

    // ---- one period of the tracker ----

    private static void sample(Tracker t) {
        int n = t.samples++;
        AccessPoint ap = t.ap;
        RadioStandIn.Channel ch = ap == null ? null : RadioStandIn.channel(ap.primary);
        int accuracy = ap == null ? BSSTrendResult.ACCURACY_FAKED_DUE_OFF_CHANNEL
                : t.mode == FullDeviceInfo.SCW_SPECTRAL ? BSSTrendResult.ACCURACY_IN_SPECTRAL
                : t.mode == FullDeviceInfo.SCW_TRACKING && n % 3 == 2 ? BSSTrendResult.ACCURACY_FAKED_DUE_OFF_CHANNEL
                : BSSTrendResult.ACCURACY_FULLY_ACCURATE;
        Integer rssi = ap == null ? null : ap.signal + RadioStandIn.wobble(n, 1, 2);
        int noise = (ch == null ? -95 : ch.noise) + RadioStandIn.wobble(n, 2, 1);
        int util = ap == null ? 0 : clamp(utilisation(ap.channels) + RadioStandIn.wobble(n, 3, 3));
        BSSTrendResult r = t.trend;
        r.timeStamp = append(r.timeStamp, (long) n * TRACK_MS);
        r.rssi = append(r.rssi, rssi == null ? 99 : rssi);
        r.noise = append(r.noise, noise);
        r.snr = append(r.snr, rssi == null ? 0 : rssi - noise);
        r.utilizationPercent = append(r.utilizationPercent, util);
        r.noiseRxUtilization = append(r.noiseRxUtilization, noiseUtilisation(noise));
        r.rxUtilizationPercent = append(r.rxUtilizationPercent, ap == null ? 0 : airtime(ap) / 10);
        r.accuracy = append(r.accuracy, accuracy);
        r.inRange = ap != null;

        TrackedBSSIDSignal signal = new TrackedBSSIDSignal();
        signal.rSSI = rssi;
        signal.sNR = rssi == null ? null : rssi - noise;
        t.reply = reply(t, n, signal, noise, util);
        NativeCallbacks.fire("scwTrackerSignal", t.id, NativeCallbacks.now(), MessageNano.toByteArray(signal));
        NativeCallbacks.fire("scwTrackerResultsReady", t.id, NativeCallbacks.now());
        NativeCallbacks.fire("scwTrendResultsReady", t.id, NativeCallbacks.now());
        if (t.mode == FullDeviceInfo.SCW_SPECTRAL) {
            NativeCallbacks.fire("spectralResultsReady", t.id, NativeCallbacks.now(), MessageNano.toByteArray(frame(t)));
        }
        if (ap != null && accuracy == BSSTrendResult.ACCURACY_FAKED_DUE_OFF_CHANNEL) {
            // The sweep off channel heard the whole band: the partial passive scan has news.
            RadioStandIn.scanned(ap.band);
            NativeCallbacks.fire("partialPassiveResults", t.id, NativeCallbacks.now());
        }
    }

    /** A frame of the average and the max hold since the last reset, as RadioStandIn's spectrum computes it. */
    private static SpectralData frame(Tracker t) {
        int[] chs = t.spectral.channels.clone();
        Arrays.sort(chs);
        int samples = t.spectral.samplesPerPeriod == null ? 100 : t.spectral.samplesPerPeriod;
        int n = t.frames++;
        int[][] frame = RadioStandIn.spectrum(chs, n, samples);
        SpectralData s = new SpectralData();
        s.startFreq = RadioStandIn.freq(chs[0]) - 10;
        s.endFreq = RadioStandIn.freq(chs[chs.length - 1]) + 10;
        s.avg = new byte[frame[0].length];
        s.max = new byte[frame[0].length];
        t.maxHold = t.maxHold == null || t.maxHold.length != s.avg.length ? frame[1].clone() : t.maxHold;
        int mark = 0;
        for (int i = 0; i < s.avg.length; i++) {
            t.maxHold[i] = Math.max(t.maxHold[i], frame[1][i]);
            s.avg[i] = (byte) frame[0][i];
            s.max[i] = (byte) t.maxHold[i];
            mark = t.maxHold[i] > t.maxHold[mark] ? i : mark;
        }
        s.peakHoldMark = mark;
        s.periodIteration = (t.spectral.periodIterationSeed == null ? 0 : t.spectral.periodIterationSeed) + n;
        s.endTime = NativeCallbacks.now();
        s.startTime = s.endTime - TRACK_MS;
        return s;
    }

    /** The tracker results of sample n: everything the wizard's pages show, computed from the environment. */
    private static TrackedBSSIDResultReply reply(Tracker t, int n, TrackedBSSIDSignal signal, int noise, int util) {
        AccessPoint ap = t.ap;
        TrackedBSSIDResultReply r = new TrackedBSSIDResultReply();
        r.trackedBSSIDStatus = new TrackedBSSIDStatus();
        r.trackedBSSIDStatus.status = ap == null ? TrackedBSSIDStatus.SEARCHING : TrackedBSSIDStatus.LOCKED;
        r.bssid = t.bssid == null ? new byte[0] : t.bssid.clone();
        r.stringifiedBSSID = ap != null ? ap.bssid.toLowerCase(Locale.US) : mac(r.bssid);
        r.trackedBSSIDSignal = signal;
        if (ap == null) {
            return r;
        }
        TrackedBSSIDProperties p = new TrackedBSSIDProperties();
        p.ssid = ap.ssid;
        p.hiddenSSID = ap.hidden;
        p.standardsAllowedOnBSSID = standards(ap);
        p.encryption = encryption(ap);
        p.stringifyedMaxPHYRate = rate(phy(ap));
        p.bssMode = Ieee80211CommonOuterClass.MODE_INFRA;
        p.manufacturerName = ap.manufacturer == null ? "" : ap.manufacturer;
        r.trackedBSSIDProperties = p;

        List<AccessPoint> co = new ArrayList<>();
        List<AccessPoint> adj = new ArrayList<>();
        for (AccessPoint o : RadioStandIn.accessPoints(ap.band)) {
            if (o != ap && !o.bssid.equals(ap.bssid)) {
                (shares(o.channels, ap.channels) ? co : RadioStandIn.overlaps(o.channels, ap.channels) ? adj
                        : new ArrayList<AccessPoint>()).add(o);
            }
        }
        List<int[]> best = RadioStandIn.bestChannels(t.id, ap.band, width(ap), 3);

        TrackedBSSIDChannelMetrics m = new TrackedBSSIDChannelMetrics();
        m.primaryChannel = ap.primary;
        m.channels = ap.channels.clone();
        m.band = ap.band;
        m.bandwidth = bandwidth(ap);
        m.sTAcountOnTrackedBSSID = ap.stations.size();
        m.aBGSTAcountOnTrackedBSSID = legacy(ap) ? ap.stations.size() : 0;
        m.noise = noise;
        m.channelScore = RadioStandIn.score(ap.channels);
        m.averagedUtilizationPercent = util;
        m.averagedUtilizationDecipercent = util * 10 + Math.floorMod(n, 10);
        m.averagedNoiseUtilizationDecipercent = noiseUtilisation(noise) * 10;
        m.optimalChannels = new OptimalChannelEntry[best.size()];
        for (int i = 0; i < best.size(); i++) {
            m.optimalChannels[i] = new OptimalChannelEntry();
            m.optimalChannels[i].channels = best.get(i);
            m.optimalChannels[i].primaryChannel = best.get(i)[0];
        }
        r.trackedBSSIDChannelMetrics = m;

        TrackedBSSIDCoAdj c = new TrackedBSSIDCoAdj();
        c.coChannelBSSIDs = coAdj(co, n);
        c.adjChannelBSSIDs = coAdj(adj, n);
        c.coChannelBSSIDcount = co.size();
        c.coChannelSTAcount = stations(co);
        c.coChannelLegacyDevices = legacyDevices(co);
        c.adjChannelBSSIDcount = adj.size();
        c.adjChannelSTAcount = stations(adj);
        c.adjChannelLegacyDevices = legacyDevices(adj);
        int other = Math.max(0, util - airtime(ap) / 10);
        int noiseUtil = noiseUtilisation(noise);
        c.other80211UtilizationPercent = other;
        c.noiseUtilizationPercent = noiseUtil;
        c.totalUtilizationPercent = clamp(util + noiseUtil);
        c.other80211UtilizationDecipercent = other * 10;
        c.noiseUtilizationDecipercent = noiseUtil * 10;
        c.totalUtilizationDecipercent = clamp(util + noiseUtil) * 10;
        r.trackedBSSIDCoAdj = c;

        List<AccessPoint> channel = new ArrayList<>(co);
        channel.add(0, ap);
        r.trackedBSSIDTopTalkers = topTalkers(channel, n, other, noiseUtil, util);

        BSSIDTrackingThresholds l = t.limits;
        TrackedBSSIDThresholdResults e = new TrackedBSSIDThresholdResults();
        e.exceededRSSIThreshold = below(signal.rSSI, l.rssiThreshold);
        e.exceededRSSIWarnThreshold = below(signal.rSSI, l.rssiWarnThreshold);
        e.exceededNoiseThreshold = above(noise, l.noiseThreshold);
        e.exceededSNRThreshold = below(signal.sNR, l.sNRThreshold);
        e.exceededAveragedUtilizationPercentThreshold = above(util, l.averagedUtilizationPercentThreshold);
        e.exceededAveragedUtilizationPercentWarningThreshold = above(util, l.averagedUtilizationPercentWarningThreshold);
        e.exceededCoChannelBSSIDCountThreshold = above(c.coChannelBSSIDcount, l.coChannelBSSIDCountThreshold);
        e.exceededCoChannelSTACountThreshold = above(c.coChannelSTAcount, l.coChannelSTACountThreshold);
        e.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold = above(c.coChannelLegacyDevices, l.coChannelLegacyCombinedBSSIDSTACountThreshold);
        e.exceededAdjChannelBSSIDCountThreshold = above(c.adjChannelBSSIDcount, l.adjChannelBSSIDCountThreshold);
        e.exceededAdjChannelSTACountThreshold = above(c.adjChannelSTAcount, l.adjChannelSTACountThreshold);
        e.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold = above(c.adjChannelLegacyDevices, l.adjChannelLegacyCombinedBSSIDSTACountThreshold);
        e.bSSIDsecurityTypeNonOptimal = "NONE".equals(ap.encryption) ? TrackedBSSIDThresholdResults.NO_SECURITY
                : "AES".equals(ap.encryption) ? TrackedBSSIDThresholdResults.SECURE : TrackedBSSIDThresholdResults.NON_SECURE;
        e.channelSettingNonOptimal = !best.isEmpty() && RadioStandIn.score(ap.channels) < RadioStandIn.score(best.get(0));
        e.bSSIDIsLegacy = legacy(ap);
        e.bSSIDLowMaxPHYRate = phy(ap) < LOW_PHY_MBPS;
        r.trackedBSSIDThresholdResults = e;
        return r;
    }

    private static TrackedBSSIDCoAdjBSSID[] coAdj(List<AccessPoint> aps, int n) {
        TrackedBSSIDCoAdjBSSID[] out = new TrackedBSSIDCoAdjBSSID[aps.size()];
        for (int i = 0; i < out.length; i++) {
            AccessPoint o = aps.get(i);
            TrackedBSSIDCoAdjBSSID b = new TrackedBSSIDCoAdjBSSID();
            b.ssid = o.ssid;
            b.hiddenSSID = o.hidden;
            b.stringifyiedBSSID = o.bssid.toLowerCase(Locale.US);
            b.standardsAllowedOnBSSID = standards(o);
            b.bssMode = Ieee80211CommonOuterClass.MODE_INFRA;
            b.channels = o.channels.clone();
            b.primaryChannel = o.primary;
            b.isLegacyOnly = legacy(o);
            b.stringifiedMaxPHYRate = rate(phy(o));
            b.lastBeaconRSSI = o.signal + RadioStandIn.wobble(n, 4 + i, 2);
            b.encryption = encryption(o);
            b.manufacturerName = o.manufacturer == null ? "" : o.manufacturer;
            b.averageTotalUtilizationDecipercent = airtime(o);
            b.averageTotalUtilizationPercent = airtime(o) / 10;
            b.averageMulticastUtilizationDecipercent = airtime(o) / weight(o);
            b.averageMulticastUtilizationPercent = airtime(o) / weight(o) / 10;
            b.sTAs = new TrackedBSSIDCoAdjSTA[o.stations.size()];
            for (int k = 0; k < b.sTAs.length; k++) {
                Station st = o.stations.get(k);
                TrackedBSSIDCoAdjSTA s = new TrackedBSSIDCoAdjSTA();
                s.stringifiedMAC = st.mac.toLowerCase(Locale.US);
                s.lastRSSI = st.signal + RadioStandIn.wobble(n, 20 + k, 2);
                s.standardsSeen = standards(o);
                s.isLegacyOnly = legacy(o);
                s.manufacturerName = manufacturer(st.mac);
                s.averageUtilizationInParentBSSIDDecipercent = airtime(o) * weight(st) / weight(o);
                s.averageUtilizationInParentBSSID = s.averageUtilizationInParentBSSIDDecipercent / 10;
                s.stringifiedMaxPHYRate = rate(phy(o));
                s.stringifiedRecentMaxPHYRate = rate(phy(o) / weight(st));
                b.sTAs[k] = s;
            }
            out[i] = b;
        }
        return out;
    }

    /** The APs and stations of the tracked channel that use the most airtime, busiest first. */
    private static TrackedBSSIDTopTalkers topTalkers(List<AccessPoint> aps, int n, int other, int noiseUtil, int util) {
        List<TrackedBSSIDTalker> talkers = new ArrayList<>();
        for (AccessPoint o : aps) {
            TrackedBSSIDTalker a = talker(o, o.bssid, o.signal + RadioStandIn.wobble(n, 5, 2),
                    o.manufacturer == null ? "" : o.manufacturer, airtime(o) / weight(o));
            a.bssid = new TrackedBSSIDTalker.TalkingBSSID();
            a.bssid.standardsAllowedOnBSSID = standards(o);
            talkers.add(a);
            for (Station st : o.stations) {
                TrackedBSSIDTalker s = talker(o, st.mac, st.signal + RadioStandIn.wobble(n, 6, 2), manufacturer(st.mac),
                        airtime(o) * weight(st) / weight(o));
                s.sta = new TrackedBSSIDTalker.TalkingSTA();
                s.sta.standardsSeen = standards(o);
                s.sta.stringifiedBSSIDConnectedTo = o.bssid.toLowerCase(Locale.US);
                s.sta.stringifiedMaxPHYRate = rate(phy(o));
                s.sta.stringifiedRecentMaxPHYRate = rate(phy(o) / weight(st));
                talkers.add(s);
            }
        }
        Collections.sort(talkers, new Comparator<TrackedBSSIDTalker>() {
            @Override
            public int compare(TrackedBSSIDTalker a, TrackedBSSIDTalker b) {
                return b.averageUtilizationDecipercent - a.averageUtilizationDecipercent;
            }
        });
        TrackedBSSIDTopTalkers top = new TrackedBSSIDTopTalkers();
        top.talkers = talkers.subList(0, Math.min(TOP_TALKERS, talkers.size())).toArray(new TrackedBSSIDTalker[0]);
        top.other80211UtilizationPercent = other;
        top.noiseUtilizationPercent = noiseUtil;
        top.totalUtilizationPercent = clamp(util + noiseUtil);
        top.other80211UtilizationDeciercent = other * 10;
        top.noiseUtilizationDecipercent = noiseUtil * 10;
        top.totalUtilizationDeciercent = clamp(util + noiseUtil) * 10;
        return top;
    }

    private static TrackedBSSIDTalker talker(AccessPoint o, String mac, int rssi, String manufacturer, int deci) {
        TrackedBSSIDTalker t = new TrackedBSSIDTalker();
        t.ssid = o.ssid;
        t.hiddenSSID = o.hidden;
        t.stringifiedMAC = mac.toLowerCase(Locale.US);
        t.encryption = encryption(o);
        t.lastRSSI = rssi;
        t.manufacturerName = manufacturer;
        t.averageUtilizationDecipercent = deci;
        t.averageUtilizationPercent = deci / 10;
        t.isLegacy = legacy(o);
        return t;
    }

    // ---- the model ----

    /** The airtime (in 0.1 % of its primary channel) a BSS uses: its share of the channel's utilisation by weight. */
    static int airtime(AccessPoint ap) {
        RadioStandIn.Channel ch = RadioStandIn.channel(ap.primary);
        int weights = 0;
        for (AccessPoint o : RadioStandIn.accessPoints(ap.band)) {
            weights += o.primary == ap.primary ? weight(o) : 0;
        }
        return ch == null ? 0 : ch.utilisation * 10 * weight(ap) / weights;
    }

    private static int weight(AccessPoint ap) {
        int w = 1;
        for (Station st : ap.stations) {
            w += weight(st);
        }
        return w;
    }

    /** A weaker station talks at a slower rate, so the same traffic takes it 2 or 4 times the airtime. */
    private static int weight(Station st) {
        return st.signal >= -60 ? 1 : st.signal >= -70 ? 2 : 4;
    }

    /** The utilisation of a channel group: its busiest channel's. */
    private static int utilisation(int[] channels) {
        int util = 0;
        for (int c : channels) {
            util = Math.max(util, RadioStandIn.channel(c).utilisation);
        }
        return util;
    }

    private static int noiseUtilisation(int noise) {
        return clamp(2 * (noise + 95));
    }

    /** The best PHY rate of a BSS (two spatial streams, short guard interval) in Mbps. */
    private static double phy(AccessPoint ap) {
        if (ap.standards.contains("ac")) {
            return ap.bandwidth >= 160 ? 1733.3 : ap.bandwidth == 80 ? 866.7 : ap.bandwidth == 40 ? 400 : 173.3;
        }
        if (ap.standards.contains("n")) {
            return ap.bandwidth >= 40 ? 300 : 144.4;
        }
        return ap.standards.contains("g") || ap.standards.contains("a") ? 54 : 11;
    }

    private static String rate(double mbps) {
        return mbps == Math.floor(mbps) ? String.format(Locale.US, "%d Mbps", (long) mbps)
                : String.format(Locale.US, "%.1f Mbps", mbps);
    }

    private static boolean legacy(AccessPoint ap) {
        return !ap.standards.contains("n") && !ap.standards.contains("ac");
    }

    private static int stations(List<AccessPoint> aps) {
        int n = 0;
        for (AccessPoint ap : aps) {
            n += ap.stations.size();
        }
        return n;
    }

    /** Legacy (a/b/g only) BSSes and their stations. */
    private static int legacyDevices(List<AccessPoint> aps) {
        int n = 0;
        for (AccessPoint ap : aps) {
            n += legacy(ap) ? 1 + ap.stations.size() : 0;
        }
        return n;
    }

    private static int[] standards(AccessPoint ap) {
        List<String> names = Arrays.asList("", "a", "b", "g", "n", "ac");
        int[] out = new int[ap.standards.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = names.indexOf(ap.standards.get(i));
        }
        return out;
    }

    private static int encryption(AccessPoint ap) {
        switch (ap.encryption) {
            case "NONE":
                return Ieee80211CommonOuterClass.ENCRYPTION_NONE;
            case "WEP":
                return Ieee80211CommonOuterClass.ENCRYPTION_WEP;
            case "TKIP":
                return Ieee80211CommonOuterClass.ENCRYPTION_TKIP;
            default:
                return Ieee80211CommonOuterClass.ENCRYPTION_AESCCMP;
        }
    }

    private static int bandwidth(AccessPoint ap) {
        return ap.bandwidth == 160 ? Ieee80211CommonOuterClass.BANDWIDTH_160 : ap.bandwidth / 40;
    }

    /** The width index (0, 1, 2: 20, 40, 80 MHz) RadioStandIn's channel groups take. */
    private static int width(AccessPoint ap) {
        return Math.min(2, bandwidth(ap));
    }

    private static String manufacturer(String mac) {
        try {
            if (data == null) {
                data = new JSONObject(DeviceStandIn.readData("smartchannel.json"));
            }
            return data.getJSONObject("manufacturers").optString(mac.substring(0, 8).toUpperCase(Locale.US), "");
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/smartchannel.json", e);
        }
    }

    private static Boolean below(Integer value, Integer limit) {
        return value == null || limit == null ? null : value < limit;
    }

    private static Boolean above(Integer value, Integer limit) {
        return value == null || limit == null ? null : value > limit;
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

    // ---- the report ----

    /** What the device reports: the tracked BSS's results against the thresholds, the trend, locations, spectral. */
    private static final class Report {
        final Tracker t;
        final SCWizReportParameters p;
        final TrackedBSSIDResultReply r;
        final BSSTrendResult trend;

        Report(Tracker t, SCWizReportParameters p) {
            this.t = t;
            this.p = p;
            r = t.reply;
            trend = t.markedTrend != null && t.markedTrend.timeStamp.length > 0 ? t.markedTrend : t.trend;
        }

        /** The results as rows: name, value, threshold, verdict (pass or warn; empty when there is no threshold). */
        List<String[]> rows() {
            List<String[]> out = new ArrayList<>();
            BSSIDTrackingThresholds l = t.limits;
            TrackedBSSIDThresholdResults e = r.trackedBSSIDThresholdResults;
            TrackedBSSIDChannelMetrics m = r.trackedBSSIDChannelMetrics;
            TrackedBSSIDCoAdj c = r.trackedBSSIDCoAdj;
            if (e == null) {
                out.add(new String[] {"Status", "BSS not found", "", "warn"});
                return out;
            }
            out.add(row("RSSI (dBm)", r.trackedBSSIDSignal.rSSI, l.rssiThreshold, e.exceededRSSIThreshold));
            out.add(row("Noise (dBm)", m.noise, l.noiseThreshold, e.exceededNoiseThreshold));
            out.add(row("SNR (dB)", r.trackedBSSIDSignal.sNR, l.sNRThreshold, e.exceededSNRThreshold));
            out.add(row("Channel utilization (%)", m.averagedUtilizationPercent, l.averagedUtilizationPercentThreshold,
                    e.exceededAveragedUtilizationPercentThreshold));
            out.add(row("Co-channel APs", c.coChannelBSSIDcount, l.coChannelBSSIDCountThreshold, e.exceededCoChannelBSSIDCountThreshold));
            out.add(row("Co-channel stations", c.coChannelSTAcount, l.coChannelSTACountThreshold, e.exceededCoChannelSTACountThreshold));
            out.add(row("Co-channel a/b/g equipment", c.coChannelLegacyDevices, l.coChannelLegacyCombinedBSSIDSTACountThreshold,
                    e.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold));
            out.add(row("Adjacent-channel APs", c.adjChannelBSSIDcount, l.adjChannelBSSIDCountThreshold, e.exceededAdjChannelBSSIDCountThreshold));
            out.add(row("Adjacent-channel stations", c.adjChannelSTAcount, l.adjChannelSTACountThreshold, e.exceededAdjChannelSTACountThreshold));
            out.add(row("Adjacent-channel a/b/g equipment", c.adjChannelLegacyDevices, l.adjChannelLegacyCombinedBSSIDSTACountThreshold,
                    e.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold));
            out.add(new String[] {"Channel score", String.valueOf(m.channelScore), "", e.channelSettingNonOptimal ? "warn" : "pass"});
            out.add(new String[] {"Security", t.ap.security, "", e.bSSIDsecurityTypeNonOptimal == TrackedBSSIDThresholdResults.SECURE ? "pass" : "warn"});
            out.add(new String[] {"Max PHY rate", r.trackedBSSIDProperties.stringifyedMaxPHYRate, "", e.bSSIDLowMaxPHYRate ? "warn" : "pass"});
            return out;
        }

        private static String[] row(String name, Integer value, Integer limit, Boolean exceeded) {
            return new String[] {name, value == null ? "" : String.valueOf(value), limit == null ? "" : String.valueOf(limit),
                    exceeded == null ? "" : exceeded ? "warn" : "pass"};
        }

        private String optimal() {
            StringBuilder s = new StringBuilder();
            for (OptimalChannelEntry o : r.trackedBSSIDChannelMetrics == null ? new OptimalChannelEntry[0]
                    : r.trackedBSSIDChannelMetrics.optimalChannels) {
                s.append(s.length() > 0 ? " " : "").append(join(o.channels, "+"));
            }
            return s.toString();
        }

        private String name() {
            return t.ap == null ? mac(t.bssid) : t.ap.hidden ? "(hidden)" : t.ap.ssid;
        }

        String xml() {
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            x.append("<SmartChannelReport dateTime=\"").append(esc(p.xmlParams == null ? "" : p.xmlParams.dateTime))
                    .append("\" techID=\"").append(esc(p.commonParams == null ? "" : p.commonParams.techID)).append("\">\n");
            x.append(AssetInfo.xml(p.commonParams));
            x.append("  <AccessPoint ssid=\"").append(esc(name())).append("\" bssid=\"").append(esc(r.stringifiedBSSID)).append('"');
            if (t.ap != null) {
                x.append(" band=\"").append(t.ap.band == 0 ? "2.4 GHz" : "5 GHz").append("\" channels=\"")
                        .append(join(t.ap.channels, "+")).append("\" primary=\"").append(t.ap.primary).append("\" bandwidth=\"")
                        .append(t.ap.bandwidth).append("\" security=\"").append(esc(t.ap.security)).append('"');
            }
            x.append("/>\n  <Results>\n");
            for (String[] row : rows()) {
                x.append("    <Result name=\"").append(esc(row[0])).append("\" value=\"").append(esc(row[1]))
                        .append("\" threshold=\"").append(row[2]).append("\" verdict=\"").append(row[3]).append("\"/>\n");
            }
            x.append("  </Results>\n  <OptimalChannels>").append(optimal()).append("</OptimalChannels>\n");
            x.append("  <Trend samples=\"").append(trend.timeStamp.length).append("\">\n");
            for (SCWTaggedLocations.SCWLocation loc : tags()) {
                x.append("    <Location name=\"").append(esc(loc.name)).append("\" rssi=\"").append(loc.rssi).append("\" noise=\"")
                        .append(loc.noise).append("\" snr=\"").append(loc.snr).append("\" utilization=\"")
                        .append(loc.utilizationPercent).append("\" timestamp=\"").append(loc.timestamp).append("\"/>\n");
            }
            x.append("  </Trend>\n");
            SpectralCapture s = t.markedSpectral;
            if (s != null) {
                x.append("  <Spectral channels=\"").append(join(s.chanInfo.channels, "+")).append("\" markerFreq=\"")
                        .append(s.markerFreq).append("\" dfs=\"").append(s.chanInfo.dfs).append("\" maxPower=\"")
                        .append(s.chanInfo.maxPower).append("\"/>\n");
            }
            return x.append("</SmartChannelReport>\n").toString();
        }

        String json() {
            try {
                JSONObject o = new JSONObject().put("type", "smartChannelWizard");
                o.put("dateTime", p.commonParams == null ? JSONObject.NULL : p.commonParams.date);
                o.put("ssid", name());
                o.put("bssid", r.stringifiedBSSID);
                JSONArray results = new JSONArray();
                for (String[] row : rows()) {
                    results.put(new JSONObject().put("name", row[0]).put("value", row[1]).put("threshold", row[2]).put("verdict", row[3]));
                }
                o.put("results", results);
                o.put("optimalChannels", optimal());
                JSONArray locs = new JSONArray();
                for (SCWTaggedLocations.SCWLocation loc : tags()) {
                    locs.put(new JSONObject().put("name", loc.name).put("rssi", loc.rssi).put("noise", loc.noise)
                            .put("snr", loc.snr).put("utilization", loc.utilizationPercent).put("timestamp", loc.timestamp));
                }
                o.put("trendSamples", trend.timeStamp.length);
                o.put("locations", locs);
                if (t.markedSpectral != null) {
                    o.put("spectral", new JSONObject().put("channels", join(t.markedSpectral.chanInfo.channels, "+"))
                            .put("markerFreq", t.markedSpectral.markerFreq));
                }
                return AssetInfo.json(p.commonParams, o);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        List<String> lines() {
            List<String> out = new ArrayList<>();
            SCWizReportParameters q = p;
            out.add("Smart Channel Wizard Report" + (q.pdfParams == null || q.pdfParams.textCustomerLogo == null
                    || q.pdfParams.textCustomerLogo.isEmpty() ? "" : " - " + q.pdfParams.textCustomerLogo));
            if (q.pdfParams != null) {
                if (q.pdfParams.rightHeaderInfo != null) {
                    out.addAll(Arrays.asList(q.pdfParams.rightHeaderInfo.split("\n")));
                }
                out.add("Date: " + q.pdfParams.dateTime);
            }
            out.add("Access point: " + name() + " (" + r.stringifiedBSSID + ")");
            if (t.ap != null) {
                out.add("Band " + (t.ap.band == 0 ? "2.4 GHz" : "5 GHz") + ", channel " + join(t.ap.channels, "+") + ", "
                        + t.ap.bandwidth + " MHz, " + t.ap.security);
            }
            out.add("");
            for (String[] row : rows()) {
                out.add(row[0] + ": " + row[1] + (row[2].isEmpty() ? "" : " (threshold " + row[2] + ")")
                        + (row[3].isEmpty() ? "" : " - " + row[3]));
            }
            out.add("Optimal channels: " + optimal());
            for (SCWTaggedLocations.SCWLocation loc : tags()) {
                out.add("Location " + loc.name + ": RSSI " + loc.rssi + " dBm, noise " + loc.noise + " dBm, SNR " + loc.snr
                        + " dB, utilization " + loc.utilizationPercent + "%");
            }
            if (t.markedSpectral != null) {
                out.add("Spectral capture: channels " + join(t.markedSpectral.chanInfo.channels, "+") + ", marker at "
                        + t.markedSpectral.markerFreq + " MHz");
            }
            if (q.pdfParams != null && q.pdfParams.comments != null && !q.pdfParams.comments.isEmpty()) {
                out.add("Comments: " + q.pdfParams.comments);
            }
            return out;
        }

        private SCWTaggedLocations.SCWLocation[] tags() {
            return trend.tags == null ? new SCWTaggedLocations.SCWLocation[0] : trend.tags.locationTags;
        }

        /** A plain one-page PDF 1.4 document of the lines, in Helvetica. */
        static byte[] pdf(List<String> lines) {
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 50 750 Td\n");
            for (String line : lines) {
                text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            text.append("ET\n");
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                    "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "endstream"};
            StringBuilder out = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format(Locale.US, "%010d 00000 n \n", out.toString().getBytes(StandardCharsets.ISO_8859_1).length));
                out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = out.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
            return out.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        private static String esc(String s) {
            return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    // ---- helpers ----

    private static <T extends MessageNano> T parse(T msg, byte[] bytes) {
        try {
            return MessageNano.mergeFrom(msg, bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String mac(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b == null ? new byte[0] : b) {
            s.append(s.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02x", x & 0xff));
        }
        return s.toString();
    }

    private static String join(int[] values, String sep) {
        StringBuilder s = new StringBuilder();
        for (int v : values) {
            s.append(s.length() > 0 ? sep : "").append(v);
        }
        return s.toString();
    }

    private static int clamp(int percent) {
        return Math.max(0, Math.min(100, percent));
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
}

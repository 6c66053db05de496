/*
 * Stand-in for the two-ended site assessment the WFEDs run between them: the assessment set up on the station,
 * its runs at each location (first, next, rerun, stop) with their state and results, best channels, thru-AP
 * recommendations and the XML, PDF and JSON reports. Every figure is computed from the profile's settings, the
 * site (stubs/data/siteassessment.json: locations, path loss, radios, the customer's networks) and the radio
 * environment of RadioStandIn (stubs/data/radio.json).
 */
package com.torlanix.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass.FlowResults;
import com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass.LayerTwoResults;
import com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass.PhysicalLayerResults;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass.GetRecsForSAConfig;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass.SARecs;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.ChScore;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.ChannelScoreResl;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.SAChannelScoreArg;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass.SAChannelScoreResl;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SATestProfile;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SAThreshold;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentActionOuterClass.SiteAssessmentAction;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentCloseoutExtensionOuterClass.SiteAssessmentCloseoutExtension;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReplyOuterClass.SiteAssessmentReply;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentPdfReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentReport;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass.SiteAssessmentXmlReportParameters;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentResults;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.BSSSAViewSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import static com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass.LayerTwoResults.TxRetriesHistogram;
import static com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass.PhysicalLayerResults.PhyRateHistogram;
import static com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass.PhysicalLayerResults.dBmPerAntenna;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults.BakedResults;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults.ProfileRecommendations;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults.ProfileStatus;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState.ProfileState.PartialStatsUpdate;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState.ProfileState;
import static com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass.SiteAssessmentState.ThruAPState;

final class SiteAssessmentStandIn {
    // SiteAssessmentState.state, ProfileState.state, ThruAPState.status, exec status and traffic directions
    private static final int CONFIGURING = 1, COMMUNICATING = 2, RUNNING = 3, DONE = 4, FAILED = 5;
    private static final int P_IDLE = 0, P_RUNNING = 1, P_DONE = 2, P_FAILED = 3;
    private static final int ASSOCIATING = 32, AUTHENTICATING = 64, SEARCHING_FOR_ETH = 128, FOUND_DEVICE = 256,
            SUCCESS = 512, FAILED_ASSOCIATING = 1024, FAILED_AUTHENTICATING = 1025, FAILED_SEARCHING = 1026;
    private static final int EXEC_RUNNING = 1, EXEC_COMPLETE = 2, EXEC_NO_CONNECTION = 1027, EXEC_STOPPED = 1031;
    private static final int STA_TO_AP = 0, AP_TO_STA = 1, BIDIRECTIONAL = 2, ETH_TO_STA = 3, STA_TO_ETH = 4;
    private static final int FAIL = 0, MARGINAL = 1, PASS = 2;
    // ProfileRecommendations reasons, as RecommendationsDialog reads them
    private static final int R_LOW_RSSI = 0, R_NOISE = 1, R_LOW_THROUGHPUT = 4, R_OVERLAP_40 = 5, R_CO_CHANNEL = 6,
            R_RETRANSMITS = 7, R_THEORETICAL_PHY = 8, R_UTILIZATION = 10, R_LEGACY_AP = 11;

    private static JSONObject site;
    private static Session session;

    /** The assessment the station holds: its configuration, the AP device and the results of each location. */
    private static final class Session {
        String stationId;
        String apId;
        SetSiteAssessmentArgs args;
        final List<SiteAssessmentResults> locations = new ArrayList<>();
        Run run;
    }

    private SiteAssessmentStandIn() {
    }

    /** A new app process: no assessment on the station, and the app's results view settings start again. */
    static void reset() {
        if (session != null && session.run != null) {
            session.run.cancelled = true;
        }
        session = null;
        site = null;
        ReflectionHelpers.setStaticField(BSSSAViewSettings.class, "mSingleton", null);
    }

    private static JSONObject site() {
        if (site == null) {
            try {
                site = new JSONObject(DeviceStandIn.readData("siteassessment.json"));
            } catch (JSONException e) {
                throw new IllegalStateException("stubs/data/siteassessment.json", e);
            }
        }
        return site;
    }

    private static JSONObject radio() {
        return site().optJSONObject("radio");
    }

    // ---- what the app asks of the station ----

    /** Takes the configuration; the AP device must be a connected, registered WFED unless the test is thru-AP. */
    static void setup(String id, byte[] bytes) {
        SetSiteAssessmentArgs args;
        try {
            args = SetSiteAssessmentArgs.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            failed(id);
            return;
        }
        DeviceStandIn.Device station = connected(id);
        DeviceStandIn.Device ap = args.thruCustomerAP == null ? byUuid(args.ap) : null;
        if (station == null || args.profiles.length == 0 || (args.thruCustomerAP == null && (ap == null || ap == station))) {
            failed(id);
            return;
        }
        if (session != null && session.run != null) {
            session.run.cancelled = true;
        }
        session = new Session();
        session.stationId = id;
        session.apId = ap == null ? null : ap.id();
        session.args = args;
        DeviceStandIn.get().setTest(id, FullDeviceInfo.SITE_ASSESSMENT);
        if (ap != null) {
            DeviceStandIn.get().setTest(ap.id(), FullDeviceInfo.SITE_ASSESSMENT);
        }
    }

    /** RUN starts the first location, CONTINUE the next, RERUN repeats the last, STOP ends the one running. */
    static void runLocation(String id, byte[] bytes) {
        SiteAssessmentAction action;
        try {
            action = SiteAssessmentAction.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            failed(id);
            return;
        }
        Session s = session;
        if (s == null || !s.stationId.equals(id) || connected(id) == null) {
            failed(id);
            return;
        }
        int act = action.action == null ? SiteAssessmentAction.SAA_RUN : action.action;
        boolean busy = s.run != null && !s.run.finished;
        if (act == SiteAssessmentAction.SAA_STOP) {
            if (busy) {
                s.run.stopped = true;
            }
            reply(id, busy, s.locations.size() - 1);
            return;
        }
        if (busy || (act == SiteAssessmentAction.SAA_RERUN && s.locations.isEmpty())) {
            reply(id, false, s.locations.size() - 1);
            return;
        }
        if (act == SiteAssessmentAction.SAA_RUN) {
            s.locations.clear();
        } else if (act == SiteAssessmentAction.SAA_RERUN) {
            s.locations.remove(s.locations.size() - 1);
        }
        DeviceStandIn.get().setTest(id, FullDeviceInfo.SITE_ASSESSMENT);
        SiteAssessmentResults loc = new SiteAssessmentResults();
        loc.apLocationName = action.apLocationName == null ? "" : action.apLocationName;
        loc.stationLocationName = action.stationLocationName == null ? "" : action.stationLocationName;
        loc.uuid = s.args.uuid == null ? new byte[0] : s.args.uuid;
        loc.state = state(s.args, s.locations.size() + 1);
        s.locations.add(loc);
        reply(id, true, s.locations.size() - 1);
        s.run = new Run(s, loc);
        s.run.schedule();
    }

    static byte[] state() {
        Session s = session;
        if (s == null || s.locations.isEmpty()) {
            return null;
        }
        return MessageNano.toByteArray(s.locations.get(s.locations.size() - 1).state);
    }

    static byte[] results() {
        Session s = session;
        return s == null ? null : MessageNano.toByteArray(closeout(s));
    }

    private static SiteAssessmentCloseout closeout(Session s) {
        SiteAssessmentCloseout c = new SiteAssessmentCloseout();
        c.args = s.args;
        c.results = s.locations.toArray(new SiteAssessmentResults[0]);
        boolean idle = s.run == null || s.run.finished;
        int overall = PASS;
        for (SiteAssessmentResults loc : s.locations) {
            if (loc.profileStatus != null) {
                overall = Math.min(overall, loc.profileStatus);
            }
        }
        c.overallStatus = overall;
        c.setExtension(SiteAssessmentCloseoutExtension.rerunApplicable, idle && !s.locations.isEmpty());
        c.setExtension(SiteAssessmentCloseoutExtension.runNextApplicable, idle);
        c.setExtension(SiteAssessmentCloseoutExtension.finishApplicable, idle && !s.locations.isEmpty());
        return c;
    }

    private static SiteAssessmentState state(SetSiteAssessmentArgs args, int locationNumber) {
        SiteAssessmentState st = new SiteAssessmentState();
        st.state = CONFIGURING;
        st.locationNumber = locationNumber;
        st.profileStates = new ProfileState[args.profiles.length];
        for (int i = 0; i < args.profiles.length; i++) {
            st.profileStates[i] = new ProfileState();
            st.profileStates[i].state = P_IDLE;
            st.profileStates[i].uuid = nz(args.profiles[i].uuid);
            st.profileStates[i].execStatus = 0;
        }
        if (args.thruCustomerAP != null) {
            List<ThruAPState> bands = new ArrayList<>();
            for (int band = 0; band <= 1; band++) {
                for (SATestProfile p : args.profiles) {
                    if (p.band != null && p.band == band) {
                        ThruAPState t = new ThruAPState();
                        t.band = band;
                        t.status = 0;
                        bands.add(t);
                        break;
                    }
                }
            }
            st.thruAP = bands.toArray(new ThruAPState[0]);
        }
        return st;
    }

    // ---- a run at one location: configure, (join the customer's AP,) communicate, each profile, done ----

    private static final class Run implements Runnable {
        final Session s;
        final SiteAssessmentResults loc;
        final List<Integer> steps = new ArrayList<>();
        int step;
        boolean cancelled;
        boolean stopped;
        boolean finished;

        Run(Session s, SiteAssessmentResults loc) {
            this.s = s;
            this.loc = loc;
            steps.add(CONFIGURING);
            if (s.args.thruCustomerAP != null) {
                for (int status : new int[]{ASSOCIATING, AUTHENTICATING, SEARCHING_FOR_ETH, FOUND_DEVICE, SUCCESS}) {
                    steps.add(-status);
                }
            }
            steps.add(COMMUNICATING);
            for (int i = 0; i < s.args.profiles.length; i++) {
                steps.add(100 + i);
            }
            steps.add(DONE);
        }

        void schedule() {
            new Handler(Looper.getMainLooper()).postDelayed(this, site().optJSONObject("timing").optLong("stepMs", 60));
        }

        @Override
        public void run() {
            if (cancelled || finished) {
                return;
            }
            DeviceStandIn.Device station = DeviceStandIn.get().find(s.stationId);
            if (station == null || !station.connected || station.test != FullDeviceInfo.SITE_ASSESSMENT) {
                // released by the app (it left the test) or gone: the station stops where it is
                stopped = true;
            }
            int what = stopped ? DONE : steps.get(step++);
            if (what < 0) {
                thruAp(-what);
            } else if (what >= 100) {
                profile(what - 100);
            } else if (what == DONE) {
                done();
            } else if (what == COMMUNICATING && s.apId != null && connected(s.apId) == null) {
                // the AP device went away: nothing to talk to
                loc.state.state = FAILED;
                endProfiles(P_FAILED, EXEC_NO_CONNECTION);
                finish();
                NativeCallbacks.fire("testFailed", s.stationId, FullDeviceInfo.SITE_ASSESSMENT);
            } else {
                loc.state.state = what;
                if (what == COMMUNICATING) {
                    loc.state.profileStates[0].state = P_RUNNING;
                    loc.state.profileStates[0].execStatus = EXEC_RUNNING;
                }
            }
            if (!finished) {
                tell();
                schedule();
            }
        }

        /** Joining the customer's AP on each band the profiles use, a stage a step. */
        private void thruAp(int stage) {
            boolean failed = false;
            for (ThruAPState t : loc.state.thruAP) {
                t.status = joinStage(t.band == 1 ? s.args.thruCustomerAP.aBandAP : s.args.thruCustomerAP.bBandAP, stage);
                failed |= t.status >= FAILED_ASSOCIATING;
            }
            if (failed) {
                loc.state.state = FAILED;
                loc.locationState = FAILED;
                loc.profileStatus = FAIL;
                endProfiles(P_FAILED, EXEC_NO_CONNECTION);
                finish();
            }
        }

        private void profile(int index) {
            loc.state.state = RUNNING;
            ProfileState ps = loc.state.profileStates[index];
            TestProfileResults r = Link.measure(s, loc, s.args.profiles[index]);
            ps.state = P_DONE;
            ps.execStatus = EXEC_COMPLETE;
            PartialStatsUpdate partial = new PartialStatsUpdate();
            partial.bitrate = r.traffic[0].overallThroughput;
            partial.direction = r.traffic[0].direction;
            ps.partial = new PartialStatsUpdate[]{partial};
            loc.results = Arrays.copyOf(loc.results, loc.results.length + 1);
            loc.results[loc.results.length - 1] = r;
            if (index + 1 < loc.state.profileStates.length) {
                loc.state.profileStates[index + 1].state = P_RUNNING;
                loc.state.profileStates[index + 1].execStatus = EXEC_RUNNING;
            }
        }

        private void done() {
            if (stopped) {
                endProfiles(P_DONE, EXEC_STOPPED);
            }
            loc.state.state = DONE;
            int worst = PASS;
            TreeSet<Integer> reasons = new TreeSet<>();
            for (TestProfileResults r : loc.results) {
                worst = Math.min(worst, r.status.all);
                for (ProfileRecommendations pr : r.profileRecommendations) {
                    for (int reason : pr.profileReasons) {
                        reasons.add(reason);
                    }
                }
            }
            loc.profileStatus = worst;
            loc.locationRecommendations = toInts(reasons);
            loc.locationState = DONE;
            Place ap = Place.of(loc.apLocationName);
            Place sta = Place.of(loc.stationLocationName);
            loc.apsView = s.apId == null ? null : heardAt(ap);
            loc.stasView = heardAt(sta);
            finish();
        }

        private void endProfiles(int state, int exec) {
            for (ProfileState ps : loc.state.profileStates) {
                if (ps.state != P_DONE) {
                    ps.state = state;
                    ps.execStatus = exec;
                }
            }
        }

        private void finish() {
            finished = true;
            tell();
        }

        private void tell() {
            NativeCallbacks.fire("siteAssessmentStateReady", s.stationId, MessageNano.toByteArray(loc.state));
            NativeCallbacks.fire("siteAssessmentResultsReady", s.stationId, NativeCallbacks.now());
        }
    }

    /**
     * How far the station gets joining the customer's AP by a stage: the AP must be on the air (radio environment);
     * a hidden one must be named as the site names it; it must take the passphrase the site knows for it (an open
     * one takes none); and a device must answer behind it on Ethernet.
     */
    private static int joinStage(ThruCustomerAPConfig conf, int stage) {
        RadioStandIn.AccessPoint ap = conf == null ? null : RadioStandIn.accessPoint(conf.bssid);
        JSONObject network = ap == null ? null : customerNetwork(ap.bssid);
        String name = network == null ? ap == null ? null : ap.ssid : network.optString("ssid");
        if (ap == null || (ap.hidden && (name == null || !name.equals(conf.ssid)))) {
            return FAILED_ASSOCIATING;
        }
        if (stage < AUTHENTICATING) {
            return stage;
        }
        String expected = network == null || network.isNull("passphrase") ? null : network.optString("passphrase");
        if (network == null || (expected != null && !expected.equals(conf.passphrase))) {
            return FAILED_AUTHENTICATING;
        }
        if (stage >= FOUND_DEVICE && !network.optBoolean("ethernetDevice")) {
            return FAILED_SEARCHING;
        }
        return stage;
    }

    private static JSONObject customerNetwork(String bssid) {
        JSONArray list = site().optJSONArray("customerNetworks");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString("bssid").equalsIgnoreCase(bssid)) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    // ---- the link between the AP and the station at their locations ----

    private static final class Link {
        /** One profile measured between the AP's and the station's locations. */
        static TestProfileResults measure(Session s, SiteAssessmentResults loc, SATestProfile profile) {
            TestProfileResults r = new TestProfileResults();
            r.profileUUID = nz(profile.uuid);
            r.config = profile;
            r.execStatus = EXEC_COMPLETE;
            int band = profile.band == null ? 1 : profile.band;
            int[] channels = channels(profile);
            Place ap = Place.of(loc.apLocationName);
            Place sta = Place.of(loc.stationLocationName);
            ThruCustomerAPConfig cust = profile.customerapconf;
            RadioStandIn.AccessPoint customer = cust == null ? null : RadioStandIn.accessPoint(cust.bssid);

            // the two radios: standard, width, streams and power; the link runs at what both can do
            int apStd = profile.apconf != null ? nz(profile.apconf.standard) : cust != null ? nz(cust.standard) : 5;
            int staStd = profile.staconf == null ? 5 : nz(profile.staconf.standard);
            int apBw = profile.apconf != null ? nz(profile.apconf.maxBw) : cust != null ? nz(cust.maxBw) : 0;
            int staBw = profile.staconf == null ? 2 : nz(profile.staconf.bandwidth);
            int apNss = Math.max(1, profile.apconf != null ? nz(profile.apconf.numTXSpatialStreams)
                    : cust != null ? nz(cust.numberOfStreams) : 1);
            int staNss = Math.max(1, profile.staconf == null ? 1 : nz(profile.staconf.numTXSpatialStreams));
            int std = Math.min(apStd, staStd);
            int bw = Math.min(Math.min(apBw, staBw), Math.min(widthOf(channels), band == 0 ? 1 : 2));
            int nss = Math.min(apNss, staNss);
            if (std <= 3) {
                bw = 0;
                nss = 1;
            }
            int maxMcs = maxMcs(std, band);
            r.maxConfiguredLinkRate = rate100k(std, bw, nss, maxMcs);
            r.maxStationRate = rate100k(staStd, Math.min(staBw, band == 0 ? 1 : 2), staNss, maxMcs(staStd, band));

            double apTx = power(profile.apconf == null ? 3 : nz(profile.apconf.txPwr)) + gain(apNss);
            double staTx = power(profile.staconf == null ? 3 : nz(profile.staconf.txPwr)) + gain(staNss);
            // the customer's AP is heard where the station stands as the radio environment has it; the test AP
            // across the path between the two locations
            double down = customer != null ? customer.signal + sta.offsetDb : apTx - ap.pathLoss(sta, band);
            double up = down - apTx + staTx;
            Occupancy apOcc = Occupancy.at(ap, band, channels, customer);
            Occupancy staOcc = Occupancy.at(sta, band, channels, customer);
            r.apbaked = apOcc.baked();
            r.stabaked = staOcc.baked();
            r.apSpectral = spectral(ap, band);
            r.staSpectral = spectral(sta, band);

            int direction = BIDIRECTIONAL;
            int type = 1;
            Integer target = null;
            if (profile.dataTestConfig.length > 0) {
                direction = profile.dataTestConfig[0].direction == null ? BIDIRECTIONAL : profile.dataTestConfig[0].direction;
                type = nz(profile.dataTestConfig[0].type);
                target = profile.dataTestConfig[0].targetRate;
            }
            boolean thru = s.args.thruCustomerAP != null;
            List<TrafficResults> traffic = new ArrayList<>();
            if (direction != STA_TO_AP && direction != STA_TO_ETH) {
                traffic.add(flow(thru ? ETH_TO_STA : AP_TO_STA, down, up - down, staOcc, apOcc, std, bw, nss, maxMcs,
                        type, target, profile, r.maxConfiguredLinkRate));
            }
            if (direction != AP_TO_STA && direction != ETH_TO_STA) {
                traffic.add(flow(thru ? STA_TO_ETH : STA_TO_AP, up, down - up, apOcc, staOcc, std, bw, nss, maxMcs,
                        type, target, profile, r.maxConfiguredLinkRate));
            }
            r.traffic = traffic.toArray(new TrafficResults[0]);
            judge(r, profile, apOcc, staOcc, band, bw);
            return r;
        }

        /**
         * One direction of traffic, sample by sample: the signal (with fading), the MCS its SNR allows, the retries
         * that margin and the neighbours cause, the airtime the neighbours leave and the payload that gets through.
         */
        private static TrafficResults flow(int direction, double rssi, double reverseDb, Occupancy rx, Occupancy tx,
                                           int std, int bw, int nss, int maxMcs, int type, Integer target,
                                           SATestProfile profile, int maxConfigured) {
            JSONObject traffic = site().optJSONObject("traffic");
            int n = traffic.optInt("samples", 10);
            long sampleMs = traffic.optLong("sampleMs", 1000);
            int payload = traffic.optInt("payloadBytes", 1470);
            double efficiency = traffic.optJSONObject("macEfficiency").optDouble(String.valueOf(type == 0 ? 0 : 1), 0.6);
            double fading = radio().optDouble("fadingDb", 0);
            double airtime = Math.max(0.05, 1 - rx.othersUtil / 100.0);
            boolean thru = direction == ETH_TO_STA || direction == STA_TO_ETH;
            boolean stationReceives = direction == AP_TO_STA || direction == ETH_TO_STA;
            long start = NativeCallbacks.now();

            long[] ts = new long[n];
            long[] bitrate = new long[n];
            long[] pkts = new long[n];
            long[] lost = new long[n];
            long[] bytes = new long[n];
            int[] phy = new int[n];
            int[] retry = new int[n];
            int[] util = new int[n];
            int[] level = new int[n];
            int[] back = new int[n];
            long totalPkts = 0;
            double failures = 0;
            int[] retryBuckets = new int[7];
            for (int i = 0; i < n; i++) {
                double sample = rssi + fading * Math.sin(2 * Math.PI * (i + (stationReceives ? 0 : 0.5)) / n);
                double snr = sample - rx.noiseDbm;
                int mcs = mcsFor(snr, bw, maxMcs);
                double margin = mcs < 0 ? 0 : snr - minSnr(mcs, bw);
                // rate adaptation keeps the frame error rate near 12% at the MCS's edge, less with margin to spare
                double per = mcs < 0 ? 1 : Math.min(0.9, 0.12 * Math.exp(-margin / 2));
                double retryPct = Math.min(100, per * 100 + traffic.optDouble("contentionRetryPercentPerBss", 2) * rx.coChannel);
                int rate = mcs < 0 ? 0 : rate100k(std, bw, nss, mcs);
                double capacity = rate / 10.0 * efficiency * airtime * (1 - per);
                double mbps = thru ? Math.min(capacity, traffic.optDouble("ethernetMbps", 1000) * efficiency) : capacity;
                if (target != null && target > 0) {
                    mbps = Math.min(mbps, target / 1000.0);
                }
                ts[i] = start + i * sampleMs;
                bitrate[i] = Math.round(mbps * 1_000_000);
                pkts[i] = Math.round(mbps * 1_000_000 / 8 / payload * sampleMs / 1000.0);
                lost[i] = Math.round(pkts[i] * Math.pow(per, 7));
                bytes[i] = pkts[i] * payload;
                phy[i] = rate;
                retry[i] = (int) Math.round(retryPct * 1000);
                util[i] = (int) Math.round(Math.min(100, rx.othersUtil + rx.noiseUtil
                        + (capacity <= 0 ? 0 : airtime * 100 * mbps / capacity)));
                level[i] = (int) Math.round(sample);
                back[i] = (int) Math.round(sample + reverseDb);
                totalPkts += pkts[i];
                double p = retryPct / 100;
                for (int k = 0; k < 6; k++) {
                    retryBuckets[k] += (int) Math.round(pkts[i] * (1 - p) * Math.pow(p, k));
                }
                retryBuckets[6] += (int) Math.round(pkts[i] * Math.pow(p, 6));
                failures += pkts[i] * Math.pow(p, 7);
            }

            TrafficResults t = new TrafficResults();
            t.direction = direction;
            t.flowStatus = 0;
            long payloadBps = sum(bitrate) / n;
            int linkAvg = (int) Math.round(avg(phy));
            t.actualPayloadRate = (int) payloadBps;
            t.maxPayloadRate = (int) Math.round(maxConfigured / 10.0 * efficiency * 1_000_000);
            t.actualLinkRate = linkAvg;
            t.maxLinkRate = max(phy);
            t.overallThroughput = (int) (payloadBps / 1000);
            // of the configured link rate, what the signal took (a lower rate) and what the air and protocol took
            t.impactFromEnvironment = Math.max(0, (maxConfigured - linkAvg) * 100);
            t.impactFromOccupancyandOverhead = Math.max(0, linkAvg * 100 - (int) (payloadBps / 1000));
            int threshold = profile.throughputThreshold == null ? 0 : nz(profile.throughputThreshold.max);
            t.trueMargin = (int) (payloadBps / 1000) - threshold;
            t.broadbandServiceMargin = (int) (payloadBps / 1000) - nz(profile.serviceLevel);
            // a flow held at its target rate only shows a floor of what the link could carry
            t.trueCeiling = target == null || target <= 0 || payloadBps < target * 1000L;

            FlowResults sent = flowResults(ts, bitrate, pkts, bytes, lost, n * sampleMs, false);
            FlowResults received = flowResults(ts, bitrate, pkts, bytes, lost, n * sampleMs, true);
            t.stadata = new FlowResults[]{stationReceives ? received : sent};
            t.apdata = new FlowResults[]{stationReceives ? sent : received};

            // the receiver measures this direction's signal; the sender hears the answers on the reverse path
            PhyRateHistogram histogram = new PhyRateHistogram();
            TreeSet<Integer> rates = new TreeSet<>();
            for (int rate : phy) {
                rates.add(rate);
            }
            histogram.phyRates = new int[rates.size()];
            histogram.packets = new int[rates.size()];
            int k = 0;
            for (int rate : rates) {
                histogram.phyRates[k] = Math.round(rate / 10f);
                for (int i = 0; i < n; i++) {
                    histogram.packets[k] += phy[i] == rate ? (int) pkts[i] : 0;
                }
                k++;
            }
            PhysicalLayerResults receiverL1 = layerOne(ts, level, rx.noiseDbm, nss, phy, histogram);
            PhysicalLayerResults senderL1 = layerOne(ts, back, tx.noiseDbm, nss, phy, histogram);
            LayerTwoResults senderL2 = layerTwo(ts, n * sampleMs, retry, util, tx, retryBuckets, totalPkts,
                    (int) Math.round(failures));
            LayerTwoResults receiverL2 = layerTwo(ts, n * sampleMs, new int[n], util, rx, new int[7], 0, 0);
            t.apl1 = stationReceives ? senderL1 : receiverL1;
            t.stal1 = stationReceives ? receiverL1 : senderL1;
            t.apl2 = stationReceives ? senderL2 : receiverL2;
            t.stal2 = stationReceives ? receiverL2 : senderL2;
            return t;
        }

        /** Status, per-figure verdicts and recommendations of one profile against its thresholds. */
        private static void judge(TestProfileResults r, SATestProfile p, Occupancy ap, Occupancy sta, int band, int bw) {
            int minRssi = 0;
            int maxNoise = -200;
            int worstRetry = 0;
            int failures = 0;
            int margin = Integer.MAX_VALUE;
            for (TrafficResults t : r.traffic) {
                minRssi = Math.min(minRssi, Math.min(t.apl1.minRssi, t.stal1.minRssi));
                maxNoise = Math.max(maxNoise, Math.max(t.apl1.maxNoise, t.stal1.maxNoise));
                worstRetry = Math.max(worstRetry, Math.max(t.apl2.totalRetryPercent, t.stal2.totalRetryPercent));
                failures = Math.max(failures, Math.max(t.apl2.totalTxFailures, t.stal2.totalTxFailures));
                margin = Math.min(margin, t.trueMargin);
            }
            int co = Math.max(ap.coChannel, sta.coChannel);
            int adjacent = Math.max(ap.adjacent, sta.adjacent);
            ProfileStatus st = new ProfileStatus();
            st.rssi = limit(p.rssiThreshold) != null && minRssi < limit(p.rssiThreshold) ? MARGINAL : PASS;
            st.noise = limit(p.noiseThreshold) != null && maxNoise > limit(p.noiseThreshold) ? MARGINAL : PASS;
            st.throughput = margin < 0 ? FAIL : PASS;
            st.txfailures = limit(p.txFailuresThreshold) != null && failures > limit(p.txFailuresThreshold) ? MARGINAL : PASS;
            boolean retries = limit(p.retryThreshold) != null && worstRetry > limit(p.retryThreshold) * 1000;
            boolean crowded = limit(p.onChannelThreshold) != null && co > limit(p.onChannelThreshold);
            boolean overlapped = limit(p.overlappingThreshold) != null && adjacent > limit(p.overlappingThreshold);
            TreeSet<Integer> reasons = new TreeSet<>();
            if (st.rssi != PASS) reasons.add(R_LOW_RSSI);
            if (st.noise != PASS) reasons.add(R_NOISE);
            if (st.throughput != PASS) reasons.add(R_LOW_THROUGHPUT);
            if (band == 0 && bw >= 1 && adjacent > 0) reasons.add(R_OVERLAP_40);
            if (crowded) reasons.add(R_CO_CHANNEL);
            if (retries) reasons.add(R_RETRANSMITS);
            if (limit(p.phyRateThreshold) != null && r.maxConfiguredLinkRate / 10 < limit(p.phyRateThreshold)) {
                reasons.add(R_THEORETICAL_PHY);
            }
            if (Math.max(ap.othersUtil, sta.othersUtil) > 50) reasons.add(R_UTILIZATION);
            if (ap.legacyNeighbour || sta.legacyNeighbour) reasons.add(R_LEGACY_AP);
            st.all = st.throughput == FAIL ? FAIL
                    : st.rssi != PASS || st.noise != PASS || st.txfailures != PASS || retries || crowded || overlapped
                    ? MARGINAL : PASS;
            r.status = st;
            if (!reasons.isEmpty()) {
                ProfileRecommendations pr = new ProfileRecommendations();
                pr.recommendation = reasons.first();
                pr.profileReasons = toInts(reasons);
                r.profileRecommendations = new ProfileRecommendations[]{pr};
            }
        }

        private static Integer limit(SAThreshold t) {
            return t == null ? null : t.max;
        }

        private static FlowResults flowResults(long[] ts, long[] bitrate, long[] pkts, long[] bytes, long[] lost,
                                               long duration, boolean receiver) {
            int n = ts.length;
            long[] got = new long[n];
            for (int i = 0; i < n; i++) {
                got[i] = pkts[i] - lost[i];
            }
            FlowResults f = new FlowResults();
            f.actualDuration = duration;
            f.failed = false;
            f.timestamp = ts;
            f.pktsTx = pkts;
            f.pktsRx = receiver ? got : new long[n];
            f.pktsLost = receiver ? lost : new long[n];
            f.bytesTx = bytes;
            f.bytesRx = receiver ? bytes : new long[n];
            f.bitrateTx = bitrate;
            f.bitrateRx = receiver ? bitrate : new long[n];
            f.totalPktsTx = sum(pkts);
            f.totalPktsRx = receiver ? sum(got) : 0L;
            f.totalPktsLost = receiver ? sum(lost) : 0L;
            f.totalBytesTx = sum(bytes);
            f.totalBytesRx = receiver ? sum(bytes) : 0L;
            f.totalBitrateTx = f.totalBytesTx * 8000 / Math.max(1, duration);
            f.totalBitrateRx = f.totalBytesRx * 8000 / Math.max(1, duration);
            f.pktsLostPercent = receiver ? (int) (sum(lost) * 100 / Math.max(1, sum(pkts))) : 0;
            return f;
        }

        private static PhysicalLayerResults layerOne(long[] ts, int[] level, double noise, int nss, int[] phy,
                                                     PhyRateHistogram histogram) {
            PhysicalLayerResults l1 = new PhysicalLayerResults();
            l1.timestamp = ts;
            l1.rssi = new dBmPerAntenna[level.length];
            for (int i = 0; i < level.length; i++) {
                l1.rssi[i] = new dBmPerAntenna();
                l1.rssi[i].dbm = new int[nss];
                for (int a = 0; a < nss; a++) {
                    l1.rssi[i].dbm[a] = level[i] - a;
                }
            }
            l1.minRssiTG = level;
            l1.maxNoiseTG = fill(level.length, (int) Math.round(noise));
            l1.minRssi = min(level);
            l1.maxNoise = (int) Math.round(noise);
            l1.avgPhyRates = phy;
            l1.minPhyRate = min(phy);
            l1.maxPhyRate = max(phy);
            l1.medianPhyRate = median(phy);
            l1.weightedAvgPhyRate = (int) Math.round(avg(phy));
            l1.phyHistogram = histogram;
            return l1;
        }

        private static LayerTwoResults layerTwo(long[] ts, long duration, int[] retry, int[] util, Occupancy own,
                                                int[] buckets, long pkts, int failures) {
            LayerTwoResults l2 = new LayerTwoResults();
            l2.timestamp = ts;
            l2.actualDuration = duration;
            l2.retryPercent = retry;
            l2.totalRetryPercent = (int) Math.round(avg(retry));
            l2.txFailures = new int[retry.length];
            l2.totalTxFailures = failures;
            l2.channelUtil = util;
            l2.totalChannelUtil = (int) Math.round(avg(util));
            l2.totalRxChannelUtil = (int) Math.round(own.othersUtil);
            l2.totalNoiseChannelUtil = (int) Math.round(own.noiseUtil);
            l2.totalTxChannelUtil = Math.max(0, l2.totalChannelUtil - l2.totalRxChannelUtil - l2.totalNoiseChannelUtil);
            l2.rxChannelUtil = fill(retry.length, l2.totalRxChannelUtil);
            l2.noiseChannelUtil = fill(retry.length, l2.totalNoiseChannelUtil);
            l2.txChannelUtil = fill(retry.length, l2.totalTxChannelUtil);
            l2.retryHistogram = new TxRetriesHistogram();
            l2.retryHistogram.retries = new int[]{0, 1, 2, 3, 4, 5, 6};
            l2.retryHistogram.packets = buckets;
            l2.totalTxPkts = pkts;
            return l2;
        }
    }

    /** What the neighbouring networks and the noise do to a channel group where one of the devices stands. */
    private static final class Occupancy {
        int coChannel;
        int adjacent;
        double othersUtil;
        double noiseUtil;
        double noiseDbm;
        boolean legacyNeighbour;

        static Occupancy at(Place place, int band, int[] channels, RadioStandIn.AccessPoint own) {
            Occupancy o = new Occupancy();
            double hear = radio().optDouble("hearDbm", -82);
            int[] sorted = channels.clone();
            Arrays.sort(sorted);
            for (RadioStandIn.AccessPoint b : RadioStandIn.accessPoints(band)) {
                if (b == own || b.signal + place.offsetDb < hear || !RadioStandIn.overlaps(b.channels, sorted)) {
                    continue;
                }
                if (RadioStandIn.overlaps(b.channels, new int[]{channels[0]})
                        && Math.abs(RadioStandIn.freq(b.primary) - RadioStandIn.freq(channels[0])) < 20) {
                    o.coChannel++;
                    o.legacyNeighbour |= !b.standards.contains("n") && !b.standards.contains("ac");
                } else {
                    o.adjacent++;
                }
            }
            // the airtime others take: the primary channel's load, half the secondaries' and, on 2.4 GHz, some of
            // the overlapping channels' around it; fainter where the others are heard less
            double scale = Math.pow(10, Math.min(0, place.offsetDb) / 20);
            o.othersUtil = load(channels[0]);
            for (int k = 1; k < channels.length; k++) {
                o.othersUtil += load(channels[k]) / 2 / (channels.length - 1);
            }
            for (int d = -4; band == 0 && d <= 4; d++) {
                if (d != 0 && Arrays.binarySearch(sorted, channels[0] + d) < 0) {
                    o.othersUtil += load(channels[0] + d) * (5 - Math.abs(d)) / 40.0;
                }
            }
            o.othersUtil = Math.min(90, o.othersUtil * scale);
            double noise = radio().optDouble("noiseFloorDbm", -95);
            for (int c : channels) {
                RadioStandIn.Channel ch = RadioStandIn.channel(c);
                noise = Math.max(noise, ch == null ? noise : ch.noise);
            }
            int lo = RadioStandIn.freq(sorted[0]) - 10;
            int hi = RadioStandIn.freq(sorted[sorted.length - 1]) + 10;
            for (RadioStandIn.Zigbee z : band == 0 ? RadioStandIn.zigbee() : new ArrayList<RadioStandIn.Zigbee>()) {
                if (z.signal != null && z.endFreq > lo && z.startFreq < hi) {
                    noise = Math.max(noise, z.signal + place.offsetDb);
                }
            }
            o.noiseUtil = Math.min(50, Math.max(0, 2 * (noise - radio().optDouble("noiseFloorDbm", -95))));
            // a wider channel gathers more noise
            o.noiseDbm = noise + 10 * Math.log10((hi - lo) / 20.0);
            return o;
        }

        private static double load(int channel) {
            RadioStandIn.Channel ch = RadioStandIn.channel(channel);
            return ch == null ? 0 : ch.utilisation;
        }

        BakedResults baked() {
            BakedResults b = new BakedResults();
            b.coChannelOccupancy = coChannel;
            b.adjacentChannelOccupancy = adjacent;
            return b;
        }
    }

    /** A location of the site: where it is, and how much fainter the neighbours are there than at the reference. */
    private static final class Place {
        double x, y, floor, offsetDb;

        static Place of(String name) {
            JSONObject o = site().optJSONObject("locations").optJSONObject(name == null ? "" : name);
            if (o == null) {
                o = site().optJSONObject("unknownLocation");
            }
            Place p = new Place();
            p.x = o.optDouble("x");
            p.y = o.optDouble("y");
            p.floor = o.optDouble("floor");
            p.offsetDb = o.optDouble("offsetDb");
            return p;
        }

        /** Log-distance path loss between two places, with the walls along the way and the floors between. */
        double pathLoss(Place other, int band) {
            JSONObject pl = site().optJSONObject("pathLoss");
            double d = Math.max(1, Math.hypot(x - other.x, y - other.y));
            return pl.optJSONObject("referenceDb").optDouble(String.valueOf(band), 45)
                    + 10 * pl.optDouble("exponent", 3) * Math.log10(d)
                    + pl.optDouble("wallDbPerMetre", 0) * d
                    + pl.optDouble("floorDb", 15) * Math.abs(floor - other.floor);
        }
    }

    /** The networks a device at a place hears on both bands, as its scan lists them. */
    private static PassiveScanResult heardAt(Place place) {
        double hear = radio().optDouble("hearDbm", -82);
        List<BSSIDScanResult> list = new ArrayList<>();
        for (RadioStandIn.AccessPoint ap : RadioStandIn.accessPoints(2)) {
            int level = (int) Math.round(ap.signal + place.offsetDb);
            if (level >= hear) {
                BSSIDScanResult r = RadioStandIn.bss(ap);
                r.signal = level;
                r.sNR = level - ap.noise;
                list.add(r);
            }
        }
        PassiveScanResult p = new PassiveScanResult();
        p.scannedBand = 2;
        p.scanIteration = 1;
        p.bssids = list.toArray(new BSSIDScanResult[0]);
        return p;
    }

    /** The band's spectrum as a device at a place sees it: the networks fainter by the place's offset, not the noise. */
    private static SpectralData spectral(Place place, int band) {
        List<RadioStandIn.Channel> list = RadioStandIn.channels(band);
        int[] channels = new int[list.size()];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = list.get(i).channel;
        }
        int[][] frame = RadioStandIn.spectrum(channels, 0, 100);
        SpectralData d = new SpectralData();
        d.startFreq = RadioStandIn.freq(channels[0]) - 10;
        d.endFreq = RadioStandIn.freq(channels[channels.length - 1]) + 10;
        d.avg = new byte[frame[0].length];
        d.max = new byte[frame[0].length];
        int mark = 0;
        for (int i = 0; i < d.avg.length; i++) {
            double f = d.startFreq + (d.endFreq - d.startFreq) * (i + 0.5) / d.avg.length;
            RadioStandIn.Channel near = list.get(0);
            for (RadioStandIn.Channel ch : list) {
                near = Math.abs(RadioStandIn.freq(ch.channel) - f) < Math.abs(RadioStandIn.freq(near.channel) - f) ? ch : near;
            }
            int floor = near.noise + 110;
            d.avg[i] = (byte) Math.max(Math.min(frame[0][i], floor), frame[0][i] + (int) Math.round(place.offsetDb));
            d.max[i] = (byte) Math.max(Math.min(frame[1][i], floor), frame[1][i] + (int) Math.round(place.offsetDb));
            mark = d.max[i] > d.max[mark] ? i : mark;
        }
        d.peakHoldMark = mark;
        d.periodIteration = 1;
        return d;
    }

    // ---- rates, MCS and signal ----

    private static final int[] BITS = {1, 2, 2, 4, 4, 6, 6, 6, 8, 8};
    private static final double[] CODING = {1 / 2.0, 1 / 2.0, 3 / 4.0, 1 / 2.0, 3 / 4.0, 2 / 3.0, 3 / 4.0, 5 / 6.0, 3 / 4.0, 5 / 6.0};
    private static final int[] SUBCARRIERS = {52, 108, 234};
    private static final double[] LEGACY_B = {1, 2, 5.5, 11};
    private static final double[] LEGACY_AG = {6, 9, 12, 18, 24, 36, 48, 54};

    /** PHY rate in units of 100 kbit/s (standards 1 a, 2 b, 3 b/g, 4 n, 5 ac; widths 0 20, 1 40, 2 80 MHz; long GI). */
    static int rate100k(int std, int bw, int nss, int mcs) {
        double mbps;
        if (std == 2) {
            mbps = LEGACY_B[Math.min(mcs, 3)];
        } else if (std <= 3) {
            mbps = LEGACY_AG[Math.min(mcs, 7)];
        } else {
            mbps = SUBCARRIERS[Math.min(bw, 2)] * BITS[mcs] * CODING[mcs] * nss / 4.0;
        }
        return (int) Math.round(mbps * 10);
    }

    private static int maxMcs(int std, int band) {
        return std == 2 ? 3 : std <= 4 || band == 0 ? 7 : 9;
    }

    private static double minSnr(int mcs, int bw) {
        return radio().optJSONArray("minSnrDbPerMcs").optDouble(Math.max(0, mcs)) + bw * radio().optDouble("widerChannelSnrDb", 3);
    }

    /** The highest MCS whose SNR the link has; -1 when not even MCS 0 gets through. */
    private static int mcsFor(double snr, int bw, int maxMcs) {
        for (int mcs = maxMcs; mcs >= 0; mcs--) {
            if (snr >= minSnr(mcs, bw)) {
                return mcs;
            }
        }
        return -1;
    }

    private static double power(int level) {
        return radio().optJSONObject("txPowerDbm").optDouble(String.valueOf(level), 17);
    }

    private static double gain(int streams) {
        return radio().optDouble("antennaGainDbPerStream", 0) * streams;
    }

    private static int widthOf(int[] channels) {
        return channels.length >= 4 ? 2 : channels.length >= 2 ? 1 : 0;
    }

    /** The profile's channels, primary first (the customer's AP's own in a thru-AP test). */
    private static int[] channels(SATestProfile p) {
        if (p.channels != null && p.channels.length > 0 && p.channels[0] > 0) {
            return p.channels;
        }
        if (p.customerapconf != null && p.customerapconf.channel != null) {
            return new int[]{p.customerapconf.channel};
        }
        return new int[]{p.band != null && p.band == 0 ? 6 : 36};
    }

    // ---- best channels and thru-AP recommendations ----

    /** For each profile (band and width) of a sequence, the region's channel groups by score, best first. */
    static void bestChannels(String id, byte[] bytes) {
        SAChannelScoreArg arg;
        try {
            arg = SAChannelScoreArg.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return;
        }
        SAChannelScoreResl res = new SAChannelScoreResl();
        res.testseqid = arg.testseqid == null ? new byte[0] : arg.testseqid;
        res.uuid = arg.uuid == null ? 0L : arg.uuid;
        res.reportState = connected(id) == null ? 3 : 0;
        List<ChannelScoreResl> all = new ArrayList<>();
        for (int i = 0; res.reportState == 0 && i < arg.band.length; i++) {
            ChannelScoreResl one = new ChannelScoreResl();
            one.band = arg.band[i];
            List<int[]> groups = RadioStandIn.groups(id, arg.band[i], i < arg.bw.length ? arg.bw[i] : 0, 0);
            Collections.sort(groups, new Comparator<int[]>() {
                @Override
                public int compare(int[] a, int[] b) {
                    int s = RadioStandIn.score(b) - RadioStandIn.score(a);
                    return s != 0 ? s : a[0] - b[0];
                }
            });
            one.chscores = new ChScore[groups.size()];
            for (int g = 0; g < groups.size(); g++) {
                one.chscores[g] = new ChScore();
                one.chscores[g].channel = channelString(groups.get(g));
                one.chscores[g].chscore = RadioStandIn.score(groups.get(g));
            }
            res.reportState = groups.isEmpty() ? 3 : 0;
            all.add(one);
        }
        res.chScoreResl = all.toArray(new ChannelScoreResl[0]);
        post("siteAssessmentBestChannels", id, MessageNano.toByteArray(res));
    }

    /** "(36)+40+44+48": the primary, the first channel, in brackets. */
    private static String channelString(int[] group) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < group.length; i++) {
            b.append(i == 0 ? "(" + group[i] + ")" : "+" + group[i]);
        }
        return b.toString();
    }

    /**
     * For a thru-AP sequence and the customer's APs chosen from the scan: a better channel for each AP (one scoring
     * clearly higher), the MCS the AP's signal allows, and per profile what the station radio and the AP differ in.
     */
    static void thruApRecommendations(String id, byte[] bytes) {
        GetRecsForSAConfigArgs args;
        try {
            args = GetRecsForSAConfigArgs.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return;
        }
        if (connected(id) == null || args.saArgs == null) {
            return;
        }
        GetRecsForSAConfig recs = new GetRecsForSAConfig();
        recs.uuid = args.saArgs.uuid == null ? new byte[0] : args.saArgs.uuid;
        BSSIDScanResult[] scanned = {args.bandB, args.bandA};
        for (int band = 0; band <= 1; band++) {
            BSSIDScanResult bss = scanned[band];
            if (bss == null) {
                continue;
            }
            int[] current = bss.channels != null && bss.channels.length > 0 ? bss.channels.clone() : new int[]{nz(bss.primaryChannel)};
            Arrays.sort(current);
            int best = RadioStandIn.score(current) + 10;
            String better = null;
            for (int[] group : RadioStandIn.groups(id, band, nz(bss.bandwidth), 0)) {
                if (RadioStandIn.score(group) > best) {
                    best = RadioStandIn.score(group);
                    better = channelString(group);
                }
            }
            int mcs = Math.max(0, mcsFor(nz(bss.signal) - (bss.noise == null ? radio().optDouble("noiseFloorDbm", -95) : bss.noise),
                    nz(bss.bandwidth), maxMcs(Math.max(4, max(bss.standard)), band)));
            if (band == 0) {
                recs.bandBChRec = better;
                recs.bandBMCS = mcs;
            } else {
                recs.bandAChRec = better;
                recs.bandAMCS = mcs;
            }
        }
        List<SARecs> list = new ArrayList<>();
        for (SATestProfile p : args.saArgs.profiles) {
            if (p.enabled != null && !p.enabled) {
                continue;
            }
            int band = p.band == null ? 1 : p.band;
            SetSiteAssessmentArgs.CustomerAPConfig customer = args.saArgs.thruCustomerAP;
            ThruCustomerAPConfig ap = customer == null ? null : band == 0 ? customer.bBandAP : customer.aBandAP;
            List<int[]> pairs = new ArrayList<>();
            if (ap == null || scanned[band] == null) {
                pairs.add(new int[]{8, band});
            } else if (p.staconf != null) {
                compare(pairs, 2, nz(p.staconf.standard), nz(ap.standard));
                compare(pairs, 3, nz(p.staconf.bandwidth), nz(ap.maxBw));
                compare(pairs, 5, nz(p.staconf.numTXSpatialStreams), nz(ap.numberOfStreams));
                int std = Math.min(nz(p.staconf.standard), nz(ap.standard));
                int bw = Math.min(Math.min(nz(p.staconf.bandwidth), nz(ap.maxBw)), band == 0 ? 1 : 2);
                int nss = Math.max(1, Math.min(nz(p.staconf.numTXSpatialStreams), nz(ap.numberOfStreams)));
                pairs.add(new int[]{6, rate100k(std, bw, nss, maxMcs(std, band))});
            }
            SARecs r = new SARecs();
            r.uuid = nz(p.uuid);
            r.name = p.name;
            r.reason = new int[pairs.size()];
            r.cause = new int[pairs.size()];
            for (int i = 0; i < pairs.size(); i++) {
                r.reason[i] = pairs.get(i)[0];
                r.cause[i] = pairs.get(i)[1];
            }
            list.add(r);
        }
        recs.recommendation = list.toArray(new SARecs[0]);
        post("siteAssessmentThruAPRecsReady", id, MessageNano.toByteArray(recs));
    }

    /** A mismatch between the station radio's setting and the AP's: cause 1 the station's is greater, 2 the AP's. */
    private static void compare(List<int[]> pairs, int reason, int station, int ap) {
        if (station != ap) {
            pairs.add(new int[]{reason, station > ap ? 1 : 2});
        }
    }

    // ---- reports ----

    /** The XML, detailed PDF, customer PDF and JSON reports of the assessment's results, all together. */
    static void generateReport(String id, byte[] xmlBytes, byte[] pdfBytes) {
        SiteAssessmentXmlReportParameters xml;
        SiteAssessmentPdfReportParameters pdf;
        try {
            xml = SiteAssessmentXmlReportParameters.parseFrom(xmlBytes);
            pdf = SiteAssessmentPdfReportParameters.parseFrom(pdfBytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return;
        }
        Session s = session;
        SiteAssessmentReport[] reports = new SiteAssessmentReport[4];
        int[] types = {SiteAssessmentReport.XML_REPORT, SiteAssessmentReport.PDF_REPORT, SiteAssessmentReport.PDF_REPORT,
                SiteAssessmentReport.JSON_REPORT};
        boolean none = s == null || !s.stationId.equals(id) || s.locations.isEmpty();
        SiteAssessmentCloseout c = none ? null : closeout(s);
        for (int i = 0; i < 4; i++) {
            reports[i] = new SiteAssessmentReport();
            reports[i].reportType = types[i];
            if (none) {
                reports[i].reportError = "No site assessment results to report";
            }
        }
        if (!none) {
            reports[0].reportData = Reports.xml(c, xml).getBytes(StandardCharsets.UTF_8);
            reports[1].reportData = Reports.pdf(c, pdf, true);
            reports[2].reportData = Reports.pdf(c, pdf, false);
            reports[3].reportData = Reports.json(c, xml, pdf).getBytes(StandardCharsets.UTF_8);
        }
        post("siteAssessmentReportReady", id, MessageNano.toByteArray(reports[0]), MessageNano.toByteArray(reports[1]),
                MessageNano.toByteArray(reports[2]), MessageNano.toByteArray(reports[3]));
    }

    /** The reports' texts, built from a closeout. */
    static final class Reports {
        private static final String[] VERDICT = {"Failed", "Marginal", "Passed"};

        private static String direction(int d) {
            switch (d) {
                case AP_TO_STA:
                    return "AP to station";
                case STA_TO_AP:
                    return "Station to AP";
                case ETH_TO_STA:
                    return "Ethernet to station";
                default:
                    return "Station to Ethernet";
            }
        }

        private static String verdict(Integer status) {
            return status == null || status < 0 || status > 2 ? "Unknown" : VERDICT[status];
        }

        private static String mbps(long kbps) {
            return String.format(Locale.US, "%.1f", kbps / 1000.0);
        }

        static String xml(SiteAssessmentCloseout c, SiteAssessmentXmlReportParameters p) {
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            b.append("<SiteAssessment dateTime=\"").append(esc(p.dateTime)).append("\" status=\"")
                    .append(verdict(c.overallStatus)).append("\">\n");
            b.append(AssetInfo.xml(p.commonParams));
            b.append("  <Configuration name=\"").append(esc(c.args.name)).append("\" ap=\"")
                    .append(esc(c.args.apname == null ? "Customer AP" : c.args.apname)).append("\"/>\n");
            for (int i = 0; i < c.results.length; i++) {
                SiteAssessmentResults loc = c.results[i];
                b.append("  <Location number=\"").append(i + 1).append("\" apLocation=\"").append(esc(loc.apLocationName))
                        .append("\" stationLocation=\"").append(esc(loc.stationLocationName)).append("\" status=\"")
                        .append(verdict(loc.profileStatus)).append("\">\n");
                for (TestProfileResults r : loc.results) {
                    b.append("    <Profile name=\"").append(esc(r.config.name)).append("\" uuid=\"").append(r.profileUUID)
                            .append("\" status=\"").append(verdict(r.status.all)).append("\" channels=\"")
                            .append(Arrays.toString(channels(r.config)).replaceAll("[\\[\\] ]", "")).append("\" maxLinkRateMbps=\"")
                            .append(mbps(nz(r.maxConfiguredLinkRate) * 100L)).append("\" coChannel=\"")
                            .append(nz(r.stabaked.coChannelOccupancy)).append("\" adjacent=\"")
                            .append(nz(r.stabaked.adjacentChannelOccupancy)).append("\">\n");
                    for (TrafficResults t : r.traffic) {
                        b.append("      <Traffic direction=\"").append(direction(t.direction)).append("\" throughputMbps=\"")
                                .append(mbps(t.overallThroughput)).append("\" linkRateMbps=\"")
                                .append(mbps(t.actualLinkRate * 100L)).append("\" trueMarginMbps=\"")
                                .append(mbps(t.trueMargin)).append("\" serviceMarginMbps=\"")
                                .append(mbps(t.broadbandServiceMargin)).append("\" apRssi=\"").append(t.apl1.minRssi)
                                .append("\" stationRssi=\"").append(t.stal1.minRssi).append("\" retransmitPercent=\"")
                                .append(String.format(Locale.US, "%.1f", Math.max(t.apl2.totalRetryPercent,
                                        t.stal2.totalRetryPercent) / 1000.0)).append("\"/>\n");
                    }
                    b.append("    </Profile>\n");
                }
                b.append("  </Location>\n");
            }
            return b.append("</SiteAssessment>\n").toString();
        }

        static String json(SiteAssessmentCloseout c, SiteAssessmentXmlReportParameters x,
                           SiteAssessmentPdfReportParameters p) {
            try {
                JSONObject o = new JSONObject().put("type", "siteAssessment");
                o.put("dateTime", x.dateTime);
                o.put("customer", p.customerInfo);
                o.put("configuration", c.args.name);
                o.put("status", verdict(c.overallStatus));
                o.put("serviceLevelMbps", nz(p.customerServiceLevel) / 1000.0);
                JSONArray locations = new JSONArray();
                for (SiteAssessmentResults loc : c.results) {
                    JSONObject l = new JSONObject();
                    l.put("apLocation", loc.apLocationName);
                    l.put("stationLocation", loc.stationLocationName);
                    l.put("status", verdict(loc.profileStatus));
                    JSONArray profiles = new JSONArray();
                    for (TestProfileResults r : loc.results) {
                        JSONObject pr = new JSONObject();
                        pr.put("name", r.config.name);
                        pr.put("uuid", r.profileUUID);
                        pr.put("status", verdict(r.status.all));
                        JSONArray traffic = new JSONArray();
                        for (TrafficResults t : r.traffic) {
                            JSONObject tr = new JSONObject();
                            tr.put("direction", direction(t.direction));
                            tr.put("throughputKbps", t.overallThroughput);
                            tr.put("linkRateKbps", t.actualLinkRate * 100);
                            tr.put("trueMarginKbps", t.trueMargin);
                            tr.put("serviceMarginKbps", t.broadbandServiceMargin);
                            traffic.put(tr);
                        }
                        pr.put("traffic", traffic);
                        profiles.put(pr);
                    }
                    l.put("profiles", profiles);
                    locations.put(l);
                }
                o.put("locations", locations);
                return AssetInfo.json(x.commonParams, o);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The detailed report lists every figure of every profile; the customer's only each profile's verdict. */
        static byte[] pdf(SiteAssessmentCloseout c, SiteAssessmentPdfReportParameters p, boolean detailed) {
            List<String> lines = new ArrayList<>();
            lines.add((detailed ? "Site Assessment - Detailed Report" : "Site Assessment Report")
                    + (p.textCustomerLogo == null || p.textCustomerLogo.isEmpty() ? "" : " - " + p.textCustomerLogo));
            lines.add(p.leftHeaderInfo == null ? "" : p.leftHeaderInfo);
            for (String l : (p.customerInfo == null ? "" : p.customerInfo).split("\n")) {
                lines.add(l);
            }
            lines.add("Test sequence: " + c.args.name + "    Overall: " + verdict(c.overallStatus));
            lines.add("Broadband service level: " + mbps(nz(p.customerServiceLevel)) + " Mbps");
            for (int i = 0; i < c.results.length; i++) {
                SiteAssessmentResults loc = c.results[i];
                lines.add("");
                lines.add("Location " + (i + 1) + ": AP at " + loc.apLocationName + ", station at "
                        + loc.stationLocationName + " - " + verdict(loc.profileStatus));
                for (TestProfileResults r : loc.results) {
                    lines.add("  " + r.config.name + ": " + verdict(r.status.all));
                    for (TrafficResults t : r.traffic) {
                        lines.add("    " + direction(t.direction) + ": " + mbps(t.overallThroughput) + " Mbps"
                                + (detailed ? ", link " + mbps(t.actualLinkRate * 100L) + " of " + mbps(nz(r.maxConfiguredLinkRate) * 100L)
                                + " Mbps, true margin " + mbps(t.trueMargin) + " Mbps" : "")
                                + ", service margin " + mbps(t.broadbandServiceMargin) + " Mbps");
                        if (detailed) {
                            lines.add("      RSSI AP " + t.apl1.minRssi + " dBm, station " + t.stal1.minRssi
                                    + " dBm; noise " + t.stal1.maxNoise + " dBm; retransmits "
                                    + String.format(Locale.US, "%.1f", Math.max(t.apl2.totalRetryPercent, t.stal2.totalRetryPercent) / 1000.0)
                                    + "%; channel use " + t.stal2.totalChannelUtil + "%");
                        }
                    }
                    if (detailed) {
                        lines.add("    Channels " + Arrays.toString(channels(r.config)) + ": " + nz(r.stabaked.coChannelOccupancy)
                                + " co-channel and " + nz(r.stabaked.adjacentChannelOccupancy) + " overlapping networks");
                    }
                }
            }
            return Pdf.of(lines);
        }

        private static String esc(String s) {
            return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** A plain PDF 1.4 document: Helvetica text, one line after another, as many letter pages as it takes. */
    static final class Pdf {
        private static final int LINES_PER_PAGE = 52;

        static byte[] of(List<String> lines) {
            List<String> objects = new ArrayList<>();
            int pages = Math.max(1, (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
            objects.add("<< /Type /Catalog /Pages 2 0 R >>");
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < pages; i++) {
                kids.append(4 + 2 * i).append(" 0 R ");
            }
            objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
            objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
            for (int i = 0; i < pages; i++) {
                StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 50 750 Td\n");
                for (String line : lines.subList(i * LINES_PER_PAGE, Math.min(lines.size(), (i + 1) * LINES_PER_PAGE))) {
                    text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                            .append(") Tj T*\n");
                }
                text.append("ET\n");
                objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >>"
                        + " /Contents " + (5 + 2 * i) + " 0 R >>");
                byte[] stream = text.toString().getBytes(StandardCharsets.ISO_8859_1);
                objects.add("<< /Length " + stream.length + " >>\nstream\n" + text + "endstream");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            write(out, "%PDF-1.4\n");
            long[] offsets = new long[objects.size()];
            for (int i = 0; i < objects.size(); i++) {
                offsets[i] = out.size();
                write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
            }
            long xref = out.size();
            StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
            for (long offset : offsets) {
                table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            write(out, table.toString());
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, String s) {
            byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
            out.write(b, 0, b.length);
        }
    }

    // ---- helpers ----

    private static DeviceStandIn.Device connected(String id) {
        DeviceStandIn.Device d = id == null ? null : DeviceStandIn.get().find(id);
        return d != null && d.connected && d.registered ? d : null;
    }

    /** The configuration names the AP WFED by the hardware uuid the device reports. */
    private static DeviceStandIn.Device byUuid(Long uuid) {
        for (DeviceStandIn.Device d : DeviceStandIn.get().devices()) {
            if (uuid != null && DeviceStandIn.get().info(d).hardware.uuid == uuid.longValue()) {
                return connected(d.id());
            }
        }
        return null;
    }

    private static void failed(String id) {
        post("testFailed", id, FullDeviceInfo.SITE_ASSESSMENT);
    }

    private static void reply(String id, boolean accepted, int location) {
        SiteAssessmentReply r = new SiteAssessmentReply();
        r.status = accepted ? 0 : 1;
        r.currentTest = Math.max(0, location);
        NativeCallbacks.fire("siteAssessmentRunStatus", id, MessageNano.toByteArray(r));
    }

    /** An answer the native side sends back a moment after the call. */
    private static void post(final String callback, final Object... args) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeCallbacks.fire(callback, args);
            }
        }, site().optJSONObject("timing").optLong("stepMs", 60));
    }

    private static int nz(Integer v) {
        return v == null ? 0 : v;
    }

    private static long nz(Long v) {
        return v == null ? 0 : v;
    }

    private static int[] toInts(TreeSet<Integer> set) {
        int[] out = new int[set.size()];
        int i = 0;
        for (int v : set) {
            out[i++] = v;
        }
        return out;
    }

    private static int[] fill(int n, int v) {
        int[] out = new int[n];
        Arrays.fill(out, v);
        return out;
    }

    private static double avg(int[] v) {
        double s = 0;
        for (int x : v) {
            s += x;
        }
        return v.length == 0 ? 0 : s / v.length;
    }

    private static int min(int[] v) {
        int m = Integer.MAX_VALUE;
        for (int x : v) {
            m = Math.min(m, x);
        }
        return v.length == 0 ? 0 : m;
    }

    private static int max(int[] v) {
        int m = Integer.MIN_VALUE;
        for (int x : v == null ? new int[0] : v) {
            m = Math.max(m, x);
        }
        return v == null || v.length == 0 ? 0 : m;
    }

    private static int median(int[] v) {
        int[] c = v.clone();
        Arrays.sort(c);
        return c.length == 0 ? 0 : c[c.length / 2];
    }

    private static long sum(long[] v) {
        long s = 0;
        for (long x : v) {
            s += x;
        }
        return s;
    }
}

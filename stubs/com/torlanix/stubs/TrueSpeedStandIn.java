/*
 * Stand-in for TrueSpeed on the WFED: the kept configurations and profiles, the validation of each configuration
 * sent, the device's attempt to join the site's network (Ethernet, or a Wi-Fi access point of RadioStandIn) and reach
 * the TrueSpeed server named by the configuration (layer 2, layer 3 and server feedback), the run with its progress and
 * throughput figures over the simulated path, abort, and the XML and PDF reports built from the run; the site's
 * network, passphrases and TrueSpeed servers are stubs/data/truespeed.json.
 */
package com.torlanix.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationFeedback;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedMeasurementResult;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedRealtimeThroughput;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedState;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StartStandaloneTrueSpeedReply;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesExtensionsOuterClass.TrueSpeedProfileExtensions;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.DHCPIPConfiguration;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.DataLayerConfiguration;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.DirectionalTestResult;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.EthernetFeedback;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.Layer2Feedback;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.Layer3Feedback;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.StaticIPConfiguration;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.TrueSpeedServer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.WiFiFeedback;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass.TrueSpeedReport;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass.TrueSpeedReportParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass.*;

final class TrueSpeedStandIn {
    /** The values of StandaloneTrueSpeedState.state, by name (the data file names the run's phases). */
    private static final List<String> STATES = Arrays.asList("IDLE", "WAITING_LAYER2", "WAITING_LAYER3",
            "INITIALIZATION", "INWAITQUEUE", "MSS", "RTT", "UPSTREAM", "DOWNSTREAM", "TERMINATING");
    private static final String[] COMPLETION = {"Running", "Success", "User aborted", "Failure"};

    /** What the device holds for one WFED: the configuration sent, its validation, the path it found, the test. */
    private static final class Session {
        StandaloneTrueSpeedConfiguration conf = new StandaloneTrueSpeedConfiguration();
        StandaloneTrueSpeedConfigurationValidation validation = validate(conf);
        StandaloneTrueSpeedConfigurationFeedback feedback = emptyFeedback();
        StandaloneTrueSpeedState state = idle(null);
        JSONObject server;
        double accessMbps;
        double extraRttMs;
        Run run;
    }

    private static JSONObject env;
    private static StandaloneTrueSpeedConfigs configs;
    private static final Map<String, Session> sessions = new HashMap<>();
    private static int runs;

    private TrueSpeedStandIn() {
    }

    static void reset() {
        for (Session s : sessions.values()) {
            if (s.run != null) {
                s.run.cancelled = true;
            }
        }
        sessions.clear();
        env = null;
        configs = null;
        runs = 0;
    }

    private static JSONObject env() {
        try {
            if (env == null) {
                env = new JSONObject(DeviceStandIn.readData("truespeed.json"));
            }
            return env;
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/truespeed.json", e);
        }
    }

    private static Session session(String id) {
        Session s = sessions.get(id);
        if (s == null) {
            s = new Session();
            sessions.put(id, s);
        }
        return s;
    }

    // ---- configurations and profiles ----

    private static StandaloneTrueSpeedConfigs stored() {
        if (configs == null) {
            configs = new StandaloneTrueSpeedConfigs();
            JSONObject factory = env().optJSONObject("factory");
            if ("dhcp".equals(factory.optString("dataLayer"))) {
                configs.dataLayer = new DataLayerConfiguration().setDhcp(new DHCPIPConfiguration());
            }
            configs.profiles = factoryProfiles();
        }
        return configs;
    }

    private static TrueSpeedProfile[] factoryProfiles() {
        JSONArray list = env().optJSONObject("factory").optJSONArray("profiles");
        TrueSpeedProfile[] out = new TrueSpeedProfile[list.length()];
        for (int i = 0; i < out.length; i++) {
            JSONObject o = list.optJSONObject(i);
            out[i] = new TrueSpeedProfile();
            out[i].name = o.optString("name");
            out[i].uploadCIRbps = (int) (o.optDouble("upMbps") * 1e6);
            out[i].downloadCIRbps = (int) (o.optDouble("downMbps") * 1e6);
            out[i].setExtension(TrueSpeedProfileExtensions.immutable, true);
        }
        return out;
    }

    static void setConfigs(byte[] bytes) {
        try {
            configs = StandaloneTrueSpeedConfigs.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return;
        }
        // With every profile deleted the device falls back to its built-in ones.
        if (configs.profiles.length == 0) {
            configs.profiles = factoryProfiles();
        }
        NativeCallbacks.fire("truespeedConfigsChanged", (Object) MessageNano.toByteArray(configs));
    }

    static byte[] configs() {
        return MessageNano.toByteArray(stored());
    }

    static byte[] args(String id) {
        Session s = sessions.get(id);
        return s == null ? null : MessageNano.toByteArray(s.conf);
    }

    // ---- a configuration sent: validation, then the device joins the network and looks for the server ----

    static byte[] setArgs(String id, byte[] bytes) {
        StandaloneTrueSpeedConfiguration conf;
        try {
            conf = StandaloneTrueSpeedConfiguration.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
        Session s = session(id);
        s.conf = conf;
        s.validation = validate(conf);
        byte[] reply = MessageNano.toByteArray(s.validation);
        keep(conf);
        if (s.run == null) {
            s.feedback = feedback(id, s);
            StandaloneTrueSpeedMeasurementResult last = s.state.result;
            s.state = idle(s);
            s.state.result = last;
        }
        NativeCallbacks.fire("setTruespeedArgsReply", id, reply);
        fireGui();
        return reply;
    }

    /** The device keeps the sections it is sent as its TrueSpeed settings. */
    private static void keep(StandaloneTrueSpeedConfiguration conf) {
        StandaloneTrueSpeedConfigs c = stored();
        byte[] before = MessageNano.toByteArray(c);
        if (conf.physicalConfig != null) {
            c.physicalLayer = conf.physicalConfig;
        }
        if (conf.dataConfig != null) {
            c.dataLayer = conf.dataConfig;
        }
        if (conf.serverConfiguration != null) {
            c.serverConfigs = conf.serverConfiguration;
        }
        byte[] after = MessageNano.toByteArray(c);
        if (!Arrays.equals(before, after)) {
            NativeCallbacks.fire("truespeedConfigsChanged", (Object) after);
        }
    }

    private static StandaloneTrueSpeedConfigurationValidation validate(StandaloneTrueSpeedConfiguration c) {
        JSONObject lim = env().optJSONObject("limits");
        List<Integer> phy = new ArrayList<>(), data = new ArrayList<>(), server = new ArrayList<>(), prof = new ArrayList<>();
        if (c.physicalConfig == null || (c.physicalConfig.getEthernet() == null && c.physicalConfig.getWifi() == null)) {
            phy.add(L2CONFIGFAILURE_NOPHY);
        } else if (c.physicalConfig.getWifi() != null) {
            ThruCustomerAPConfig w = c.physicalConfig.getWifi();
            if (w.ssid == null || w.ssid.isEmpty()) {
                phy.add(L2CONFIGFAILURE_NOSSID);
            } else if (w.ssid.getBytes(StandardCharsets.UTF_8).length > lim.optInt("maxSSID")) {
                phy.add(L2CONFIGFAILURE_SSIDINVALID);
            }
            if (w.bssid == null) {
                phy.add(L2CONFIGFAILURE_NOBSSID);
            } else if (w.bssid.length != 6) {
                phy.add(L2CONFIGFAILURE_BSSIDINVALID);
            }
            if (w.type == null) {
                phy.add(L2CONFIGFAILURE_NOENCRYPTIONTYPE);
            } else if (w.type == Ieee80211CommonOuterClass.ENCRYPTION_WEP) {
                phy.add(L2CONFIGFAILURE_NOWEPALLOWED);
            } else if (w.type != Ieee80211CommonOuterClass.ENCRYPTION_NONE) {
                if (w.passphrase == null) {
                    phy.add(L2CONFIGFAILURE_REQUIRESPASSPHRASE);
                } else if (w.passphrase.length() < lim.optInt("minPassphrase") || w.passphrase.length() > lim.optInt("maxPassphrase")) {
                    phy.add(L2CONFIGFAILURE_PASSPHRASEINVALID);
                }
            }
            if (w.channel == null || w.channel == 0) {
                phy.add(L2CONFIGFAILURE_NOCHANNEL);
            }
            if (w.band != Ieee80211CommonOuterClass.BAND_24G && w.band != Ieee80211CommonOuterClass.BAND_5G) {
                phy.add(L2CONFIGFAILURE_BANDINVALID);
            }
        }
        StaticIPConfiguration st = c.dataConfig == null ? null : c.dataConfig.getStatic();
        if (c.dataConfig == null || (c.dataConfig.getDhcp() == null && st == null)) {
            data.add(L3CONFIGFAILURE_NODATA);
        } else if (st != null) {
            long ip = ipv4(st.ipv4Address), mask = ipv4(st.ipv4SubnetMask), gw = ipv4(st.ipv4Gateway);
            if (ip <= 0) {
                data.add(L3CONFIGFAILURE_BADIP);
            }
            if (mask <= 0) {
                data.add(L3CONFIGFAILURE_BADSUBNET);
            } else if ((((~mask & 0xffffffffL) + 1) & ~mask & 0xffffffffL) != 0) {
                data.add(L3CONFIGFAILURE_SUBNETNOTCONTINUOUS);
            }
            if (gw <= 0) {
                data.add(L3CONFIGFAILURE_BADGATEWAY);
            } else if (ip > 0 && mask > 0 && (ip & mask) != (gw & mask)) {
                data.add(L3CONFIGFAILURE_GATEWAYNOTLOCAL);
            }
            for (String dns : st.dnsServers) {
                if (ipv4(dns) <= 0) {
                    data.add(L3CONFIGFAILURE_BADDNSSERVER);
                    break;
                }
            }
        }
        TrueSpeedServer srv = c.serverConfiguration == null ? null : c.serverConfiguration.primaryServer;
        if (srv == null || srv.server == null || srv.server.trim().isEmpty()) {
            server.add(SERVERCONFIGFAILURE_BADMAINSERVER);
        } else {
            if ((srv.username == null) != (srv.password == null)) {
                server.add(SERVERCONFIGFAILURE_USERXORPASS);
            }
            if (srv.username != null && srv.username.length() > lim.optInt("maxUser")) {
                server.add(SERVERCONFIGFAILURE_USERTOOLONG);
            }
            if (srv.password != null && srv.password.length() > lim.optInt("maxPassword")) {
                server.add(SERVERCONFIGFAILURE_PASSTOOLONG);
            }
        }
        if (c.profile != null) {
            double min = lim.optDouble("minCIRMbps") * 1e6, max = lim.optDouble("maxCIRMbps") * 1e6;
            if (c.profile.downloadCIRbps < min || c.profile.downloadCIRbps > max) {
                prof.add(PROFILECONFIGFAILURE_DOWNLOADCIRRANGE);
            }
            if (c.profile.uploadCIRbps < min || c.profile.uploadCIRbps > max) {
                prof.add(PROFILECONFIGFAILURE_UPLOADCIRRANGE);
            }
        }
        StandaloneTrueSpeedConfigurationValidation v = new StandaloneTrueSpeedConfigurationValidation();
        v.currentConfig = c;
        v.physicalFailures = ints(phy);
        v.dataFailures = ints(data);
        v.serverFailures = ints(server);
        v.profilesFailures = ints(prof);
        return v;
    }

    private static StandaloneTrueSpeedConfigurationFeedback emptyFeedback() {
        StandaloneTrueSpeedConfigurationFeedback fb = new StandaloneTrueSpeedConfigurationFeedback();
        fb.layer2Feedback = new Layer2Feedback();
        fb.layer2Feedback.status = NOTSET;
        fb.layer3Feedback = new Layer3Feedback();
        fb.layer3Feedback.status = NOTSET;
        fb.serverFeedback = new TrueSpeedServerFeedback();
        fb.serverFeedback.status = NOTSET;
        return fb;
    }

    /** Joins the network through the configured interface, takes an address and looks for the server. */
    private static StandaloneTrueSpeedConfigurationFeedback feedback(String id, Session s) {
        StandaloneTrueSpeedConfiguration c = s.conf;
        StandaloneTrueSpeedConfigurationFeedback fb = emptyFeedback();
        Layer2Feedback l2 = fb.layer2Feedback;
        Layer3Feedback l3 = fb.layer3Feedback;
        TrueSpeedServerFeedback sf = fb.serverFeedback;
        s.server = null;
        DeviceStandIn.Device dev = DeviceStandIn.get().find(id);
        if (dev == null || !dev.connected) {
            return fb;
        }
        l3.status = INACTIVE;
        sf.status = INACTIVE;
        if (s.validation.physicalFailures.length > 0) {
            l2.status = FAIL;
            return fb;
        }
        JSONObject env = env();
        if (c.physicalConfig.getEthernet() != null) {
            JSONObject eth = env.optJSONObject("ethernet");
            EthernetFeedback e = new EthernetFeedback();
            e.speedMbps = eth.optInt("linkMbps");
            e.fullDuplex = eth.optBoolean("fullDuplex");
            int step = e.speedMbps >= 1000 ? 2 : e.speedMbps >= 100 ? 1 : 0;
            e.speed = step * 2 + (e.fullDuplex ? 1 : 0);
            l2.setEthernet(e);
            l2.status = e.speedMbps > 0 ? GOOD : FAIL;
            s.accessMbps = e.speedMbps;
            s.extraRttMs = 0;
        } else {
            ThruCustomerAPConfig w = c.physicalConfig.getWifi();
            JSONObject wifi = env.optJSONObject("wifi");
            WiFiFeedback wf = new WiFiFeedback();
            wf.stringifiedBSSID = mac(w.bssid);
            wf.maximumStandardSupported = w.standard;
            JSONArray perStream = wifi.optJSONObject("phyMbpsPerStream").optJSONArray(String.valueOf(w.standard));
            double phy = perStream == null ? 0 : perStream.optDouble(Math.min(w.maxBw == null ? 0 : w.maxBw, perStream.length() - 1))
                    * Math.max(1, w.numberOfStreams == null ? 1 : w.numberOfStreams);
            wf.maximumPHYMbs = (int) phy;
            // The access point must be one the device hears (radio.json), named as it is, and let it in.
            RadioStandIn.AccessPoint ap = RadioStandIn.accessPoint(w.bssid);
            JSONObject site = wifi.optJSONObject("networks").optJSONObject(wf.stringifiedBSSID);
            String ssid = ap == null ? null : ap.hidden ? (site == null ? null : site.optString("ssid")) : ap.ssid;
            if (ssid == null || !ssid.equals(w.ssid)) {
                wf.failureReason = WiFiFeedback.ASSOCIATION_FAILURE;
            } else if (!"NONE".equals(ap.encryption) && (ap.security.contains("Enterprise")
                    || site == null || !site.optString("passphrase").equals(w.passphrase))) {
                wf.failureReason = WiFiFeedback.AUTHENTICATION_FAILURE;
            } else {
                JSONArray shares = wifi.optJSONArray("signalShare");
                for (int i = shares.length() - 1; i >= 0; i--) {
                    if (ap.signal >= shares.optJSONArray(i).optInt(0)) {
                        s.accessMbps = phy * shares.optJSONArray(i).optDouble(1) * wifi.optDouble("macEfficiency");
                    }
                }
            }
            l2.setWifi(wf);
            l2.status = wf.failureReason == null ? GOOD : FAIL;
            s.extraRttMs = wifi.optDouble("extraRttMs");
        }
        if (c.profile != null) {
            double linkbps = l2.getEthernet() != null ? l2.getEthernet().speedMbps * 1e6 : l2.getWifi().maximumPHYMbs * 1e6;
            l2.cIRoverPHYMaximum = Math.max(c.profile.uploadCIRbps, c.profile.downloadCIRbps) > linkbps;
        }
        if (l2.status != GOOD) {
            return fb;
        }
        if (s.validation.dataFailures.length > 0) {
            l3.status = FAIL;
            return fb;
        }
        JSONObject net = env.optJSONObject("network");
        long mask = ipv4(net.optString("netmask"));
        String dns = null;
        boolean routed;
        if (c.dataConfig.getDhcp() != null) {
            if (!net.has("dhcpPool")) {
                l3.status = FAIL;
                l3.setDHCPfailureReason(Layer3Feedback.DHCPFAILED_TIMEOUT);
                return fb;
            }
            l3.ip = ipText(ipv4(net.optString("dhcpPool")) + DeviceStandIn.get().devices().indexOf(dev));
            dns = net.optString("dns");
            routed = true;
        } else {
            StaticIPConfiguration st = c.dataConfig.getStatic();
            if (strings(net.optJSONArray("inUse")).contains(st.ipv4Address)) {
                l3.status = FAIL;
                l3.setStaticFailureReason(Layer3Feedback.STATICFAILED_IPINUSE);
                return fb;
            }
            l3.ip = st.ipv4Address;
            dns = st.dnsServers.length > 0 ? st.dnsServers[0] : null;
            routed = (ipv4(st.ipv4Address) & mask) == ipv4(net.optString("subnet")) && st.ipv4Gateway.equals(net.optString("gateway"));
        }
        l3.status = GOOD;
        if (s.validation.serverFailures.length > 0) {
            sf.status = FAIL;
            return fb;
        }
        TrueSpeedServer ts = c.serverConfiguration.primaryServer;
        String address = ts.server.trim();
        if (ipv4(address) < 0) {
            if (dns == null) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_CANNOTDNS;
            } else if ((address = net.optJSONObject("hosts").optString(address, null)) == null) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_HOSTNOTFOUND;
            }
        }
        if (sf.failureReason == null) {
            JSONObject server = null;
            JSONArray servers = env.optJSONArray("servers");
            for (int i = 0; i < servers.length(); i++) {
                if (servers.optJSONObject(i).optString("ip").equals(address)) {
                    server = servers.optJSONObject(i);
                }
            }
            JSONObject users = server == null ? null : server.optJSONObject("users");
            if (!routed || server == null) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_FAILEDCONNECTION;
            } else if (!server.optBoolean("trueSpeed")) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_NOTTRUESPEED;
            } else if (server.optInt("version") < env.optInt("minServerVersion")) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_SERVERTOOOLD;
            } else if (!server.optBoolean("wfaInterop")) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_NOWFAINTEROP;
            } else if (users != null && (ts.username == null || !users.optString(ts.username, "\0").equals(ts.password))) {
                sf.failureReason = TrueSpeedServerFeedback.SERVERFAILED_AUTHFAILURE;
            } else {
                s.server = server;
            }
        }
        sf.status = sf.failureReason == null ? GOOD : FAIL;
        return fb;
    }

    // ---- the GUI state the device reports ----

    private static StandaloneTrueSpeedState idle(Session s) {
        StandaloneTrueSpeedState st = new StandaloneTrueSpeedState();
        st.state = STATES.indexOf("IDLE");
        st.config = s == null ? null : s.conf;
        st.configFeedback = s == null ? emptyFeedback() : s.feedback;
        return st;
    }

    private static boolean ready(Session s) {
        StandaloneTrueSpeedConfigurationFeedback fb = s.feedback;
        return fb.layer2Feedback.status == GOOD && fb.layer3Feedback.status == GOOD && fb.serverFeedback.status == GOOD;
    }

    static byte[] gui() {
        StandaloneTrueSpeedGUI gui = new StandaloneTrueSpeedGUI();
        DeviceStandIn.Device dev = DeviceStandIn.get().current();
        Session s = dev == null ? new Session() : session(dev.id());
        gui.state = s.state;
        gui.selectedDevice = dev == null ? null : DeviceStandIn.get().info(dev);
        gui.actionButton = new StandaloneTrueSpeedGUI.ActionButton();
        gui.actionButton.titleEnum = s.run == null ? 0 : 1;
        gui.actionButton.applicability = s.run != null || (dev != null && dev.connected && ready(s));
        return MessageNano.toByteArray(gui);
    }

    private static void fireGui() {
        NativeCallbacks.fire("truespeedGUI", (Object) gui());
    }

    // ---- the run ----

    static boolean run(String id) {
        Session s = session(id);
        int code;
        if (s.run != null) {
            code = NOT_IDLE;
        } else if (s.conf.profile == null || s.validation.physicalFailures.length + s.validation.dataFailures.length
                + s.validation.serverFailures.length + s.validation.profilesFailures.length > 0) {
            code = NOT_FULLY_CONFIGURED;
        } else if (s.feedback.layer2Feedback.status != GOOD) {
            code = LAYER2_IN_FAILURE;
        } else if (s.feedback.layer3Feedback.status != GOOD) {
            code = LAYER3_IN_FAILURE;
        } else if (s.feedback.serverFeedback.status != GOOD) {
            code = SERVER_IN_FAILURE;
        } else {
            code = PROCEEDING;
        }
        StartStandaloneTrueSpeedReply reply = new StartStandaloneTrueSpeedReply();
        reply.startCode = code;
        NativeCallbacks.fire("startTruespeedReply", id, MessageNano.toByteArray(reply));
        if (code == PROCEEDING) {
            s.run = new Run(id, s);
            DeviceStandIn.get().setTest(id, FullDeviceInfo.TRUE_SPEED);
            s.run.run();
        }
        return code == PROCEEDING;
    }

    static void abort(String id) {
        Session s = sessions.get(id);
        if (s != null && s.run != null) {
            s.run.finish(USER_ABORTED, null);
        }
    }

    /** One test: the phases of the data file, ticking on the main looper; throughput over the simulated path. */
    private static final class Run implements Runnable {
        final String id;
        final Session s;
        final StandaloneTrueSpeedConfiguration conf;
        final JSONObject server;
        final JSONArray phases;
        final int tickMs;
        final int mtu;
        final double rttMs;
        final StandaloneTrueSpeedMeasurementResult result = new StandaloneTrueSpeedMeasurementResult();
        final double[] sum = new double[2], peak = new double[2];
        final int[] ticks = new int[2];
        int elapsed = -1;
        boolean cancelled;

        Run(String id, Session s) {
            this.id = id;
            this.s = s;
            conf = s.conf;
            server = s.server;
            JSONObject run = env().optJSONObject("run");
            phases = run.optJSONArray("phases");
            tickMs = run.optInt("tickMs");
            mtu = env().optJSONObject("network").optInt("mtu");
            rttMs = server.optDouble("rttMs") + s.extraRttMs;
            result.configuration = conf;
            result.configFeedback = s.feedback;
            result.completionCode = RUNNING;
            result.testID = "TS-" + DeviceStandIn.get().find(id).serial + "-" + (++runs);
            result.serverIP = server.optString("ip");
            result.serverPort = server.optInt("port");
            result.mSS = mtu - 40;
            result.rTT = rttMs;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            elapsed = elapsed < 0 ? 0 : elapsed + tickMs;
            int start = 0;
            for (int i = 0; i < phases.length(); i++) {
                JSONArray phase = phases.optJSONArray(i);
                int ms = phase.optInt(1);
                if (elapsed < start + ms) {
                    tick(STATES.indexOf(phase.optString(0)), elapsed - start, ms);
                    new Handler(Looper.getMainLooper()).postDelayed(this, tickMs);
                    return;
                }
                start += ms;
            }
            boolean lossy = server.optDouble("lossPercent") > env().optJSONObject("run").optDouble("maxLossPercent");
            finish(lossy ? FAILURE : SUCCESS, lossy ? TOO_MUCH_LOSS : null);
        }

        private void tick(int state, int inPhase, int phaseMs) {
            StandaloneTrueSpeedState st = idle(s);
            st.state = state;
            st.config = conf;
            st.stateMStotal = phaseMs;
            st.stateMSremaining = phaseMs - inPhase;
            st.statePercentComplete = inPhase * 100 / phaseMs;
            int dir = state == STATES.indexOf("UPSTREAM") ? 0 : state == STATES.indexOf("DOWNSTREAM") ? 1 : -1;
            if (dir >= 0) {
                double rate = achievedbps(dir) * (1 - Math.pow(0.5, ++ticks[dir]));
                sum[dir] += rate;
                peak[dir] = Math.max(peak[dir], rate);
                st.realtimeThroughput = new StandaloneTrueSpeedRealtimeThroughput();
                st.realtimeThroughput.uploading = dir == 0;
                st.realtimeThroughput.averagebps = (int) (sum[dir] / ticks[dir]);
                st.realtimeThroughput.peakbps = (int) peak[dir];
                st.realtimeThroughput.idealbps = (int) idealbps(dir);
                if (dir == 1 && result.uploadResult == null) {
                    result.uploadResult = directional(0);
                }
            }
            st.result = result;
            s.state = st;
            fireGui();
        }

        /** The layer-4 rate the profile's CIR allows (RFC 6349: payload share of each frame on the wire). */
        private double idealbps(int dir) {
            int cir = dir == 0 ? conf.profile.uploadCIRbps : conf.profile.downloadCIRbps;
            return cir * (mtu - 40.0) / (mtu + 38.0);
        }

        /** What TCP reaches: the ideal rate, unless the access link or the server's path is narrower, less the loss. */
        private double achievedbps(int dir) {
            double pathMbps = Math.min(s.accessMbps, server.optDouble(dir == 0 ? "upMbps" : "downMbps"));
            double path = pathMbps * 1e6 * (mtu - 40.0) / (mtu + 38.0);
            return Math.min(idealbps(dir), path) * (1 - server.optDouble("lossPercent") / 100);
        }

        private DirectionalTestResult directional(int dir) {
            DirectionalTestResult r = new DirectionalTestResult();
            double bottleneck = Math.min(idealbps(dir), achievedbps(dir) / (1 - server.optDouble("lossPercent") / 100));
            int bdp = (int) (bottleneck * rttMs / 1000 / 8);
            r.averageThroughputbps = ticks[dir] == 0 ? 0 : (int) (sum[dir] / ticks[dir]);
            r.idealThroughputbps = (int) idealbps(dir);
            r.peakThroughputbps = (int) peak[dir];
            r.tCPefficencyPercent = 100 - server.optDouble("lossPercent");
            r.bdp = bdp;
            r.windowSize = bdp;
            r.connections = Math.max(1, (int) Math.ceil(bdp / 65535.0));
            r.bufferDelayPrecent = server.optDouble("bufferDelayMs") * 100 / rttMs;
            r.averageRTT = rttMs + server.optDouble("bufferDelayMs");
            return r;
        }

        void finish(int completion, Integer reason) {
            cancelled = true;
            if (ticks[0] > 0 && result.uploadResult == null) {
                result.uploadResult = directional(0);
            }
            if (ticks[1] > 0) {
                result.downloadResult = directional(1);
            }
            result.completionCode = completion;
            result.failureReason = reason;
            s.run = null;
            s.state = idle(s);
            s.state.result = result;
            DeviceStandIn.get().setTest(id, FullDeviceInfo.NONE);
            fireGui();
        }
    }

    // ---- the report ----

    static void generateReport(byte[] bytes) {
        TrueSpeedReportParameters p;
        try {
            p = TrueSpeedReportParameters.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return;
        }
        StandaloneTrueSpeedMeasurementResult r = p.reportArgs == null ? null : p.reportArgs.result;
        TrueSpeedReport report = new TrueSpeedReport();
        report.reportType = p.reportType == null ? 0 : p.reportType;
        boolean xml = report.reportType != 2, pdf = report.reportType != 1;
        if (r == null) {
            report.xmlReportError = xml ? "No TrueSpeed result to report" : null;
            report.pdfReportError = pdf ? "No TrueSpeed result to report" : null;
        } else {
            String location = p.reportArgs.location;
            report.xmlReportData = xml ? xml(p, r, location).getBytes(StandardCharsets.UTF_8) : null;
            report.pdfReportData = pdf ? pdf(lines(p, r, location)) : null;
        }
        NativeCallbacks.fire("gotTSReport", (Object) MessageNano.toByteArray(report));
    }

    private static String xml(TrueSpeedReportParameters p, StandaloneTrueSpeedMeasurementResult r, String location) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TrueSpeedReport");
        attr(x, "date", p.xmlParams == null ? null : p.xmlParams.dateTime).append(">\n  <Test");
        attr(x, "id", r.testID);
        attr(x, "location", location);
        attr(x, "completion", COMPLETION[r.completionCode]);
        attr(x, "server", r.serverIP + ":" + r.serverPort);
        attr(x, "mss", String.valueOf(r.mSS));
        attr(x, "rttMs", String.valueOf(r.rTT)).append("/>\n");
        StandaloneTrueSpeedConfiguration c = r.configuration;
        if (c != null && c.physicalConfig != null) {
            x.append("  <Interface");
            attr(x, "type", c.physicalConfig.getWifi() != null ? "Wi-Fi" : "Ethernet");
            attr(x, "ssid", c.physicalConfig.getWifi() == null ? null : c.physicalConfig.getWifi().ssid);
            attr(x, "ip", r.configFeedback == null ? null : r.configFeedback.layer3Feedback.ip).append("/>\n");
        }
        if (c != null && c.profile != null) {
            x.append("  <Profile");
            attr(x, "name", c.profile.name);
            attr(x, "uploadCIRbps", String.valueOf(c.profile.uploadCIRbps));
            attr(x, "downloadCIRbps", String.valueOf(c.profile.downloadCIRbps)).append("/>\n");
        }
        direction(x, "Upload", r.uploadResult);
        direction(x, "Download", r.downloadResult);
        return x.append("</TrueSpeedReport>\n").toString();
    }

    private static void direction(StringBuilder x, String name, DirectionalTestResult d) {
        if (d == null) {
            return;
        }
        x.append("  <").append(name);
        attr(x, "averagebps", String.valueOf(d.averageThroughputbps));
        attr(x, "idealbps", String.valueOf(d.idealThroughputbps));
        attr(x, "peakbps", String.valueOf(d.peakThroughputbps));
        attr(x, "tcpEfficiencyPercent", String.valueOf(d.tCPefficencyPercent));
        attr(x, "bufferDelayPercent", String.valueOf(d.bufferDelayPrecent));
        attr(x, "averageRttMs", String.valueOf(d.averageRTT));
        attr(x, "bdpBytes", String.valueOf(d.bdp));
        attr(x, "connections", String.valueOf(d.connections)).append("/>\n");
    }

    private static StringBuilder attr(StringBuilder x, String name, String value) {
        if (value != null) {
            x.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;")).append('"');
        }
        return x;
    }

    private static List<String> lines(TrueSpeedReportParameters p, StandaloneTrueSpeedMeasurementResult r, String location) {
        List<String> out = new ArrayList<>();
        out.add("TrueSpeed Test Report");
        if (p.pdfParams != null) {
            if (p.pdfParams.rightHeaderInfo != null) {
                out.addAll(Arrays.asList(p.pdfParams.rightHeaderInfo.split("\n")));
            }
            out.add("Date: " + p.pdfParams.dateTime);
            if (p.pdfParams.accessPointName != null) {
                out.add("Access point: " + p.pdfParams.accessPointName);
            }
        }
        out.add("Location: " + location);
        out.add("Test: " + r.testID + " - " + COMPLETION[r.completionCode]);
        out.add("Server: " + r.serverIP + ":" + r.serverPort + ", MSS " + r.mSS + " bytes, RTT " + r.rTT + " ms");
        if (r.configuration != null && r.configuration.profile != null) {
            out.add("Profile: " + r.configuration.profile.name + " (up " + r.configuration.profile.uploadCIRbps / 1e6
                    + " Mbps, down " + r.configuration.profile.downloadCIRbps / 1e6 + " Mbps)");
        }
        for (int dir = 0; dir < 2; dir++) {
            DirectionalTestResult d = dir == 0 ? r.uploadResult : r.downloadResult;
            if (d != null) {
                out.add(String.format(java.util.Locale.US, "%s: %.2f Mbps of %.2f Mbps ideal, TCP efficiency %.1f%%, buffer delay %.1f%%",
                        dir == 0 ? "Upload" : "Download", d.averageThroughputbps / 1e6, d.idealThroughputbps / 1e6,
                        d.tCPefficencyPercent, d.bufferDelayPrecent));
            }
        }
        if (p.pdfParams != null && p.pdfParams.comments != null && !p.pdfParams.comments.isEmpty()) {
            out.add("Notes: " + p.pdfParams.comments);
        }
        return out;
    }

    /** A one-page PDF 1.4 with the lines in Helvetica; offsets count bytes, so the text is kept to Latin-1. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL\n");
        for (String l : lines) {
            text.append('(').append(l.replaceAll("[^\\x20-\\xff]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers ----

    /** A dotted IPv4 address as a number, or -1 when it is not one. */
    private static long ipv4(String text) {
        if (text == null || !text.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return -1;
        }
        long v = 0;
        for (String part : text.split("\\.")) {
            int b = Integer.parseInt(part);
            if (b > 255) {
                return -1;
            }
            v = v << 8 | b;
        }
        return v;
    }

    private static String ipText(long v) {
        return (v >> 24 & 255) + "." + (v >> 16 & 255) + "." + (v >> 8 & 255) + "." + (v & 255);
    }

    private static String mac(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            s.append(i == 0 ? "" : ":").append(String.format("%02X", b[i]));
        }
        return s.toString();
    }

    private static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optString(i));
        }
        return out;
    }

    private static int[] ints(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }
}

package com.torlanix.wifiadvisor.ui.jobmanager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.FtpStandIn;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.StrataSyncStandIn;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentResults;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** What the cloud and job tests share: the tablet's network, the settings panes, a job with results. */
public final class Cloud {
    private Cloud() {
    }

    /** The tablet is on Wi-Fi (or mobile data), announced as Android does, and the app starts. */
    public static BaseActivity launch(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return AppHost.<BaseActivity>launch().get();
    }

    /** The settings point the app's FTP port and default StrataSync server at the stand-ins. */
    public static void pointAt(FtpStandIn ftp, StrataSyncStandIn ss) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
        if (ftp != null) {
            e.putInt("FtpPort", ftp.port());
        }
        if (ss != null) {
            e.putString("StrataSyncServerKey", ss.address());
        }
        e.commit();
    }

    /** Taps the view showing that text (or its clickable parent). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.settle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a settings card and types the values into its pane's fields, in order, then taps OK. */
    public static void enter(Activity a, String card, String... values) {
        tap(a.getWindow().getDecorView(), card);
        View pane = a.findViewById(R.id.global_settings_content_frame);
        List<EditText> fields = new ArrayList<>();
        edits(pane, fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).requestFocus();
            shadowOf(a).setCurrentFocus(fields.get(i)); // Robolectric's activity keeps no focus of its own
            fields.get(i).setText(values[i]);
        }
        tap(pane, "OK");
    }

    private static void edits(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                edits(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Chooses FTP uploads in the settings and enters the stand-in's server, directory and log-in. */
    public static void useFtp(Activity a, FtpStandIn ftp) {
        tap(a.getWindow().getDecorView(), "FTP");
        enter(a, "FTP Server Address", "127.0.0.1");
        enter(a, "FTP Server Directory", ftp.directory);
        enter(a, "FTP Login", ftp.user, ftp.password);
    }

    /**
     * Chooses StrataSync uploads and logs in: the log-in pane loads the stand-in's authorize page in its WebView;
     * the page answers with the redirect that the browser hands to the WebView's client.
     */
    public static void logIn(Activity a) throws Exception {
        tap(a.getWindow().getDecorView(), "StrataSync");
        final WebView web = (WebView) a.findViewById(R.id.ss_login_wv);
        await("the log-in page", () -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        await("the signed-in user", () -> AppHost.texts(a.getWindow().getDecorView()).toString().contains("Dana"));
    }

    /** A job that an earlier site assessment filled: its report (XML, JSON, PDF) and closeout. */
    public static Job seedJob(String circuit, String ticket, String tech) throws Exception {
        JobDataSource db = new JobDataSource(RuntimeEnvironment.getApplication());
        db.open();
        Job job = new Job();
        job.setCircuitId(circuit);
        job.setWorkTicket(ticket);
        job.setTechId(tech);
        job.setNotes("Lobby and floor 2");
        job.setLattitude(45.4215);
        job.setLongitude(-75.6972);
        db.insertJob(job);
        Date at = new Date(1717245000000L);
        File dir = db.getResultsDirectory();
        db.saveSAXml(job, ("<?xml version=\"1.0\"?>\n<report>\n<assetInfo><model>WFED-300AC</model></assetInfo>\n"
                + "<test type=\"siteAssessment\"/>\n</report>\n").getBytes(StandardCharsets.UTF_8), at, dir);
        db.saveSAJson(job, "{\"assetInfo\": {\"model\": \"WFED-300AC\"},\n \"test\": {\"type\": \"siteAssessment\"}}"
                .getBytes(StandardCharsets.UTF_8), at, dir);
        db.saveSAPdf(job, "%PDF-1.4\n% site assessment\n%%EOF\n".getBytes(StandardCharsets.UTF_8), at, dir);
        SiteAssessmentCloseout closeout = new SiteAssessmentCloseout();
        closeout.results = new SiteAssessmentResults[]{sequence("Lobby", "Closet"), sequence("Floor 2", "Closet")};
        db.saveSACloseout(job, MessageNano.toByteArray(closeout), at, dir, RuntimeEnvironment.getApplication());
        return job;
    }

    private static SiteAssessmentResults sequence(String station, String ap) {
        SiteAssessmentResults r = new SiteAssessmentResults();
        r.stationLocationName = station;
        r.apLocationName = ap;
        r.uuid = (station + ap).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** Taps an action (the action mode's or the toolbar's item) as shown on screen. */
    public static void action(Activity a, int id) {
        View item = a.getWindow().getDecorView().findViewById(id);
        assertNotNull("no action on screen", item);
        item.performClick();
        AppHost.settle();
    }

    /** Polls (settling the app) until the condition holds, for at most 20 s. */
    public static void await(String what, Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 20000; !condition.call(); ) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                AppHost.settle();
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}

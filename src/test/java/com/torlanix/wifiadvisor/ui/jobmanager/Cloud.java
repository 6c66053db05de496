package com.torlanix.wifiadvisor.ui.jobmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.FtpStandIn;
import com.torlanix.stubs.StrataSyncStandIn;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentResults;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** What the settings and job tests share: the tablet's network, taps and panes, a job with results. */
public final class Cloud {
    private Cloud() {
    }

    /** The settings point the app's FTP port and default StrataSync server at the stand-ins; then the app starts. */
    public static ActivityController<BaseActivity> launch(FtpStandIn ftp, StrataSyncStandIn ss) {
        Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor e = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
        if (ftp != null) {
            e.putInt("FtpPort", ftp.port());
        }
        if (ss != null) {
            e.putString("StrataSyncServerKey", ss.address());
        }
        e.commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7e1c0d93b24f68");
        network(true);
        return AppHost.<BaseActivity>launch();
    }

    /** The tablet joins Wi-Fi (or mobile data), announced as Android does. */
    public static void network(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
    }

    /** The user switches to another app and back. */
    public static void comeBack(ActivityController<BaseActivity> app) {
        app.pause().resume();
        AppHost.settle();
    }

    public static View screen(Activity a) {
        return a.getWindow().getDecorView();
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

    public static View find(View view, String text) {
        return AppHost.find(view, text);
    }

    /** Types the values into the view's text fields, in order, as a user does (the field has the focus). */
    public static void type(Activity a, View root, String... values) {
        List<EditText> fields = new ArrayList<>();
        edits(root, fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).requestFocus();
            shadowOf(a).setCurrentFocus(fields.get(i)); // Robolectric's activity does not track the focus
            fields.get(i).setText(values[i]);
        }
    }

    private static void edits(View view, List<EditText> out) {
        if (view instanceof EditText && view.isShown()) {
            out.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            edits(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Opens a settings card, types the values into its pane and taps OK. */
    public static void enter(Activity a, String card, String... values) {
        tap(screen(a), card);
        View pane = a.findViewById(R.id.global_settings_content_frame);
        type(a, pane, values);
        tap(pane, "OK");
    }

    /** The text under a settings card's title. */
    public static String subtext(Activity a, int card) {
        return ((TextView) a.findViewById(card).findViewById(R.id.subtext)).getText().toString();
    }

    /** Chooses FTP uploads in the settings and enters the stand-in's server, directory and log-in. */
    public static void useFtp(Activity a, FtpStandIn ftp, String password) {
        tap(screen(a), "FTP");
        enter(a, "FTP Server Address", "127.0.0.1");
        enter(a, "FTP Server Directory", ftp.directory);
        enter(a, "FTP Login", ftp.user, password);
    }

    /**
     * Chooses StrataSync uploads, which opens the log-in pane: it loads the stand-in's authorize page in its
     * WebView, and the page answers with the redirect that the browser hands to the WebView's client.
     */
    public static void logIn(Activity a) throws Exception {
        tap(screen(a), "StrataSync");
        final WebView web = (WebView) a.findViewById(R.id.ss_login_wv);
        await("the log-in page", () -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        await("the signed-in user", () -> subtext(a, R.id.stratasync_login_btn).equals("Dana is logged in"));
    }

    /** A job that an earlier site assessment filled: its report (XML, JSON, PDF) and closeout of two sequences. */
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
        Date at = new Date(1717245000000L + job.getId() * 60000); // each job's results have their own names
        db.saveSAXml(job, ("<?xml version=\"1.0\"?>\n<report>\n<assetInfo><model>WFED-300AC</model></assetInfo>\n"
                + "<test type=\"siteAssessment\"/>\n</report>\n").getBytes(StandardCharsets.UTF_8), at, db.getResultsDirectory());
        db.saveSAJson(job, "{\"assetInfo\": {\"model\": \"WFED-300AC\"},\n \"test\": {\"type\": \"siteAssessment\"}}"
                .getBytes(StandardCharsets.UTF_8), at, db.getResultsDirectory());
        db.saveSAPdf(job, "%PDF-1.4\n% site assessment\n%%EOF\n".getBytes(StandardCharsets.UTF_8), at, db.getResultsDirectory());
        SiteAssessmentCloseout closeout = new SiteAssessmentCloseout();
        closeout.results = new SiteAssessmentResults[]{sequence("Lobby", "Closet"), sequence("Floor 2", "Closet")};
        db.saveSACloseout(job, MessageNano.toByteArray(closeout), at, db.getResultsDirectory(), RuntimeEnvironment.getApplication());
        return job;
    }

    private static SiteAssessmentResults sequence(String station, String ap) {
        SiteAssessmentResults r = new SiteAssessmentResults();
        r.stationLocationName = station;
        r.apLocationName = ap;
        r.uuid = (station + ap).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** The job as the database holds it. */
    public static Job stored(long id) throws Exception {
        JobDataSource db = new JobDataSource(RuntimeEnvironment.getApplication());
        db.open();
        return db.getJob(id);
    }

    /** The card of the job list's row that shows that circuit ID. */
    public static View row(Activity a, String circuit) {
        View v = find(screen(a), circuit);
        assertNotNull("no job " + circuit, v);
        while (v.getId() != R.id.card) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Android starts the activity that the app asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle();
        return started;
    }

    /** Taps an action shown on screen (the action mode's or the toolbar's). */
    public static void action(Activity a, int id) {
        View item = screen(a).findViewById(id);
        assertNotNull("no action on screen", item);
        item.performClick();
        AppHost.settle();
    }

    /** Lets the app run until the condition holds, for at most 100 settles (half a minute or so). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int round = 0; !condition.call(); round++) {
            if (round == 100) {
                throw new AssertionError("timed out waiting for " + what);
            }
            AppHost.settle();
        }
    }
}

package com.torlanix.wifiadvisor.content;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.ChannelServer;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/** What the content tests share: the app's files and preferences, an installed channel, waiting for the app. */
final class Content {
    private Content() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    static File file(String path) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    }

    /** The channel an earlier side-load installed: its plist in the files directory. */
    static void installChannel(ChannelServer server) throws IOException {
        try (InputStream in = new URL(server.channelUrl()).openStream()) {
            Files.copy(in, file("channel.plist").toPath());
        }
    }

    /** Starts the app with that channel installed and waits for the start's channel update. */
    static ActivityController<BaseActivity> launchWithChannel(ChannelServer server) throws Exception {
        installChannel(server);
        ActivityController<BaseActivity> app = AppHost.launch();
        await(() -> prefs().contains("videoPlaylistID"));
        return app;
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there");
            }
            AppHost.settle();
        }
    }

    static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}

/*
 * Launches the app and checks that the home screen shows the four feature cards by their titles.
 */
package com.torlanix.wifiadvisor.ui;

import static org.junit.Assert.assertTrue;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class StartTest {

    @Test
    public void launcherShowsTheHomeScreenWithItsCards() {
        BaseActivity activity = AppHost.<BaseActivity>launch().get();
        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        // The first assertion prints every text found, which helps when the home screen did not
        // appear at all.
        assertTrue(texts.toString(), texts.contains("Two-Ended Site Assessment"));
        assertTrue(texts.contains("Single-Ended Analysis"));
        assertTrue(texts.contains("Smart Channel"));
        assertTrue(texts.contains("TrueSpeed"));
    }
}

/*
 * Opens each drawer item in turn on one launched activity and checks that a text only that item's
 * screen shows is on screen, so an item wired to the wrong screen fails.
 */
package com.torlanix.wifiadvisor.ui;

import static org.junit.Assert.assertTrue;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.TabletScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class DrawerTest {

    @Test
    public void eachDrawerItemOpensItsScreen() {
        BaseActivity activity = AppHost.<BaseActivity>launch().get();
        // drawer item, then a text that only its screen shows
        String[][] items = {
                {"Accessories", "Ethernet Cable"},
                {"Job Manager", "No jobs yet. Tap + to add one."},
                {"About", "App version"},
                {"Settings", "Global Settings"},
                {"Videos", "No videos are available."},
                {"Manual", "Getting Started"},
                {"Quick Cards", "Single-Ended Scan"},
        };
        // The items open one after another, each from the screen the previous one left.
        for (String[] item : items) {
            StartApp.openDrawerItem(activity, item[0]);
            List<String> texts = AppHost.shownTexts(activity);
            // On failure, the message names the item and lists every text shown.
            assertTrue(item[0] + ": " + texts, texts.contains(item[1]));
        }
    }
}

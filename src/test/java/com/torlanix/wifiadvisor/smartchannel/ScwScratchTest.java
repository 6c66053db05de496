package com.torlanix.wifiadvisor.smartchannel;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class ScwScratchTest {
    @Test
    public void open() {
        BaseActivity a = AppHost.<BaseActivity>launch().get();
        a.findViewById(R.id.sc_wizard_card).performClick();
        AppHost.settle();
        System.out.println(AppHost.shownTexts(a));
    }
}

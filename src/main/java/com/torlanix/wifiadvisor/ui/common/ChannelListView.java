/*
 * A ListView that, when inflated from XML, draws a two-pixel grey divider between its rows. It has
 * only the attribute-set constructor, so it is built from a layout.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChannelListView extends ListView {
    private ChannelAdapter mAdapter = null;
    private String DBGTAG = "ChannelListView";

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // grey divider between rows
        setDivider(new ColorDrawable(0xFF888888));
        setDividerHeight(2);
    }

}

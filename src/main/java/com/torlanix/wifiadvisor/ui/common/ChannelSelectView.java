/*
 * A LinearLayout that inflates channel_select_view into itself in every constructor and returns
 * the ChannelListView found under the listView id. Subclasses can override getLayoutResource, but
 * it runs during construction, before their own fields are set, and the layout must hold a
 * ChannelListView with that id.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.wifiadvisor.R;

public class ChannelSelectView extends LinearLayout {
    protected int getLayoutResource() { return R.layout.channel_select_view; }
    
    public ChannelSelectView(Context context) {
        super(context);
        inflate(getContext(), getLayoutResource(), this);
    }

    public ChannelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), getLayoutResource(), this);
    }

    public ChannelSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), getLayoutResource(), this);
    }

    public ChannelListView getListView() {
        ChannelListView view = (ChannelListView) findViewById(R.id.listView);
        return view;
    }
}

/*
 * A channel drop-down backed by ChannelAdapter that is enabled only while there is more than one
 * channel. After each selection it disables itself, then about 100 ms later it enables itself
 * again if the channel count still allows and redraws.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.torlanix.wifiadvisor.R;

public class SpectralChannelPicker extends Spinner {
    private ChannelAdapter mAdapter;

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // mAdapter is assigned only after the ChannelAdapter constructor returns, so a
        // channel-change callback made during construction finds it null and leaves the enabled
        // state alone.
        mAdapter = new ChannelAdapter(getContext(), R.layout.simple_dropdown_item_dark_center, isInEditMode()) {
            @Override
            protected void onChannelsChanged() {
                if (SpectralChannelPicker.this.mAdapter != null) {
                    SpectralChannelPicker.this.setEnabled(SpectralChannelPicker.this.mAdapter.getCount() > 1);
                }
            }

            @Override
            protected void onChannelSelected() {
                SpectralChannelPicker.this.onDetachedFromWindow();
                SpectralChannelPicker.this.setEnabled(false);

                // new Handler() binds to the calling thread's Looper, so the re-enable runs on
                // that thread and checks the channel count again at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpectralChannelPicker.this.setEnabled(SpectralChannelPicker.this.mAdapter != null
                                && SpectralChannelPicker.this.mAdapter.getCount() > 1);
                        SpectralChannelPicker.this.invalidate();
                    }
                }, 100);
            }
        };
        setAdapter(mAdapter);
    }

    public SpectralChannelPicker(Context context) {
        super(context);
        init();
    }

    public SpectralChannelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}

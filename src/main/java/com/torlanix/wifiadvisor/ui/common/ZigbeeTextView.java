/*
 * Makes a text view that is visible only while BandScanSelection reports is24g. It registers on
 * construction and re-checks whenever a band scan selection is announced.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class ZigbeeTextView extends TextView implements BandScanSelection.BandScanSelectionListener {

    private void init() {
        BandScanSelection.get().addListener(this);
        update();
    }

    public ZigbeeTextView(Context context) {
        super(context);
        init();
    }

    public ZigbeeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void update() {
        boolean show = BandScanSelection.get().is24g();
        // INVISIBLE keeps the view's layout space, so the surrounding views do not shift when the
        // band changes.
        setVisibility(show ? VISIBLE : INVISIBLE);
    }

    //interface BandScanSelectionListener
    @Override
    public void onBandScanSelected() {
        update();
    }
}

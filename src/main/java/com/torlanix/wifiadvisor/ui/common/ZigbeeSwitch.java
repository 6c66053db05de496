/*
 * Provides an off/on switch that shows and edits the shared Zigbee flag, visible only while
 * BandScanSelection reports is24g. Flipping it calls show or hide on ZigbeeState. That persists
 * the value and notifies every live listener, this switch included, which then re-syncs through
 * update(). A band selection change also triggers update(), so checked state and visibility are
 * always taken from the two singletons.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class ZigbeeSwitch extends CustomSwitch implements ZigbeeState.ShowZigbeeListener,
        BandScanSelection.BandScanSelectionListener {

    /**
     * Registers with both singletons so later changes from other views reach this one.
     */
    private void init() {
        BandScanSelection.get().addListener(this);
        ZigbeeState.get().addListener(this);
        // update() runs before the change listener is attached, so setting the checked state from
        // the stored flag cannot pass through that listener and write back to ZigbeeState.
        update();
        setOnCheckedChangedListener(new OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CustomSwitch custSwitch, boolean isChecked) {
                if (isChecked) {
                    ZigbeeState.get().show();
                } else {
                    ZigbeeState.get().hide();
                }
            }
        });
    }

    public ZigbeeSwitch(Context context) {
        super(context);
        init();
    }

    public ZigbeeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected String getLeftText() {
        return getContext().getString(R.string.str_off);
    }

    @Override
    protected String getRightText(){
        return getContext().getString(R.string.str_on);
    }

    @Override
    protected int getBackgroundChecked(){
        return new ExtendedPaint(getContext()).getColorShade(Color.GREEN, 0.75f);
    }
    
    private void update() {
        setChecked(ZigbeeState.get().isShown());
        boolean show = BandScanSelection.get().is24g();
        // INVISIBLE rather than GONE keeps the switch's space in the layout while it is hidden.
        setVisibility(show ? VISIBLE : INVISIBLE);
    }

    //interface ShowZigbeeListener
    @Override
    public void onZigbeeShown(boolean shown) {
        update();
    }

    //interface BandScanSelectionListener
    @Override
    public void onBandScanSelected() {
        update();
    }
}

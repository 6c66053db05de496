/*
 * An off/on switch that mirrors the WFASpectral max-hold setting: it starts from the stored value
 * and writes every change back, except in the layout editor, where it is left unset.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;

public class SpectralMaxHoldSwitch extends CustomSwitch {
    private void init() {
        // The state is read before the listener is attached, so setting the initial value does not
        // write it back to WFASpectral.
        setChecked(WFASpectral.get().showMaxHold());
        setOnCheckedChangedListener(new CustomSwitch.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CustomSwitch custSwitch, boolean isChecked) {
                WFASpectral.get().setShowMaxHold(isChecked);
            }
        });
    }

    public SpectralMaxHoldSwitch(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public SpectralMaxHoldSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    protected String getLeftText() {
        return getContext().getString(R.string.str_off);
    }

    @Override
    protected String getRightText() {
        return getContext().getString(R.string.str_on);
    }

    @Override
    protected int getBackgroundChecked() {
        // The checked background is green at a 0.75 shade, the same call the spectral cursor uses
        // for its marker line.
        return new ExtendedPaint(getContext()).getColorShade(Color.GREEN,0.75f);
    }
}

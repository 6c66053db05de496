/*
 * Three-way bandwidth selector that keeps the WFASpectral singleton and the shown selection in
 * step in both directions. A tap sets the bandwidth on WFASpectral, and WFASpectral bandwidth
 * callbacks move the selection. It also listens to BandScanSelection, and the third label reads
 * "All" while is24g() is true and "80MHz" otherwise. Listener registration and the first sync
 * happen in init, only outside edit mode.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class SpectralBandwidthButton extends SelectButton implements WFASpectral.WFASpectralListener,
        BandScanSelection.BandScanSelectionListener{

    /**
     * getChoices rewrites the third label in place; the first two never change.
     */
    private String []mChoices = {"20MHz", "40MHz", "80MHz"};
    private final static String DBGCAT = "SpectralBandwidthButton";

    public SpectralBandwidthButton(Context context)  {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public SpectralBandwidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public SpectralBandwidthButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    protected String []getChoices() {
        if (isInEditMode()) {
            // In edit mode, the base placeholders are used and the singletons are not read.
            return super.getChoices();
        } else {
            if (BandScanSelection.get().is24g()) {
                mChoices[2] = "All";
            } else {
                mChoices[2] = "80MHz";
            }
        }
        return mChoices;
    }

    @Override
    protected void onSelected(int sel) {

        // Index 2 calls setBandwidth80MHz even while it is labelled "All". The last channel is
        // recorded before switching, so it reflects the old bandwidth.
        if (sel >= 0 && sel < mChoices.length) {
            WFASpectral.get().recordLastChannel();
            if (sel == 0) {
                WFASpectral.get().setBandwidth20MHz();
            } else if (sel == 1) {
                WFASpectral.get().setBandwidth40MHz();
            } else if (sel == 2) {
                WFASpectral.get().setBandwidth80MHz();
            }
        }
    }

    /**
     * The remaining spectral callbacks do not affect this control.
     */
    @Override
    public void onSpectralChannelsChanged(WFAChannel available) {}

    @Override
    public void onSpectralSamplesChanged(int samples) { }

    @Override
    public void onShowMaxHold() {}

    @Override
    public void onHideMaxHold() {}

    @Override
    public void onBandwidthSelected() {
        // Record the old channel based on the old bandwidth
        WFASpectral.get().recordLastChannel();
        // Show the correct bandwidth button based on the current mode
        if (WFASpectral.get().isBandwidth20MHz()) {
            // If none of the three checks is true, the selection is left as it was.
            setSelection(0);
        } else  if (WFASpectral.get().isBandwidth40MHz()) {
            setSelection(1);
        } else  if (WFASpectral.get().isBandwidth80MHz()) {
            setSelection(2);
        }
    }

    @Override
    public void onBandwidthChanged() {
        // External bandwidth changes take the same path as a selection.
        onBandwidthSelected();
    }

    /**
     * Runs after field initializers, so mChoices already exists when onBandwidthSelected reaches
     * setSelection and getChoices; the call makes the initial selection match the current
     * bandwidth.
     */
    private void init() {
        WFASpectral.get().addListener(this);
        BandScanSelection.get().addListener(this);
        onBandwidthSelected();
    }

    @Override
    public void onBandScanSelected() {
        Log.w(DBGCAT, "is24g " + BandScanSelection.get().is24g());
        // The label of the third choice (All/80MHz) depends on the band; redraw to update it.
        invalidate();
    }
}

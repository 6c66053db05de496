/*
 * Shows one scanned network in a row inflated from row_bssid_scan_result. set fills the texts from
 * a scan result through WFABSS, markSelected toggles the check mark and highlight, and setEnabled
 * fades the row. The three calls are independent, so a reused row keeps its last check mark and
 * alpha until the caller sets them again.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;

/**
 * Row of a scanned network: SSID and BSSID, channels and signal, and a check mark shown while the
 * network is the chosen one. A disabled row is greyed out.
 */
public class BSSIDScanResultRowView extends LinearLayout {

    private TextView mSSID;
    private TextView mBSSID;
    private TextView mChannel;
    private TextView mSignal;
    private View mCheck;

    public BSSIDScanResultRowView(Context context) {
        super(context);
        // Attaches the layout's children to this view, so the lookups below find them.
        inflate(context, R.layout.row_bssid_scan_result, this);
        mSSID = (TextView) findViewById(R.id.bssid_row_ssid);
        mBSSID = (TextView) findViewById(R.id.bssid_row_mac);
        mChannel = (TextView) findViewById(R.id.bssid_row_channel);
        mSignal = (TextView) findViewById(R.id.bssid_row_signal);
        mCheck = findViewById(R.id.bssid_row_check);
    }

    /**
     * A null result leaves the row empty.
     */
    public void set(BSSIDScanResult result) {
        // Clears only the texts; the check mark, highlight and alpha stay as they were.
        if (result == null) {
            mSSID.setText("");
            mBSSID.setText("");
            mChannel.setText("");
            mSignal.setText("");
            return;
        }
        WFABSS bss = new WFABSS(result);
        mSSID.setText(bss.ssid());
        mBSSID.setText(bss.id());
        mChannel.setText(getContext().getString(R.string.str_ch_format,
                bss.channelsStringWithPrimary()));
        // A result without a signal shows a blank column instead of a formatted dBm value.
        mSignal.setText(result.signal != null
                ? getContext().getString(R.string.str_dbm_format, result.signal) : "");
    }

    public void markSelected(boolean selected) {
        // INVISIBLE keeps the mark's space, so the text columns do not shift when it toggles.
        mCheck.setVisibility(selected ? VISIBLE : INVISIBLE);
        setBackgroundColor(selected ? getResources().getColor(R.color.PurpleAccentVeryLight)
                : getResources().getColor(R.color.transparent));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha applies to the row and all of its children, so this one call dims every text.
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}

/*
 * Extends the shared scan-result list adapter to highlight access points already picked for the
 * two bands. Callers store the chosen BSSID for each band through the setters, each of which
 * redraws the list, and getView marks a row selected when its BSSID equals either stored value.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.ui.common.BSSIDScanResultAdapter;
import com.torlanix.wifiadvisor.ui.common.BSSIDScanResultRowView;

import java.util.Arrays;

public class ThruApWifiNetworkAdapter extends BSSIDScanResultAdapter {

    private byte[] m24gBssid;
    private byte[] m5gBssid;
    private Context mContext;

    public ThruApWifiNetworkAdapter(Context context) {
        super(context, 0);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BSSIDScanResultRowView row = (BSSIDScanResultRowView) super.getView(position, convertView, parent);

        BSSIDScanResultOuterClass.BSSIDScanResult curAp =
                getBssidScanResults().get(position);
        // Compares byte contents, not references; a null stored BSSID matches nothing unless the
        // row's own bssid is also null.
        if (Arrays.equals(curAp.bssid, m24gBssid) || Arrays.equals(curAp.bssid, m5gBssid)) {
            row.markSelected(true);
        } else if ((m24gBssid == null || curAp.band != 0) && (m5gBssid == null || curAp.band != 1)) {

            row.markSelected(false);

        } else {
            // A BSSID is already chosen for this AP's band
            row.setEnabled(true);
            row.markSelected(false);
        }

        return row;
    }

    /**
     * Redraws every visible row, since changing one band's choice can change the marking of
     * several rows.
     */
    public void set24gBssid(byte[] new24gBssid) {
        m24gBssid = new24gBssid;
        notifyDataSetChanged();
    }

    public void set5gBssid(byte[] new5gBssid) {
        m5gBssid = new5gBssid;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] get24gBssid() {
        return m24gBssid;
    }

    public byte[] get5gBssid() {
        return m5gBssid;
    }
}

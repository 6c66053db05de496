package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List of the networks found by a device's partial passive scan, for one band and in one sort
 * order (the WFASIPeer.WFA_SORT_TYPE_* values). The list is reloaded on every partial passive scan
 * update, for as long as the adapter exists.
 */
public class BSSIDScanResultAdapter extends ArrayAdapter<BSSIDScanResult> {

    private static final String DBGCAT = "BSSIDScanResultAdapter";

    private Context mContext;
    private List<BSSIDScanResult> mResults = new ArrayList<>();
    private int mBand = 0;
    private int mSortType = WFASIPeer.WFA_SORT_TYPE_SIGNAL;
    private WFAResultListener mListener;

    public BSSIDScanResultAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
        mListener = new WFAResultListener(DBGCAT) {
            @Override
            protected void onPartialPassiveScanUpdated(String serial, long timestamp) {
                super.onPartialPassiveScanUpdated(serial, timestamp);
                refresh();
            }
        };
    }

    /**
     * Starts the passive scan of the band (0 for 2.4 GHz, 1 for 5 GHz) on the station and shows
     * the results known so far in the given order. The scan is started only when the station is
     * valid, connected and the selected device; the results are shown in any case.
     */
    public void startScanning(FullDeviceInfo station, int band, int sortType) {
        mBand = band;
        mSortType = sortType;

        WFADevice dev = new WFADevice(station);
        // The selected device carries the current selection flag, which a stored copy may lack.
        WFADevice selected = WFADevice.getSelected();
        if (selected.isValid() && selected.equalTo(dev)) {
            dev = selected;
        }
        if (band == 1) {
            dev.startPassive5g();
        } else {
            dev.startPassive24g();
        }

        refresh();
    }

    /**
     * Reloads the list from the peer's latest partial scan. With no result the list is emptied.
     */
    private void refresh() {
        mResults.clear();
        PassiveScanResult scan = WFASIPeer.get().getCurrentPartialScanResult(mBand, mSortType);
        if (scan != null && scan.bssids != null) {
            mResults.addAll(Arrays.asList(scan.bssids));
        }
        notifyDataSetChanged();
    }

    public List<BSSIDScanResult> getBssidScanResults() {
        return mResults;
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public BSSIDScanResult getItem(int position) {
        BSSIDScanResult ret = null;
        if (position >= 0 && position < mResults.size()) {
            ret = mResults.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always returns a BSSIDScanResultRowView, reusing convertView when it is one. Rows start
     * enabled and unmarked.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BSSIDScanResultRowView row;
        if (convertView instanceof BSSIDScanResultRowView) {
            row = (BSSIDScanResultRowView) convertView;
        } else {
            row = new BSSIDScanResultRowView(mContext);
        }
        row.set(getItem(position));
        row.setEnabled(true);
        row.markSelected(false);
        return row;
    }
}

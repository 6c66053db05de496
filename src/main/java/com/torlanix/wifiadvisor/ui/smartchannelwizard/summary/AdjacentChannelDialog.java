/*
 * Shows a variant of SSIDInfoDialog for the adjacent-channel BSSIDs and their stations. The
 * constructor installs AdjAdapter on the list, and onCreate shows the adjacent header and hides
 * the co-channel one. AdjAdapter rebuilds its items from every tracked result that carries
 * adjChannelBSSIDs. It adds one row per BSSID and passes that BSSID's stations and channels to
 * addStations. getView renders every row, giving station rows a light purple background and all
 * other rows a white one.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoDialog;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;

/**
 * Dialog listing the adjacent channel BSSIDs and their stations
 */

public class AdjacentChannelDialog extends SSIDInfoDialog {

    public AdjacentChannelDialog(Context context) {
        super (context);
        // The adapter is assigned in the constructor, before onCreate runs, so the list is backed
        // by AdjAdapter from the start.
        mAdapter = new AdjAdapter(context);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout holds both headers; this dialog keeps only the adjacent one visible.
        findViewById(R.id.sc_ssid_list_header_adj).setVisibility(View.VISIBLE);
        findViewById(R.id.sc_ssid_list_header_co).setVisibility(View.GONE);
    }

    static class AdjAdapter extends SSIDInfoDialog.SSIDInfoAdapter {


        public AdjAdapter(Context c) {
            super(c);
        }

        @Override
        public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply reply) {
            // The base handling runs first; the list is rebuilt only when the reply, its
            // co/adjacent block and the adjacent list are all present.
            super.onTrackResult(reply);
            // also add stations
            if (reply != null && reply.trackedBSSIDCoAdj != null && reply.trackedBSSIDCoAdj.adjChannelBSSIDs != null ) {
                TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdj res = reply.trackedBSSIDCoAdj;
                updateList(res);
            }
        }

        @Override
        public void updateList(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdj res) {
            // Clearing first makes each update replace the rows instead of adding to them; an
            // empty adjacent list leaves the dialog empty.
            items.clear();
            for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID bssid : res.adjChannelBSSIDs) {
                SSIDInfoModel item = new SSIDInfoModel();
                items.add(item);
                item.fill(context, bssid);
                // Each BSSID's station list and channels go to addStations right after its own row
                // is added.
                addStations(bssid.sTAs, bssid.channels);
            }
            // Notifies once, after the whole list is rebuilt.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused; a new one is inflated without a parent only when none is
            // supplied.
            if (view == null) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = li.inflate(R.layout.sc_adjacent_channel_item, null);
            }

            SSIDInfoModel item = (SSIDInfoModel) getItem(position);

            View background = view.findViewById(R.id.sc_adjacent_channel_parent);
            // Station rows are found by matching the type against the localized station string;
            // both branches set a background, so a recycled row never keeps the previous row's
            // colour.
            if (item.getType().equals(context.getString(R.string.station))) {
                background.setBackgroundResource(R.color.PurpleAccentVeryLight);
            } else {
                background.setBackgroundResource(android.R.color.white);
            }

            ((TextView) view.findViewById(R.id.sc_adjacent_channel_ssid)).setTextColor(context.getResources().getColor(textColor));
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_type)).setTextColor(context.getResources().getColor(textColor));
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_mac)).setTextColor(context.getResources().getColor(textColor));
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_manufacturer)).setTextColor(context.getResources().getColor(textColor));
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_standard)).setTextColor(context.getResources().getColor(textColor));
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_rssi)).setTextColor(context.getResources().getColor(textColor));
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_channel)).setTextColor(context.getResources().getColor(textColor));

            ((TextView) view.findViewById(R.id.sc_adjacent_channel_ssid)).setText(item.getSSID());
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_type)).setText(item.getType());
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_mac)).setText(item.getMAC());
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_manufacturer)).setText(item.getManufacturer());
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_standard)).setText(item.getStandard());
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_rssi)).setText(item.getRSSI());
            ((TextView) view.findViewById(R.id.sc_adjacent_channel_channel)).setText(item.getChannels());

            return view;
        }
    }
}

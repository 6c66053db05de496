/*
 * Fills the top-talkers list. Each reply with talker data replaces every row with newly built
 * DeviceModels. The MAC cell is rewritten to start with a type label, which tells stations apart
 * from access points.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;

public class TopTalkersListAdapter extends DeviceListAdapter {

    public TopTalkersListAdapter(Context context, SmartChannelModel model) {
        super(context, model);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply reply) {
        // The list is cleared only when talker data is present; a reply without it leaves the
        // previous rows on screen.
        if ((reply.trackedBSSIDTopTalkers != null) && (reply.trackedBSSIDTopTalkers.talkers != null)) {
            mDevices.clear();

            for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTalker item : reply.trackedBSSIDTopTalkers.talkers) {
                DeviceModel m = new DeviceModel();
                // A new model is built for every talker, so no row state carries over from one
                // reply to the next.
                m.fill(context, item);
                mDevices.add(m);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SSIDInfoModel item = (SSIDInfoModel) getItem(position);
        // Rows whose type equals the station string get the sta label; every other row gets the ap
        // label, giving a cell such as label/MAC.
        String type = context.getString(R.string.ap);
        if (item.getType().equals(context.getString(R.string.station)))
            type = context.getString(R.string.sta);

        ((TextView) view.findViewById(R.id.sc_device_list_item_mac)).setText(type + "/" + item.getMAC());
        return view;
    }
}

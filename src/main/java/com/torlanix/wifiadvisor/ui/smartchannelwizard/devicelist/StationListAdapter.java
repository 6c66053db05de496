/*
 * Lists one device, the one picked on the device list, followed by its stations. On each result it
 * looks for the co-channel BSSID whose MAC matches that device, ignoring case, and refills a
 * DeviceModel from it. It then merges the model's stations into mDevices, drops stale entries and
 * puts the device row at index 0.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.content.Context;

import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

import java.util.List;

import static com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel.findByMAC;
import static com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel.remove;

public class StationListAdapter extends DeviceListAdapter {

    public StationListAdapter(Context context, SmartChannelModel model) {
        super(context, model);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply reply) {
        DeviceModel model = null;
        // Returns at once if the reply or its co-channel section is missing, leaving the list
        // unchanged.
        if (reply == null || reply.trackedBSSIDCoAdj == null || reply.trackedBSSIDCoAdj.coChannelBSSIDs == null) return;

        List<SSIDInfoModel> stations = mDevices;
        // A snapshot of the current rows; stations still reported are removed from it, and the
        // rest are dropped from the list further down.
        List<SSIDInfoModel> _oldStations = SSIDInfoModel.copy(stations);

        for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID item : reply.trackedBSSIDCoAdj.coChannelBSSIDs) {
            // The data we are receiving may not have all info so this could be null
            if (item.stringifyiedBSSID != null) {
                SSIDInfoModel selectedDevice = SmartChannelResultManager.get().getSelectedDeviceFromDeviceList();
                // MACs are compared in lower case, so a difference in letter case alone does not
                // prevent a match.
                if (selectedDevice != null && item.stringifyiedBSSID.toLowerCase().equals(selectedDevice.getMAC().toLowerCase())) {
                    // An existing row is reused so its state carries over; the list is assumed to
                    // hold a DeviceModel under this MAC.
                    model = (DeviceModel) findByMAC(stations, item.stringifyiedBSSID);
                    if (model == null) {
                        model = new DeviceModel();
                    }

                    model.fill(context, item);

                    for (SSIDInfoModel station : model.getStations()) {
                        if (!stations.contains(station)) stations.add(station);

                        // Remove this from old stations, since it's still here
                        _oldStations.remove(station);
                    }

                    // Drop entries that are no longer reported
                    remove(stations, _oldStations);

                    // Only the first matching BSSID is processed.
                    break;
                }
            }
        }

        // Insert the selected device at the top
        if(model != null) {
            // The list is changed and refreshed only when the selected device was found in this
            // reply.
            stations.add(0, model);
            notifyDataSetChanged();
        }
    }
}

/*
 * Extends SSIDInfoModel with a list of the stations attached to a device, rebuilt on each fill
 * from the reply's STA entries. Stations are matched by MAC: a known one is updated in place, a
 * new one is appended, and any that the reply no longer reports are removed. The list changes only
 * when the parent fill reports a station count above zero.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.content.Context;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("RedundantIfStatement")
public class DeviceModel extends SSIDInfoModel {
    private List<SSIDInfoModel> stations = new ArrayList<>();
    /**
     * A snapshot taken before each refresh. Stations still reported are struck from it, so
     * whatever is left at the end is stale.
     */
    private List<SSIDInfoModel> _oldStations;

    public List<SSIDInfoModel> getStations() {
        return stations;
    }

    @Override
    public void fill(Context ctx, TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID item) {
        super.fill(ctx, item);
        // At a zero count the previous station list is kept as it was.
        if (getStationCount() > 0) {
            // Example: stations A and B, and the reply reports A and C. A is updated, C is added,
            // B stays in the snapshot and is removed afterwards.
            _oldStations = SSIDInfoModel.copy(stations);

            for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA stationItem : item.sTAs) {
                // The data we are receiving may not have all info so this could be null
                if (stationItem.stringifiedMAC != null) {
                    SSIDInfoModel station = findByMAC(stations, stationItem.stringifiedMAC);

                    if (station == null) {
                        station = new SSIDInfoModel();
                    }

                    station.setMAC(stationItem.stringifiedMAC);
                    station.setManufacturer(stationItem.manufacturerName, ctx);
                    station.setRSSI(String.valueOf(stationItem.lastRSSI));
                    station.setSSID("");
                    station.setRate(stationItem.stringifiedMaxPHYRate != null ? stationItem.stringifiedMaxPHYRate : "");
                    station.setType(ctx.getString(R.string.station));
                    // The utilisation arrives in tenths of a percent, so 455 becomes 45.5.
                    station.setUtil(stationItem.averageUtilizationInParentBSSIDDecipercent.intValue() / 10f);
                    // Each station takes on the security of its parent device.
                    station.setSecurity(getSecurity());
                    station.setStandard(SmartChannelUtils.buildStandardString(stationItem.standardsSeen, "/"));

                    // A station found by MAC is already in the list; the check stops it being
                    // added twice.
                    if (!stations.contains(station)) stations.add(station);

                    // Remove this from old stations, since it's still here
                    _oldStations.remove(station);
                }
            }

            if (_oldStations.size() > 0) {
                remove(stations, _oldStations);
            }
        }
    }
}

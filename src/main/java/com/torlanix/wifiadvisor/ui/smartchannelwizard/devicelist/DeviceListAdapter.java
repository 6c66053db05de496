/*
 * Feeds a list view with the co-channel BSSIDs from tracking results. Once registered with the
 * SmartChannelResultManager singleton under LISTENER_DEVICE, each reply that carries co-channel
 * data replaces the whole list with newly filled DeviceModel entries and redraws it. getView then
 * binds one entry per row, giving stations an accent background and colouring utilization against
 * the configured maximum. The owner must pair register and unregister so results stop arriving
 * when the screen goes away.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

import java.util.ArrayList;
import java.util.List;

class DeviceListAdapter extends BaseAdapter implements SmartChannelResultManager.SCWTrackListener,SmartChannelResultManager.ListenerRegister
{

    protected Context context;
    /**
     * Rows in display order; each qualifying result replaces the whole list, so nothing from an
     * earlier result is kept.
     */
    protected List<SSIDInfoModel> mDevices;

    /**
     * The list starts empty and gains rows only when the first onTrackResult with co-channel data
     * arrives.
     */
    public DeviceListAdapter(Context context, SmartChannelModel model)
    {
        this.context = context;
        mDevices = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int i) {
        return mDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; hasStableIds returns false, so the list does not depend on these
        // ids.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // A recycled row is reused and only a missing one is inflated, so every field below,
        // including background, colours and visibility, is set on each call to overwrite the row's
        // previous entry.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sc_device_list_item, null);
        }

        SSIDInfoModel device = (SSIDInfoModel) getItem(position);
        // A row counts as a station only when its type text equals the localized station string
        // exactly.
        boolean isStation = device.getType().equals(context.getString(R.string.station));

        String ssid = device.getSSID();
        ((TextView) view.findViewById(R.id.sc_device_list_item_ssid)).setText(ssid);
        ((TextView) view.findViewById(R.id.sc_device_list_item_sec)).setText(device.getSecurity());
        ((TextView) view.findViewById(R.id.sc_device_list_item_mac)).setText(device.getMAC());
        ((TextView) view.findViewById(R.id.sc_device_list_item_mac)).setTypeface(Typeface.MONOSPACE);
        ((TextView) view.findViewById(R.id.sc_device_list_item_manufacturer)).setText(device.getManufacturer());
        String std_rate = device.getStandard();
        // Stations show standard and rate on two lines; other rows show the standard alone.
        if (isStation)
            std_rate += "\n" + device.getRate();
        ((TextView) view.findViewById(R.id.sc_device_list_item_std)).setText(std_rate);
        ((TextView) view.findViewById(R.id.sc_device_list_item_rssi)).setText(device.getRSSI());

        if (isStation)
        {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.accent_material_dark));
        } else
        {
            view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        // The text keeps one decimal while the bar rounds: 87.6 shows "87.6%" and sets progress
        // 88.
        final float util = device.getUtil();
        ((TextView) view.findViewById(R.id.sc_device_list_item_utiltext)).setText(String.format("%.1f%%", util));
        ProgressBar utilBar = (ProgressBar) view.findViewById(R.id.sc_device_list_row_utilbar);
        utilBar.setProgress(Math.round(util));
        // The threshold check truncates instead: with 87.6 and a configured maximum of 87, (int)
        // gives 87, which is not above 87, so the row keeps the good colours even though the bar
        // reads 88.
        if ((int) util > SmartChannelResultManager.get().getConfiguration().getMaxChannelUtilization())
        {
            ((TextView) view.findViewById(R.id.sc_device_list_item_utiltext)).setTextColor(Color.parseColor("#EFFF0000"));
            utilBar.setProgressDrawable(ContextCompat
                    .getDrawable(context, R.drawable.device_list_utilization_bad));
        } else
        {
            ((TextView) view.findViewById(R.id.sc_device_list_item_utiltext)).setTextColor(Color.BLACK);
            utilBar.setProgressDrawable(ContextCompat
                    .getDrawable(context, R.drawable.device_list_utilization_good));
        }

        // Zero stations hides the label. One gives "1 " plus the singular string, and 3 gives "3 "
        // plus the plural string.
        if (device.getStationCount() > 0)
        {
            int sizeSta = device.getStationCount();
            String res = String.valueOf(sizeSta) + " " + (sizeSta == 1 ? context.getString(R.string.station) : context.getString(R.string.stations));
            ((TextView) view.findViewById(R.id.sc_device_list_item_staion_count)).setText(res);
            view.findViewById(R.id.sc_device_list_item_staion_count).setVisibility(View.VISIBLE);
        } else
        {
            view.findViewById(R.id.sc_device_list_item_staion_count).setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply res)
    {
        if (res.trackedBSSIDCoAdj != null && res.trackedBSSIDCoAdj.coChannelBSSIDs != null)
        {
            // The list is cleared only when co-channel data is present, so a reply without that
            // data leaves the previous rows on screen.
            mDevices.clear();
            for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID item : res.trackedBSSIDCoAdj.coChannelBSSIDs)
            {
                // Each item becomes a new DeviceModel, so rows carry no state from one result to
                // the next.
                DeviceModel m = new DeviceModel();
                m.fill(context, item);
                mDevices.add(m);
            }
            // Makes the attached list call getView again for the new contents.
            notifyDataSetChanged();
        }
    }

    @Override
    public void register() {
        // Uses the same device screen key that the parent fragment registers under.
        SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_DEVICE);
    }

    @Override
    public void unregister() {
        SmartChannelResultManager.get().removeTrackListener(this,SmartChannelResultManager.ScreenListeners.LISTENER_DEVICE);
    }
}

package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * SSIDInfoDialog The Dialog Box that is created when an SSID is pressed
 */
public class SSIDInfoDialog extends AppCompatDialog implements SmartChannelResultManager.ListenerRegister {
    protected SSIDInfoAdapter mAdapter;
    protected ListView mList;
    private SmartChannelResultManager.ScreenListeners lastScreen;

    /**
     * Register the dialog listener with the SmartChannelResultManager
     */
    @Override
    public void register() {
        // The previous screen is saved so that unregister can restore it. register and unregister
        // must run in pairs.
        lastScreen = SmartChannelResultManager.get().getCurrentScreen();
        SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);
        SmartChannelResultManager.get().addTrackListener(mAdapter,
                SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);

        // The adapter is attached only after it is registered for dialog results.
        mList.setAdapter(mAdapter);

    }

    /**
     * Removes the dialog listener from the SmartChannelResultManager
     */
    @Override
    public void unregister() {
        //REMOVE CALLBACK
        mList.setAdapter(null);
        // Reverses register in the opposite order: detach the list, remove the listener, then
        // restore the screen.
        SmartChannelResultManager.get().removeTrackListener(mAdapter, SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);
        SmartChannelResultManager.get().setCurrentScreen(lastScreen);
    }

    /**
     * This holds a color resource id, not a color value.
     */
    protected int textColor = R.color.primary_text_default_material_light;

    /**
     * Generate the dialog of the SSIDInfoDialog
     * @param context The current context.
     */
    public SSIDInfoDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_sc_ssid_list);
        setCanceledOnTouchOutside(true);

        mList = (ListView) findViewById(R.id.sc_ssid_list);
    }

    /**
     * Triggered when the SSIDInfoDialog starts
     */
    @Override
    protected void onStart() {
        super.onStart();
        // register runs on every start and unregister on every stop, so the listener only stays
        // registered while the dialog is showing.
        register();
        Window window = getWindow();

        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Example: a display 2400 pixels wide at density 2 is 1200 dp wide, so the dialog gets a
        // fixed 1000 by 400 dp, which is 2000 by 800 pixels.
        if (size.x/dm.density > 1000) {
            window.setLayout((int) (1000*dm.density), (int) (400*dm.density));
        } else {
            // On narrower displays the dialog takes 99% of the width and 90% of the height. For
            // 1080 by 1920 pixels that is 1069 by 1728.
            window.setLayout((int) (size.x * 0.99), (int) (size.y * 0.90));
        }

        window.setGravity(Gravity.CENTER);
    }

    /**
     * Unregisters the dialog
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregister();
    }


    /**
     * SSIDInfoAdapter Class which populates the data into the SSIDInfoDialog as well as formatting it
     */
    public static class SSIDInfoAdapter extends BaseAdapter implements SmartChannelResultManager.SCWTrackListener {

        protected List<SSIDInfoModel> items;

        protected Context context;
        /**
         * This is a resource id, resolved with ContextCompat.getColor each time a row is bound.
         */
        protected int textColor;
        public SSIDInfoAdapter(Context context) {
            this.context = context;
            this.textColor = R.color.primary_text_default_material_light;
            if (items==null)
                items = new ArrayList<>();
            items.clear();
            // The adapter registers itself for dialog results as soon as it is built.
            SmartChannelResultManager.get().addTrackListener(this,
                    SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);
        }

        /**
         * Updates the list from a tracked BSSID result. Does nothing by default.
         * @param res The Tracked BSSID Result.
         */
        public void updateList(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdj res)
        {

        }

        /**
         * Sets the text color resource.
         * @param color The color resource id.
         */
        public void setTextColor(int color) { this.textColor = color; }
        /**
         * Gets the number of items in the adapter.
         * @return The number of items in the adapter.
         */
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Gets the dialog item at a defined position
         * @return The item at the defined position.
         */
        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        /**
         * Gets the id of the item at a defined position
         * @return Always 0.
         */
        @Override
        public long getItemId(int position)
        {
            return 0;
        }


        /**
         * Get a View that displays the data at the specified position in the data set.
         * In this case, a list of SSID dialog elements.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater)this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.sc_co_channel_item, null);
            }
            // Recycled rows keep their old styling, so the background and text colors are set
            // again on every bind.
            view.findViewById(R.id.sc_co_channel_parent).setBackgroundResource(android.R.color.white);
            ((TextView)view.findViewById(R.id.sc_co_channel_ssid)).setTextColor(ContextCompat.getColor(context, textColor));
            ((TextView)view.findViewById(R.id.sc_co_channel_type)).setTextColor(ContextCompat.getColor(context, textColor));
            ((TextView)view.findViewById(R.id.sc_co_channel_mac)).setTextColor(ContextCompat.getColor(context, textColor));
            ((TextView)view.findViewById(R.id.sc_co_channel_manufacturer)).setTextColor(ContextCompat.getColor(context, textColor));
            ((TextView)view.findViewById(R.id.sc_co_channel_standard)).setTextColor(ContextCompat.getColor(context, textColor));
            ((TextView)view.findViewById(R.id.sc_co_channel_rssi)).setTextColor(ContextCompat.getColor(context, textColor));

            final SSIDInfoModel item = items.get(position);
            ((TextView)view.findViewById(R.id.sc_co_channel_ssid)).setText(item.getSSID());
            ((TextView)view.findViewById(R.id.sc_co_channel_type)).setText(item.getType());
            ((TextView)view.findViewById(R.id.sc_co_channel_mac)).setText(item.getMAC());
            ((TextView)view.findViewById(R.id.sc_co_channel_manufacturer)).setText(item.getManufacturer());
            ((TextView)view.findViewById(R.id.sc_co_channel_standard)).setText(item.getStandard());
            ((TextView)view.findViewById(R.id.sc_co_channel_rssi)).setText(item.getRSSI());

            return view;
        }

        /**
         * Called with a tracked BSSID result. Does nothing by default.
         * @param scw_res The Tracked BSSID Result.
         */
        @Override
        public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply scw_res) {

        }

        /**
         * Add the various stations to the list items.
         * @param stations The list of stations to iterate over.
         * @param channels The channels used to fill each station item.
         */
        protected void addStations(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA[] stations, int[] channels) {
            // Each station becomes one row typed as a station, and every row is filled from the
            // same channels array.
            for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA station : stations) {
                SSIDInfoModel item = new SSIDInfoModel();
                items.add(item);
                item.fill(this.context, station, channels);
                // The type is set after fill, so the station label is the value the row ends up
                // with.
                item.setType(this.context.getString(R.string.station));
            }
        }
    }

}

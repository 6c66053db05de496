/*
 * Lets the user pick a channel and reports it as an int array through ChannelSelectedListener.
 * With maxBw 0 the list offers the regional channels for the band, and one tap reports the chosen
 * entry with its first channel as primary. Otherwise the first tap picks a channel group, the same
 * list is refilled with that group's channels, and the second tap reports the group with the
 * tapped channel as primary. setChannelSelectedListener has to be called before the user can pick,
 * because the final tap calls the listener directly.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

public class SelectChannelDialog extends AppCompatDialog {
    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "SelectChannelDialog";

    private ChannelSelectedListener mListener;

    private Context mContext;

    private int[] mChannels;

    /**
     * Set once a group has been chosen, so the next tap on the refilled list is read as the
     * primary channel.
     */
    private boolean onSecondStage;
    public SelectChannelDialog(final Context context, final int maxBw, int band){
        super(context, R.style.Dialog);
        mContext = context;

        setContentView(R.layout.dialog_select_channel);
        final ListView channelList = (ListView) findViewById(R.id.channel_list);
        final TextView title = (TextView) findViewById(R.id.title);
        if(maxBw == 0) {
            title.setText(R.string.select_channel);
        }else{
            title.setText(R.string.select_grouping);
        }


        final CharSequence[] spinnerChannels = SiteAssessmentUtils.getRegionalChannels(null, band, maxBw);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(mContext,
                R.layout.simple_dropdown_item_dark_center, spinnerChannels);


        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //choosing the correct channel group
                if(!onSecondStage && maxBw != 0) {
                    // mChannels keeps the parsed group so that the second tap can map its position
                    // back to a channel.
                    mChannels = SiteAssessmentUtils.getChannelArray((String)spinnerChannels[position]);

                    //set new titles and adapter

                    Integer[] channelInteger = new Integer[mChannels.length];
                    // ArrayAdapter takes an object array, so the channels are boxed into Integers.
                    for (int i = 0; i < mChannels.length; i++) {
                        channelInteger[i] = mChannels[i];
                    }
                    channelList.setAdapter(new ArrayAdapter<>(mContext, R.layout.simple_dropdown_item_dark_center, channelInteger));
                    title.setText(R.string.select_primary_channel);

                    onSecondStage = true;
                } else { //user selects a channel
                    if(maxBw == 0) {
                        mChannels = SiteAssessmentUtils.getChannelArray((String)spinnerChannels[position]);
                        mListener.onChannelSelected(SiteAssessmentUtils.getChannelArray(mChannels, mChannels[0]));
                    }else {
                        // position indexes the refilled list, which matches mChannels one to one;
                        // for example, tapping the second row passes mChannels[1] as the primary
                        // channel.
                        mListener.onChannelSelected(SiteAssessmentUtils.getChannelArray(mChannels, mChannels[position]));
                    }
                    // The dialog closes only after a channel is reported; the group stage keeps it
                    // open.
                    dismiss();
                }
            }
        });
    }

    public void setChannelSelectedListener(ChannelSelectedListener listener){
        mListener = listener;
    }

    public interface ChannelSelectedListener{
        void onChannelSelected(int[] channels);
    }
}

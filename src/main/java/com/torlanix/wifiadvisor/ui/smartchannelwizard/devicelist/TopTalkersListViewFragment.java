package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

/**
 * Shows the top talkers on the selected channel, using a TopTalkersListAdapter in place of the
 * default adapter. The all-devices button goes back to the full list through the backward
 * listener, and the MAC header is relabelled because its cells now show type and MAC together. The
 * title uses the channel of the current BSSID.
 */
public class TopTalkersListViewFragment extends DeviceListViewFragment {


    @Override
    protected void extraInitialization() {
        mAdapter = new TopTalkersListAdapter(getActivity(), getModel());

        // All devices is the screen before this one, so the button uses the backward listener.
        Button allButton = (Button) mRootView.findViewById(R.id.allDevicesButton);
        allButton.setVisibility(View.VISIBLE);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackwardListener != null) mBackwardListener.onClick(v);
            }
        });

        TextView mac = (TextView) mRootView.findViewById(R.id.mac);
        // The header text changes to match cells that show type/MAC.
        mac.setText(R.string.type_mac);

        // Registers the adapter so talker results start arriving before onStart.
        register();
    }

    /**
     * Unlike the base version, this reads the BSSID's channels without checking for null first.
     */
    @Override
    protected void setTitle(View view) {
        ((TextView) view.findViewById(R.id.sc_device_list_title))
                .setText(getString(R.string.top_talkers_title,
                        SmartChannelUtils.getChannelString(SmartChannelResultManager.get().getBSSID().channels, null)));
    }

    protected void updateResults() {
    }

}

/*
 * A variant of the device list that shows the stations of the device picked on the previous
 * screen. It swaps in a StationListAdapter, shows a back button wired to the backward listener,
 * turns off row taps, and puts the device's SSID and the channel in the title. It also builds an
 * access-point-not-found dialog whose OK button returns to the previous screen.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

public class StationListViewFragment extends DeviceListViewFragment {
    private AlertDialog mAlertDialog;

    /**
     * Left empty so that station rows do nothing when tapped.
     */
    @Override
    protected void setClickAction() {
    }

    @Override
    protected void setTitle(View view) {
        SSIDInfoModel model = SmartChannelResultManager.get().getSelectedDeviceFromDeviceList();
        // With no selected device the title is left as set in the layout.
        if (model != null) {
            ((TextView) view.findViewById(R.id.sc_device_list_title))
                    .setText(getString(R.string.station_list_title, model.getSSID(),
                            SmartChannelUtils.getChannelString(SmartChannelResultManager.get().getBSSID().channels, null)));
        }
    }

    @Override
    protected void extraInitialization() {
        mAdapter = new StationListAdapter(getActivity(), getModel());

        Button back = (Button) mRootView.findViewById(R.id.backButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackwardListener != null) mBackwardListener.onClick(v);
            }
        });

        // Dismissing through OK also goes back, because the station list has no device to show.
        mAlertDialog = new AlertDialog.Builder(getActivity()).create();
        mAlertDialog.setTitle(getString(R.string.sc_ap_not_found));
        mAlertDialog.setMessage(getString(R.string.sc_ap_not_found_message));
        mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mBackwardListener != null) mBackwardListener.onClick(mRootView);
            }
        });

        // Registers the adapter so station results start arriving before onStart.
        register();
    }
}

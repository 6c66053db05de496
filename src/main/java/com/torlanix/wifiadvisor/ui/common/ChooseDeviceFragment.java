package com.torlanix.wifiadvisor.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.ui.devicemanagement.DeviceAdapter;

/**
 * Lists the registered devices. Tapping one makes it the selected device through WFADevice,
 * highlights its row and tells the OnDeviceSelected listener.
 */
public class ChooseDeviceFragment extends Fragment {

    public interface OnDeviceSelected {
        void onDeviceSelected(WFADevice fed);
    }

    private OnDeviceSelected mListener;
    private DeviceAdapter mAdapter;
    private ListView mListView;
    /**
     * Kept apart from the adapter, so a device chosen before the view exists is highlighted once
     * the list is built.
     */
    private WFADevice mSelectedFed;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_device, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With nothing chosen yet, the row of the device already selected is highlighted.
        if (mSelectedFed == null) {
            WFADevice current = WFADevice.getSelected();
            if (current.isValid()) {
                mSelectedFed = current;
            }
        }

        mAdapter = new DeviceAdapter(getActivity(), true);
        mAdapter.setSelectedFed(mSelectedFed);

        mListView = (ListView) view.findViewById(R.id.choose_device_listview);
        mListView.setEmptyView(view.findViewById(R.id.choose_device_empty));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                WFADevice fed = (WFADevice) mAdapter.getItem(position);
                if (fed != null) {
                    fed.setSelected();
                    selectFED(fed);
                    if (mListener != null) {
                        mListener.onDeviceSelected(fed);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        mListView.setOnItemClickListener(null);
        mListView.setAdapter(null);
        mAdapter = null;
        super.onDestroyView();
    }

    public void setOnDeviceSelected(OnDeviceSelected listener) {
        mListener = listener;
    }

    /**
     * Highlights the device's row without selecting the device or telling the listener.
     */
    public void selectFED(WFADevice fed) {
        mSelectedFed = fed;
        if (mAdapter != null) {
            mAdapter.setSelectedFed(fed);
        }
    }

    /**
     * Removes the highlight from every row.
     */
    public void clearSelection() {
        selectFED(null);
    }
}

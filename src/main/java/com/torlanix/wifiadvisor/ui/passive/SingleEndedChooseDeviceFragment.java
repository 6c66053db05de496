package com.torlanix.wifiadvisor.ui.passive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.ui.common.ChooseDeviceFragment;

/**
 * Page 0 of the single-ended pager: the device to test with. Tapping a device selects it; the
 * passive scan on it starts when the pager moves on. The highlighted row follows the selected
 * device, so it is cleared when the device is released.
 */
public class SingleEndedChooseDeviceFragment extends ChooseDeviceFragment {

    private WFAResultListener mListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListener = new WFAResultListener("SingleEndedChooseDeviceFragment") {
            @Override
            protected void onDeviceInfoChanged(long cookie) {
                super.onDeviceInfoChanged(cookie);
                WFADevice dev = WFADevice.getSelected();
                if (dev.isValid()) {
                    selectFED(dev);
                } else {
                    clearSelection();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Removed before the list goes away, since the callback highlights its rows.
        if (mListener != null) {
            WFASIPeer.get().removeListener(mListener);
            mListener = null;
        }
        super.onDestroyView();
    }
}

package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

/**
 * Toolbar icon of a test device with its label under it. The icon shows whether the device is
 * connected; in customer AP mode it shows the customer AP icon and label instead.
 */
public class DeviceIconView extends LinearLayout {

    private ImageView mIcon;
    private TextView mLabel;
    private boolean mConnected = false;
    private boolean mCustomerAp = false;
    private String mDeviceLabel;

    public DeviceIconView(Context context) {
        super(context);
        init(context);
    }

    public DeviceIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.component_device_icon, this);
        mIcon = (ImageView) findViewById(R.id.device_icon_image);
        mLabel = (TextView) findViewById(R.id.device_icon_label);
        update();
    }

    public void deviceConnected(boolean connected) {
        mConnected = connected;
        update();
    }

    /**
     * A null label clears the text.
     */
    public void changeLabel(String label) {
        mDeviceLabel = label;
        update();
    }

    /**
     * While set, the connection state and device label are kept but not shown.
     */
    public void setCustomerApIcon(boolean customerAp) {
        mCustomerAp = customerAp;
        update();
    }

    private void update() {
        if (mCustomerAp) {
            mIcon.setImageResource(R.drawable.ic_device_customer_ap);
            mLabel.setText(R.string.customer_ap);
        } else {
            mIcon.setImageResource(mConnected ? R.drawable.ic_device_connected
                    : R.drawable.ic_device_disconnected);
            mLabel.setText(mDeviceLabel == null ? "" : mDeviceLabel);
        }
        setContentDescription(mLabel.getText());
    }
}

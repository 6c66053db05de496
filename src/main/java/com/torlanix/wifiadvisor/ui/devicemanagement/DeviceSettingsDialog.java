/*
 * Shows a device's status and identity details in a dialog and keeps them current. The constructor
 * binds the layout's views, builds a result listener whose callbacks replace or refresh the held
 * device and then call initialize(), and wires three buttons. initialize() redraws the fields from
 * mWifed and hands the battery icon to updateChargeIcon() while connected. The acknowledgements
 * button starts disabled and becomes usable only after the listener receives non-empty license
 * text, which is kept in mAckText and passed to the acknowledgements dialog.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.OssInfoReplyOuterClass;

/**
 * The constructor is protected, so instances are created from this package or a subclass.
 */
public class DeviceSettingsDialog extends Dialog {
    private static final String DBG_TAG = "DeviceSettingsDialog";
    private static final boolean DBG_ON = false;

    private Button mAck;
    private Context mContext;

    private TextView mTitle, mSerial, mBattery, mTimeout, mFirmware, mStatus, mModel, mPart,
            mRevision, mCountry, mWifiMac, mEthMac, mBtMac;
    private TextView mWarnText;
    private ImageView mChargeIcon;
    private ImageView mWarnIcon;

    /**
     * Callbacks that keep the dialog in step with device events; assigned once in the constructor.
     */
    private WFAResultListener mListener = null;
    /**
     * Device currently shown; the listener can replace it with a newer record for the same label,
     * so the display always reads this field rather than the constructor argument.
     */
    private WFADevice mWifed;
    /**
     * License text taken from onGotOssInfo; it stays empty until then, and the acknowledgements
     * button is enabled only once it is non-empty.
     */
    private String mAckText = "";

    protected DeviceSettingsDialog(Context context, WFADevice wifed) {
        super(context, R.style.Dialog);
        mWifed = wifed;
        mAckText = "";
        mContext = context;
        
        // The layout must be set before the findViewById calls below, or each lookup would return
        // null.
        setContentView(R.layout.dialog_device_settings);
        mTitle = (TextView) findViewById(R.id.device_settings_label);
        mSerial = (TextView) findViewById(R.id.device_settings_serial);
        mBattery = (TextView) findViewById(R.id.device_settings_battery);
        mTimeout = (TextView) findViewById(R.id.device_settings_power_off_delay);
        mFirmware = (TextView) findViewById(R.id.device_settings_firmware);
        mStatus = (TextView) findViewById(R.id.device_settings_status);
        mModel = (TextView) findViewById(R.id.device_settings_model);
        mPart = (TextView) findViewById(R.id.device_settings_part);
        mCountry = (TextView) findViewById(R.id.device_settings_country);
        mRevision = (TextView) findViewById(R.id.device_settings_revision);
        mWifiMac = (TextView) findViewById(R.id.device_settings_wifi_mac);
        mEthMac = (TextView) findViewById(R.id.device_settings_eth_mac);
        mBtMac = (TextView) findViewById(R.id.device_settings_bt_mac);
        mChargeIcon = (ImageView) findViewById(R.id.device_battery_charge_icon);
        mWarnIcon = (ImageView) findViewById(R.id.device_settings_warn);
        mWarnText = (TextView) findViewById(R.id.device_settings_incompatible_text);

        // Each callback that changes the device redraws through initialize(), so the views found
        // above must already be bound.
        mListener = new WFAResultListener("Device Settings Dialog") {
            @Override
            protected void onDeviceInfoChanged(long oui) {
                super.onDeviceInfoChanged(oui);
                // Looks the device up again by its current label and adopts the result only when
                // it reports valid, so a failed lookup keeps the old record on screen.
                String label = mWifed.label();
                WFADevice dev = WFADevice.getRegisteredDevice(label);
                if (dev.isValid()) {
                    mWifed = dev;
                    initialize();
                }
            }
            
            @Override
            protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo args) {
                // Only a disconnect for the same label replaces the held device with one built
                // from the disconnect data; the display is redrawn after any disconnect.
                if (args.label != null && args.label.equals(mWifed.label()))
                {
                    mWifed = new WFADevice(args);
                }
                super.onDeviceDisconnected(args);
                initialize();
            }
            
            @Override
            public void onGotOssInfo(String wfa_serial, OssInfoReplyOuterClass.OssInfoReply data)
            {
                // A null reply or null text leaves the stored text and the button state alone;
                // empty text is stored but does not enable the button.
                if (data != null && data.licenseText != null) {
                    mAckText = data.licenseText;
                    if (mAckText.length() > 0) {
                        mAck.setEnabled(true);
                    }
                }
            }
        };
        // Fills the views from the current device before the buttons are looked up and wired.
        initialize();
        Button accept = (Button) findViewById(R.id.device_settings_accept);
        Button unregister = (Button) findViewById(R.id.device_settings_unregister);
        mAck = (Button) findViewById(R.id.device_settings_acknowledgements);
        // Starts disabled, since there is no license text to show until the listener receives
        // some.
        mAck.setEnabled(false);

        
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unregisters the device passed to the constructor, which can differ from mWifed once the
        // listener has replaced it.
        unregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w(DBG_TAG, "call unregister");
                wifed.unregister();
                dismiss();
            }
        });
        mAck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling while the acknowledgements dialog is open stops a second tap from
                // opening another; its dismiss listener turns the button back on.
                mAck.setEnabled(false);
                DeviceAcknowledgementsDialog dialog = new DeviceAcknowledgementsDialog(mContext, mAckText);
                dialog.show();
                dialog.setOnDismissListener(new OnDismissListener() {
                    
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        mAck.setEnabled(true);
                    }
                });
            }
        });
        // Back press and taps outside the window both close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Redraws the dialog from mWifed: a connected device shows status, battery, power-off delay
     * and the compatibility warning, a disconnected one shows not-connected text and hides the
     * charge icon, and both cases then refresh the title and identity fields.
     */
    private void initialize() {
        if (mWifed.isConnected()) {
            mStatus.setText(mContext.getResources().getString(R.string.connected));
            mStatus.setTextColor(mContext.getResources().getColor(R.color.green));
            int level = mWifed.batteryLevel();
            // A level below zero means no reading and shows the none string; a level of 57 is
            // shown as 57%.
            if (level > -1) {
                mBattery.setText(level + "%");
            } else {
                mBattery.setText(R.string.none);
            }

            updateChargeIcon();

            // The delay field is enabled only while connected and disabled in the other branch.
            mTimeout.setEnabled(true);
            int timeout = mWifed.powerOffTimeout();
            // Negative means unknown and leaves the field blank, zero means power-off is disabled,
            // and any positive value takes the remaining branch.
            if (timeout > -1) {
                if (timeout == 0) {
                    mTimeout.setText(R.string.text_disabled);
                } else {
                    mTimeout.setText(2131296926 + timeout);
                }
            } else {
                mTimeout.setText("");
            }

            boolean compat = mWifed.isCompatible();
            // The icon goes INVISIBLE and keeps its space while the text goes GONE, so the layout
            // around the icon stays put when the warning is hidden.
            if (!compat) {
                mWarnIcon.setVisibility(View.VISIBLE);
                mWarnText.setVisibility(View.VISIBLE); 
            } else {
                mWarnIcon.setVisibility(View.INVISIBLE);
                mWarnText.setVisibility(View.GONE); 
            }
            
        } else {
            // The battery field reuses the not-connected text, and the charge icon is hidden
            // instead of being refreshed.
            mBattery.setText(mContext.getResources().getString(R.string.not_connected));
            mTimeout.setEnabled(false);
            mStatus.setText(mContext.getResources().getString(R.string.not_connected));
            mStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            mTimeout.setText("");
            mChargeIcon.setVisibility(View.INVISIBLE);
            
        }
        // Title is the device prefix string with the label appended.
        mTitle.setText(getContext().getString(R.string.text_device_space)+mWifed.label());
        mWifed.getCopyrights();
        // These identity fields are set whether or not the device is connected, from whatever the
        // held record carries.
        mSerial.setText(mWifed.serialNumber());
        mModel.setText(mWifed.modelNumber());
        mPart.setText(mWifed.partNumber());
        mCountry.setText(mWifed.country());
        mRevision.setText(mWifed.revision());
        mWifiMac.setText(mWifed.wifiMAC());
        mEthMac.setText(mWifed.ethernetMAC());
        mBtMac.setText(mWifed.bluetoothMAC());
        mFirmware.setText(mWifed.firmware());

    }

    /**
     * Picks the battery icon from hasBattery(), isCharging() and batteryLevel(): levels above 95
     * use the full icon, then inclusive bands at 90, 80, 60, 50 and 30, then any level above 0,
     * each with a charging variant. For example 85 falls in the 80 band and, while charging, shows
     * the charging 80 icon.
     */
    private void updateChargeIcon() {
        boolean charging = mWifed.isCharging();
        if (mWifed.hasBattery()) {
            mChargeIcon.setVisibility(View.VISIBLE);
            // Unboxed in each comparison below; a level of -1 falls through every band to the last
            // else.
            Integer level = mWifed.batteryLevel();
            if (level > 95) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_full, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_full, mContext.getTheme()));
                }
            } else if (level >= 90) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_90, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_90, mContext.getTheme()));
                }
            } else if (level >= 80) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_80, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_80, mContext.getTheme()));
                }
            } else if (level >= 60) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_60, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_60, mContext.getTheme()));
                }
            } else if (level >= 50) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_50, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_50, mContext.getTheme()));
                }
            } else if (level >= 30) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_30, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_30, mContext.getTheme()));
                }
            } else if (level > 0) {
                if (charging) {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_charging_20, mContext.getTheme()));
                } else {
                    mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                            R.drawable.ic_device_battery_20, mContext.getTheme()));
                }
            } else {
                // Zero or a negative level shows the charging 0 icon whether or not the device is
                // charging.
                mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                        R.drawable.ic_device_battery_charging_0, mContext.getTheme()));
            }
        } else {
            // Visibility is not changed here, so a device without a battery keeps whatever
            // visibility the icon already had.
            mChargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), 
                    R.drawable.ic_device_battery_charging_0, mContext.getTheme()));
        }
    }

}

/*
 * Android list adapter that shows either the registered or the unregistered devices as rows, each
 * with label, serial number, battery level and icon, firmware version, a power-off timeout
 * spinner, a checkbox and a firmware upgrade button. onDevicesListChanged fetches the list again
 * and posts notifyDataSetChanged to the UI thread, so the Context given must be an Activity.
 * getView reuses or creates a DeviceRowView, binds the device and calls initializeRow, which reads
 * the adapter's greyed, selected, checks and device-manager state to style the row. Changing the
 * spinner writes the chosen timeout back to the device, and tapping the upgrade button is passed
 * to the FirmwareUpgradeListener.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.device.DeviceMgrUtilities;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAdapter extends BaseAdapter {

    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = DeviceAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Picks the list source: true reads WFADevice.getRegistered(), false reads
     * WFADevice.getUnregistered().
     */
    private boolean mShowRegistered;
    /**
     * A device matching this one is drawn with disabled text colors and a disabled spinner even
     * while connected; it is applied on the next row rebind, since setGreyedFed does not notify.
     */
    private WFADevice mGreyedFed;
    /**
     * Row whose device label equals this device's label gets a translucent gray background and a
     * ticked checkbox.
     */
    private WFADevice mSelectedFed;
    private boolean mGreyedRowEnabled;
    List<WFADevice> mDevices;
    private Map<String, DeviceRowView> mViews = new HashMap<String, DeviceRowView>();
    /**
     * When true, connected rows show the firmware upgrade button and narrow the firmware column to
     * make room for it.
     */
    private boolean mIsDeviceMgr;
    private boolean mChecksEnabled;
    private FirmwareUpgradeListener mFirmwareUpgradeListener;
    /**
     * Both callbacks rebuild the whole device list, so a disconnect or an info change refreshes
     * every row, not just the affected one.
     */
    WFAResultListener mListener = new WFAResultListener("Device Adapter") {
        @Override
        protected void onDeviceInfoChanged(long deviceId) {
            super.onDeviceInfoChanged(deviceId);
            DeviceAdapter.this.onDevicesListChanged();

        }

        @Override
        protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo fed) {
            super.onDeviceDisconnected(fed);
            DeviceAdapter.this.onDevicesListChanged();
        }
    };

    /**
     * Loads the device list at once, so getCount is valid immediately. The device-manager flag is
     * false here and is overwritten by the four-argument constructor only after this first load.
     */
    public DeviceAdapter(Context context, boolean showRegistered) {
        mContext = context;
        mShowRegistered = showRegistered;
        mIsDeviceMgr = false;
        onDevicesListChanged();
        mChecksEnabled = true;

    }

    /**
     * Device-manager variant; the listener receives taps on a row's upgrade icon, which
     * initializeRow shows only when isDeviceMgr is true.
     */
    public DeviceAdapter(Context context, boolean showRegistered, boolean isDeviceMgr, FirmwareUpgradeListener listener) {
        this(context, showRegistered);
        mIsDeviceMgr = isDeviceMgr;
        mFirmwareUpgradeListener = listener;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mDevices != null) {
            ret = mDevices.size();
        }
        return ret;
    }

    /**
     * Returns null for an index outside the current list instead of throwing, which getView relies
     * on to return no view.
     */
    private WFADevice getDevice(int pos) {
        WFADevice ret = null;
        if (pos >= 0 && pos < mDevices.size()) {
            ret = mDevices.get(pos);
        }
        return ret;
    }

    @Override
    public Object getItem(int pos) {
        return getDevice(pos);
    }

    /**
     * The position doubles as the id, so ids are not stable across a refresh that reorders or
     * removes devices.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WFADevice dev = getDevice(position);
        View ret = null;
        if (dev != null) {
            DeviceRowView row;
            if (convertView != null) {
                row = (DeviceRowView) convertView;
            } else {
                row = new DeviceRowView(mContext, dev);

            }
            row.set(dev);
            row.initializeRow();
            ret = row;
        }
        return ret;
    }

    public void setGreyedRowEnabled(boolean greyedEnabled) {
        mGreyedRowEnabled = greyedEnabled;
    }

    public void setGreyedFed(WFADevice fed) {
        mGreyedFed = fed;
    }

    /**
     * Resolves the protobuf device to the listed WFADevice with the same label; no match yields
     * null, which clears the greyed device.
     */
    public void setGreyedFed(FullDeviceInfoOuterClass.FullDeviceInfo fed) {
        setGreyedFed(wfaForDevice(fed));
    }

    public void setChecksEnabled(boolean checksEnabled) {
        mChecksEnabled = checksEnabled;
    }

    /**
     * Unlike setGreyedFed, this refreshes the list immediately so the highlight moves right away.
     */
    public void setSelectedFed(WFADevice fed) {
        mSelectedFed = fed;
        notifyDataSetChanged();
    }

    public void setSelectedFed(FullDeviceInfoOuterClass.FullDeviceInfo fed) {
        setSelectedFed(wfaForDevice(fed));
    }

    /**
     * Linear scan matching on label only, returning the first match or null; two devices sharing a
     * label cannot be told apart.
     */
    private WFADevice wfaForDevice(FullDeviceInfoOuterClass.FullDeviceInfo fed) {
        WFADevice wfaDevice = null;
        for (int i = 0; i < mDevices.size(); i++) {
            WFADevice wfa = mDevices.get(i);
            if (wfa.info().label.equals(fed.label)) {
                wfaDevice = wfa;
                break;
            }
        }
        return wfaDevice;
    }

    /**
     * The refetch happens on the calling thread, while the notify is posted through runOnUiThread,
     * so this can be called from listener callbacks off the UI thread; on the UI thread
     * runOnUiThread runs the notify at once.
     */
    public void onDevicesListChanged() {
        mDevices = null;
        if (mShowRegistered) {
            mDevices = WFADevice.getRegistered();
        } else {
            mDevices = WFADevice.getUnregistered();
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceAdapter.this.notifyDataSetChanged();
            }
        });
    }


    /**
     * One list row. It keeps its bound device in mDevice, which getView swaps when the row is
     * recycled, and redraws all its widgets from that device in initializeRow.
     */
    private class DeviceRowView extends LinearLayout implements Spinner.OnItemSelectedListener {

        private WFADevice mDevice;
        private TextView label;
        private TextView serial;
        private TextView battery;
        private TextView firmware;
        private CheckBox check;
        private Spinner timeoutSpinner;
        private ImageView chargeIcon;
        private ImageView firmwareUpgradeImage;
        private ImageView warnIcon;
        private Context mContext;
        private WFAResultListener mWFAResultsListener = null;
        private boolean isCompatible;
        /**
         * Stays false during construction so spinner selection events fired while the row is being
         * built do not write a timeout to the device.
         */
        private boolean isRowIntialized;
        private int mPwrOffSetting;
        /**
         * Last spinner position set from the device or by the user; -1 until the first update.
         * onItemSelected compares against it so that a selection echoed from updateTimeoutSpinner
         * is not sent back to the device.
         */
        private int mSpinnerPosition = -1;


        public DeviceRowView(Context context, WFADevice wifed) {
            super(context);
            // The device must be stored before the battery label and icon are filled in below,
            // since they read from it.
            mContext = context;
            set(wifed);
            LayoutInflater.from(context).inflate(R.layout.row_device_management, this, true);
            label = (TextView) findViewById(R.id.device_label_textview);
            serial = (TextView) findViewById(R.id.device_serial_textview);
            battery = (TextView) findViewById(R.id.device_battery_textview);
            firmware = (TextView) findViewById(R.id.device_firmware_textview);
            check = (CheckBox) findViewById(R.id.device_row_checkbox);
            timeoutSpinner = (Spinner) findViewById(R.id.device_timeout_spinner);
            chargeIcon = (ImageView) findViewById(R.id.device_battery_charge_icon);
            firmwareUpgradeImage = (ImageView) findViewById(R.id.device_firmware_upgrade);
            warnIcon = (ImageView) findViewById(R.id.device_row_warn);
            updateBatteryLevelLabel();
            updateChargeIcon();
            // Starts with the disabled-look spinner layouts; initializeRow swaps in the dark
            // layouts if the device is connected and not greyed.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                    R.array.power_off_delay, R.layout.simple_dropdown_item_disabled);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_disabled);
            timeoutSpinner.setAdapter(adapter);
            timeoutSpinner.setOnItemSelectedListener(this);
            isCompatible = true;
            isRowIntialized = false;
            mPwrOffSetting = mDevice.powerOffTimeout();

            String firmwareVersion = mDevice.firmware();
            firmware.setText(firmwareVersion);


            DeviceMgrUtilities.getAppFirmwareVersion();

            firmwareUpgradeImage.setVisibility(View.VISIBLE);

            // Forwards the tap with the device bound at click time, so a recycled row reports its
            // current device.
            firmwareUpgradeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFirmwareUpgradeListener.onFirmwareUpgradeSelected(mDevice);
                }
            });


            // Must run before the flag below is set to true, so the spinner selection made inside
            // initializeRow is ignored by onItemSelected.
            initializeRow();
            isRowIntialized = true;

            // Callbacks redraw this row from its current device, without touching the adapter's
            // list.
            mWFAResultsListener = new WFAResultListener("Device Adapter") {
                @Override
                protected void onDeviceInfoChanged(long deviceId) {
                    super.onDeviceInfoChanged(deviceId);
                    DeviceRowView.this.initializeRow();

                }

                @Override
                protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo fed) {
                    super.onDeviceDisconnected(fed);
                    DeviceRowView.this.initializeRow();
                }
            };
        }

        private void set(WFADevice wifed) {
            mDevice = wifed;
        }

        private void onDeviceInfoReady() {
            initializeRow();
        }

        /**
         * Level -1 shows "--%"; a device without a battery shows the "none" string instead of a
         * percentage.
         */
        private void updateBatteryLevelLabel() {
            if (mDevice.hasBattery()) {
                int level = mDevice.batteryLevel();
                // -1 means the battery level is unknown
                if (level != -1) {
                    battery.setText(String.valueOf(level) + "%");
                } else {
                    battery.setText("--%");
                }
            } else {
                battery.setText(R.string.none);
            }
        }


        /**
         * Styles the row in one of three states: connected and not greyed (normal colors, enabled
         * spinner with dark layouts, 45dp battery column); connected but greyed (disabled colors,
         * spinner shown but disabled); or disconnected ("not connected" text, spinner hidden,
         * battery column sized to its text). Selection and incompatibility styling are applied
         * afterwards and take precedence.
         */
        private void initializeRow() {
            label.setText(mDevice.label());
            serial.setText(mDevice.serialNumber());
            updateBatteryLevelLabel();
            firmware.setText(mDevice.firmware());
            if (mDevice.isConnected() && !(mDevice.equalTo(mGreyedFed))) {
                label.setTextColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
                serial.setTextColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
                battery.setTextColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
                firmware.setTextColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
                updateBatteryLevelLabel();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) battery.getLayoutParams();
                // Converts 45dp to pixels for the current screen density so the battery text keeps
                // a fixed width beside the charge icon.
                lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources().getDisplayMetrics());
                chargeIcon.setVisibility(View.VISIBLE);
                timeoutSpinner.setVisibility(View.VISIBLE);
                timeoutSpinner.setEnabled(true);
                // A new adapter is built on each rebind, so the selection is lost and must be
                // restored from the device by updateTimeoutSpinner right after.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.power_off_delay, R.layout.simple_dropdown_item_dark_left);
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_dark_left);
                timeoutSpinner.setAdapter(adapter);
                updateTimeoutSpinner(mDevice.powerOffTimeout());
                if (mIsDeviceMgr) {
                    firmwareUpgradeImage.setVisibility(View.VISIBLE);
                    ((LinearLayout.LayoutParams) firmware.getLayoutParams()).weight = 0.06f;
                    requestLayout();
                } else {
                    firmwareUpgradeImage.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) firmware.getLayoutParams()).weight = 0.1f;
                    requestLayout();
                }
            } else {
                label.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                serial.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                battery.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                firmware.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                if (!mDevice.isConnected()) {
                    battery.setText(mContext.getResources().getString(R.string.not_connected));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) battery.getLayoutParams();
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    // INVISIBLE rather than GONE keeps the spinner's space so the columns stay
                    // aligned with connected rows.
                    timeoutSpinner.setVisibility(View.INVISIBLE);
                    chargeIcon.setVisibility(View.GONE);
                    warnIcon.setVisibility(View.GONE);
                } else {
                    timeoutSpinner.setEnabled(false);
                    timeoutSpinner.setVisibility(View.VISIBLE);
                    chargeIcon.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) battery.getLayoutParams();
                    lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources().getDisplayMetrics());
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.power_off_delay, R.layout.simple_dropdown_item_disabled);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_disabled);
                    timeoutSpinner.setAdapter(adapter);
                    updateTimeoutSpinner(mDevice.powerOffTimeout());
                }
                setBackgroundColor(Color.TRANSPARENT);
                firmwareUpgradeImage.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) firmware.getLayoutParams()).weight = 0.1f;
                requestLayout();

            }
            // The checkbox is visible only when checks are enabled and the row is compatible; both
            // other branches give the same INVISIBLE result.
            if (mChecksEnabled && isCompatible) {
                check.setVisibility(View.VISIBLE);
            } else if (!mChecksEnabled && isCompatible & mIsDeviceMgr) {
                check.setVisibility(View.INVISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
            }
            // Selection is matched by label, so it survives the list being fetched again into new
            // objects. Alpha 75 out of 255 makes the gray about 29% opaque.
            if (mDevice != null && mSelectedFed != null && mDevice.label().equals(mSelectedFed.label())) {
                setBackgroundColor(mContext.getResources().getColor(R.color.light_gray_3));
                getBackground().setAlpha(75);
                check.setChecked(true);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
                check.setChecked(false);
            }
            // Runs after the selection block so an incompatible device always shows the yellow
            // background and warning icon, with its checkbox removed from layout even if it is
            // selected.
            if (!mDevice.isCompatible()) {
                setBackgroundColor(Color.YELLOW);
                getBackground().setAlpha(75);
                check.setVisibility(View.GONE);
                warnIcon.setVisibility(View.VISIBLE);
            } else {
                warnIcon.setVisibility(View.GONE);
            }
            updateChargeIcon();
        }

        /**
         * Maps the device's timeout value to a spinner index: 0, 5, 10, 15 and 30 go to indexes 0
         * to 4, and any other value to 5. For example 10 selects index 2 and 45 selects index 5.
         */
        private void updateTimeoutSpinner(int pwrOffSetting) {
            switch (pwrOffSetting) {
                case 0:
                    timeoutSpinner.setSelection(0);
                    break;
                case 5:
                    timeoutSpinner.setSelection(1);
                    break;
                case 10:
                    timeoutSpinner.setSelection(2);
                    break;
                case 15:
                    timeoutSpinner.setSelection(3);
                    break;
                case 30:
                    timeoutSpinner.setSelection(4);
                    break;
                default:
                    timeoutSpinner.setSelection(5);
                    break;
            }
            // Recording the index here lets onItemSelected recognize the callback caused by this
            // setSelection and skip writing it back.
            mSpinnerPosition = timeoutSpinner.getSelectedItemPosition();
        }


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int value = 0;
            if (isRowIntialized && mDevice.isConnected() && position != mSpinnerPosition){
                mSpinnerPosition = position;
                switch (position) {
                    case 0:
                        value = 0;
                        break;
                    case 1:
                        value = 5;
                        break;
                    case 2:
                        value = 10;
                        break;
                    case 3:
                        value = 15;
                        break;
                    case 4:
                        value = 30;
                        break;
                    default:
                        value = 60;
                        break;
                }
                mDevice.setPowerOffTimeout(value);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Picks the icon by level band: above 95 full, 90 to 95, 80 to 89, 60 to 79, 50 to 59, 30
         * to 49, and 1 to 29 the "20" icon, each in a charging or plain version. For example 72
         * while not charging shows the plain 60 icon. A level of 0 or below, including the unknown
         * value -1, and a device without a battery both show the charging 0 icon whatever the
         * charging state.
         */
        private void updateChargeIcon() {
            if (mDevice.hasBattery()) {
                Integer batLvl = mDevice.batteryLevel();
                boolean charging = mDevice.isCharging();
                if (batLvl > 95) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_full, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_full, mContext.getTheme()));
                    }
                } else if (batLvl >= 90) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_90, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_90, mContext.getTheme()));
                    }
                } else if (batLvl >= 80) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_80, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_80, mContext.getTheme()));
                    }
                } else if (batLvl >= 60) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_60, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_60, mContext.getTheme()));
                    }
                } else if (batLvl >= 50) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_50, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_50, mContext.getTheme()));
                    }
                } else if (batLvl >= 30) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_30, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_30, mContext.getTheme()));
                    }
                } else if (Integer.valueOf(batLvl) > 0) {
                    if (charging) {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_20, mContext.getTheme()));
                    } else {
                        chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_20, mContext.getTheme()));
                    }
                } else {
                    chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_0, mContext.getTheme()));
                }
            } else {
                chargeIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_battery_charging_0, mContext.getTheme()));
            }
        }
    }

    /**
     * Receives the device of the row whose upgrade icon was tapped; the adapter only forwards the
     * tap and does not start any upgrade itself.
     */
    public interface FirmwareUpgradeListener {
        public void onFirmwareUpgradeSelected(WFADevice selectedDevice);
    }


}

/*
 * Scans for nearby Bluetooth devices whose names start with WFED and lets the user pick one to
 * bond with. The constructor registers two receivers on the passed context and starts discovery:
 * one restarts discovery each time it finishes, so scanning runs while the dialog is open, and the
 * other feeds found devices into DeviceListItemAdapter, which backs the list and tracks a single
 * checked row. Cancel, back and Pair all end in dismiss(), whose listener stops discovery and
 * unregisters both receivers; Pair also posts the bond request to the main thread first.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Listens to its own cancel and dismiss events so that closing by either route reaches cleanup().
 */
public class UnpairedDeviceDialog extends Dialog implements
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final String DEVICE_LOGTAG = "DeviceList";
    private DeviceListItemAdapter mDevAdapter;
    private RelativeLayout mProgress;
    private ListView mNearbyList;
    private Button mPair;
    private Button mCancel;

    public UnpairedDeviceDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_unpaired_devices);
        
        mProgress = (RelativeLayout) findViewById(R.id.unpaired_progress_layout);
        mDevAdapter = new DeviceListItemAdapter(context, mProgress);
        mNearbyList = (ListView) findViewById(R.id.nearby_list);
        mNearbyList.setAdapter(mDevAdapter);

        mPair = (Button) findViewById(R.id.unpaired_pair);
        mCancel = (Button) findViewById(R.id.unpaired_cancel);
        
        setOnCancelListener(this);
        setOnDismissListener(this);
        mPair.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A value of -1 means no row is checked; the dialog still closes, just without
                // pairing.
                if (mDevAdapter.mCheckedItem >= 0) {
                    final BluetoothDevice pairWith = (BluetoothDevice) mDevAdapter.getItem(mDevAdapter.mCheckedItem);
                    // pair after a short delay
                    mainHandler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            pairWith.createBond();
                        }
                    }, 500);
                }
                // dismiss() runs cleanup(), which cancels discovery, before the posted bond
                // request fires.
                dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each receiver registered here is unregistered in cleanup().
        context.registerReceiver(mReceiver, new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        context.registerReceiver(mDevAdapter.mReceiver, new IntentFilter(
                BluetoothDevice.ACTION_FOUND));
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    
    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        cleanup();
        
    }
    
    /**
     * Cancels discovery and removes both receivers, which ends the restart loop driven by
     * mReceiver and stops new devices reaching the adapter.
     */
    private void cleanup() {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        getContext().unregisterReceiver(mReceiver);
        getContext().unregisterReceiver(mDevAdapter.mReceiver);
    }

    /**
     * Bond requests are posted here so they run on the main thread after the delay.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Restarts discovery each time a scan finishes, so the list keeps filling until cleanup()
     * removes this receiver.
     */
    final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            }
        }
    };

    /**
     * Backs the list with devices in the order they were first found; the set drops repeats, and
     * mCheckedItem holds the single selected position or -1 for none.
     */
    public static class DeviceListItemAdapter extends BaseAdapter {
        private LinkedHashSet<BluetoothDevice> foundDevices = new LinkedHashSet<>(
                4);
        private Context mContext;
        /**
         * Held weakly so the adapter does not keep the progress layout alive.
         */
        private WeakReference<View> progressView;
        
        public int mCheckedItem = -1;

        public DeviceListItemAdapter(Context context, View hideThisOnFound) {
            mContext = context;
            progressView = new WeakReference<>(hideThisOnFound);
        }
        
        public void clearCheckedItems() {
            mCheckedItem = -1;
        }
        /**
         * A set has no index, so this walks the iterator pos+1 times; pos 2 returns the third
         * device found. A pos at or beyond getCount() makes the iterator throw.
         */
        @Override
        public Object getItem(int pos) {
            Iterator<BluetoothDevice> it = foundDevices.iterator();
            BluetoothDevice ret = null;
            for(int i=0; i<=pos; i++) {
                ret = it.next();
            }
            return  ret;
        }

        @Override
        public int getCount() {
            return foundDevices.size();
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View holder = convertView;
            LayoutInflater inflater = LayoutInflater.from(mContext);

            final int idx = pos;
            final BluetoothDevice bdev = (BluetoothDevice) getItem(pos);

            // Reuses convertView when the list offers one and inflates a new row only otherwise.
            if (holder == null) {
                holder = inflater.inflate(R.layout.row_unpaired_device, null);
            }
            TextView tvDevAddr = (TextView) holder.findViewById(R.id.bt_dev_addr);
            TextView tvDevName = (TextView) holder.findViewById(R.id.bt_dev_name);
            final CheckBox selected = (CheckBox) holder.findViewById(R.id.bt_dev_check);
            TextView tvDevStatus = (TextView) holder.findViewById(R.id.bt_dev_status);
            RelativeLayout layout = (RelativeLayout) holder.findViewById(R.id.bt_dev_spec_rl);

            tvDevAddr.setText(bdev.getName());
            tvDevName.setText("");
            tvDevStatus.setText("");

            // The checkbox tag is set only after a row's first bind, so a freshly inflated row
            // starts unchecked; after that a row is checked when its position matches
            // mCheckedItem.
            if (selected.getTag() != null && mCheckedItem == idx) {
                selected.setChecked(true);
                holder.setBackgroundColor(mContext.getResources().getColor(R.color.medium_blue));
            } else {
                selected.setChecked(false);
                holder.setBackgroundColor(0);
            }
            // Applies to the color just set; alpha 75 out of 255 keeps the highlight faint.
            holder.getBackground().setAlpha(75);
            selected.setTag(bdev.getAddress());
            
            // A tap clears the selection and then selects this row only if it was not already
            // checked, so it toggles: with row 2 checked, tapping row 2 leaves -1 and tapping row
            // 0 makes it 0.
            layout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    clearCheckedItems();
                    if (!selected.isChecked()) {
                        mCheckedItem = idx;
                    }
                    // Redraws so every visible row reflects the new mCheckedItem.
                    notifyDataSetChanged();
                }
            });
            return holder;
        }

        /**
         * Adds each found device whose name has the WFED prefix and refreshes the list only when
         * the set actually grew; any matching device hides the progress view.
         */
        final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action) && intent.hasExtra(BluetoothDevice.EXTRA_DEVICE)) {
                    BluetoothDevice foundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Devices reported without a name are skipped.
                    if (foundDevice.getName() != null && foundDevice.getName().startsWith("WFED")) {
                        if(foundDevices.add(foundDevice)) {
                            notifyDataSetChanged();
                        }
                        progressView.get().setVisibility(View.GONE);
                    }
                }
            }
        };
    }
}

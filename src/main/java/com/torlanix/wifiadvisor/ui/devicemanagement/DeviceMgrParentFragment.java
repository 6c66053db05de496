/*
 * Runs the device management screen, either as a dialog or embedded in an activity, with lists of
 * registered and unregistered devices, a button to add Bluetooth devices, and firmware status. On
 * view creation and on every resume, checkAppFirmware copies the bundled firmware into app storage
 * and reads its version and RIV, while checkLatestCloudFirmware asks the cloud for the newest
 * version and RIV. updateFirmwareAvailable compares the two results to show or hide the download
 * button. The mAppFirmwareUpdateInProgress flag lets only one cloud check or cloud download own
 * mDeviceMgrUtilitiesCloudUpdate at a time. Device upgrades come back from the registered list's
 * adapter through onFirmwareUpgradeSelected, which confirms and then opens an
 * UpgradeFirmwareDialog.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.device.DeviceMgrUtilities;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the adapter's upgrade listener because the registered adapter is built with this
 * fragment and calls onFirmwareUpgradeSelected when a row asks for a firmware upgrade.
 */
public class DeviceMgrParentFragment extends DialogFragment implements DeviceAdapter.FirmwareUpgradeListener {
    private static final String DBG_TAG = "DeviceMgrParentFragment";
    private static final boolean DBG_ON = false;

    private ListView                    mRegisteredDeviceList;
    private ListView                    mUnregisteredDeviceList;
    private DeviceAdapter               mRegisteredAdapter;
    private DeviceAdapter               mUnregisteredAdapter;
    private LinearLayout                mUnregisteredList;
    private TextView                    mUnregisteredListTitle;
    private TextView                    mLatestFirmwareApp;
    private TorlanixBlueButton             mLatestFirmwareCloud;
    private DeviceMgrUtilities          mDeviceMgrUtilities;
    /**
     * Shared by the cloud version check and the cloud download and replaced by whichever starts;
     * it is null when neither is running, and the in-progress flag keeps the two from overlapping.
     */
    private DeviceMgrUtilities          mDeviceMgrUtilitiesCloudUpdate;
    /**
     * The cloud RIV and version are filled in by the cloud check's completion callback, and the
     * app pair by checkAppFirmware; updateFirmwareAvailable compares the two pairs.
     */
    private int                         mCloudFirmwareRiv;
    private String                      mCloudFirmwareVersion;
    private int                         mAppFirmwareRiv;
    private String                      mAppFirmwareVersion;
    /**
     * The timer and task defer disposal of the cloud utilities by 100 ms after the version check
     * reports completion, so disposal happens outside that callback.
     */
    private Timer                       mTimer;
    private TimerTask                   mTimerTask;
    /**
     * Set in onCreateDialog, which DialogFragment runs before onCreateView when shown as a dialog;
     * it selects the dialog layout and skips toolbar changes.
     */
    private boolean                     mIsDialog;
    /**
     * Saved in onResume before the subtitle is replaced and put back in onPause, in embedded mode
     * only.
     */
    private String                      mPrevSubtitle;
    /**
     * The first dialog tracks a device upgrade started from onFirmwareUpgradeSelected; the second
     * shows progress of downloading app firmware from the cloud.
     */
    private UpgradeFirmwareDialog       mUpgradeFirmwareDialog;
    private UpgradeFirmwareDialog       mFirmwareUpgradeProgressDialog;
    /**
     * Rebuilt on every resume so device info changes and disconnects rerun initialize.
     */
    private WFAResultListener           mListener = null;
    private FloatingActionButton        mFab;
    /**
     * Both names start with a slash, but new File(parent, child) still places them inside
     * filesDir; the asset path is relative to the APK assets.
     */
    private static final String VERSION_FILE                = "/version";
    private static final String FIRMWARE_FILE               = "/firmware.wff";
    private static final String FIRMWARE_ASSET              = "firmware/firmware.wff";
    private boolean mAppFirmwareUpdateInProgress            = false; // Prevents multiple updates

    /**
     * Set through setOnDismissListener; onDismiss forwards to it directly, so callers that show
     * this as a dialog set it first.
     */
    private DialogInterface.OnDismissListener mDissmissListener;

    public static DeviceMgrParentFragment newInstance() {
        return new DeviceMgrParentFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog layout is used only when onCreateDialog has already run; otherwise the
        // full-screen fragment layout is inflated.
        View rootView;
        if (mIsDialog) {
            rootView = inflater.inflate(R.layout.dialog_device_management, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_device_management, container, false);
        }
        return rootView;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must be set here, before inflation, because onCreateView reads it to choose a layout.
        mIsDialog = true;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears any previous device upgrade dialog so the stopped-upgrade check in onResume only
        // looks at an upgrade started in this dialog's lifetime.
        mUpgradeFirmwareDialog = null;
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mDissmissListener.onDismiss(dialog);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDissmissListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Both firmware values are refreshed on every resume; the cloud check returns at once if a
        // check or download already holds the in-progress flag.
        checkAppFirmware();
        checkLatestCloudFirmware();

        BaseActivity activity = (BaseActivity)getActivity();

        // Only the embedded screen takes over the toolbar; the old subtitle is kept so onPause can
        // restore it.
        if (!mIsDialog) {
            mPrevSubtitle = activity.getToolBarSubtext();
            activity.setActionBarTitle(R.string.app_name);
            activity.setToolBarSubtext(getResources().getString(R.string.device_management_title));
        }
        activity.setCurrentDrawerItem(0);

        // Any drawer toggle state other than 0 is animated to the up arrow.
        if (activity.getDrawerToggle().getCurrentState() != 0) {
            activity.getDrawerToggle().animateToUpArrow();
        }

        // onDeviceInfoChanged checks isAdded before refreshing; initialize also checks isAdded
        // itself.
        mListener = new WFAResultListener("DeviceMgr Frag") {
            @Override protected void onDeviceInfoChanged(long h) {
                super.onDeviceInfoChanged(h);
                if (isAdded()) {
                    initialize();
                }
            }

            @Override protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo fed) {
                super.onDeviceDisconnected(fed);
                initialize();
            }
        };

        // An upgrade that was still running when the fragment resumed is reported as stopped
        if (mUpgradeFirmwareDialog != null && mUpgradeFirmwareDialog.isShowing() && mUpgradeFirmwareDialog.getProgress() < 100) {
            mUpgradeFirmwareDialog.setTitle(getString(R.string.upgrade_failed));
            mUpgradeFirmwareDialog.setMessage(getResources().getString(R.string.upgrade_stopped));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLatestFirmwareApp = (TextView)view.findViewById(R.id.latest_app_firmware_textview_var);
        mLatestFirmwareCloud = (TorlanixBlueButton)view.findViewById(R.id.latest_cloud_firmware_textview_var);

        // Tapping the cloud firmware button starts the download; updateFirmwareAvailable makes the
        // button clickable only when a matching newer version exists.
        mLatestFirmwareCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAppFirmwareFromCloudData(view);
            }
        });
        mUnregisteredList = (LinearLayout)view.findViewById(R.id.unregistered_device_list);
        mUnregisteredListTitle = (TextView)view.findViewById(R.id.unregistered_device_list_title);
        
        ((BaseActivity)getActivity()).setActionBarTitle(R.string.app_name);

        // Both containers include a list with the same id, so each ListView is looked up inside
        // its own container.
        mRegisteredDeviceList = (ListView) view.findViewById(R.id.registered_device_list).findViewById(R.id.device_management_listview);
        mUnregisteredDeviceList = (ListView) view.findViewById(R.id.unregistered_device_list).findViewById(R.id.device_management_listview);

        mFab = (FloatingActionButton)view.findViewById(R.id.add_device_fab);
        // setElevation exists only from API 21, so older devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFab.setElevation(20.0f);
          }
        mFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A null default adapter means the device has no Bluetooth; with Bluetooth
                // present, the unpaired device dialog opens only when the state is STATE_ON, and
                // any other state shows the Bluetooth-off alert.
                if (BluetoothAdapter.getDefaultAdapter() != null) {
                    if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON) {
                        UnpairedDeviceDialog diag = new UnpairedDeviceDialog(getActivity());
                        diag.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.bluetooth_off);
                        builder.setMessage(R.string.bluetooth_off_long);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();

                    }
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.no_bluetooth);
                    builder.setMessage(R.string.bluetooth_not_supported);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }
        });

        // Only the registered adapter gets this fragment as its upgrade listener, so upgrade
        // requests can come only from registered rows.
        mRegisteredAdapter = new DeviceAdapter(getActivity(), true, true, this);
        mUnregisteredAdapter = new DeviceAdapter(getActivity(), false);

        mRegisteredAdapter.setChecksEnabled(false);
        mUnregisteredAdapter.setChecksEnabled(false);

        mRegisteredDeviceList.setAdapter(mRegisteredAdapter);
        mUnregisteredDeviceList.setAdapter(mUnregisteredAdapter);

        mRegisteredDeviceList.setDividerHeight((int) getResources().getDimension(R.dimen.divider));
        mUnregisteredDeviceList.setDividerHeight((int)getResources().getDimension(R.dimen.divider));

        mUnregisteredDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an unregistered device opens registration only if it is connected; taps
                // on disconnected devices do nothing.
                if (((WFADevice) mUnregisteredAdapter.getItem(position)).isConnected()) {
                    RegisterDeviceDialog dialog = new RegisterDeviceDialog(getActivity(), (WFADevice) mUnregisteredAdapter.getItem(position));
                    dialog.show();
                }
            }
        });

        mRegisteredDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any registered row opens its settings dialog, whether or not the device is
                // connected.
                WFADevice fed = (WFADevice) mRegisteredAdapter.getItem(position);
                DeviceSettingsDialog dialog = new DeviceSettingsDialog(getActivity(), fed);
                dialog.show();
            }
        });

        Button done = (Button)view.findViewById(R.id.done);
        // The done button may be absent from a layout, hence the null check before wiring dismiss.
        if (done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        
        // These calls run before onResume repeats the firmware checks on first display; the second
        // cloud check returns early while the first still holds the flag.
        initialize();
        checkAppFirmware();
        checkLatestCloudFirmware();
    }

    /**
     * Sizes each ListView to fit all of its rows so the lists don't scroll inside the page, and
     * hides the unregistered section when that list is empty.
     */
    private void initialize() {

        if (isAdded()) {
            ViewGroup.LayoutParams lp = mRegisteredDeviceList.getLayoutParams();
            // Height is count × (row height + divider), each dimension truncated to int first; for
            // example 3 rows of 48 px with a 1 px divider give 3 × 49 = 147 px, and 0 rows give 0.
            lp.height = mRegisteredAdapter.getCount() * ((int) getResources().getDimension(R.dimen.row_height) + (int) getResources().getDimension(R.dimen.divider));
            mRegisteredDeviceList.setLayoutParams(lp);

            ViewGroup.LayoutParams lpun = mUnregisteredDeviceList.getLayoutParams();
            lpun.height = mUnregisteredAdapter.getCount() * ((int) getResources().getDimension(R.dimen.row_height) + ((int) getResources().getDimension(R.dimen.divider)));
            mUnregisteredDeviceList.setLayoutParams(lpun);

            if (mUnregisteredAdapter.getCount() == 0) {
                mUnregisteredList.setVisibility(View.GONE);
                mUnregisteredListTitle.setVisibility(View.GONE);
            } else {
                mUnregisteredList.setVisibility(View.VISIBLE);
                mUnregisteredListTitle.setVisibility(View.VISIBLE);
            }


            // The adapter refresh is posted with runOnUiThread so it happens on the main thread
            // whichever thread calls initialize.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    mRegisteredAdapter.notifyDataSetChanged();
                    mRegisteredDeviceList.invalidateViews();
                }

            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: only embedded mode changed the subtitle, so only embedded mode
        // restores it.
        if (!mIsDialog)
            ((BaseActivity)getActivity()).setToolBarSubtext(mPrevSubtitle);


    }

    /** @methodtype command */
    public void updateFirmwareAvailable() {

        // Shows the download button only if the cloud version is known and non-empty, differs from
        // the app's version, and the cloud RIV equals DeviceMgrUtilities.getAppRIV(); for example,
        // app 1.0 and cloud 1.1 with equal RIVs shows it, while an unequal cloud RIV hides it.
        // INVISIBLE keeps the button's layout space.
        if (mCloudFirmwareVersion != null && mCloudFirmwareRiv == DeviceMgrUtilities.getAppRIV() && !mCloudFirmwareVersion.equals(mAppFirmwareVersion) && !mCloudFirmwareVersion.isEmpty()) {
            mLatestFirmwareCloud.setClickable(true);
            mLatestFirmwareCloud.setText(getString(R.string.text_download_version_space) + mCloudFirmwareVersion);
            mLatestFirmwareCloud.setVisibility(View.VISIBLE);
        } else {
            mLatestFirmwareCloud.setClickable(false);
            mLatestFirmwareCloud.setText("");
            mLatestFirmwareCloud.setVisibility(View.INVISIBLE);
        }
    }

    /** @methodtype command */
    public void checkAppFirmware() {
        // Both files are resolved inside the app's private files directory.
        File version_file = new File(getActivity().getFilesDir(), VERSION_FILE);
        File firmware_file = new File(getActivity().getFilesDir(), FIRMWARE_FILE);

        // The version file is rewritten whenever its content differs from this literal.
        String version_string_new = "3.3.5";
        String version_string_old = "";

        if (version_file.exists()) {
            InputStream version_file_input_stream;
            try {
                version_file_input_stream = new FileInputStream(version_file);
                try {
                    byte buffer[] = new byte[256];

                    // Reads at most 256 bytes in one call; an empty file gives -1, and Math.max
                    // turns that into length 0, so the old version becomes the empty string and
                    // the file is rewritten.
                    int read_size = version_file_input_stream.read(buffer);
                    version_string_old = new String(buffer, 0, Math.max(read_size, 0));
                } finally { version_file_input_stream.close(); }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        // A write error inside is swallowed and the stream is still closed; only failing to open
        // the file is printed.
        if (!version_file.exists() || !version_string_new.equals(version_string_old)) {
            try {
                OutputStream firmware_output_stream = new FileOutputStream(version_file);
                try {
                    firmware_output_stream.write(version_string_new.getBytes());
                } catch (IOException e) {} finally { firmware_output_stream.close(); }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        mDeviceMgrUtilities = new DeviceMgrUtilities();

        // The stored lastAppVersion is compared with the installed package's versionName to find
        // app updates; if the lookup fails, packageVersionName stays empty.
        SharedPreferences prefs = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String lastAppVersion = prefs.getString("lastAppVersion", "");
        PackageManager pckMgr = getActivity().getPackageManager();
        String packageVersionName ="";
        try {
            packageVersionName = pckMgr.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(DBG_TAG, "Unable to getPackageName");
        }

        // Copy the bundled firmware out of the assets when missing or after an app update
        if (!firmware_file.exists() || !(lastAppVersion.equals(packageVersionName))) {
            try {
                InputStream firmware_input_stream = getActivity().getAssets().open(FIRMWARE_ASSET);
                OutputStream firmware_output_stream = new FileOutputStream(firmware_file);

                try {
                    // The asset is copied in 100 KiB chunks until read returns -1.
                    byte buffer[] = new byte[100 * 1024];
                    int total_read_size = 0;
                    while (true) {
                        int read_size = firmware_input_stream.read(buffer);
                        if (read_size == -1)
                            break;
                        total_read_size += read_size;
                        firmware_output_stream.write(buffer, 0, read_size);
                    }

                } finally {
                    // Both streams are closed even when copying throws, and the exception then
                    // skips recording the version below.
                    firmware_input_stream.close();
                    firmware_output_stream.close();
                }

                // The app version is stored only after a copy that did not throw, so a failed copy
                // is tried again on the next check.
                if (packageVersionName != "") {
                    prefs.edit().putString("lastAppVersion", packageVersionName).apply();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        // The parent directory of the firmware file is the files directory; the app version fields
        // are updated only when this call returns 0.
        String firmware_dir_path = firmware_file.getParentFile().getAbsolutePath();
        if (mDeviceMgrUtilities.updateAppFirmwareVersionAndRIV( firmware_dir_path ) == 0) {
            if (mAppFirmwareVersion != mDeviceMgrUtilities.getAppFirmwareVersion() ||
                    mAppFirmwareRiv != mDeviceMgrUtilities.getAppFirmwareRIV()) {
                mRegisteredAdapter.onDevicesListChanged();

            }

            // These fields feed updateFirmwareAvailable and the device upgrade confirmation
            // message.
            mAppFirmwareVersion = mDeviceMgrUtilities.getAppFirmwareVersion();
            mAppFirmwareRiv = mDeviceMgrUtilities.getAppFirmwareRIV();
            mLatestFirmwareApp.setText(mAppFirmwareVersion);
            updateFirmwareAvailable();
        }

        // Each check creates its own utilities instance and disposes it before returning.
        mDeviceMgrUtilities.dispose();
        mDeviceMgrUtilities = null;
    }

    /**
     * Holds the in-progress flag from the start until the timer task clears it; a download tap in
     * that window is ignored.
     */
    public void checkLatestCloudFirmware() {
        if (mAppFirmwareUpdateInProgress) return;

        mAppFirmwareUpdateInProgress = true;
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // With no active connection, the cloud version is cleared so updateFirmwareAvailable hides
        // the download button.
        if (networkInfo != null && networkInfo.isConnected()) {
            mDeviceMgrUtilitiesCloudUpdate = new DeviceMgrUtilities();
            mTimer = new Timer();
            // Releases the cloud utilities shortly after the version check completes
            mTimerTask = new TimerTask() {
              @Override
              public void run() {
                  // Runs on the timer's thread: it cancels the one-shot timer, disposes the
                  // utilities and releases the flag for the next check or download.
                  mTimer.cancel();
                  mDeviceMgrUtilitiesCloudUpdate.dispose();
                  mDeviceMgrUtilitiesCloudUpdate = null;
                  mAppFirmwareUpdateInProgress = false;
              }
            };
            mDeviceMgrUtilitiesCloudUpdate.addUpdateAppFirmwareListener(new DeviceMgrUtilities.UpdateAppFirmwareListener() {
                @Override
                public void onUpdateAppFirmwareFromCloud(float progress) {}

                @Override
                public void onUpdateAppFirmwareFromCloudComplete() {}

                @Override
                public void onUpdateCloudFirmwareVersionAndRIVComplete() {
                    // The completion callback copies the cloud version and RIV before updating the
                    // button, because the instance is disposed once the timer fires.
                    mCloudFirmwareVersion = mDeviceMgrUtilitiesCloudUpdate.getCloudFirmwareVersion();
                    mCloudFirmwareRiv = mDeviceMgrUtilitiesCloudUpdate.getCloudFirmwareRIV();

                    updateFirmwareAvailable();

                    // Disposal waits 100 ms instead of running inside this callback.
                    mTimer.schedule(mTimerTask, 100);
                }

                @Override
                public void onCheckAppFirmwareComplete() {}

                @Override
                public void onCancelUpdateAppFirmwareFromCloud() {}
            });

            // Starts the check with the files directory path; results arrive through
            // onUpdateCloudFirmwareVersionAndRIVComplete.
            mDeviceMgrUtilitiesCloudUpdate.updateCloudFirmwareVersionAndRIV(getActivity().getFilesDir().getAbsolutePath());
        }else {
            mAppFirmwareUpdateInProgress = false;
            mCloudFirmwareVersion = null;
            updateFirmwareAvailable();
        }
    }

    /**
     * Downloads the newer app firmware from the cloud into the files directory, showing progress,
     * and reloads the app firmware version when done.
     */
    public void updateAppFirmwareFromCloudData(View view) {

        if (mAppFirmwareUpdateInProgress) return;

        // A download starts only when the cloud RIV matches the app's RIV, the same rule that
        // decides whether the button shows.
        if (mCloudFirmwareRiv != DeviceMgrUtilities.getAppRIV()) {
            Log.d("DeviceMgrFrag", "updateAppFirmwareFromCloudData - mCloudFirmwareRiv != m_app_riv");
        } else {
            mAppFirmwareUpdateInProgress = true;
            final Activity activity = getActivity();
            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network_info = connMgr.getActiveNetworkInfo();

            if (network_info != null && network_info.isConnected()) {
                mDeviceMgrUtilitiesCloudUpdate = new DeviceMgrUtilities();
                mDeviceMgrUtilitiesCloudUpdate.addUpdateAppFirmwareListener(new DeviceMgrUtilities.UpdateAppFirmwareListener() {

                    @Override
                    public void onUpdateAppFirmwareFromCloud(float progress) {
                        // Progress arrives as a fraction and is scaled to a percentage; for
                        // example 0.42 becomes 42.
                        mFirmwareUpgradeProgressDialog.setProgress((int) (progress * 100.0));
                    }

                    @Override
                    public void onUpdateAppFirmwareFromCloudComplete() {
                        Log.d("UpdateAppFirmwareListen", "onUpdateAppFirmwareFromCloudComplete");
                        // checkAppFirmware rereads the firmware now in app storage, which
                        // refreshes the app version, RIV and button before the utilities are
                        // disposed.
                        checkAppFirmware();
                        updateFirmwareAvailable();
                        mFirmwareUpgradeProgressDialog.dismiss();
                        mFirmwareUpgradeProgressDialog = null;
                        mDeviceMgrUtilitiesCloudUpdate.dispose();
                        mDeviceMgrUtilitiesCloudUpdate = null;
                        mAppFirmwareUpdateInProgress = false;
                    }

                    @Override
                    public void onUpdateCloudFirmwareVersionAndRIVComplete() {}

                    @Override
                    public void onCheckAppFirmwareComplete() {}

                    @Override
                    public void onCancelUpdateAppFirmwareFromCloud() {
                        // A cancelled download tears down the same way as a finished one but skips
                        // rereading the firmware.
                        mFirmwareUpgradeProgressDialog.dismiss();
                        mFirmwareUpgradeProgressDialog = null;
                        mDeviceMgrUtilitiesCloudUpdate.dispose();
                        mDeviceMgrUtilitiesCloudUpdate = null;
                        mAppFirmwareUpdateInProgress = false;
                    }
                });

                mFirmwareUpgradeProgressDialog = new UpgradeFirmwareDialog(getActivity());
                mFirmwareUpgradeProgressDialog.setTitle(getString(R.string.text_updating_application_firmware_file));
                // The message uses DeviceMgrUtilities' static version getters rather than this
                // fragment's fields.
                mFirmwareUpgradeProgressDialog.setMessage("From version \"" + DeviceMgrUtilities.getAppFirmwareVersion() + "\" to \"" + DeviceMgrUtilities.getCloudFirmwareVersion() + "\"");
                // The back key and outside touches can't cancel the dialog; when it is cancelled,
                // the listener asks the utilities to cancel, and their cancel callback does the
                // cleanup.
                mFirmwareUpgradeProgressDialog.setCancelable(false);

                mFirmwareUpgradeProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mDeviceMgrUtilitiesCloudUpdate.cancelUpdateAppFirmwareFromCloudData();
                    }
                });

                mFirmwareUpgradeProgressDialog.show();

                mDeviceMgrUtilitiesCloudUpdate.updateAppFirmwareFromCloudData(activity.getFilesDir().getAbsolutePath());
            } else {
                // With no connection, the flag is released and nothing is shown.
                mAppFirmwareUpdateInProgress = false;
            }
        }
    }

    @Override
    public void onFirmwareUpgradeSelected(final WFADevice fed) {
        if (fed.batteryLevel() <= 30 && fed.isACDisconnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.charge_fed);
            builder.setMessage(R.string.battery_too_low);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } else {
            // A device that already runs the app's firmware version gets an alert instead of a
            // confirmation.
            if (fed.firmware().equals(mAppFirmwareVersion)) {
                AlertDialog.Builder sameFirmwareDialog = new AlertDialog.Builder(getActivity());
                sameFirmwareDialog.setTitle(R.string.cannotUpdateFirmware);
                sameFirmwareDialog.setMessage(R.string.firmwareIsSame);
                sameFirmwareDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                sameFirmwareDialog.show();
            }
            else {
                // Cleared before asking, so the stopped-upgrade check in onResume only sees a
                // dialog created after the user confirms.
                mUpgradeFirmwareDialog = null;
                AlertDialog.Builder confirmation = new AlertDialog.Builder(getActivity());
                confirmation.setTitle(R.string.confirm_upgrade);
                // The prompt names the device's current firmware and the app firmware it would
                // receive.
                confirmation.setMessage(getString(R.string.change_firmware) + " " + fed.label() + "'s " + getString(R.string.change_firmware_2) + " " + fed.firmware() + " " + getString(R.string.to) + " " + mAppFirmwareVersion + "?");
                confirmation.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // start upgrade
                        mUpgradeFirmwareDialog = new UpgradeFirmwareDialog(getActivity(), fed, mAppFirmwareVersion);

                        mUpgradeFirmwareDialog.show();
                    }
                });

                confirmation.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                confirmation.show();
            }
        }
    }
}

/*
 * Wizard page where the user picks a device and then a BSSID from a partial passive scan, while
 * choosing band, sort order and a threshold configuration. onViewCreated wires the list adapter,
 * the band and sort buttons, a child device-chooser fragment and the configuration buttons. It
 * then pushes the current button states and the last saved configuration to the shared
 * SmartChannelResultManager and to the parent fragment. register and unregister attach and detach
 * this page and its adapter from the manager's listeners. They follow onResume and onPause, and
 * picking a BSSID also unregisters the page. The parent fragment must implement
 * ConfigurationActionListener.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.ui.common.ChooseDeviceFragment;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class SelectDeviceBssid extends PageFragment implements SmartChannelResultManager.ThresholdListener, SmartChannelResultManager.ListenerRegister, SmartChannelResultManager.DeviceDisconnectListener, ChooseDeviceFragment.OnDeviceSelected
{

    /**
     * Implemented by the parent fragment. This page forwards the loaded configuration and the
     * three configuration button clicks to it.
     */
    public interface ConfigurationActionListener
    {
        public void onConfigurationSelected(ConfigurationModel model);
        public void onConfigurationAddClicked();
        public void onConfigurationChangeClicked();
        public void onConfigurationEditClicked();
    }

    private View rootView;
    private BSSIDPartialPassiveAdapter mBssidAdapter;
    private ChooseDeviceFragment mDeviceFragment;
    private ConfigurationActionListener mConfigurationActionListener;
    private MultiButton.OnMultiStateSelection mBandSelectionListener;
    private MultiButton.OnMultiStateSelection mSortSelectionListener;
    private ListView mBssidList;
    private FloatingActionButton mChangeConfig;
    private FloatingActionButton mEditConfig;
    private AddFloatingActionButton mAddConfig;
    private View.OnClickListener mConfigClickListener;
    private MultiButton mSortButton;
    private MultiButton mBandButton;
    private SharedPreferences mPrefs;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept across view recreation, so the same tree is returned on later
        // calls.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_sc_initial, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mSortButton = (MultiButton) view.findViewById(R.id.sortButton);
        mSortButton.setVisibility(View.VISIBLE);
        mBandButton = (MultiButton) view.findViewById(R.id.bwButton);
        mBandButton.setVisibility(View.VISIBLE);
        mBssidList = (ListView)view.findViewById(R.id.bssid_listview);
        mBssidAdapter = new BSSIDPartialPassiveAdapter(getActivity());
        // Sort button state 2 maps to sort type 1 in the sort listener below.
        mSortButton.setSelection(2);

        // The band button starts from the shared band selection: 0 for 2.4 GHz, otherwise 1 for 5
        // GHz.
        if(BandScanSelection.get().is24g())
        {
            mBandButton.setSelection(0);
        }
        else
        {
            mBandButton.setSelection(1);
        }

        // The chooser fragment is created and added only once. A later view pass reuses it, so it
        // is not added a second time.
        if(mDeviceFragment == null)
        {
            mDeviceFragment = new ChooseDeviceFragment();
            getChildFragmentManager().beginTransaction().add(R.id.sc_device_list_frame, mDeviceFragment).commit();
        }

        mDeviceFragment.setOnDeviceSelected(this);
        mBssidList.setAdapter(mBssidAdapter);
        mBssidAdapter.setOnSortableListener(new BSSIDPartialPassiveAdapter.OnSortable() {
            @Override
            public void onSortable(boolean canSort)
            {

            }

            @Override
            public void onHasBSSID(boolean hasBSSID)
            {

            }
        });

        mBssidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A BSSID can be chosen only once a device is selected; otherwise a dialog
                // explains why nothing happened.
                if(WFASIPeer.get().getCurrentDevice() == null) {
                 showDeviceNotSelectedDialog();
                } else {
                    BSSIDScanResultOuterClass.BSSIDScanResult res = (BSSIDScanResultOuterClass.BSSIDScanResult) mBssidAdapter.getItem(position);
                    // The tapped adapter item must be a BSSIDScanResult. Once it is passed to the
                    // manager, the page unregisters so it stops taking updates.
                    SmartChannelResultManager.get().setBSSID(res);
                    unregister();
                }
            }
        });

        if(mSortSelectionListener == null)
        {
            mSortSelectionListener = new MultiButton.OnMultiStateSelection() {
                @Override
                public void onMultiStateSelection(int select) {
                    // Button state 1 maps to sort type 0, state 2 to type 1, and any other state
                    // to type 2.
                    switch(select)
                    {
                        case 1:
                            SmartChannelResultManager.get().setSortType(0);
                            break;
                        case 2:
                            SmartChannelResultManager.get().setSortType(1);
                            break;
                        default:
                            SmartChannelResultManager.get().setSortType(2);
                            break;
                    }
                }
            };
        }

        if(mBandSelectionListener == null)
        {
            mBandSelectionListener = new MultiButton.OnMultiStateSelection() {
                @Override
                public void onMultiStateSelection(int select) {
                    // State 1 selects 5 GHz; every other state selects 2.4 GHz. The shared band
                    // selection and the manager's band type are both updated so they match.
                    switch (select) {
                        case 1:
                            BandScanSelection.get().set5g();
                            Log.w("SCW", "Setting to 5g!");
                            SmartChannelResultManager.get().setBandType(1);
                            break;
                        default:
                            BandScanSelection.get().set24g();
                            SmartChannelResultManager.get().setBandType(0);
                            Log.w("SCW", "Setting to 24g!");
                            break;
                    }
                }
            };
        }

        mSortButton.setOnStateSelection(mSortSelectionListener);
        mBandButton.setOnStateSelection(mBandSelectionListener);

        // The listeners are attached after the initial setSelection calls. Calling them by hand
        // here pushes the starting sort and band to the manager.
        register();
        mSortSelectionListener.onMultiStateSelection( mSortButton.getSelection() );
        mBandSelectionListener.onMultiStateSelection(mBandButton.getSelection());

        /*
            Configuration stuff
         */
        try
        {
            // A parent that does not implement ConfigurationActionListener fails here with a
            // message naming the parent.
            mConfigurationActionListener = (ConfigurationActionListener)getParentFragment();
        }
        catch(ClassCastException cce)
        {
            throw new ClassCastException(getParentFragment().toString() + " must implement ConfigurationActionListener");
        }

        mPrefs = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The last used configuration name is read from private preferences, with an empty name
        // when none was saved. The loaded model is then sent to the parent and its name is shown.
        String configname = mPrefs.getString("LastUsedSCWConfig", "");
        ConfigurationModel model = ConfigurationModel.loadConfiguration(getActivity(), configname);
        mConfigurationActionListener.onConfigurationSelected(model);

        TextView configName =(TextView) view.findViewById(R.id.sc_current_configuration_name);
        configName.setText(model.getName());

        mChangeConfig = (FloatingActionButton)view.findViewById(R.id.sc_config_change);
        mEditConfig = (FloatingActionButton)view.findViewById(R.id.sc_config_edit);
        mAddConfig = (AddFloatingActionButton)view.findViewById(R.id.sc_config_add);

        mConfigClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One listener serves all three buttons and dispatches on which view was clicked.
                if(v == mChangeConfig)
                {
                    mConfigurationActionListener.onConfigurationChangeClicked();
                }
                else if(v == mAddConfig)
                {
                    mConfigurationActionListener.onConfigurationAddClicked();
                }
                else if(v == mEditConfig)
                {
                    mConfigurationActionListener.onConfigurationEditClicked();
                }
            }
        };

        mChangeConfig.setOnClickListener(mConfigClickListener);
        mAddConfig.setOnClickListener(mConfigClickListener);
        mEditConfig.setOnClickListener(mConfigClickListener);
    }

    private void showDeviceNotSelectedDialog() {
        // create dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.sc_wizard));
        alert.setMessage(getString(R.string.no_device_selected));
        alert.setPositiveButton(getString(R.string.ok), null);
        alert.setCancelable(false);
        alert.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        register();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        unregister();
    }

    @Override
    public void onDestroyView()
    {
        // Drops the listeners and the adapter so they do not outlive the view. rootView itself is
        // kept for reuse.
        mConfigurationActionListener = null;
        mBssidList.setAdapter(null);
        mBssidList.setOnItemClickListener(null);
        mBssidAdapter.free();
        mBssidAdapter = null;
        mConfigClickListener = null;
        mSortButton.free();
        mChangeConfig.setOnClickListener(null);
        mAddConfig.setOnClickListener(null);
        mEditConfig.setOnClickListener(null);
        super.onDestroyView();
    }

    /**
     * Callback function for SmartChannelResultManager's ThresholdListener.
     * This function will update the current configuration that is being displayed.
     */
    @Override
    public void onThresholdSaved(ConfigurationModel model)
    {
        // rootView is used because the manager may call back outside onViewCreated.
        TextView configName =(TextView) rootView.findViewById(R.id.sc_current_configuration_name);
        configName.setText(model.getName());
    }

    /**
     * Callback function for SmartChannelResultManager's ThresholdListener
     */
    @Override
    public void onThresholdCancelled(String lastConfig)
    {
        // On cancel, only the name of the previous configuration is known, so it is shown as it
        // stands.
        TextView configName =(TextView) rootView.findViewById(R.id.sc_current_configuration_name);
        configName.setText(lastConfig);
    }

    /**
     * Callback function for SmartChannelResultManager's ThresholdListener
     */
    @Override
    public void onThresholdChanged(ConfigurationModel model)
    {
        TextView configName =(TextView) rootView.findViewById(R.id.sc_current_configuration_name);
        configName.setText(model.getName());
    }


    @Override
    public void register()
    {
        // The disconnect listener is stored under the LISTENER_BSSID key, which unregister uses to
        // remove it.
        SmartChannelResultManager.get().addDeviceDisconnectListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_BSSID);
        SmartChannelResultManager.get().addThresholdListener(this);

        // The adapter is null after onDestroyView, so it is registered only while a view exists.
        if(mBssidAdapter != null)
        {
            mBssidAdapter.register();
        }

        // This restores the device the manager last used: the chooser is marked, the manager is
        // set again, and a partial scan is requested through onDeviceSelected. It runs on each
        // register call, both from onViewCreated and from onResume.
        if(SmartChannelResultManager.get().getLastDevice() != null ) {

            // setup for device
            WFADevice dev = new WFADevice(SmartChannelResultManager.get().getLastDevice());
            mDeviceFragment.selectFED(dev);
            SmartChannelResultManager.get().setDevice(SmartChannelResultManager.get().getLastDevice());
            onDeviceSelected(dev);
        }
    }

    @Override
    public void unregister()
    {
        SmartChannelResultManager.get().removeThresholdListener(this);
        SmartChannelResultManager.get().removeDeviceDisconnecListener(SmartChannelResultManager.ScreenListeners.LISTENER_BSSID);

        if(mBssidAdapter != null)
        {
            mBssidAdapter.unregister();
        }
    }

    /**
     * Unregistering and registering the adapter again resets its subscription after the device
     * drops.
     */
    @Override
    public void onDisconnect()
    {
        mBssidAdapter.unregister();
        mBssidAdapter.register();
    }

    /**
     * The device argument only gates the call. A non-null device asks the manager to refresh the
     * partial scan; a null device does nothing.
     */
    @Override
    public void onDeviceSelected(WFADevice fed)
    {
        if(fed != null)
        {
            SmartChannelResultManager.get().updatePartialScanResult();
        }
    }
}

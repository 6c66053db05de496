/*
 * Builds a TrueSpeed setup menu from a ListView of four main rows and an expandable "more" group
 * holding two rows, with each row's subtext taken from the TrueSpeedModel that the parent fragment
 * shares. Row clicks go to the parent through OnTrueSpeedOptionSelectedListener. The child setup
 * fragments call back through the listener interfaces implemented here, and each callback copies
 * model values into mTSConfig and may push it to the selected device through setTSConfiguration.
 * init seeds mTSConfig and the model from configs held by WFASIPeer. A WFAResultListener refreshes
 * the device row and turns the run button on or off from GUI feedback.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.NavigationCard;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the receiver for every setup sub-screen, so it needs onViewCreated to have set mTSModel,
 * both adapters and mTSConfig before any of these callbacks arrive.
 */
public class TrueSpeedNavigationFragment extends Fragment implements
        TrueSpeedTestInterfaceFragment.TestInterfaceListener,
        TrueSpeedLocationFragment.TSLocationListener,
        TrueSpeedDataInterfaceFragment.DataInterfaceListener,
        TrueSpeedServerFragment.ServerListener,
        TrueSpeedProfileFragment.TSProfileListener {

    /**
     * Owned by the parent TrueSpeedParentFragment and fetched in onViewCreated; init and the
     * callbacks both read and write it.
     */
    private TrueSpeedModel mTSModel;

    /**
     * Comes from the BaseActivity constructor or, when that was not used, from onAttach.
     */
    private Context mContext;

    /**
     * Set to the parent fragment in onViewCreated and cleared in onDetach, so clicks after detach
     * would find it null.
     */
    private OnTrueSpeedOptionSelectedListener mTrueSpeedItemListener;

    public static final String DEVICES = "Devices";

    public static final String TEST_INTERFACE = "Interface";

    public static final String TS_LOCATION = "Location";

    public static final String TS_PROFILE = "Profile";

    public static final String TS_DATA_INTERFACE = "Data Interface";

    public static final String TS_SERVER = "Server";

    public static final String TS_RUN = "Run";

    public static final int NETWORK = 2;

    public static final int STATION_CONFIG = 3;

    private ExpandableListView mMoreListView;

    private MoreAdapter mMoreAdapter;

    /**
     * Created at most once per fragment instance and removed from WFASIPeer in onDestroy.
     */
    private WFAResultListener mWFAResListener = null;

    private NavAdapter mAdapter;

    private TorlanixBlueButton mRunButton;

    /**
     * Titles of the main rows; their order fixes row positions, and init selects position 0.
     */
    private ArrayList<String> nameList;

    private ArrayList<String> moreList;

    /**
     * Children shown under the single "more" group; MoreAdapter returns this same list for every
     * group.
     */
    private ArrayList<String> moreChildList;

    /**
     * The row subtexts below are computed in the callbacks and init, then read by the adapters in
     * getView; a null value shows as an empty string or a default label.
     */
    private String mDevSubtext;

    private String mInterfaceSubtext;

    private String mInterfaceSelectionText;

    private String mLocationSubtext;

    private String mProfileSubtext;

    private String mProfileSelectionText;

    private String mDataInterfaceSubtext;

    private String mServerSubtext;

    private String mNetworkSubtext;

    private String mConfigSubtext;

    private ListView mNavListView;

    /**
     * True only while the latest GUI feedback reports server status 2; it picks which server
     * subtext MoreAdapter shows.
     */
    private boolean isServerConnected = false;

    /**
     * Set when the server failureReason equals 4; it is left as it was when the feedback has no
     * failureReason.
     */
    private boolean isServerOld = false;

    /**
     * Created fresh in init, then changed one part at a time by the callbacks; setTSConfiguration
     * always sends the whole object.
     */
    private StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration mTSConfig;

    public TrueSpeedNavigationFragment() {

    }

    /**
     * Android recreates fragments through the empty constructor, so mContext can stay unset here;
     * onAttach fills it in that case.
     */
    @SuppressLint("ValidFragment")
    public TrueSpeedNavigationFragment(BaseActivity context) {
        this.mContext = context;
    }

    public static TrueSpeedNavigationFragment newInstance(BaseActivity context) {
        TrueSpeedNavigationFragment fragment = new TrueSpeedNavigationFragment(context);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context already passed to the constructor and only takes the attach context when
        // none was given.
        if (mContext == null) {
            mContext = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_true_speed_navigation, container, false);
        // The adapters match rows by these localized strings, so the same resource ids must be
        // used in getView and getChildView.
        nameList = new ArrayList<>();
        nameList.add(getString(R.string.ts_devices));
        nameList.add(getString(R.string.ts_interface));
        nameList.add(getString(R.string.ts_location));
        nameList.add(getString(R.string.ts_profile));

        moreList = new ArrayList<>();
        moreList.add(getString(R.string.str_more));

        moreChildList = new ArrayList<>();
        moreChildList.add(getString(R.string.ts_data_interface));
        moreChildList.add(getString(R.string.ts_server));

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast fails unless the parent fragment is a TrueSpeedParentFragment.
        mTrueSpeedItemListener = (TrueSpeedParentFragment) getParentFragment();

        mNavListView = (ListView) view.findViewById(R.id.truespeed_navlist);
        mAdapter = new NavAdapter(mContext);
        mNavListView.setAdapter(mAdapter);
        mNavListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps one highlighted row across both lists by clearing the "more" selection
                // whenever a main row is picked.
                mAdapter.setSelectedIndex(position);
                mAdapter.notifyDataSetChanged();
                mMoreAdapter.setSelectedIndex(-1);
                mMoreAdapter.notifyDataSetChanged();
                // The parent receives the row's display title as the item name.
                mTrueSpeedItemListener.onTrueSpeedItemSelected((String) mAdapter.getItem(position));
            }
        });

        mMoreListView = (ExpandableListView) view.findViewById(R.id.truespeed_more);
        mMoreAdapter = new MoreAdapter();
        mMoreListView.setAdapter(mMoreAdapter);
        mMoreListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Same exclusivity in reverse: picking a child clears the main list's highlight.
                mMoreAdapter.setSelectedIndex(childPosition);
                mMoreAdapter.notifyDataSetChanged();
                mAdapter.setSelectedIndex(-1);
                mAdapter.notifyDataSetChanged();
                mTrueSpeedItemListener.onTrueSpeedItemSelected((String) mMoreAdapter.getChild(groupPosition, childPosition));
                // Returning false leaves the click unconsumed, so ExpandableListView's default
                // child-click handling still runs.
                return false;
            }
        });

        // The null check keeps one listener even when the view is created again.
        if (null == mWFAResListener) {
            mWFAResListener = new WFAResultListener("TrueSpeedNavigationFragment") {

                @Override
                protected void onDeviceInfoChanged(long timestamp) {
                    super.onDeviceInfoChanged(timestamp);
                    WFADevice dev = WFADevice.getSelected();
                    if (dev.isSelected()) {
                        // A selected device shows its label only while connected; otherwise the
                        // row reads "not connected" or "not selected".
                        mDevSubtext = dev.isConnected() ? mContext.getString(R.string.str_device_space) + dev.label() : mContext.getString(R.string.str_not_connected);
                    } else {
                        mDevSubtext = mContext.getString(R.string.str_not_selected);
                    }
                    if (mAdapter!=null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    // Sends the current configuration again so that a newly selected device gets
                    // it.
                    setTSConfiguration();
                }
                @Override
                public void onSetTruespeedArgsReply(String wfa_serial, StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation reply) {
                    super.onSetTruespeedArgsReply(wfa_serial, reply);
                }

                @Override
                public void onTrueSpeedGUI(StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI gui) {
                    super.onTrueSpeedGUI(gui);

                    // Run is enabled only when the selected device is connected, the layer 2,
                    // layer 3 and server feedback all report status 2, and the model has a
                    // location. For example, layer 2 and server at 2 with layer 3 at 1 keeps the
                    // button disabled, and so does a missing location.
                    if (gui != null && gui.state != null
                            && gui.state.configFeedback != null
                            && gui.state.configFeedback.layer2Feedback != null
                            && gui.state.configFeedback.layer3Feedback != null
                            && gui.state.configFeedback.serverFeedback != null
                            && gui.selectedDevice != null
                            && gui.selectedDevice.connected
                            && gui.state.configFeedback.layer2Feedback.status == 2
                            && gui.state.configFeedback.layer3Feedback.status == 2
                            && gui.state.configFeedback.serverFeedback.status == 2
                            && mTSModel.getLocation() != null) {
                        mRunButton.setEnabled(true);
                    } else {
                        mRunButton.setEnabled(false);
                    }

                    // Track whether the server is connected for the server row subtext
                    if(gui != null && gui.state != null && gui.state.configFeedback != null
                            && gui.state.configFeedback.serverFeedback != null) {
                        if (gui.state.configFeedback.serverFeedback.status != 2) {
                            isServerConnected = false;
                            mMoreAdapter.notifyDataSetChanged();
                        } else {
                            isServerConnected = true;
                            mMoreAdapter.notifyDataSetChanged();
                        }
                    } else {
                        isServerConnected = false;
                        mMoreAdapter.notifyDataSetChanged();
                    }

                    // isServerOld changes only when a failureReason is present; feedback without
                    // one keeps the earlier value.
                    if(gui != null && gui.state != null && gui.state.configFeedback != null &&
                            gui.state.configFeedback.serverFeedback != null &&
                            gui.state.configFeedback.serverFeedback.failureReason != null) {
                        if (gui.state.configFeedback.serverFeedback.failureReason == 4) {
                            isServerOld = true;
                            mMoreAdapter.notifyDataSetChanged();
                        } else {
                            isServerOld = false;
                            mMoreAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
        }

        mRunButton = (TorlanixBlueButton) view.findViewById(R.id.truespeed_start_test_button);
        // Starts disabled and waits for the first qualifying onTrueSpeedGUI call to enable it.
        mRunButton.setEnabled(false);
        mRunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both highlights so that no setup row looks selected once the test starts.
                mAdapter.setSelectedIndex(-1);
                mAdapter.notifyDataSetChanged();
                mMoreAdapter.setSelectedIndex(-1);
                mMoreAdapter.notifyDataSetChanged();
                mTrueSpeedItemListener.onStartTestSelected();
            }
        });


        // The model must be fetched before init, because init writes the stored configs into it
        // and reads them back.
        mTSModel = ((TrueSpeedParentFragment) getParentFragment()).getModel();
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (null != mWFAResListener) {
            // Unregisters from WFASIPeer so that callbacks stop reaching this fragment and its
            // views.
            WFASIPeer.get().removeListener(mWFAResListener);
            mWFAResListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // After this, callbacks that touch mAdapter or mTrueSpeedItemListener would find them
        // null.
        mNavListView.setAdapter(null);
        mAdapter = null;
        mTrueSpeedItemListener = null;
        super.onDetach();
    }

    @Override
    public void onTestInterfaceSelected(String testInterfaceName) {
        // Takes the chosen interface from the model rather than from the argument.
        mInterfaceSelectionText = mTSModel.getEthernetWifi();

        setTestInterfaceSubtext(mTSModel.getEthernetWifi());

        mAdapter.notifyDataSetChanged();

        if (mTSModel.getEthernetWifi() != null) {
            // Ethernet gets an empty EthernetConfiguration, and Wi-Fi carries the selected
            // customer AP. Wi-Fi without an AP resets physicalConfig to a
            // PhysicalLayerConfiguration with neither branch set.
            StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration phyConf = new StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration();

            if (mTSModel.getEthernetWifi().equals(getString(R.string.ts_interface_ethernet))) {
                phyConf.setEthernet(new StandaloneTrueSpeedTypesOuterClass.EthernetConfiguration());
                mTSConfig.physicalConfig = phyConf;
            } else if (mTSModel.getEthernetWifi().equals(getString(R.string.ts_interface_wifi))) {

                if (mTSModel.getSelectedCustomerAP() != null) {

                    ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig currentCAP = mTSModel.getSelectedCustomerAP();

                    phyConf.setWifi(currentCAP);
                    mTSConfig.physicalConfig = phyConf;
                    setTestInterfaceSubtext(mTSModel.getEthernetWifi());
                    mAdapter.notifyDataSetChanged();

                } else {
                    mTSConfig.physicalConfig = new StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration();
                }
            }
        }
        // Pushes the configuration even when no interface is chosen in the model.
        setTSConfiguration();

    }

    @Override
    public void onLocationSelected(String location, int locationIndex) {
        // Only the subtext changes here; the location stays in the model and is checked by the
        // run-button rule.
        mLocationSubtext = location;

        mAdapter.notifyDataSetChanged();

        setTSConfiguration();

    }

    @Override
    public void onDataInterfaceSelected(String dataInterfaceName, String value) {

        // Logs the static addressing details at error level each time the data interface changes.
        Log.e("DATA_INTERFACE_GETTO", "Data Interface selected: " + dataInterfaceName + " IP: " + mTSModel.getIPAddress() + " Gateway: " + mTSModel.getGateway() + " Netmask: " + mTSModel.getNetmask() + " DNS: " + mTSModel.getDNS());
        setDataInterfaceSubtext();

        if (mTSModel.getDHCPorStatic() != null) {
            // Replaces dataConfig with a fresh one, so a mode that is neither DHCP nor static
            // leaves an empty DataLayerConfiguration.
            mTSConfig.dataConfig = new StandaloneTrueSpeedTypesOuterClass.DataLayerConfiguration();

            if (mTSModel.getDHCPorStatic().equals(getString(R.string.ts_dhcp))) {
                mTSConfig.dataConfig.setDhcp(new StandaloneTrueSpeedTypesOuterClass.DHCPIPConfiguration());
            } else if (mTSModel.getDHCPorStatic().equals(getString(R.string.ts_static))) {

                StandaloneTrueSpeedTypesOuterClass.StaticIPConfiguration staticConf = new StandaloneTrueSpeedTypesOuterClass.StaticIPConfiguration();
                staticConf.ipv4Address = mTSModel.getIPAddress();
                staticConf.ipv4Gateway = mTSModel.getGateway();
                staticConf.ipv4SubnetMask = mTSModel.getNetmask();
                // Holds one DNS entry only; an empty DNS string is stored as a null element, and
                // getDNS must not be null when static mode is chosen.
                staticConf.dnsServers = new String[1];
                staticConf.dnsServers[0] = mTSModel.getDNS().equals("") ? null : mTSModel.getDNS();
                mTSConfig.dataConfig.setStatic(staticConf);
            }
        }

        // Pushes the configuration only once an interface is chosen, and refreshes the interface
        // subtext because it also shows the DHCP/static mode.
        if (mTSModel.getEthernetWifi() != null) {
            setTestInterfaceSubtext(mTSModel.getEthernetWifi());
            setTSConfiguration();
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onServerSet() {
        Log.e("TRUESPEEDSERVVER_GETTO", "Le Server");
        // Rebuilds the server configuration from scratch, so values set earlier are replaced.
        mTSConfig.serverConfiguration = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerConfiguration();
        mTSConfig.serverConfiguration.primaryServer = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedServer();
        mTSConfig.serverConfiguration.primaryServer.server = mTSModel.getServerName();

        // Empty or null credentials become null so that they are left unset in the message.
        if (mTSModel.getServerUsername() != null && !mTSModel.getServerUsername().equals("")) {
            mTSConfig.serverConfiguration.primaryServer.username = mTSModel.getServerUsername();
        } else {
            mTSConfig.serverConfiguration.primaryServer.username = null;
        }

        if (mTSModel.getServerPassword() != null && !mTSModel.getServerPassword().equals("")) {
            mTSConfig.serverConfiguration.primaryServer.password = mTSModel.getServerPassword();
        } else {
            mTSConfig.serverConfiguration.primaryServer.password = null;
        }

        setTSConfiguration();
        // The subtext is set after the push and MoreAdapter is not notified here, so the server
        // row shows it on its next redraw.
        mServerSubtext = mTSModel.getServerName();

    }

    @Override
    public void onProfileSelected() {
        mProfileSelectionText = mTSModel.getProfileName();

        // With up CIR "10.0" and down CIR "50.0" the subtext reads the up label, "10.0Mbps", a
        // tab, the down label and "50.0Mbps".
        if (mTSModel.getUpCIR() != null && mTSModel.getDownCIR() != null) {
            mProfileSubtext = mContext.getString(R.string.str_up_space) + mTSModel.getUpCIR() + "Mbps\t" + mContext.getString(R.string.str_down_space) + mTSModel.getDownCIR() + "Mbps";
        } else {
            mProfileSubtext = null;
        }
        mAdapter.notifyDataSetChanged();

        // The profile is copied into mTSConfig only when the name and both bps values are present;
        // otherwise the earlier profile stays.
        if (mTSModel.getProfileName() != null && mTSModel.getUpCIRBps() != null && mTSModel.getDownCIRBps() != null) {
            mTSConfig.profile = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile();
            mTSConfig.profile.name = mTSModel.getProfileName();
            mTSConfig.profile.uploadCIRbps = mTSModel.getUpCIRBps();
            mTSConfig.profile.downloadCIRbps = mTSModel.getDownCIRBps();
            setTSConfiguration();
        }

        // Writes the model's whole profile list back into WFASIPeer's stored configs, which init
        // reads the next time. This needs a non-null configs object and profile list.
        StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs configs = WFASIPeer.get().getStandaloneTrueSpeedConfigs();
        configs.profiles = mTSModel.getProfileList().toArray(new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile[mTSModel.getProfileList().size()]);
        WFASIPeer.get().setStandaloneTrueSpeedConfigs(configs);
    }


    /**
     * Ethernet shows the DHCP/static mode, with the IP for static, and Wi-Fi shows the selected
     * AP's SSID or an empty string. Any other name, or an unset mode, leaves the old subtext. The
     * argument must not be null.
     */
    private void setTestInterfaceSubtext(String testInterfaceName) {
        if (testInterfaceName.equals(getString(R.string.ts_interface_ethernet))) {
            if (mTSModel.getDHCPorStatic() != null && mTSModel.getDHCPorStatic().equals(getString(R.string.ts_static))) {
                mInterfaceSubtext = mTSModel.getDHCPorStatic() + " IP: " + mTSModel.getIPAddress();
            } else if (mTSModel.getDHCPorStatic() != null && mTSModel.getDHCPorStatic().equals(getString(R.string.ts_dhcp))) {
                mInterfaceSubtext = mTSModel.getDHCPorStatic();
            }
        } else if (testInterfaceName.equals(getString(R.string.ts_interface_wifi))) {
            if (mTSModel.getSelectedCustomerAP() != null) {
                mInterfaceSubtext = mTSModel.getSelectedCustomerAP().ssid;
            } else {
                mInterfaceSubtext = "";
            }
        }
    }

    /**
     * Leaves the subtext unchanged when the mode is neither static nor DHCP, and always refreshes
     * the "more" list.
     */
    private void setDataInterfaceSubtext() {
        if (mTSModel.getDHCPorStatic() != null && mTSModel.getDHCPorStatic().equals(getString(R.string.ts_static))) {
            mDataInterfaceSubtext = mTSModel.getDHCPorStatic() + " IP: " + mTSModel.getIPAddress();
        } else if (mTSModel.getDHCPorStatic() != null && mTSModel.getDHCPorStatic().equals(getString(R.string.ts_dhcp))) {
            mDataInterfaceSubtext = mTSModel.getDHCPorStatic();
        }
        mMoreAdapter.notifyDataSetChanged();
    }

    private void init() {

        int profilePosition;

        WFADevice dev = WFADevice.getSelected();

        // Each init starts from an empty configuration and fills only the parts present in the
        // stored configs.
        mTSConfig = new StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfiguration();

        StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs leConfigs = WFASIPeer.get().getStandaloneTrueSpeedConfigs();

        if (leConfigs != null) {

            if (leConfigs.physicalLayer != null) {
                mTSConfig.physicalConfig = leConfigs.physicalLayer;

                // Ethernet and Wi-Fi are checked in that order; when neither is set the model's
                // interface is cleared.
                if (leConfigs.physicalLayer.getEthernet() != null) {
                    mTSModel.setEthernetWifi(getString(R.string.ts_interface_ethernet));
                } else if (leConfigs.physicalLayer.getWifi() != null) {
                    mTSModel.setEthernetWifi(getString(R.string.ts_interface_wifi));

                    // Band 0 is stored as the 2.4 GHz AP and band 1 as the 5 GHz AP; any other
                    // band stores no AP.
                    if (leConfigs.physicalLayer.getWifi().band == 0) {
                        mTSModel.setCustomerAp24G(leConfigs.physicalLayer.getWifi());
                    } else if (leConfigs.physicalLayer.getWifi().band == 1) {
                        mTSModel.setCustomerAp5G(leConfigs.physicalLayer.getWifi());
                    }
                } else {
                    mTSModel.setEthernetWifi(null);
                }
            }

            if (leConfigs.dataLayer != null) {
                mTSConfig.dataConfig = leConfigs.dataLayer;
                if (leConfigs.dataLayer.getDhcp() != null) {
                    mTSModel.setDHCPorStatic(getString(R.string.ts_dhcp));

                } else if (leConfigs.dataLayer.getStatic() != null) {
                    mTSModel.setDHCPorStatic(getString(R.string.ts_static));
                    mTSModel.setIPAddress(leConfigs.dataLayer.getStatic().ipv4Address);
                    mTSModel.setGateway(leConfigs.dataLayer.getStatic().ipv4Gateway);
                    mTSModel.setNetmask(leConfigs.dataLayer.getStatic().ipv4SubnetMask);
                    // Only the first stored DNS server reaches the model.
                    if (leConfigs.dataLayer.getStatic().dnsServers.length >= 1)
                        mTSModel.setDNS(leConfigs.dataLayer.getStatic().dnsServers[0]);
                }
            }

            if (leConfigs.serverConfigs != null) {
                mTSConfig.serverConfiguration = leConfigs.serverConfigs;
                // Reads primaryServer without a null check, so stored server configs must include
                // it.
                mTSModel.setServerName(leConfigs.serverConfigs.primaryServer.server);
                mTSModel.setServerUsername(leConfigs.serverConfigs.primaryServer.username);
                mTSModel.setServerPassword(leConfigs.serverConfigs.primaryServer.password);
            }

            if (leConfigs.profiles != null && leConfigs.profiles.length != 0) {


                // A model position of -1 means no profile was picked, so the first profile is
                // used; a saved position must be below profiles.length.
                if (mTSModel.getProfilePosition() != -1) {
                    profilePosition = mTSModel.getProfilePosition();
                } else {
                    profilePosition = 0;
                }
                mTSConfig.profile = leConfigs.profiles[profilePosition];
                mTSModel.setProfileName(leConfigs.profiles[profilePosition].name);
                mTSModel.setProfilePosition(profilePosition);
                mTSModel.setUpCIRBps(leConfigs.profiles[profilePosition].uploadCIRbps);
                mTSModel.setDownCIRBps(leConfigs.profiles[profilePosition].downloadCIRbps);
                // Converts bps to an Mbps string: 25000000 bps gives 25000000 / 1E06 = 25.0,
                // stored as "25.0". intValue narrows the value to int before dividing.
                mTSModel.setUpCIR(String.valueOf(leConfigs.profiles[profilePosition].uploadCIRbps.intValue() / 1E06));
                mTSModel.setDownCIR(String.valueOf(leConfigs.profiles[profilePosition].downloadCIRbps.intValue() / 1E06));
                mTSModel.setProfileList(new ArrayList<>(Arrays.asList(leConfigs.profiles)));
            }
        }

        // Highlights the first main row and asks the parent to show its screen, so nameList must
        // not be empty.
        this.mNavListView.setSelection(0);
        this.mAdapter.setSelectedIndex(0);
        mTrueSpeedItemListener.onTrueSpeedItemSelected((String) mAdapter.getItem(0));

        if (dev.isSelected()) {
            mDevSubtext = dev.isConnected() ? mContext.getString(R.string.str_device_space) + dev.label() : mContext.getString(R.string.str_not_connected);
        } else {
            mDevSubtext = mContext.getString(R.string.str_not_selected);
        }
        if (mTSModel.getEthernetWifi() != null) {
            mInterfaceSelectionText = mTSModel.getEthernetWifi();
            setTestInterfaceSubtext(mTSModel.getEthernetWifi());
        }
        // The location comes from the "Preferences" SharedPreferences key and is null when it was
        // never saved.
        mTSModel.setLocation(mContext.getSharedPreferences("Preferences", 0).getString("TSCurrentlySelectedLocation", null));

        if (mTSModel.getLocation() != null) {
            mLocationSubtext = mTSModel.getLocation();
        }

        // Profile text is shown only when the name and both Mbps strings exist, which init sets
        // together from the first or saved profile.
        if (mTSModel.getProfileName() != null && mTSModel.getUpCIR() != null && mTSModel.getDownCIR() != null) {
            mProfileSelectionText = mTSModel.getProfileName();
            mProfileSubtext = mContext.getString(R.string.str_up_space) + mTSModel.getUpCIR() + "Mbps\t" + mContext.getString(R.string.str_down_space) + mTSModel.getDownCIR() + "Mbps";
        }

        setDataInterfaceSubtext();

        if (mTSModel.getServerName() != null) {
            mServerSubtext = mTSModel.getServerName();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mMoreAdapter != null) {
            mMoreAdapter.notifyDataSetChanged();
        }

        // Sends the configuration rebuilt from storage to the selected device.
        setTSConfiguration();

    }

    /**
     * Sends the whole mTSConfig to the selected device's id through WFASIPeer and returns its
     * validation; the callers here ignore the return value.
     */
    public StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation setTSConfiguration() {
        WFADevice dev = WFADevice.getSelected();
        StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation validation = WFASIPeer.get().setTrueSpeedArgs(dev.id(), mTSConfig);
        return validation;
    }

    /**
     * Implemented by the parent fragment, which receives row titles and the run request.
     */
    public interface OnTrueSpeedOptionSelectedListener {
        void onTrueSpeedItemSelected(String itemName);

        void onStartTestSelected();
    }

    /**
     * Draws the main rows; selectedIndex -1 means no row is highlighted.
     */
    private class NavAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;

        private int selectedIndex;

        /**
         * Falls back to the fragment's context when none is passed.
         */
        public NavAdapter(Context ctx) {
            if (ctx != null) {
                context = ctx;
            } else {
                context = mContext;
            }
            selectedIndex = -1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setSelectedIndex(int idx) {
            selectedIndex = idx;
        }

        @Override
        public int getCount() {
            return nameList.size();
        }

        @Override
        public Object getItem(int position) {
            return nameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View retView = convertView;
            // Gets the inflater from the host activity on each call, so getActivity must not be
            // null while rows are drawn.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (retView == null) {
                retView = inflater.inflate(R.layout.layout_cell_truespeednav, null);
            }

            NavigationCard nc = (NavigationCard) retView.findViewById(R.id.truespeed_rowcard);

            nc.setTitle(nameList.get(position));

            // Each row is found by comparing its title with the localized resource strings, not by
            // position.
            if (nameList.get(position).equals(getString(R.string.ts_devices))) {
                nc.setSubtext(mDevSubtext);
            }

            if (nameList.get(position).equals(getString(R.string.ts_interface))) {
                nc.setSubtext(mInterfaceSubtext != null ? mInterfaceSubtext : "");
                // With a selection the title becomes the row name, " - " and the choice, for
                // example the interface title followed by " - " and the Wi-Fi label.
                nc.setTitle(mInterfaceSelectionText != null ? nc.getTitle() + " - " + mInterfaceSelectionText : nc.getTitle());
            }

            if (nameList.get(position).equals(getString(R.string.ts_profile))) {

                nc.setTitle(mProfileSelectionText != null ? nc.getTitle() + " - " + mProfileSelectionText : nc.getTitle());
                nc.setSubtext(mProfileSubtext != null ? mProfileSubtext : "");
            }

            if (nameList.get(position).equals(getString(R.string.ts_location))) {
                // Only this row uses a fixed English fallback when its subtext is null.
                nc.setSubtext(mLocationSubtext != null ? mLocationSubtext : "Not selected");
            }


            nc.setSelected(setSelectedAppropriately(position));


            return retView;
        }

        private boolean setSelectedAppropriately(int position) {
            // A row is highlighted only when it is the stored index and that index is not -1.
            return selectedIndex != -1 && position == selectedIndex;
        }
    }

    /**
     * Draws the "more" group and its children; every group reports the same child list.
     */
    private class MoreAdapter extends BaseExpandableListAdapter {

        private int selectedIndex = -1;

        public MoreAdapter() {}

        public void setSelectedIndex(int idx) {
            selectedIndex = idx;
        }

        @Override
        public int getGroupCount() {
            return moreList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return moreList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return moreChildList.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return moreChildList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions and the lists are fixed after onCreateView, so positions stay
            // stable.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            View retView = convertView;

            if (retView == null) {
                retView = LayoutInflater.from(mContext).inflate(R.layout.layout_truespeednav_more, parent, false);
            }

            TextView tvHeader = (TextView) retView.findViewById(R.id.truespeed_more_header_text);
            tvHeader.setText(moreList.get(groupPosition));

            return retView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View retView = convertView;

            if (retView == null) {
                retView = LayoutInflater.from(mContext).inflate(R.layout.layout_cell_truespeednav, parent, false);
            }

            NavigationCard nc = (NavigationCard) retView.findViewById(R.id.truespeed_rowcard);
            nc.setTitle(moreChildList.get(childPosition));

            if (moreChildList.get(childPosition).equals(getString(R.string.ts_data_interface))) {
                nc.setSubtext(mDataInterfaceSubtext != null ? mDataInterfaceSubtext : "");
            }

            if (moreChildList.get(childPosition).equals(getString(R.string.ts_server))) {
                // With no server name the row reads "not set". With a name it shows the name while
                // connected, otherwise "needs update" when isServerOld is set, and otherwise "not
                // connected".
                if (mTSModel != null && mTSModel.getServerName() != null && !mTSModel.getServerName().equals("")) {

                    if(isServerConnected) {
                        nc.setSubtext(mServerSubtext);
                    } else {
                        if (isServerOld) {
                            nc.setSubtext(mContext.getString(R.string.str_server_needs_to_be_updated));
                        } else {
                            nc.setSubtext(mContext.getString(R.string.str_not_connected));
                        }
                    }
                } else {
                    nc.setSubtext(mContext.getString(R.string.str_not_set));
                }

            }

            // Matches on child position only; the group is not considered, which works because
            // there is one group.
            nc.setSelected(setSelectedAppropriately(childPosition));

            return retView;
        }

        private boolean setSelectedAppropriately(int position) {
            return selectedIndex != -1 && position == selectedIndex;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

/*
 * Lets the user choose Ethernet or Wi-Fi as the test interface and keeps that choice in a
 * TrueSpeedModel shared through the parent fragment. Configs are read in onCreateView.
 * onViewCreated then wires the toggle button, the parent's model and a sibling navigation fragment
 * that acts as the listener. It sets the model to Ethernet when no choice is stored, matches the
 * toggle to the model, and reports the choice. Each toggle updates the model, notifies the
 * listener, and hides or shows a lazily created Wi-Fi selection fragment in a child container.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

/**
 *
 * <h1>TrueSpeedTestInterfaceFragment</h1>
 *
 * Allows user to select either Ethernet of Wi-Fi
 *
 */
public class TrueSpeedTestInterfaceFragment extends Fragment {

    private MultiButton mInterfaceToggler;
    /**
     * Set in onViewCreated and cleared in onDestroy, so calls through it are only valid between
     * those two callbacks.
     */
    private TestInterfaceListener mTIListener;
    private TrueSpeedModel mTSModel;
    /**
     * Can be null, and is only used to choose the default interface.
     */
    private StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs tsConfigs;

    // Created lazily the first time it is needed and then hidden or shown as the interface changes
    private TrueSpeedSelectWifiFragment mWifiFragment = null;

    /**
     *
     * TrueSpeedNavigationFragment callback
     *
     */
    public interface TestInterfaceListener {
        /**
         * Receives the text of the Ethernet or Wi-Fi string resource, not a toggle index.
         */
        void onTestInterfaceSelected(String interfaceSelected);
    }

    /**
     *
     * Default constructor
     *
     */
    public TrueSpeedTestInterfaceFragment() {
    }

    /**
     * Create an instance of TrueSpeedTestInterfaceFragment
     *
     * @return A TrueSpeedTestInterfaceFragment
     */
    public static TrueSpeedTestInterfaceFragment newInstance() {
        TrueSpeedTestInterfaceFragment fragment = new TrueSpeedTestInterfaceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_true_speed_test_interface, container, false);
        // Read here so that tsConfigs is already set when onViewCreated checks it.
        tsConfigs = WFASIPeer.get().getStandaloneTrueSpeedConfigs();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mInterfaceToggler = (MultiButton) view.findViewById(R.id.ts_network_inteface_toggler);
        // The listener is the sibling fragment tagged "TSNavigation" in the parent's child
        // manager. If no fragment has that tag, the listener is null and the initial notifications
        // below are skipped. If the tag holds another type, the cast throws ClassCastException.
        mTIListener = (TrueSpeedNavigationFragment) getParentFragment().getChildFragmentManager().findFragmentByTag("TSNavigation");
        // The parent must be a TrueSpeedParentFragment, or this cast throws.
        mTSModel = ((TrueSpeedParentFragment) getParentFragment()).getModel();

        if (mTSModel != null && mTSModel.getEthernetWifi() == null) {

            // Ethernet is the default whether or not there are Ethernet config params
            if (tsConfigs != null &&
                    tsConfigs.physicalLayer != null &&
                    tsConfigs.physicalLayer.getEthernet() != null) {
                mTSModel.setEthernetWifi(String.valueOf(getString(R.string.ts_interface_ethernet)));
            } else {
                mTSModel.setEthernetWifi(String.valueOf(getString(R.string.ts_interface_ethernet)));
            }
        }

        // The model holds the displayed resource text, so the stored value is matched with
        // getString. Ethernet maps to toggle index 0 and Wi-Fi to index 1. A value that matches
        // neither leaves the toggle unchanged and sends no notification.
        if (mTSModel.getEthernetWifi() != null && mTIListener != null) {
            if (mTSModel.getEthernetWifi().equals(getString(R.string.ts_interface_ethernet))) {
                mInterfaceToggler.setSelection(0);
                mTIListener.onTestInterfaceSelected(String.valueOf(getString(R.string.ts_interface_ethernet)));
            }

            if (mTSModel.getEthernetWifi().equals(getString(R.string.ts_interface_wifi))) {
                mInterfaceToggler.setSelection(1);
                mTIListener.onTestInterfaceSelected(String.valueOf(getString(R.string.ts_interface_wifi)));
            }
        }

        mInterfaceToggler.setOnStateSelection(new MultiButton.OnMultiStateSelection() {
            @Override
            public void onMultiStateSelection(int select) {

                if (mWifiFragment == null) {
                    mWifiFragment = new TrueSpeedSelectWifiFragment();
                }

                // The same Wi-Fi fragment instance is put into the container on every toggle, and
                // the same commit then hides or shows it. For example, choosing index 1 stores the
                // Wi-Fi text, notifies the listener and makes the fragment visible.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction().replace(R.id.truespeed_wifi_container, mWifiFragment);
                switch (select) {
                    case 0:
                        mTSModel.setEthernetWifi(String.valueOf(getString(R.string.ts_interface_ethernet)));
                        mTIListener.onTestInterfaceSelected(String.valueOf(getString(R.string.ts_interface_ethernet)));

                        // Hide the Wi-Fi fragment because we are no longer using Wi-Fi
                        if (mWifiFragment != null) {
                            ft.hide(mWifiFragment).commit();
                        }
                        break;
                    case 1:
                        mTSModel.setEthernetWifi(String.valueOf(getString(R.string.ts_interface_wifi)));
                        mTIListener.onTestInterfaceSelected(String.valueOf(getString(R.string.ts_interface_wifi)));
                        ft.show(mWifiFragment).commit();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // If we are in the WiFi setting, but have left and returned to Settings, make sure to
        // redraw the WiFi fragment
        if (mInterfaceToggler != null && mInterfaceToggler.getSelection() == 1) {
            if (mWifiFragment == null) {
                mWifiFragment = new TrueSpeedSelectWifiFragment();
            }
            // The Wi-Fi fragment is re-added with replace so that its view is drawn again after
            // the user returns to this screen.
            getChildFragmentManager().beginTransaction().replace(R.id.truespeed_wifi_container, mWifiFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        mTIListener = null;
        super.onDestroy();
    }

    /**
     *
     * Gets a reference to the TrueSpeedModel
     *
     * @return TrueSpeedModel
     */
    public TrueSpeedModel getModel() {
        // This is null until onViewCreated has fetched the model from the parent.
        return mTSModel;
    }

    /**
     *
     * Tells the listener that Wi-Fi is the selected interface
     */
    public void anAPSelected() {
        // Reports Wi-Fi to the listener without changing the model or the toggle. It needs
        // mTIListener to be set.
        mTIListener.onTestInterfaceSelected(String.valueOf(getString(R.string.ts_interface_wifi)));
    }
}

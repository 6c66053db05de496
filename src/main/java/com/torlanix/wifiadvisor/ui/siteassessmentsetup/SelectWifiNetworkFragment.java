/*
 * Lets the user choose which scanned Wi-Fi access point fills the 2.4 GHz slot and which fills the
 * 5 GHz slot of a site assessment, and keeps each choice in the SiteAssessmentModel taken from the
 * parent fragment. A tap on the scan list is routed by the network's encryption, hidden-name and
 * connectable flags. It either goes straight to set24NetworkWithScan or set5NetworkWithScan,
 * raises an unsupported-network alert, or opens a NetworkPasswordDialog that calls the same
 * setters once its input passes. Both setters build the stored config with
 * createThruCustomerAPConfig, fill that slot's card and mark the chosen BSSID in the adapter, so a
 * later tap on it offers removal. A common passphrase saved through the same-password box lets a
 * network on the other band be taken with no dialog. onResume restores sort, band and both slots
 * from the model and the last MACs from shared preferences, so the views bound in onViewCreated
 * must exist first.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.util.Arrays;

/**
 * Keeps its selections in the parent's SiteAssessmentModel, so they survive this fragment's view
 * being rebuilt and are read back in onResume.
 */
public class SelectWifiNetworkFragment extends Fragment {

    private final static boolean DBG_ON = false;
    private static final String DBG_TAG = "SelectWifiNetwork";
    /**
     * Keys in the shared-preferences file named "Preferences" that hold the last shown 2.4 GHz and
     * 5 GHz BSSID strings; clearing a slot writes an empty string under its key.
     */
    private static final String PREFS_WIFI_24_MAC = "wifi24MAC";
    private static final String PREFS_WIFI_5_MAC = "wifi5MAC";
    /**
     * Created in onAttach; the list click handler opens a new password dialog only while this one
     * exists and is not showing, then replaces it with the new one.
     */
    private NetworkPasswordDialog dialog;
    private Button m24ChangePass;
    private TextView m24Ap;
    private TextView m24ApMac;
    private Button m5ChangePass;
    private TextView m5Ap;
    private TextView m5ApMac;
    private CardView m24Card;
    private CardView m5Card;
    private TextView m24Signal;
    private TextView m24Channel;
    private TextView m5Signal;
    private TextView m5Channel;
    private SiteAssessmentModel mModel;
    private BaseActivity mActivity;
    /**
     * Null until this instance sets or removes a 2.4 GHz network; onResume takes null to mean the
     * MAC must be read back from preferences rather than saved again.
     */
    private String m24bssidString;
    private String m5bssidString;
    /**
     * Name typed for a hidden network in the password dialog; the band setters put it in place of
     * the scanned SSID when the scan result is hidden, and it is reset to null when a dialog opens
     * for a visible network.
     */
    private String mHiddenSSIDString = null;
    private ListView mNetworkListView;
    /**
     * Holds the scan list and the BSSID chosen for each band, which the click handler compares
     * against to decide between selecting and offering removal.
     */
    private ThruApWifiNetworkAdapter mAdapter;
    private TextView m24BandTitle;
    private TextView m5BandTitle;
    private MultiButton mSorter;
    private MultiButton mBandToggler;
    /**
     * Adapter sort code 0, 1 or 2; the sorter button shows these at index 1, 2 and 0 respectively.
     */
    private int mSelectedSortType;
    /**
     * Band code 0 or 1, shown at the same index on the band toggler.
     */
    private int mSelectedBand;
    private Button m24RemoveWifi;
    private Button m5RemoveWifi;

    /**
     * Created once per fragment instance and kept, so a rebuilt view reuses the same listeners.
     */
    private MultiButton.OnMultiStateSelection mBandSelectionListener;
    private MultiButton.OnMultiStateSelection mSortSelectionListener;

    /**
     * Partial-scan listener, built once in onResume, that refreshes signal and channel for the two
     * chosen access points.
     */
    private WFAResultListener mListener = null;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_sa_wifi_network, container, false);
        // The parent must be a SiteAssessmentParentFragment or the cast throws; the model it
        // returns holds both band selections and the list settings.
        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built before the list and listeners that use it; each lookup below must
        // match an id in the layout inflated in onCreateView.
        mAdapter = new ThruApWifiNetworkAdapter(getActivity());
        mNetworkListView = view.findViewById(R.id.sa_wifi_listview);
        m24Ap = view.findViewById(R.id.sa_wifi_two_four_textview);
        m5Ap = view.findViewById(R.id.sa_wifi_five_textview);
        m24ApMac = view.findViewById(R.id.sa_wifi_two_four_mac);
        m5ApMac = view.findViewById(R.id.sa_wifi_five_mac);
        m24BandTitle = view.findViewById(R.id.two_four_title);
        // Band titles start hidden and are shown only once a slot holds a network.
        m24BandTitle.setVisibility(View.GONE);
        m5BandTitle = view.findViewById(R.id.five_title);
        m5BandTitle.setVisibility(View.GONE);
        m24Card = view.findViewById(R.id.sa_wifi_24g_card);
        m5Card = view.findViewById(R.id.sa_wifi_5g_card);
        m24Signal = view.findViewById(R.id.wifi_24_signal);
        m24Channel = view.findViewById(R.id.wifi_24_channel);
        m5Signal = view.findViewById(R.id.wifi_5_signal);
        m5Channel = view.findViewById(R.id.wifi_5_channel);
        m24ChangePass = view.findViewById(R.id.change_24_pass);
        m5ChangePass = view.findViewById(R.id.change_5_pass);
        m24RemoveWifi = view.findViewById(R.id.remove_24_wifi);
        m5RemoveWifi = view.findViewById(R.id.remove_5_wifi);

        mNetworkListView.setAdapter(mAdapter);
        mNetworkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Taps on rows the adapter has disabled are ignored.
                if (view.isEnabled()) {

                    final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult =
                            mAdapter.getItem(position);
                    // A common passphrase survives only when the tapped network's band has nothing
                    // chosen or the tap is on that band's current choice. Example: with 2.4 GHz AP
                    // X chosen and a common passphrase set, tapping another 2.4 GHz AP Y clears
                    // it, so Y falls through to the password dialog; tapping a 5 GHz AP while no 5
                    // GHz AP is chosen keeps it, and the auto-select branch below applies.
                    if (mModel.getCommonPassPhrase() != null) {
                        if (bssidScanResult.band.intValue() == 0 &&
                                mModel.getCustomerAp24G() != null) {
                            if (!Arrays.equals(bssidScanResult.bssid, mAdapter.get24gBssid())) {
                                mModel.setCommonPassphrase(null);
                            }
                        }

                        if (bssidScanResult.band.intValue() == 1 &&
                                mModel.getCustomerAp5G() != null) {
                            if (!Arrays.equals(bssidScanResult.bssid, mAdapter.get5gBssid())) {
                                mModel.setCommonPassphrase(null);
                            }
                        }
                    }

                    // Runs after the passphrase check so that tapping an already chosen access
                    // point only ever offers removal; the early return skips every selection
                    // branch.
                    if (Arrays.equals(bssidScanResult.bssid, mAdapter.get24gBssid()) ||
                            Arrays.equals(bssidScanResult.bssid, mAdapter.get5gBssid())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.remove) + " " + bssidScanResult.ssidString)
                                .setMessage(getString(R.string.remove_network_confirmation))
                                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // Checked again when the user confirms: a match on the 2.4
                                        // GHz BSSID clears that slot, and anything else clears the
                                        // 5 GHz slot.
                                        if (Arrays.equals(bssidScanResult.bssid, mAdapter.get24gBssid())) {
                                            remove24WifiNetwork();
                                        } else {
                                            remvoe5WifiNetwork();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        return;
                    }


                    // With a common passphrase still set, an encrypted, supported, connectable
                    // network with a visible name is selected at once with that passphrase and no
                    // dialog. The config copies band from the scan result,
                    // so band 0 goes to the 2.4 GHz slot and every other value to 5 GHz.
                    if (mModel.getCommonPassPhrase() != null &&
                            bssidScanResult.encryption.intValue() != 0 &&
                            bssidScanResult.encryption.intValue() != 1 &&
                            !bssidScanResult.ssidHidden &&
                            !(bssidScanResult.hasExtension(BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.connectable) &&
                            !bssidScanResult.getExtension(BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.connectable))) {
                        // The config is built here only to read its band; the setter builds its
                        // own from the same scan result.
                        final ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig thruApConfig =
                                createThruCustomerAPConfig(bssidScanResult, mModel.getCommonPassPhrase());

                        if (thruApConfig.band.intValue() == 0) {
                            set24NetworkWithScan(bssidScanResult, mModel.getCommonPassPhrase());
                        } else {
                            set5NetworkWithScan(bssidScanResult, mModel.getCommonPassPhrase());
                        }

                    } else if (bssidScanResult.encryption.intValue() == 0 &&
                            !bssidScanResult.ssidHidden) {
                        // An open network with a visible name is selected at once without a
                        // passphrase, with band 0 going to 2.4 GHz and every other band to 5 GHz.
                        if (bssidScanResult.band.intValue() == 0) {
                            set24NetworkWithScan(bssidScanResult, null);
                        } else {
                            set5NetworkWithScan(bssidScanResult, null);
                        }
                    } else if (bssidScanResult.encryption.intValue() == 1) {
                        // Encryption code 1 is refused with an alert, whether or not the name is
                        // hidden, and nothing is selected.
                        final AlertDialog.Builder buildr = new AlertDialog.Builder(mActivity);
                        buildr.setTitle(R.string.text_this_connection_is_not_supported);
                        buildr.setMessage(R.string.msg_this_connection_is_not_available);
                        buildr.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog alertDialog = buildr.create();
                        alertDialog.show();
                        return;
                    } else if (bssidScanResult.hasExtension(BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.connectable) &&
                            !bssidScanResult.getExtension(BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension.connectable)) {
                        // A present and false connectable extension gets a not-supported alert; a
                        // scan result without the extension counts as connectable.
                        final AlertDialog.Builder buildr = new AlertDialog.Builder(mActivity);
                        buildr.setTitle(R.string.text_this_connection_is_not_supported);
                        buildr.setMessage(R.string.msg_this_connection_is_not_supported);
                        buildr.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog alertDialog = buildr.create();
                        alertDialog.show();
                    } else {
                        // Left here are connectable networks with encryption other than 1 that are
                        // either hidden or encrypted without a usable common passphrase. A hidden
                        // open network lands here because the open branch needs a visible name. A
                        // new dialog opens only while the previous one is not showing, so repeated
                        // taps do not stack dialogs.
                        if (dialog != null && !dialog.isShowing()) {
                            dialog = new NetworkPasswordDialog(getActivity());
                            dialog.initialize(bssidScanResult);
                            dialog.show();
                        }

                    }
                }
            }
        });

        m24ChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Opens the change-password form for the stored 2.4 GHz config rather than a scan
                // result, so only the passphrase is edited.
                final NetworkPasswordDialog dialog = new NetworkPasswordDialog(getActivity());
                dialog.initialize(mModel.getCustomerAp24G());
                dialog.show();
            }
        });

        m5ChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Same change-password form for the stored 5 GHz config.
                final NetworkPasswordDialog dialog = new NetworkPasswordDialog(getActivity());
                dialog.initialize(mModel.getCustomerAp5G());
                dialog.show();
            }
        });

        // The remove buttons stay hidden, and removal is reached through the list or the card
        // dialogs.
        m24RemoveWifi.setVisibility(View.GONE);
        m5RemoveWifi.setVisibility(View.GONE);

        // Maps the sorter index to the adapter sort code: 1 gives 0, 2 gives 1, and 0 or any other
        // index gives 2. Each choice is saved in the model so onResume can restore it, and the
        // adapter's scan restarts with the current band.
        if (mSortSelectionListener == null) {
            mSortSelectionListener = new MultiButton.OnMultiStateSelection() {
                @Override
                public void onMultiStateSelection(final int select) {
                    switch (select) {
                        case 1:
                            mSelectedSortType = 0;
                            mModel.setSelectedSortType(mSelectedSortType);
                            mAdapter.startScanning(mModel.getStation(), mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            mSelectedSortType = 1;
                            mModel.setSelectedSortType(mSelectedSortType);
                            mAdapter.startScanning(mModel.getStation(), mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 0:
                        default:
                            mSelectedSortType = 2;
                            mModel.setSelectedSortType(mSelectedSortType);
                            mAdapter.startScanning(mModel.getStation(), mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            };
        }

        // Toggler index 0 or 1 becomes the band code directly; any other index is ignored, which
        // leaves band and scan as they are.
        if (mBandSelectionListener == null) {
            mBandSelectionListener = new MultiButton.OnMultiStateSelection() {
                @Override
                public void onMultiStateSelection(final int select) {
                    switch (select) {
                        case 0:
                            mSelectedBand = 0;
                            mModel.setSelectedBand(mSelectedBand);
                            mAdapter.startScanning(mModel.getStation(), mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            mSelectedBand = 1;
                            mModel.setSelectedBand(mSelectedBand);
                            mAdapter.startScanning(mModel.getStation(), mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Each button gets its listener only after both listeners exist, so every selection on
        // these buttons goes through the handlers above.
        mSorter = view.findViewById(R.id.sortButton);
        mSorter.setOnStateSelection(mSortSelectionListener);

        mBandToggler = view.findViewById(R.id.wifi_band_toggler);
        mBandToggler.setOnStateSelection(mBandSelectionListener);

        // Both cards rest at light gray; the touch listeners switch colour only while a card is
        // pressed.
        m24Card.setCardBackgroundColor(getResources().getColor(R.color.light_gray_1));
        m5Card.setCardBackgroundColor(getResources().getColor(R.color.light_gray_1));

        m24Card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Press feedback sets light blue at alpha 75 of 255 on press and returns to gray
                // on release. Returning false lets the touch carry on to the click listener below.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    m24Card.setBackgroundColor(getResources().getColor(R.color.light_blue));
                    m24Card.getBackground().setAlpha(75);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    m24Card.setBackgroundColor(getResources().getColor(R.color.light_gray_1));
                }
                return false;
            }
        });
        m24Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no network name shown, the slot has nothing to change or remove, so the tap
                // does nothing.
                if (m24Ap == null || m24Ap.getText().equals("") || m24Ap.getText() == null) {
                    return;
                }

                // Offers change password and remove for the chosen 2.4 GHz network; remove clears
                // the slot through remove24WifiNetwork.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setPositiveButton(R.string.change_password, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                final NetworkPasswordDialog netDialog = new NetworkPasswordDialog(getActivity());
                                netDialog.initialize(mModel.getCustomerAp24G());
                                netDialog.show();
                            }
                        })
                        .setNegativeButton(R.string.remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                remove24WifiNetwork();
                            }
                        });
                final AlertDialog d1 = builder.create();
                // The positive button is looked up after show(), when the dialog has built its
                // buttons.
                d1.show();
                // Only offer a password change when the network has a passphrase
                if (mModel.getCustomerAp24G() != null && mModel.getCustomerAp24G().passphrase != null) {
                    d1.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                } else {
                    d1.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                }
            }
        });


        m5Card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Same press feedback as on the 2.4 GHz card.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    m5Card.setBackgroundColor(getResources().getColor(R.color.light_blue));
                    m5Card.getBackground().setAlpha(75);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    m5Card.setBackgroundColor(getResources().getColor(R.color.light_gray_1));
                }
                return false;
            }
        });
        m5Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // As on the 2.4 GHz card, an empty slot ignores the tap, and otherwise the dialog
                // offers change password and remove for the 5 GHz choice.
                if (m5Ap == null || m5Ap.getText() == null || m5Ap.getText().equals("")) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setPositiveButton(R.string.change_password, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                final NetworkPasswordDialog netDialog = new NetworkPasswordDialog(getActivity());
                                netDialog.initialize(mModel.getCustomerAp5G());
                                netDialog.show();
                            }
                        })
                        .setNegativeButton(R.string.remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                remvoe5WifiNetwork();
                            }
                        });
                final AlertDialog d1 = builder.create();
                d1.show();
                if (mModel.getCustomerAp5G() != null && mModel.getCustomerAp5G().passphrase != null) {
                    d1.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                } else {
                    d1.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The host must be a BaseActivity or the cast throws; the stored activity builds the
        // unsupported-network alerts.
        this.mActivity = (BaseActivity) context;
        // Placeholder dialog so that the list handler's non-null and not-showing check passes on
        // the first tap.
        this.dialog = new NetworkPasswordDialog(mActivity);
    }

    /**
     * Clears the 2.4 GHz slot wherever it is held: the adapter's marked BSSID, the model's config
     * and scan result, the card texts and the saved MAC, which becomes an empty string. The common
     * passphrase is cleared as well, so later taps are not auto-selected with it. The
     * change-password button becomes INVISIBLE and keeps its place in the layout.
     */
    private void remove24WifiNetwork() {
        mAdapter.set24gBssid(null);
        mModel.setCommonPassphrase(null);
        mModel.setCustomerAp24G(null);
        mModel.setBSSScanAp24G(null);
        m24Ap.setText("");
        m24BandTitle.setVisibility(View.GONE);
        m24Channel.setText("");
        m24Signal.setText("");
        m24bssidString = "";
        update24Mac(m24bssidString);
        m24ChangePass.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as remove24WifiNetwork, for the 5 GHz slot.
     */
    private void remvoe5WifiNetwork() {
        mAdapter.set5gBssid(null);
        mModel.setCommonPassphrase(null);
        mModel.setCustomerAp5G(null);
        mModel.setBSSScanAp5G(null);
        m5Ap.setText("");
        m5BandTitle.setVisibility(View.GONE);
        m5Channel.setText("");
        m5Signal.setText("");
        m5bssidString = "";
        update5Mac(m5bssidString);
        m5ChangePass.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the MAC under the 2.4 GHz key with apply(), which writes in the background, and shows
     * it on the card; getContext() needs the fragment to be attached.
     */
    private void update24Mac(final String mac) {
        final SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_WIFI_24_MAC, mac).apply();
        m24ApMac.setText(mac);
    }

    /**
     * Shows the last saved 2.4 GHz MAC, or an empty string if none has been saved.
     */
    private void recallLast24Mac() {
        final SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        final String mac = prefs.getString(PREFS_WIFI_24_MAC, "");
        m24ApMac.setText(mac);
    }

    /**
     * Saves and shows the 5 GHz MAC, as update24Mac does.
     */
    private void update5Mac(final String mac) {
        final SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_WIFI_5_MAC, mac).apply();
        m5ApMac.setText(mac);
    }

    /**
     * Shows the last saved 5 GHz MAC, or an empty string if none has been saved.
     */
    private void recallLast5Mac() {
        final SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        final String mac = prefs.getString(PREFS_WIFI_5_MAC, "");
        m5ApMac.setText(mac);
    }

    /**
     * Commits a scan result to the 2.4 GHz slot. It stores the built config, the scan result and
     * the signal and channel strings in the model, fills the card, saves the MAC and marks the
     * BSSID in the adapter so the next tap on it offers removal. password may be null for open
     * networks.
     */
    private void set24NetworkWithScan(final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult, final String password) {
        final ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig thruApConfig =
                createThruCustomerAPConfig(bssidScanResult, password);

        // For a hidden network, a typed name replaces the scanned SSID; if no name was typed, the
        // scanned SSID string stays.
        if (bssidScanResult.ssidHidden && mHiddenSSIDString != null) {
            thruApConfig.ssid = mHiddenSSIDString;
        }
        mModel.setCustomerAp24G(thruApConfig);
        mModel.setBSSScanAp24G(bssidScanResult);
        mModel.set24Signal(String.valueOf(bssidScanResult.signal));
        m24Ap.setText(thruApConfig.ssid);
        // Channel text comes from the scan's channel list together with its primary channel; the
        // same string goes to the model, and onResume reads it back.
        final WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel.intValue());
        mModel.set24Channel(channelHelper.channelsStringWithPrimary());
        m24Channel.setText(channelHelper.channelsStringWithPrimary());
        m24Signal.setText(bssidScanResult.signal + " dBm");
        m24BandTitle.setVisibility(View.VISIBLE);
        m24bssidString = bssidScanResult.bssidString;
        update24Mac(m24bssidString);
        mAdapter.set24gBssid(bssidScanResult.bssid);
        // Here the change-password button follows encryption, while onResume shows it according to
        // whether a passphrase is stored.
        if (bssidScanResult.encryption.intValue() != 0) {
            m24ChangePass.setVisibility(View.VISIBLE);
        } else {
            m24ChangePass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 5 GHz counterpart of set24NetworkWithScan; it also adds " [DFS]" to the channel text when
     * WFAChannel reports the channel set as DFS.
     */
    public void set5NetworkWithScan(final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult, final String password) {
        final ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig thruApConfig =
                createThruCustomerAPConfig(bssidScanResult, password);

        if (bssidScanResult.ssidHidden && mHiddenSSIDString != null) {
            thruApConfig.ssid = mHiddenSSIDString;
        }
        mModel.setCustomerAp5G(thruApConfig);
        mModel.setBSSScanAp5G(bssidScanResult);
        mModel.set5Signal(String.valueOf(bssidScanResult.signal));
        m5Ap.setText(thruApConfig.ssid);
        final WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel.intValue());
        // The suffix goes into both the model and the card, so the text restored in onResume
        // carries it too.
        if (WFAChannel.getChannel(bssidScanResult.channels).isDFS()) {
            mModel.set5Channel(channelHelper.channelsStringWithPrimary() + " [DFS]");
            m5Channel.setText(channelHelper.channelsStringWithPrimary() + " [DFS]");
        } else {
            mModel.set5Channel(channelHelper.channelsStringWithPrimary());
            m5Channel.setText(channelHelper.channelsStringWithPrimary());
        }

        m5Signal.setText(bssidScanResult.signal + " dBm");
        m5BandTitle.setVisibility(View.VISIBLE);
        m5bssidString = bssidScanResult.bssidString;
        update5Mac(m5bssidString);
        mAdapter.set5gBssid(bssidScanResult.bssid);
        if (bssidScanResult.encryption.intValue() != 0) {
            m5ChangePass.setVisibility(View.VISIBLE);
        } else {
            m5ChangePass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the stored per-band config from a scan result. The bssid array is assigned, not
     * copied, so the config and the scan result share it. passphrase is stored as given, null
     * included. Encryption type and standard go through SiteAssessmentUtils, and the stream count
     * comes from getNumberOfStreams.
     */
    private ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig createThruCustomerAPConfig(final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult, final String passphrase) {
        final ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig thruApConfig =
                new ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig();
        thruApConfig.bssid = bssidScanResult.bssid;
        thruApConfig.ssid = bssidScanResult.ssidString;
        thruApConfig.type = SiteAssessmentUtils.getIeeEncryption(bssidScanResult.encryption);
        thruApConfig.passphrase = passphrase;
        thruApConfig.channel = bssidScanResult.primaryChannel;
        thruApConfig.band = bssidScanResult.band;
        thruApConfig.standard = SiteAssessmentUtils.getBestStandard(bssidScanResult.standard);
        thruApConfig.numberOfStreams = getNumberOfStreams(bssidScanResult);
        thruApConfig.maxBw = bssidScanResult.bandwidth;
        thruApConfig.setExtension(ThruCustomerAPConfigExtensionOuterClass.ThruCustomerAPConfigExtension.channels, bssidScanResult.channels);
        return thruApConfig;
    }

    /**
     * Returns the largest stream count found in any HT MCS, VHT receive MCS or VHT transmit MCS
     * entry, or 0 when all three lists are empty. Example: HT entries with 1 and 2 streams, a VHT
     * receive entry with 3 and a VHT transmit entry with 2 give 3.
     */
    private int getNumberOfStreams(final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult) {
        int streams = 0;

        for (Ieee80211CommonOuterClass.HTMCSData htmcsData : bssidScanResult.htMCS) {
            if (htmcsData.streams.intValue() > streams) {
                streams = htmcsData.streams;
            }
        }
        for (Ieee80211CommonOuterClass.VHTMCSData vhtmcsData : bssidScanResult.vhtrxMCS) {
            if (vhtmcsData.streams.intValue() > streams) {
                streams = vhtmcsData.streams;
            }
        }
        for (Ieee80211CommonOuterClass.VHTMCSData vhtmcsData : bssidScanResult.vhttxMCS) {
            if (vhtmcsData.streams.intValue() > streams) {
                streams = vhtmcsData.streams;
            }
        }
        return streams;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a connected station restores the list. The saved sort code maps back to the sorter
        // index (2 to 0, 0 to 1, 1 to 2), any band code other than 0 shows as toggler index 1, and
        // scanning restarts.
        if (mModel.getStation() != null && mModel.getStation().connected) {
            mSelectedBand = mModel.getSelectedBand();
            mSelectedSortType = mModel.getSelectedSortType();
            if (mSelectedSortType == 2) {
                mSorter.setSelection(0);
            } else if (mSelectedSortType == 0) {
                mSorter.setSelection(1);
            } else if (mSelectedSortType == 1) {
                mSorter.setSelection(2);
            }

            mBandToggler.setSelection(mSelectedBand == 0 ? 0 : 1);
            mAdapter.startScanning(mModel.getStation(), mSelectedBand, mSelectedSortType);
        } else if (mModel.getStation() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.no_station_title).setMessage(R.string.no_station_selected)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.no_station_title).setMessage(R.string.no_station_connected)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }

        // Slots are restored whatever the station state, from the model values written by the
        // setters and the partial-scan listener.
        if (mModel.getCustomerAp24G() != null) {
            m24Ap.setText(mModel.getCustomerAp24G().ssid);
            m24Signal.setText(mModel.get24Signal() + " dBm");
            m24Channel.setText(mModel.get24Channel());
            // A null string means this instance has not set the slot, so the MAC is read back from
            // preferences; otherwise the held value is saved and shown again.
            if (m24bssidString == null) {
                recallLast24Mac();
            } else {
                update24Mac(m24bssidString);
            }
            // Marks the chosen BSSID in the adapter again so that tapping it offers removal.
            mAdapter.set24gBssid(mModel.getCustomerAp24G().bssid);
            // The button is only shown here, never hidden, so without a passphrase it keeps
            // whatever state earlier code left.
            if (mModel.getCustomerAp24G().passphrase != null) {
                m24ChangePass.setVisibility(View.VISIBLE);
            }
            m24BandTitle.setVisibility(View.VISIBLE);
        }
        if (mModel.getCustomerAp5G() != null) {
            m5Ap.setText(mModel.getCustomerAp5G().ssid);
            m5Signal.setText(mModel.get5Signal() + " dBm");
            m5Channel.setText(mModel.get5Channel());
            if (m5bssidString == null) {
                recallLast5Mac();
            } else {
                update5Mac(m5bssidString);
            }
            mAdapter.set5gBssid(mModel.getCustomerAp5G().bssid);
            if (mModel.getCustomerAp5G().passphrase != null) {
                m5ChangePass.setVisibility(View.VISIBLE);
            }
            m5BandTitle.setVisibility(View.VISIBLE);
        }

        // Built once per fragment instance and kept across resumes.
        if (mListener == null) {
            mListener = new WFAResultListener("SelectWifiNetworkFrag") {
                @Override
                protected void onPartialPassiveScanUpdated(final String serial, final long timestamp) {
                    super.onPartialPassiveScanUpdated(serial, timestamp);

                    // Reads the current partial scan on each update; a null result leaves the
                    // cards unchanged.
                    PassiveScanResultOuterClass.PassiveScanResult scan = WFASIPeer.get().getCurrentPartialScanResult(2, 1);

                    if(scan != null) {
                        // A slot with nothing chosen counts as found at once, so the loop stops as
                        // soon as each chosen access point has been matched by BSSID.
                        boolean found24Network = false;
                        boolean found5Network = false;

                        for (final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult : scan.bssids) {
                            if (!found24Network && mModel.getCustomerAp24G() != null && Arrays.equals(bssidScanResult.bssid, mModel.getCustomerAp24G().bssid)) {
                                // A missing signal blanks the card text but leaves the model's
                                // last signal value in place.
                                if (bssidScanResult.signal != null) {
                                    m24Signal.setText(bssidScanResult.signal + " dBm");
                                } else {
                                    m24Signal.setText("");
                                }
                                if (bssidScanResult.signal != null) {
                                    mModel.set24Signal(String.valueOf(bssidScanResult.signal));
                                }

                                // Channel text changes only when the scan lists channels;
                                // otherwise the previous text stays.
                                if (bssidScanResult.channels.length > 0) {
                                    final WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel.intValue());
                                    mModel.set24Channel(channelHelper.channelsStringWithPrimary());
                                    m24Channel.setText(channelHelper.channelsStringWithPrimary());
                                }
                                found24Network = true;
                            } else if (mModel.getCustomerAp24G() == null) {
                                found24Network = true;
                            }
                            if (!found5Network && mModel.getCustomerAp5G() != null && Arrays.equals(bssidScanResult.bssid, mModel.getCustomerAp5G().bssid)) {
                                if (bssidScanResult.signal != null) {
                                    m5Signal.setText(bssidScanResult.signal + " dBm");
                                } else {
                                    m5Signal.setText("");
                                }
                                if (bssidScanResult.signal != null) {
                                    mModel.set5Signal(String.valueOf(bssidScanResult.signal));
                                }

                                if (bssidScanResult.channels.length > 0) {
                                    final WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel.intValue());
                                    // The DFS suffix matches set5NetworkWithScan, so the card and
                                    // the model agree.
                                    mModel.set5Channel(channelHelper.channelsStringWithPrimary() + (WFAChannel.getChannel(bssidScanResult.channels).isDFS() ? " [DFS]" : ""));
                                    if (WFAChannel.getChannel(bssidScanResult.channels).isDFS()) {
                                        m5Channel.setText(channelHelper.channelsStringWithPrimary() + " [DFS]");
                                    } else {
                                        m5Channel.setText(channelHelper.channelsStringWithPrimary());
                                    }
                                }
                                found5Network = true;
                            } else if (mModel.getCustomerAp5G() == null) {
                                found5Network = true;
                            }
                            if (found24Network && found5Network) {
                                break;
                            }
                        }

                        // A chosen access point missing from this scan shows an empty signal,
                        // while its channel text stays.
                        if (!found24Network) {
                            m24Signal.setText("");
                        }
                        if (!found5Network) {
                            m5Signal.setText("");
                        }
                    }
                }
            };
        }
    }

    /**
     * Dialog that takes a password, and a name for hidden networks. One initialize overload
     * selects a scanned network through set24NetworkWithScan or set5NetworkWithScan, and the other
     * edits the passphrase of a stored config. One of them must run before show(), because only
     * they attach the Done handler.
     */
    private class NetworkPasswordDialog extends Dialog {

        private TextView mSsid;
        private EditText mPassword;
        private CheckBox mShowPassCheck;
        private Button mDone;
        /**
         * True while the password field holds at least 8 characters; the text watcher keeps it
         * current and both Done handlers check it.
         */
        private boolean isPasswordLength = false;
        private TextInputLayout mPassTIL;
        private LinearLayout mHiddenSsidLL;
        private EditText mHiddenSSIDField;
        private LinearLayout mPasswordLL;
        /**
         * When checked, the accepted password becomes the model's common passphrase, which the
         * list uses to select a network on the other band without a dialog.
         */
        private CheckBox mSamePassCheck;

        public NetworkPasswordDialog(final Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_wifi_password);

            mSsid = findViewById(R.id.sa_wifi_password_ssid_textview);
            mPassword = findViewById(R.id.sa_wifi_password_edittext);
            mShowPassCheck = findViewById(R.id.sa_wifi_showpass_check);
            mSamePassCheck = findViewById(R.id.sa_wifi_samepass_check);
            mDone = findViewById(R.id.sa_wifi_password_done);

            mPassword.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE);
            mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                    // The keyboard's done action submits through the same Done handler; returning
                    // false lets the editor keep its default handling.
                    if(actionId == EditorInfo.IME_ACTION_DONE) {
                        mDone.callOnClick();
                    }
                    return false;
                }
            });

            mPassTIL = findViewById(R.id.sa_wifi_password_til);
            mPassTIL.setErrorEnabled(true);
            mPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    // Example: with 7 characters the flag stays false and Done shows the length
                    // error; with 8 it becomes true.
                    if (mPassword.getText().length() >= 8) {
                        isPasswordLength = true;
                    } else {
                        isPasswordLength = false;
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {

                }
            });

            mShowPassCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // The cursor position is saved before the input type changes and set again
                    // afterwards, so toggling visibility does not move it.
                    int cursorPosition = mPassword.getSelectionEnd();
                    if (isChecked) {
                        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mPassword.setSelection(cursorPosition);
                    } else {
                        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mPassword.setSelection(cursorPosition);
                    }
                }
            });

            mHiddenSsidLL = findViewById(R.id.sa_wifi_hidden_ssid_ll);
            mHiddenSSIDField = findViewById(R.id.sa_wifi_hidden_ssid_edittext);

            mHiddenSSIDField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mDone.callOnClick();
                    }
                    return false;
                }
            });

            mPasswordLL = findViewById(R.id.sa_wifi_password_ll);

        }

        public void initialize(final BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult) {
            // An open network with a visible name needs no input, so the method returns before any
            // view setup and no Done handler is attached.
            if (bssidScanResult.encryption.intValue() == 0
                    && bssidScanResult.ssidHidden == false) {
                return;
            }
            // A hidden network has no name to show, so its BSSID string is the title until a name
            // is typed.
            if (bssidScanResult.ssidHidden) {
                mSsid.setText(bssidScanResult.bssidString);
            } else {
                mSsid.setText(bssidScanResult.ssidString);
            }

            if (bssidScanResult.ssidHidden) {
                mHiddenSsidLL.setVisibility(View.VISIBLE);
                mSamePassCheck.setVisibility(View.GONE);
            } else {
                mHiddenSsidLL.setVisibility(View.GONE);
                // Clears any name typed for an earlier hidden network, so a visible network keeps
                // its scanned SSID.
                mHiddenSSIDString = null;
                mSamePassCheck.setVisibility(View.VISIBLE);
            }

            // Each focus change, gained or lost, copies the typed name into the fragment's
            // mHiddenSSIDString, and a non-empty name also replaces the title.
            mHiddenSSIDField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    mHiddenSSIDString = mHiddenSSIDField.getText().toString();

                    if (!mHiddenSSIDField.getText().toString().equals("")) {
                        mSsid.setText(mHiddenSSIDField.getText().toString());
                    }
                }
            });

            // Open networks hide the password area and are completed with the hidden name alone.
            if (bssidScanResult.encryption.intValue() == 0) {
                mPasswordLL.setVisibility(View.GONE);
            }

            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clearing focus fires the focus listener above, which stores the typed name
                    // before the setters read it; an empty name keeps the dialog open.
                    if (bssidScanResult.ssidHidden && mHiddenSSIDField.hasFocus()) {
                        mHiddenSSIDField.clearFocus();
                        if (mHiddenSSIDField.getText().toString().equals("")) {
                            return;
                        }
                    }
                    // Encrypted networks need a password, plus a name when the hidden-name field
                    // is shown; an empty field keeps the dialog open without an error.
                    if (bssidScanResult.encryption.intValue() != 0) {
                        if (mPassword.getText().toString().equals("")
                                || mHiddenSsidLL.getVisibility() == View.VISIBLE && mHiddenSSIDField.getText().toString().equals("")) {
                            return;
                        }
                    }

                    // The length check applies only to networks with encryption. Networks without
                    // encryption complete without a password.
                    if (bssidScanResult.encryption.intValue() != 0 && !isPasswordLength) {

                        mPassTIL.setError(getString(R.string.password_length_limit_msg));

                    } else {

                        mPassTIL.setError("");
                        mPassTIL.setErrorEnabled(false);

                        // Band 0 fills the 2.4 GHz slot and every other band fills 5 GHz, as in
                        // the list click handler. Open networks carry no passphrase.
                        final String password = bssidScanResult.encryption.intValue() != 0
                                ? mPassword.getText().toString() : null;
                        if (bssidScanResult.band.intValue() == 0) {
                            set24NetworkWithScan(bssidScanResult, password);
                        } else {
                            set5NetworkWithScan(bssidScanResult, password);
                        }

                        // On every accepted Done the box decides the common passphrase, and
                        // leaving it unchecked clears any earlier one.
                        if (mSamePassCheck.isChecked()) {
                            mModel.setCommonPassphrase(mPassword.getText().toString());
                        } else {
                            mModel.setCommonPassphrase(null);
                        }

                        // The dialog closes only on success; the error and empty cases keep it
                        // open for another try.
                        NetworkPasswordDialog.this.dismiss();
                    }
                }
            });

        }

        /**
         * Edits the passphrase of a stored config in place, and hides the same-password box while
         * a hidden-network name is held. An empty password does nothing, a short one shows the
         * length error, and an accepted one is written into the config. The config is then stored
         * again in the slot its band selects: band 0 for 2.4 GHz, any other band for 5 GHz.
         */
        public void initialize(final ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig thruCustomerAPConfig) {
            mSsid.setText(thruCustomerAPConfig.ssid);
            if (mHiddenSSIDString != null) {
                mSamePassCheck.setVisibility(View.GONE);
            } else {
                mSamePassCheck.setVisibility(View.VISIBLE);
            }

            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!mPassword.getText().toString().equals("")) {
                        if (!isPasswordLength) {

                            mPassTIL.setError(getString(R.string.password_length_limit_msg));

                        } else {

                            mPassTIL.setError("");
                            mPassTIL.setErrorEnabled(false);

                            // The config object itself is changed, so when it came from the model,
                            // the model's object holds the new passphrase even before it is set
                            // again.
                            thruCustomerAPConfig.passphrase = mPassword.getText().toString();
                            if (thruCustomerAPConfig.band.intValue() == 0) {
                                mModel.setCustomerAp24G(thruCustomerAPConfig);
                                m24Ap.setText(thruCustomerAPConfig.ssid);
                                // The MAC label is refreshed from preferences because this path
                                // has no scan result to take it from.
                                recallLast24Mac();
                                mAdapter.set24gBssid(thruCustomerAPConfig.bssid);
                                m24ChangePass.setVisibility(View.VISIBLE);
                            } else {
                                mModel.setCustomerAp5G(thruCustomerAPConfig);
                                m5Ap.setText(thruCustomerAPConfig.ssid);
                                recallLast5Mac();
                                mAdapter.set5gBssid(thruCustomerAPConfig.bssid);
                                m5ChangePass.setVisibility(View.VISIBLE);
                            }


                            if (mSamePassCheck.isChecked()) {
                                mModel.setCommonPassphrase(mPassword.getText().toString());
                            } else {
                                mModel.setCommonPassphrase(null);
                            }

                            NetworkPasswordDialog.this.dismiss();
                        }
                    }
                }
            });

        }
    }

    /**
     * A Dialog that only asks for a window without a title and sets no content.
     */
    private class BandCardDialog extends Dialog {
        public BandCardDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

}

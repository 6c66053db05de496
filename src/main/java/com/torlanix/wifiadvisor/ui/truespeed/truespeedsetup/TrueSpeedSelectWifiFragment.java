/*
 * Lets the user choose, from a scanned list, the access point that a speed test will use, for
 * either the 2.4 GHz or the 5 GHz slot, and keeps that choice in the TrueSpeedModel owned by the
 * parent fragment. A list tap passes through a chain of checks that leads to a removal prompt, a
 * refusal dialog, a direct pick, or the nested password dialog. Most picks end in
 * set24NetworkWithScan or set5NetworkWithScan, which fill the model, the card labels, the
 * adapter's highlight and a stored MAC, and then the parent is told through anAPSelected. onResume
 * restarts the adapter's scan with the band and sort saved in the model and redraws the cards from
 * it, and a result listener refreshes signal and channel as partial scans arrive. The model is
 * fetched in onCreateView, so onViewCreated and onResume depend on that having run first.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.HTMCSData;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.VHTMCSData;
import com.torlanix.wifiadvisor.protobufs.nano.PassiveScanResultOuterClass.PassiveScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigExtensionOuterClass.ThruCustomerAPConfigExtension;
import com.torlanix.wifiadvisor.protobufs.nano.ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.ThruApWifiNetworkAdapter;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.util.Arrays;

/**
 * Fragment nested under a TrueSpeedTestInterfaceFragment, whose model it reads and writes and
 * whose anAPSelected it calls after each pick or removal; every getParentFragment cast assumes
 * that parent type.
 */
public class TrueSpeedSelectWifiFragment extends Fragment {

    private static final String DBG_TAG = "SelectWifiNetwork";
    private static final boolean DBG_ON = false;

    /**
     * Keys in the "Preferences" file that hold the last BSSID text shown for each band, so the MAC
     * label can be restored when this fragment instance has none of its own.
     */
    private static final String PREFS_WIFI_24_MAC = "wifi24MAC";
    private static final String PREFS_WIFI_5_MAC = "wifi5MAC";

    /**
     * Hidden network name typed in the password dialog; written by that dialog's focus listener
     * and read by set24NetworkWithScan and set5NetworkWithScan to replace the scanned SSID. Reset
     * to null when a dialog opens for a visible network.
     */
    private String mHiddenSSIDString = null;

    /**
     * Created once in onResume; the null guard keeps later resumes from building another instance.
     */
    private WFAResultListener mListener = null;

    private BaseActivity mActivity;
    private ThruApWifiNetworkAdapter mAdapter;

    private TrueSpeedModel mModel;
    private ListView mNetworkListView;

    private CardView m24Card;
    private CardView m5Card;

    private TextView m24Ap;
    private TextView m5Ap;
    private TextView m24ApMac;
    private TextView m5ApMac;
    private TextView m24BandTitle;
    private TextView m5BandTitle;
    private TextView m24Signal;
    private TextView m24Channel;
    private TextView m5Signal;
    private TextView m5Channel;
    private Button m24ChangePass;
    private Button m5ChangePass;
    private Button m24RemoveWifi;
    private Button m5RemoveWifi;
    private MultiButton mSorter;
    private MultiButton mBandToggler;
    /**
     * Created in onAttach so it is non-null before the first list tap; the list handler replaces
     * it with a fresh dialog only when this one is not showing, so a tap while it is showing does
     * nothing.
     */
    private NetworkPasswordDialog dialog;
    /**
     * Sort and band codes passed to the adapter's scan; copied into the model on every change so
     * onResume can restore them.
     */
    private int mSelectedSortType;
    private int mSelectedBand;
    private MultiButton.OnMultiStateSelection mSortSelectionListener;
    private MultiButton.OnMultiStateSelection mBandSelectionListener;

    /**
     * BSSID text of the current pick per band: null until this fragment instance picks one, empty
     * after removal. onResume uses null to choose between the stored preference and this value.
     */
    private String m24bssidString;
    private String m5bssidString;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates here; views are bound in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_sa_wifi_network, container, false);

        // The model is shared with the parent, so choices made here are seen by the rest of the
        // test flow; the cast throws ClassCastException if the parent is another type.
        mModel = ((TrueSpeedTestInterfaceFragment)getParentFragment()).getModel();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter per view; it remembers the chosen BSSID per band so the list can mark
        // those rows.
        mAdapter = new ThruApWifiNetworkAdapter(getActivity());

        mNetworkListView = (ListView) view.findViewById(R.id.sa_wifi_listview);
        m24Ap = (TextView) view.findViewById(R.id.sa_wifi_two_four_textview);
        m5Ap = (TextView) view.findViewById(R.id.sa_wifi_five_textview);

        m24ApMac = (TextView) view.findViewById(R.id.sa_wifi_two_four_mac);
        m5ApMac = (TextView) view.findViewById(R.id.sa_wifi_five_mac);

        m24BandTitle = (TextView) view.findViewById(R.id.two_four_title);
        // Band titles and the 5 GHz card start hidden; a pick or onResume shows them.
        m24BandTitle.setVisibility(View.GONE);
        m5BandTitle = (TextView) view.findViewById(R.id.five_title);
        m5BandTitle.setVisibility(View.GONE);

        m24Card = (CardView) view.findViewById(R.id.sa_wifi_24g_card);
        m5Card = (CardView) view.findViewById(R.id.sa_wifi_5g_card);
        m5Card.setVisibility(View.GONE);

        m24Signal = (TextView) view.findViewById(R.id.wifi_24_signal);
        m24Channel = (TextView) view.findViewById(R.id.wifi_24_channel);
        m5Signal = (TextView) view.findViewById(R.id.wifi_5_signal);
        m5Channel = (TextView) view.findViewById(R.id.wifi_5_channel);
        m24ChangePass = (Button) view.findViewById(R.id.change_24_pass);
        m5ChangePass = (Button) view.findViewById(R.id.change_5_pass);
        m24RemoveWifi = (Button) view.findViewById(R.id.remove_24_wifi);
        m5RemoveWifi = (Button) view.findViewById(R.id.remove_5_wifi);

        mNetworkListView.setAdapter(mAdapter);
        mNetworkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows the adapter has disabled ignore taps.
                if (view.isEnabled()) {
                    final BSSIDScanResult bssidScanResult = mAdapter.getItem(position);

                    // Tapping a row that is already chosen for either band asks to remove it
                    // instead of picking it again; Arrays.equals compares the BSSID bytes by
                    // content.
                    if (Arrays.equals(bssidScanResult.bssid, mAdapter.get24gBssid())
                            || Arrays.equals(bssidScanResult.bssid, mAdapter.get5gBssid())) {
                        //remove ssid
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.remove) + " " + bssidScanResult.ssidString);
                        builder.setMessage(getString(R.string.remove_network_confirmation));
                        builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same byte comparison decides which band slot to clear.
                                if (Arrays.equals(bssidScanResult.bssid, mAdapter.get24gBssid())) {
                                    remove24WifiNetwork();
                                    ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                                } else {
                                    remvoe5WifiNetwork();
                                    ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                                }
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        // A stored common passphrase selects a tapped encrypted, supported,
                        // connectable AP with a visible name directly, without a dialog. Only the
                        // model, the SSID label and the MAC are updated here, and the other band's
                        // selection is left as it is.
                        if (mModel.getCommonPassPhrase() != null && bssidScanResult.encryption != 0 && bssidScanResult.encryption != 1
                                && !bssidScanResult.ssidHidden
                                && !(bssidScanResult.hasExtension(BSSIDScanResultExtension.connectable) && !bssidScanResult.getExtension(BSSIDScanResultExtension.connectable))) { // use commonPassPhrase
                            ThruCustomerAPConfig thruApConfig = createThruCustomerAPConfig(bssidScanResult, mModel.getCommonPassPhrase());
                            // Band 0 fills the 2.4 GHz slot and any other value the 5 GHz slot,
                            // the same split every pick path in this class uses.
                            if (thruApConfig.band == 0) {
                                mModel.setCustomerAp24G(thruApConfig);
                                mModel.setBSSScanAp24G(bssidScanResult);
                                m24Ap.setText(thruApConfig.ssid);
                                m24bssidString = bssidScanResult.bssidString;
                                update24Mac(m24bssidString);
                                m24ChangePass.setVisibility(View.VISIBLE);

                            } else {
                                mModel.setCustomerAp5G(thruApConfig);
                                mModel.setBSSScanAp5G(bssidScanResult);
                                m5Ap.setText(thruApConfig.ssid);
                                m5bssidString = bssidScanResult.bssidString;
                                update5Mac(m5bssidString);
                                m5ChangePass.setVisibility(View.VISIBLE);
                            }

                        } else if (bssidScanResult.hasExtension(BSSIDScanResultExtension.connectable) && !bssidScanResult.getExtension(BSSIDScanResultExtension.connectable)) {
                            // A scan result whose connectable extension is present and false is
                            // refused here; when the extension is absent the AP is treated as
                            // connectable.
                            AlertDialog.Builder buildr = new AlertDialog.Builder(mActivity);
                            buildr.setTitle(R.string.text_this_connection_is_not_supported);
                            buildr.setMessage(R.string.msg_this_connection_is_not_supported);
                            buildr.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            buildr.create().show();

                        } else if (bssidScanResult.encryption == 0 && !bssidScanResult.ssidHidden) {
                            // An open network with a visible name needs no dialog and is picked at
                            // once with a null passphrase.
                            if (bssidScanResult.band == 0) {
                                set24NetworkWithScan(bssidScanResult, null);
                                ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                            } else {
                                set5NetworkWithScan(bssidScanResult, null);
                                ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                            }

                        } else if (bssidScanResult.encryption == 1) {
                            // Encryption code 1 is refused with its own message instead of asking
                            // for a password.
                            AlertDialog.Builder buildr = new AlertDialog.Builder(mActivity);
                            buildr.setTitle(R.string.text_this_connection_is_not_supported);
                            buildr.setMessage(R.string.msg_this_connection_is_not_available);
                            buildr.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            buildr.create().show();

                        } else if (dialog != null && !dialog.isShowing()) {
                            // Every remaining case, such as an encrypted AP without a common
                            // passphrase or a hidden one, opens a fresh password dialog, which
                            // completes the pick from its Done button.
                            dialog = new NetworkPasswordDialog(getActivity());
                            dialog.initialize(bssidScanResult);
                            dialog.show();
                        }
                    }
                }

            }
        });

        // The change-password buttons edit the passphrase of the config already in the model; the
        // dialog's config initializer writes into that same object.
        m24ChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkPasswordDialog dialog = new NetworkPasswordDialog(getActivity());
                dialog.initialize(mModel.getCustomerAp24G());
                dialog.show();
            }
        });

        m5ChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkPasswordDialog dialog = new NetworkPasswordDialog(getActivity());
                dialog.initialize(mModel.getCustomerAp5G());
                dialog.show();
            }
        });

        // Remove buttons stay hidden; removal is offered through the card dialogs and the list
        // prompt instead.
        m24RemoveWifi.setVisibility(View.GONE);
        m5RemoveWifi.setVisibility(View.GONE);

        // Listeners survive view recreation and are built only the first time.
        if (mSortSelectionListener == null) {
            mSortSelectionListener = new MultiButton.OnMultiStateSelection() {

                @Override
                public void onMultiStateSelection(int select) {
                    FullDeviceInfo station = WFASIPeer.get().getCurrentDevice();
                    // MultiButton positions map to sort codes as 1 to 0, 2 to 1, and any other
                    // position to 2; onResume applies the inverse, so sort code 2 restores
                    // position 0. Each choice restarts the scan with the current band.
                    switch (select) {

                        case 1:
                            mSelectedSortType = 0;
                            mModel.setSelectedSortType(mSelectedSortType);
                            mAdapter.startScanning(station, mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;

                        case 2:
                            mSelectedSortType = 1;
                            mModel.setSelectedSortType(mSelectedSortType);
                            mAdapter.startScanning(station, mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;

                        default:
                            mSelectedSortType = 2;
                            mModel.setSelectedSortType(mSelectedSortType);
                            mAdapter.startScanning(station, mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            };
        }

        if (mBandSelectionListener == null) {
            mBandSelectionListener = new MultiButton.OnMultiStateSelection() {

                @Override
                public void onMultiStateSelection(int select) {
                    FullDeviceInfo station = WFASIPeer.get().getCurrentDevice();
                    // Position 0 selects band 0 and position 1 selects band 1; any other position
                    // leaves the band and the scan unchanged.
                    switch (select) {

                        case 0:
                            mSelectedBand = 0;
                            mModel.setSelectedBand(mSelectedBand);
                            mAdapter.startScanning(station, mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;

                        case 1:
                            mSelectedBand = 1;
                            mModel.setSelectedBand(mSelectedBand);
                            mAdapter.startScanning(station, mSelectedBand, mSelectedSortType);
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            };
        }

        mSorter = (MultiButton) view.findViewById(R.id.sortButton);
        mSorter.setOnStateSelection(mSortSelectionListener);

        mBandToggler = (MultiButton) view.findViewById(R.id.wifi_band_toggler);
        mBandToggler.setOnStateSelection(mBandSelectionListener);

        // Both cards start gray; the touch listeners below tint them blue while pressed.
        m24Card.setCardBackgroundColor(getResources().getColor(R.color.light_gray_1));
        m5Card.setCardBackgroundColor(getResources().getColor(R.color.light_gray_1));
        m24Card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    m24Card.setBackgroundColor(getResources().getColor(R.color.light_blue));
                    // Alpha 75 out of 255 leaves only a faint tint over the card.
                    m24Card.getBackground().setAlpha(75);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    m24Card.setBackgroundColor(getResources().getColor(R.color.light_gray_1));
                }

                // returning false to allow the onClick method to receive this event and perform
                // the required action
                return false;
            }
        });

        m24Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a card that shows an SSID offers actions.
                if (m24Ap != null && !m24Ap.getText().equals("") && m24Ap.getText() != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("")
                            .setPositiveButton(R.string.change_password, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetworkPasswordDialog netDialog = new NetworkPasswordDialog(getActivity());
                                    netDialog.initialize(mModel.getCustomerAp24G());
                                    netDialog.show();
                                }
                            })
                            .setNegativeButton(R.string.remove, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    remove24WifiNetwork();
                                    ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                                }
                            });

                    // The change-password button's visibility is set after show() because
                    // AlertDialog creates its buttons only when shown; before that getButton
                    // returns null.
                    AlertDialog d1 = builder.create();
                    d1.show();

                    // Open networks carry a null passphrase, so for them only Remove is offered.
                    if (mModel.getCustomerAp24G() != null && mModel.getCustomerAp24G().passphrase != null) {
                        d1.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    } else {
                        d1.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                    }
                }
            }
        });

        m5Card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    m5Card.setBackgroundColor(getResources().getColor(R.color.light_blue));
                    m5Card.getBackground().setAlpha(75);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    m5Card.setBackgroundColor(getResources().getColor(R.color.light_gray_1));
                }

                // returning false to allow the onClick method to receive this event and perform
                // the required action
                return false;
            }
        });

        m5Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(m5Ap == null) && !(m5Ap.getText() == null) && !(m5Ap.getText().equals(""))) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("")
                            .setPositiveButton(R.string.change_password, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetworkPasswordDialog netDialog = new NetworkPasswordDialog(getActivity());
                                    netDialog.initialize(mModel.getCustomerAp5G());
                                    netDialog.show();
                                }
                            })
                            .setNegativeButton(R.string.remove, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    remvoe5WifiNetwork();
                                    ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                                }
                            });

                    AlertDialog d1 = builder.create();
                    d1.show();

                    if (mModel.getCustomerAp5G() != null && mModel.getCustomerAp5G().passphrase != null) {
                        d1.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    } else {
                        d1.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Masks the size class out of screenLayout; the collapsible selected-AP panel below is
        // wired only for size LARGE, not for smaller sizes or XLARGE.
        int resolushe = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        if(resolushe >= Configuration.SCREENLAYOUT_SIZE_LARGE  && resolushe < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            final TextView tvSelectedAP = (TextView) view.findViewById(R.id.tv_selected_ap);
            final LinearLayout llSelectedAP = (LinearLayout) view.findViewById(R.id.ll_selected_ap);
            final ImageView ivSelectedAP = (ImageView) view.findViewById(R.id.iv_selected_ap);
            ivSelectedAP.setVisibility(View.VISIBLE);
            // Builds once a copy of the anchor image rotated 270 degrees about its centre, shown
            // while the panel is collapsed; the original image is shown when it is expanded.
            final Bitmap bmpOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.bg_spinner_anchor);
            final Bitmap bmResult = Bitmap.createBitmap (bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas (bmResult);
            tempCanvas.rotate (270, bmpOriginal.getWidth()/2, bmpOriginal.getHeight()/2);
            tempCanvas.drawBitmap (bmpOriginal, 0, 0, null);
            tvSelectedAP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the panel and swaps the arrow image to match.
                    if (llSelectedAP.getVisibility() == View.VISIBLE) {
                        llSelectedAP.setVisibility(View.GONE);
                        ivSelectedAP.setImageBitmap(bmResult);
                    } else {
                        llSelectedAP.setVisibility(View.VISIBLE);
                        ivSelectedAP.setImageResource(R.drawable.bg_spinner_anchor);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; the cast throws otherwise.
        mActivity = (BaseActivity)context;
        // Pre-creates the dialog that the list tap handler checks before opening a new one.
        dialog = new NetworkPasswordDialog(mActivity);
    }

    /**
     * Password and hidden-name prompt with two modes: initialize(BSSIDScanResult) completes a new
     * pick, and initialize(ThruCustomerAPConfig) changes the passphrase of an existing one. One of
     * them must run before show(), since it wires the Done button.
     */
    private class NetworkPasswordDialog extends Dialog {
        private TextView mSsid;
        private EditText mPassword;
        private CheckBox mShowPassCheck;
        private CheckBox mSamePassCheck;
        private Button mDone;

        private TextInputLayout mPassTIL;
        /**
         * Kept current by the text watcher so Done can check the length without reading the field
         * again.
         */
        private boolean isPasswordLength = false;

        private LinearLayout mHiddenSsidLL;
        private EditText mHiddenSSIDField;
        private LinearLayout mPasswordLL;

        public NetworkPasswordDialog(Context context) {
            super(context);
            // Must come before setContentView, because Dialog rejects window features requested
            // after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_wifi_password);

            mSsid = (TextView) findViewById(R.id.sa_wifi_password_ssid_textview);
            mPassword = (EditText) findViewById(R.id.sa_wifi_password_edittext);
            mShowPassCheck = (CheckBox) findViewById(R.id.sa_wifi_showpass_check);
            mSamePassCheck = (CheckBox) findViewById(R.id.sa_wifi_samepass_check);
            mDone = (Button) findViewById(R.id.sa_wifi_password_done);

            // The keyboard's Done action performs the same click as the Done button.
            mPassword.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE);
            mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mDone.callOnClick();
                    }
                    // Returning false lets the default editor-action handling go on as well.
                    return false;
                }
            });

            mPassTIL = (TextInputLayout) findViewById(R.id.sa_wifi_password_til);
            mPassTIL.setErrorEnabled(true);
            mPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // password LENGTH limit
                    int passwordLength = 8;
                    // At least 8 characters is required: 7 characters give false and Done shows
                    // the length error, 8 give true.
                    if (mPassword.getText().length() >= passwordLength) {
                        isPasswordLength = true;

                    } else {
                        isPasswordLength = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}

            });

            mShowPassCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setInputType resets the selection, so the cursor position is saved first and
                    // restored after each switch between visible and masked text.
                    int cursorPosition = mPassword.getSelectionEnd();
                    if (isChecked) {
                        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mPassword.setSelection(cursorPosition);

                    } else {
                        mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        mPassword.setSelection(cursorPosition);
                    }

                }
            });

            mHiddenSsidLL = (LinearLayout) findViewById(R.id.sa_wifi_hidden_ssid_ll);
            mHiddenSSIDField = (EditText) findViewById(R.id.sa_wifi_hidden_ssid_edittext);

            // Done on the hidden-name keyboard also submits the dialog.
            mHiddenSSIDField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mDone.callOnClick();
                    }
                    return false;
                }
            });

            mPasswordLL = (LinearLayout) findViewById(R.id.sa_wifi_password_ll);
        }

        public void initialize(final BSSIDScanResult bssidScanResult) {

            // An open network with a visible name needs nothing from this dialog, so the Done
            // button is left unwired; the list handler picks such networks itself.
            if (bssidScanResult.encryption == 0 && !bssidScanResult.ssidHidden) return;

            if (bssidScanResult.ssidHidden) {
                // A hidden network has no name to show, so its BSSID labels the dialog until the
                // user types one.
                mSsid.setText(bssidScanResult.bssidString);
            } else {
                mSsid.setText(bssidScanResult.ssidString);
            }

            mSamePassCheck.setVisibility(View.GONE);

            if (bssidScanResult.ssidHidden) {
                mHiddenSsidLL.setVisibility(View.VISIBLE);
            } else {
                mHiddenSsidLL.setVisibility(View.GONE);
                // Clears any name left by an earlier hidden-network dialog so it cannot be applied
                // to this visible network.
                mHiddenSSIDString = null;
            }
            // The name is copied into the fragment on every focus change, gained or lost; the
            // label switches to it once it is non-empty.
            mHiddenSSIDField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mHiddenSSIDString = mHiddenSSIDField.getText().toString();

                    if (!mHiddenSSIDField.getText().toString().equals("")) {
                        mSsid.setText(mHiddenSSIDField.getText().toString());
                    }
                }
            });

            // An open hidden network needs only its name, so the password row is hidden.
            if (bssidScanResult.encryption == 0) {
                mPasswordLL.setVisibility(View.GONE);
            }

            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing focus fires the focus listener, which stores the typed name before
                    // it is used; an empty name stops the submit.
                    if (bssidScanResult.ssidHidden && mHiddenSSIDField.hasFocus()) {
                        mHiddenSSIDField.clearFocus();
                        if (mHiddenSSIDField.getText().toString().equals("")) return;
                    }

                    if (bssidScanResult.encryption != 0) {
                        // Encrypted networks need a password, and also a name when the hidden-name
                        // row is shown; empty input does nothing and shows no error.
                        if (mPassword.getText().toString().equals("") || (mHiddenSsidLL.getVisibility() == View.VISIBLE && mHiddenSSIDField.getText().toString().equals(""))) {
                            return;
                        }
                    }

                    // The length rule applies only to encrypted networks; a 6-character password,
                    // for example, sets the error and keeps the dialog open.
                    if (bssidScanResult.encryption != 0 && !isPasswordLength) {
                        mPassTIL.setError(getString(R.string.password_length_limit_msg));

                    } else {
                        // Clearing and then disabling the error removes both the message and the
                        // space reserved for it.
                        mPassTIL.setError("");
                        mPassTIL.setErrorEnabled(false);

                        // Open networks carry no passphrase.
                        final String password = bssidScanResult.encryption != 0
                                ? mPassword.getText().toString() : null;
                        // Band 0 goes to the 2.4 GHz slot; whichever set method runs also clears
                        // the other band's pick.
                        if (bssidScanResult.band == 0) {
                            set24NetworkWithScan(bssidScanResult, password);
                        } else {
                            set5NetworkWithScan(bssidScanResult, password);
                        }

                        // The common passphrase is stored only when the same-password box is
                        // checked and is cleared otherwise, so a later list tap reuses it only
                        // after that opt-in.
                        if (mSamePassCheck.isChecked()) {
                            mModel.setCommonPassphrase(mPassword.getText().toString());
                        } else {
                            mModel.setCommonPassphrase(null);
                        }
                        ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                        // Dismisses only after a successful pick; the error paths above leave the
                        // dialog open.
                        NetworkPasswordDialog.this.dismiss();
                    }
                }
            });

        }

        /**
         * Changes the passphrase of an existing pick; the config is modified in place, so the
         * model's object already holds the new passphrase before the setter runs.
         */
        public void initialize(final ThruCustomerAPConfig thruCustomerAPConfig) {
            mSsid.setText(thruCustomerAPConfig.ssid);

            mSamePassCheck.setVisibility(View.GONE);

            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input does nothing, and fewer than 8 characters shows the length
                    // error.
                    if (mPassword.getText().toString().equals("")) return;

                    if (!isPasswordLength) {
                        mPassTIL.setError(getString(R.string.password_length_limit_msg));

                    } else {
                        mPassTIL.setError("");
                        mPassTIL.setErrorEnabled(false);
                        thruCustomerAPConfig.passphrase = mPassword.getText().toString();

                        if (thruCustomerAPConfig.band == 0) {
                            mModel.setCustomerAp24G(thruCustomerAPConfig);
                            // The SSID label, MAC label, adapter mark and button are refreshed for
                            // this band; the signal and channel labels stay as they are.
                            m24Ap.setText(thruCustomerAPConfig.ssid);
                            // The MAC label comes from preferences, the value written when this
                            // band was last picked or removed.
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

                        ((TrueSpeedTestInterfaceFragment)getParentFragment()).anAPSelected();
                        NetworkPasswordDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Clears the whole 2.4 GHz pick: adapter mark, model config and scan result, and the labels.
     * The stored MAC is overwritten with an empty string, so a later recall shows nothing.
     */
    private void remove24WifiNetwork() {
        mAdapter.set24gBssid(null);
        mModel.setCustomerAp24G(null);
        mModel.setBSSScanAp24G(null);
        m24Ap.setText("");
        m24BandTitle.setVisibility(View.GONE);
        m24Channel.setText("");
        m24Signal.setText("");

        m24bssidString = "";
        update24Mac(m24bssidString);

        // INVISIBLE rather than GONE keeps the button's space in the card layout.
        m24ChangePass.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as remove24WifiNetwork, applied to the 5 GHz slot and its stored MAC.
     */
    private void remvoe5WifiNetwork() {
        mAdapter.set5gBssid(null);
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

    private void update24Mac(String mac) {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the label then shows the same text.
        SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_WIFI_24_MAC, mac).apply();
        m24ApMac.setText(mac);
    }

    private void recallLast24Mac() {
        SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // A missing key gives an empty label.
        String mac = prefs.getString(PREFS_WIFI_24_MAC, "");
        m24ApMac.setText(mac);
    }

    private void update5Mac(String mac) {
        SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_WIFI_5_MAC, mac).apply();
        m5ApMac.setText(mac);
    }

    private void recallLast5Mac() {
        SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String mac = prefs.getString(PREFS_WIFI_5_MAC, "");
        m5ApMac.setText(mac);
    }

    /**
     * Makes a scanned AP the only pick: the 5 GHz pick is removed and its card hidden first, so at
     * most one band holds a choice after this path. Used by open-network taps and by the password
     * dialog.
     */
    private void set24NetworkWithScan(BSSIDScanResult bssidScanResult, String password) {
        remvoe5WifiNetwork();
        m5Card.setVisibility(View.GONE);
        m24Card.setVisibility(View.VISIBLE);

        ThruCustomerAPConfig thruApConfig = createThruCustomerAPConfig(bssidScanResult, password);
        // A hidden AP's scanned SSID is replaced by the name typed in the dialog when one was
        // entered.
        if (bssidScanResult.ssidHidden && mHiddenSSIDString != null) {
            thruApConfig.ssid = mHiddenSSIDString; // set by the user for a hidden SSID
        }

        mModel.setCustomerAp24G(thruApConfig);
        mModel.setBSSScanAp24G(bssidScanResult);
        // The signal is kept in the model as text so onResume can redraw the label without a scan
        // result.
        mModel.set24Signal(String.valueOf(bssidScanResult.signal));

        m24Ap.setText(thruApConfig.ssid);
        // The channel label shows the channel list with the primary marked, as WFAChannel formats
        // it; the model gets the same text.
        WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel);
        mModel.set24Channel(channelHelper.channelsStringWithPrimary());
        m24Channel.setText(channelHelper.channelsStringWithPrimary());
        m24Signal.setText(bssidScanResult.signal + " dBm");
        m24BandTitle.setVisibility(View.VISIBLE);

        m24bssidString = bssidScanResult.bssidString;
        update24Mac(m24bssidString);

        mAdapter.set24gBssid(bssidScanResult.bssid);

        // Change-password is offered only for encrypted networks.
        if (bssidScanResult.encryption != 0) {
            m24ChangePass.setVisibility(View.VISIBLE);
        } else {
            m24ChangePass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counterpart of set24NetworkWithScan for the 5 GHz slot: it removes the 2.4 GHz pick first
     * and adds a DFS marker to the channel text.
     */
    public void set5NetworkWithScan(BSSIDScanResult bssidScanResult, String password) {
        remove24WifiNetwork();
        m24Card.setVisibility(View.GONE);
        m5Card.setVisibility(View.VISIBLE);

        ThruCustomerAPConfig thruApConfig = createThruCustomerAPConfig(bssidScanResult, password);
        if (bssidScanResult.ssidHidden && mHiddenSSIDString != null) {
            thruApConfig.ssid = mHiddenSSIDString; // set by the user for a hidden SSID
        }

        mModel.setCustomerAp5G(thruApConfig);
        mModel.setBSSScanAp5G(bssidScanResult);
        mModel.set5Signal(String.valueOf(bssidScanResult.signal));

        m5Ap.setText(thruApConfig.ssid);
        WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel);
        // When the channels form a DFS channel, " [DFS]" is appended to both the model text and
        // the label, so onResume redraws the marker too.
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

        if (bssidScanResult.encryption != 0) {
            m5ChangePass.setVisibility(View.VISIBLE);
        } else {
            m5ChangePass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the test configuration from a scan result; the passphrase may be null for open
     * networks. The full channel list travels as an extension, while channel holds only the
     * primary.
     */
    private ThruCustomerAPConfig createThruCustomerAPConfig(BSSIDScanResult bssidScanResult, String passphrase) {

        ThruCustomerAPConfig thruApConfig = new ThruCustomerAPConfig();
        thruApConfig.bssid = bssidScanResult.bssid;
        thruApConfig.ssid = bssidScanResult.ssidString;
        thruApConfig.type = SiteAssessmentUtils.getIeeEncryption(bssidScanResult.encryption);
        thruApConfig.passphrase = passphrase;
        thruApConfig.channel = bssidScanResult.primaryChannel;
        thruApConfig.band = bssidScanResult.band;
        thruApConfig.standard = SiteAssessmentUtils.getBestStandard(bssidScanResult.standard);

        // The stream count is the largest value advertised across the HT and VHT MCS tables.
        thruApConfig.numberOfStreams = getNumberOfStreams(bssidScanResult);
        thruApConfig.maxBw = bssidScanResult.bandwidth;
        thruApConfig.setExtension(ThruCustomerAPConfigExtension.channels, bssidScanResult.channels);

        return thruApConfig;
    }

    /**
     * Returns the largest streams value in the three MCS arrays, or 0 when all are empty; HT
     * entries with 1 and 2 streams plus a VHT RX entry with 3 give 3.
     */
    private int getNumberOfStreams(BSSIDScanResult bssidScanResult) {
        int streams = 0;
        for (HTMCSData htmcsData : bssidScanResult.htMCS) {
            if (htmcsData.streams > streams)
                streams = htmcsData.streams;
        }

        for (VHTMCSData vhtmcsData : bssidScanResult.vhtrxMCS) {
            if (vhtmcsData.streams > streams)
                streams = vhtmcsData.streams;
        }

        for (VHTMCSData vhtmcsData : bssidScanResult.vhttxMCS) {
            if (vhtmcsData.streams > streams)
                streams = vhtmcsData.streams;
        }
        return streams;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Need to know here which band (2.4 or 5) is selected for scanning and only start a scan for that
        final FullDeviceInfo station = WFASIPeer.get().getCurrentDevice();
        // A scan starts only for a connected station; otherwise a dialog says whether no device is
        // selected or it is not connected, and no scan is started.
        if (station != null && station.connected) {
            mSelectedBand = mModel.getSelectedBand();
            mSelectedSortType = mModel.getSelectedSortType();
            mAdapter.startScanning(station, mSelectedBand, mSelectedSortType);

            // Restores the sorter position from the saved code, the inverse of the sort listener's
            // mapping.
            if(mSelectedSortType == 2) {
                mSorter.setSelection(0);
            } else if(mSelectedSortType == 0) {
                mSorter.setSelection(1);
            } else if(mSelectedSortType == 1) {
                mSorter.setSelection(2);
            }

            // Any band other than 0 selects toggler position 1.
            mBandToggler.setSelection(mSelectedBand == 0 ? 0 : 1);

        } else if (station == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.text_no_device_selected);
            builder.setMessage(R.string.msg_no_device_selected);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.text_no_device_connected);
            builder.setMessage(R.string.msg_no_device_connected);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }

        // Redraws the cards from the model after view recreation. The 5 GHz block runs second, so
        // if both slots hold a config, the 5 GHz card and toggler position end up shown.
        if (mModel.getCustomerAp24G() != null) {
            m24Ap.setText(mModel.getCustomerAp24G().ssid);
            m24Signal.setText(mModel.get24Signal() + " dBm");
            m24Channel.setText(mModel.get24Channel());
            // Null means this instance never picked an AP, so the stored value is shown; otherwise
            // the current value is written back to preferences.
            if(m24bssidString == null) {
                recallLast24Mac();
            } else {
                update24Mac(m24bssidString);
            }

            // Re-marks the chosen AP in the new adapter, which starts with no selection.
            mAdapter.set24gBssid(mModel.getCustomerAp24G().bssid);

            if (mModel.getCustomerAp24G().passphrase != null) {
                m24ChangePass.setVisibility(View.VISIBLE);
            }

            m24BandTitle.setVisibility(View.VISIBLE);

            m5Card.setVisibility(View.GONE);
            m24Card.setVisibility(View.VISIBLE);

            mBandToggler.setSelection(0);
        }

        if (mModel.getCustomerAp5G() != null) {
            m5Ap.setText(mModel.getCustomerAp5G().ssid);
            m5Signal.setText(mModel.get5Signal() + " dBm");
            m5Channel.setText(mModel.get5Channel());
            if(m5bssidString == null) {
                recallLast5Mac();
            } else {
                update5Mac(m5bssidString);
            }

            mAdapter.set5gBssid(mModel.getCustomerAp5G().bssid);

            if (mModel.getCustomerAp5G().passphrase != null) {
                m5ChangePass.setVisibility(View.VISIBLE);
            }

            m5BandTitle.setVisibility(View.VISIBLE);

            m24Card.setVisibility(View.GONE);
            m5Card.setVisibility(View.VISIBLE);

            mBandToggler.setSelection(1);
        }

        if (mListener == null) {
            // Refreshes signal and channel for the chosen APs each time a partial passive scan
            // arrives.
            mListener = new WFAResultListener("TrueSpeedSelectWifiFrag") {
                @Override
                protected void onPartialPassiveScanUpdated(final String mac, long mLastScanTime) {
                    super.onPartialPassiveScanUpdated(mac, mLastScanTime);

                    PassiveScanResult scan = WFASIPeer.get().getCurrentPartialScanResult(2, 1);
                    if (scan != null) {
                        // A band with no chosen AP counts as found at once, so the loop stops as
                        // soon as each chosen AP has been seen.
                        boolean found24Network = false;
                        boolean found5Network = false;
                        for (BSSIDScanResult bssidScanResult : scan.bssids) {
                            if (!found24Network && mModel.getCustomerAp24G() != null && Arrays.equals(bssidScanResult.bssid, mModel.getCustomerAp24G().bssid)) {
                                // A missing signal blanks the label but keeps the last value in
                                // the model.
                                if (bssidScanResult.signal != null) {
                                    m24Signal.setText(bssidScanResult.signal + " dBm");
                                } else {
                                    m24Signal.setText("");
                                }
                                if (bssidScanResult.signal != null) {
                                    mModel.set24Signal(String.valueOf(bssidScanResult.signal));
                                }

                                // Channel text changes only when the scan lists channels; an empty
                                // list keeps the previous text.
                                if (bssidScanResult.channels.length > 0) {
                                    WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel);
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
                                    mModel.set5Signal(String.valueOf(bssidScanResult.signal));
                                } else {
                                    m5Signal.setText("");
                                }

                                if (bssidScanResult.channels.length > 0) {
                                    WFAChannel channelHelper = new WFAChannel(bssidScanResult.channels, bssidScanResult.primaryChannel);
                                    // The model text and the label get the same DFS suffix rule as
                                    // set5NetworkWithScan.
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

                        // A chosen AP missing from this scan has its signal label blanked, while
                        // its channel text stays.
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

    private class BandCardDialog extends Dialog {
        public BandCardDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

}

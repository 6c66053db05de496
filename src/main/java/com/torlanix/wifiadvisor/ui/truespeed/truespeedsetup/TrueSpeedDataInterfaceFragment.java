/*
 * Lets the user choose DHCP or static addressing for the TrueSpeed data interface, and takes the
 * static IPv4 address, gateway, netmask and DNS server. Each choice or edit goes into the
 * TrueSpeedModel held by the parent fragment and is reported to the sibling navigation fragment
 * found by the tag "TSNavigation". When the view is built, the fields are filled from the model if
 * it already has a mode. Otherwise they come from the standalone TrueSpeed configs that WFASIPeer
 * gave when the fragment was constructed. An input filter limits all four fields to partial or
 * complete dotted IPv4 text.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

public class TrueSpeedDataInterfaceFragment extends Fragment {

    private DataInterfaceListener mListener;
    private BaseActivity mActivity;
    private RadioGroup mRadioGroup;
    private RadioButton mDHCPRadio;
    private RadioButton mStaticRadio;
    private LinearLayout mStaticFields;
    private EditText mIP;
    private EditText mGateway;
    private EditText mDNS;
    private EditText mNetmask;
    /**
     * One filter array is shared by all four address fields.
     */
    private InputFilter[] filters;
    /**
     * This is read once, as the fragment is constructed. It is used only as a fallback when the
     * model has no mode yet.
     */
    private StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs mConfigs =
            WFASIPeer.get().getStandaloneTrueSpeedConfigs();
    private TrueSpeedModel mModel;

    public TrueSpeedDataInterfaceFragment() {
    }

    public static TrueSpeedDataInterfaceFragment newInstance() {
        TrueSpeedDataInterfaceFragment fragment = new TrueSpeedDataInterfaceFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_true_speed_data_interface, container, false);
        // The model belongs to the parent fragment, so the values entered here outlive this
        // fragment's view.
        mModel = ((TrueSpeedParentFragment)getParentFragment()).getModel();
        // The listener is a sibling child fragment of the same parent. It must already be added
        // with the tag "TSNavigation", or mListener is null.
        mListener = (TrueSpeedNavigationFragment)getParentFragment().getChildFragmentManager()
                .findFragmentByTag("TSNavigation");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRadioGroup = (RadioGroup)view.findViewById(R.id.truespeed_data_radio_group);
        mDHCPRadio = (RadioButton)view.findViewById(R.id.truespeed_data_radio_dhcp);
        mStaticRadio = (RadioButton)view.findViewById(R.id.truespeed_data_radio_static);
        mStaticFields = (LinearLayout)view.findViewById(R.id.truespeed_data_static_addressfields);
        mStaticFields.setVisibility(View.GONE);
        mIP = (EditText)view.findViewById(R.id.ts_data_ip_address);
        mGateway = (EditText)view.findViewById(R.id.ts_data_gateway);
        mNetmask = (EditText)view.findViewById(R.id.ts_data_netmask);
        mDNS = (EditText)view.findViewById(R.id.ts_data_dns);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode is stored as the radio button's label text. The restore code below
                // compares against the same labels, so renaming a label changes the value saved in
                // the model.
                switch (checkedId) {
                    case R.id.truespeed_data_radio_dhcp:
                        mStaticFields.setVisibility(View.GONE);
                        mModel.setDHCPorStatic(String.valueOf(mDHCPRadio.getText()));
                        // Choosing DHCP clears the static value in the model and reports an empty
                        // value.
                        mModel.setStaticFields("");
                        mListener.onDataInterfaceSelected(String.valueOf(mDHCPRadio.getText()), "");
                        break;
                    case R.id.truespeed_data_radio_static:
                        mStaticFields.setVisibility(View.VISIBLE);
                        // Switching to static reports an empty value at first. Addresses are
                        // reported later by letListenerKnow, once all four fields are filled.
                        String leValue = "";
                        mModel.setDHCPorStatic(String.valueOf(mStaticRadio.getText()));
                        mModel.setStaticFields(leValue);
                        mListener.onDataInterfaceSelected(String.valueOf(mStaticRadio.getText()),
                                leValue);
                        break;
                }
            }
        });

        // only allow partial or complete dotted IPv4 input with octets up to 255
        filters = new InputFilter[1];
        // The filter builds the text as it would look after the edit and checks that, not just the
        // inserted characters. Returning "" rejects the insertion.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only insertions are checked. Deletions, where end equals start, always pass
                // through.
                if (end > start) {
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    // Up to four groups of 1 to 3 digits are allowed, and a trailing dot may
                    // follow any of the first three groups. For example, "192.168." passes, but
                    // "192.168.1.1." and "1a" are rejected.
                    if (!resultingTxt.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                        return "";
                    } else {
                        // The split drops a trailing empty piece, so "192.168." gives
                        // ["192","168"]. Any group above 255 is rejected: "192.300" fails here
                        // even though it matches the pattern.
                        String[] splits = resultingTxt.split("\\.");
                        for (int i = 0; i < splits.length; i++) {
                            if (Integer.valueOf(splits[i]) > 255) {
                                return "";
                            }
                        }
                    }
                }
                // Returning null keeps the edit as typed.
                return null;
            }
        };

        mIP.setFilters(filters);
        mGateway.setFilters(filters);
        mNetmask.setFilters(filters);
        mDNS.setFilters(filters);

        // Each field saves its text to the model when it loses focus. Empty text is ignored, so
        // clearing a field leaves the old model value in place.
        mIP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    if (!input.equals("")) {
                        mModel.setIPAddress(input);
                        letListenerKnow(input);
                    }
                }
            }
        });

        mGateway.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    if (!input.equals("")) {
                        mModel.setGateway(input);
                        letListenerKnow(input);
                    }
                }
            }
        });


        mNetmask.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    if (!input.equals("")) {
                        mModel.setNetmask(input);
                        letListenerKnow(input);
                    }
                }
            }
        });

        mDNS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    if (!input.equals("")) {
                        mModel.setDNS(input);
                        letListenerKnow(input);
                    }
                }
            }
        });

        // Pressing Enter or the IME Done action also saves the DNS field, because the last field
        // may never lose focus.
        mDNS.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    if (!input.equals("")) {
                        mModel.setDNS(input);
                        letListenerKnow(input);
                    }
                }
                // Returning false leaves the event unhandled, so the default editor action still
                // runs.
                return false;
            }
        });

        // A mode already in the model takes precedence over the device configs, so returning to
        // this screen keeps the user's earlier choice.
        if (mModel.getDHCPorStatic() != null) {
            if (mModel.getDHCPorStatic().equals(String.valueOf(mDHCPRadio.getText()))) {
                // Checking a button inside the RadioGroup also fires the checked-change listener
                // above, which writes the mode to the model and notifies the sibling fragment.
                mDHCPRadio.setChecked(true);
                mStaticRadio.setChecked(false);
            } else if (mModel.getDHCPorStatic().equals(String.valueOf(mStaticRadio.getText()))) {
                mStaticRadio.setChecked(true);
                mDHCPRadio.setChecked(false);
                // The static addresses the model holds are shown again.
                mIP.setText(mModel.getIPAddress());
                mGateway.setText(mModel.getGateway());
                mNetmask.setText(mModel.getNetmask());
                mDNS.setText(mModel.getDNS());
            }
        } else if (mConfigs != null && mConfigs.dataLayer != null && mConfigs.dataLayer.getDhcp() != null) {

                // The configs name DHCP, so only the radio button is set. The group listener then
                // records DHCP in the model.
                mDHCPRadio.setChecked(true);
                mStaticRadio.setChecked(false);

        } else if (mConfigs != null && mConfigs.dataLayer != null && mConfigs.dataLayer.getStatic() != null) {


                // When the configs name static addressing, its values fill both the fields and the
                // model, so they are kept even if the user never edits a field.
                mStaticRadio.setChecked(true);
                mDHCPRadio.setChecked(false);

                mIP.setText(mConfigs.dataLayer.getStatic().ipv4Address);
                mGateway.setText(mConfigs.dataLayer.getStatic().ipv4Gateway);
                mNetmask.setText(mConfigs.dataLayer.getStatic().ipv4SubnetMask);
                // Only the first DNS server is used, and the dnsServers array must have at least
                // one entry.
                mDNS.setText(mConfigs.dataLayer.getStatic().dnsServers[0]);

                mModel.setIPAddress(mConfigs.dataLayer.getStatic().ipv4Address);
                mModel.setGateway(mConfigs.dataLayer.getStatic().ipv4Gateway);
                mModel.setNetmask(mConfigs.dataLayer.getStatic().ipv4SubnetMask);
                mModel.setDNS(mConfigs.dataLayer.getStatic().dnsServers[0]);

        }


    }

    /**
     * The sibling is told only when all four address fields contain text. It gets the mode and the
     * value just edited, not the whole set. For example, if the netmask is still empty, leaving
     * the IP field stores the IP in the model but does not notify the sibling.
     */
    private void letListenerKnow(String input) {
        if (!(mIP.getText().toString().equals("")) && !(mGateway.getText().toString().equals("")) &&
                !(mNetmask.getText().toString().equals("")) && !(mDNS.getText().toString().equals("")))
            mListener.onDataInterfaceSelected(mModel.getDHCPorStatic(), input);
    }

    @Override
    public void onPause() {
        // The soft keyboard is hidden for whichever view has focus, so it does not stay open once
        // this screen is no longer in front.
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = mActivity.getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The reference to the sibling fragment is dropped when this fragment is destroyed.
        mListener = null;
        super.onDestroy();
    }

    /**
     * The mode is a radio button label. For static mode, the value is either empty or the single
     * field value last saved.
     */
    public interface DataInterfaceListener {
        void onDataInterfaceSelected(String mode, String value);
    }
}

/*
 * Lets the user edit and save the sync server address. The OK button is enabled only while the
 * field differs from the model's server, checked again on each text change, on focus loss and on
 * editor actions. OK writes the text to the shared model and to the "Preferences" shared
 * preferences, then notifies the parent settings fragment. Cancel restores the model's value.
 * onResume reloads the field from the model whenever the fragment returns.
 */
package com.torlanix.wifiadvisor.ui.global_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;

/**
 * <p>A simple {@link Fragment} subclass.
 */
public class GlobalStrataSyncServerFragment extends Fragment
{
    /**
     * Shared-preferences key under which OK saves the address text.
     */
    public static final String G_SETTINGS_SS_SERVER_KEY = "StrataSyncServerKey";

    private StrataSyncServerListener mListener;
    private GlobalSettingsModel mModel;
    private com.torlanix.wifiadvisor.ui.BaseActivity mActivity;

    private EditText mETServerAddress;
    private TorlanixBlueButton mCancel;
    private TorlanixBlueButton mOk;

    public interface StrataSyncServerListener
    {
        public void onStrataSyncServerSet();
    }

    public GlobalStrataSyncServerFragment()
    {

    }

    public static GlobalStrataSyncServerFragment newInstance()
    {
        GlobalStrataSyncServerFragment fragment = new GlobalStrataSyncServerFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_global_strata_sync_server, container, false);

        // The parent must be GlobalSettingsFragment, which provides both the shared model and the
        // StrataSyncServerListener; any other parent throws ClassCastException.
        mModel = ((com.torlanix.wifiadvisor.ui.global_settings.GlobalSettingsFragment) getParentFragment()).getModel();
        mListener = (com.torlanix.wifiadvisor.ui.global_settings.GlobalSettingsFragment)getParentFragment();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mETServerAddress = (EditText)view.findViewById(R.id.ss_server_address);
        mCancel = (TorlanixBlueButton)view.findViewById(R.id.ss_server_cencel_button);
        mOk = (TorlanixBlueButton)view.findViewById(R.id.ss_server_ok_button);

        mOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mModel != null)
                {
                    mModel.setStrataSyncServer(mETServerAddress.getText().toString());

                    SharedPreferences sPref = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putString(G_SETTINGS_SS_SERVER_KEY, mETServerAddress.getText().toString());
                    editor.apply();
                    // Writing the saved value back makes the field equal the model's server, so
                    // the text watcher also disables OK.
                    mETServerAddress.setText(mModel.getStrataSyncServer());
                    // Called after both saves, so the model already holds the new address when the
                    // parent runs.
                    mListener.onStrataSyncServerSet();

                    InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mETServerAddress.getWindowToken(), 0);
                    mOk.setEnabled(false);
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mModel != null)
                {
                    // Discards the edit by restoring the model's value, which also makes the
                    // watcher disable OK.
                    mETServerAddress.setText(mModel.getStrataSyncServer());
                    InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mETServerAddress.getWindowToken(), 0);
                    mOk.setEnabled(false);
                }
            }
        });

        mETServerAddress.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // b is the new focus state, so the check runs only when the field loses focus.
                if(!b)
                {
                    if(mETServerAddress.getText().toString().equals(mModel.getStrataSyncServer()))
                    {
                        mOk.setEnabled(false);  //same server, disable the OK button
                    }
                    else
                    {
                        mOk.setEnabled(true);  //server is changed, enable the OK  button
                    }
                }
            }
        });

        mETServerAddress.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if(String.valueOf(charSequence).equals(mModel.getStrataSyncServer()))
                {
                    mOk.setEnabled(false);  //same server, disable the OK button
                }
                else
                {
                    mOk.setEnabled(true);  //server is changed, enable the OK  button
                }


                if(String.valueOf(charSequence).contains("http://"))
                {
                    //Show https instead of http:

                    mETServerAddress.setText(String.valueOf(charSequence).replace("http://", "https://"));
                    // Moves the cursor to the end of the rewritten text so typing continues after
                    // it.
                    mETServerAddress.setSelection(mETServerAddress.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });

        mETServerAddress.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                if(mETServerAddress.getText().toString().equals(mModel.getStrataSyncServer()))
                {
                    mOk.setEnabled(false);  //same server, disable the OK button
                }
                else
                {
                    mOk.setEnabled(true);  //server is changed, enable the OK  button
                }

                // Returning false lets the framework go on with its default handling of the editor
                // action.
                return false;
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume and discards unsaved edits. OK is then disabled because the field
        // now matches the model.
        mETServerAddress.setText(mModel.getStrataSyncServer());
        mOk.setEnabled(false);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a BaseActivity, which supplies the shared preferences and the input
        // method service to the button listeners.
        mActivity = (com.torlanix.wifiadvisor.ui.BaseActivity)context;
    }
}

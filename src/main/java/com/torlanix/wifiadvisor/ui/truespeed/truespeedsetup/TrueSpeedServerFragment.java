/*
 * Keeps the TrueSpeed primary server's address, username and password in the shared
 * TrueSpeedModel. On the first resume after the view is made, saved values from the native peer's
 * standalone configs fill the three fields and the model. After that, each field writes its text
 * to the model when it loses focus, and the password also does so on Enter or Done; each commit
 * calls the navigation listener. The soft keyboard is hidden on pause.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

/**
 * Edits the primary server's address, username and password. Values go into TrueSpeedModel, and
 * the navigation listener is told when the address, username or password is committed.
 */
public class TrueSpeedServerFragment extends Fragment {

    private BaseActivity mActivity;
    private TrueSpeedModel mModel;
    private ServerListener mListener;
    private TextInputLayout mServerNameTil;
    private TextInputLayout mServerUserTil;
    private TextInputLayout mServerPasswordTil;
    private EditText mServerName;
    private EditText mServerUsername;
    private EditText mServerPassword;
    /**
     * Read in onCreateView and kept only until the first onResume has used it.
     */
    private StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs mConfigs;

    /**
     * Implemented by the navigation fragment, which is told each time a server field is committed
     * to the model.
     */
    public interface ServerListener{
        public void onServerSet();
    }

    public static TrueSpeedServerFragment newInstance(){
        TrueSpeedServerFragment fragment = new TrueSpeedServerFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        mActivity = (BaseActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View rooView = inflater.inflate(R.layout.fragment_true_speed_server, container, false);
        mModel = ((TrueSpeedParentFragment)getParentFragment()).getModel();
        // The listener is looked up by the "TSNavigation" tag in the parent's child fragment
        // manager and cast, so that fragment must already be added there.
        mListener = (TrueSpeedNavigationFragment)getParentFragment().getChildFragmentManager().findFragmentByTag("TSNavigation");

        // The configs are read once per view creation. The first onResume after that copies them
        // into the fields and the model.
        mConfigs = WFASIPeer.get().getStandaloneTrueSpeedConfigs();
        return rooView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mServerName = (EditText) view.findViewById(R.id.ts_server_address);
        mServerUsername = (EditText) view.findViewById(R.id.ts_server_username);
        mServerPassword = (EditText) view.findViewById(R.id.ts_server_password);
        mServerNameTil = (TextInputLayout) view.findViewById(R.id.ts_server_address_til);
        mServerUserTil = (TextInputLayout) view.findViewById(R.id.ts_server_username_til);
        mServerPasswordTil = (TextInputLayout) view.findViewById(R.id.ts_server_password_til);
        // Only the address shows an error; the username and password are stored without checks.
        mServerNameTil.setErrorEnabled(true);
        mServerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The address is written to the model even when empty, and the required-field
                // error is then shown until a non-empty value is committed.
                if(!hasFocus){
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    mModel.setServerName(input);
                    letListenerKnow();
                    if(!input.equals("")){
                        mServerNameTil.setError(null);
                    } else {
                        mServerNameTil.setError("Server address is required");
                    }
                }
            }
        });

        mServerUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    mModel.setServerUsername(input);
                    letListenerKnow();
                }
            }
        });

        mServerPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    // The password is stored and the listener notified even when it is empty,
                    // as on the Enter or Done path below.
                    mModel.setServerPassword(input);
                    letListenerKnow();
                }
            }
        });

        mServerPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Enter from a key event or the IME Done action commits the password. Returning
                // false leaves the action to the default handling.
                if((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE){
                    EditText et = (EditText)v;
                    String input = et.getText().toString();
                    mModel.setServerPassword(input);
                    letListenerKnow();
                }
                return false;
            }
        });
    }

    /**
     * Called after each commit; mListener is set in onCreateView and cleared in onDestroy.
     */
    private void letListenerKnow(){
        mListener.onServerSet();
    }

    @Override
    public void onResume(){

        super.onResume();
        // Saved primary-server values fill both the fields and the model on the first resume
        // after the view is created.
        if(mConfigs != null && mConfigs.serverConfigs != null &&
                mConfigs.serverConfigs.primaryServer != null){
            mServerName.setText(mConfigs.serverConfigs.primaryServer.server);
            mServerUsername.setText(mConfigs.serverConfigs.primaryServer.username);
            mServerPassword.setText(mConfigs.serverConfigs.primaryServer.password);
            mModel.setServerName(mConfigs.serverConfigs.primaryServer.server);
            mModel.setServerUsername(mConfigs.serverConfigs.primaryServer.username);
            mModel.setServerPassword(mConfigs.serverConfigs.primaryServer.password);
            // Clearing mConfigs keeps later resumes from overwriting what the user typed with the
            // saved values.
            mConfigs = null;
        }
    }

    @Override
    public void onPause(){
        // Hides the soft keyboard from whichever view has focus before the fragment leaves the
        // screen; with no focused view the keyboard is left alone.
        InputMethodManager imm = (InputMethodManager)mActivity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActivity.getCurrentFocus();
        if(focus != null){
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public void onDestroy(){
        mListener = null;
        super.onDestroy();
    }
}

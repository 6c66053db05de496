/*
 * Edits the FTP login name and password held in the parent settings fragment's model. The parent
 * must be a GlobalSettingsFragment, which supplies the model and the listener notified after a
 * commit. A single text watcher on both fields enables OK whenever the name is non-empty, whether
 * or not anything changed. OK trims the name, stores both values and reloads them from the model,
 * and Cancel restores the stored values. A checkbox toggles password visibility while keeping the
 * cursor in place.
 */
package com.torlanix.wifiadvisor.ui.global_settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;

public class GlobalFtpLoginFragment extends Fragment {
	
	private EditText mLoginName;
	private EditText mLoginPassword;
	private TorlanixBlueButton mOk;
	private TorlanixBlueButton mCancel;
	private CheckBox mShowPassword;
	private GlobalSettingsModel mModel;
	private BaseActivity mActivity;
	/**
	 * Taken from the parent fragment in onCreateView, like mModel.
	 */
	private FtpLoginListener mListener;
	
	public static GlobalFtpLoginFragment newInstance(){
		GlobalFtpLoginFragment fragment = new GlobalFtpLoginFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
	    View rootView = inflater.inflate(R.layout.fragment_global_ftp_login, container, false);
	    
	    // Throws if the parent is missing or is not a GlobalSettingsFragment.
	    mModel = ((GlobalSettingsFragment) this.getParentFragment()).getModel();
		
	    mListener = (GlobalSettingsFragment) this.getParentFragment();
	    
	    return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    mLoginName = (EditText) view.findViewById(R.id.ftp_login_name);
	    mLoginPassword = (EditText) view.findViewById(R.id.ftp_login_password);
	    mOk = (TorlanixBlueButton) view.findViewById(R.id.ftp_logn_ok);
	    mCancel = (TorlanixBlueButton) view.findViewById(R.id.ftp_login_cancel);
	    mShowPassword = (CheckBox) view.findViewById(R.id.ftp_login_showpass_check);
	    
	    // Shared by both fields but inspects only the name. Typing in the password re-runs the
	    // same rule, so an empty password still allows OK.
	    TextWatcher loginWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A name of only spaces counts as non-empty here. It is trimmed only when OK is
				// pressed.
				if(mLoginName.getText().toString().equals("")){
					mOk.setEnabled(false);
				}else{
					mOk.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	    mLoginName.addTextChangedListener(loginWatcher);
	    mLoginPassword.addTextChangedListener(loginWatcher);
	    
	    mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mModel != null){
					// remove any whitespaces from the ends
					mLoginName.setText(mLoginName.getText().toString().trim());
					mLoginName.setSelection(mLoginName.getText().length());
					// Both values are stored and the fields are then reloaded, so they show
					// exactly what the model kept.
					mModel.setFTPLoginName(mLoginName.getText().toString());
					mModel.setFTPLoginpassword(mLoginPassword.getText().toString());
					mLoginName.setText(mModel.getFTPLoginName());
					mLoginPassword.setText(mModel.getFTPLoginPassword());
					// The parent is notified after the fields reflect the stored values.
					mListener.onFtpLoginSet();
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mLoginName.getWindowToken(), 0);
					// Disabled after the reloads above, which fire the watcher and would re-enable
					// OK for any non-empty name.
					mOk.setEnabled(false);
				}
			}
		});
	    
	    mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mModel != null){
					// This setText fires the watcher and may enable OK. The last line of the
					// handler disables it again.
					mLoginName.setText(mModel.getFTPLoginName());
					// the stored password may be null
					if(mModel.getFTPLoginPassword() != null){
						mLoginPassword.setText(mModel.getFTPLoginPassword());
					}				
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mLoginName.getWindowToken(), 0);
					mOk.setEnabled(false);
				}
			}
		});
	    
	    mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The selection end is saved first and restored after the transformation swap so
				// the cursor stays where it was.
				int textPosition = mLoginPassword.getSelectionEnd();
				if(isChecked){
					// show the password
					mLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mLoginPassword.setSelection(textPosition);
				}else{
					// hide the password
					mLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mLoginPassword.setSelection(textPosition);
				}
				
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the stored values, discarding unsaved typing. OK is then recomputed from the
		// name, so unlike the directory and server screens, OK can start enabled.
		mLoginName.setText(mModel.getFTPLoginName());
		mLoginPassword.setText(mModel.getFTPLoginPassword());
		if(mLoginName.getText().toString().equals("")){
			mOk.setEnabled(false);
		}else{
			mOk.setEnabled(true);
		}
	}
	
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    // Throws ClassCastException if the host activity is not a BaseActivity.
	    mActivity = (BaseActivity) context;
	}
	
	/**
	 * Implemented by GlobalSettingsFragment and called after each OK commit.
	 */
	public interface FtpLoginListener {
		void onFtpLoginSet();
	}
}

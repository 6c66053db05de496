package com.torlanix.wifiadvisor.ui.global_settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;

/**
 * Edits the company name in the parent GlobalSettingsFragment's model. It must be nested in that
 * fragment and hosted by a BaseActivity, or the casts throw ClassCastException.
 */
public class GlobalCompanyNameFragment extends Fragment {

	private EditText mCompanyNameField;
	private TorlanixBlueButton mOk;
	private TorlanixBlueButton mCancel;
	private GlobalSettingsModel mModel;
	private BaseActivity mActivity;
	private CompanyNameListener mListener;

	public static GlobalCompanyNameFragment newInstance(){
		GlobalCompanyNameFragment fragment = new GlobalCompanyNameFragment();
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
		View rootView = inflater.inflate(R.layout.fragment_global_company_name, container, false);

		// Model and listener both come from the parent fragment, which must be a
		// GlobalSettingsFragment.
		mModel = ((GlobalSettingsFragment) this.getParentFragment()).getModel();

		mListener = (GlobalSettingsFragment) this.getParentFragment();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mCompanyNameField = (EditText) view.findViewById(R.id.company_name_edittext);
		mOk = (TorlanixBlueButton) view.findViewById(R.id.company_name_ok_button);
		mCancel = (TorlanixBlueButton) view.findViewById(R.id.company_name_cancel_button);

		// add listeners to textbox for text change, to enable/disable the OK button
		mCompanyNameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// OK is enabled only while the text differs from the saved value. This also fires
				// on programmatic setText, so restoring the model value disables OK.
				if(String.valueOf(s).equals(mModel.getCompanyName())){
					mOk.setEnabled(false);
				}else{
					mOk.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mModel != null){
					mModel.setCompanyName(mCompanyNameField.getText().toString());
					// set the text of the field to the value of the model to reflect the set
					mCompanyNameField.setText(mModel.getCompanyName());
					// The parent is notified only after the model holds the new value.
					mListener.onCompanyNameSet();
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mCompanyNameField.getWindowToken(), 0);
					mOk.setEnabled(false);
				}
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mModel != null){
					// Cancel throws away unsaved edits by restoring the saved value.
					mCompanyNameField.setText(mModel.getCompanyName());
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mCompanyNameField.getWindowToken(), 0);
					mOk.setEnabled(false);
				}
			}
		});
	}

	// set stuff every time the view gets restored
	// we do this since on screen rotation, we want to get the company name from
	// our model everytime (we only care about "set" values... not what the
	// user has entered but not yet set)
	@Override
	public void onResume() {
		super.onResume();
		mCompanyNameField.setText(mModel.getCompanyName());
		mOk.setEnabled(false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for the input method service and the currently focused window used when hiding the
		// keyboard.
		mActivity = (BaseActivity) context;
	}

	public interface CompanyNameListener {
		void onCompanyNameSet();
	}
}

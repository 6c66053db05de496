/*
 * A dialog that edits the export server address, directory, login name and password, which are
 * stored in the "Preferences" shared preferences under the ExportHelper SERVER_* keys. The
 * constructor inflates the layout and fills each field from its stored value, or empty when
 * absent. It then wires the buttons: Save writes all four fields and closes, Reset clears the
 * fields without saving, and Cancel closes without writing.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torlanix.wifiadvisor.R;

public class ExportSettingsDialog extends AppCompatDialog
{
	private EditText mServerAddress;
	private EditText mServerDir;
	private EditText mLoginName;
	private EditText mLoginPass;

	private Button mCancel;
	private Button mReset;
	private Button mSave;

	/**
	 * This is the same "Preferences" file where ExportHelper records queued file names, so these
	 * keys share it with those entries.
	 */
	private SharedPreferences mPrefs;

	/*******************************************************************
	 * Constructor for the ExportSettingsDialog.                                            *
	 *******************************************************************/
	public ExportSettingsDialog(Context con)
	{
		// setContentView must come before the findViewById calls below, which look up views in
		// this layout.
		super(con, R.style.Dialog);
		setContentView(R.layout.dialog_export_settings);

		mPrefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);

		mServerAddress = (EditText) this.findViewById(R.id.server_address);
		mServerDir = (EditText) this.findViewById(R.id.server_dir);
		mLoginName = (EditText) this.findViewById(R.id.login_name);
		mLoginPass = (EditText) this.findViewById(R.id.login_pass);

		mCancel = (Button) this.findViewById(R.id.cancel);
		mReset = (Button) this.findViewById(R.id.reset);
		mSave = (Button) this.findViewById(R.id.save);

		mServerAddress.setText(mPrefs.getString(ExportHelper.SERVER_ADDRESS_KEY, ""));
		mServerDir.setText(mPrefs.getString(ExportHelper.SERVER_DIRECTORY_KEY, ""));
		mLoginName.setText(mPrefs.getString(ExportHelper.SERVER_LOGIN_NAME_KEY, ""));
		mLoginPass.setText(mPrefs.getString(ExportHelper.SERVER_LOGIN_PASS_KEY, ""));

		mCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				ExportSettingsDialog.this.dismiss();
			}
		});

		mSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				SharedPreferences.Editor ed = mPrefs.edit();

				ed.putString(ExportHelper.SERVER_ADDRESS_KEY, mServerAddress.getText().toString());
				ed.putString(ExportHelper.SERVER_DIRECTORY_KEY, mServerDir.getText().toString());
				ed.putString(ExportHelper.SERVER_LOGIN_NAME_KEY, mLoginName.getText().toString());
				ed.putString(ExportHelper.SERVER_LOGIN_PASS_KEY, mLoginPass.getText().toString());
				// apply writes asynchronously, so the dialog is dismissed without waiting for the
				// write to finish.
				ed.apply();
				ExportSettingsDialog.this.dismiss();
			}
		});

		mReset.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Clearing changes only the fields. The stored values stay until Save is pressed,
				// so Cancel after Reset keeps them.
				mServerAddress.setText("");
				mServerDir.setText("");
				mLoginName.setText("");
				mLoginPass.setText("");
			}
		});
	}
}

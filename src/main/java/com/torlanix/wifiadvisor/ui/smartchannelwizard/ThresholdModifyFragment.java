/*
 * Shows the threshold settings of one smart channel configuration and lets the user change each of
 * them through ThresholdEntryDialog. When the view is created, it takes the configuration from the
 * SmartChannelResultManager singleton, or builds a default one with a fresh name if there is none.
 * It then fills the ten threshold rows and the name, and attaches edit listeners unless the
 * configuration is the factory default. Clicking a row or the name opens a dialog tagged with a
 * THRESHOLD_ constant. onSaveEntry writes the returned value into mConfigModel and redraws the
 * rows. Save hands the model to the manager, and cancel asks the manager to revert to the
 * configuration name stored under "LastUsedSCWConfig". onThresholdSaved writes that stored name
 * whenever the manager reports a save. The manager listener is added in onViewCreated and removed
 * in onDestroyView.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class ThresholdModifyFragment extends Fragment
		implements 	ThresholdEntryDialog.OnDialogAction,
					View.OnClickListener,
					SmartChannelResultManager.ThresholdListener {

	/**
	 * These ids travel into each dialog and come back in onSaveEntry; getEntry and onSaveEntry
	 * both switch on them, so they must stay distinct. THRESHOLD_NAME is the only one opened as a
	 * text dialog.
	 */
	private final int THRESHOLD_NAME = 0;
	private final int THRESHOLD_MIN_RSSI = 1;
	private final int THRESHOLD_MAX_NOISE = 2;
	private final int THRESHOLD_MIN_SNR = 3;
	private final int THRESHOLD_MAX_UTIL = 4;
	private final int THRESHOLD_CO_AP = 5;
	private final int THRESHOLD_CO_STA = 6;
	private final int THRESHOLD_CO_EQUIP = 7;
	private final int THRESHOLD_ADJ_AP = 8;
	private final int THRESHOLD_ADJ_STA = 9;
	private final int THRESHOLD_ADJ_EQUIP = 10;

	private View mCanEditView;
	private Button mCancelButton;
	private Button mSaveButton;
	private TextView mThresholdName;
	private View mThresholdMinRSSI;
	/**
	 * Bound to the maximum-noise row and paired with THRESHOLD_MAX_NOISE in onClick.
	 */
	private View mThresholdMinNoise;
	private View mThresholdMinSNR;
	private View mThresholdMaxUtil;
	private View mThresholdCoAP;
	private View mThresholdCoStations;
	private View mThresholdCoEquipment;
	private View mThresholdAdjAP;
	private View mThresholdAdjStations;
	private View mThresholdAdjEquipment;
	/**
	 * Edited in place by onSaveEntry; the manager is given it only when Save is pressed.
	 */
	private ConfigurationModel mConfigModel;

	/**
	 * Passed to each dialog as its listener; set in onCreateView and cleared in onDestroyView.
	 */
	private ThresholdModifyFragment mInstance;
    private SharedPreferences mPrefs;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sc_configuration, container, false);
		mInstance = this;
		return root;
	}

	@Override
	public void onDestroyView() {
		// Unregisters the listener added in onViewCreated, so the manager stops calling back into
		// a fragment whose view is being torn down.
		SmartChannelResultManager.get().removeThresholdListener(this);
		mInstance = null;
		mConfigModel = null;
		// These fields are assigned in onViewCreated, so clearing their click listeners here
		// depends on that method having run.
		mCancelButton.setOnClickListener(null);
		mSaveButton.setOnClickListener(null);
		mCanEditView.setOnClickListener(null);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        // This preferences file holds "LastUsedSCWConfig", which the cancel button reads and
        // onThresholdSaved writes.
        mPrefs = getActivity().getSharedPreferences(
                "Preferences",
                Context.MODE_PRIVATE);
		SmartChannelResultManager.get().addThresholdListener(this);
		// grab the configuration model from the smartchannelwizard singleton
		mConfigModel = SmartChannelResultManager.get().getConfiguration();
		// With no current configuration, a default is built under a newly generated name, and that
		// name is shown right away.
		if (mConfigModel == null) {
			String newName = ConfigurationModel.getNewConfigurationName(getActivity());
			((TextView) view.findViewById(R.id.sc_configuration_name)).setText(newName);
			mConfigModel = ConfigurationModel.getDefault(newName);
		}

		// get handles for the name and buttons
		mCanEditView = view.findViewById(R.id.sc_thresholds_name_layout);
		mCancelButton = (Button) view.findViewById(R.id.sc_configuration_cancel);
		mSaveButton = (Button) view.findViewById(R.id.sc_configuration_save);

		// prevent saving if this configuration is the default one
		if (ConfigurationModel.isFactoryDefault(mConfigModel, getActivity())) {
			// For the factory default, Save is hidden and Cancel reads "done", so the only way out
			// goes through cancelConfiguration.
			mSaveButton.setVisibility(View.GONE);
			mCancelButton.setText(R.string.done);
		}

		// add click listeners to both of the buttons
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reverts to the last saved configuration's name, or to an empty string when none
				// has been stored yet.
				SmartChannelResultManager.get().cancelConfiguration(mPrefs.getString("LastUsedSCWConfig", ""));
			}
		});
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SmartChannelResultManager.get().setConfiguration(mConfigModel);
				SmartChannelResultManager.get().saveConfiguration(mConfigModel);
			}
		});

		// add a click listener to the view containing the name (which calls up an entry dialog)
		if (!ConfigurationModel.isFactoryDefault(mConfigModel, getActivity())) {
			mCanEditView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The name is edited in a text dialog with no range, prefilled with the
					// current name through getEntry.
					ThresholdEntryDialog dlg = new ThresholdEntryDialog(getActivity(), THRESHOLD_NAME,
							getString(R.string.configuration_name), getString(R.string.sc_enter_configuration_name),
							getEntry(THRESHOLD_NAME));
					dlg.setDialogActionListener(mInstance);
					dlg.show();
				}
			});
		}

		// set up each of the threshold views
		initializeThresholdNames(view);

		// set up all the actual threshold values
		setThresholdValues(mConfigModel);

	}

	/**
	 * RSSI and noise are shown with the dBm label and SNR with the dB label; utilization and the
	 * six count limits are shown as bare numbers. An RSSI of -70 therefore reads as "-70" followed
	 * by a space and the dBm string. A null model only logs a message and leaves the rows
	 * unchanged.
	 */
	private void setThresholdValues(ConfigurationModel currentThresholds) {
		if (currentThresholds == null) {
			Log.d("ThresholdModifyFragment", "You are string to set threshold values of a null model. You cannot!");
		} else {
			((TextView)mThresholdMinRSSI.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getRssi()) + " " + getString(R.string.dbm));
			((TextView)mThresholdMinNoise.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getNoise()) + " " + getString(R.string.dbm));
			((TextView)mThresholdMinSNR.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getSnr()) + " " + getString(R.string.db));
			((TextView)mThresholdMaxUtil.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxChannelUtilization()));
			((TextView)mThresholdCoAP.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxCoChannelAP()));
			((TextView)mThresholdCoStations.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxCoChannelStations()));
			((TextView)mThresholdCoEquipment.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxCoChannelEquipment()));
			((TextView)mThresholdAdjAP.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxAdjacentAP()));
			((TextView)mThresholdAdjStations.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxAdjacentStations()));
			((TextView)mThresholdAdjEquipment.findViewById(R.id.sc_threshold_value))
					.setText(String.valueOf(currentThresholds.getMaxAdjacentEquipment()));
			// Takes the name from mConfigModel rather than from the argument; every caller shown
			// passes mConfigModel, so the two are the same.
			mThresholdName.setText(mConfigModel.getName());
		}
	}

	/**
	 * Must run before setThresholdValues, which dereferences the row views assigned here, and
	 * after mConfigModel is set, since the factory-default check reads it.
	 */
	private void initializeThresholdNames(View root) {
		// grab the interior views from the thresholds layout
		mThresholdMinRSSI = root.findViewById(R.id.sc_configuration_min_rssi);
		mThresholdMinNoise = root.findViewById(R.id.sc_configuration_max_noise);
		mThresholdMinSNR = root.findViewById(R.id.sc_configuration_min_snr);
		mThresholdMaxUtil = root.findViewById(R.id.sc_configuration_max_util);
		mThresholdCoAP = root.findViewById(R.id.sc_configuration_max_co_ap);
		mThresholdCoStations = root.findViewById(R.id.sc_configuration_max_co_station);
		mThresholdCoEquipment = root.findViewById(R.id.sc_configuration_max_co_equipment);
		mThresholdAdjAP = root.findViewById(R.id.sc_configuration_max_adj_ap);
		mThresholdAdjStations = root.findViewById(R.id.sc_configuration_max_adj_station);
		mThresholdAdjEquipment = root.findViewById(R.id.sc_configuration_max_adj_equipment);

		mThresholdName = (TextView)root.findViewById(R.id.sc_configuration_name);

		// RSSI / NOISE / SNR / UTILIZATION
		((TextView)mThresholdMinRSSI.findViewById(R.id.sc_threshold_name)).setText(R.string.minimum_rssi);
		((TextView)mThresholdMinNoise.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_noise);
		((TextView)mThresholdMinSNR.findViewById(R.id.sc_threshold_name)).setText(R.string.minimum_snr);
		((TextView)mThresholdMaxUtil.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_channel_utilization);

		// Rows of the factory default get no click listener, so they stay read-only.
		if (!ConfigurationModel.isFactoryDefault(mConfigModel, getActivity())) {
			// add click listeners so we can edit the values
			mThresholdMinRSSI.setOnClickListener(this);
			mThresholdMinNoise.setOnClickListener(this);
			mThresholdMinSNR.setOnClickListener(this);
			mThresholdMaxUtil.setOnClickListener(this);
			mThresholdCoAP.setOnClickListener(this);
			mThresholdCoStations.setOnClickListener(this);
			mThresholdCoEquipment.setOnClickListener(this);
			mThresholdAdjAP.setOnClickListener(this);
			mThresholdAdjStations.setOnClickListener(this);
			mThresholdAdjEquipment.setOnClickListener(this);
		}

		// CO CHANNEL AP/STA/E
		((TextView)mThresholdCoAP.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_co_channel_ap);
		((TextView)mThresholdCoStations.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_co_channel_stations);
		((TextView)mThresholdCoEquipment.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_co_channel_equipment);

		// ADJ CHANNEL AP/STA/E
		((TextView)mThresholdAdjAP.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_adj_channel_ap);
		((TextView)mThresholdAdjStations.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_adj_channel_stations);
		((TextView)mThresholdAdjEquipment.findViewById(R.id.sc_threshold_name)).setText(R.string.maximum_adj_channel_equipment);

	}

	/**
	 * Builds a two-line message, with the rejected name formatted into the first line; the OK
	 * button only closes the alert.
	 */
	private void alertNameExists(String name) {
		AlertDialog.Builder alertDlg;
		String message;

		alertDlg = new AlertDialog.Builder(getActivity());
		message =String.format(getString(R.string.sc_threshold_error_name_exists00), name) + "\n" +
				getString(R.string.sc_threshold_error_name_exists01);

		alertDlg.setTitle(R.string.sc_threshold_error_name_exists_title)
				.setMessage(message)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	@Override
	public void onThresholdSaved(ConfigurationModel configuration) {
		if (configuration != null) {
            // commit writes synchronously, so the name is stored before any later cancel reads it
            // back as the configuration to revert to.
            mPrefs.edit().putString("LastUsedSCWConfig", configuration.getName()).commit();
		}
	}

	@Override
	public void onThresholdCancelled(String name) {
	}

	@Override
	public void onThresholdChanged(ConfigurationModel config) {

	}

	@Override
	public void onSaveEntry(int id, String value) {
		ConfigurationModel configM = mConfigModel;

		// Example: an RSSI entry of "-120" is clamped by the dialog to "-100" and arrives here
		// already in range, so setRssi receives -100. Numeric cases rely on that clamping to make
		// Integer.parseInt succeed.
		switch (id) {
			case THRESHOLD_NAME:
				// if this configuration name exists, don't set the name
				if (ConfigurationModel.exists(getActivity(), configM, value)){
					alertNameExists(value);
					return;
				}

				configM.setName(value);
				break;
			case THRESHOLD_MIN_RSSI:
				configM.setRssi(Integer.parseInt(value));
				break;
			case THRESHOLD_MAX_NOISE:
				configM.setNoise(Integer.parseInt(value));
				break;
			case THRESHOLD_MIN_SNR:
				configM.setSnr(Integer.parseInt(value));
				break;
			case THRESHOLD_MAX_UTIL:
				configM.setMaxChannelUtilization(Integer.parseInt(value));
				break;
			case THRESHOLD_CO_AP:
				configM.setMaxCoChannelAP(Integer.parseInt(value));
				break;
			case THRESHOLD_CO_STA:
				configM.setMaxCoChannelStations(Integer.parseInt(value));
				break;
			case THRESHOLD_CO_EQUIP:
				configM.setMaxCoChannelEquipment(Integer.parseInt(value));
				break;
			case THRESHOLD_ADJ_AP:
				configM.setMaxAdjacentAP(Integer.parseInt(value));
				break;
			case THRESHOLD_ADJ_STA:
				configM.setMaxAdjacentStations(Integer.parseInt(value));
				break;
			case THRESHOLD_ADJ_EQUIP:
				configM.setMaxAdjacentEquipment(Integer.parseInt(value));
				break;
			// Unknown ids, such as the -1 that onClick uses when no row matches, change nothing
			// but still trigger a redraw.
			default:
				break;
		}
		setThresholdValues(configM);
	}

	/**
	 * Supplies the text that prefills a dialog: the current name or the number as a string. It
	 * returns an empty string when there is no model or the id is unknown.
	 */
	public String getEntry(int id) {
		String entryString;
		ConfigurationModel configM = mConfigModel;
		if (configM == null) {
			entryString = "";
		} else {
			switch (id) {
				case THRESHOLD_NAME:
					entryString = configM.getName();
					break;
				case THRESHOLD_MIN_RSSI:
					entryString = String.valueOf(configM.getRssi());
					break;
				case THRESHOLD_MAX_NOISE:
					entryString = String.valueOf(configM.getNoise());
					break;
				case THRESHOLD_MIN_SNR:
					entryString = String.valueOf(configM.getSnr());
					break;
				case THRESHOLD_MAX_UTIL:
					entryString = String.valueOf(configM.getMaxChannelUtilization());
					break;
				case THRESHOLD_CO_AP:
					entryString = String.valueOf(configM.getMaxCoChannelAP());
					break;
				case THRESHOLD_CO_STA:
					entryString = String.valueOf(configM.getMaxCoChannelStations());
					break;
				case THRESHOLD_CO_EQUIP:
					entryString = String.valueOf(configM.getMaxCoChannelEquipment());
					break;
				case THRESHOLD_ADJ_AP:
					entryString = String.valueOf(configM.getMaxAdjacentAP());
					break;
				case THRESHOLD_ADJ_STA:
					entryString = String.valueOf(configM.getMaxAdjacentStations());
					break;
				case THRESHOLD_ADJ_EQUIP:
					entryString = String.valueOf(configM.getMaxAdjacentEquipment());
					break;
				default:
					entryString = "";
					break;
			}
		}
		return entryString;
	}

	/**
	 * Chooses the dialog's id, labels, units and limits by comparing the clicked view with each
	 * row view. The defaults of id -1 and range 0..1 remain if no row matches. The ranges are:
	 * RSSI and noise from -100 to 0 in dBm (signed input), SNR from 0 to 70 in dB, utilization
	 * from 0 to 100 percent, and each count from 0 to Short.MAX_VALUE, which is 32767.
	 */
	@Override
	public void onClick(View v) {
		String title = getString(R.string.configure);
		String units = "";
		String caption = getString(R.string.enter_value);
		int lowValue = 0;
		int highValue = 1;
		int thisID = -1;

		if (v == mThresholdMinRSSI) {
			thisID = THRESHOLD_MIN_RSSI;
			title += " " + getString(R.string.minimum_rssi);
			// The caption is built from the already extended title, so it reads as the enter_value
			// string, a space, and then the whole title.
			caption += " " + title;
			units = getString(R.string.dbm);
			lowValue = -100;
			highValue = 0;
		} else if (v == mThresholdMinNoise) {
			thisID = THRESHOLD_MAX_NOISE;
			title += " " + getString(R.string.maximum_noise);
			caption += " " + title;
			units = getString(R.string.dbm);
			lowValue = -100;
			highValue = 0;
		} else if (v == mThresholdMinSNR) {
			thisID = THRESHOLD_MIN_SNR;
			title += " " + getString(R.string.minimum_snr);
			caption += " " + title;
			units = getString(R.string.db);
			lowValue = 0;
			highValue = 70;
		} else if (v == mThresholdMaxUtil) {
			thisID = THRESHOLD_MAX_UTIL;
			title += " " + getString(R.string.maximum_channel_utilization);
			caption += " " + title;
			units = "%";
			lowValue = 0;
			highValue = 100;
		} else if (v == mThresholdCoAP) {
			thisID = THRESHOLD_CO_AP;
			title += " " + getString(R.string.maximum_co_channel_ap);
			caption += " " + title;
			units = "";
			lowValue = 0;
			highValue = Short.MAX_VALUE;
		} else if (v == mThresholdCoStations) {
			thisID = THRESHOLD_CO_STA;
			title += " " + getString(R.string.maximum_co_channel_stations);
			caption += " " + title;
			units = "";
			lowValue = 0;
			highValue = Short.MAX_VALUE;
		} else if (v == mThresholdCoEquipment) {
			thisID = THRESHOLD_CO_EQUIP;
			title += " " + getString(R.string.maximum_co_channel_equipment);
			caption += " " + title;
			units = "";
			lowValue = 0;
			highValue = Short.MAX_VALUE;
		} else if (v == mThresholdAdjAP) {
			thisID = THRESHOLD_ADJ_AP;
			title += " " + getString(R.string.maximum_adj_channel_ap);
			caption += " " + title;
			units = "";
			lowValue = 0;
			highValue = Short.MAX_VALUE;
		} else if (v == mThresholdAdjStations) {
			thisID = THRESHOLD_ADJ_STA;
			title += " " + getString(R.string.maximum_adj_channel_stations);
			caption += " " + title;
			units = "";
			lowValue = 0;
			highValue = Short.MAX_VALUE;
		} else if (v == mThresholdAdjEquipment) {
			thisID = THRESHOLD_ADJ_EQUIP;
			title += " " + getString(R.string.maximum_adj_channel_equipment);
			caption += " " + title;
			units = "";
			lowValue = 0;
			highValue = Short.MAX_VALUE;
		}

		// The dialog opens prefilled with the row's current value; its clamped result returns to
		// onSaveEntry under the same id.
		ThresholdEntryDialog dlg = new ThresholdEntryDialog(getActivity(), thisID, title, caption, getEntry(thisID),
				lowValue, highValue, units);
		dlg.setDialogActionListener(mInstance);
		dlg.show();
	}

}

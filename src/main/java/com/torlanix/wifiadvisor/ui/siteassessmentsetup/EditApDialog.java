/*
 * Shows a dialog that creates or edits one access-point or station radio entry in the
 * site-assessment model held by SiteAssessmentParentFragment. The constructor inflates the layout
 * and fills the spinners from array resources. It wires listeners that swap the standard,
 * channel-width and antenna lists when band or standard changes. It then either pre-fills the
 * controls from the stored config at mIndex or selects defaults. Done builds a fresh RadioAPConfig
 * or RadioStationConfig from the spinner positions, replaces or inserts it in the model list,
 * hands it to the EditProfileFragment's current profile builder and opens a ConfigurationDialog;
 * Cancel opens that dialog without saving.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass.RadioAPConfigExtension;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass.RadioAPConfig;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigExtensionOuterClass.RadioStationConfigExtension;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass.RadioStationConfig;
import com.torlanix.wifiadvisor.ui.BaseActivity;

/**
 * Holds no result of its own: every effect of Done lands in the parent fragment's model lists and
 * in the EditProfileFragment passed to the constructor.
 */
public class EditApDialog extends AppCompatDialog {

    public static final boolean DBG_ON = false;

    public static final String DBG_TAG = "EditApDialog";

    /**
     * Mode value for access-point editing; the code only ever compares mode against this constant,
     * so any other value, including STATION_EDIT, takes the station branches.
     */
    public static final int AP_EDIT = 0;

    public static final int STATION_EDIT = 1;

    /**
     * Position, in the model's AP or station list, of the entry being edited; read only when mEdit
     * is true, both to pre-fill the controls and to replace that entry on Done.
     */
    private int mIndex;
    /**
     * True to replace the existing entry at mIndex, false to insert a new one at the position
     * getNewNameInt picks.
     */
    private boolean mEdit;
    /**
     * Located by tag at construction; its model owns the AP and station config lists this dialog
     * reads and writes.
     */
    private SiteAssessmentParentFragment mParent;
    private Context mContext;

    /**
     * The context must be a BaseActivity, since it is cast to reach the fragment manager, and
     * SiteAssessmentParentFragment must already be registered under its simple class name, because
     * getNewNameInt dereferences mParent a few lines later. edit and index choose replace versus
     * insert, and mode fixes AP or station handling for the life of the dialog.
     */
    public EditApDialog(final Context context, final EditProfileFragment frag, boolean edit, int index, final int mode) {
        super(context, R.style.Dialog);

        // Must come before the default name is built below, which calls getNewNameInt and so reads
        // the model through mParent.
        mParent = (SiteAssessmentParentFragment) ((BaseActivity) context).getSupportFragmentManager()
                .findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName());

        mEdit = edit;
        mIndex = index;
        mContext = context;

        // Inflating comes first because every findViewById below looks up views inside this
        // content view.
        setContentView(R.layout.dialog_sa_profile_newap);

        final EditText newApName = (EditText) findViewById(R.id.sa_ap_name_edittext);
        final Spinner band = (Spinner) findViewById(R.id.sa_ap_band_spinner);
        final Spinner standard = (Spinner) findViewById(R.id.sa_ap_standard_spinner);
        final Spinner channelWidth = (Spinner) findViewById(R.id.sa_ap_channel_width_spinner);
        final Spinner antennas = (Spinner) findViewById(R.id.sa_ap_antennas_spinner);
        final Spinner strength = (Spinner) findViewById(R.id.sa_ap_strength_spinner);

        Button done = (Button) findViewById(R.id.dialog_sa_done);
        if(mode == AP_EDIT) {
            // The default name is the localized prefix followed by the next free number; for
            // example, with APs whose names end in 1 and 2, this yields 3. In edit mode the stored
            // name overwrites it further down.
            newApName.setText(getContext().getString(R.string.text_new_ap_device_space) + getNewNameInt(mode));
        } else {
            newApName.setText(getContext().getString(R.string.text_new_station_device_space) + getNewNameInt(mode));
            // Stations have no band choice, so the band row and its underline are hidden; the band
            // spinner still holds its listener, but no station branch reads its value.
            findViewById(R.id.sa_newap_band).setVisibility(View.GONE);
            findViewById(R.id.sa_newap_band_underline).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.sa_profile_newap_title)).setText(R.string.text_edit_station);
        }
        Button cancel = (Button) findViewById(R.id.dialog_sa_cancel);

        // All adapters are built once up front and shared by the listeners, which swap them in and
        // out of the spinners instead of creating new ones on each change.
        final ArrayAdapter<CharSequence> standard24g = ArrayAdapter.createFromResource(context,
                R.array.ap_standard_24g, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> standard5g = ArrayAdapter.createFromResource(context,
                R.array.ap_standard_5g, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> width24g = ArrayAdapter.createFromResource(context,
                R.array.ap_channel_width_24g, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> width24g_low = ArrayAdapter.createFromResource(context,
                R.array.ap_channel_width_24g_low, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> width5g = ArrayAdapter.createFromResource(context,
                R.array.ap_channel_width_5g, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> antennas_adapter = ArrayAdapter.createFromResource(context,
                R.array.ap_antennas, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> antennas_low_adapter = ArrayAdapter.createFromResource(context,
                R.array.ap_antennas_low, R.layout.simple_dropdown_item_dark_center);

        final ArrayAdapter<CharSequence> sta_standard = ArrayAdapter.createFromResource(mContext,
                R.array.station_default_standards, R.layout.simple_dropdown_item_dark_center);

        band.setAdapter(ArrayAdapter.createFromResource(context, R.array.ap_band,
                R.layout.simple_dropdown_item_dark_center));

        // A freshly set adapter leaves its spinner on its first entry, so here band and standard
        // both report position 0 and the first branch of each test is taken. The pairing is the
        // same everywhere in this class: width5g and width24g go with the full antennas list, and
        // width24g_low goes with the low one.
        if(mode == AP_EDIT) {
            if(band.getSelectedItemPosition() == 0) {
                standard.setAdapter(standard24g);
                if (standard.getSelectedItemPosition() == 0) {
                    channelWidth.setAdapter(width24g);
                    antennas.setAdapter(antennas_adapter);
                } else {
                    channelWidth.setAdapter(width24g_low);
                    antennas.setAdapter(antennas_low_adapter);
                }
            } else {
                standard.setAdapter(standard5g);
                if (standard.getSelectedItemPosition() == 0) {
                    channelWidth.setAdapter(width5g);
                    antennas.setAdapter(antennas_adapter);
                } else if(standard.getSelectedItemPosition() == 1){
                    channelWidth.setAdapter(width24g);
                    antennas.setAdapter(antennas_adapter);
                } else {
                    channelWidth.setAdapter(width24g_low);
                    antennas.setAdapter(antennas_low_adapter);
                }
            }
        } else {
            // Stations start on the station standard list with the low width and antenna lists;
            // the stored values or defaults applied at the end of the constructor replace these.
            standard.setAdapter(sta_standard);
            channelWidth.setAdapter(width24g_low);
            antennas.setAdapter(antennas_low_adapter);
        }

        strength.setAdapter(ArrayAdapter.createFromResource(context, R.array.ap_tx_strength,
                    R.layout.simple_dropdown_item_dark_center));

        // On a real band change, the standard list is swapped for the one matching the band. Width
        // and antennas are then chosen from the standard spinner's position in that new list, and
        // channel width jumps to the last entry of its list; a three-entry list, for example,
        // would end on position 2.
        band.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback comes from the initial selection, not from the user
            int count=0;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(count > 0) {
                    if (position == 0) {
                        standard.setAdapter(standard24g);
                        channelWidth.getSelectedItemPosition();
                        if (standard.getSelectedItemPosition() == 0) {
                            channelWidth.setAdapter(width24g);
                            antennas.setAdapter(antennas_adapter);
                            channelWidth.setSelection(width24g.getCount() - 1);
                        } else {
                            channelWidth.setAdapter(width24g_low);
                            antennas.setAdapter(antennas_low_adapter);
                            channelWidth.setSelection(width24g_low.getCount() - 1);
                        }
                    } else {
                        standard.setAdapter(standard5g);
                        channelWidth.getSelectedItemPosition();
                        if (standard.getSelectedItemPosition() == 0) {
                            channelWidth.setAdapter(width5g);
                            antennas.setAdapter(antennas_adapter);
                            channelWidth.setSelection(width5g.getCount() - 1);
                        } else if(standard.getSelectedItemPosition() == 1){
                            channelWidth.setAdapter(width24g);
                            antennas.setAdapter(antennas_adapter);
                            channelWidth.setSelection(width24g.getCount() - 1);
                        } else {
                            channelWidth.setAdapter(width24g_low);
                            antennas.setAdapter(antennas_low_adapter);
                            channelWidth.setSelection(width24g_low.getCount() - 1);
                        }
                    }
                }
                // Incremented after the test, so only the very first callback is skipped, and
                // every later one re-applies the lists.
                count++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // In AP mode, the new standard position, read together with the band, picks width and
        // antennas using the same table as the constructor. In station mode, position 0 uses the
        // low lists, 1 the width24g lists and 2 the width5g lists. As with band, width then jumps
        // to the last entry of its list.
        standard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback comes from the initial selection, not from the user
            int count = 0;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (count > 0) {
                    if(mode == AP_EDIT) {
                        if (band.getSelectedItemPosition() == 0) {
                            channelWidth.getSelectedItemPosition();
                            if (position == 0) {
                                channelWidth.setAdapter(width24g);
                                antennas.setAdapter(antennas_adapter);
                                channelWidth.setSelection(width24g.getCount() - 1);
                            } else {
                                channelWidth.setAdapter(width24g_low);
                                antennas.setAdapter(antennas_low_adapter);
                                channelWidth.setSelection(width24g_low.getCount() - 1);
                            }
                        } else {
                            if (position == 0) {
                                channelWidth.setAdapter(width5g);
                                antennas.setAdapter(antennas_adapter);
                                channelWidth.setSelection(width5g.getCount() - 1);
                            } else if(position == 1){
                                channelWidth.setAdapter(width24g);
                                antennas.setAdapter(antennas_adapter);
                                channelWidth.setSelection(width24g.getCount() - 1);
                            } else {
                                channelWidth.setAdapter(width24g_low);
                                antennas.setAdapter(antennas_low_adapter);
                                channelWidth.setSelection(width24g_low.getCount() - 1);
                            }
                        }
                    } else {
                        if(position == 0) {
                            channelWidth.setAdapter(width24g_low);
                            antennas.setAdapter(antennas_low_adapter);
                            channelWidth.setSelection(width24g_low.getCount() - 1);
                        } else if(position == 1){
                            channelWidth.setAdapter(width24g);
                            antennas.setAdapter(antennas_adapter);
                            channelWidth.setSelection(width24g.getCount() - 1);
                        } else {
                            channelWidth.setAdapter(width5g);
                            antennas.setAdapter(antennas_adapter);
                            channelWidth.setSelection(width5g.getCount() - 1);
                        }
                    }
                }
                count++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Builds a brand-new config on each click rather than changing the stored one, so fields
        // the form does not set are whatever a new config holds.
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mode == AP_EDIT) {
                    RadioAPConfig builder = new RadioAPConfig();
                    builder.name = newApName.getText().toString();
                    // The band position is stored as the band extension value, 0 or 1, and the
                    // standard position maps to a code per band. For band 0, position 0 gives 4
                    // and 1 gives 3; for band 1, 0 gives 5, 1 gives 4 and 2 gives 1. The edit
                    // pre-fill below inverts exactly these tables, so the two must change
                    // together.
                    if (band.getSelectedItemPosition() == 0) {
                        builder.setExtension(RadioAPConfigExtension.band, 0);
                        switch (standard.getSelectedItemPosition()) {
                            case 0:
                                builder.standard = 4;
                                break;
                            case 1:
                                builder.standard = 3;
                                break;
                            default:
                        }
                    } else {
                        builder.setExtension(RadioAPConfigExtension.band, 1);
                        switch (standard.getSelectedItemPosition()) {
                            case 0:
                                builder.standard = 5;
                                break;
                            case 1:
                                builder.standard = 4;
                                break;
                            case 2:
                                builder.standard = 1;
                                break;
                        }
                    }
                    // The selected antenna entry is parsed as an integer and used for both the TX
                    // and RX stream counts, so antenna array entries must be plain integer strings
                    // or parseInt throws NumberFormatException.
                    builder.numTXSpatialStreams = Integer.parseInt((String) antennas.getSelectedItem());
                    builder.numRXSpatialStreams = Integer.parseInt((String) antennas.getSelectedItem());

                    // Width position p is stored as p for 0 to 2; a position past 2 leaves maxBw
                    // as the new config has it.
                    switch (channelWidth.getSelectedItemPosition()) {
                        case 0:
                            builder.maxBw = 0;
                            break;
                        case 1:
                            builder.maxBw = 1;
                            break;
                        case 2:
                            builder.maxBw = 2;
                            break;
                    }

                    // Strength positions are shifted by one (position 2 stores txPwr 3), matching
                    // the reverse mapping in the pre-fill.
                    switch (strength.getSelectedItemPosition()) {
                        case 0:
                            builder.txPwr = 1;
                            break;
                        case 1:
                            builder.txPwr = 2;
                            break;
                        case 2:
                            builder.txPwr = 3;
                            break;
                    }

                    builder.ssid = "ssid";
                    builder.bssid = new byte[1];
                    // uuid is the click time in milliseconds, so a replaced entry gets a new uuid
                    // rather than keeping its old one.
                    builder.uuid = System.currentTimeMillis();

                    // Edit replaces the entry at mIndex. A new entry is inserted at one below the
                    // number getNewNameInt returns now; for example, with names ending 1 and 3 it
                    // returns 2, and the entry lands at index 1, filling the gap. The number is
                    // recomputed at click time, not taken from the default name.
                    if(mEdit) {
                        mParent.getModel().getApConfigs().set(mIndex, builder);
                    } else {
                        mParent.getModel().getApConfigs().add(getNewNameInt(mode) - 1, builder);
                    }
                    // Set after the entry is placed in the list, but the list holds this same
                    // object, so the stored entry is marked editable too.
                    builder.setExtension(RadioAPConfigExtension.editable, true);
                    frag.getCurProfileBuilder().apconf = builder;

                    // Code 1 reopens the configuration dialog for APs, and the station branch uses
                    // 2; this dialog is dismissed only after the next one is shown.
                    ConfigurationDialog dialog = new ConfigurationDialog(context, 1, frag);
                    dialog.show();
                    dismiss();
                } else {
                    ((TextView)findViewById(R.id.sa_profile_newap_title)).setText(R.string.text_edit_station);
                    RadioStationConfig builder = new RadioStationConfig();
                    builder.name = newApName.getText().toString();

                    // Station standard positions map 0 to 3, 1 to 4 and 2 to 5, the inverse of the
                    // station pre-fill table below.
                    switch (standard.getSelectedItemPosition()) {
                        case 0:
                            builder.standard = 3;
                            break;
                        case 1:
                            builder.standard = 4;
                            break;
                        case 2:
                            builder.standard = 5;
                            break;
                    }
                    builder.numTXSpatialStreams = Integer.parseInt((String) antennas.getSelectedItem());
                    builder.numRXSpatialStreams = Integer.parseInt((String) antennas.getSelectedItem());

                    // Same position-to-value mapping as maxBw in the AP branch, stored in
                    // bandwidth.
                    switch (channelWidth.getSelectedItemPosition()) {
                        case 0:
                            builder.bandwidth = 0;
                            break;
                        case 1:
                            builder.bandwidth = 1;
                            break;
                        case 2:
                            builder.bandwidth = 2;
                            break;
                    }

                    switch (strength.getSelectedItemPosition()) {
                        case 0:
                            builder.txPwr = 1;
                            break;
                        case 1:
                            builder.txPwr = 2;
                            break;
                        case 2:
                            builder.txPwr = 3;
                            break;
                    }

                    builder.bssid = new byte[1];
                    builder.uuid = System.currentTimeMillis();

                    // Same replace-or-insert rule as the AP branch, applied to the station list.
                    if(mEdit) {
                        mParent.getModel().getStationConfigs().set(mIndex, builder);
                    } else {
                        mParent.getModel().getStationConfigs().add(getNewNameInt(mode) - 1, builder);
                    }
                    builder.setExtension(RadioStationConfigExtension.editable, true);
                    frag.getCurProfileBuilder().staconf = builder;

                    ConfigurationDialog dialog = new ConfigurationDialog(context, 2, frag);
                    dialog.show();
                    dismiss();
                }
            }
        });

        // Cancel writes nothing to the model and returns to the same configuration dialog code
        // that Done would open for this mode.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mode == AP_EDIT) {
                    ConfigurationDialog dialog = new ConfigurationDialog(context, 1, frag);
                    dialog.show();
                } else {
                    ConfigurationDialog dialog = new ConfigurationDialog(context, 2, frag);
                    dialog.show();
                }
                dismiss();
            }
        });

        // These selections are made after the listeners are attached; because each listener skips
        // its first callback, the adapters and positions set here are not replaced when that
        // callback arrives.
        if(mEdit) {
            if (mode == AP_EDIT) {
                RadioAPConfig curConfig = mParent.getModel().getApConfigs().get(mIndex);
                newApName.setText(curConfig.name);

                // The band extension chooses the branch: 0 selects band position 0, and any other
                // value selects band position 1 with the 5g standard list.
                int curConfigBand = curConfig.getExtension(RadioAPConfigExtension.band);

                if (curConfigBand == 0) {
                    band.setSelection(0);
                    standard.setAdapter(standard24g);
                    // A standard code outside the listed cases leaves the standard spinner on its
                    // first entry and keeps the width and antenna lists set earlier in the
                    // constructor.
                    switch (curConfig.standard) {
                        case 4:
                            standard.setSelection(0);
                            channelWidth.setAdapter(width24g);
                            antennas.setAdapter(antennas_adapter);
                            break;
                        case 3:
                            standard.setSelection(1);
                            channelWidth.setAdapter(width24g_low);
                            antennas.setAdapter(antennas_low_adapter);
                            break;
                    }
                } else {
                    band.setSelection(1);
                    standard.setAdapter(standard5g);
                    switch (curConfig.standard) {
                        case 5:
                            standard.setSelection(0);
                            channelWidth.setAdapter(width5g);
                            antennas.setAdapter(antennas_adapter);
                            break;
                        case 4:
                            standard.setSelection(1);
                            channelWidth.setAdapter(width24g);
                            antennas.setAdapter(antennas_adapter);
                            break;
                        case 1:
                            standard.setSelection(2);
                            channelWidth.setAdapter(width24g_low);
                            antennas.setAdapter(antennas_low_adapter);
                            break;
                    }
                }
                // maxBw values 0 to 2 select the same width position; any other value keeps the
                // current selection.
                switch (curConfig.maxBw) {
                    case 0:
                        channelWidth.setSelection(0);
                        break;
                    case 1:
                        channelWidth.setSelection(1);
                        break;
                    case 2:
                        channelWidth.setSelection(2);
                        break;
                }

                // The antenna position is the stream count minus one (2 TX streams selects
                // position 1), which relies on the antenna list counting up from 1; only the TX
                // count is read, since Done writes the same value to TX and RX.
                antennas.setSelection(curConfig.numTXSpatialStreams - 1);
                // txPwr 1 to 3 maps back to strength positions 0 to 2.
                switch (curConfig.txPwr) {
                    case 1:
                        strength.setSelection(0);
                        break;
                    case 2:
                        strength.setSelection(1);
                        break;
                    case 3:
                        strength.setSelection(2);
                        break;
                }
            } else {
                // Station pre-fill follows the same steps against the station list, with standard
                // code 3, 4 or 5 picking both the standard position and the width and antenna
                // lists.
                RadioStationConfig curConfig = mParent.getModel().getStationConfigs().get(mIndex);
                newApName.setText(curConfig.name);

                standard.setAdapter(sta_standard);
                switch (curConfig.standard) {
                    case 3:
                        standard.setSelection(0);
                        channelWidth.setAdapter(width24g_low);
                        antennas.setAdapter(antennas_low_adapter);
                        break;
                    case 4:
                        standard.setSelection(1);
                        channelWidth.setAdapter(width24g);
                        antennas.setAdapter(antennas_adapter);
                        break;
                    case 5:
                        standard.setSelection(2);
                        channelWidth.setAdapter(width5g);
                        antennas.setAdapter(antennas_adapter);
                        break;
                }

                switch (curConfig.bandwidth) {
                    case 0:
                        channelWidth.setSelection(0);
                        break;
                    case 1:
                        channelWidth.setSelection(1);
                        break;
                    case 2:
                        channelWidth.setSelection(2);
                        break;
                }

                // Same stream-count-minus-one rule as for APs.
                antennas.setSelection(curConfig.numTXSpatialStreams - 1);
                switch (curConfig.txPwr) {
                    case 1:
                        strength.setSelection(0);
                        break;
                    case 2:
                        strength.setSelection(1);
                        break;
                    case 3:
                        strength.setSelection(2);
                        break;
                }
            }
        } else {
            // New-AP defaults are the second band position, the first 5g standard, width position
            // 2, the first antenna entry and strength position 2; if Done is pressed straight
            // away, it stores band 1, standard 5, maxBw 2 and txPwr 3.
            if(mode == AP_EDIT) {
                standard.setAdapter(standard5g);
                channelWidth.setAdapter(width5g);
                antennas.setAdapter(antennas_adapter);

                band.setSelection(1);
                standard.setSelection(0);
                channelWidth.setSelection(2);
                antennas.setSelection(0);
                strength.setSelection(2);
            } else {
                // New-station defaults select standard position 2 with the width5g lists, which
                // Done would store as standard 5 and bandwidth 2.
                standard.setAdapter(sta_standard);
                channelWidth.setAdapter(width5g);
                antennas.setAdapter(antennas_adapter);

                standard.setSelection(2);
                channelWidth.setSelection(2);
                antennas.setSelection(0);
                strength.setSelection(2);
            }
        }
    }

     /**
      * Finds the first 1-based position whose entry name does not end with that number, or one
      * past the end when every name matches. For example, with names ending 1 and 2, i reaches 3,
      * get(2) throws IndexOutOfBoundsException, and 3 is returned. Matching is by suffix only, so
      * a name ending in 11 at position 1 counts as matching 1.
      */
     private int getNewNameInt(int mode) {
            if(mode == AP_EDIT) {
                for (int i = 1; i <= mParent.getModel().getApConfigs().size()+1; i++) {
                    // With an empty list the loop body does nothing and control falls through to
                    // return 1, which is the number for the first entry.
                    if (mParent.getModel().getApConfigs().size() > 0) {
                        try {
                            RadioAPConfig temp = mParent.getModel().getApConfigs().get(i - 1);
                            if (!temp.name.endsWith(String.valueOf(i))) {
                                return i;
                            }
                        }catch (IndexOutOfBoundsException e){
                            return i;
                        }
                    }
                }
            } else {
                for (int i = 1; i <= mParent.getModel().getStationConfigs().size()+1; i++) {
                    if (mParent.getModel().getStationConfigs().size() > 0) {
                        try {
                            RadioStationConfig temp = mParent.getModel().getStationConfigs().get(i - 1);
                            if (!temp.name.endsWith(String.valueOf(i))) {
                                return i;
                            }
                        } catch (IndexOutOfBoundsException e) {
                            return i;
                        }
                    }
                }
            }
            return 1;
    }
}

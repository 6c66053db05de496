/*
 * Lets the user choose between two radio bands and writes the choice back into the fragment being
 * edited. The constructor preselects a button from frag.mThruApBand, and OK stores the new value,
 * refreshes the fragment and closes the dialog.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.torlanix.wifiadvisor.R;

public class ThruApBandChooserDialog extends AppCompatDialog {

    public ThruApBandChooserDialog(Context context, final EditProfileFragment frag) {
        super(context);

        setContentView(R.layout.dialog_thruap_band_chooser);

        Button ok = findViewById(R.id.ok);
        final RadioGroup bands = findViewById(R.id.radio_group);


        // Only 0 checks the 2.4 GHz button; any other stored value shows 5 GHz as checked.
        if (frag.mThruApBand == 0) {
            bands.check(R.id.radio_24g);
        } else {
            bands.check(R.id.radio_5g);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes 0 for the 2.4 GHz button and 1 otherwise, so after OK the field is always
                // 0 or 1.
                if (bands.getCheckedRadioButtonId() == R.id.radio_24g) {
                    frag.mThruApBand = 0;
                } else {
                    frag.mThruApBand = 1;
                }
                frag.refresh();
                dismiss();
            }
        });
    }
}

package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlanix.wifiadvisor.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Broadband service screen of the site assessment setup. The rate is typed in Mbps, while the
 * model keeps it in kbit/s: 25.5 Mbps is stored as 25500.
 * <p>
 * The parent fragment must be the {@link SiteAssessmentParentFragment}, which owns the model.
 */
public class SelectBroadbandServiceFragment extends Fragment {

    private SiteAssessmentModel mModel;
    private EditText mRate;
    private TextInputLayout mRateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sa_broadband, container, false);
        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRateLayout = (TextInputLayout) view.findViewById(R.id.sa_broadband_rate_til);
        mRate = (EditText) view.findViewById(R.id.sa_broadband_rate_edittext);

        // The stored rate is shown before the watcher is added, so showing it does not write it
        // back. Up to three decimals keep every kbit/s: 25500 shows as "25.5".
        mRate.setText(new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US))
                .format(mModel.getBroadbandServiceRate() / 1000.0));

        mRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onRateChanged(s.toString());
            }
        });
    }

    /**
     * Every valid entry goes to the model right away, which also refreshes the navigation card. An
     * empty field leaves the model as it is, and a value that is not a number of 0 or more shows
     * an error instead.
     */
    private void onRateChanged(String text) {
        if (text.equals("")) {
            mRateLayout.setError(null);
            return;
        }

        double mbps;
        try {
            mbps = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            mbps = -1;
        }

        if (mbps < 0 || mbps * 1000 > Integer.MAX_VALUE) {
            mRateLayout.setError(getString(R.string.sa_broadband_service_invalid));
        } else {
            mRateLayout.setError(null);
            mModel.setBroadbandServiceRate((int) Math.round(mbps * 1000));
        }
    }
}

/*
 * A drop-down of sample counts that writes the chosen count to WFASpectral and starts on the count
 * WFASpectral currently reports.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;

public class SpectralSamplesSpinner extends Spinner {

    // Sample counts with coarser steps as the value grows, ending at 1024
    private Integer[] getSamplingArray() {
        // Counts go from 1 to 10 in steps of 1, to 50 in 5s, to 100 in 10s and to 1000 in 50s,
        // then 1024. That is 10 + 8 + 5 + 18 + 1 = 42 values, which fills the array exactly, so
        // changing a step or the total means resizing it.
        int total = 1024;
        int i = 0;
        Integer[] array = new Integer[42];
        int s = 0;

        while (i < total) {
            if (i < 10) {
                i += 1;
            } else if (i < 50) {
                i += 5;
            } else if (i < 100) {
                i += 10;
            } else if (i < 1000) {
                i += 50;
            } else {
                i = total;
            }
            array[s] = i;
            s++;
        }
        return array;
    }

    private void init() {
        final ArrayAdapter<Integer> adapter =
                new ArrayAdapter<>(getContext(), R.layout.simple_dropdown_item_dark_center, getSamplingArray());

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_dark_center);
        setAdapter(adapter);
        setGravity(Gravity.TOP);
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns an Integer, which is unboxed here before being passed to
                // setSpectral.
                int samples = adapter.getItem(position);
                WFASpectral.get().setSpectral(samples);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // getPosition looks up the boxed count by equality and gives -1 when the current count is
        // not one of the 42 entries.
        int samples = WFASpectral.get().getSampleCount();
        int position = adapter.getPosition(samples);
        setSelection(position);
    }

    public SpectralSamplesSpinner(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public SpectralSamplesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }
}

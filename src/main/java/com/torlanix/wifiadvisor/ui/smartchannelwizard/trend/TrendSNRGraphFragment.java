/*
 * Shows only the SNR trend plot, hiding the RSSI graph and the RSSI and noise value rows of the
 * shared layout. A single PlotView backed by a PlotSNRAdapter is added to the SNR graph view. The
 * adapter's update callback writes the newest SNR into the value label, which, with its heading,
 * takes the plot's color. register and unregister forward to the plot view, and onDestroyView
 * clears its adapter and drops it.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotSNRAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotView;

public class TrendSNRGraphFragment extends TrendGraphFragment implements SmartChannelResultManager.ListenerRegister {

    private PlotView mSNRPlot;
    private TrendGraphView mSNRGraphView;
    private TextView mSNRValueText;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rssiGraph).setVisibility(View.GONE);
        view.findViewById(R.id.rssiLayout).setVisibility(View.GONE);
        view.findViewById(R.id.noiseLayout).setVisibility(View.GONE);
        view.findViewById(R.id.snrGraph).setVisibility(View.VISIBLE);
        view.findViewById(R.id.snrLayout).setVisibility(View.VISIBLE);
        // The graph view must be found before setupSNRPlot, which adds the plot view to it.
        mSNRGraphView = (TrendGraphView) view.findViewById(R.id.snrGraph);
        mSNRValueText = (TextView) view.findViewById(R.id.snrValue);
        setupSNRPlot();
        mSNRValueText.setTextColor(mSNRPlot.getColor());
        ((TextView)view.findViewById(R.id.snrHeading)).setTextColor(mSNRPlot.getColor());
        register();
    }

    private void setupSNRPlot() {
        mSNRPlot = new PlotView(getActivity());
        PlotAdapter adapter = new PlotSNRAdapter(getActivity());
        adapter.setPlotUpdateListener(new PlotAdapter.OnPlotUpdate() {
            @Override
            public void onPlotUpdate(int[] data, int[] accuracy) {
                String txt = "---";
                if (data != null && data.length > 0) {
                    int curr = data[data.length - 1];
                    int acc = accuracy[data.length - 1];
                    // Only a last accuracy of 0 prints: data [20, 23] with accuracy [0, 0] gives
                    // "23dB"; null or empty data, or any other accuracy, leaves "---".
                    if (acc == 0)
                        txt = String.valueOf(curr) + "dB";
                }
                mSNRValueText.setText(txt);
            }
        });
        mSNRPlot.setAdapter(adapter);
        mSNRGraphView.addView(mSNRPlot);
    }

    @Override
    public void register() {
        // The null check lets register run before onViewCreated or after onDestroyView, when there
        // is no plot; the label is blanked until the first result arrives.
        if (mSNRPlot != null)
            mSNRPlot.register();
        if (mSNRValueText != null) {
            mSNRValueText.setText("");
        }
    }

    @Override
    public void unregister() {
        if (mSNRPlot != null)
            mSNRPlot.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSNRPlot != null)
            mSNRPlot.setAdapter(null);
        setSwipeListener(null, null);
        mSNRPlot = null;
    }
}

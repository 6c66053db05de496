/*
 * Shows the RSSI and noise trend plots together in one TrendGraphView and hides the SNR graph and
 * SNR value row of the shared layout. Each plot is a PlotView fed by its own adapter. Each
 * adapter's update callback writes the newest sample into a value label, and each label and
 * heading takes its plot's color. register and unregister are forwarded to both plot views.
 * onDestroyView gives them null adapters and drops them, after which the null checks make register
 * only blank the labels and make unregister do nothing.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotNoiseAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotRSSIAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotView;

/**
 * This class is the common holder for RSSI/and noise graphs. It needs to hold the {@link PlotView} as
 * a class member to register it with the respective {@link com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager.SCWTrendListener}
 * objects to notify for trend updates.
 */

public class TrendRSSIGraphFragment extends TrendGraphFragment implements SmartChannelResultManager.ListenerRegister {

    /** The plot view for RSSI graph */
    private PlotView mRSSIPlot;
    /** The plot view for Noise graph */
    private PlotView mNoisePlot;
    /** The graph to hold the plots */
    private TrendGraphView mRSSIGraphView;
    /** The value of the plot for RSSI graph */
    private TextView mRSSIValueText;
    /** The value of the plot for Noise graph */
    private TextView mNoiseValueText;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rssiGraph).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rssiLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.noiseLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.snrGraph).setVisibility(View.GONE);
        view.findViewById(R.id.snrLayout).setVisibility(View.GONE);
        // The graph view must be looked up before setupRSSIPlot and setupNoisePlot, because both
        // add their plot views to it; the plots in turn must exist before their colors are read
        // below.
        mRSSIGraphView = (TrendGraphView) view.findViewById(R.id.rssiGraph);
        mRSSIValueText = (TextView) view.findViewById(R.id.rssiValue);
        mNoiseValueText = (TextView) view.findViewById(R.id.noiseValue);
        setupRSSIPlot();
        setupNoisePlot();

        mNoiseValueText.setTextColor(mNoisePlot.getColor());
        ((TextView)view.findViewById(R.id.noiseHeading)).setTextColor(mNoisePlot.getColor());
        mRSSIValueText.setTextColor(mRSSIPlot.getColor());
        ((TextView)view.findViewById(R.id.rssiHeading)).setTextColor(mRSSIPlot.getColor());
        // Registering last means both plots already exist; register also blanks both labels until
        // the first trend result arrives.
        register();
    }

    /**
     * The label callback reads the last entry of data and the accuracy at the same index, so
     * accuracy must have at least as many entries as data.
     */
    private void setupRSSIPlot() {
        mRSSIPlot = new PlotView(getActivity());
        PlotRSSIAdapter adapter = new PlotRSSIAdapter();
        adapter.setPlotUpdateListener(new PlotAdapter.OnPlotUpdate() {
            @Override
            public void onPlotUpdate(int[] data, int[] accuracy) {
                String txt = "---";
                if (data != null && data.length > 0) {
                    int curr = data[data.length - 1];
                    int acc = accuracy[data.length - 1];
                    // Only a last accuracy of 0 prints a value: data [-61, -58] with accuracy [0,
                    // 0] gives "-58dBm", while a last accuracy of 1 leaves "---", as does null or
                    // empty data.
                    if (acc == 0)
                        txt = String.valueOf(curr) + "dBm";
                }
                mRSSIValueText.setText(txt);
            }
        });
        mRSSIPlot.setAdapter(adapter);
        mRSSIGraphView.addView(mRSSIPlot);
    }

    private void setupNoisePlot() {
        mNoisePlot = new PlotView(getActivity());
        PlotNoiseAdapter adapter = new PlotNoiseAdapter(getActivity());
        adapter.setPlotUpdateListener(new PlotAdapter.OnPlotUpdate() {
            @Override
            public void onPlotUpdate(int[] data, int[] accuracy) {
                String txt = "---";
                if (data != null && data.length > 0) {
                    int curr = data[data.length - 1];
                    int acc = accuracy[data.length - 1];
                    // Unlike the RSSI label, this one prints for any last accuracy except 10 and
                    // 2, so accuracy 1 with a last noise of -92 shows "-92dBm".
                    if (acc != 10 && acc != 2)
                        txt = String.valueOf(curr) + "dBm";
                }
                mNoiseValueText.setText(txt);
            }
        });
        mNoisePlot.setAdapter(adapter);
        // The noise plot goes into the same graph view as the RSSI plot, so both are drawn in one
        // graph.
        mRSSIGraphView.addView(mNoisePlot);
    }

    @Override
    public void register() {
        if (mRSSIPlot != null)
            mRSSIPlot.register();
        if (mNoisePlot != null)
            mNoisePlot.register();
        if (mNoiseValueText != null) {
            mNoiseValueText.setText("");
        }
        if (mRSSIValueText != null) {
            mRSSIValueText.setText("");
        }
    }

    @Override
    public void unregister() {
        if (mRSSIPlot != null)
            mRSSIPlot.unregister();
        if (mNoisePlot != null)
            mNoisePlot.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRSSIPlot != null)
            mRSSIPlot.setAdapter(null);
        if (mNoisePlot != null)
            mNoisePlot.setAdapter(null);
        setSwipeListener(null, null);
        // Nulling the plots after their adapters are cleared makes later register and unregister
        // calls skip them; the label fields are kept, so register still blanks the labels.
        mRSSIPlot = null;
        mNoisePlot = null;
    }
}

package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

/**
 * Shows the time series of one test profile's results for the direction picked in the direction
 * switcher: throughput, PHY rate, retransmits and channel utilization. A graph whose series is
 * missing or empty is hidden, and the shade covers the page when no graph has data.
 */
public class TrendGraphsFragment extends Fragment {

    // Drawing Area(s)
    private TrendLineGraph mThroughputGraph;
    private TrendLineGraph mPhyRateGraph;
    private TrendLineGraph mRetransmitsGraph;
    private TrendLineGraph mChannelUtilGraph;
    private TextView mThroughputTitle;
    private TextView mPhyRateTitle;
    private TextView mRetransmitsTitle;
    private TextView mChannelUtilTitle;
    private FrameLayout mNoResultsShade;

    private ResultsActivity mActivity;

    // Direction Switcher
    private ApDirectionSwitcher apDirectionSwitcher;
    private SiteAssessmentResultsOuterClass.TestProfileResults mResults;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sa_results_trend, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mThroughputGraph = (TrendLineGraph) view.findViewById(R.id.trend_throughput_graph);
        mPhyRateGraph = (TrendLineGraph) view.findViewById(R.id.trend_phy_rate_graph);
        mRetransmitsGraph = (TrendLineGraph) view.findViewById(R.id.trend_retransmits_graph);
        mChannelUtilGraph = (TrendLineGraph) view.findViewById(R.id.trend_channel_util_graph);
        mThroughputTitle = (TextView) view.findViewById(R.id.trend_throughput_graph_title);
        mPhyRateTitle = (TextView) view.findViewById(R.id.trend_phy_rate_graph_title);
        mRetransmitsTitle = (TextView) view.findViewById(R.id.trend_retransmits_graph_title);
        mChannelUtilTitle = (TextView) view.findViewById(R.id.trend_channel_util_graph_title);
        mNoResultsShade = (FrameLayout) view.findViewById(R.id.no_results_shade);

        apDirectionSwitcher = (ApDirectionSwitcher) view.findViewById(R.id.direction_switcher);
        // Switching direction redraws every graph from the same results.
        apDirectionSwitcher.setOnSwitchListener(new ApDirectionSwitcher.ApDirectionSwitcherListener() {
            @Override
            public void onDirectionSwitched(int direction) {
                initialize(direction);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a ResultsActivity. This runs after onViewCreated, so the switcher and
        // the graphs are already bound.
        mActivity = (ResultsActivity) getActivity();

        mResults = mActivity.mProfileResults;

        apDirectionSwitcher.setThruApMode(mActivity.mIsThruAp);
        initialize(apDirectionSwitcher.getCurrentDirection());
    }

    public void initialize(int direction) {
        // The receiving side measures the throughput: the station for the AP-to-station
        // directions (1 and 3), the AP for the others.
        boolean stationReceives = (direction == 1 || direction == 3);
        boolean anyData = false;

        // Throughput: received bit rate of the first flow with samples, bit/s shown as Mbps.
        mThroughputGraph.clearValues();
        DataResultsOuterClass.FlowResults flow = getFlowResults(direction, stationReceives);
        boolean hasThroughput = (flow != null)
                && addSeries(mThroughputGraph, flow.timestamp, flow.bitrateRx, 1000000, stationReceives);
        showGraph(mThroughputGraph, mThroughputTitle, hasThroughput);
        anyData |= hasThroughput;

        // PHY rate: average PHY rates in units of 100 kbit/s, shown as Mbps as on the details tab.
        mPhyRateGraph.clearValues();
        DataResultsOuterClass.PhysicalLayerResults phyData = getPhysicalLayerResults(direction);
        boolean phyFromAp = (direction == 1);
        boolean hasPhyRate = (phyData != null)
                && addSeries(mPhyRateGraph, phyData.timestamp, toLongArray(phyData.avgPhyRates), 10, !phyFromAp);
        showGraph(mPhyRateGraph, mPhyRateTitle, hasPhyRate);
        anyData |= hasPhyRate;

        // Retransmits and channel utilization come from the same layer-two record. Retransmits
        // are kept in thousandths of a percent, utilization in percent.
        mRetransmitsGraph.clearValues();
        mChannelUtilGraph.clearValues();
        DataResultsOuterClass.LayerTwoResults l2Data = getLayerTwoResults(direction);
        boolean l2FromAp = (direction == 1 || direction == 3);
        boolean hasRetransmits = (l2Data != null)
                && addSeries(mRetransmitsGraph, l2Data.timestamp, toLongArray(l2Data.retryPercent), 1000, !l2FromAp);
        boolean hasChannelUtil = (l2Data != null)
                && addSeries(mChannelUtilGraph, l2Data.timestamp, toLongArray(l2Data.channelUtil), 1, !l2FromAp);
        showGraph(mRetransmitsGraph, mRetransmitsTitle, hasRetransmits);
        showGraph(mChannelUtilGraph, mChannelUtilTitle, hasChannelUtil);
        anyData |= hasRetransmits || hasChannelUtil;

        if (anyData) {
            mNoResultsShade.setVisibility(View.INVISIBLE);
        } else {
            mNoResultsShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one series, titled and coloured by the side that measured it. TrendLineGraph needs at
     * least two samples to span its x axis and one y value per sample, so shorter series are left
     * out and false is returned.
     */
    private boolean addSeries(TrendLineGraph graph, long[] xValues, long[] yValues, int divider,
                              boolean fromStation) {
        if (xValues == null || yValues == null || xValues.length < 2 || yValues.length < xValues.length) {
            return false;
        }
        if (fromStation) {
            graph.addValues(xValues, yValues, getResources().getColor(R.color.sa_trend_station), divider,
                    getString(R.string.sa_trend_station), null);
        } else {
            graph.addValues(xValues, yValues, getResources().getColor(R.color.sa_trend_ap), divider,
                    getString(R.string.sa_trend_ap), null);
        }
        return true;
    }

    private void showGraph(TrendLineGraph graph, TextView title, boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        graph.setVisibility(visibility);
        title.setVisibility(visibility);
        if (show) {
            graph.invalidate();
        }
    }

    private long[] toLongArray(int[] values) {
        if (values == null) {
            return null;
        }
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    /**
     * The first flow of the receiving side that has samples. If several traffic entries share a
     * direction, the last one wins, as on the histogram tab.
     */
    private DataResultsOuterClass.FlowResults getFlowResults(int direction, boolean stationReceives) {
        DataResultsOuterClass.FlowResults ret = null;
        for (SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults result : mResults.traffic) {
            if (result.direction != null && result.direction == direction) {
                DataResultsOuterClass.FlowResults[] flows = stationReceives ? result.stadata : result.apdata;
                for (DataResultsOuterClass.FlowResults flow : flows) {
                    if (flow.timestamp != null && flow.timestamp.length > 0) {
                        ret = flow;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Same choice as the histogram tab: direction 1 reads apl1; directions 0, 3 and 4 read stal1;
     * any other direction returns null.
     */
    private DataResultsOuterClass.PhysicalLayerResults getPhysicalLayerResults(int direction) {
        DataResultsOuterClass.PhysicalLayerResults ret = null;
        for (SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults result : mResults.traffic) {
            if (result.direction != null && result.direction == direction) {
                if (direction == 1) {
                    ret = result.apl1;
                } else if (direction == 0 ||
                        direction == 4 ||
                        direction == 3) {
                    ret = result.stal1;
                }
            }
        }
        return ret;
    }

    /**
     * Same choice as the histogram tab: directions 1 and 3 read apl2, directions 0 and 4 read stal2.
     */
    private DataResultsOuterClass.LayerTwoResults getLayerTwoResults(int direction) {
        DataResultsOuterClass.LayerTwoResults ret = null;
        for (SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults result : mResults.traffic) {
            if (result.direction != null && result.direction == direction) {
                if ((direction == 1) ||
                        (direction == 3)) {
                    ret = result.apl2;
                } else if ((direction == 0) ||
                        (direction == 4)) {
                    ret = result.stal2;
                }
            }
        }
        return ret;
    }
}

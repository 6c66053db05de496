/*
 * Fills two HistoGraph views with the physical-layer and retransmit histograms of one traffic
 * direction, taken from the results held by the host ResultsActivity. onViewCreated finds the
 * views and registers a direction-switch listener. onActivityCreated reads the results and draws
 * the current direction, and each later switch redraws through initialize. When a direction has no
 * PHY data the chart gets placeholder zeros; when it has no retry histogram the retransmit chart
 * is hidden.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.DataResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

public class HistogramFragment extends Fragment {

    // Drawing Area(s)
    private HistoGraph mPhyHistogram;
    private HistoGraph mRetransmitHistogram;

    private ResultsActivity mActivity;

    // Direction Switcher
    private ApDirectionSwitcher apDirectionSwitcher;
    private int mCurrentDirection;
    /**
     * Set in onActivityCreated; initialize and both lookups read it, so it must be set before the
     * first call.
     */
    private SiteAssessmentResultsOuterClass.TestProfileResults mResults;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sa_results_histogram, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPhyHistogram = (HistoGraph) view.findViewById(R.id.phy_histogram);
        mRetransmitHistogram = (HistoGraph) view.findViewById(R.id.retransmit_histogram);

        apDirectionSwitcher = (ApDirectionSwitcher) view.findViewById(R.id.direction_switcher);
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

        // The cast requires the host to be a ResultsActivity; onViewCreated has already run, so
        // the switcher exists here.
        mActivity = (ResultsActivity) getActivity();

        mResults = mActivity.mProfileResults;

        apDirectionSwitcher.setThruApMode(mActivity.mIsThruAp);
        initialize(apDirectionSwitcher.getCurrentDirection());
    }

    public void initialize(int direction) {
        SiteAssessmentUtils.getTrafficResults(mResults, direction);

        DataResultsOuterClass.PhysicalLayerResults phyData = getPhysicalLayerResults(direction);
        if ((phyData != null) && (phyData.phyHistogram != null)
                && (phyData.phyHistogram.phyRates != null)
                && (phyData.phyHistogram.packets != null)) {
            // The packet count is passed as 0 because PHY mode never draws it.
            mPhyHistogram.setValues(phyData.phyHistogram.phyRates,
                    phyData.phyHistogram.packets, 0);
        } else {
            // These are seven zero entries, the same shape HistoGraph uses for its retransmit
            // defaults; they draw as zero-height bars.
            int phyRates[] = {0, 1, 2, 3, 4, 5, 6};
            int values[] = {0, 0, 0, 0, 0, 0, 0};
            mPhyHistogram.setValues(phyRates, values, 0);
        }

        DataResultsOuterClass.LayerTwoResults L2Results = getLayerTwoResults(direction);
        if ((L2Results != null) && (L2Results.retryHistogram != null)) {
            mRetransmitHistogram.setVisibility(View.VISIBLE);
            // totalTxPkts becomes the total shown above the retransmit chart.
            mRetransmitHistogram.setValues(L2Results.retryHistogram.retries, L2Results.retryHistogram.packets, L2Results.totalTxPkts);
        } else {
            mRetransmitHistogram.setVisibility(View.GONE);
        }

    }

    /**
     * Scans every traffic result, so when several share the direction the last match wins.
     * Direction 1 selects apl1 and directions 0, 3 and 4 select stal1; any other direction returns
     * null.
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
     * Uses the same scan as getPhysicalLayerResults, but directions 1 and 3 select apl2 and
     * directions 0 and 4 select stal2, so direction 3 pairs stal1 with apl2.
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

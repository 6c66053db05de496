/*
 * Fills a results-detail screen for one test profile, showing each metric in a downstream (AP to
 * station) and an upstream (station to AP) column. onViewCreated binds every cell view, then
 * onActivityCreated loads the shared highlight colors and hands the host activity's profile
 * results to initialize. initialize picks one traffic entry per direction, writes each cell's text
 * or "--" when a field is absent, and colors some cells through warnResult (threshold bands) or
 * passFailResult (sign of a margin). The order matters: both helpers read the static colors and
 * the bound views, so initialize must not run before those two steps.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

public class DetailsFragment extends Fragment {

  /**
   * Host activity, cast in onActivityCreated; it supplies both the profile results and the
   * mIsThruAp flag that picks the column headings.
   */
  private ResultsActivity mActivity;
  /**
   * Last results passed to initialize; kept for the fragment but not read again in this class.
   */
  private SiteAssessmentResultsOuterClass.TestProfileResults mProfileResults;

  private TextView mApStationThroughput;
  private TextView mStationApThroughput;

  /**
   * Each metric has one view per direction; the RSSI, channel-count and utilization rows also
   * split by which side (AP or station) reported the value, so a name reads direction first, then
   * reporting side.
   */
  private TextView mApStationPhy;
  private TextView mStationApPhy;
  private TextView mApStationRetransmits;
  private TextView mStationApRetransmits;
  private TextView mApStationTxFailures;
  private TextView mStationApTxFailures;
  private TextView mApStationApRssi;
  private TextView mApStationStationRssi;
  private TextView mStationApApRssi;
  private TextView mStationApStationRssi;
  private TextView mApStationApOnChannel;
  private TextView mApStationStationOnChannel;
  private TextView mStationApApOnChannel;
  private TextView mStationApStationOnChannel;
  private TextView mApStationApOverlap;
  private TextView mApStationStationOverlap;
  private TextView mStationApApOverlap;
  private TextView mStationApStationOverlap;
  private TextView mApStationApTxUtil;
  private TextView mApStationStationTxUtil;
  private TextView mStationApApTxUtil;
  private TextView mStationApStationTxUtil;
  private TextView mApStationApRxUtil;
  private TextView mApStationStationRxUtil;
  private TextView mStationApApRxUtil;
  private TextView mStationApStationRxUtil;
  private TextView mApStationApNoiseUtil;
  private TextView mApStationStationNoiseUtil;
  private TextView mStationApApNoiseUtil;
  private TextView mStationApStationNoiseUtil;

  /**
   * Two heading styles share the header area: the AP/station direction layouts and the
   * downstream/upstream text titles; initialize swaps them when mIsThruAp is set.
   */
  private LinearLayout mApToStationTitle;
  private LinearLayout mStationToApTitle;
  private TextView mDownstreamTitle;
  private TextView mUpstreamTitle;

  /**
   * Static, so every instance shares them and each onActivityCreated overwrites them; they stay 0
   * until the first onActivityCreated, and warnResult and passFailResult read them.
   */
  private static int failedColor;
  private static int marginalColor;
  private static int passColor;
  private static int blackColor;

  /**
   * Inflates with attachToRoot false because the fragment framework adds the returned view to the
   * container itself.
   */
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_sa_results_details, container, false);
    return rootView;
  }

  /**
   * Runs after onCreateView and before onActivityCreated, so every view reference is set before
   * initialize writes text into it.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mDownstreamTitle = (TextView) view.findViewById(R.id.downstream_title);
    mUpstreamTitle = (TextView) view.findViewById(R.id.upstream_title);
    mApToStationTitle = (LinearLayout) view.findViewById(R.id.ap_to_station_title);
    mStationToApTitle = (LinearLayout) view.findViewById(R.id.station_to_ap_title);

    mApStationThroughput = (TextView) view.findViewById(R.id.ap_to_station_throughput);
    mStationApThroughput = (TextView) view.findViewById(R.id.station_to_ap_throughput);

    mApStationPhy = (TextView) view.findViewById(R.id.ap_to_station_phy);
    mStationApPhy = (TextView) view.findViewById(R.id.station_to_ap_phy);

    mApStationRetransmits = (TextView) view.findViewById(R.id.ap_to_station_retransmits);
    mStationApRetransmits = (TextView) view.findViewById(R.id.station_to_ap_retransmits);

    mApStationTxFailures = (TextView) view.findViewById(R.id.ap_to_station_tx_failures);
    mStationApTxFailures = (TextView) view.findViewById(R.id.station_to_ap_tx_failures);

    mApStationApRssi = (TextView) view.findViewById(R.id.ap_to_station_ap_rssi);
    mApStationStationRssi = (TextView) view.findViewById(R.id.ap_to_station_station_rssi);
    mStationApStationRssi = (TextView) view.findViewById(R.id.station_to_ap_station_rssi);
    mStationApApRssi = (TextView) view.findViewById(R.id.station_to_ap_ap_rssi);

    mApStationApOnChannel = (TextView) view.findViewById(R.id.ap_to_station_ap_bssids_on_channel);
    mApStationStationOnChannel = (TextView) view.findViewById(R.id.ap_to_station_station_bssids_on_channel);
    mStationApStationOnChannel = (TextView) view.findViewById(R.id.station_to_ap_station_bssids_on_channel);
    mStationApApOnChannel = (TextView) view.findViewById(R.id.station_to_ap_ap_bssids_on_channel);

    mApStationApOverlap = (TextView) view.findViewById(R.id.ap_to_station_ap_bssids_overlapping_channel);
    mApStationStationOverlap = (TextView) view.findViewById(R.id.ap_to_station_station_bssids_overlapping_channel);
    mStationApStationOverlap = (TextView) view.findViewById(R.id.station_to_ap_station_bssids_overlapping_channel);
    mStationApApOverlap = (TextView) view.findViewById(R.id.station_to_ap_ap_bssids_overlapping_channel);

    mApStationApTxUtil = (TextView) view.findViewById(R.id.ap_to_station_ap_tx_channel_util);
    mApStationStationTxUtil = (TextView) view.findViewById(R.id.ap_to_station_station_tx_channel_util);
    mStationApStationTxUtil = (TextView) view.findViewById(R.id.station_to_ap_station_tx_channel_util);
    mStationApApTxUtil = (TextView) view.findViewById(R.id.station_to_ap_ap_bssids_tx_channel_util);

    mApStationApRxUtil = (TextView) view.findViewById(R.id.ap_to_station_ap_rx_channel_util);
    mApStationStationRxUtil = (TextView) view.findViewById(R.id.ap_to_station_station_rx_channel_util);
    mStationApStationRxUtil = (TextView) view.findViewById(R.id.station_to_ap_station_rx_channel_util);
    mStationApApRxUtil = (TextView) view.findViewById(R.id.station_to_ap_ap_bssids_rx_channel_util);

    mApStationApNoiseUtil = (TextView) view.findViewById(R.id.ap_to_station_ap_noise_util);
    mApStationStationNoiseUtil = (TextView) view.findViewById(R.id.ap_to_station_station_noise_util);
    mStationApStationNoiseUtil = (TextView) view.findViewById(R.id.station_to_ap_station_noise_util);
    mStationApApNoiseUtil = (TextView) view.findViewById(R.id.station_to_ap_ap_noise_util);
  }

  /**
   * Resolves the colors before calling initialize, since initialize colors cells as it fills them.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Cast succeeds only when the hosting activity is a ResultsActivity; any other host throws
    // ClassCastException here.
    mActivity = (ResultsActivity) getActivity();
    failedColor = mActivity.getResources().getColor(R.color.red);
    marginalColor = mActivity.getResources().getColor(R.color.orange);
    passColor = mActivity.getResources().getColor(R.color.green);
    blackColor = mActivity.getResources().getColor(R.color.dark_gray);
    // Reads the results from the activity's field rather than from fragment arguments, so the
    // activity must have set mProfileResults by this point.
    initialize(mActivity.mProfileResults);
  }

  /**
   * Maps one TestProfileResults onto the screen; missing sub-messages or fields show "--" and
   * leave the cell's color unchanged. profileResults.config is dereferenced without a null check
   * whenever a warned value is present, so config must be set in that case.
   */
  public void initialize(SiteAssessmentResultsOuterClass.TestProfileResults profileResults) {
    mProfileResults = profileResults;

    // Fresh empty objects are the defaults, so the field reads below always have an object to read
    // even when the traffic list has no entry for a direction.
    SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults apToStation = new
            SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults();
    SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults stationToAp = new
            SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults();
    // Margin of the downstream entry, used only to color the downstream throughput; it stays null,
    // and the cell dark gray, if no downstream entry exists or it carries no trueMargin.
    Integer assMargin = null;

    // Later matching entries replace earlier ones, so with two downstream entries the last one
    // wins for both the values and assMargin; an empty list leaves both defaults in place.
    for (SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults result : profileResults.traffic) {

      // Direction codes 1 and 3 count as AP-to-station and 0 and 4 as station-to-AP; any other
      // code or a null direction is ignored.
      if (result.direction != null && (result.direction == 1 || result.direction == 3)) {
        apToStation = result;
        assMargin = result.trueMargin;
      }
      else if (result.direction != null && (result.direction == 0 || result.direction == 4)) {
        stationToAp = result;
      }
    }

    if (apToStation != null) {
            /* A -> S  (Downstream) */
      if (apToStation.actualPayloadRate != null) {
        // Rate is in bits per second; for example 54,300,000 / 1,000,000 = 54.3, rounded to 54
        // Mbps.
        mApStationThroughput.setText((int) Math.round((double) apToStation.actualPayloadRate.intValue() / 1000000.0) + " Mbps");
        // Only downstream throughput is colored: green when the margin is positive, red when zero
        // or negative.
        passFailResult(mApStationThroughput, assMargin);
      }
      else {
        mApStationThroughput.setText("--");
      }

            /* S -> A  (Upstream) */
      if (stationToAp.actualPayloadRate != null) {
        // Upstream throughput gets text only; its color is left as the layout sets it.
        mStationApThroughput.setText((int) Math.round((double) stationToAp.actualPayloadRate.intValue() / 1000000.0) + " Mbps");
      }
      else {
        mStationApThroughput.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.maxLinkRate != null && apToStation.stal1 != null
          && apToStation.stal1.weightedAvgPhyRate != null) {
        // PHY rate is stored in tenths of a Mbps; for example 1733 / 10 = 173.3 shows as 173 Mbps.
        // maxLinkRate must be present too, though only the weighted average is shown.
        mApStationPhy.setText((int) Math.round((double) apToStation.stal1.weightedAvgPhyRate / 10.0) + " Mbps");
        // True selects the lower-is-worse band, so the value is compared against
        // phyRateThreshold.max.
        warnResult((int) Math.round((double) apToStation.stal1.weightedAvgPhyRate / 10.0), mApStationPhy,
                   profileResults.config.phyRateThreshold, true);
      }
      else {
        mApStationPhy.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.maxLinkRate != null && stationToAp.stal1 != null
          && stationToAp.stal1.weightedAvgPhyRate != null) {
        // Upstream PHY has no "--" branch, so without data the cell keeps whatever text the layout
        // gives it.
        mStationApPhy.setText((int) Math.round((double) stationToAp.stal1.weightedAvgPhyRate / 10.0)
                              + " Mbps");
        warnResult((int) Math.round((double) stationToAp.stal1.weightedAvgPhyRate / 10.0), mStationApPhy,
                   profileResults.config.phyRateThreshold, true);
      }

      // Uses INVISIBLE, not GONE, so the hidden direction headings still take their space; when
      // the flag is false nothing here changes and the layout's own visibility holds.
      if (mActivity.mIsThruAp) {
        mStationToApTitle.setVisibility(View.INVISIBLE);
        mApToStationTitle.setVisibility(View.INVISIBLE);
        mDownstreamTitle.setVisibility(View.VISIBLE);
        mUpstreamTitle.setVisibility(View.VISIBLE);
      }

        /* A -> S  (Downstream) */
      if (apToStation.apl2 != null && apToStation.apl2.totalRetryPercent != null) {
        // Retry percent is stored in thousandths of a percent; for example 12,500 / 1000 = 12.5,
        // which Math.round takes to 13 %.
        mApStationRetransmits.setText((int) Math.round((double) apToStation.apl2.totalRetryPercent / 1000.0)
                                      + " %");
        // Higher retries are worse, so false compares the rounded percent against
        // retryThreshold.min.
        warnResult((int) Math.round((double) apToStation.apl2.totalRetryPercent / 1000.0),
                   mApStationRetransmits, profileResults.config.retryThreshold, false);
      }
      else {
        mApStationRetransmits.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.stal2 != null && stationToAp.stal2.totalRetryPercent != null) {
        mStationApRetransmits.setText((int) Math.round((double) stationToAp.stal2.totalRetryPercent / 1000.0)
                                      + " %");
        warnResult((int) Math.round((double) stationToAp.stal2.totalRetryPercent / 1000.0),
                   mStationApRetransmits, profileResults.config.retryThreshold, false);
      }
      else {
        mStationApRetransmits.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.apl2 != null && apToStation.apl2.totalTxFailures != null) {
        // Count is shown raw with a unit from string resources; higher is worse, so the check uses
        // txFailuresThreshold.min.
        mApStationTxFailures.setText(apToStation.apl2.totalTxFailures + getString(R.string.txfailures_unit));
        warnResult(apToStation.apl2.totalTxFailures, mApStationTxFailures, profileResults.config.txFailuresThreshold, false);
      }
      else {
        mApStationTxFailures.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.stal2 != null && stationToAp.stal2.totalTxFailures != null) {
        mStationApTxFailures.setText(stationToAp.stal2.totalTxFailures + getString(R.string.txfailures_unit));
        warnResult(stationToAp.stal2.totalTxFailures, mStationApTxFailures, profileResults.config.txFailuresThreshold, false);
      }
      else {
        mStationApTxFailures.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.apl1 != null && apToStation.apl1.minRssi != null) {
        // Minimum RSSI is shown as reported; for example -72 against a max of -65 is not above
        // max, so the cell turns orange.
        mApStationApRssi.setText(apToStation.apl1.minRssi + " dbm");
        warnResult(apToStation.apl1.minRssi, mApStationApRssi, profileResults.config.rssiThreshold, true);
      }
      else {
        mApStationApRssi.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.stal1 != null && apToStation.stal1.minRssi != null) {
        mApStationStationRssi.setText(apToStation.stal1.minRssi + " dbm");
        warnResult(apToStation.stal1.minRssi, mApStationStationRssi, profileResults.config.rssiThreshold, true);
      }
      else {
        mApStationStationRssi.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.stal1 != null && stationToAp.stal1.minRssi != null) {
        mStationApStationRssi.setText(stationToAp.stal1.minRssi + " dbm");
        warnResult(stationToAp.stal1.minRssi, mStationApStationRssi, profileResults.config.rssiThreshold, true);
      }
      else {
        mStationApStationRssi.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.apl1 != null && stationToAp.apl1.minRssi != null) {
        mStationApApRssi.setText(stationToAp.apl1.minRssi + " dbm");
        warnResult(stationToAp.apl1.minRssi, mStationApApRssi, profileResults.config.rssiThreshold, true);
      }
      else {
        mStationApApRssi.setText("--");
      }

      // The AP's co-channel count does not depend on traffic direction, so the same number fills
      // the AP cell of both columns and each is colored separately.
      if (profileResults.apbaked != null && profileResults.apbaked.coChannelOccupancy != null) {
        mApStationApOnChannel.setText(String.valueOf(profileResults.apbaked.coChannelOccupancy));
        mStationApApOnChannel.setText(String.valueOf(profileResults.apbaked.coChannelOccupancy));
        warnResult(profileResults.apbaked.coChannelOccupancy, mApStationApOnChannel, profileResults.config
                .onChannelThreshold, false);
        warnResult(profileResults.apbaked.coChannelOccupancy, mStationApApOnChannel, profileResults.config
                .onChannelThreshold, false);
      }
      else {
        mApStationApOnChannel.setText("--");
        mStationApApOnChannel.setText("--");
      }

      // Station-side co-channel count, likewise repeated in both columns.
      if (profileResults.stabaked != null && profileResults.stabaked.coChannelOccupancy != null) {
        mApStationStationOnChannel.setText(String.valueOf(profileResults.stabaked.coChannelOccupancy));
        mStationApStationOnChannel.setText(String.valueOf(profileResults.stabaked.coChannelOccupancy));
        warnResult(profileResults.stabaked.coChannelOccupancy, mApStationStationOnChannel, profileResults.config
                .onChannelThreshold, false);
        warnResult(profileResults.stabaked.coChannelOccupancy, mStationApStationOnChannel, profileResults.config
                .onChannelThreshold, false);
      }
      else {
        mApStationStationOnChannel.setText("--");
        mStationApStationOnChannel.setText("--");
      }

      // Adjacent-channel counts follow the same pattern, checked against overlappingThreshold.min,
      // where a larger count is worse.
      if (profileResults.apbaked != null && profileResults.apbaked.adjacentChannelOccupancy != null) {
        mApStationApOverlap.setText(String.valueOf(profileResults.apbaked.adjacentChannelOccupancy));
        mStationApApOverlap.setText(String.valueOf(profileResults.apbaked.adjacentChannelOccupancy));
        warnResult(profileResults.apbaked.adjacentChannelOccupancy, mApStationApOverlap, profileResults.config
                .overlappingThreshold, false);
        warnResult(profileResults.apbaked.adjacentChannelOccupancy, mStationApApOverlap, profileResults.config
                .overlappingThreshold, false);
      }
      else {
        mApStationApOverlap.setText("--");
        mStationApApOverlap.setText("--");
      }

      if (profileResults.stabaked != null && profileResults.stabaked.adjacentChannelOccupancy != null) {
        mApStationStationOverlap.setText(String.valueOf(profileResults.stabaked.adjacentChannelOccupancy));
        mStationApStationOverlap.setText(String.valueOf(profileResults.stabaked.adjacentChannelOccupancy));
        warnResult(profileResults.stabaked.adjacentChannelOccupancy, mApStationStationOverlap, profileResults.config
                .overlappingThreshold, false);
        warnResult(profileResults.stabaked.adjacentChannelOccupancy, mStationApStationOverlap, profileResults.config
                .overlappingThreshold, false);
      }
      else {
        mApStationStationOverlap.setText("--");
        mStationApStationOverlap.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.apl2 != null && apToStation.apl2.totalTxChannelUtil != null) {
        // Utilization rows (TX, RX and noise) show the stored percentage unscaled and are never
        // colored.
        mApStationApTxUtil.setText(apToStation.apl2.totalTxChannelUtil + " %");
      }
      else {
        mApStationApTxUtil.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.stal2 != null && apToStation.stal2.totalTxChannelUtil != null) {
        mApStationStationTxUtil.setText(apToStation.stal2.totalTxChannelUtil + " %");
      }
      else {
        mApStationStationTxUtil.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.stal2 != null && stationToAp.stal2.totalTxChannelUtil != null) {
        mStationApStationTxUtil.setText(stationToAp.stal2.totalTxChannelUtil + " %");
      }
      else {
        mStationApStationTxUtil.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.apl2 != null && stationToAp.apl2.totalTxChannelUtil != null) {
        mStationApApTxUtil.setText(stationToAp.apl2.totalTxChannelUtil + " %");
      }
      else {
        mStationApApTxUtil.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.apl2 != null && apToStation.apl2.totalRxChannelUtil != null) {
        mApStationApRxUtil.setText(apToStation.apl2.totalRxChannelUtil + " %");
      }
      else {
        mApStationApRxUtil.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.stal2 != null && apToStation.stal2.totalRxChannelUtil != null) {
        mApStationStationRxUtil.setText(apToStation.stal2.totalRxChannelUtil + " %");
      }
      else {
        mApStationStationRxUtil.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.stal2 != null && stationToAp.stal2.totalRxChannelUtil != null) {
        mStationApStationRxUtil.setText(stationToAp.stal2.totalRxChannelUtil + " %");
      }
      else {
        mStationApStationRxUtil.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.apl2 != null && stationToAp.apl2.totalRxChannelUtil != null) {
        mStationApApRxUtil.setText(stationToAp.apl2.totalRxChannelUtil + " %");
      }
      else {
        mStationApApRxUtil.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.apl2 != null && apToStation.apl2.totalNoiseChannelUtil != null) {
        mApStationApNoiseUtil.setText(apToStation.apl2.totalNoiseChannelUtil + " %");
      }
      else {
        mApStationApNoiseUtil.setText("--");
      }

        /* A -> S  (Downstream) */
      if (apToStation.stal2 != null && apToStation.stal2.totalNoiseChannelUtil != null) {
        mApStationStationNoiseUtil.setText(apToStation.stal2.totalNoiseChannelUtil + " %");
      }
      else {
        mApStationStationNoiseUtil.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.stal2 != null && stationToAp.stal2.totalNoiseChannelUtil != null) {
        mStationApStationNoiseUtil.setText(stationToAp.stal2.totalNoiseChannelUtil + " %");
      }
      else {
        mStationApStationNoiseUtil.setText("--");
      }

        /* S -> A  (Upstream) */
      if (stationToAp.apl2 != null && stationToAp.apl2.totalNoiseChannelUtil != null) {
        mStationApApNoiseUtil.setText(stationToAp.apl2.totalNoiseChannelUtil + " %");
      }
      else {
        mStationApApNoiseUtil.setText("--");
      }
    }
  }

  /**
   * Colors a cell dark gray or orange from one side of an SAThreshold; it never picks green or
   * red. Missing threshold, min or max gives dark gray. value is unboxed, so callers must pass a
   * non-null Integer; every caller checks that first.
   */
  private void warnResult(Integer value, TextView tv, SATestProfileOuterClass.SAThreshold threshold, boolean useLessThan) {
    if (threshold == null || threshold.min == null || threshold.max == null) {
      tv.setTextColor(blackColor);
      return;
    }

    // Higher-is-worse metrics: below min stays dark gray, anything at or above min is orange. For
    // example 4 tx failures with min 5 stays gray, while 5 turns orange.
    if (!useLessThan) {
      if (value < threshold.min) {
        tv.setTextColor(blackColor);
      }
      else {
        tv.setTextColor(marginalColor);
      }
    }
    else {
      // Lower-is-worse metrics: above max stays dark gray, anything at or below max is orange. For
      // example a PHY rate of 173 with max 100 stays gray.
      if (value > threshold.max) {
        tv.setTextColor(blackColor);
      }
      else {
        tv.setTextColor(marginalColor);
      }
    }
  }

  /**
   * Three-way result from a margin: null gives dark gray, positive gives the pass color, and zero
   * or negative gives the failed color, so a margin of exactly 0 counts as a failure.
   */
  private void passFailResult(TextView tv, Integer value) {
    if (value != null) {
      if (value > 0) {
        tv.setTextColor(passColor);
      }
      else {
        tv.setTextColor(failedColor);
      }
    }
    else {
      tv.setTextColor(blackColor);
    }
  }
}

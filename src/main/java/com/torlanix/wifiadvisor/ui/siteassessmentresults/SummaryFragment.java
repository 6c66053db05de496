/*
 * Shows the summary tab of a site assessment result: the throughput impact figures, the throughput
 * and service margin table, the throughput graph and the status icons for one traffic direction of
 * one test profile. The host ResultsActivity supplies the profile results and the overall results
 * once the activity exists, and initialize() turns the raw rates into whole-number display values
 * and writes every view. The direction switcher calls initialize() again with the stored profile
 * results, so the views are rewritten in place for each direction. The options menu opens a
 * recommendations dialog or a dialog built from the profile's test configuration.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Fragment responsible for showing site assessment test result summary data on Results page
 */

public class SummaryFragment extends Fragment {
	/**
	 * Host activity, cast in onActivityCreated; it is the source of the profile results, the
	 * overall results and the thru-AP mode flag.
	 */
	private ResultsActivity mActivity;
	private TextView mTiActualM;
	private TextView mTiActualP;
	private TextView mTiEnvironmentM;
	private TextView mTiEnvironmentP;
	private TextView mTiOverheadM;
	private TextView mTiOverheadP;
	private ThroughputGraph mGraph;
	private TextView mTmActual1;
	private TextView mTmActual2;
	private TextView mTmServiceLevel;
	private TextView mTmThroughput;
	private TextView mTmTrue;
	private TableLayout mTmTablelayout;
	private TextView mTmServiceMargin;
	private ImageView mTmStatus1;
	/**
	 * Profile results last passed to initialize(); direction switches, the options menu and both
	 * dialogs read it.
	 */
	private SiteAssessmentResultsOuterClass.TestProfileResults mProfileResults;
	private TableRow mTmServiceTitlesTablerow;
	private TableRow mTmThroughputTitlesTablerow;
	private TableRow mTmServiceValuesTablerow;
	private TableRow mTmThroughputValuesTablerow;
	/**
	 * Overall results, read only by the test configuration dialog for the AP and station location
	 * names.
	 */
	private SiteAssessmentResultsOuterClass.SiteAssessmentResults mResults;
	private ImageView mTmStatus2;
	private ApDirectionSwitcher mDirectionSwitcher;
	private FrameLayout mNoResultsShade;
	private RelativeLayout mThroughputGraphTitle;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_sa_results_summary, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are looked up once here and kept in fields so initialize() can rewrite them on
		// every direction switch without searching the hierarchy again.
		mGraph = (ThroughputGraph) view.findViewById(R.id.throughput_graph);
		ImageView mThruSummaryInfo = (ImageView) view.findViewById(R.id.throughput_summary_info);
		// Each of the three info icons opens the same info dialog layout and differs only in the
		// description string placed in its text view.
		mThruSummaryInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
				dialog.setContentView(R.layout.dialog_sa_results_info);
				TextView text = (TextView) dialog.findViewById(R.id.info_text);
				text.setText(getResources().getString(R.string.throughput_summary_description));
				dialog.show();
			}
		});
		ImageView mThruImpactInfo = (ImageView) view.findViewById(R.id.throughput_impact_info);
		mThruImpactInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
				dialog.setContentView(R.layout.dialog_sa_results_info);
				TextView text = (TextView) dialog.findViewById(R.id.info_text);
				text.setText(getResources().getString(R.string.throughput_impact_description));
				dialog.show();
			}
		});
		ImageView mThruMarginInfo = (ImageView) view.findViewById(R.id.throughput_margin_info);
		mThruMarginInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
				dialog.setContentView(R.layout.dialog_sa_results_info);
				TextView text = (TextView) dialog.findViewById(R.id.info_text);
				text.setText(getString(R.string.throughput_margin_description));
				dialog.show();
			}
		});
		mTiActualM = (TextView) view.findViewById(R.id.actual_thru_mbps);
		mTiActualP = (TextView) view.findViewById(R.id.actual_thru_percent);
		mTiEnvironmentM = (TextView) view.findViewById(R.id.impact_environment_mbps);
		mTiEnvironmentP = (TextView) view.findViewById(R.id.impact_environment_percent);
		mTiOverheadM = (TextView) view.findViewById(R.id.impact_overhead_mbps);
		mTiOverheadP = (TextView) view.findViewById(R.id.impact_overhead_percent);

		mTmTablelayout = (TableLayout) view.findViewById(R.id.throughput_margin_table);
		mTmActual1 = (TextView) view.findViewById(R.id.actual_thru_margin);
		mTmThroughput = (TextView) view.findViewById(R.id.throughput_threshold);
		mTmStatus1 = (ImageView) view.findViewById(R.id.thru_status);
		mTmTrue = (TextView) view.findViewById(R.id.true_margin);
		mTmActual2 = (TextView) view.findViewById(R.id.actual_thru_margin2);
		mTmServiceLevel = (TextView) view.findViewById(R.id.broadband_rate);
		mTmStatus2 = (ImageView) view.findViewById(R.id.broadband_status);
		mTmServiceMargin = (TextView) view.findViewById(R.id.broadband_margin);
		mTmServiceTitlesTablerow = (TableRow) view.findViewById(R.id.throughput_service_margin_titles);
		mTmServiceValuesTablerow = (TableRow) view.findViewById(R.id.throughput_service_margin_values);
		mTmThroughputTitlesTablerow = (TableRow) view.findViewById(R.id.throughput_margin_titles);
		mTmThroughputValuesTablerow = (TableRow) view.findViewById(R.id.throughput_margin_values);
		mNoResultsShade = (FrameLayout) view.findViewById(R.id.no_results_shade);
		mThroughputGraphTitle = (RelativeLayout) view.findViewById(R.id.throughput_graph_title);
		mDirectionSwitcher = (ApDirectionSwitcher) view.findViewById(R.id.direction_switcher);
		// A direction switch reuses the stored profile results, so only the traffic results chosen
		// for the new direction change.
		mDirectionSwitcher.setOnSwitchListener(new ApDirectionSwitcher.ApDirectionSwitcherListener() {
			@Override
			public void onDirectionSwitched(int direction) {
				initialize(mProfileResults, direction);
			}
		});

		// Needed so the fragment gets onCreateOptionsMenu and onOptionsItemSelected calls.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = ((ResultsActivity) getActivity());
		// The mode is set before asking the switcher for its current direction, so the first
		// render uses the direction that matches that mode.
		mDirectionSwitcher.setThruApMode(mActivity.mIsThruAp);
		initialize(mActivity.mProfileResults, mDirectionSwitcher.getCurrentDirection());
		// Assigned after initialize(), which does not use it; only the test configuration dialog
		// reads it.
		mResults = mActivity.mResults;
	}

	/**
	 * Rebuilds every summary view for one direction. When the traffic results or any of the three
	 * rates the graph and percentages depend on are missing, it shows the no-results shade, hides
	 * the graph title and returns, leaving the other views with whatever they held before.
	 */
	private void initialize(SiteAssessmentResultsOuterClass.TestProfileResults profileResults, int direction)
	{
		mProfileResults = profileResults;
		SiteAssessmentResultsOuterClass.TestProfileResults.TrafficResults trafficResults =
				SiteAssessmentUtils.getTrafficResults(mProfileResults, direction);
		if (trafficResults == null ||
				profileResults.maxConfiguredLinkRate == null ||
				trafficResults.actualPayloadRate == null ||
				trafficResults.actualLinkRate == null)
		{
			mNoResultsShade.setVisibility(View.VISIBLE);
			mThroughputGraphTitle.setVisibility(View.INVISIBLE);
			return;
		}
		mNoResultsShade.setVisibility(View.INVISIBLE);
		mThroughputGraphTitle.setVisibility(View.VISIBLE);
		// The payload rate is divided by 1,000,000 and the other rates by 1000 before being shown
		// as Mbps; the link rates are divided by 10. Math.round gives half-up rounding, so a value
		// of 12600 divided by 1000 becomes 13, and a missing optional field becomes 0.
		int actualThru = trafficResults.actualPayloadRate != null ? (int) Math.round(trafficResults.actualPayloadRate / 1000000.0) : 0;
		int impactEnv = trafficResults.impactFromEnvironment != null ? (int) Math.round(trafficResults.impactFromEnvironment / 1000.0) : 0;
		int impactOh = trafficResults.impactFromOccupancyandOverhead != null ? (int) Math.round(trafficResults.impactFromOccupancyandOverhead / 1000.0) : 0;
		int thruThreshold = profileResults.config.throughputThreshold.max != null ? (int) Math.round(profileResults.config.throughputThreshold.max / 1000.0) : 0;
		int bbServiceLevel = profileResults.config.serviceLevel != null ? (int) Math.round(profileResults.config.serviceLevel / 1000.0) : 0;
		int bbServiceMargin =
				trafficResults.broadbandServiceMargin != null ? (int) Math.round(trafficResults.broadbandServiceMargin / 1000.0) : 0;
		int maxConfiguredLinkRate = profileResults.maxConfiguredLinkRate != null ? (int) Math.round(profileResults.maxConfiguredLinkRate / 10.0) : 0;
		int actualLinkRate = trafficResults.actualLinkRate != null ? (int) Math.round(trafficResults.actualLinkRate / 10.0) : 0;
		int trueMargin = trafficResults.trueMargin != null ? (int) Math.round(trafficResults.trueMargin / 1000.0) : 0;
		// Unscaled margin, kept so the sign and the kbps-precision text can be taken from the raw
		// value instead of the rounded one.
		int trueMarginInt = trafficResults.trueMargin != null ? trafficResults.trueMargin : 0;
		int realThru = actualThru;
		// rounded Mbps values hide a nonzero margin, so show the margin with kbps precision
		boolean precisionMode = (actualThru == thruThreshold && trueMarginInt != 0);
		if (precisionMode)
		{
			// Casting to int truncates, so the figure keeps only whole thousands of the raw
			// payload rate.
			realThru = trafficResults.actualPayloadRate != null ? (int) (trafficResults.actualPayloadRate / 1000.0) : 0;
			trueMarginInt = trafficResults.trueMargin != null ? trafficResults.trueMargin : 0;
		}
		// Treated as true when the flag is absent; when false, the measured values are only lower
		// bounds and several labels get a greater-or-equal prefix.
		boolean trueCeiling =
				(trafficResults == null) || (trafficResults.trueCeiling == null) || trafficResults.trueCeiling;
		// Despite its name this pattern gives two decimals, cut toward zero by RoundingMode.DOWN
		// rather than rounded.
		DecimalFormat oneDecimalPlace = new DecimalFormat("#0.00");
		DecimalFormat threeDecimalPlaces = new DecimalFormat("#0.000");
		threeDecimalPlaces.setRoundingMode(RoundingMode.FLOOR);
		oneDecimalPlace.setRoundingMode(RoundingMode.DOWN);
		mTiActualM.setText(actualThru + " Mbps");
		// Percent of the configured link rate. Example: 50 and 87 give 57.471..., shown as 57.47%.
		// Because the division is in float, a link rate that rounds to 0 gives infinity or NaN
		// instead of an exception.
		mTiActualP.setText(oneDecimalPlace.format(((float) actualThru / (float) maxConfiguredLinkRate) * 100) + "%");
		mTiEnvironmentM.setText(impactEnv + " Mbps");
		mTiEnvironmentP.setText(oneDecimalPlace.format(((float) impactEnv / (float) maxConfiguredLinkRate) * 100) + "%");
		// Overhead impact is only shown when the ceiling was reached; otherwise both overhead
		// fields show "--".
		if (trueCeiling)
		{
			mTiOverheadM.setText(impactOh + " Mbps");
			mTiOverheadP.setText(oneDecimalPlace.format(((float) impactOh / (float) maxConfiguredLinkRate) * 100) + "%");
		}
		else
		{
			mTiOverheadM.setText("--");
			mTiOverheadP.setText("--");
		}
		String trueMarginString = "";
		String actualThruString = "";
		if (!trueCeiling)
		{
			// A zero or negative margin is not marked as a lower bound, but the actual throughput
			// always is when the ceiling was not reached.
			if (trueMarginInt > 0)
			{
				trueMarginString += "\u2265 ";
			}
			actualThruString += "\u2265 ";
		}
		if (precisionMode)
		{
			// In precision mode both values are divided back by 1000 and printed with three
			// decimals, floored, so 400 shows as 0.400.
			trueMarginString += threeDecimalPlaces.format((float) trueMarginInt / 1000.0f);
			actualThruString += threeDecimalPlaces.format((float) realThru / 1000.0f);
		}
		else
		{
			trueMarginString += trueMargin;
			actualThruString += actualThru;
		}
		trueMarginString += " Mbps";
		actualThruString += " Mbps";
		mTmActual1.setText(actualThruString);
		mTmTrue.setText(trueMarginString);
		mTmThroughput.setText(thruThreshold + " Mbps");
		if (trueCeiling)
		{
			mTmActual2.setText(actualThru + " Mbps");
		}
		else
		{
			// This second actual-throughput field always uses the rounded Mbps value, never the
			// precision value, and puts the sign with no space.
			mTmActual2.setText("\u2265" + actualThru + " Mbps");
		}
		mTmServiceLevel.setText(bbServiceLevel + " Mbps");
		// A negative service margin is shown without the greater-or-equal prefix even when the
		// ceiling was not reached.
		if (!trueCeiling && bbServiceMargin >= 0)
		{
			mTmServiceMargin.setText("\u2265" + bbServiceMargin + " Mbps");
		}
		else
		{
			mTmServiceMargin.setText(bbServiceMargin + " Mbps");
		}
		mGraph.setParameters(maxConfiguredLinkRate, actualLinkRate, actualThru, bbServiceLevel, thruThreshold, direction);

		// For direction values 0 and 4 the margin table is hidden whatever the thresholds are.
		// INVISIBLE, unlike GONE, keeps the table's space in the layout.
		if (direction == 0 || direction == 4)
		{
			mTmTablelayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			// With a positive service level or threshold, only the title and value rows whose own
			// level is above zero are shown.
			if (bbServiceLevel <= 0 && thruThreshold <= 0)
			{
				mTmTablelayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				mTmTablelayout.setVisibility(View.VISIBLE);
				if (bbServiceLevel > 0)
				{
					mTmServiceTitlesTablerow.setVisibility(View.VISIBLE);
					mTmServiceValuesTablerow.setVisibility(View.VISIBLE);
				}
				else
				{
					mTmServiceTitlesTablerow.setVisibility(View.INVISIBLE);
					mTmServiceValuesTablerow.setVisibility(View.INVISIBLE);
				}
				if (thruThreshold > 0)
				{
					mTmThroughputTitlesTablerow.setVisibility(View.VISIBLE);
					mTmThroughputValuesTablerow.setVisibility(View.VISIBLE);
				}
				else
				{
					mTmThroughputTitlesTablerow.setVisibility(View.INVISIBLE);
					mTmThroughputValuesTablerow.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (trafficResults != null)
		{
			// A missing margin leaves the icon from the previous render; a margin of exactly 0
			// counts as passed, as does a service margin of 0 below.
			if (trafficResults.trueMargin != null)
			{
				if (trafficResults.trueMargin >= 0)
				{
					mTmStatus1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_check,
							getActivity().getTheme()));
				}
				else
				{
					mTmStatus1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.failed_x,
							getActivity().getTheme()));
				}
			}
			if (trafficResults.broadbandServiceMargin != null)
			{
				if (trafficResults.broadbandServiceMargin >= 0)
				{
					mTmStatus2.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
							R.drawable.checkered_flag_green, getActivity().getTheme()));
				}
				else
				{
					mTmStatus2.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
							R.drawable.checkered_flag_yellow, getActivity().getTheme()));
				}
			}
		}
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		getActivity().getMenuInflater().inflate(R.menu.sa_results_menu, menu);
		// Reads mProfileResults as stored by initialize(), so a profile with no recommendations
		// gets a disabled recommendations item.
		if (mProfileResults.profileRecommendations.length == 0)
		{
			menu.findItem(R.id.recommendations).setEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the two known items are reported as handled here; any other item goes to the
		// superclass and its result is returned.
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.recommendations:
				showRecommendationsDialog();
				break;
			case R.id.test_configuration:
				showTestConfigurationDialog();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	private void showRecommendationsDialog()
	{
		// The dialog receives the same profile results the summary shows, which match the last
		// direction switch since the profile itself does not change between directions.
		RecommendationsDialog recommendationsDialog = new RecommendationsDialog(getActivity(), mProfileResults);

		recommendationsDialog.show();
	}

	private void showTestConfigurationDialog()
	{
		Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setContentView(R.layout.dialog_sa_results_config);

		TextView profileNameText = (TextView) dialog.findViewById(R.id.sa_result_test_profile);
		TextView freqBandwithText = (TextView) dialog.findViewById(R.id.sa_result_band_80211);
		TextView channelText = (TextView) dialog.findViewById(R.id.sa_result_channel);
		TextView apLocationText = (TextView) dialog.findViewById(R.id.sa_result_ap_location);
		TextView apStandardText = (TextView) dialog.findViewById(R.id.sa_result_ap_standard);
		TextView apChannelWidthText = (TextView) dialog.findViewById(R.id.sa_result_ap_ch_width);
		TextView apAntennasText = (TextView) dialog.findViewById(R.id.sa_result_ap_antennas);
		TextView staLocationText = (TextView) dialog.findViewById(R.id.sa_result_sta_loc);
		TextView staStandardText = (TextView) dialog.findViewById(R.id.sa_result_sta_standard);
		TextView staChannelWidthText = (TextView) dialog.findViewById(R.id.sa_result_sta_ch_width);
		TextView staAntennasText = (TextView) dialog.findViewById(R.id.sa_result_sta_antennas);
		// All fields come from the test profile except the two location names, which come from the
		// overall results.
		SATestProfileOuterClass.SATestProfile profile = mProfileResults.config;

		profileNameText.setText(profile.name);
		// Without an AP configuration, the three AP fields show "--" instead of values.
		if (profile.apconf != null)
		{
			apStandardText.setText(SiteAssessmentUtils.getStandardString(profile.apconf.standard.intValue(),
					profile.band.intValue()));
			apChannelWidthText.setText(SiteAssessmentUtils.getChannelWidthString(profile.apconf.maxBw.intValue()));
			apAntennasText.setText(String.valueOf(profile.apconf.numRXSpatialStreams));
		}
		else
		{
			apStandardText.setText("--");
			apChannelWidthText.setText("--");
			apAntennasText.setText("--");
		}

		// The band text is taken from the first configured channel only, so the channel array must
		// hold at least one entry; the channel text below uses the whole array.
		freqBandwithText.setText(SiteAssessmentUtils.getBandStringFromChannel(
				profile.channels[0]));
		channelText.setText(SiteAssessmentUtils.getChannelString(profile.channels));
		apLocationText.setText(mResults.apLocationName);
		staLocationText.setText(mResults.stationLocationName);
		staStandardText.setText(SiteAssessmentUtils.getStationStandardString(profile.staconf.standard.intValue()));
		staChannelWidthText.setText(SiteAssessmentUtils.getChannelWidthString(profile.staconf.bandwidth.intValue()));
		staAntennasText.setText(String.valueOf(profile.staconf.numRXSpatialStreams));

		dialog.show();
	}
}

/*
 * Builds a dialog that turns the numeric reason codes of a TestProfileResults into recommendation
 * headings, each expandable to one description. The constructor first sets condition flags from
 * the reason codes of every profile recommendation. It then appends a heading and its description
 * for each flag or flag combination that holds, in a fixed order. The inner adapter serves these
 * two parallel lists to the ExpandableListView, with one group per heading and its description as
 * the only child.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

import java.util.ArrayList;

public class RecommendationsDialog extends Dialog {

    private Context mContext;
    /**
     * mHeaders and mDetails are parallel: the description at index i belongs to the heading at
     * index i, so entries are always added in pairs.
     */
    private ArrayList<String> mHeaders;
    private ArrayList<String> mDetails;
    private SiteAssessmentResultsOuterClass.TestProfileResults mResults;

    public RecommendationsDialog(Context context, SiteAssessmentResultsOuterClass.TestProfileResults results) {
        super(context, R.style.Dialog);
        mContext = context;
        this.setContentView(R.layout.dialog_sa_results_recommendations);

        mResults = results;

        mHeaders = new ArrayList<>();
        mDetails = new ArrayList<>();

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.recommendations);
        // The adapter can be set before the lists are filled because it reads the lists on each
        // call instead of copying them.
        listView.setAdapter(new RecommendationsAdapter());

        // The flags gather reasons across all recommendations, so a code repeated in several
        // recommendations still yields one entry.
        boolean cond40MOverlap = false, condLegacyAp = false, condHighChannel = false,
                condTheorMaxPhy = false, condActualPhyLowFromRssi = false, condActualPhyLowFromThroughput = false,
                condActualPhyNoiseFromThroughput = false, condActualPhyNoiseFromNoise = false,
                condActualPhyNoiseFromRetransmits = false, condHighCoChannel = false;

        SiteAssessmentResultsOuterClass.TestProfileResults.ProfileRecommendations[] profileRecommendations = mResults.profileRecommendations;

        for (SiteAssessmentResultsOuterClass.TestProfileResults.ProfileRecommendations recommendations : profileRecommendations) {
            for (Integer reason : recommendations.profileReasons) {
                // Codes not listed here, such as 2, 3 and 9, are ignored. Code 4 sets two flags
                // because it feeds both combined conditions below.
                switch (reason) {
                    case 0:
                        condActualPhyLowFromRssi = true;
                        break;
                    case 1:
                        condActualPhyNoiseFromNoise = true;
                        break;
                    case 4:
                        condActualPhyLowFromThroughput = true;
                        condActualPhyNoiseFromThroughput = true;
                        break;
                    case 5:
                        cond40MOverlap = true;
                        break;
                    case 6:
                        condHighCoChannel = true;
                        break;
                    case 7:
                        condActualPhyNoiseFromRetransmits = true;
                        break;
                    case 8:
                        condTheorMaxPhy = true;
                        break;
                    case 10:
                        condHighChannel = true;
                        break;
                    case 11:
                        condLegacyAp = true;
                        break;
                    default:
                        // Do nothing.
                        break;
                }
            }
        }

        // Now, add the text that we want to display.
        if (cond40MOverlap) {
            // Display order follows the order of these checks, not the order of the reason codes;
            // with no matching reasons the list stays empty.
            mHeaders.add(context.getString(R.string.cochannel_40));
            mDetails.add(context.getString(R.string.cochannel_40_description));
        }
        if (condLegacyAp) {
            mHeaders.add(context.getString(R.string.legacy_cochannel));
            mDetails.add(context.getString(R.string.legacy_cochannel_description));
        }
        if (condHighChannel) {
            mHeaders.add(context.getString(R.string.heavy_utilization));
            mDetails.add(context.getString(R.string.heavy_utilization_description));
        }
        if (condTheorMaxPhy) {
            mHeaders.add(context.getString(R.string.legacy_standard));
            mDetails.add(context.getString(R.string.legacy_standard_description));
        }
        // Needs both reason 0 and reason 4; either one alone adds nothing.
        if (condActualPhyLowFromRssi && condActualPhyLowFromThroughput) {
            mHeaders.add(context.getString(R.string.low_rssi_and_very_low_throughput));
            mDetails.add(context.getString(R.string.low_rssi_description));
        }
        // Needs reason 4 together with reason 1 or reason 7; codes {4, 7} add this entry, but {1,
        // 7} do not.
        if (condActualPhyNoiseFromThroughput && (condActualPhyNoiseFromNoise || condActualPhyNoiseFromRetransmits)) {
            mHeaders.add(context.getString(R.string.phy_low_and_noise_or_retrans_high));
            mDetails.add(context.getString(R.string.phy_low_and_noise_or_retrans_high_description));
        }
        if (condHighCoChannel) {
            mHeaders.add(context.getString(R.string.cochannel));
            mDetails.add(context.getString(R.string.cochannel_description));
        }
    }

    /**
     * Each group has exactly one child, the description at the same index as its heading.
     */
    private class RecommendationsAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mHeaders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mHeaders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDetails.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All ids are 0, and hasStableIds reports false to match.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given, and only its text is replaced.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.row_dialog_recommendations_header, parent, false);
            }

            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(mHeaders.get(groupPosition));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.row_dialog_recommendations_details, parent, false);
            }

            TextView text = (TextView) convertView.findViewById(R.id.text);
            // childPosition is ignored because each group has a single child.
            text.setText(mDetails.get(groupPosition));

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Descriptions are for display only and cannot be selected.
            return false;
        }
    }
}

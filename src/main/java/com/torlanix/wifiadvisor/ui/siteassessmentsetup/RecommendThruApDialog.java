/*
 * Builds a dialog whose expandable list shows one group per recommendation header, and each group
 * expands into a single row holding that group's detail lines. The constructor fills two parallel
 * lists, mHeaders and mDetails, from the results: first the optional 5 GHz and 2.4 GHz channel
 * recommendations, then one group per SARecs entry, whose numeric reason and cause codes are
 * turned into text. The adapter reads both lists each time a row is drawn, so it can be attached
 * before they are filled.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass;

import java.util.ArrayList;

/**
 * This dialog lists the recommendations for a thru-AP site assessment configuration.
 */

public class RecommendThruApDialog extends Dialog {
    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "RecThruApDialog";

    private Context mContext;
    private ArrayList<String> mHeaders;
    private ArrayList<ArrayList<String>> mDetails;
    private GetRecsForSAConfigOuterClass.GetRecsForSAConfig mResults;
    public RecommendThruApDialog(Context context, GetRecsForSAConfigOuterClass.GetRecsForSAConfig results){
        super(context, R.style.Dialog);
        mContext = context;

        setContentView(R.layout.dialog_sa_results_recommendations);

        mResults = results;

        mHeaders = new ArrayList<>();
        mDetails = new ArrayList<>();
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.recommendations);
        // The adapter is attached while the lists are still empty; they are filled below, inside
        // the constructor, before the dialog can be shown.
        listView.setAdapter(new RecommendationsAdapter());

        // k is the index of the group being filled, which keeps mDetails.get(k) aligned with the
        // header just added.
        int k = 0;

        if(results.bandAChRec != null){
            mHeaders.add(mContext.getString(R.string.non_optimal_5g));
            mDetails.add(new ArrayList<String>());
            // A single line made of the reason text, the best-channel label and the recommended
            // channel value.
            mDetails.get(k).add(String.format("%s %s: %s", mContext.getString(R.string.non_optimal_reason),
                    mContext.getString(R.string.best_channel),results.bandAChRec));
            k++;
        }
        if(results.bandBChRec != null){
            mHeaders.add(mContext.getString(R.string.non_optimal_24g));
            mDetails.add(new ArrayList<String>());
            mDetails.get(k).add(String.format("%s %s: %s", mContext.getString(R.string.non_optimal_reason),
                    mContext.getString(R.string.best_channel), results.bandBChRec));
            k++;
        }

        // Each entry adds a header and a detail list even when none of its codes produce text, in
        // which case its row is empty.
        for(GetRecsForSAConfigOuterClass.SARecs recommendations : mResults.recommendation){
            mHeaders.add(recommendations.name);
            mDetails.add(new ArrayList<String>());
            // reason and cause are read as parallel arrays at the same index, bounded by the
            // length of reason.
            for (int i = 0 ; i < recommendations.reason.length; i++){
                int reason = recommendations.reason[i];
                int cause = recommendations.cause[i];
                String desc = null;
                String reasonStr = null;
                String causeStr = null;

                // Cause 1 and cause 2 choose between the two station and AP comparison texts; any
                // other value leaves causeStr null.
                if(cause == 1 ) {
                    causeStr = mContext.getString(R.string.station_greater_ap);
                }else if(cause == 2){
                    causeStr = mContext.getString(R.string.ap_greater_station);
                }
                if(reason == 6){
                    // For reason 6 the cause value is divided by 10 and shown after the
                    // max_phy_rate_config label; for example, 8670 shows as 867 followed by the
                    // megabit unit. A cause of 0 or less adds no line.
                    if(cause > 0){
                        desc = String.format("%s: %d %s", mContext.getString(R.string.max_phy_rate_config),cause/10, mContext.getString(R.string.mega_bits));
                    }
                }else if (reason == 8){
                    // For reason 8 the cause picks the band: 0 selects the missing 2.4 GHz text,
                    // and any other value selects the missing 5 GHz text.
                    int band = cause;
                    if (band == 0){
                        desc = mContext.getString(R.string.missing_24_band);
                    } else {
                        desc = mContext.getString(R.string.missing_5g_band);
                    }
                }else {
                    if (reason == 5) {
                        reasonStr = mContext.getString(R.string.antena_config);
                    } else if (reason == 2) {
                        reasonStr = mContext.getString(R.string.thru_standard_80211);
                    } else if (reason == 3) {
                        reasonStr = mContext.getString(R.string.bandwidth);
                    }
                    // A line is added only when both the reason (5, 2 or 3) and the cause (1 or 2)
                    // are recognised; for example, cause 2 with reason 3 gives the
                    // ap_greater_station text followed by the bandwidth text.
                    if (reasonStr != null && causeStr != null) {
                        desc = String.format("%s %s", causeStr, reasonStr);
                    }
                }
                if (desc != null){
                    mDetails.get(k).add(desc);
                }
            }
            k++;
        }
    }
    private class RecommendationsAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mHeaders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has exactly one child, which shows all of the group's lines at once.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mHeaders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole detail list for the group, not a single line.
            return mDetails.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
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
            View rowView = convertView;

            if(rowView == null){
                rowView = LayoutInflater.from(mContext).inflate(R.layout.row_dialog_recommendations_header, parent, false);
            }

            TextView text = (TextView) rowView.findViewById(R.id.text);
            text.setText(mHeaders.get(groupPosition));
            return rowView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View rowView = convertView;

            if(rowView == null){
                rowView = LayoutInflater.from(mContext).inflate(R.layout.row_dialog_recommendations_details, parent, false);
            }

            TextView text = (TextView) rowView.findViewById(R.id.text);
            String str = "";
            // Each line is followed by a newline, so a non-empty text ends with a trailing
            // newline.
            if(mDetails.size() > groupPosition && mDetails.get(groupPosition).size() > 0) {
                for(int i = 0; i < mDetails.get(groupPosition).size(); i++) {
                    str = str + mDetails.get(groupPosition).get(i) + "\n";
                }
            }
            // Set even when empty, so a recycled row does not keep another group's lines.
            text.setText(str);

            return rowView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}

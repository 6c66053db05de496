/*
 * Shows the current passive scan's BSSs for a channel view, with one button switching between two
 * states. One state is a single list of all BSSs; the other is a layout holding two lists, one for
 * BSSs on the matching channel and one for BSSs on overlapping channels. onViewCreated looks up
 * the views, wires the button to onClick and attaches adapters that read from
 * WFAPassiveScan.getCurrent(). arrangeLists then applies the current state to visibility, button
 * text and button width.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;
import com.torlanix.wifiadvisor.ui.common.BSSAdapter;
import com.torlanix.wifiadvisor.ui.common.BSSSortView;

import java.util.List;

public class ChannelFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts false, so the matching/overlapping layout is shown first; the value lives only in
     * this fragment instance.
     */
    private boolean mShowAllBSSs = false;
    private BSSSortView mBSSIDList;
    private Button mBSSIDListToggler;
    /**
     * Holds the button's layout parameters as inflated, so its normal form can be put back after
     * the full-width form was applied.
     */
    private ViewGroup.LayoutParams mTogglerDefaultParams = null;
    private LinearLayout mLLChannelBssidsLayout;

    public ChannelFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View rootView = inflater.inflate(R.layout.fragment_passive_channel, container, false);

        return rootView;
    }

    private void arrangeLists() {
        if (mShowAllBSSs) {
            mBSSIDList.setVisibility(View.VISIBLE);
            mLLChannelBssidsLayout.setVisibility(View.GONE);
            mBSSIDListToggler.setText(R.string.text_show_matchingoverlapping);
            // In the all-BSSs state the button is stretched to the full parent width. The other
            // branch restores the saved parameters, and skips that step while none have been
            // captured.
            mBSSIDListToggler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            mBSSIDList.setVisibility(View.GONE);
            mLLChannelBssidsLayout.setVisibility(View.VISIBLE);
            mBSSIDListToggler.setText(R.string.text_show_all);
            if (mTogglerDefaultParams != null) {
                mBSSIDListToggler.setLayoutParams(mTogglerDefaultParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        mShowAllBSSs = !mShowAllBSSs;
        arrangeLists();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLLChannelBssidsLayout = (LinearLayout)view.findViewById(R.id.ll_channel_bssid_list_layout);
        mBSSIDList = (BSSSortView)view.findViewById(R.id.bssid_list_bssids);
        mBSSIDListToggler = (Button)view.findViewById(R.id.bssid_list_toggle_button);
        mBSSIDListToggler.setOnClickListener(this);
        // Captured before the first arrangeLists call, which may replace the button's layout
        // parameters.
        mTogglerDefaultParams = mBSSIDListToggler.getLayoutParams();

        arrangeLists();

        BSSSortView sortList = (BSSSortView) view.findViewById(R.id.channel_list_overlap_bssids);
        sortList.setBSSAdapter(new BSSAdapter(getActivity()) {
            @Override
            protected List<WFABSS> getBSSs() {
                WFAPassiveScan scan = WFAPassiveScan.getCurrent();
                return scan.getBSSsOverlapping();
            }

            @Override
            public boolean isOverlappingChannel() {
                return true;
            }
        });

        BSSSortView sortList1 = (BSSSortView) view.findViewById(R.id.channel_list_match_bssids);
        sortList1.setBSSAdapter(new BSSAdapter(getActivity()) {
            @Override
            protected List<WFABSS> getBSSs() {
                WFAPassiveScan scan = WFAPassiveScan.getCurrent();
                return scan.getBSSsMatching();
            }

            @Override
            public boolean isMatchingChannel() {
                return true;
            }
        });

        arrangeLists();
    }
}

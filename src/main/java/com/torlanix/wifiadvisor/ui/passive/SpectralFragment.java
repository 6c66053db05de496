/*
 * Shows a spectral graph beside lists of the BSSs seen in the currently selected band (2.4 GHz or
 * 5 GHz, per BandScanSelection). Three BSSSortView lists each get a BSSAdapter that reads
 * WFAPartialScan.getCurrent(): every BSS in the band, the matching-channel BSSs and the
 * overlapping-channel BSSs. A toggle button flips mShowAllBSSs, and arrangeLists swaps between the
 * full list and the layout holding the other two. onViewCreated must fill the view fields before
 * it calls setupLists and arrangeLists, because both dereference them. setVisible shows or hides
 * the spectral data through WFASpectral.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAPartialScan;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.ui.common.BSSAdapter;
import com.torlanix.wifiadvisor.ui.common.BSSSortView;
import com.torlanix.wifiadvisor.ui.common.SpectralViewGroup;

import java.util.List;

public class SpectralFragment extends Fragment implements BandScanSelection.BandScanSelectionListener, View.OnClickListener {

    private static final String DBGTAG = "SpectralFragment";

    private BSSSortView mMatchBSSIDs = null;
    private BSSSortView mOverlapBSSIDs = null;
    private BSSSortView mBSSIDList = null;
    private Button mBSSIDListToggler = null;
    private SpectralViewGroup mSpectralView;
    /**
     * Starts false, so the first arrangeLists call shows the matching/overlapping layout rather
     * than the full list.
     */
    private boolean mShowAllBSSs = false;
    private LinearLayout mLLChannelBssidsLayout;
    /**
     * Holds the toggle button's layout params from inflation, so they can be put back after the
     * full-width params are applied.
     */
    private ViewGroup.LayoutParams mTogglerDefaultParams = null;


    public SpectralFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passive_spectral, container, false);
    }

    /**
     * Each adapter asks BandScanSelection for the band on every getBSSs call rather than once at
     * setup, so a band change reaches the lists without new adapters. All three adapters report
     * isSnapshot true and override onPassiveScanUpdate with an empty body.
     */
    private void setupLists() {
        mBSSIDList.setBSSAdapter(
                new BSSAdapter(getActivity()) {
                    @Override
                    protected List<WFABSS> getBSSs()
                    {
                        // If is24g() is true, the 2.4 GHz list of the current partial scan is
                        // returned; otherwise the 5 GHz list is returned.
                        return BandScanSelection.get().is24g() ? WFAPartialScan.getCurrent().getBSSs24g() : WFAPartialScan.getCurrent().getBSSs5g();
                    }
                    @Override
                    public boolean isSnapshot()
                    {
                        return true;
                    }
                    @Override
                    public void onPassiveScanUpdate()
                    {
                    }
                }
        );

        mMatchBSSIDs.setBSSAdapter(
                new BSSAdapter(getActivity()) {
                    @Override
                    protected List<WFABSS> getBSSs()
                    {
                        return BandScanSelection.get().is24g() ? WFAPartialScan.getCurrent().getBSSs24gMatching() : WFAPartialScan.getCurrent().getBSSs5gMatching();
                    }
                    @Override
                    public boolean isSnapshot()
                    {
                        return true;
                    }
                    // The matching-channel adapter answers true here, and the overlap adapter
                    // answers true to isOverlappingChannel instead, which lets BSSAdapter tell the
                    // two lists apart.
                    @Override
                    public boolean isMatchingChannel()
                    {
                        return true;
                    }
                    @Override
                    public void onPassiveScanUpdate()
                    {
                    }
                }
        );

        mOverlapBSSIDs.setBSSAdapter(
                new BSSAdapter(getActivity()) {
                    @Override
                    protected List<WFABSS> getBSSs()
                    {
                        return BandScanSelection.get().is24g() ? WFAPartialScan.getCurrent().getBSSs24gOverlap() : WFAPartialScan.getCurrent().getBSSs5gOverlap();
                    }
                    @Override
                    public boolean isSnapshot()
                    {
                        return true;
                    }
                    @Override
                    public boolean isOverlappingChannel()
                    {
                        return true;
                    }
                    @Override
                    public void onPassiveScanUpdate()
                    {
                    }
                }
        );
    }

    @Override
    public void onBandScanSelected() {
    }

    /**
     * Exactly one of the full list and the channel layout is visible after each call. The button
     * text names the view that the next tap switches to.
     */
    private void arrangeLists() {
        if (mShowAllBSSs)
        {
            mBSSIDList.setVisibility(View.VISIBLE);
            mLLChannelBssidsLayout.setVisibility(View.GONE);
            mBSSIDListToggler.setText(R.string.text_show_matchingoverlapping);
            // Only this branch makes the button full width; the other branch restores the
            // layout params it was inflated with.
            mBSSIDListToggler.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        }
        else
        {
            mBSSIDList.setVisibility(View.GONE);
            mLLChannelBssidsLayout.setVisibility(View.VISIBLE);
            mBSSIDListToggler.setText(R.string.text_show_all);
            // If no params were captured, the button keeps whatever params it currently has.
            if (mTogglerDefaultParams != null) {
                mBSSIDListToggler.setLayoutParams(mTogglerDefaultParams);
            }
        }
    }

    @Override
    public void onClick( View v ) {
        // Each click flips the mode, so two clicks return to the starting layout. The view is not
        // checked because the toggle button is the only view this listener is registered on.
        mShowAllBSSs = !mShowAllBSSs;
        arrangeLists();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment with the BandScanSelection singleton as a
        // BandScanSelectionListener.
        BandScanSelection.get().addListener(this);
        mSpectralView = (SpectralViewGroup) view.findViewById(R.id.se_spectral_graph);
        mLLChannelBssidsLayout = (LinearLayout) view.findViewById(R.id.ll_channel_bssid_list_layout);
        mBSSIDList = (BSSSortView) view.findViewById(R.id.bssid_list_bssids);
        mBSSIDListToggler = (Button) view.findViewById(R.id.bssid_list_toggle_button);
        mBSSIDListToggler.setOnClickListener(this);
        // Captured here, before arrangeLists runs, because arrangeLists may replace the params
        // with MATCH_PARENT ones when all BSSs are shown.
        mTogglerDefaultParams = mBSSIDListToggler.getLayoutParams();
        mMatchBSSIDs = (BSSSortView) view.findViewById(R.id.bssid_list_match_spectral);
        mOverlapBSSIDs = (BSSSortView) view.findViewById(R.id.bssid_list_overlap_spectral);
        // setupLists needs all three list views found, and arrangeLists needs the toggler and its
        // default params, so this order must be kept.
        setupLists();
        arrangeLists();

        TextView resetTextButton = (TextView) view.findViewById(R.id.resethold_spectral_textView);
        resetTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the max-hold values kept by WFASpectral.
                WFASpectral.get().resetMaxHold();
            }
        });

        ToggleButton stop = (ToggleButton) view.findViewById(R.id.se_spectral_stop);
        stop.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the graph is paused. The label then reads "resume", and when
                // unchecked it reads "freeze", so it always names the action of the next tap.
                mSpectralView.setPaused(isChecked);
                TextView tv = (TextView) view.findViewById(R.id.se_spectral_stop_text);
                if (isChecked) {
                    tv.setText(R.string.text_resume);
                } else {
                    tv.setText(R.string.text_freeze);
                }
            }
        });
    }

    /**
     * Showing calls WFASpectral.showSpectral and schedules a redraw of the matching and overlap
     * lists; hiding calls only hideSpectral.
     */
    public void setVisible( boolean isVisible ) {
        if ( isVisible ) {
            WFASpectral.get().showSpectral();

            // refresh the channel lists shortly after the spectral view is shown
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // invalidateViews redraws the visible rows from the adapters, which re-read
                    // the band and scan data.
                    mMatchBSSIDs.getListView().invalidateViews();
                    mOverlapBSSIDs.getListView().invalidateViews();
                }
            };

            // A Handler built with no arguments binds to the calling thread's Looper, so the
            // runnable runs on that thread 700 ms later.
            Handler handler = new Handler();
            handler.postDelayed(runnable, 700);
        }
        else {
            WFASpectral.get().hideSpectral();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

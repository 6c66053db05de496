/*
 * Shows trend graphs for one BSS, with RSSI and SNR graph fragments swapped into R.id.content by a
 * two-choice switch, next to a list of the BSSs from the current passive scan. Becoming visible
 * and a BSS selection both start WFADetailedScan for a BSS. mBSSID records which ID is being
 * scanned, so a repeat selection does not restart the scan. An overlay asking the user to pick a
 * BSS stays visible until a valid BSS is known. The graph fragments report their animation start
 * and end back here, so the switch is disabled while a transition runs.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.ui.common.BSSAdapter;
import com.torlanix.wifiadvisor.ui.common.BSSSortView;
import com.torlanix.wifiadvisor.ui.common.BackgroundFragmentTask;
import com.torlanix.wifiadvisor.ui.common.FragmentAnimationListener;

import java.util.List;

public class TrendFragment extends Fragment implements WFABSS.WFASelectBSSListener, FragmentAnimationListener {

    private TrendRSSISNRSwitch mSwitch;

    private TrendRSSIFragment mGraphRSSIFragment;
    private TrendSNRFragment mGraphSNRFragment;

    /**
     * Set by setVisible; onSelectBSS does nothing while this is false.
     */
    private boolean mIsVisible = false;
    /**
     * ID of the BSS whose detailed scan was last started, or "" when none. setVisible clears it on
     * hide, so the next selection is not compared against an ID scanned before the fragment was
     * hidden.
     */
    private String mBSSID = "";

    private LinearLayout mLlSelectBSSIDOverlay;
    private String DBGCAT = "TrendFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_passive_bssid_trends, container, false);

        // Both graph fragments are created once per view creation and reused on every switch
        // toggle, so each toggle re-opens the same instance.
        mGraphRSSIFragment = new TrendRSSIFragment();
        mGraphSNRFragment  = new TrendSNRFragment();

        mSwitch = ((TrendRSSISNRSwitch) rootView.findViewById(R.id.trend_rssi_snr_toggle));
        mSwitch.setListener(new TrendRSSISNRSwitch.TrendRSSISNRListener() {
            @Override
            public void onRSSI() {
                openRSSIGraph(true);
            }

            @Override
            public void onSNR() {
                openSNRGraph(true);
            }
        });

        mLlSelectBSSIDOverlay = (LinearLayout)rootView.findViewById(R.id.ll_select_bssid_overlay);
        // The overlay starts visible and is hidden only once a valid BSS is found in setVisible or
        // onSelectBSS.
        mLlSelectBSSIDOverlay.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The RSSI graph is the initial content, opened without animation, so no animation
        // listener is set for this first open.
        openRSSIGraph(false);

        BSSSortView sortview = (BSSSortView) view.findViewById(R.id.bssid_list_trends);
        // The list is set up only if the inflated layout contains it.
        if (sortview != null) {
            sortview.setBSSAdapter(
                    new BSSAdapter(getActivity()) {
                        @Override
                        protected List<WFABSS> getBSSs() {
                            // Unlike the spectral lists, this adapter returns every BSS of the
                            // current passive scan, with no band filter.
                            return WFAPassiveScan.getCurrent().getBSSs();
                        }

                        @Override
                        public boolean isSnapshot() {
                            return true;
                        }
                    }
            );
        }

        // Registers this fragment so that BSS selections arrive in onSelectBSS.
        WFABSS.addListener(this);

    }

    /**
     * The visibility flag is stored before any check, so onSelectBSS follows it even when no
     * activity is attached and no scan is started.
     */
    public void setVisible( boolean isVisible ) {
        mIsVisible = isVisible;

        if ( isVisible && this.getActivity() != null )
        {
            // start a detailed scan of the current BSS, or ask the user to pick one
            WFABSS bss = new WFABSS(WFASIPeer.get().getCurrentBSS());
            Log.w(DBGCAT, "Here 1");
            // An initialized BSS hides the overlay, becomes mBSSID and starts its detailed scan.
            // Otherwise the overlay is shown so the user can pick a BSS.
            if (bss != null && bss.isInitialized()) {
                Log.w(DBGCAT, "Here 2");
                mLlSelectBSSIDOverlay.setVisibility(View.GONE);
                mBSSID = bss.id();
                WFADetailedScan.getCurrent().start(bss);
            } else {
                if (WFASIPeer.get().getCurrentBSS() == null) {
                    Log.w(DBGCAT,"NO VALID BSS");
                }
                mLlSelectBSSIDOverlay.setVisibility(View.VISIBLE);
            }
        }

        if ( ! isVisible )
        {
            mBSSID = "";
        }
    }

    /**
     * Example: while visible with mBSSID "A", selecting A again only hides the overlay, but
     * selecting B sets mBSSID to B and starts a scan of B. An uninitialized BSS shows the overlay
     * and leaves mBSSID unchanged.
     */
    @Override
    public void onSelectBSS( WFABSS bss )
    {
        if ( mIsVisible ) {

            // only start if bss is valid and its ID is changing
            if (bss.isInitialized()) {
                if (!bss.id().equals(mBSSID)) {
                    mBSSID = bss.id();
                    WFADetailedScan.getCurrent().start(bss);
                }
                mLlSelectBSSIDOverlay.setVisibility(View.GONE);
            } else {
                mLlSelectBSSIDOverlay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With animation, this fragment is set as the graph's animation listener before the
     * transaction, so the switch is disabled for the whole transition. The animated call here and
     * the one in openRSSIGraph pass the two slide animations in opposite order.
     */
    public void openSNRGraph(boolean animate) {
        if (animate) {
            mGraphSNRFragment.setAnimationListener(this);
            BackgroundFragmentTask.openFragment(this, mGraphSNRFragment,
                    R.anim.slide_in_left,
                    R.anim.abc_fade_out, R.anim.slide_in_right,
                    R.anim.abc_fade_out, R.id.content,
                    false);
        }
        else
        {
            BackgroundFragmentTask.openFragment(this, mGraphSNRFragment,
                    R.id.content,
                    false, false);
        }
    }

    /**
     * Mirrors openSNRGraph for the RSSI graph; the non-animated path is the one used for the
     * initial content in onViewCreated.
     */
    public void openRSSIGraph(boolean animate)
    {
        if (animate)
        {
            mGraphRSSIFragment.setAnimationListener(this);
            BackgroundFragmentTask.openFragment(this, mGraphRSSIFragment,
                    R.anim.slide_in_right,
                    R.anim.abc_fade_out, R.anim.slide_in_left,
                   R.anim.abc_fade_out, R.id.content,
                    false);
        }
        else
        {
            BackgroundFragmentTask.openFragment(this, mGraphRSSIFragment,
                    R.id.content,
                    false, false);
        }
    }

    /**
     * Disables the switch so that no second graph transition can start while one is animating;
     * onAnimationEnd enables it again.
     */
    @Override
    public void onAnimationStart(Fragment f) {
        mSwitch.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Fragment f) {
        mSwitch.setEnabled( true );
    }


    /**
     * Shared by both graph fragments. It makes sure an Animation object exists for a nonzero
     * animation resource and relays its start and end to the listener given by
     * setAnimationListener.
     */
    public static class TrendBaseFragment extends Fragment
    {
        private FragmentAnimationListener mAnimationListener;

        public void setAnimationListener(FragmentAnimationListener listener )
        {
            mAnimationListener = listener;
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
        {
            Animation anim = super.onCreateAnimation(transit, enter, nextAnim);

            // load the animation ourselves if the superclass did not
            if (anim == null && nextAnim != 0) {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            }

            // nextAnim 0 means the transaction gave no animation resource, so no listener is
            // attached and the FragmentAnimationListener is not called for that transition.
            if (anim != null && nextAnim != 0) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (mAnimationListener != null) {
                            // Passes this graph fragment so the listener knows which fragment is
                            // animating.
                            mAnimationListener.onAnimationStart(TrendBaseFragment.this);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mAnimationListener != null) {
                            mAnimationListener.onAnimationEnd(TrendBaseFragment.this);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            return anim;
        }
    }

    /**
     * Holds only the SNR graph layout; its animation reporting comes from TrendBaseFragment.
     */
    public static class TrendSNRFragment extends TrendBaseFragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_passive_trend_snr_graph, container, false);
            return rootView;
        }
    }

    public static class TrendRSSIFragment extends TrendBaseFragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_passive_trend_rssi_graph, container, false);
            return rootView;
        }
    }
}

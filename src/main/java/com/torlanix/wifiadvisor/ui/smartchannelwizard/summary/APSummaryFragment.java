/*
 * Shows the access-point summary page: a grid of summary cells, lists of co-channel and
 * adjacent-channel entries, and a list of recommendations, each backed by its own adapter.
 * pageSelected marks the summary as the current screen, switches the manager to non-concentrate
 * mode and registers all four adapters. It runs when the page is selected, and from onStart while
 * the page is visible. pageUnSelected unregisters the adapters again. The parent fragment must
 * implement OnMoreInfo, because the co-channel and adjacent buttons forward their clicks to it.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.ui.common.InfoDialog;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.Disposable;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.PageFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.utils.DisplayUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Implementation of the AP Summary Screen
 */

public class APSummaryFragment extends PageFragment implements Disposable, SmartChannelResultManager.ListenerRegister {

    private View mRootView;

    private SmartChannelModel mModel;
    private BSSIDScanResultOuterClass.BSSIDScanResult results;
    private GridView mSummaryGrid;
    private SummaryCellAdapter summaryAdapter;

    private ListView mCoSummaryList;
    private ChannelCellAdapter coAdapter;

    private ListView mAdjSummaryList;
    private ChannelCellAdapter adjAdapter;

    private ListView mRecommendationList;
    private RecommendationListAdapter recommendationAdapter;
    private RecommendationDialog mRecommendationDialog;

    private OnMoreInfo mCallback;
    private View mRecLayout;
    private TextView mRecomendationTitle;

    private ImageView mInfoButton;

    private Button mCoChannelButton;
    private Button mAdjacentChannelButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused; dispose does not clear it, so every later call
        // returns the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_sc_ap_summary, container, false);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mModel = SmartChannelModel.getModelFromFragment(getParentFragment());

        mSummaryGrid = (GridView) view.findViewById(R.id.sc_ap_summary_grid);
        mCoSummaryList = (ListView)view.findViewById(R.id.sc_ap_summary_co_list);
        mAdjSummaryList = (ListView)view.findViewById(R.id.sc_ap_summary_adj_list);
        mRecommendationList = (ListView)view.findViewById(R.id.sc_recommendation_list);
        mCoChannelButton = (Button)view.findViewById(R.id.sc_ap_summary_co_channel);
        mAdjacentChannelButton = (Button)view.findViewById(R.id.sc_ap_summary_adjacent);
        mRecomendationTitle = (TextView)view.findViewById(R.id.sc_ap_summary_recommendation_title);
        mInfoButton = (ImageView)view.findViewById(R.id.info_button);
        mInfoButton.setImageResource(android.R.drawable.ic_menu_info_details);
        mInfoButton.setColorFilter(getResources().getColor(R.color.torlanix_purple));
        // Both arrays are read from resources once, and each InfoDialog opened by the info button
        // receives the same lists.
        final List<String> headers = Arrays.asList(getResources().getStringArray(R.array.scw_summary_info_headers));
        final List<String> details = Arrays.asList(getResources().getStringArray(R.array.scw_summary_info_details));

        mInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDialog infoDialog = new InfoDialog(getActivity(), headers, details);
                infoDialog.show();
            }
        });

        mRecLayout = view.findViewById(R.id.sc_ap_summary_recommendation_layout);

        // The cast ties this page to a parent that implements OnMoreInfo; a parent that does not
        // fails here with its own name in the message.
        try {
            mCallback = (OnMoreInfo)getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement OnMoreInfo");
        }

        mCoChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCoChannelClicked();
            }
        });

        mAdjacentChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onAdjacentClicked();
            }
        });

        // Each adapter is created here, once the view exists; until then the fields are null and
        // register and unregister skip them.
        summaryAdapter = new SummaryCellAdapter(getActivity());
        mSummaryGrid.setAdapter(summaryAdapter);
        DisplayUtils.setGridViewHeightBasedOnChildren(mSummaryGrid, 3);

        // co-channel cells
        coAdapter = new ChannelCellAdapter(getActivity(), 0);
        mCoSummaryList.setAdapter(coAdapter);
        DisplayUtils.setListViewHeightBasedOnChildren(mCoSummaryList);

        // adjacent channel cells
        adjAdapter = new ChannelCellAdapter(getActivity(), 1);
        mAdjSummaryList.setAdapter(adjAdapter);
        DisplayUtils.setListViewHeightBasedOnChildren(mAdjSummaryList);

        // One dialog is reused for every item: each click first loads it with the tapped position
        // and the adapter, then shows it.
        mRecommendationDialog = new RecommendationDialog(getActivity());
        recommendationAdapter = new RecommendationListAdapter(getActivity());
        mRecommendationList.setAdapter(recommendationAdapter);
        mRecommendationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRecommendationDialog.setData(position, recommendationAdapter);
                mRecommendationDialog.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back to the foreground while the page is shown registers the adapters again
        // through pageSelected.
        if (pageVisible) {
            pageSelected();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void pageSelected() {
        SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
        // The screen and the mode are set on the manager before the adapters register, so the
        // adapters start listening only after both are in place.
        SmartChannelResultManager.get().setNonConcentrateMode();
        register();
    }

    @Override
    public void pageUnSelected() {
        unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void register() {
        // The null checks make register a no-op when it runs before onViewCreated has created the
        // adapters.
        if (summaryAdapter != null) {
            summaryAdapter.register();
        }

        if (coAdapter != null) {
            coAdapter.register();
        }

        if (adjAdapter != null) {
            adjAdapter.register();
        }

        if (recommendationAdapter != null) {
            recommendationAdapter.register();
        }
    }

    @Override
    public void unregister() {
        // As with register, adapters not yet created are skipped, so this is a no-op before
        // onViewCreated.
        if (summaryAdapter != null) {
            summaryAdapter.unregister();
        }

        if (coAdapter != null) {
            coAdapter.unregister();
        }

        if (adjAdapter != null) {
            adjAdapter.unregister();
        }

        if (recommendationAdapter != null) {
            recommendationAdapter.unregister();
        }
    }

    /**
     * The parent fragment must implement these; onViewCreated casts the parent and each button
     * calls one of the methods.
     */
    public interface OnMoreInfo {
        void onCoChannelClicked();
        void onAdjacentClicked();
    }
}

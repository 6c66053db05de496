/*
 * Hosts the expandable configuration list for one mode, thru-AP or regular, chosen by the "ThruAP"
 * argument, and ties the list's expanded group to the model's active configuration. The adapter is
 * built over the matching model list taken from the grandparent SiteAssessmentParentFragment.
 * Expanding a group makes its configuration active and collapses the group recorded before it. The
 * active configuration's group is expanded when the view is first created and on refresh() if it
 * belongs to this mode, and the recorded group is collapsed on resume or refresh() if it belongs
 * to the other mode. Long-press menus depend on whether the pressed configuration is editable.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

public class ConfigurationListFragment extends Fragment implements ExpandableListView.OnGroupExpandListener {

    /**
     * Inflated only once and then kept, so a recreated view reuses the same root while the adapter
     * is rebuilt over it.
     */
    private View mRootView;
    private ConfigurationListAdapter mAdapter;
    private ExpandableListView mConfigurationList;
    /**
     * False until onViewCreated first finishes. It gates the first expansion in onViewCreated and
     * onResume, and refresh() only expands once it is set.
     */
    private boolean mInitialized;
    private boolean mIsThruAp;
    /**
     * Position of the most recently expanded group; starts at 0.
     */
    private int mPreviousIndex;
    private SiteAssessmentModel mModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_sa_configurations, container, false);
        }
        if (getArguments() != null) {
            // Without arguments, mIsThruAp keeps its previous value, which is false on first
            // creation.
            mIsThruAp = getArguments().getBoolean("ThruAP");
        }
        // The model lives two fragment levels up; the cast throws if this fragment is hosted
        // anywhere else.
        SiteAssessmentParentFragment parent = (SiteAssessmentParentFragment) getParentFragment().getParentFragment();
        mModel = parent.getModel();
        if (mIsThruAp) {
            mAdapter = new ConfigurationListAdapter(getActivity(), mModel.getThruApConfigs());
        } else {
            mAdapter = new ConfigurationListAdapter(getActivity(), mModel.getConfigs());
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfigurationList = (ExpandableListView) view.findViewById(R.id.sa_configuration_listview);
        mConfigurationList.setAdapter(mAdapter);
        mConfigurationList.setOnGroupExpandListener(this);
        // Boolean.TRUE.equals treats an absent isThruAp extension as false, so a configuration
        // without the flag belongs to the regular list.
        if ((mIsThruAp ? mModel.getThruApConfigs() : mModel.getConfigs()).size() > 0 && !mInitialized
                && mModel.getActiveConfig() != null
                && Boolean.TRUE.equals(mModel.getActiveConfig().getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp)) == mIsThruAp) {
            if (mIsThruAp) {
                mConfigurationList.expandGroup(SiteAssessmentUtils.getConfigIndex(mModel.getThruApConfigs(), mModel.getActiveConfig()));
            } else {
                mConfigurationList.expandGroup(SiteAssessmentUtils.getConfigIndex(mModel.getConfigs(), mModel.getActiveConfig()));
            }
        }
        mConfigurationList.setGroupIndicator(null);
        // Returning true consumes the click, so tapping an expanded group does not collapse it;
        // collapsed groups still expand and trigger onGroupExpand.
        mConfigurationList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return parent.isGroupExpanded(groupPosition);
            }
        });
        registerForContextMenu(mConfigurationList);
        mInitialized = true;
    }

    /**
     * Collapses only the group at mPreviousIndex; because onGroupExpand collapses the earlier
     * group each time, that is normally the only open one.
     */
    public void collapseAll() {
        mConfigurationList.collapseGroup(mPreviousIndex);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The active configuration follows the last expanded group. For example, with group 0
        // recorded, expanding group 2 makes configuration 2 active, collapses group 0 and records
        // 2.
        mModel.setActiveConfig((SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs) mAdapter.getGroup(groupPosition));
        if (groupPosition != mPreviousIndex) {
            mConfigurationList.collapseGroup(mPreviousIndex);
        }
        mPreviousIndex = groupPosition;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        ExpandableListView.ExpandableListContextMenuInfo info =
                (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        boolean configPresent;
        if (mIsThruAp) {
            // The long-pressed row's position is packed into packedPosition;
            // getPackedPositionGroup recovers the group index used to look up its editable flag.
            configPresent = mModel.getThruApConfigs().get(ExpandableListView.getPackedPositionGroup(info.packedPosition)).getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.editable);
        } else {
            configPresent = mModel.getConfigs().get(ExpandableListView.getPackedPositionGroup(info.packedPosition)).getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.editable);
        }
        if (configPresent) {
            inflater.inflate(R.menu.config_context_editable, menu);
        } else {
            inflater.inflate(R.menu.config_context_not_editable, menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding first lets rows show model changes made while the fragment was paused.
        mAdapter.notifyDataSetChanged();
        // Before initialization this expands the active configuration's group without checking its
        // mode; afterwards it only collapses when the active configuration belongs to the other
        // list.
        if ((mIsThruAp ? mModel.getThruApConfigs() : mModel.getConfigs()).size() > 0 && !mInitialized) {
            if (mIsThruAp) {
                mConfigurationList.expandGroup(SiteAssessmentUtils.getConfigIndex(mModel.getThruApConfigs(), mModel.getActiveConfig()));
            } else {
                mConfigurationList.expandGroup(SiteAssessmentUtils.getConfigIndex(mModel.getConfigs(), mModel.getActiveConfig()));
            }
        } else if(mModel.getActiveConfig() != null) {
            if(Boolean.TRUE.equals(mModel.getActiveConfig().getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp)) != mIsThruAp) {
                collapseAll();
            }
        }
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
        // Matches the expansion test in onViewCreated but runs only after initialization, so a
        // model change that selects a configuration of this mode expands its group.
        if ((mIsThruAp ? mModel.getThruApConfigs() : mModel.getConfigs()).size() > 0 && mInitialized
                && mModel.getActiveConfig() != null
                && Boolean.TRUE.equals(mModel.getActiveConfig().getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp)) == mIsThruAp) {
            if (mIsThruAp) {
                mConfigurationList.expandGroup(SiteAssessmentUtils.getConfigIndex(mModel.getThruApConfigs(), mModel.getActiveConfig()));
            } else {
                mConfigurationList.expandGroup(SiteAssessmentUtils.getConfigIndex(mModel.getConfigs(), mModel.getActiveConfig()));
            }
        } else if(mModel.getActiveConfig() != null) {
            if(Boolean.TRUE.equals(mModel.getActiveConfig().getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp)) != mIsThruAp) {
                collapseAll();
            }
        }
    }
}

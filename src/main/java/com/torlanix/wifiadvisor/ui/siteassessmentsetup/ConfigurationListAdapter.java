/*
 * Shows each site assessment configuration as an expandable row whose single child lists that
 * configuration's test profiles, and sends row actions back to the parent fragment. The group row
 * uses a checkbox to show whether it is expanded, and shows the recommend button only while
 * expanded. The edit and delete icons call the SiteAssessmentParentFragment found by tag in the
 * constructor, and deletion asks for confirmation first. For configurations flagged isThruAp, the
 * button builds a recommendations request from the model and the selected configuration and sends
 * it to WFASIPeer, keeping one reply listener at a time. For other configurations it asks the
 * parent for channel recommendations once a connected station is selected.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter for the configuration list view.
 */

public class ConfigurationListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, and read on every bind, so changes made to this list appear
     * after notifyDataSetChanged.
     */
    private List<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> mConfigurations;
    /**
     * Every click handler below calls through this field, so the parent fragment must already be
     * registered under its class's simple name when the adapter is built.
     */
    private SiteAssessmentParentFragment mParent;
    private static final String DBG_TAG = "ConfigListAdapter";
    private static final boolean DBG_ON = false;
    /**
     * Listener for the pending thru-AP recommendation reply; null when none is pending, and
     * swapped out on each new request.
     */
    private WFAResultListener mWfaResultListener;

    public ConfigurationListAdapter(Context context, List<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs> configurations) {
        mContext = context;
        // The context must be a BaseActivity, or this cast throws.
        mParent = (SiteAssessmentParentFragment) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName());
        mConfigurations = configurations;
    }

    @Override
    public int getGroupCount() {
        return mConfigurations.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each configuration has exactly one child, the ConfigurationChildView that holds its
        // profile list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mConfigurations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child carries no data object; getChildView reads the profiles straight from the
        // configuration.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group gets id 0 and ids are declared unstable, so the list cannot tell groups
        // apart by id.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every listener, icon and layout rule below is set again on each
        // bind; a reused row would otherwise keep the previous configuration's position and look.
        View layout = convertView;
        if (layout == null) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.row_sa_config, parent, false);
        }
        TextView text = (TextView) layout.findViewById(R.id.sa_config_name);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.sa_config_checkbox);
        ImageView details = (ImageView) layout.findViewById(R.id.sa_config_details);
        final Button recommendChannels = (Button) layout.findViewById(R.id.recommend_channels);
        // groupPosition is captured when the row is bound, so each handler acts on the position
        // the row had at its last bind.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mParent.onEditConfigurationClicked(groupPosition);
            }
        });
        ImageView delete = (ImageView) layout.findViewById(R.id.sa_config_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(R.string.delete_config);
                alertDialogBuilder.setMessage(R.string.delete_config_message);
                alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mParent.onDeleteConfigurationClicked(groupPosition);
                    }
                });
                alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });

        // The editable extension decides whether the trash icon is shown and which icon the
        // details button uses.
        boolean editPresent = mConfigurations.get(groupPosition).getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.editable);

        //Remove Trashcan icon and resize details icon
        if (!editPresent) {
            delete.setVisibility(View.GONE);
            // ALIGN_PARENT_RIGHT moves the details icon into the space the hidden trash icon
            // leaves. The other branch passes 0 to clear that rule again, because a recycled row
            // may still carry it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) details.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            details.setLayoutParams(params);
            details.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_info_outline_blue, mContext.getTheme()));
        } else {
            details.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_settings_blue, mContext.getTheme()));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) details.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            details.setLayoutParams(params);
        }

        // The checkbox only mirrors the expansion state. INVISIBLE rather than GONE keeps the
        // button's space, so the row stays the same size when collapsed.
        if (isExpanded) {
            checkBox.setChecked(true);
            recommendChannels.setVisibility(View.VISIBLE);
        } else {
            checkBox.setChecked(false);
            recommendChannels.setVisibility(View.INVISIBLE);
        }
        // The extension may be absent, so null is checked before unboxing; absent or false falls
        // through to the channel recommendation branch.
        if (mConfigurations.get(groupPosition).getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp) != null
                && mConfigurations.get(groupPosition).getExtension(SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension.isThruAp)) {
            recommendChannels.setText(R.string.recommendations);
            recommendChannels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean good24G = false;
                    boolean good5G = false;
                    GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs saRecsSAConfigArgs = new GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs();
                    boolean check24G = false;
                    boolean check5G = false;
                    // bandA takes the 5G scan AP and bandB the 2.4G scan AP; either may be null.
                    saRecsSAConfigArgs.bandA = mParent.getModel().getBSSScanAp5G();
                    saRecsSAConfigArgs.bandB = mParent.getModel().getBSSScanAp24G();
                    // saArgs is the list's own object, not a copy, so the thruCustomerAP and
                    // per-profile customerapconf values assigned next are written into the stored
                    // configuration.
                    saRecsSAConfigArgs.saArgs = mConfigurations.get(groupPosition);
                    saRecsSAConfigArgs.saArgs.thruCustomerAP = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs.CustomerAPConfig();
                    saRecsSAConfigArgs.saArgs.thruCustomerAP.bBandAP = mParent.getModel().getCustomerAp24G();
                    saRecsSAConfigArgs.saArgs.thruCustomerAP.aBandAP = mParent.getModel().getCustomerAp5G();
                    // Profiles with band 0 get bBandAP, and every other band gets aBandAP.
                    for (SATestProfileOuterClass.SATestProfile profile : saRecsSAConfigArgs.saArgs.profiles) {
                        if (profile.band == 0) {
                            profile.customerapconf = saRecsSAConfigArgs.saArgs.thruCustomerAP.bBandAP;
                        } else {
                            profile.customerapconf = saRecsSAConfigArgs.saArgs.thruCustomerAP.aBandAP;
                        }
                    }
                    // Only enabled profiles count: band 0 sets check24G and any other band sets
                    // check5G.
                    for (SATestProfileOuterClass.SATestProfile profile : mConfigurations.get(groupPosition).profiles) {
                        if (profile.enabled) {
                            if (profile.band == 0) {
                                check24G = true;
                            } else {
                                check5G = true;
                            }
                        }
                    }
                    // A band passes when no enabled profile uses it or when its scan AP is set.
                    // For example, one enabled band-0 profile with bandB null leaves good24G
                    // false, so the no-wireless dialog is shown and no request is sent.
                    if (!check24G) {
                        good24G = true;
                    }
                    if (check24G && saRecsSAConfigArgs.bandB != null) {
                        good24G = true;
                    }
                    if (!check5G) {
                        good5G = true;
                    }
                    if (check5G && saRecsSAConfigArgs.bandA != null) {
                        good5G = true;
                    }
                    if (good24G && good5G) {
                        // Removing the old listener before the field is replaced means this
                        // adapter holds at most one recommendation listener.
                        if (mWfaResultListener != null) {
                            WFASIPeer.get().removeListener(mWfaResultListener);
                        }
                        mWfaResultListener = new WFAResultListener("Thru AP Recommendations") {
                            @Override
                            protected void onSiteAssessmentThruAPRecsReady(String wfa_serial, GetRecsForSAConfigOuterClass.GetRecsForSAConfig res) {
                                super.onSiteAssessmentThruAPRecsReady(wfa_serial, res);
                                RecommendThruApDialog dialog = new RecommendThruApDialog(mContext, res);
                                dialog.show();
                                WFASIPeer.get().removeListener(mWfaResultListener);
                                mWfaResultListener = null;
                            }
                        };
                        // The request is keyed by the selected station's id, and the result comes
                        // back through the listener above.
                        WFASIPeer.get().getSAThruAPRecommendations(mParent.getModel().getStation().id, saRecsSAConfigArgs);
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder.setTitle(mContext.getString(R.string.no_wireless));
                        alertDialogBuilder.setMessage(mContext.getString(R.string.no_wireless_network_selected));
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    }
                }
            });
        } else {
            recommendChannels.setText(R.string.recommend_channels);
            recommendChannels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recommending needs a station that is both selected and connected; the
                    // message says which of the two is missing.
                    FullDeviceInfoOuterClass.FullDeviceInfo station = mParent.getModel().getStation();
                    if (station == null || !station.connected) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder.setTitle(R.string.no_station_title);
                        if (station == null) {
                            alertDialogBuilder.setMessage(R.string.no_station_selected_recommend);
                        } else {
                            alertDialogBuilder.setMessage(R.string.no_station_connected_recommend);
                        }
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    } else {
                        mParent.onRecommendChannelsClicked(groupPosition);
                    }
                }
            });
        }
        text.setText(mConfigurations.get(groupPosition).name);
        return layout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // On first use a ConfigurationChildView is built. When one is reused, refresh points it at
        // this group's profiles and position instead of rebuilding it.
        LinearLayout layout = (LinearLayout) convertView;
        if (layout == null) {
            // Arrays.asList wraps the profiles array without copying it.
            layout = new ConfigurationChildView(mContext, groupPosition, Arrays.asList(mConfigurations.get(groupPosition).profiles));
            layout.setTag(groupPosition);
            Log.d("Recycling", "ConfigurationChildView not recycled!");
        } else {
            ((ConfigurationChildView) layout).refresh(Arrays.asList(mConfigurations.get(groupPosition).profiles), groupPosition);
            Log.d("Recycling", "ConfigurationChildView recycled!");
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

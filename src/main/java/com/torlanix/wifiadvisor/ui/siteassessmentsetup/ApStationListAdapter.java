/*
 * Feeds an expandable list in which each group row is one AP or station configuration and its
 * single child is that config's detail view. The mode fixed at construction decides which of the
 * two list fields is set and read; the other stays null. Group rows show the name and reflect
 * expansion in a checkbox. They reveal edit and delete icons only for expanded, editable configs
 * and pass the group position to the listener. Child rows read their data from the parent
 * fragment's model, not from this adapter's list.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.nano.Extension;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass;

import java.util.List;

public class ApStationListAdapter extends BaseExpandableListAdapter {
    private ApStationListAdapterListener mListener;
    private List<RadioAPConfigOuterClass.RadioAPConfig> mAps;
    private List<RadioStationConfigOuterClass.RadioStationConfig> mStations;
    private Context mContext;
    private int mMode;

    public static final int AP_LIST = 0;
    public static final int STATION_LIST = 1;

    /**
     * The cast keeps the caller's list itself, so changes to it show here; the mode must match the
     * element type.
     */
    public ApStationListAdapter(Context ctx, List<?> ApsOrStations, int mode) {
        mContext = ctx;
        mMode = mode;

        if (mode == AP_LIST) {
            try {
                mAps = (List<RadioAPConfigOuterClass.RadioAPConfig>) ApsOrStations;
            } catch (ClassCastException e) {
                throw new Error("You need to pass ApStationListAdapter a list of Aps or stations");
            }
        } else {
            try {
                mStations = (List<RadioStationConfigOuterClass.RadioStationConfig>) ApsOrStations;
            } catch (ClassCastException e) {
                throw new Error("You need to pass ApStationListAdapter a list of Aps or stations");
            }
        }
    }

    /**
     * Set this before any icon can be clicked; the click handlers call the listener with no null
     * check.
     */
    public void setOnItemEditClickedListener(ApStationListAdapterListener l) {
        mListener = l;
    }

    @Override
    public int getGroupCount() {
        return mMode == AP_LIST ? mAps.size() : mStations.size();
    }

    /**
     * Every config has exactly one child: its detail row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMode == AP_LIST ? mAps.get(groupPosition) : mStations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * All ids are 0 and hasStableIds is false, so ids carry no identity.
     */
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row may arrive, so every property below is set on each bind, not only after
        // inflation.
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.row_sa_config, parent, false);
        }

        TextView text = (TextView) v.findViewById(R.id.sa_config_name);
        CheckBox checkBox = (CheckBox)v.findViewById(R.id.sa_config_checkbox);
        ImageView details = (ImageView)v.findViewById(R.id.sa_config_details);
        ImageView delete = (ImageView)v.findViewById(R.id.sa_config_delete);
        details.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_settings_blue, mContext.getTheme()));
        // Listeners are replaced on each bind so the captured groupPosition is the row's current
        // position.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.editClicked(groupPosition);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deleteClicked(groupPosition);
            }
        });

        // The checkbox mirrors only the expanded state, not any config field.
        if (isExpanded) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)details.getLayoutParams();

        if (mMode == AP_LIST) {
            RadioAPConfigOuterClass.RadioAPConfig ap = mAps.get(groupPosition);
            text.setText(ap.name);

            Extension<RadioAPConfigOuterClass.RadioAPConfig, Boolean> extBool = RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.editable;
            // Icons appear only when the editable extension is present, is true, and the group is
            // expanded; a config without the extension counts as not editable.
            if (ap.hasExtension(extBool) && ap.getExtension(extBool) && isExpanded) {
                details.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                // A value of 0 removes the align-parent-right rule from the details icon's layout
                // params.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            } else if (isExpanded){
                delete.setVisibility(View.GONE);
                details.setVisibility(View.GONE);
            } else {
                details.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }
        } else {
            RadioStationConfigOuterClass.RadioStationConfig station = mStations.get(groupPosition);
            text.setText(station.name);

            Extension<RadioStationConfigOuterClass.RadioStationConfig, Boolean> extBool = RadioStationConfigExtensionOuterClass.RadioStationConfigExtension.editable;
            // Same visibility rule as for APs, using the station editable extension.
            if (station.hasExtension(extBool) && station.getExtension(extBool) && isExpanded) {
                details.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            } else if (isExpanded){
                delete.setVisibility(View.GONE);
                details.setVisibility(View.GONE);
            } else {
                details.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }
        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a new child is inflated on every call. groupPosition indexes
        // the fragment model's list, so the detail matches this group only if that list has this
        // adapter's order.
        ApStationChildView child;
        if (mMode == AP_LIST) {
            child = new ApStationChildView(mContext, groupPosition, ApStationChildView.AP_CHILD);
        } else {
            child = new ApStationChildView(mContext, groupPosition, ApStationChildView.STATION_CHILD);
        }
        return child;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Both callbacks receive the group position of the clicked row.
     */
    public interface ApStationListAdapterListener {
        void editClicked(int position);
        void deleteClicked(int position);
    }
}

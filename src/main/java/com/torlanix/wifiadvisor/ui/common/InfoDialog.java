/*
 * Dialog showing an expandable list where each header from the first list is a group and the
 * string at the same index in the second list is its single child. The constructor copies both
 * lists into fields and the inner adapter reads those fields on every call. While a group is
 * collapsed its header row also shows the detail text in a second view; expanding hides that view,
 * since the child row then shows the same text.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

import java.util.ArrayList;
import java.util.List;

public class InfoDialog extends Dialog {

	private Context mContext;
	private ArrayList<String> mHeaderList;
	private ArrayList<String> mDetailsList;

	/**
	 * Both lists must line up by index: the detail list needs at least as many entries as the
	 * header list, or building a header row throws IndexOutOfBoundsException.
	 */
	public InfoDialog(Context context, List<String> headersList,
			List<String> detailsList) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_info);

		mContext = context;
		mHeaderList = new ArrayList<String>();
		mDetailsList = new ArrayList<String>();

		ExpandableListView expLV = (ExpandableListView) findViewById(R.id.infolist);
		BaseExpandableListAdapter expLVAdapter = new InfoDialogAdapter();
		expLV.setAdapter(expLVAdapter);

		// The caller's lists are copied here, so later changes to them do not reach the dialog.
		// The fields are filled after setAdapter, so the adapter is notified of the change.
		mHeaderList.addAll(headersList);
		mDetailsList.addAll(detailsList);
		expLVAdapter.notifyDataSetChanged();
	}

	/**
	 * Group count comes only from the header list; each group has exactly one child, so getChild
	 * ignores childPosition.
	 */
	private class InfoDialogAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return mHeaderList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mHeaderList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mDetailsList.get(groupPosition);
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = convertView;

			// A recycled row is reused as is; the texts, header color and preview visibility are
			// all set again below, so a reused row does not keep the previous group's state.
			if (view == null) {
				LayoutInflater infalInflater = LayoutInflater
						.from(mContext);
				view = infalInflater.inflate(
						R.layout.row_dialog_recommendations_header, parent,
						false);
			}

			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(mHeaderList.get(groupPosition));
			text.setTextColor(mContext.getResources().getColor(
					R.color.torlanix_purple));

			TextView textEllipsized = (TextView) view
					.findViewById(R.id.info_header_ellipsized);
			textEllipsized.setText(mDetailsList.get(groupPosition));

			if (isExpanded) {
				textEllipsized.setVisibility(View.GONE);
			} else {
				textEllipsized.setVisibility(View.VISIBLE);
			}

			return view;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				LayoutInflater infalInflater = LayoutInflater
						.from(mContext);
				view = infalInflater.inflate(
						R.layout.row_dialog_recommendations_details, parent,
						false);
			}

			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(mDetailsList.get(groupPosition));

			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows cannot be selected; they only display the detail text.
			return false;
		}
	}
}

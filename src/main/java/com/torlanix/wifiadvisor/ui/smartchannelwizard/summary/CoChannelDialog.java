/*
 * Turns the shared SSID list dialog into a co-channel view by installing CoAdapter and showing the
 * co-channel header instead of the adjacent one. Track replies reach CoAdapter.onTrackResult,
 * which rebuilds the item list from the reply's co-channel BSSIDs through updateList. getView then
 * renders each item, giving station rows a tinted background.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoDialog;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SSIDInfoModel;

/**
 * Dialog that shows the trended list of all BSSIDs on the same 
 * channel as that of the recommended channel. 
 *
 */
public class CoChannelDialog extends SSIDInfoDialog {

	//======================================================================
	// Constructors
	//======================================================================
	public CoChannelDialog(Context context) {
		super(context);
		// The adapter is attached in the constructor, before onCreate runs, so it is already in
		// place when the dialog is first shown.
		mAdapter = new CoAdapter(context);
		mList.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds both headers; this dialog hides the adjacent-channel one and shows the
		// co-channel one.
		findViewById(R.id.sc_ssid_list_header_adj).setVisibility(View.GONE);
		findViewById(R.id.sc_ssid_list_header_co).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Adapter to show the trended list of co-channel 
	 * BSSIDs.
	 */
	static class CoAdapter extends SSIDInfoDialog.SSIDInfoAdapter {

		public CoAdapter(Context c) {
			super(c);
		}
		
		@Override
		public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply pResults) {
			// The base handler runs first; the list is rebuilt only when the reply has a
			// co-channel BSSID list, so a reply without one keeps the previous rows.
			super.onTrackResult(pResults);
			if (pResults != null &&	pResults.trackedBSSIDCoAdj != null) {
				if (pResults.trackedBSSIDCoAdj.coChannelBSSIDs != null) {
					updateList(pResults.trackedBSSIDCoAdj);
				}
			}
			
		}

		@Override
		public void updateList(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdj results) {
			// The whole list is rebuilt from scratch on each reply, never merged with earlier
			// rows.
			items.clear();
			for (TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID bssid:results.coChannelBSSIDs) {
				SSIDInfoModel item = new SSIDInfoModel();
				// Each BSSID entry is added before addStations is called with that BSSID's
				// stations and channels.
				items.add(item);
				item.fill(context, bssid);
				addStations(bssid.sTAs, bssid.channels);
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View inflatedView = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				inflatedView = inflater.inflate(R.layout.sc_co_channel_item, null);
			}
			else {
				inflatedView = convertView;
			}
            SSIDInfoModel item = (SSIDInfoModel) getItem(position);
			View parentView = inflatedView.findViewById(R.id.sc_co_channel_parent);
			// Type text is compared with the localized station string; both branches set a
			// background so recycled rows never keep the wrong one.
			if (item.getType().equals(context.getString(R.string.station))) {
				parentView.setBackgroundResource(R.color.PurpleAccentVeryLight);
			}
			else {
				parentView.setBackgroundResource(android.R.color.white);
			}
			
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_ssid)).setTextColor(context.getResources().getColor(textColor));
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_type)).setTextColor(context.getResources().getColor(textColor));
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_mac)).setTextColor(context.getResources().getColor(textColor));
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_manufacturer)).setTextColor(context.getResources().getColor(textColor));
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_standard)).setTextColor(context.getResources().getColor(textColor));
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_rssi)).setTextColor(context.getResources().getColor(textColor));
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_ssid)).setText(item.getSSID());
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_type)).setText(item.getType());
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_mac)).setText(item.getMAC());
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_manufacturer)).setText(item.getManufacturer());
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_standard)).setText(item.getStandard());
			((TextView)inflatedView.findViewById(R.id.sc_co_channel_rssi)).setText(item.getRSSI());
			
			return inflatedView;
		}

	}
	

}

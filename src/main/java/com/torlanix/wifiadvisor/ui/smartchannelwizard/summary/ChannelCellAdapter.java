/*
 * Fills a fixed set of three rows (access points, stations, legacy equipment) with counts for
 * either co-channel or adjacent-channel data, chosen once by the constructor's channel type. As a
 * summary-screen listener of SmartChannelResultManager it keeps only the latest track reply and
 * calls notifyDataSetChanged, so every visible row is redrawn from that reply. getView inflates a
 * cell when none is recycled and writes its title then; updateCell rewrites the value and the
 * check or warning mark on every call. Updates arrive only between register and unregister.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

/**
 * The adapter for the cells that show the total number of BSSIDs, stations,
 * and legacy devices.
 *
 */
public class ChannelCellAdapter extends BaseAdapter implements
		SmartChannelResultManager.SCWTrackListener,
		SmartChannelResultManager.ListenerRegister {
	//======================================================================
	// Constructors
	//======================================================================
	private Context mContext = null;
	/**
	 * Either CHANNEL_CELL_CO or CHANNEL_CELL_ADJ; updateCell tests only for CHANNEL_CELL_ADJ, so
	 * any other value reads the co-channel fields.
	 */
	private int mChannelType;
	public ChannelCellAdapter(Context context, int channelType) {
		super();
		mContext = context;
		mChannelType = channelType;
	}
	
	//======================================================================
	// Constants
	//======================================================================
	public static final int CHANNEL_CELL_CO = 0;
	public static final int CHANNEL_CELL_ADJ = 1;

	/**
	 * Ordinals double as row positions; MAX is not a row, and its ordinal (3) is the row count.
	 */
	enum Titles {
		POSITION_CHANNEL_AP,
		POSITION_CHANNEL_STATIONS,
		POSITION_CHANNEL_EQUIPMENT,
		MAX
	}
	
	//======================================================================
	// Members
	//======================================================================
	private TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply mTrackResult;

	//======================================================================
	// BaseAdapter methods
	//======================================================================

	@Override
	public int getCount() {
		// Always 3, one row for each Titles entry before MAX.
		return Titles.MAX.ordinal();
	}

	@Override
	public Object getItem(int position) {
		// Rows are built straight from mTrackResult, so there is no item object to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cell = inflater.inflate(R.layout.sc_ap_channel_cell, null);
			// Titles are written only for a freshly inflated cell; a recycled convertView keeps
			// whatever title it already had.
			createTitles(cell, position);
		}
		
		// Runs for new and recycled cells alike, so values always reflect the newest reply.
		updateCell(cell, position);
		return cell;
	}

	/**
	 * Updates the values based on the threshold calculated.
	 * @param cell View given by getView
	 * @param position
	 */
	private void updateCell(View cell, int position) {
		
		Integer count = null;
		Boolean exceeded = null;
		ImageView iView = (ImageView)cell.findViewById(R.id.sc_channel_cell_image);
		// The mark is cleared first and redrawn only when a threshold flag is found, so a recycled
		// cell never shows an earlier icon without one.
		iView.setImageDrawable(null);
		// Before any reply arrives, the value is blank.
		if (mTrackResult == null) {
			((TextView)cell.findViewById(R.id.sc_channel_cell_value)).setText("");
		}
		else {
			// The bound check guards the values() index; a reply with no co/adjacent block leaves
			// count and mark unset, so the value text stays as it was.
			if (position < Titles.MAX.ordinal() && mTrackResult.trackedBSSIDCoAdj != null) {

				// Example: position 1 with CHANNEL_CELL_ADJ reads adjChannelSTAcount and
				// exceededAdjChannelSTACountThreshold.
				switch(Titles.values()[position]) {
				case POSITION_CHANNEL_AP:
					if (mChannelType == ChannelCellAdapter.CHANNEL_CELL_ADJ) {
						count = mTrackResult.trackedBSSIDCoAdj.adjChannelBSSIDcount;
					}
					else {
						count = mTrackResult.trackedBSSIDCoAdj.coChannelBSSIDcount;
					}
					// Threshold results are optional; without them the count is still shown but no
					// mark is drawn.
					if (mTrackResult.trackedBSSIDThresholdResults != null) {
						if (mChannelType == ChannelCellAdapter.CHANNEL_CELL_ADJ) {
							exceeded = mTrackResult.trackedBSSIDThresholdResults.exceededAdjChannelBSSIDCountThreshold;
						}
						else {
							exceeded = mTrackResult.trackedBSSIDThresholdResults.exceededCoChannelBSSIDCountThreshold;
						}
					}
					break;
				case POSITION_CHANNEL_STATIONS:
					if (mChannelType == ChannelCellAdapter.CHANNEL_CELL_ADJ) {
						count = mTrackResult.trackedBSSIDCoAdj.adjChannelSTAcount;
					}
					else {
						count = mTrackResult.trackedBSSIDCoAdj.coChannelSTAcount;
					}
					if (mTrackResult.trackedBSSIDThresholdResults != null) {
						if (mChannelType == ChannelCellAdapter.CHANNEL_CELL_ADJ) {
							exceeded = mTrackResult.trackedBSSIDThresholdResults.exceededAdjChannelSTACountThreshold;
						}
						else {
							exceeded = mTrackResult.trackedBSSIDThresholdResults.exceededCoChannelSTACountThreshold;
						}
					}
					break;
				case POSITION_CHANNEL_EQUIPMENT:
					if (mChannelType == ChannelCellAdapter.CHANNEL_CELL_ADJ) {
						count = mTrackResult.trackedBSSIDCoAdj.adjChannelLegacyDevices;
					}
					else {
						count = mTrackResult.trackedBSSIDCoAdj.coChannelLegacyDevices;
					}
					// The legacy row is judged against the combined legacy BSSID and station
					// threshold, not a separate legacy-device limit.
					if (mTrackResult.trackedBSSIDThresholdResults != null) {
						if (mChannelType == ChannelCellAdapter.CHANNEL_CELL_ADJ) {
							exceeded = mTrackResult.trackedBSSIDThresholdResults.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold; 
						}
						else {
							exceeded = mTrackResult.trackedBSSIDThresholdResults.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold;
						}
					}
					break;
				default:
					break;
				}
				
				if (count != null) {
					((TextView)cell.findViewById(R.id.sc_channel_cell_value)).setText(String.valueOf(count));
				}
				
				if (exceeded != null) {
					// true shows warn_mark and false shows check_mark.
					iView.setImageResource(exceeded ? R.drawable.warn_mark : R.drawable.check_mark);
					iView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Sets the title for the cell based on the position.
	 * @param cell View given by getView
	 * @param position
	 */
	private void createTitles(View cell, int position) {
		// Falls back to the unknown string, which all three real positions overwrite; positions of
		// 3 or more get no title set at all.
		String textValue = mContext.getResources().getString(R.string.str_unknown);
		if (position < Titles.MAX.ordinal()) {
			switch(Titles.values()[position]) {
				case POSITION_CHANNEL_AP:
					textValue = mContext.getString(R.string.aps);
					break;
				case POSITION_CHANNEL_STATIONS:
					textValue = mContext.getString(R.string.stations);
					break;
				case POSITION_CHANNEL_EQUIPMENT:
					textValue = mContext.getString(R.string.abg_equipment);
					break;
				default:
					break;
			}
			((TextView)cell.findViewById(R.id.sc_channel_cell_title)).setText(textValue);
		}
	}

	@Override
	public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply pResult) {
		// A null reply is stored too, which blanks every row on the next redraw.
		mTrackResult = pResult;
		this.notifyDataSetChanged();
	}

	@Override
	public void register() {
		// Registered under LISTENER_SUMMARY; removal must use the same key, as unregister does.
		SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);

	}

	@Override
	public void unregister() {
		SmartChannelResultManager.get().removeTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
	}
	
}

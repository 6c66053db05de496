/*
 * Shows a fixed set of summary cells for a tracked access point, each with a title, a value and an
 * optional check or warning mark. Track results from the shared SmartChannelResultManager replace
 * the stored reply whole. Signal updates only replace that reply's signal part, and only once a
 * reply exists. Both kinds of update call notifyDataSetChanged, after which getView rewrites the
 * title and value of each visible cell from the stored reply. Updates reach this adapter only
 * between register and unregister.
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
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

public class SummaryCellAdapter
    extends BaseAdapter
    implements
    SmartChannelResultManager.SCWTrackListener,
    SmartChannelResultManager.SCWSignalListener,
    SmartChannelResultManager.ListenerRegister {

    /**
     * Declaration order fixes each cell's position; MAX is a count marker with ordinal 9 and is
     * not a cell, so a new cell must be declared before it.
     */
    enum Titles  {
        POSITION_CHANNEL_WIDTH,
        POSITION_CHANNEL_UTIL,
        POSITION_CHANNEL_SCORE,
        POSITION_STANDARD,
        POSITION_PHYRATE,
        POSITION_SECURITY,
        POSITION_RSSI,
        POSITION_NOISE,
        POSITION_SNR,
        MAX;
    }

    private Context mContext = null;

    /**
     * Null until the first track result; updateCell leaves every value blank and hides the mark
     * while it is null.
     */
    private TrackedBSSIDResultReply mTrackResult;

    public SummaryCellAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Nine cells, one per constant before MAX.
        return Titles.MAX.ordinal();
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no item object; each cell's content is derived from its position and the
        // stored reply.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Titles depend only on position; they and the values are written on every call, so a
     * recycled view shows this position's title.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.sc_ap_summary_cell_layout, null);
        }
        createTitles(v, position);

        updateCell(v, position);

        return v;
    }

    /**
     * Starts from the unknown text and -1 meaning no mark, then fills both from the reply for this
     * position; a missing field keeps the unknown text, and a missing threshold flag keeps no
     * mark.
     */
    private void updateCell(View root, int position) {
        String text = mContext.getResources().getString(R.string.str_unknown);
        int checkImg = -1;

        ImageView v = root.findViewById(R.id.sc_ap_summary_cell_image);
        // Clearing the drawable first stops a recycled view from showing the previous cell's mark.
        v.setImageDrawable(null);
        TrackedBSSIDResultReply results = mTrackResult;

        // With no reply the value is blank rather than the unknown string, and the mark is hidden.
        if (results == null) {
            TextView item = root.findViewById(R.id.sc_ap_summary_cell_value);
            item.setText("");
            v.setVisibility(View.INVISIBLE);
        } else {
            // Guards the array lookup, since Titles.values()[position] would throw for any
            // position from 9 on.
            if (position < Titles.MAX.ordinal()) {
                switch (Titles.values()[position]) {
                    case POSITION_CHANNEL_WIDTH:
                        if (results.trackedBSSIDChannelMetrics != null
                            && results.trackedBSSIDChannelMetrics.bandwidth != null
                            && results.trackedBSSIDChannelMetrics.channels != null
                            && results.trackedBSSIDChannelMetrics.primaryChannel != null) {
                            // Produces the channel string followed by the bandwidth text and the
                            // MHz unit in brackets, with no space between bandwidth and unit; all
                            // four fields must be non-null, or the cell shows unknown.
                            text = String.format("%s [%s%s]",
                                 SmartChannelUtils.getChannelString(results.trackedBSSIDChannelMetrics.channels,
                                     results.trackedBSSIDChannelMetrics.primaryChannel),
                                 SmartChannelUtils.getBandwidth(results.trackedBSSIDChannelMetrics.bandwidth),
                                 mContext.getString(R.string.mhz));
                        }

                        break;
                    case POSITION_CHANNEL_UTIL:
                        if (results.trackedBSSIDChannelMetrics != null
                                && results.trackedBSSIDChannelMetrics.averagedUtilizationPercent
                                != null) {
                            // The averaged utilization is shown with a spaced percent sign; for
                            // example 35 becomes "35 %".
                            text = results.trackedBSSIDChannelMetrics.averagedUtilizationPercent
                                    + " %";
                        }

                        // Mark rule used by most cells: flag true shows the warning mark, false
                        // shows the check mark, and null shows no mark.
                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults
                                .exceededAveragedUtilizationPercentThreshold
                                != null) {
                            if (results.trackedBSSIDThresholdResults
                                    .exceededAveragedUtilizationPercentThreshold) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }

                        break;
                    case POSITION_CHANNEL_SCORE:
                        if (results.trackedBSSIDChannelMetrics != null
                                && results.trackedBSSIDChannelMetrics.channelScore != null) {
                            // The score uses the same spaced percent suffix as utilization.
                            text = results.trackedBSSIDChannelMetrics.channelScore + " %";
                        }

                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults.channelSettingNonOptimal
                                != null) {
                            if (results.trackedBSSIDThresholdResults.channelSettingNonOptimal) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }

                        break;
                    case POSITION_STANDARD:
                        if (results.trackedBSSIDProperties != null
                                && results.trackedBSSIDProperties.standardsAllowedOnBSSID != null) {
                            // Allowed standards are joined with a comma and a space.
                            text = SmartChannelUtils.buildStandardString(results.trackedBSSIDProperties.standardsAllowedOnBSSID, ", ");
                        }
                        break;
                    case POSITION_PHYRATE:
                        if (results.trackedBSSIDProperties != null
                                && results.trackedBSSIDProperties.stringifyedMaxPHYRate != null) {
                            text = results.trackedBSSIDProperties.stringifyedMaxPHYRate;
                        }

                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults.bSSIDLowMaxPHYRate != null) {
                            if (results.trackedBSSIDThresholdResults.bSSIDLowMaxPHYRate) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }
                        break;
                    case POSITION_SECURITY:
                        if (results.trackedBSSIDProperties != null
                                && results.trackedBSSIDProperties.encryption != null) {
                            text =
                                    SmartChannelUtils.IeeEncryptionToString(mContext,
                                            results.
                                                    trackedBSSIDProperties
                                                    .encryption);
                        }

                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults
                                .bSSIDsecurityTypeNonOptimal
                                != null) {
                            // Only code 2 earns the check mark; 0 and 1 (the codes
                            // RecommendationListAdapter reports as no or weak security) and any
                            // other value show the warning mark.
                            if (results.trackedBSSIDThresholdResults.bSSIDsecurityTypeNonOptimal.intValue() != 2) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }
                        break;
                    case POSITION_RSSI:
                        // Falls back to the out-of-range text when the reply has properties but no
                        // RSSI; with neither, the unknown text stays.
                        if (results.trackedBSSIDSignal != null && results.trackedBSSIDSignal.rSSI != null) {
                            text = results.trackedBSSIDSignal.rSSI + " " + mContext.getString(R.string.dbm);
                        } else if (results.trackedBSSIDProperties != null) { //we can check this is out of range
                            text = mContext.getString(R.string.sc_ap_out_of_range);
                        }

                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults.exceededRSSIThreshold
                                != null) {
                            if (results.trackedBSSIDThresholdResults.exceededRSSIThreshold) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }

                        break;
                    case POSITION_NOISE:
                        if (results.trackedBSSIDChannelMetrics != null
                                && results.trackedBSSIDChannelMetrics.noise != null) {
                            text = results.trackedBSSIDChannelMetrics.noise + " " + mContext.getString(R.string.dbm);
                        }

                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults.exceededNoiseThreshold
                                != null) {
                            if (results.trackedBSSIDThresholdResults.exceededNoiseThreshold) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }

                        break;
                    case POSITION_SNR:
                        // Same fallback as RSSI, but the value is suffixed with the dB unit
                        // instead of dBm.
                        if (results.trackedBSSIDSignal != null && results.trackedBSSIDSignal.sNR != null) {
                            text = results.trackedBSSIDSignal.sNR + " " + mContext.getString(R.string.db);
                        }  else if (results.trackedBSSIDProperties != null) { //we can check this is out of range
                            text = mContext.getString(R.string.sc_ap_out_of_range);
                        }

                        if (results.trackedBSSIDThresholdResults != null
                                && results.trackedBSSIDThresholdResults.exceededSNRThreshold
                                != null) {
                            if (results.trackedBSSIDThresholdResults.exceededSNRThreshold) {
                                checkImg = R.drawable.warn_mark;
                            } else {
                                checkImg = R.drawable.check_mark;
                            }
                        }

                        break;
                    default:
                        //unknown
                }

                TextView item = root.findViewById(R.id.sc_ap_summary_cell_value);
                // The value is written on every call, so recycled views never keep an earlier
                // cell's value.
                item.setText(text);

                // The view is made visible only when a mark was chosen.
                if (checkImg > -1) {
                    v.setImageResource(checkImg);
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Titles depend only on position, not on the reply; positions from 9 on leave the title view
     * untouched.
     */
    private void createTitles(View root, int position) {
        String text = mContext.getResources().getString(R.string.str_unknown);

        if (position < Titles.MAX.ordinal()) {
            switch (Titles.values()[position]) {
                case POSITION_NOISE:
                    text = mContext.getString(R.string.noise);
                    break;
                case POSITION_CHANNEL_SCORE:
                    text = mContext.getString(R.string.channel_score);
                    break;
                case POSITION_CHANNEL_UTIL:
                    text = mContext.getString(R.string.channel_util);
                    break;
                case POSITION_CHANNEL_WIDTH:
                    text = mContext.getString(R.string.channel_or_width);
                    break;
                case POSITION_PHYRATE:
                    text = mContext.getString(R.string.max_phy_rate);
                    break;
                case POSITION_RSSI:
                    text = mContext.getString(R.string.rssi);
                    break;
                case POSITION_SECURITY:
                    text = mContext.getString(R.string.security_type);
                    break;
                case POSITION_SNR:
                    text = mContext.getString(R.string.snr);
                    break;
                case POSITION_STANDARD:
                    text = mContext.getString(R.string.standard_80211);
                    break;
                // Every cell constant has a case, so this branch is reached only for MAX or a
                // constant added without a case.
                default:
                    //do nothing
            }

            TextView item = root.findViewById(R.id.sc_ap_summary_cell_title);
            item.setText(text);
        }
    }


    @Override
    public void onSignalResult(String bssid, long timeStamp, TrackedBSSIDSignal signal) {
        // Ignored until a track result exists; only the signal object is used, and it overwrites
        // the stored reply's signal field in place until the next track result replaces the whole
        // reply.
        if (mTrackResult != null) {
            mTrackResult.trackedBSSIDSignal = signal;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onTrackResult(TrackedBSSIDResultReply reply) {
        // Replaces the whole stored reply, including any signal patched in by onSignalResult.
        mTrackResult = reply;
        notifyDataSetChanged();
    }

    @Override
    public void register() {
        // Listens for both track and signal results under the summary screen key; unregister
        // removes both with the same key.
        SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
        SmartChannelResultManager.get().addSignalListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
    }

    @Override
    public void unregister() {
        SmartChannelResultManager.get().removeTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
        SmartChannelResultManager.get().removeSignalListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
    }

}

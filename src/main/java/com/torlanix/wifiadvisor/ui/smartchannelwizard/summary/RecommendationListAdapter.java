/*
 * Turns the threshold flags of a tracked access point's result reply into a list of
 * recommendations shown in a list view. Results arrive from the shared SmartChannelResultManager
 * only between register and unregister. Each result goes through onTrackResult, which stores the
 * reply, rebuilds mRecommendations through processStats and then redraws the list. getView shows
 * only each entry's title. getDescription builds the longer text, which for the channel case lists
 * the suggested channels taken from the stored reply.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics.OptimalChannelEntry;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDThresholdResults;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

import java.util.ArrayList;

public class  RecommendationListAdapter extends BaseAdapter
    implements SmartChannelResultManager.SCWTrackListener, SmartChannelResultManager.ListenerRegister {

    /**
     * processStats adds flags in this declaration order, so the list always shows them in this
     * order.
     */
    enum Recommendations {
        SECURITY_NONE,
        SECURITY_NON_OPTIMAL,
        LOW_PHY_RATE,
        CHANNEL_NON_OPTIMAL,
        HIGH_CO_AP,
        HIGH_CO_STA,
        HIGH_CO_EQUIP,
        HIGH_ADJ_AP,
        HIGH_ADJ_STA,
        HIGH_ADJ_EQUIP,
        HIGH_UTIL,
        LOW_RSSI,
        HIGH_NOISE,
        LOW_SNR
    }

    /**
     * Latest reply, null until the first onTrackResult; getDescription returns the unknown string
     * while it is null.
     */
    protected TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply mResults;
    protected Context mContext = null;
    /**
     * Rebuilt by each processStats call, and each flag appears at most once per rebuild; getCount,
     * getItem and getView all read it by position.
     */
    protected ArrayList<Recommendations> mRecommendations;
    /**
     * Snapshot of the list taken at the start of processStats, used only to decide its changed
     * result.
     */
    protected ArrayList<Recommendations> mOldRecommendations;

    /**
     * The list starts empty, so getCount is 0 and nothing is drawn before the first result
     * arrives.
     */
    public RecommendationListAdapter(Context context) {
        mContext = context;
        mRecommendations = new ArrayList<Recommendations>();
    }

    @Override
    public void register() {
        // Registers under the summary screen key; unregister must use the same key to remove this
        // listener.
        SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
    }

    @Override
    public void unregister() {
        SmartChannelResultManager.get().removeTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_SUMMARY);
    }

    @Override
    public int getCount() {
        return mRecommendations.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a flag when a rebuild shifts entries.
        return position;
    }

    /**
     * Position must lie in 0..getCount()-1, otherwise the list lookup throws
     * IndexOutOfBoundsException; the title depends only on the flag, not on the stored reply.
     */
    protected String getTitle(int position) {
        String title;
        Recommendations recommendations = mRecommendations.get(position);

        switch (recommendations) {
            case SECURITY_NONE:
                title = mContext.getString(R.string.sc_recommendation_title_security_none);
                break;
            case SECURITY_NON_OPTIMAL:
                title = mContext.getString(R.string.sc_recommendation_title_security_weak);
                break;
            case LOW_PHY_RATE:
                title = mContext.getString(R.string.sc_recommendation_title_low_phy_rate);
                break;
            case CHANNEL_NON_OPTIMAL:
                title = mContext.getString(R.string.sc_recommendation_title_not_best_channel);
                break;
            case HIGH_CO_AP:
                title = mContext.getString(R.string.sc_recommendation_title_high_co_ap);
                break;
            case HIGH_CO_STA:
                title = mContext.getString(R.string.sc_recommendation_title_high_co_sta);
                break;
            case HIGH_CO_EQUIP:
                title = mContext.getString(R.string.sc_recommendation_title_high_co_equip);
                break;
            case HIGH_ADJ_AP:
                title = mContext.getString(R.string.sc_recommendation_title_high_adj_ap);
                break;
            case HIGH_ADJ_STA:
                title = mContext.getString(R.string.sc_recommendation_title_high_adj_sta);
                break;
            case HIGH_ADJ_EQUIP:
                title = mContext.getString(R.string.sc_recommendation_title_high_adj_equip);
                break;
            case HIGH_UTIL:
                title = mContext.getString(R.string.sc_recommendation_title_high_util);
                break;
            case LOW_RSSI:
                title = mContext.getString(R.string.sc_recommendation_title_low_rssi);
                break;
            case HIGH_NOISE:
                title = mContext.getString(R.string.sc_recommendation_title_high_noise);
                break;
            case LOW_SNR:
                title = mContext.getString(R.string.sc_recommendation_title_low_snr);
                break;
            // Every constant has a case, so this is reached only if a constant is added without
            // one.
            default:
                title = mContext.getResources().getString(R.string.str_unknown);
                break;
        }

        return title;
    }

    /**
     * Unlike getTitle, this needs a stored reply; without one every position gets the unknown
     * string.
     */
    protected String getDescription(int position) {
        String description;

        Recommendations recommendations = mRecommendations.get(position);

        if (mResults == null) {
            description = mContext.getResources().getString(R.string.str_unknown);
        } else {
            // Metrics are read only by the channel case below, which needs
            // trackedBSSIDChannelMetrics to be non-null.
            TrackedBSSIDChannelMetrics mets = this.mResults.trackedBSSIDChannelMetrics;

            switch (recommendations) {
                case SECURITY_NONE:
                    description = mContext.getString(R.string.sc_recommendation_description_security_none);
                    break;
                case SECURITY_NON_OPTIMAL:
                    description = mContext.getString(R.string.sc_recommendation_description_security_weak);
                    break;
                case LOW_PHY_RATE:
                    description = mContext.getString(R.string.sc_recommendation_description_low_phy_rate);
                    break;
                case CHANNEL_NON_OPTIMAL:
                    // One bullet line per suggested channel: tab, bullet, the localized channel
                    // word, the channel string, newline; two entries give two lines, and an empty
                    // array leaves best as an empty string.
                    String best = "";
                    for (OptimalChannelEntry opt : mets.optimalChannels) {
                        best += "\t\u2022 " + mContext.getString(R.string.channel) + " "
                            + SmartChannelUtils.getChannelString(
                                opt.channels, opt.primaryChannel)
                            + "\n";
                    }

                    // The bullet lines are the format argument of the description resource.
                    description = mContext.getString(
                        R.string.sc_recommendation_description_not_best_channel, best);
                    break;
                case HIGH_CO_AP:
                    description = mContext.getString(R.string.sc_recommendation_description_high_co_ap);
                    break;
                case HIGH_CO_STA:
                    description = mContext.getString(R.string.sc_recommendation_description_high_co_sta);
                    break;
                case HIGH_CO_EQUIP:
                    description = mContext.getString(R.string.sc_recommendation_description_high_co_equip);
                    break;
                case HIGH_ADJ_AP:
                    description = mContext.getString(R.string.sc_recommendation_description_high_adj_ap);
                    break;
                case HIGH_ADJ_STA:
                    description = mContext.getString(R.string.sc_recommendation_description_high_adj_sta);
                    break;
                case HIGH_ADJ_EQUIP:
                    description = mContext.getString(R.string.sc_recommendation_description_high_adj_equip);
                    break;
                case HIGH_UTIL:
                    description = mContext.getString(R.string.sc_recommendation_description_high_util);
                    break;
                case LOW_RSSI:
                    description = mContext.getString(R.string.sc_recommendation_description_low_rssi);
                    break;
                case HIGH_NOISE:
                    description = mContext.getString(R.string.sc_recommendation_description_high_noise);
                    break;
                case LOW_SNR:
                    description = mContext.getString(R.string.sc_recommendation_description_low_snr);
                    break;
                default:
                    description = mContext.getResources().getString(R.string.str_unknown);
                    break;
            }
        }

        return description;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to recycle; the title is rewritten on every call, so
        // a recycled row never keeps another flag's text.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.sc_recommendation_item, null);
        }

        TextView title = v.findViewById(R.id.sc_recommendation_list_text);
        title.setText(getTitle(position));

        return v;
    }

    @Override
    public void onTrackResult(TrackedBSSIDResultReply reply){
        // Store, rebuild, then notify: the rebuild must come first so getCount reports the new
        // size when the list redraws. processStats' return value is ignored, so the list is
        // refreshed even when nothing changed.
        mResults = reply;
        processStats();
        notifyDataSetChanged();
    }

    /**
     * Null until the first track result.
     */
    public TrackedBSSIDResultReply getResults() {
        return mResults;
    }

    /**
     * Returns true when the rebuilt set of flags differs from the previous one; a null reply or
     * null threshold block leaves the list empty and returns false even if the old list was not
     * empty.
     */
    protected boolean processStats() {
        boolean changed = false;

        TrackedBSSIDThresholdResults res = null;

        // A copy is required: clearing mRecommendations afterwards would otherwise empty the
        // snapshot as well.
        mOldRecommendations = new ArrayList<Recommendations>();
        mOldRecommendations.addAll(mRecommendations);

        mRecommendations.clear();

        if (mResults != null) {
            res = mResults.trackedBSSIDThresholdResults;
        }

        if (res != null) {
            // The security field is a boxed code; 0 gives SECURITY_NONE, 1 gives
            // SECURITY_NON_OPTIMAL, any other value adds neither, and the null check prevents
            // unboxing a null.
            if (res.bSSIDsecurityTypeNonOptimal != null
                    && res.bSSIDsecurityTypeNonOptimal == 0) {
                mRecommendations.add(Recommendations.SECURITY_NONE);
            }
            if (res.bSSIDsecurityTypeNonOptimal != null && res.bSSIDsecurityTypeNonOptimal == 1) {
                mRecommendations.add(Recommendations.SECURITY_NON_OPTIMAL);
            }
            // Each Boolean threshold field is boxed; null is treated like false and adds no flag.
            if (res.bSSIDLowMaxPHYRate != null && res.bSSIDLowMaxPHYRate) {
                mRecommendations.add(Recommendations.LOW_PHY_RATE);
            }
            if (res.channelSettingNonOptimal != null && res.channelSettingNonOptimal) {
                mRecommendations.add(Recommendations.CHANNEL_NON_OPTIMAL);
            }
            if (res.exceededCoChannelBSSIDCountThreshold != null
                    && res.exceededCoChannelBSSIDCountThreshold) {
                mRecommendations.add(Recommendations.HIGH_CO_AP);
            }
            if (res.exceededCoChannelSTACountThreshold != null
                    && res.exceededCoChannelSTACountThreshold) {
                mRecommendations.add(Recommendations.HIGH_CO_STA);
            }
            if (res.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold != null
                    && res.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold) {
                mRecommendations.add(Recommendations.HIGH_CO_EQUIP);
            }
            if (res.exceededAdjChannelBSSIDCountThreshold != null
                    && res.exceededAdjChannelBSSIDCountThreshold) {
                mRecommendations.add(Recommendations.HIGH_ADJ_AP);
            }
            if (res.exceededAdjChannelSTACountThreshold != null
                    && res.exceededAdjChannelSTACountThreshold) {
                mRecommendations.add(Recommendations.HIGH_ADJ_STA);
            }
            if (res.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold != null
                    && res.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold) {
                mRecommendations.add(Recommendations.HIGH_ADJ_EQUIP);
            }
            if (res.exceededAveragedUtilizationPercentThreshold != null
                    && res.exceededAveragedUtilizationPercentThreshold) {
                mRecommendations.add(Recommendations.HIGH_UTIL);
            }
            if (res.exceededRSSIThreshold != null
                    && res.exceededRSSIThreshold) {
                mRecommendations.add(Recommendations.LOW_RSSI);
            }
            if (res.exceededNoiseThreshold != null && res.exceededNoiseThreshold) {
                mRecommendations.add(Recommendations.HIGH_NOISE);
            }
            if (res.exceededSNRThreshold != null && res.exceededSNRThreshold) {
                mRecommendations.add(Recommendations.LOW_SNR);
            }

            // Sizes that differ mean changed. With equal sizes, a flag missing from the old list
            // means changed; for example old [LOW_RSSI] and new [HIGH_NOISE] gives true. Because
            // flags are unique per list, equal size plus containsAll means the same set, and two
            // empty lists give false.
            if (mRecommendations.size() != mOldRecommendations.size()
                    || (mRecommendations.size() != 0 && mOldRecommendations.containsAll(mRecommendations)
                    == false)) {
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's edits change what the
     * adapter shows.
     */
    public ArrayList<Recommendations> getRecommendations() {
        return mRecommendations;
    }

    /**
     * Refills the existing list instance in place and does not notify, so the caller must call
     * notifyDataSetChanged for the view to update.
     */
    protected void setRecommendations(ArrayList<Recommendations> recommendations) {
        mRecommendations.clear();
        for (Recommendations r : recommendations) {
            mRecommendations.add(r);
        }
    }
}

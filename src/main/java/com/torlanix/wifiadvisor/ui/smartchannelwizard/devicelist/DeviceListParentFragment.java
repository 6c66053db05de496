/*
 * Hosts the device-list page of the smart channel wizard. Its container swaps between device list,
 * station list and top talkers child fragments, and three bars in the activity show other 802.11,
 * noise and total utilization. A device click records the selection with the
 * SmartChannelResultManager singleton and slides in the station list, while the forward listener
 * slides in top talkers. Results reach this fragment and its children through register, which
 * onViewCreated and pageSelected call and onStop and pageUnSelected undo. Each result updates the
 * bars from the top-talkers section when that child is shown, and from the co-adjacent section
 * otherwise.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.common.BackgroundFragmentTask;
import com.torlanix.wifiadvisor.ui.common.FragmentAnimationListener;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.Disposable;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.PageFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

public class DeviceListParentFragment extends PageFragment implements Disposable, FragmentAnimationListener,SmartChannelResultManager.SCWTrackListener,SmartChannelResultManager.ListenerRegister
{

    /**
     * Kept across view recreation, so onCreateView hands back the same inflated hierarchy instead
     * of inflating again.
     */
    private View mRootView;
    private DeviceListViewFragment deviceListFragment;
    private StationListViewFragment stationListFragment;
    private TopTalkersListViewFragment topTalkerListFragment;
    /**
     * Gives the anonymous listeners this fragment to pass to BackgroundFragmentTask as the host.
     */
    private Fragment mInstance;

    /**
     * These are looked up in the activity rather than in mRootView, so they resolve only once this
     * view is attached there. p80211 is used at once, so its lookup must find a view.
     */
    private ProgressBar p80211,pNoise,pTotal;
    private TextView p80211Tv,pNoiseTv,pTotalTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.fragment_sc_device_list, container, false);
        }
        mInstance = this;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Station and device children are built once per fragment instance and outlive view
        // recreation, so their listeners are wired only on the first pass.
        if (stationListFragment == null)
        {
            stationListFragment = new StationListViewFragment();
            stationListFragment.setAnimationListener(this);
            stationListFragment.setBackwardListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Going back from stations pops, while going back from top talkers opens the
                    // device list again. The device click is the only open that passes true as its
                    // last argument.
                    BackgroundFragmentTask.popFragment(mInstance);
                }
            });
        }

        if (deviceListFragment == null)
        {
            deviceListFragment = new DeviceListViewFragment();
            deviceListFragment.setAnimationListener(this);
            deviceListFragment.setForwardListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Reads the field at click time, so it opens whichever top talkers instance
                    // the latest onViewCreated built.
                    BackgroundFragmentTask.openFragment(mInstance, topTalkerListFragment, R.anim.slide_in_left,
                            R.anim.abc_fade_out, R.anim.slide_in_right, R.anim.abc_fade_out,
                            R.id.sc_device_list_current, false);
                }
            });
            deviceListFragment.setClickListener(new DeviceListViewFragment.OnDeviceClicked() {
                @Override
                public void onDeviceClicked(String BSSID, String SSID)
                {
                    // Records the chosen BSSID and SSID with the manager before the transition
                    // starts.
                    SmartChannelResultManager.get().setSelectedDeviceFromDeviceList(BSSID, SSID);
                    BackgroundFragmentTask.openFragment(mInstance, stationListFragment, R.anim.slide_in_left,
                            R.anim.abc_fade_out, R.anim.slide_in_right, R.anim.abc_fade_out,
                            R.id.sc_device_list_current, true);
                }
            });
        }

        // Unlike the other two children, top talkers is rebuilt on every onViewCreated and
        // replaces any earlier instance.
        topTalkerListFragment = new TopTalkersListViewFragment();
        topTalkerListFragment.setAnimationListener(this);
        topTalkerListFragment.setBackwardListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                BackgroundFragmentTask.openFragment(mInstance, deviceListFragment, R.anim.slide_in_right,
                        R.anim.abc_fade_out, R.anim.slide_in_left, R.anim.abc_fade_out,
                        R.id.sc_device_list_current, false);
            }
        });

        Fragment f = getChildFragmentManager().findFragmentById(R.id.sc_device_list_current);
        // On first attach the device list goes into the container. On a later pass, the child
        // already there is replaced with itself, so a station or top talkers screen stays shown.
        if (f == null)
        {
            getChildFragmentManager().beginTransaction().add(R.id.sc_device_list_current, deviceListFragment).commit();
        } else
        {
            getChildFragmentManager().beginTransaction().replace(R.id.sc_device_list_current, f).commit();
        }

        p80211 = (ProgressBar) getActivity().findViewById(R.id.sc_device_list_other_80211);
        pNoise = (ProgressBar) getActivity().findViewById(R.id.sc_device_list_noise);
        pTotal = (ProgressBar) getActivity().findViewById(R.id.sc_device_list_total);
        // This bar stays hidden, but updateResults still sets its value and drawable.
        p80211.setVisibility(View.GONE);

        p80211Tv = (TextView) getActivity().findViewById(R.id.sc_device_list_other_80211_text);
        pNoiseTv = (TextView) getActivity().findViewById(R.id.sc_device_list_noise_text);
        pTotalTv = (TextView) getActivity().findViewById(R.id.sc_device_list_total_text);

        // Registers on every view creation as well as in pageSelected, so a visible page may
        // register twice in a row.
        register();
    }

    private void updateResults(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply res)
    {
        float util_80211,util_noise,util_total;
        boolean update = false;

        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.sc_device_list_current);
        // The reply section read matches the visible child. A reply that lacks that section
        // returns early and leaves all bars untouched.
        if (currentFragment != null && currentFragment instanceof TopTalkersListViewFragment)
        {
            if (res.trackedBSSIDTopTalkers == null) return;
            // Values arrive in tenths of a percent: 456 becomes 45.6f here.
            util_80211 = res.trackedBSSIDTopTalkers.other80211UtilizationDeciercent.intValue()/10.0f;
            util_noise = res.trackedBSSIDTopTalkers.noiseUtilizationDecipercent.intValue()/10.0f;
            util_total = res.trackedBSSIDTopTalkers.totalUtilizationDeciercent.intValue()/10.0f;
            update = true;
        }
        else
        {
            if (res.trackedBSSIDCoAdj == null) return;
            util_80211 = res.trackedBSSIDCoAdj.other80211UtilizationDecipercent.intValue()/10.0f;
            util_noise = res.trackedBSSIDCoAdj.noiseUtilizationDecipercent.intValue()/10.0f;
            util_total = res.trackedBSSIDCoAdj.totalUtilizationDecipercent.intValue()/10.0f;
            update = true;
        }

        if (update)
        {
            Pair<ProgressBar,Float> values[] = new Pair[] {
                    new Pair<>(p80211, util_80211),
                    new Pair<>(pNoise, util_noise),
                    new Pair<>(pTotal, util_total)};

            Pair<TextView,Float> texts[] = new Pair[] {
                    new Pair<>(p80211Tv,util_80211),
                    new Pair<>(pNoiseTv, util_noise),
                    new Pair<>(pTotalTv, util_total)};


            for (Pair<ProgressBar,Float> value : values)
            {
                // The cast truncates: 45.6 sets progress 45 and shows "45%". With a maximum of 80,
                // a value of 80.9 counts as 80 and stays good.
                float util = value.second!=null ? value.second:0;
                updateProgressBar(value.first,(int)util);
            }

            for (Pair<TextView,Float> value : texts)
            {
                float util = value.second!=null ? value.second:0;
                updateUtilText(value.first,(int)util);
            }


        }

    }

    private void updateProgressBar(ProgressBar bar, int util)
    {
        bar.setProgress(util);

        // Only values strictly above the configured maximum get the bad drawable; a value equal to
        // it stays good.
        if (util > SmartChannelResultManager.get().getConfiguration().getMaxChannelUtilization())
        {
            bar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.device_list_utilization_bad));
        } else
        {
            bar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.device_list_utilization_good));
        }
    }

    private void updateUtilText(TextView tView, int util)
    {
        tView.setText(String.valueOf(util) + "%");
        // The same strict comparison as the bars, so text and bar colours agree for a given value.
        if (util > SmartChannelResultManager.get().getConfiguration().getMaxChannelUtilization())
        {
            tView.setTextColor(Color.RED);
        } else
        {
            tView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // When the page is already visible as it starts, the selection steps run again, restoring
        // the listeners that onStop removed.
        if (pageVisible) pageSelected();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops results to this fragment and all created children while it is not started.
        unregister();
    }

    @Override
    public void pageSelected()
    {
        // Sets the manager's current screen and mode first, then registers this fragment and its
        // children.
        SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_DEVICE);
        SmartChannelResultManager.get().setNonConcentrateMode();
        this.register();
    }

    @Override
    public void pageUnSelected() {
        unregister();
    }

    @Override
    public void dispose()
    {
        // Returns the container to the device list if another child is shown; a page never shown
        // (no view yet, not attached) has nothing to return. commitAllowingStateLoss lets this run
        // after state has been saved.
        Fragment f = mRootView == null ? null : getChildFragmentManager().findFragmentById(R.id.sc_device_list_current);
        // instanceof rejects null, so an empty container or the device list itself leaves the
        // container alone.
        if (f instanceof StationListViewFragment || f instanceof TopTalkersListViewFragment)
        {
            getChildFragmentManager().beginTransaction().replace(R.id.sc_device_list_current, deviceListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnimationStart(Fragment f)
    {
        // Buttons are switched off when a child's animation starts and back on when it ends.
        if (f instanceof TopTalkersListViewFragment) {
            ((DeviceListViewFragment) f).enableButtons(false);
        } else if (f instanceof StationListViewFragment) {
            ((DeviceListViewFragment) f).enableButtons(false);
        }
    }

    @Override
    public void onAnimationEnd(Fragment f)
    {
        if (f instanceof TopTalkersListViewFragment) {
            ((DeviceListViewFragment) f).enableButtons(true);
        } else if (f instanceof StationListViewFragment) {
            ((DeviceListViewFragment) f).enableButtons(true);
        }
    }

    @Override
    public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply reply) {
        // Every reply goes to the bars. The children receive the same replies through their own
        // registrations.
        updateResults(reply);
    }

    @Override
    public void register()
    {
        SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_DEVICE);
        // Children are forwarded only once created; the null checks cover calls made before
        // onViewCreated has built them.
        if (deviceListFragment != null) deviceListFragment.register();
        if (stationListFragment != null) stationListFragment.register();
        if (topTalkerListFragment != null) topTalkerListFragment.register();
    }

    @Override
    public void unregister()
    {
        SmartChannelResultManager.get().removeTrackListener(this,SmartChannelResultManager.ScreenListeners.LISTENER_DEVICE);
        // Mirrors register, so each created child stops receiving results together with this
        // fragment.
        if (deviceListFragment != null) deviceListFragment.unregister();
        if (stationListFragment != null) stationListFragment.unregister();
        if (topTalkerListFragment != null) topTalkerListFragment.unregister();
    }
}

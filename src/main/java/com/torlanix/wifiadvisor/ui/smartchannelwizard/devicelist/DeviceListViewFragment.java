/*
 * Shows the devices seen on the selected BSSID's channel in a ListView, with its rows filled by a
 * DeviceListAdapter. onViewCreated runs the overridable hooks setClickAction, extraInitialization
 * and setTitle, which subclasses replace to swap in their own adapter, buttons and title. The
 * adapter listens for results only between onStart and onStop and is detached from the list while
 * stopped. Horizontal flings and the navigation buttons both call the forward and backward click
 * listeners that the host supplies. A row tap reaches the OnDeviceClicked callback only for
 * devices that have stations.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.devicelist;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.FragmentAnimationListener;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.utils.SmartChannelUtils;

public class DeviceListViewFragment extends Fragment implements SmartChannelResultManager.ListenerRegister {
    protected ListView mDeviceList;

    /**
     * createHeaderActions sets this to the number paired with the tapped header; 6 is the number
     * paired with R.id.rssi, the header it underlines first.
     */
    protected int sortItem = 6; //6 is RSSI by default

    protected View mRootView;
    protected DeviceListAdapter mAdapter;
    private OnDeviceClicked clickListener;
    private SmartChannelModel mModel;
    protected long mLastRecordedTime = 0;
    private SmartChannelModel.OnTrackedResultsChanged mResultListener;

    protected View.OnClickListener mForwardListener;
    protected View.OnClickListener mBackwardListener;
    private FragmentAnimationListener mAnimationListener;

    private GestureDetector mGesture;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once; later calls return the same instance, so listeners
        // already set on it stay in place when the view is recreated.
        if (mRootView == null)
            mRootView = inflater.inflate(R.layout.sc_device_list_devices, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDeviceList = (ListView) view.findViewById(R.id.sc_device_list);
        // The model must be fetched before extraInitialization, because the subclasses build their
        // adapter from getModel().
        mModel = SmartChannelModel.getModelFromFragment(getParentFragment());

        // Order matters: setClickAction needs mDeviceList, and extraInitialization creates
        // mAdapter, which is attached at the end of this method.
        setClickAction();
        extraInitialization();
        createGestureDetection();
        setTitle(view);

        mDeviceList.setAdapter(mAdapter);
    }

    /**
     * The root view and the list both feed their touches to one detector, so a swipe works over
     * the rows as well as the empty area.
     */
    private void createGestureDetection() {
        mGesture = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    // A fling that moves more than 250 px vertically counts as a scroll and is
                    // ignored. Example: x from 400 to 250 (150 > 120) at 300 px/s goes forward; x
                    // from 250 to 400 goes backward.
                    if (Math.abs(e1.getY() - e2.getY()) > 250)
                        return false;

                    // Right to left swipe
                    if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                        //Next screen transition
                        swipeForward();
                    }
                    // Left to right swipe
                    else  if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                        //Previous screen transition
                        swipeBackward();
                    }

                } catch (Exception e) {
                    // Any exception is only logged, and the fling still falls through to the
                    // superclass result.
                    Log.e("DeviceListViewFragment", "Error trying to swipe.");
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGesture.onTouchEvent(event);
            }
        });

        mDeviceList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGesture.onTouchEvent(event);
            }
        });
    }

    /**
     * A swipe runs the same action as the forward button, passing the root view as the clicked
     * view.
     */
    protected void swipeForward() {
        if (mForwardListener != null) mForwardListener.onClick(mRootView);
    }

    protected void swipeBackward() {
        if (mBackwardListener != null) mBackwardListener.onClick(mRootView);
    }

    /**
     * The default setup shows the top-talkers button, which leads forward, and registers the
     * adapter at once so it gets results before onStart.
     */
    protected void extraInitialization() {
        mAdapter = new DeviceListAdapter(getActivity(), getModel());

        Button topTalk = (Button) mRootView.findViewById(R.id.topTalkersButton);
        topTalk.setVisibility(View.VISIBLE);
        topTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mForwardListener != null) mForwardListener.onClick(v);
            }
        });

        register();
    }

    protected void setClickAction() {
        mDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Devices without stations are not forwarded, because the station screen would
                // have nothing to list for them.
                if (clickListener != null) {
                    DeviceModel d = (DeviceModel) mDeviceList.getAdapter().getItem(position);
                    if (d.getStationCount() > 0)
                        clickListener.onDeviceClicked(d.getMAC(), d.getSSID());
                }
            }
        });
    }

    protected void setTitle(View view) {
        // With no selected BSSID the title is left as set in the layout.
        if (SmartChannelResultManager.get().getBSSID() == null) {
            Log.d("DeviceListViewFrag", "There is no selected BSSID!");
        } else {
            ((TextView) view.findViewById(R.id.sc_device_list_title))
                    .setText(getString(R.string.device_list_title,
                            SmartChannelUtils.getChannelString(SmartChannelResultManager.get().getBSSID().channels, null)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Undoes onStop: listening resumes and the adapter is reattached, because onStop cleared
        // it.
        register();
        mDeviceList.setAdapter(mAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching the adapter and unregistering stop result updates from touching the list while
        // the fragment is not visible.
        mDeviceList.setAdapter(null);
        unregister();
    }

    /**
     * Wires the column headers for sorting. Each header id maps to a sort number; a tap stores the
     * tapped header's number in sortItem, underlines that header and removes the underline from
     * all the others.
     */
    private void createHeaderActions() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair[] translator = {
                        new Pair<>(R.id.ssid, 1),
                        new Pair<>(R.id.security, 8),
                        new Pair<>(R.id.mac, 3),
                        new Pair<>(R.id.manufacturer, 4),
                        new Pair<>(R.id.standard, 5),
                        new Pair<>(R.id.rssi, 6),
                        new Pair<>(R.id.util, 9)
                };

                for (Pair item : translator) {
                    TextView textView = (TextView) mRootView.findViewById((int) item.first);
                    if (v.getId() == (int) item.first) {
                        sortItem = (int) item.second;
                        int flag = textView.getPaintFlags();
                        flag |= Paint.UNDERLINE_TEXT_FLAG;
                        textView.setPaintFlags(flag);
                    }else{
                        int flag = textView.getPaintFlags();
                        flag &= ~Paint.UNDERLINE_TEXT_FLAG;
                        textView.setPaintFlags(flag);
                    }
                }
            }
        };

        TextView textView = (TextView) mRootView.findViewById(R.id.rssi);
        mRootView.findViewById(R.id.ssid).setOnClickListener(listener);
        mRootView.findViewById(R.id.security).setOnClickListener(listener);
        mRootView.findViewById(R.id.mac).setOnClickListener(listener);
        mRootView.findViewById(R.id.manufacturer).setOnClickListener(listener);
        mRootView.findViewById(R.id.standard).setOnClickListener(listener);
        mRootView.findViewById(R.id.rssi).setOnClickListener(listener);
        // RSSI starts out underlined to match the default sortItem of 6.
        int flag = textView.getPaintFlags();
        flag |= Paint.UNDERLINE_TEXT_FLAG;
        textView.setPaintFlags(flag);
        mRootView.findViewById(R.id.util).setOnClickListener(listener);
    }

    public void setClickListener(OnDeviceClicked clickListener) {
        this.clickListener = clickListener;
    }

    protected SmartChannelModel getModel() {
        return mModel;
    }

    public void setForwardListener(View.OnClickListener mForwardListener) {
        this.mForwardListener = mForwardListener;
    }

    public void setBackwardListener(View.OnClickListener mBackwardListener) {
        this.mBackwardListener = mBackwardListener;
    }

    public void setAnimationListener(FragmentAnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * INVISIBLE rather than GONE, so the navigation bar keeps its space in the layout while it is
     * hidden.
     */
    public void enableButtons(boolean status) {
        mRootView.findViewById(R.id.navigationBar).setEnabled(status);
        mRootView.findViewById(R.id.navigationBar).setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // If the superclass gives no animation but a resource id was passed, the animation is
        // loaded here so a listener can still be attached.
        if (anim == null && nextAnim != 0) anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

        // Start and end events are forwarded only for real animations (nextAnim non-zero).
        if (anim != null && nextAnim != 0) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart(DeviceListViewFragment.this);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd(DeviceListViewFragment.this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        return anim;
    }

    /**
     * Both methods pass through to the adapter and do nothing before extraInitialization has
     * created it.
     */
    @Override
    public void register() {
        if (mAdapter != null) mAdapter.register();
    }

    @Override
    public void unregister() {
        if (mAdapter != null) mAdapter.unregister();
    }

    /**
     * Called with the tapped device's MAC and SSID.
     */
    interface OnDeviceClicked {
        void onDeviceClicked(String mac, String ssid);
    }

}

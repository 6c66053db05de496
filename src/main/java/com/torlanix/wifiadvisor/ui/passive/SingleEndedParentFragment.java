/*
 * Hosts the single-ended passive analysis screen: a ViewPager of five child pages (choose device,
 * BSSID, channel, trends, spectral) tied to the activity's TabLayout and toolbar device icon. Page
 * changes drive the selected WFADevice. Moving to page 0 releases the device but keeps it
 * selected, and entering the BSSID or channel page from elsewhere starts a passive scan on the
 * band chosen in BandScanSelection. update and the result listener track the last seen device id,
 * keep the icon in step with the connection state, and show or dismiss a disconnect dialog.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.DeviceIconView;
import com.torlanix.wifiadvisor.ui.common.OnBackPress;

@SuppressWarnings("unused")
public class SingleEndedParentFragment extends Fragment implements ViewPager.OnPageChangeListener, OnBackPress{
    private static final String DBG_TAG = "SingleEndedParent";

    private WFAResultListener mListener;

    /**
     * Static, so every instance of this class shares one array; onViewCreated refills all five
     * slots with the current instance's pages, and the adapter reads both count and items from it.
     */
    private static Fragment[] frags;
    private TrendFragment mTrendFragment;
    private ChannelFragment mChannelFragment;
    private SpectralFragment mSpectralFragment;
    private BssidFragment mBssidFragment;
    private SingleEndedChooseDeviceFragment mManagementFragment;
    private DeviceIconView mPassiveWFAIcon;
    private ViewPager mPager;
    private MyAdapter mAdapter;
    private TabLayout mTabs;

    private Context mContext;

    /**
     * Page index from the previous onPageSelected call, used to tell a move onto the scan pages
     * apart from a move between them.
     */
    private int mCurrentPage = 0;

    private AlertDialog mDialog;
    /**
     * Stays empty until update first sees a valid device. While it is empty, neither the dismiss
     * check nor the disconnect dialog applies.
     */
    private String mLastDeviceId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each child page is created once per instance; the null checks keep existing pages if
        // onCreate runs again on the same instance.
        if (mManagementFragment == null) {
            mManagementFragment = new SingleEndedChooseDeviceFragment();
        }

        if (mBssidFragment == null) {
            mBssidFragment = new BssidFragment();
        }

        if (mTrendFragment == null) {
            mTrendFragment = new TrendFragment();
        }

        if (mSpectralFragment == null) {
            mSpectralFragment = new SpectralFragment();
        }

        if (mChannelFragment == null) {
            mChannelFragment = new ChannelFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View rootView = inflater.inflate(R.layout.fragment_passive_parent, container, false);

        mContext = getActivity();
        return rootView;
    }

    private void showDeviceDisconnectDialog() {

        try {
            // Throwing and catching at once logs the call stack that led to the disconnect dialog.
            throw new Exception();
        } catch (Exception e) {
            Log.e(DBG_TAG, "device disconnect!");
            e.printStackTrace();
        }


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.se_troubleshooting));
            builder.setMessage(getString(R.string.device_disconnected));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);

            mDialog = builder.create();
            mDialog.show();
    }

    private void update() {
        WFADevice dev = WFADevice.getSelected();
        if(dev.isValid()) {

            // For the same device as before, a reconnect closes an open disconnect dialog. For a
            // different device, its id is recorded instead.
            if (mLastDeviceId.length()>0 && mLastDeviceId.equals(dev.id())) {
                if (mDialog!=null && mDialog.isShowing() && dev.isConnected()) mDialog.dismiss();
            } else {
                mLastDeviceId = dev.id();
            }

            mPassiveWFAIcon.deviceConnected(dev.isConnected());
            // The label is set to null while the device is disconnected.
            mPassiveWFAIcon.changeLabel(dev.isConnected() ? dev.label() : null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity)getActivity()).setActionBarTitle(R.string.app_name);
        if (frags == null) {
            frags = new Fragment[5];
        }
        // Slot order fixes page positions: onPageSelected and getPageTitle both expect 0 choose
        // device, 1 BSSID, 2 channel, 3 trends and 4 spectral.
        frags[0] = mManagementFragment;
        frags[1] = mBssidFragment;
        frags[2] = mChannelFragment;
        frags[3] = mTrendFragment;
        frags[4] = mSpectralFragment;
        mPager = (ViewPager)view.findViewById(R.id.pager);

        // The tabs and device icon are looked up in the activity, not in this fragment's view,
        // which is why onPause hides them and empties the tabs and onResume reattaches them.
        mTabs = (TabLayout)getActivity().findViewById(R.id.tabs);
        mPassiveWFAIcon = (DeviceIconView)getActivity().findViewById(R.id.toolbar_passive_wfa);

        WFADevice dev = WFADevice.getSelected();
        if (dev.isValid()) {
            mPassiveWFAIcon.changeLabel(dev.label());
            mPassiveWFAIcon.deviceConnected(dev.isConnected());
        } else {
            mPassiveWFAIcon.deviceConnected(false);
        }

        for (int j = 0; j< 17; j++) {
            mTabs.newTab();
        }

        mTabs.setVisibility(View.VISIBLE);
        mAdapter = new MyAdapter(getChildFragmentManager());

        mPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mPager);

        mPager.addOnPageChangeListener(this);

        update();

        mListener = new WFAResultListener("SingleEndedParentFragment") {
            @Override
            protected void onDeviceInfoChanged(long cookie) {
                super.onDeviceInfoChanged(cookie);
                update();
            }

            @Override
            protected void onDeviceDisconnected(FullDeviceInfoOuterClass.FullDeviceInfo args) {
                WFADevice dev = new WFADevice(args);
                // The dialog appears only for a disconnect report about the tracked device when
                // that device is no longer connected, and only if no dialog is already showing, so
                // repeated reports don't stack dialogs.
                if (mLastDeviceId.length()>0 && mLastDeviceId.equals(dev.id()) && !dev.isConnected()) {
                    /* our device went away */
                    if (mDialog==null || !mDialog.isShowing()) {
                        showDeviceDisconnectDialog();
                    }
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        if (mListener != null) {
            // Unregistering here stops device events from calling update on this fragment once its
            // view is gone.
            WFASIPeer.get().removeListener(mListener);
            mListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTabs.setVisibility(View.GONE);
        mTabs.removeAllTabs();
        mPassiveWFAIcon.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the last page and runs onPageSelected for it again, which reapplies trend and
        // spectral visibility and the no-device prompt. When mCurrentPage already equals that
        // page, no scan is started or released.
        mPager.setCurrentItem(mCurrentPage);
        mTabs.setVisibility(View.VISIBLE);
        mTabs.setupWithViewPager(mPager);
        onPageSelected(mPager.getCurrentItem());

        mPassiveWFAIcon.setVisibility(View.VISIBLE);

        BaseActivity activity = (BaseActivity)getActivity();
        activity.setActionBarTitle(R.string.app_name);
        activity.setToolBarSubtext(getResources()
                .getString(R.string.single_ended_title_two_lines));
        activity.setCurrentDrawerItem(0);

        if(activity.getDrawerToggle().getCurrentState() != 0)
            activity.getDrawerToggle().animateToUpArrow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private void showNoDeviceSelected() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.no_device_selected);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the user back to the device chooser; the dialog is not
                // cancelable, so this button is how it closes.
                mPager.setCurrentItem(0);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(DBG_TAG, "Page selected, ViewPager: "+position);

        WFADevice dev = WFADevice.getSelected();

        // The trend and spectral pages are told whether they are visible on every selection,
        // whether or not a device is connected.
        mTrendFragment.setVisible(position == 3);
        mSpectralFragment.setVisible(position == 4);

        if (dev.isConnected()) {
            Log.d(DBG_TAG, "Page selected, ViewPager: "+position);

            // Worked cases: going from page 3 to page 1 starts a scan, and going from 2 to 0
            // releases the device but keeps it selected. Going from 1 to 2 does nothing, since a
            // move between pages 1 and 2 does not count as entering them.
            if (mCurrentPage != 0 && position == 0) {
                dev.releaseWithoutSelectionLoss();

            } else if (position <= 2 && position > 0 &&
                    (mCurrentPage == 0 ||
                            mCurrentPage > 2)
                    ) {

                Log.d(DBG_TAG, "Page selected, ViewPager: "+position);

                // Makes sure the Sniffer singleton exists; its constructor schedules its own
                // registration as a passive scan listener.
                Sniffer.get();
                if (BandScanSelection.get().is5g()) {
                    dev.startPassive5g();
                } else {
                    dev.startPassive24g();
                }
            }

        } else {
            if (position != 0) {
                showNoDeviceSelected();
            }
        }

        // Recorded only after the checks above, because they compare the new position against the
        // previous page.
        mCurrentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onBackPressed() {
        // Reset first, so the page change to 0 that follows finds no move to act on. The valid
        // device is then fully released, unlike a swipe to page 0, which keeps it selected. This
        // method always returns true.
        mCurrentPage = 0;
        mPager.setCurrentItem(0);
        WFADevice dev = WFADevice.getSelected();
        if (dev.isValid()) {
            dev.release();
        }
        return true;
    }

    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Always 5, the slots filled in onViewCreated.
            return frags.length;
        }

        @Override
        public Fragment getItem(int position) {
            return frags[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = getString(R.string.choose_device);
                    break;
                case 1:
                    title = getString(R.string.bssid);
                    break;
                case 2:
                    title = getString(R.string.channel);
                    break;
                case 3:
                    title = getString(R.string.trends);
                    break;
                // The default case covers position 4, the spectral page.
                default:
                    title = getString(R.string.spectral);
                    break;
            }

            return title;
        }
    }

}

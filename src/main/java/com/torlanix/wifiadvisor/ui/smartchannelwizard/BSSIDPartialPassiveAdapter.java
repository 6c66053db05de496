/*
 * Feeds a list view with BSSID scan results pushed by SmartChannelResultManager, grouping rows
 * under headers that depend on the manager's current sort type. The constructor registers with the
 * manager, and each onBSSIDs call replaces the whole array, notifies the attached DataSetObservers
 * and reports threshold changes to an optional OnSortable listener. getItemViewType decides
 * whether a row starts a new group, and getView fills a recycled or new BSSIDItem with that
 * decision and the sort-specific item type. unregister stops delivery, drops the data and tells
 * observers to both refresh and invalidate.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultExtensionOuterClass.BSSIDScanResultExtension;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.WPAParameters;
import com.torlanix.wifiadvisor.ui.common.BSSIDItem;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager.BSSIDsListener;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager.ListenerRegister;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager.ScreenListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BSSIDPartialPassiveAdapter implements ListAdapter, BSSIDsListener, ListenerRegister {

    private Context mContext = null;
    /**
     * A header row starts a new group; a no-header row continues the group of the row above it.
     */
    private final int CELL_TYPE_HEADER = 0;
    private final int CELL_TYPE_NO_HEADER = 1;
    /**
     * Told only when the result count crosses a threshold, not on every update.
     */
    private OnSortable mSortable;
    /**
     * Null before the first push and after unregister; getCount, getItem and getView all treat
     * null as no data.
     */
    private BSSIDScanResult[] mBSSIDs;
    private Map<String, View> mViewMap = new HashMap<>();
  	/**
  	 * Filled by the list views this adapter is attached to and notified through observeChanged.
  	 */
  	private List<DataSetObserver> mObservers = new ArrayList<>();

    /**
     * Registration happens at construction, so results may arrive before any observer is attached,
     * and unregister must be called to stop delivery.
     */
    public BSSIDPartialPassiveAdapter(Context context) {
	    mContext = context;
        register();
    }

    /**
     * Only detaches the sortable listener; the manager registration stays until unregister is
     * called.
     */
    public void free() {
  setOnSortableListener(null);
  mSortable = null;
    }

    @Override
    public void onBSSIDs(BSSIDScanResult[] bssids) {
        // Previous result count, 0 when nothing was received before, used to detect transitions
        // below.
        int prevSize = 0;

        if (mBSSIDs != null) {
            prevSize = mBSSIDs.length;
        }

        mBSSIDs = bssids;
	    // Observers get onChanged only here; invalidation is reserved for unregister.
	    observeChanged(false);

        if (mSortable != null) {
            // Fires true when the count rises from below 2 to above 1 and false when it drops to 0
            // from a non-zero count, e.g. 1 to 3 reports sortable, 3 to 5 reports nothing, 3 to 0
            // reports not sortable.
            if (mBSSIDs.length > 1 && prevSize < 2) {
                mSortable.onSortable(true);
            } else if (mBSSIDs.length == 0 && prevSize > 0) {
                mSortable.onSortable(false);
            }

            // Reports only the switch between an empty and a non-empty list, e.g. 0 to 4 sends
            // true and 4 to 0 sends false.
            if (mBSSIDs.length > 0 && prevSize == 0) {
                mSortable.onHasBSSID(true);
            } else if (mBSSIDs.length == 0 && prevSize > 0) {
                mSortable.onHasBSSID(false);
            }
        }
    }

    @Override
    public void register() {
        SmartChannelResultManager.get().addBSSIDScanListener(this, ScreenListeners.LISTENER_BSSID);
    }

    @Override
    public void unregister() {
        SmartChannelResultManager.get().removeBSSIDScanListener(this, ScreenListeners.LISTENER_BSSID);
        // Clears the data before notifying, so redrawn lists see a count of 0.
        mBSSIDs = null;
        mViewMap.clear();
	    observeChanged(true);
    }

    private BSSIDScanResult[] mDummyBSSID;
    private void createDummyBSSID() {
        mDummyBSSID = new BSSIDScanResult[2];

        for (int i = 0; i < 2; i++) {
            mDummyBSSID[i] = new BSSIDScanResult();
            mDummyBSSID[i].antennaRssi = new int[1];
            mDummyBSSID[i].antennaRssi[0] = 1;
            mDummyBSSID[i].band = new Integer(0);
            mDummyBSSID[i].bandwidth = new Integer(0);
            mDummyBSSID[i].bestChannel = "5";
            mDummyBSSID[i].bssid = new byte[10];
            if (i == 0) {
                mDummyBSSID[i].bssidString = "de:ad:be:ef:00:00";
            } else {
                mDummyBSSID[i].bssidString = "ce:ad:be:ef:00:00";
            }
            mDummyBSSID[i].bssKey = new Long(44);
            mDummyBSSID[i].capabilities = new Integer(0);
            mDummyBSSID[i].channels = new int[1];

            if (i == 0) {
                mDummyBSSID[i].channels[0] = 5;
            } else {
                mDummyBSSID[i].channels[0] = 11;
            }

            mDummyBSSID[i].chscore = new Integer(88);
            mDummyBSSID[i].deviceName = "Dummy";
            mDummyBSSID[i].encryption = new Integer(0);
            mDummyBSSID[i].manufacturer = "AcmeTec";
            mDummyBSSID[i].mode = new Integer(0);
            mDummyBSSID[i].modelNumber = "123556";
            mDummyBSSID[i].noise = new Integer(55);
            if (i == 0) {
                mDummyBSSID[i].primaryChannel = new Integer(5);
            } else {
                mDummyBSSID[i].primaryChannel = new Integer(11);
            }
            mDummyBSSID[i].rates = new int[1];
            mDummyBSSID[i].rates[0] = 1;
            mDummyBSSID[i].serialNumber = "3333";
            mDummyBSSID[i].signal = new Integer(33);
            mDummyBSSID[i].sNR = new Integer(55);
            mDummyBSSID[i].ssid = new byte[6];
            mDummyBSSID[i].ssidHidden = false;

            if (i == 0) {
                mDummyBSSID[i].ssidString = "Dummy";
            } else {
                mDummyBSSID[i].ssidString = "Dummy 2";
            }
            mDummyBSSID[i].standard = new int[1];
            mDummyBSSID[i].standard[0] = 0;
            mDummyBSSID[i].wpa = new WPAParameters();

            mDummyBSSID[i].setExtension(BSSIDScanResultExtension.color, Color.BLUE);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                public void run() {
                    BSSIDScanResult[] data = { mDummyBSSID[0], mDummyBSSID[1]};
                    onBSSIDs(data);

                }
            }, 3000);
    }

    @Override
    public int getCount() {
        int ret = 0;

        if (mBSSIDs != null) {
            ret = mBSSIDs.length;
        }

        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;

        if (mBSSIDs != null) {
            ret = mBSSIDs[position];
        }

        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int ret = CELL_TYPE_HEADER;
        // Read from the manager on every call, so a change of sort type takes effect on the next
        // redraw.
        int sortType = SmartChannelResultManager.get().getSortType();

        // Signal sort shows no group headers
        if (sortType == 1) {
            ret = CELL_TYPE_NO_HEADER;
        } else {
            // The first row and any position outside the data always start a group.
            if (position == 0 || position >= getCount() || position <= 0) {
                ret = CELL_TYPE_HEADER;
            } else {
                String ssid1 = mBSSIDs[position].ssidString;
                String ssid2 = mBSSIDs[position - 1].ssidString;
                boolean ssid1hidden = mBSSIDs[position].ssidHidden;
                boolean ssid2hidden = mBSSIDs[position - 1].ssidHidden;

                if (sortType == 2) {
                    // Channel sort groups rows by equal channel arrays, e.g. [6] after [6]
                    // continues the group while [11] after [6] starts a new one.
                    if (Arrays.equals(mBSSIDs[position].channels,
                                      mBSSIDs[position - 1].channels)) {
                        ret = CELL_TYPE_NO_HEADER;
                    } else {
                        ret = CELL_TYPE_HEADER;
                    }
                } else {
                    // Name sort puts consecutive hidden networks in one group whatever their SSID
                    // strings; otherwise identical ssidString values continue the group.
                    if (ssid1hidden && ssid2hidden) {
                        ret = CELL_TYPE_NO_HEADER;
                    } else if (ssid1.equals(ssid2)) {
                        ret = CELL_TYPE_NO_HEADER;
                    } else {
                        ret = CELL_TYPE_HEADER;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        // Decided before the data check below, using the same sort type snapshot logic as
        // getItemViewType.
        boolean isHeader = getItemViewType(position) == CELL_TYPE_HEADER;
        int sortType = SmartChannelResultManager.get().getSortType();

        // Returns null when there is no data or the position is past the end.
        if (mBSSIDs != null && position < mBSSIDs.length) {
            BSSIDItem itemView = null;

            // Recycled views are assumed to be BSSIDItem instances created by this adapter.
            if (convertView != null) {
                itemView = (BSSIDItem) convertView;
            } else {
                itemView = new BSSIDItem(mContext);
            }

            BSSIDScanResult result = (BSSIDScanResult)getItem(position);
            // The builder starts from itemView, and build() is called for its effect on that view;
            // itemView is what gets returned.
            BSSIDItem.Builder bld = itemView.toBuilder()
                .setBSSID(new WFABSS(result))
                .setIsHeader(isHeader)
                .setPartialPassive(true);

            // Sort type 2 shows channel items, 0 shows name items, and any other value shows
            // signal items.
            if (sortType == 2) {
                bld.setItemTypeChannel();
            } else if (sortType == 0) {
                bld.setItemTypeName();
            } else {
                bld.setItemTypeSignal();
            }

            bld.build();

            ret = itemView;
            mViewMap.put(result.bssidString, ret);
        }

        return ret;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Counts null data as empty because it goes through getCount.
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Every observer gets onChanged; with redraw set, each also gets onInvalidated, which only
     * unregister requests.
     */
    private void observeChanged(boolean redraw) {
        for (DataSetObserver obs : mObservers) {
            obs.onChanged();

            if (redraw) {
                obs.onInvalidated();
            }
        }
    }

    /**
     * Passing null turns the sortable callbacks off, since onBSSIDs checks for null before calling
     * them.
     */
    public void setOnSortableListener(OnSortable sortable) {
        mSortable = sortable;
    }

    /**
     * onSortable reports whether more than one entry is listed, and onHasBSSID whether any entry
     * is listed.
     */
    public interface OnSortable {
        public void onSortable(boolean sortable);
        public void onHasBSSID(boolean hasBSSID);
    }
}

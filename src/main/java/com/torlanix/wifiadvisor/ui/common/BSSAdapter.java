/*
 * Supplies a list view with the access points of the current passive scan, sorted by channel, name
 * or signal. The constructor and both scan-update callbacks take a fresh copy of the scan's list
 * and sort it with the shared BSSIDCompare instance. They then tell the registered
 * DataSetObservers and the optional sort view about the change. getItemViewType marks the first
 * row of each channel or name group as type 0 (a heading) and every later row as type 1. getView
 * reuses one BSSListItem per BSS id across calls.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAPartialScan;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BSSAdapter implements ListAdapter,
        WFAPassiveScan.WFAPassiveScanListener, WFAPartialScan.WFAPartialScanListener {

    public enum SortMethod {
        SORT_METHOD_CHANNEL,
        SORT_METHOD_NAME,
        SORT_METHOD_SIGNAL
    };

    private String DBGCAT = "BSSAdapter";

    private Context mContext = null;
    private BSSIDCompare mSorter;
    /**
     * Caches one item view per BSS id, so a BSS keeps its view across re-sorts and scan updates.
     * The convertView that getView receives is not used.
     */
    private HashMap<String, BSSListItem> mViews = new HashMap<>();
    private Map<String, View> mViewMap = new HashMap<>();
    private List<DataSetObserver> mObservers = new ArrayList<>();
    /**
     * A sorted copy that each scan update or sort call replaces or reorders in place. The scan's
     * own list is never sorted.
     */
    private List<WFABSS> mBSSs;
    /**
     * Optional. When set, it is refreshed after every observer notification.
     */
    private BSSSortView mSortView;

    /**
     * Falls back to channel order if no sorter exists. The constructor always creates one.
     */
    public SortMethod getSortMethod () {
        SortMethod ret = SortMethod.SORT_METHOD_CHANNEL;
        if ( mSorter != null ) {
            ret = mSorter.getSortMethod();
        }
        return ret;
    }



    /**
     * The constructor and both update callbacks read from here, so a partial-scan update also
     * takes its list from the current passive scan.
     */
    protected List<WFABSS> getBSSs () {
        WFAPassiveScan scan = WFAPassiveScan.getCurrent();
        return scan.getBSSs();
    }

    /**
     * Orders BSS entries by the selected sort method, which starts as channel order.
     */
    public class BSSIDCompare implements Comparator<WFABSS> {
        private SortMethod mSortMethod = SortMethod.SORT_METHOD_CHANNEL;

        public void setSortMethod ( SortMethod sort ) {
            mSortMethod = sort;
        }
        public SortMethod getSortMethod ( ) {
            return mSortMethod;
        }

        @Override
        public int compare(WFABSS bss1, WFABSS bss2) {

            int res = 0;
            switch ( mSortMethod ) {
                case SORT_METHOD_NAME:
                    res = sortByName(bss1, bss2);
                    break;
                case SORT_METHOD_SIGNAL:
                    res = sortBySignal(bss1, bss2);
                    break;
                case SORT_METHOD_CHANNEL:
                    res = sortByChannel(bss1, bss2);
                    break;
            }
            return res;
        }

        /**
         * Equal SSIDs fall back to signal order. Other SSIDs compare case-insensitively, and the
         * case-sensitive compare breaks ties that differ only in case. For "home" against "Home",
         * compareToIgnoreCase gives 0 and compareTo gives 104 - 72 = 32, so "Home" sorts first.
         */
        private int sortByName(WFABSS bssid1, WFABSS bssid2) {

            String ssid1 = bssid1.ssid();
            String ssid2 = bssid2.ssid();
            int ret = 0;

            if (ssid1.equals(ssid2)) {
                ret = sortBySignal(bssid1, bssid2);
            } else {
                ret = ssid1.compareToIgnoreCase(ssid2);
                if (ret == 0) {
                    ret = ssid1.compareTo(ssid2);
                }
            }

            return ret;
        }

        private int sortBySignal(WFABSS bssid1, WFABSS bssid2) {

            int signal1 = bssid1.signal();
            int signal2 = bssid2.signal();

            // Puts the strongest signal first. For -40 against -70, the result is -70 - (-40) =
            // -30, so the -40 entry comes before the other.
            return signal2-signal1;
        }

        /**
         * Equal channel strings order by SSID ignoring case, then by BSS id. Different strings are
         * split on "+" and compared by their first channel as a number, and with the same first
         * channel the string with fewer parts comes first. For example, "6" comes before "36+40",
         * and "36" comes before "36+40".
         */
        private int sortByChannel(WFABSS bssid1, WFABSS bssid2) {

            int ret = 0;

            String ch1 = bssid1.channelsString();
            String ch2 = bssid2.channelsString();

            if (ch1.equals(ch2)) {
                String ssid1 = bssid1.ssid();
                String ssid2 = bssid2.ssid();

                ret = ssid1.compareToIgnoreCase(ssid2);

                if ( ret == 0 ) {
                    // Same channel and SSID: fall back to the BSSID
                    String id1 = bssid1.id();
                    String id2 = bssid2.id();
                    ret = id1.compareToIgnoreCase(id2);
                }
            }
            else {

                // The "+" is quoted because split takes a regular expression, in which "+" is a
                // quantifier.
                String[] toks1 = ch1.split(Pattern.quote("+"));
                String[] toks2 = ch2.split(Pattern.quote("+"));
                if ((toks1.length > 0) && (toks2.length > 0)) {
                    try {
                        Integer i1 = Integer.valueOf(toks1[0]);
                        Integer i2 = Integer.valueOf(toks2[0]);
                        if (i1.equals(i2) == false) {
                            ret = i1.compareTo(i2);
                        }
                        else {
                            if (toks1.length < toks2.length) {
                                ret = -1;
                            }
                            else if (toks1.length > toks2.length) {
                                ret = 1;
                            }
                        }
                    }
                    catch (Exception e) {
                       // When a first token is not a number, Integer.valueOf throws. The pair is
                       // logged and ret stays 0, so the two count as equal.
                       Log.w("BSSIDComparator", "Exception on getting channels for compare: " + ch1 + " " + ch2 + " " + e);
                    }
                }
            }

            return ret;
        }
    };

    /**
     * Registers with both current scans, so later scan updates re-copy and re-sort the list
     * automatically.
     */
    public BSSAdapter(Context context) {
        mContext = context;
        mSorter = new BSSIDCompare();
        mBSSs = new ArrayList<>(getBSSs());
        WFAPassiveScan.getCurrent().addListener(this);
        WFAPartialScan.getCurrent().addListener(this);
    }

    /**
     * Unlike the scan updates, this passes redraw=true, so observers are invalidated as well as
     * told of the change.
     */
    public void sort(SortMethod key) {
        mSorter.setSortMethod(key);
        if(mBSSs != null)
            Collections.sort(mBSSs, mSorter);
        observeChanged(true);
    }

    /**
     * With redraw set, each observer gets onInvalidated before onChanged. Scan updates pass false
     * and send only onChanged.
     */
    private void observeChanged(boolean redraw) {
        for ( DataSetObserver obs : mObservers ) {
            if ( redraw ) {
                obs.onInvalidated();
            }
            obs.onChanged();
        }
        if ( mSortView != null ) {
            mSortView.update(this);
        }
    }

    @Override
    public int getCount() {
        int ret = 0;
        if ( mBSSs != null ) {
            ret = mBSSs.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if (mBSSs != null)
        {
            ret = mBSSs.get(position);
        }
        return ret;
    }

    /**
     * Returns null for positions at or past the count, where getItem would throw from List.get.
     */
    public WFABSS getBSS(int position) {
        WFABSS ret = null;
        if ( mBSSs != null ) {
            if (position < mBSSs.size()) {
                ret = mBSSs.get(position);
            }
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which move on every re-sort, and hasStableIds returns false to match.
        return position;
    }

    /**
     * Type 0 marks the first row of a group and type 1 any row that follows a row of the same
     * group. In channel order, channels [1, 1, 6] give types 0, 1, 0. Position 0 is always 0
     * except in signal order, where every row is type 1.
     */
    @Override
    public int getItemViewType(int position) {

        int ret = 0;
        if ( mSorter.getSortMethod() == SortMethod.SORT_METHOD_SIGNAL ) {
            // Signal sort has no group headings
            ret = 1;
        } else if ( mSorter.getSortMethod() == SortMethod.SORT_METHOD_CHANNEL ) {
            if ( position != 0 && position < getCount() && position > 0 ) {
                String ch1 = mBSSs.get(position).channelsString();
                String ch2 = mBSSs.get(position-1).channelsString();
                if ( ch1.equals(ch2) ) {
                    ret = 1;
                }
            }
        } else if ( mSorter.getSortMethod() == SortMethod.SORT_METHOD_NAME ) {
            if ( position != 0 && position < getCount() && position > 0 ) {
                String ch1 = mBSSs.get(position).ssid();
                String ch2 = mBSSs.get(position-1).ssid();
                if ( ch1.equals(ch2) ) {
                    ret = 1;
                }
            }
        }

        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ret = null;
        // Tells the list whether a passive scan is running on the selected device. An invalid
        // device counts as not running.
        if ( parent instanceof BSSListView )
        {
            boolean running = false;
            WFADevice dev = WFADevice.getSelected();
            if ( dev.isValid() )
            {
                running = dev.isPassiveRunning();
            }
            ((BSSListView) parent).updateMode(running);
        }
        boolean isHeader = false;
        if ( getItemViewType(position) == 0 ) {
            isHeader = true;
        }

        WFABSS bss = mBSSs.get(position);
        if ( bss != null) {
            BSSListView view = (BSSListView) parent;
            BSSListItem itemView;
            // The id keys the view cache, so two rows with the same id would share one view.
            String key = bss.id();
            if ( mViews.containsKey(key) ) {
                itemView = mViews.get(key);
            } else {
                itemView = new BSSListItem(mContext);
                mViews.put(key, itemView);
            }
            // The row layout follows the sort method, with channel as the default.
            BSSListItem.ItemType type = BSSListItem.ItemType.TYPE_CHANNEL;
            if ( mSorter.getSortMethod() == SortMethod.SORT_METHOD_NAME ) {
                type = BSSListItem.ItemType.TYPE_NAME;
            } else if ( mSorter.getSortMethod() == SortMethod.SORT_METHOD_SIGNAL ) {
                type = BSSListItem.ItemType.TYPE_SIGNAL;
            }
            itemView.set(this, bss, type, isHeader);
            itemView.select ( bss.isSelected() );
            ret = itemView;
            mViewMap.put( key, ret );
        }

        return ret;
    }

    @Override
    public int getViewTypeCount() {

        // Matches the two values getItemViewType returns.
        return 2;
    }


    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add ( observer );
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove( observer );
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }


    @Override
    public void onPartialScanUpdate() {
        // Same steps as a passive update: re-copy from the passive scan, re-sort with the current
        // method, notify without redraw.
        mBSSs = new ArrayList<>(getBSSs());
        if(mBSSs != null)
            Collections.sort(mBSSs, mSorter);
        observeChanged(false);
    }

    @Override
    public void onPassiveScanUpdate() {
        mBSSs = new ArrayList<>(getBSSs());
        if(mBSSs != null)
            Collections.sort(mBSSs, mSorter);
        observeChanged(false);
    }

    public boolean isSnapshot() { return false;}

    public boolean isOverlappingChannel() {return false;}

    public boolean isMatchingChannel() {return false;}

    public void setBSSSortView(BSSSortView view) {
        mSortView = view;
    }
}

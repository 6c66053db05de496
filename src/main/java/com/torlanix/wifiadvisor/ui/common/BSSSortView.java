/*
 * A LinearLayout that inflates a layout holding a sort button, a BSS list and a header label, and
 * routes sort choices from the button to the list. setBSSAdapter hands the adapter to the list,
 * gives the adapter a reference back to this view, and calls update to fill the header label.
 * update picks that label from the adapter's filter and snapshot state. The view registers as a
 * passive scan listener, but its callback does nothing.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

public class BSSSortView extends LinearLayout
        implements WFAPassiveScan.WFAPassiveScanListener, BSSSortButton.BSSSortButtonListener {

    @Override
    public void onPassiveScanUpdate() {

    }

    public BSSSortView(Context context) {
        super(context);
        // In a layout editor isInEditMode is true, so inflation and scan registration are skipped;
        // the three-argument constructor below runs init either way.
        if (!isInEditMode())
            init();
    }

    public BSSSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    /**
     * The returned layout must contain a BSSSortButton with id sortButton and a BSSListView with
     * id listView. Both are cast and used without null checks; sortHeaderText is optional.
     */
    protected int getLayoutResource() {
        return R.layout.bss_sort_view;
    }

    public BSSSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onSort(BSSAdapter.SortMethod method) {
        // Throws if the layout has no listView, since the result is used without a null check.
        BSSListView lv = (BSSListView) findViewById(R.id.listView);
        lv.sort(method);
    }

    private void init() {
        WFAPassiveScan.getCurrent().addListener(this);
        // inflate attaches the layout's children to this view, so the findViewById calls that
        // follow can find them.
        inflate(getContext(), getLayoutResource(), this);
        BSSSortButton sortButton = (BSSSortButton) findViewById(R.id.sortButton);
        sortButton.setListener(this);
    }

    public BSSListView getListView() {
        return (BSSListView) findViewById(R.id.listView);
    }

    /**
     * Checks run in priority order: the "no channel selected" message while a channel filter is
     * on, then the empty-list messages, then the snapshot messages, then the live filter messages.
     * For example, with a channel selected, five rows, no snapshot and overlap filtering, the text
     * is str_overlapping_channel. An unfiltered live list with rows gets an empty header.
     */
    public void update(BSSAdapter adapter) {
        TextView textview = (TextView) findViewById(R.id.sortHeaderText);
        if (textview != null) {
            String txt = "";
            // Overlapping and matching filters both give the same message when no channel is
            // selected.
            if (!WFAChannel.isChannelSelected() && adapter.isOverlappingChannel())
                txt = getContext().getString(R.string.str_no_channel_selected);
            else if (!WFAChannel.isChannelSelected() && adapter.isMatchingChannel())
                txt = getContext().getString(R.string.str_no_channel_selected);
            else if (adapter.getCount() == 0) {
                if (adapter.isOverlappingChannel())
                    txt = getContext().getString(R.string.str_no_ssids_overlapping_channel);
                else if (adapter.isMatchingChannel())
                    txt = getContext().getString(R.string.str_no_ssids_matching_channel);
                else
                    txt = getContext().getString(R.string.str_no_ssids);
            } else if (adapter.isSnapshot()) {
                if (adapter.isOverlappingChannel()) {
                    txt = getContext().getString(R.string.str_overlapping_channel_snapshot);
                } else if (adapter.isMatchingChannel()) {
                    txt = getContext().getString(R.string.str_matching_channel_snapshot);
                } else {
                    txt = getContext().getString(R.string.str_snapshot);
                }
            } else if (adapter.isOverlappingChannel()) {
                txt = getContext().getString(R.string.str_overlapping_channel);
            } else if (adapter.isMatchingChannel()) {
                txt = getContext().getString(R.string.str_matching_channel);
            }
            // Writing the empty string clears any earlier header text.
            textview.setText(txt);
        }
    }

    public void setBSSAdapter(BSSAdapter adapter) {
        BSSListView lv = (BSSListView) findViewById(R.id.listView);
        if (lv != null)
            lv.setBSSAdapter(adapter);
        // adapter must not be null; it is used here even when no list view was found.
        adapter.setBSSSortView(this);
        update(adapter);
    }
}

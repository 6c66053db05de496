/*
 * A ListView that shows the BSS rows of a BSSAdapter and follows the shared passive scan. The
 * constructor builds a bold, centred header label, makes itself the item-click listener, installs
 * a fresh adapter and gray two-pixel dividers, then registers for scan updates. A click marks a
 * valid BSS as selected on the BSS itself. After each scan update the list moves its selection to
 * the first row whose BSS reports selected. setBSSAdapter swaps adapters but keeps the previous
 * sort order, and sort reorders and redraws the rows.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

public class BSSListView extends ListView
        implements AdapterView.OnItemClickListener, WFAPassiveScan.WFAPassiveScanListener {

    private BSSAdapter mAdapter = null;
    private String DBGTAG = "BSSListView";
    private boolean mShowHeaders;
    private TextView mHeaderText;

    public BSSListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mShowHeaders = true;

        mHeaderText = new TextView(getContext());
        mHeaderText.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderText.setTypeface(Typeface.DEFAULT_BOLD);

        this.setOnItemClickListener(this);

        // mHeaderText must already exist here because updateMode writes into it; the list starts
        // with the "recent" wording.
        updateMode(false);

        //============================================
        // Setup the ListView
        //============================================
        mAdapter = new BSSAdapter(this.getContext());
        this.setAdapter(mAdapter);

        Drawable sep = new ColorDrawable(Color.GRAY);
        this.setDivider(sep);
        this.setDividerHeight(2);

        // Registering with the shared scan is what makes onPassiveScanUpdate fire for this list.
        WFAPassiveScan.getCurrent().addListener(this);
    }

    /**
     * Walks the rows in adapter order and selects the first one whose BSS is selected; with no
     * adapter or no selected BSS the list selection is left as it is.
     */
    private void updateSelection() {
        // The field is read once, so the whole loop works on one adapter even if setBSSAdapter
        // replaces it meanwhile.
        final BSSAdapter adapter = mAdapter;
        if (adapter != null) {
            int sz = adapter.getCount();
            for (int i = 0; i < sz; i++) {
                WFABSS bss = adapter.getBSS(i);
                if (bss != null && bss.isSelected()) {
                    setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onPassiveScanUpdate() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateSelection();
            }
        };
        // post runs updateSelection later on the thread that handles this view's messages, not
        // inside the scan callback.
        post(runnable);
    }

    public void setBSSAdapter(final BSSAdapter adapter) {
        // Channel order is the default when no adapter was set before.
        BSSAdapter.SortMethod method = BSSAdapter.SortMethod.SORT_METHOD_CHANNEL;

        if (mAdapter != null)
            method = mAdapter.getSortMethod();
        mAdapter = adapter;
        this.setAdapter(mAdapter);

        // Sorting after setAdapter makes the new adapter take over the old order; adapter must not
        // be null because it is used without a check.
        mAdapter.sort(method);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        BSSAdapter ba = mAdapter;
        if (ba != null) {
            WFABSS bss = ba.getBSS(position);
            // Clicks on null or invalid BSSs are ignored. The highlighted row is not moved here;
            // updateSelection does that on the next scan update.
            if (bss != null && bss.isValid()) {
                bss.setSelected();
                Log.w(DBGTAG, "Setting selected bss to: " + bss.ssid());
            }
        }
    }

    public void showHeaders(boolean val) {
        mShowHeaders = val;
    }

    public boolean showHeaders() {
        return mShowHeaders;
    }

    /**
     * passiveRunning true gives the "current" wording and false the "recent" wording.
     */
    public void updateMode(boolean passiveRunning) {
        mHeaderText.setText(passiveRunning ? getResources().getString(R.string.current_bssids) :
                getResources().getString(R.string.recent_bssids));
    }

    /**
     * invalidateViews rebinds the visible rows to the freshly sorted data; with no adapter only a
     * warning is logged.
     */
    public void sort(BSSAdapter.SortMethod key) {
        if (mAdapter != null) {
            mAdapter.sort(key);
            showHeaders(true);
            invalidateViews();
            scrollBy(0, 0);
        } else {
            Log.w(DBGTAG, "adapter is null no sorting");
        }
    }
}

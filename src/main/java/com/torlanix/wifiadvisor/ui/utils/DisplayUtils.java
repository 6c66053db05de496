package com.torlanix.wifiadvisor.ui.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * <h1>DisplayUtils</h1>
 *
 * Sizes lists and grids to show all their rows, for use inside a scrolling parent.
 *
 */
public class DisplayUtils {

    /**
     * Private constructor.  All methods are static.
     */
    private DisplayUtils() {
    }

    /**
     * Sets the height of a ListView to the sum of its rows' heights plus the dividers, so that it
     * shows every row without scrolling. Nothing happens when it has no adapter.
     *
     * @param listView The list to size, with its adapter already set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int width = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight()),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With n rows there are n - 1 dividers.
        params.height = totalHeight
                + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Sets the height of a GridView to the sum of its rows' heights, where the height of a row is
     * that of its tallest cell. Example: 7 cells in 3 columns make 3 rows. Nothing happens when it
     * has no adapter or the column count is below 1.
     *
     * @param gridView The grid to size, with its adapter already set.
     * @param columns Number of columns of the grid.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || columns < 1) {
            return;
        }

        int count = adapter.getCount();
        int rows = (count + columns - 1) / columns;
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int col = 0; col < columns; col++) {
                int pos = row * columns + col;
                if (pos >= count) {
                    break;
                }
                View item = adapter.getView(pos, null, gridView);
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight
                + gridView.getVerticalSpacing() * Math.max(0, rows - 1)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
        gridView.requestLayout();
    }
}

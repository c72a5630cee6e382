/*
 * Sets the height of a ListView or GridView to the total height of its items, so an enclosing
 * scroll view can scroll it as a whole. Each item view is built fresh from the adapter and
 * measured at the list's current width, or at one column's width, with unbounded height. The
 * total, plus dividers or spacing and padding, is written into the layout params. Call it again
 * after the adapter's data changes; without an adapter it does nothing.
 */
package com.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Makes a list or grid inside a scroll view as tall as all its rows, so that none is cut off.
 */
public class ListViewUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // getWidth is 0 before the first layout; the items are then measured with an
            // unspecified width, which can give a different height than after layout.
            height += measureHeight(adapter.getView(i, null, listView), listView.getWidth());
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n items need n−1 dividers; the max keeps an empty adapter from getting a negative
        // divider total.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(gridView.getNumColumns(), 1);
        // Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int height = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int i = row * columns; i < Math.min((row + 1) * columns, adapter.getCount()); i++) {
                // A row is as tall as its tallest cell; each cell is measured at the view's width
                // divided by the column count, without regard to horizontal spacing.
                rowHeight = Math.max(rowHeight, measureHeight(adapter.getView(i, null, gridView), gridView.getWidth() / columns));
            }
            height += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    private static int measureHeight(View item, int width) {
        if (item.getLayoutParams() == null) {
            // Items that have no layout params get a match-width, wrap-height default before they
            // are measured.
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}

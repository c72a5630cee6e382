// Stand-in for HorizontalVariableListView: a horizontally scrolling row that shows one view per
// adapter item and, in Single mode, keeps the tapped item selected.
package com.external.HorizontalVariableListView.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalVariableListView extends HorizontalScrollView {

    public enum SelectionMode {
        Single
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private SelectionMode selectionMode;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalVariableListView(Context context) {
        this(context, null);
    }

    public HorizontalVariableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalScrollBarEnabled(false);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setSelectionMode(SelectionMode mode) {
        selectionMode = mode;
    }

    public void setEdgeGravityY(int gravity) {
        row.setGravity(gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, row);
            if (!child.hasOnClickListeners()) child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode != SelectionMode.Single) return;
                    for (int j = 0; j < row.getChildCount(); j++) row.getChildAt(j).setSelected(row.getChildAt(j) == v);
                }
            });
            row.addView(child);
        }
    }
}

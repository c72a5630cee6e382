// Stand-in for maxwin's XListView (pull-to-refresh / load-more ListView): pulling down at the top
// calls onRefresh; scrolling to the end or tapping the footer calls onLoadMore while pull-load is on.
package com.external.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private IXListViewListener listener;
    private int listenerId;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private int loadCount;
    private String refreshTime;
    private float downY = -1;
    private TextView headerText;
    private TextView footerText;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        headerText = row(context, pad);
        headerText.setVisibility(GONE);
        footerText = row(context, pad);
        footerText.setText("加载更多");
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(wrap(context, headerText), null, false);
        addFooterView(wrap(context, footerText), null, false);
        setOnScrollListener(this);
    }

    private static TextView row(Context context, int pad) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, pad, pad, pad);
        t.setTextColor(Color.GRAY);
        return t;
    }

    private static View wrap(Context context, View child) {
        LinearLayout box = new LinearLayout(context);
        box.addView(child, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setXListViewListener(IXListViewListener l, int id) {
        listener = l;
        listenerId = id;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        loadingMore = false;
        footerText.setText("加载更多");
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime() {
        refreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText("加载更多");
    }

    private void showHeader(String state) {
        headerText.setText(refreshTime == null ? state : state + "\n最后更新：" + refreshTime);
        headerText.setVisibility(VISIBLE);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing) return;
        loadingMore = true;
        loadCount = getCount();
        footerText.setText("正在加载...");
        if (listener != null) listener.onLoadMore(listenerId);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float threshold = 60 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = ev.getY();
                if (!refreshing && atTop() && ev.getY() - downY > 0) {
                    // Only the header text changes while pulling here. The library's header also
                    // grows with the pull distance and shows an arrow, a spinner and a separate
                    // last-update label, which this stub folds into the text.
                    showHeader(ev.getY() - downY > threshold ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = downY >= 0 && ev.getY() - downY > threshold && atTop();
                downY = -1;
                if (!refreshing && pulled && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    showHeader("正在刷新...");
                    if (listener != null) listener.onRefresh(listenerId);
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Here, loading more starts when scrolling comes to rest on the last row. In the library
        // it starts when the footer is pulled up past a set distance and released, or when the
        // footer is tapped.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // New rows count as the end of loading even if the caller never calls stopLoadMore.
        if (loadingMore && totalItemCount != loadCount) stopLoadMore();
    }
}

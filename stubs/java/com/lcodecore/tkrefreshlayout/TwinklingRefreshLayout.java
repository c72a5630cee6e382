// Stand-in for TwinklingRefreshLayout: wraps one content view; pulling it down at its top calls
// onRefresh, pulling it up at its end calls onLoadMore (when enabled), until finishRefreshing /
// finishLoadmore put it back.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int NONE = 0, DOWN = 1, UP = 2;

    private IHeaderView header;
    private final TextView footer;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private float headerHeightDp = 60;
    private boolean refreshing, loading;
    private int mode = NONE;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        // The footer is a fixed text label. The library instead shows a bottom view, which can be
        // replaced through setBottomView.
        footer.setText("正在加载...");
        footer.setVisibility(INVISIBLE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headerPx(), Gravity.BOTTOM));
        setHeaderView(new SinaRefreshView(context));
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) removeView(header.getView());
        header = headerView;
        header.getView().setVisibility(INVISIBLE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerPx(), Gravity.TOP));
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Height of the header in dp. */
    public void setHeaderHeight(float dp) {
        headerHeightDp = dp;
        header.getView().getLayoutParams().height = headerPx();
        footer.getLayoutParams().height = headerPx();
        requestLayout();
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void finishRefreshing() {
        refreshing = false;
        header.reset();
        // The header snaps straight back with no animation, as does the footer in finishLoadmore.
        // The library animates both closed.
        offset(0);
    }

    public void finishLoadmore() {
        loading = false;
        offset(0);
    }

    private int headerPx() {
        return (int) (headerHeightDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v != footer && v != header.getView()) return v;
        }
        return null;
    }

    private void offset(float y) {
        View c = content();
        if (c != null) c.setTranslationY(y);
        View h = header.getView();
        h.setTranslationY(Math.min(0, y - headerPx()));
        h.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
    }

    private int modeFor(float dy) {
        if (refreshing || loading || Math.abs(dy) < touchSlop) return NONE;
        View c = content();
        if (dy > 0 && (c == null || !c.canScrollVertically(-1))) return DOWN;
        if (dy < 0 && enableLoadmore && (c == null || !c.canScrollVertically(1))) return UP;
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mode = modeFor(ev.getY() - downY);
                break;
        }
        return mode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) mode = modeFor(dy);
                if (mode == DOWN) {
                    float y = Math.max(0, Math.min(dy / 2, headerPx() * 2));
                    offset(y);
                    header.onPullingDown(y / headerPx());
                } else if (mode == UP) {
                    offset(Math.min(0, Math.max(dy / 2, -headerPx() * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= headerPx();
                int m = mode;
                mode = NONE;
                if (m == DOWN && release) {
                    refreshing = true;
                    offset(headerPx());
                    header.startAnim();
                    if (listener != null) listener.onRefresh(this);
                } else if (m == UP && release) {
                    loading = true;
                    offset(-headerPx());
                    if (listener != null) listener.onLoadMore(this);
                } else if (!refreshing && !loading) {
                    header.reset();
                    offset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

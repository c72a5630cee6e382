/*
 * Hosts a full-size ViewPager and an optional hint view pinned bottom-centre, and turns pages on a
 * timer. One Runnable, mPlay, is posted on this view. startPlay always removes it before posting
 * again, so at most one is pending, and mPlay calls startPlay itself to keep the loop going. For a
 * LoopPagerAdapter, page numbers are reduced modulo its real count, so the hint shows real pages
 * while the pager moves through a long run of positions.
 */
package com.ixvotra.bld.adapter.rollpage;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ixvotra.bld.adapter.LoopPagerAdapter;

import java.lang.reflect.Field;

/**
 * Banner pager: a ViewPager that turns to the next page every play delay (paused while touched or
 * detached) and a HintView along the bottom that marks the current page.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private View mHintView;
    private int mDelay;
    private PagerAdapter mAdapter;

    /**
     * Reacts to notifyDataSetChanged on the current adapter by recentring the pager, rebuilding
     * the hint and restarting the timer.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            // Wraps to position 0 after the last one. With fewer than two pages nothing moves, and
            // startPlay then posts nothing, which ends the loop.
            if (mAdapter != null && mAdapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            }
            startPlay();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps a pager position to a real page: with a real count of 4, position
                // 1073741821 marks page 1.
                if (mHintView != null && getRealCount() > 0) {
                    ((HintView) mHintView).setCurrent(position % getRealCount());
                }
            }
        });
    }

    public void setPlayDelay(int delay) {
        // A delay of 0 or less stops auto play at once, since startPlay only posts for positive
        // delays.
        mDelay = delay;
        startPlay();
    }

    /** Sets how long, in ms, the pager takes to slide to another page. */
    public void setAnimationDurtion(final int duration) {
        try {
            // Replaces the pager's private scroller by reflection. If the field can't be reached,
            // the stack trace is printed and the default speed stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The hint must be a View; it replaces the one shown before. */
    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = (View) hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mHintView, lp);
        initHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first keeps the old adapter from driving this view after it is replaced.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // With a null adapter this leaves the hint with no icons and cancels play.
        dataSetChanged();
    }

    private int getRealCount() {
        if (mAdapter == null) {
            return 0;
        }
        return mAdapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) mAdapter).getRealCount() : mAdapter.getCount();
    }

    private void dataSetChanged() {
        int real = getRealCount();
        if (mAdapter instanceof LoopPagerAdapter && real > 1) {
            // Starting near the middle leaves room to swipe both ways. Subtracting middle % real
            // lands on real page 0: with a real count of 4, that is 1073741823 - 3 = 1073741820.
            int middle = Integer.MAX_VALUE / 2;
            mViewPager.setCurrentItem(middle - middle % real, false);
        }
        initHint();
        startPlay();
    }

    private void initHint() {
        if (mHintView != null) {
            int real = getRealCount();
            ((HintView) mHintView).initView(real == 0 ? 0 : mViewPager.getCurrentItem() % real, real);
        }
    }

    private void startPlay() {
        removeCallbacks(mPlay);
        // Uses the adapter's own count, not the real count, to decide whether to play.
        if (mDelay > 0 && mAdapter != null && mAdapter.getCount() > 1) {
            postDelayed(mPlay, mDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down stops the timer; lifting it or a cancel restarts the timer with a full
            // delay.
            removeCallbacks(mPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so the Runnable stops while the view is off-screen;
        // onAttachedToWindow starts it again.
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }
}

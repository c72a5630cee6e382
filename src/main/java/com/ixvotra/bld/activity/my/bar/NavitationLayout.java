/*
 * Builds a horizontal tab strip tied to a ViewPager. setViewPager creates one TextView per title
 * and registers a page listener; setBgLine and setNavLine configure two lines that dispatchDraw
 * paints after the titles. Page scrolls store the left page index and fraction, then redraw, so
 * the nav line slides between titles. Page selections restyle the titles through select, and a
 * title tap goes through the pager, so styling follows the pager's own callback.
 */
package com.ixvotra.bld.activity.my.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles over a ViewPager. The selected title takes the selected colour and size, a
 * line under the titles follows the pager, and a tap on a title shows its page.
 */
public class NavitationLayout extends LinearLayout {
    /**
     * Empty until setViewPager runs, so select and the nav line drawing do nothing before then.
     */
    private TextView[] titleViews = new TextView[0];
    private ViewPager viewPager;
    private int normalColor, selectedColor, normalSize, selectedSize;
    private final Paint bgLinePaint = new Paint();
    private final Paint navLinePaint = new Paint();
    /**
     * Pixel values converted by dp(); a zero height makes dispatchDraw skip that line.
     */
    private int bgLineHeight, navLineHeight, navLineWidth;
    /**
     * Index of the page at the left edge during a scroll, and how far, from 0 to 1, the pager has
     * moved toward the next page.
     */
    private int scrollPosition;
    private float scrollOffset;
    private OnTitleClickListener onTitleClickListener;

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Puts one title per page. Colours are colour resources, sizes are in sp, margins around each
     * title in dp; equalWidth shares the width evenly between the titles.
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int normalColorRes,
                             int selectedColorRes, int normalSizeSp, int selectedSizeSp,
                             int leftMarginDp, int rightMarginDp, boolean equalWidth) {
        this.viewPager = viewPager;
        normalColor = context.getResources().getColor(normalColorRes);
        selectedColor = context.getResources().getColor(selectedColorRes);
        normalSize = normalSizeSp;
        selectedSize = selectedSizeSp;
        // Clears earlier titles so a second call replaces them instead of appending.
        removeAllViews();
        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page actually changes, the pager's onPageSelected restyles the
                    // titles; the listener is called on every tap, even on the current title.
                    NavitationLayout.this.viewPager.setCurrentItem(position);
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onTitleClick(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly; otherwise each title is as wide as
            // its text.
            LayoutParams lp = equalWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.leftMargin = dp(leftMarginDp);
            lp.rightMargin = dp(rightMarginDp);
            addView(tv, lp);
            titleViews[i] = tv;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Seeds the nav line position and title styles from the pager's current page, since no
        // scroll event has arrived yet.
        scrollPosition = viewPager.getCurrentItem();
        select(scrollPosition);
    }

    /** Line along the whole bottom edge: height in dp, colour resource. */
    public void setBgLine(Context context, int heightDp, int colorRes) {
        bgLineHeight = dp(heightDp);
        bgLinePaint.setColor(context.getResources().getColor(colorRes));
        invalidate();
    }

    /** Line under the selected title: height in dp, colour resource, width in dp (0: title width). */
    public void setNavLine(Context context, int heightDp, int colorRes, int widthDp) {
        navLineHeight = dp(heightDp);
        navLineWidth = dp(widthDp);
        navLinePaint.setColor(context.getResources().getColor(colorRes));
        invalidate();
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    /**
     * Each title gets the selected colour and size only at position; sizes are applied in sp.
     */
    private void select(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selectedColor : normalColor);
            titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedSize : normalSize);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they appear over the bottom of the titles.
        super.dispatchDraw(canvas);
        int bottom = getHeight();
        if (bgLineHeight > 0) {
            canvas.drawRect(0, bottom - bgLineHeight, getWidth(), bottom, bgLinePaint);
        }
        // The index check skips the nav line when the pager reports a page that has no title.
        if (navLineHeight > 0 && scrollPosition < titleViews.length) {
            TextView current = titleViews[scrollPosition];
            float left = current.getLeft(), width = current.getWidth();
            if (scrollOffset > 0 && scrollPosition + 1 < titleViews.length) {
                TextView next = titleViews[scrollPosition + 1];
                // Interpolates toward the next title. With title 0 at left 0 and width 100, title
                // 1 at left 100 and width 140, and offset 0.5, the line starts at 50 and is 120
                // wide.
                left += (next.getLeft() - left) * scrollOffset;
                width += (next.getWidth() - width) * scrollOffset;
            }
            // A fixed width is centred: 60 inside 120 moves left by 30; when it is not smaller
            // than the title's width, the title width is kept.
            if (navLineWidth > 0 && navLineWidth < width) {
                left += (width - navLineWidth) / 2;
                width = navLineWidth;
            }
            canvas.drawRect(left, bottom - navLineHeight, left + width, bottom, navLinePaint);
        }
    }

    private int dp(int dp) {
        // The cast truncates, e.g. 1 dp at density 0.75 gives 0 px, which turns off a line of that
        // height.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

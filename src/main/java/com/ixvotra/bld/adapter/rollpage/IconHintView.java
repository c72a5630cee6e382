/*
 * Draws the page hint as a centred row of 8dp icons with 4dp side margins. initView rebuilds the
 * row for a page count, and setCurrent repaints every icon: the focus icon on one, the normal icon
 * on the rest.
 */
package com.ixvotra.bld.adapter.rollpage;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of one icon per page: the current page shows the focus icon, the others the normal icon.
 */
public class IconHintView extends LinearLayout implements HintView {
    private final int mFocusResId;
    private final int mNormalResId;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public void initView(int current, int total) {
        // Old icons go first, so calling initView again, for example after the page count changes,
        // never stacks rows.
        removeAllViews();
        for (int i = 0; i < total; i++) {
            LayoutParams lp = new LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(4), 0, dp(4), 0);
            addView(new ImageView(getContext()), lp);
        }
        setCurrent(current);
    }

    @Override
    public void setCurrent(int position) {
        // A position outside 0..count-1 leaves every icon normal.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mFocusResId : mNormalResId);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(8) is 8 * 1.5 + 0.5 = 12.5, cast down to
        // 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

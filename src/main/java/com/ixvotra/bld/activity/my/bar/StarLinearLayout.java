/*
 * Displays a fixed row of five equally sized star images whose filled count is set by setScore;
 * the constructor creates the stars once and starts them all empty.
 */
package com.ixvotra.bld.activity.my.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvotra.bld.R;

/**
 * Row of five stars; {@link #setScore(int)} fills that many of them.
 */
public class StarLinearLayout extends LinearLayout {
    private static final int STARS = 5;

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.common_star_size);
        int gap = getResources().getDimensionPixelSize(R.dimen.common_star_gap);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            // The gap follows every star, the last one included.
            lp.rightMargin = gap;
            addView(star, lp);
        }
        setScore(0);
    }

    public void setScore(int score) {
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < score ? R.drawable.common_star_on : R.drawable.common_star_off);
        }
    }
}

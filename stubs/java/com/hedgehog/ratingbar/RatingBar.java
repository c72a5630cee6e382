// Stand-in for hedgehog's RatingBar: a row of five stars; tapping a star sets the rating and
// reports it to the OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED = 0xFFFFA000, EMPTY = 0xFFCCCCCC;

    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // There are always five text-glyph stars in two fixed colors. The library reads the star
        // count and the empty, half and filled star images from its attributes, which this stub
        // ignores.
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView s = new TextView(context);
            s.setText("\u2605");
            s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            final int rating = i + 1;
            s.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (listener != null) listener.onRatingChange(rating);
                }
            });
            addView(s);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Fills the stars up to the rating, rounded to whole stars. */
    public void setStar(float rating) {
        float star = Math.max(0, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(star >= i + 0.5f ? FILLED : EMPTY);
        }
    }
}

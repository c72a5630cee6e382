/*
 * Takes up to six digits, through a length filter and numeric password input, and draws its own
 * face: six outlined boxes across the view, with a filled dot in each box already typed. Every
 * text change redraws the field, and each change that leaves exactly six characters calls the
 * listener with the text.
 */
package com.ixvotra.bld.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixvotra.bld.R;

/**
 * Pay-password field: six boxes that fill with a dot per digit typed. When the sixth digit is in,
 * the listener gets the password.
 */
public class PwdEditText extends EditText {
    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputFinishListener onInputFinishListener;

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Caps input at LENGTH, so the text can't go past six and the finish check only needs
        // equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        // The box outline is one dp wide.
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(getResources().getColor(R.color.common_text_gray));
        dotPaint.setColor(getResources().getColor(R.color.common_text_dark));
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires again each time the text changes to six characters, for example after a digit is
        // deleted and typed again.
        if (text.length() == LENGTH && onInputFinishListener != null) {
            onInputFinishListener.onInputFinish(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the digits themselves never appear. The boxes are inset
        // by half the stroke so their outer edges aren't clipped: at density 2 with width 302 and
        // height 52, half is 1, box is 50, height is 50 and the dot radius is 50 / 6, about 8.3.
        float half = boxPaint.getStrokeWidth() / 2;
        float box = (getWidth() - 2 * half) / LENGTH;
        float height = getHeight() - 2 * half;
        int typed = getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = half + i * box;
            canvas.drawRect(left, half, left + box, half + height, boxPaint);
            if (i < typed) {
                canvas.drawCircle(left + box / 2, half + height / 2, Math.min(box, height) / 6, dotPaint);
            }
        }
    }
}

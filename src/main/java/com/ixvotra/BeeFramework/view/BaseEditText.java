/*
 * EditText that, after its normal drawing, adds a white line near its bottom edge as an underline.
 */
package com.ixvotra.BeeFramework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 *
 * @FileName:
 * 	    com.ixvotra.BeeFramework.view.BaseEditText.java
 *
 */
public class BaseEditText extends EditText {
	
	private Paint mPaint = new Paint();
	public BaseEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// STROKE with the default stroke width of 0 draws a hairline, which is one pixel wide.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		// Drawing after super puts the line over the text; y is the height minus 2, so a height of
		// 48 gives y 46, and the line stops 2 px short of the right edge.
		canvas.drawLine(0, getHeight() - 2, getWidth() - 2, getHeight() - 2, mPaint);
		
	}

}

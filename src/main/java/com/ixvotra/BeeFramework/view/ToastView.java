package com.ixvotra.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast with a message; callers place it with setGravity before show().
 */
public class ToastView {
    private final Toast toast;

    public ToastView(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}

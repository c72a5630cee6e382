package com.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog in the given style showing the given layout.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}

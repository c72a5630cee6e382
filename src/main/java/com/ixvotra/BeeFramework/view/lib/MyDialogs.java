package com.ixvotra.BeeFramework.view.lib;

import android.app.Dialog;
import android.content.Context;

import com.ixvotra.bld.R;

/**
 * Loading dialog: a spinner with a "loading" line, shown while a request is under way.
 */
public class MyDialogs extends Dialog {

    private MyDialogs(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public static MyDialogs showDialog(Context context) {
        MyDialogs dialog = new MyDialogs(context);
        dialog.show();
        return dialog;
    }
}

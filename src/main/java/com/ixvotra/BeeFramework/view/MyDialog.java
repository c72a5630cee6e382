package com.ixvotra.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixvotra.bld.R;

/**
 * Confirm dialog with a title, a message and two buttons; callers set the button listeners on
 * {@link #positive} and {@link #negative}.
 */
public class MyDialog extends Dialog {
    public TextView positive;
    public TextView negative;

    public MyDialog(Context context, String title, String message) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_two_btn);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(message);
        positive = (TextView) findViewById(R.id.tv_dialog_ok);
        negative = (TextView) findViewById(R.id.tv_dialog_cancel);
    }
}

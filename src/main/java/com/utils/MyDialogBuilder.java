/*
 * Keeps one shared confirm dialog. getInstance stores the caller's context on the single instance.
 * show closes any dialog still open, builds a new one in that context and fills in the shared
 * two-button layout. dismiss closes the dialog and forgets both it and the context. Because
 * getInstance sets the context and dismiss clears it, getInstance(context) must come right before
 * show. If the dialog leaves the screen some other way, a detach listener clears the fields, but
 * only while that dialog is still the current one.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvotra.bld.R;

/**
 * Holds the one confirm dialog that is on screen, so that any caller can close it with
 * getInstance(context).dismiss().
 */
public class MyDialogBuilder {
    /**
     * Created on first use, with no locking; every caller gets this one object.
     */
    private static MyDialogBuilder instance;
    private Context context;
    private Dialog dialog;

    private MyDialogBuilder() {
    }

    public static MyDialogBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new MyDialogBuilder();
        }
        // Every call replaces the stored context, even with the null that
        // DialogUtlis.dismissDialog passes.
        instance.context = context;
        return instance;
    }

    /** Shows title, message and buttons; a null cancelText hides the cancel button. */
    void show(String title, String msg, boolean cancelable, String cancelText, String okText,
              View.OnClickListener cancelListener, View.OnClickListener okListener) {
        // dismiss clears the context, so it is saved first and put back for the new dialog.
        Context ctx = context;
        dismiss();
        context = ctx;
        dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_two_btn);
        final Dialog shown = dialog;
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Comparing with the captured dialog keeps a late detach of a replaced
                        // dialog from wiping the fields of the newer one that show has just made.
                        if (dialog == shown) {
                            dialog = null;
                            context = null;
                        }
                    }
                });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        // A null title hides the title view instead of showing it empty.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).setText(msg);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_dialog_ok);
        tvOk.setText(okText);
        tvOk.setOnClickListener(okListener);
        // Without a cancel text, the cancel button and the split view between the buttons are
        // hidden, leaving a single button.
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
            dialog.findViewById(R.id.v_dialog_split).setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
            tvCancel.setOnClickListener(cancelListener);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so no reference to an old dialog or its
        // context stays behind.
        dialog = null;
        context = null;
    }
}

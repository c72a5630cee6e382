package com.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvotra.bld.R;

/**
 * Confirm dialogs on {@link MyDialogBuilder}. The callers' listeners close the dialog themselves
 * (dismissDialog() or MyDialogBuilder.getInstance(ctx).dismiss()); cancel always closes it.
 */
public class DialogUtlis {

    private static final View.OnClickListener DISMISS = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };

    /** Message with cancel and OK; OK runs the listener. */
    public static void twoBtnNormal(Context context, String msg, View.OnClickListener okListener) {
        MyDialogBuilder.getInstance(context).show(context.getString(R.string.common_dialog_title), msg, true,
                context.getString(R.string.common_cancel), context.getString(R.string.common_ok), DISMISS, okListener);
    }

    public static void twoBtnNormal(Activity activity, String msg, String title, boolean cancelable,
                                    String leftText, String rightText,
                                    View.OnClickListener leftListener, View.OnClickListener rightListener) {
        MyDialogBuilder.getInstance(activity).show(title, msg, cancelable, leftText, rightText,
                leftListener, rightListener);
    }

    /** Message with one OK button that closes it. */
    public static void oneBtnNormal(Activity activity, String msg) {
        MyDialogBuilder.getInstance(activity).show(activity.getString(R.string.common_dialog_title), msg, true,
                null, activity.getString(R.string.common_ok), null, DISMISS);
    }

    public static void dismissDialog() {
        MyDialogBuilder.getInstance(null).dismiss();
    }
}

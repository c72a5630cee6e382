/*
 * Shows a fixed sign-in prompt in the shared two-button layout, with all texts taken from
 * resources. Both buttons go to one click handler, which closes the dialog and, for the OK button
 * only, starts the sign-in screen from the dialog's context.
 */
package com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;

/**
 * "Please sign in" dialog: cancel closes it, the other button opens the sign-in screen.
 */
public class UnLoginDialg extends Dialog implements View.OnClickListener {

    public UnLoginDialg(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_two_btn);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.common_dialog_title);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(R.string.common_unlogin_msg);
        TextView ok = (TextView) findViewById(R.id.tv_dialog_ok);
        ok.setText(R.string.common_unlogin_ok);
        ok.setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog whichever button was tapped, before the sign-in
        // screen opens.
        dismiss();
        if (v.getId() == R.id.tv_dialog_ok) {
            getContext().startActivity(new Intent(getContext(), A0_SigninActivity.class));
        }
    }
}

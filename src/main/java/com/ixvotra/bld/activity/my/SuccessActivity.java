/*
 * Shows the payment-result screen: onCreate sets its layout through the base class, then bindView
 * sets the screen title.
 */
package com.ixvotra.bld.activity.my;

import android.os.Bundle;

import com.ixvotra.bld.R;
import com.ui.base.BaseActivity;

public class SuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayout(R.layout.activity_success);
        bindView();
    }

    @Override
    public void bindView() {

        this.setTitle("支付结果");

    }
}

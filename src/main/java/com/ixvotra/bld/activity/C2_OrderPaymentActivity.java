package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.bld.R;

/**
 * 订单支付, opened by C1_PayFashionActivity after a payment method is picked; the caller passes
 * nothing, so it shows its title bar only.
 */
public class C2_OrderPaymentActivity extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c2_order_payment);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

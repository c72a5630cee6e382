/*
 * Payment success screen; tapping order_finsh closes it.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.bld.R;

public class C3_PaySucceedActivity extends BaseActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c3_pay_succeed);
		
		// Finishing returns to the screen below in the back stack.
		findViewById(R.id.order_finsh).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
}

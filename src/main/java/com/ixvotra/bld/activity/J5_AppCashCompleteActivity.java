/*
 * Shows the withdrawal-complete page. Its single button just finishes it, and because the
 * withdrawal screen has already finished itself, the user returns to the screen before that.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ixvotra.bld.R;

public class J5_AppCashCompleteActivity extends Activity{

	private Button btn_app_cash_com;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j5_app_cash);
		
		btn_app_cash_com = (Button) findViewById(R.id.btn_app_cash_com);
		
		events();
	}
	private void events() {
		btn_app_cash_com.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}

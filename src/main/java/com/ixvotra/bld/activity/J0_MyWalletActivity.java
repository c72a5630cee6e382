/*
 * Shows the wallet balance and links to the recharge, withdrawal and detail screens. onCreate
 * binds the views and registers the activity as listener of a MycowModel, and onResume asks the
 * model for the balance with getmymoney(null). As a result, the figure is fetched again each time
 * the screen returns to the foreground. OnMessageResponse writes mycowModel.mycow into tv_mycow
 * only for replies whose URL ends in /ApiPersonal/myBalance.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.MycowModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class J0_MyWalletActivity extends Activity implements BusinessResponse{
	
	private ImageView iv_back;
	private LinearLayout ll_deposit;
	private LinearLayout ll_appcash;//提现
	private TextView tv_detail;
	private TextView tv_mycow;
	/**
	 * Shared by the detail and recharge handlers, each of which overwrites it with a fresh Intent
	 * before starting.
	 */
	private Intent intent;
	private MycowModel mycowModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j0_me_mywallet);
		iv_back = (ImageView) findViewById(R.id.back);
		tv_detail = (TextView) findViewById(R.id.mycow_detail);
		tv_mycow = (TextView) findViewById(R.id.tv_mycow);
		ll_deposit = (LinearLayout) findViewById(R.id.ll_deposit);
		ll_appcash = (LinearLayout) findViewById(R.id.ll_appcash);
		mycowModel = new MycowModel(this);
		mycowModel.addResponseListener(this);
		events();

	}

	/** 各种监听（绑定） **/
	private void events() {
		//返回
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//查看明细
		tv_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(J0_MyWalletActivity.this, J3_WalletDetailActivity.class);
				// Unlike the detail link in I0_MyIntegralActivity, this one adds a "theme" extra
				// with the value "J0".
				intent.putExtra("theme", "J0");
				startActivity(intent);
			}
		});
		ll_deposit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens J1_ExchangeActivity, the menu of recharge channels.
				intent = new Intent(J0_MyWalletActivity.this, J1_ExchangeActivity.class);
				startActivity(intent);
			}
		});
		ll_appcash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No balance extra is attached here, unlike the cash-out button in
				// I0_MyIntegralActivity, which passes "mycow".
				Intent intent = new Intent(J0_MyWalletActivity.this, J2_WithDrawalsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume rather than onCreate refreshes the balance after returning from
		// the recharge or withdrawal screens.
		mycowModel.getmymoney(null);
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/ApiPersonal/myBalance")) {
			tv_mycow.setText(mycowModel.mycow);
		}
	}
}

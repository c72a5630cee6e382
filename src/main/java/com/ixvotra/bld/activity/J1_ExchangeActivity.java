/*
 * Menu of recharge channels in which each row starts another activity with startActivity, so
 * nothing is returned here. The Alipay, WeChat and bank rows open J4_AliDepositActivity,
 * J6_WxDepositActivity and J7_BankDepositActivity with no extras. The two scan rows both open
 * J10_XYScanDepositActivity and differ only in the "app" extra, "wx" or "ali", which that activity
 * uses to pick its title and its MycowModel request.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvotra.bld.R;

/**
 * 充值 （支付宝 微信 银行卡）
 */
public class J1_ExchangeActivity extends Activity{
	
	private ImageView iv_back;
	private LinearLayout ll_wx,ll_ali,ll_bank;
	private LinearLayout ll_xywxscan;
	private LinearLayout ll_xyaliscan;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	private static final int REQUEST_ALIPAY = 7;
	private static final int REQUEST_Pay_Web = 8;
	private static final int REQUEST_UPPay = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j1_exchange);
		iv_back = (ImageView) findViewById(R.id.exchange_back);
		ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
		ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_xywxscan = (LinearLayout) findViewById(R.id.ll_xyWXscan);
		ll_xyaliscan = (LinearLayout) findViewById(R.id.ll_xyALIscan);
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
		//支付宝充值
		ll_ali.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(J1_ExchangeActivity.this, J4_AliDepositActivity.class);
				startActivity(intent);
			}
		});
		//微信充值
		ll_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(J1_ExchangeActivity.this, J6_WxDepositActivity.class);
				startActivity(intent);
			}
		});
		//银行卡充值
		ll_bank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(J1_ExchangeActivity.this, J7_BankDepositActivity.class);
				startActivity(intent);
			}
		});
		//微信扫码充值
		ll_xywxscan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(J1_ExchangeActivity.this, J10_XYScanDepositActivity.class);
				// This must be exactly "wx": J10_XYScanDepositActivity compares it with equals,
				// and any other string leaves its OK button sending nothing.
				intent.putExtra("app", "wx");
				startActivity(intent);
			}
		});
		//支付宝扫码充值
		ll_xyaliscan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(J1_ExchangeActivity.this, J10_XYScanDepositActivity.class);
				// This must be exactly "ali" for the same reason; it selects the
				// rechargePayXYALIScan request and the Alipay scan title.
				intent.putExtra("app", "ali");
				startActivity(intent);
			}
		});
		
	}
	
}

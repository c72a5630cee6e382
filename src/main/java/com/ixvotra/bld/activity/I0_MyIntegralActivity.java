/*
 * Shows the mycow balance screen with a back button, a detail link to J3_WalletDetailActivity and
 * a cash-out button that opens J2_WithDrawalsActivity. onCreate binds the views, registers the
 * activity as response listener of a MycowModel and then wires the click handlers in events().
 * When the model reports a response whose URL ends in /ApiPersonal/myBalance, OnMessageResponse
 * copies mycowModel.mycow into tv_mycow, and the cash-out handler later reads that same text back.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.MycowModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击我的分
 */
public class I0_MyIntegralActivity extends Activity implements BusinessResponse{

	private ImageView iv_back;
	private TextView tv_detail,tv_mycow;
	private Intent intent;
	private MycowModel mycowModel;
	private Button btn_appcash;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i0_me_my_integral);
		iv_back = (ImageView) findViewById(R.id.back);
		tv_detail = (TextView) findViewById(R.id.mycow_detail);
		tv_mycow = (TextView) findViewById(R.id.tv_mycow);
		btn_appcash = (Button) findViewById(R.id.btn_cowappCash);
		mycowModel = new MycowModel(this);
		// Registering here routes every MycowModel reply to OnMessageResponse below.
		mycowModel.addResponseListener(this);

		events();
	}

	/** 各种监听（绑定） **/
	private void events() {
		// 返回
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 查看明细
		tv_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(I0_MyIntegralActivity.this, J3_WalletDetailActivity.class);
				startActivity(intent);
			}
		});
		//兑现
		btn_appcash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I0_MyIntegralActivity.this,J2_WithDrawalsActivity.class);
				// Only the integer part of the displayed balance is passed on: for "128.50",
				// indexOf(".") is 3, substring(0,3) is "128", and the "mycow" extra carries 128.
				String s = tv_mycow.getText().toString();
				intent.putExtra("mycow",Integer.parseInt(s.substring(0,s.indexOf("."))));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/ApiPersonal/myBalance")) {
			// The URL check keeps replies from other model requests from overwriting the balance
			// text.
			tv_mycow.setText(mycowModel.mycow);
		}
	}
}

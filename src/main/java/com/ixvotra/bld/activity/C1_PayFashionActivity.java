/*
 * Lets the user pick a payment method from three radio buttons and then continue. The buttons are
 * kept mutually exclusive by hand in onClick. The payment view opens C2_OrderPaymentActivity with
 * no extras and finishes this screen, and back simply finishes it.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.bld.R;

public class C1_PayFashionActivity extends BaseActivity implements OnClickListener{
	private TextView title;
	private ImageView back;
	private Button register;
	private RadioButton ali,wx,wallet;
	private TextView payment;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c1_pay_fashion);
		back= (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		register=(Button) findViewById(R.id.register);
		ali = (RadioButton) findViewById(R.id.pay_alipay);
		wx = (RadioButton) findViewById(R.id.pay_wx);
		wallet = (RadioButton) findViewById(R.id.pay_wallet);
		payment = (TextView) findViewById(R.id.payment);
		back.setOnClickListener(this);
		payment.setOnClickListener(this);
		
		// The shared header gets this screen's title, and its register button is hidden.
		title.setText("支付方式");
		register.setVisibility(View.GONE);
		
		ali.setOnClickListener(this);
		wx.setOnClickListener(this);
		wallet.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// A clicked radio button stays checked, and unchecking the other two leaves only it
		// checked.
		case R.id.pay_alipay:
			wx.setChecked(false);
			wallet.setChecked(false);
			break;
		case R.id.pay_wx:
			ali.setChecked(false);
			wallet.setChecked(false);
			break;
		case R.id.pay_wallet:
			wx.setChecked(false);
			ali.setChecked(false);
			break;
		case R.id.payment:
			Intent intent = new Intent(C1_PayFashionActivity.this, C2_OrderPaymentActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}

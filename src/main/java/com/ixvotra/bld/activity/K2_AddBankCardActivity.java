/*
 * A form that binds a bank card: real name, card number, bank name, phone, and a bank picked in
 * K3_BanklistActivity. The pick comes back through onActivityResult (request 1, result 2) and
 * supplies bankid. The bind button reads the fields and calls check, which calls checkRight only
 * when every field is filled. These methods set two flags, and setbindbank is called only when
 * both are true. Any reply from the model closes the screen.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.BindBankModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class K2_AddBankCardActivity extends Activity implements BusinessResponse {

	private TextView tv_choosebank;
	private ImageView iv_back;
	private EditText et_realname;
	private EditText et_cardnum;
	private EditText et_bankname;
	private EditText et_phone;
	private Button btn_bindbank;
	private String realname;
	private String cardnum;
	private String bankname;
	private String phone;
	/**
	 * Taken from the launching intent; "J2" makes a successful bind report result code 1 to the
	 * caller.
	 */
	private String way;
	/**
	 * An 11-digit number starting with one of the listed prefixes: "15912345678" matches (15, 9,
	 * then eight digits), while the 10-digit "1591234567" fails.
	 */
	private String MOBLIE_PHONE_PATTERN = "^((13[0-9])|(15[0-9])|(18[0-9])|(14[7])|(17[0|6|7|8]))\\d{8}$";
	/**
	 * Both flags start true and keep their value between presses. phone_isCorrect is updated only
	 * when check finds every field filled.
	 */
	private boolean phone_isCorrect = true;
	private boolean isCorrect = true;
	private Bundle bundle;
	/**
	 * Stays null until a bank is picked, and check treats null as incomplete, so a bind always
	 * needs a pick first.
	 */
	private String bankid;
	private BindBankModel bindBankModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k2_add_bank_card);
		tv_choosebank = (TextView) findViewById(R.id.tv_choose_bank);
		iv_back = (ImageView) findViewById(R.id.back);
		btn_bindbank = (Button) findViewById(R.id.btn_bindbank);
		et_bankname = (EditText) findViewById(R.id.et_abc_bankname);
		et_cardnum = (EditText) findViewById(R.id.et_abc_cardnum);
		et_realname = (EditText) findViewById(R.id.et_abc_realname);
		et_phone = (EditText) findViewById(R.id.et_abc_phone);
		way = getIntent().getStringExtra("way");
		bindBankModel = new BindBankModel(this);
		bindBankModel.addResponseListener(this);
		events();
	}

	private void events() {
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 隐藏软件盘
				InputMethodManager imm = (InputMethodManager) K2_AddBankCardActivity.this
						.getSystemService(K2_AddBankCardActivity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});

		tv_choosebank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(K2_AddBankCardActivity.this,
						K3_BanklistActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		btn_bindbank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				realname = et_realname.getText().toString();
				cardnum = et_cardnum.getText().toString();
				// This overwrites the bank name set in onActivityResult with the text typed in
				// et_bankname.
				bankname = et_bankname.getText().toString();
				phone = et_phone.getText().toString();
					// check must run before the flags are read, because it sets isCorrect and,
					// through checkRight, phone_isCorrect.
					check();
				if (isCorrect && phone_isCorrect) {
					bindBankModel.setbindbank(realname, cardnum, bankid,
							bankname, phone);
				}
			}
		});
	}

	/**
	 * getText().toString() gives an empty string rather than null, so an empty phone passes this
	 * test and is then rejected by the pattern in checkRight.
	 */
	private void check() {
		if (realname.equals("") || cardnum.equals("") || bankname.equals("")
				|| phone == null || bankid == null) {
			ToastView toastView = new ToastView(this, "请完善申请信息");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
			isCorrect = false;
		} else {
			isCorrect = true;
			checkRight();
		}
	}

	private void checkRight() {
		boolean flag = true;
		if (phone != null) {
			if (!phone.matches(MOBLIE_PHONE_PATTERN)) {
				flag = false;
				phone_isCorrect = false;
				if (flag == false) {
					ToastView toastView = new ToastView(this, "请输入正确的手机号码");
					toastView.setGravity(Gravity.CENTER, 0, 0);
					toastView.show();
				}
			} else {
				phone_isCorrect = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These codes match the startActivityForResult call with request 1 and K3's setResult(2,
		// ...).
		if (requestCode == 1 && resultCode == 2) {
			if (data != null) {
				bundle = data.getBundleExtra("bank");
				bankname = bundle.getString("bankname");
				bankid = bundle.getString("bankid");

				tv_choosebank.setTextColor(getResources().getColor(
						R.color.black));
				tv_choosebank.setText(bankname);
			}
		}
	}

	@Override
	public void OnMessageResponse(final String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		if (url.endsWith("/ApiPersonal/bankcardAdd")) {
			if("J2".equals(way)) {
				setResult(1, getIntent());
			}
		}
		// finish runs for every reply, not only for bankcardAdd.
		finish();

	}

}

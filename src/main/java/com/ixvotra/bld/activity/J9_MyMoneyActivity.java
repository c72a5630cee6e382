/*
 * Shows the value held in MycowModel.mycow and lets the user move an entered amount into balance
 * after typing a payment password. onCreate binds the views and registers this activity as the
 * model's listener. onResume asks for the value with getmymoney("1"), and OnMessageResponse fills
 * tv_mycow when the myBalance reply arrives. A transfer goes from the button through createDialog,
 * whose password field calls changeToMoney. The turnBalance reply then clears the input and asks
 * for the value again, while the other header rows open the detail, exchange and withdrawal
 * screens.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.component.PwdEditText.OnInputFinishListener;
import com.ixvotra.bld.model.MycowModel;
import com.external.androidquery.callback.AjaxStatus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class J9_MyMoneyActivity extends Activity implements BusinessResponse {
	private LinearLayout ll_deposit;
	private LinearLayout ll_appcash;
	private LinearLayout ll_toMoney;
	private LinearLayout ll_ettoMoney;
	private ImageView iv_back;
	private TextView tv_detail;
	private TextView tv_mycow;
	private TextView tv_logo;
	private EditText et_getMoney;
	private Button btn_toMoney;
	private Intent intent;
	/*
	 * 判断小箭头
	 */
	private boolean status = false;
	/**
	 * Read from et_getMoney on each button press; createDialog receives the value as its own
	 * parameter, so the dialog keeps the amount it was opened with.
	 */
	private String cash;
	/**
	 * Created in onCreate; after a myBalance reply its mycow string holds the value shown in
	 * tv_mycow.
	 */
	private MycowModel mycowModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j9_mymoney);
		iv_back = (ImageView) findViewById(R.id.back);
		tv_detail = (TextView) findViewById(R.id.mycow_detail);
		tv_mycow = (TextView) findViewById(R.id.tv_mycow);
		ll_deposit = (LinearLayout) findViewById(R.id.ll_deposit);
		ll_appcash = (LinearLayout) findViewById(R.id.ll_appcash);
		btn_toMoney = (Button) findViewById(R.id.btn_go);
		tv_logo = (TextView) findViewById(R.id.tv_logo);
		ll_toMoney = (LinearLayout) findViewById(R.id.ll_toMoney);
		ll_ettoMoney = (LinearLayout) findViewById(R.id.ll_ettoMoney);
		et_getMoney = (EditText) findViewById(R.id.et_getmoney);
		mycowModel = new MycowModel(this);
		// Registered before any request, so the call in onResume and every later reply reach
		// OnMessageResponse.
		mycowModel.addResponseListener(this);
		events();
	}

	private void events() {
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(J9_MyMoneyActivity.this,
						J3_WalletDetailActivity.class);
				intent.putExtra("theme", "J9");
				startActivity(intent);
			}
		});
		ll_deposit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(J9_MyMoneyActivity.this,
						J1_ExchangeActivity.class);
				startActivity(intent);
			}
		});
		ll_appcash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(J9_MyMoneyActivity.this,
						J2_WithDrawalsActivity.class);
				startActivity(intent);
			}
		});

		ll_toMoney.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is flipped before it is tested, so true means the row has just been
				// expanded. In that case the downward arrow is shown and the amount field and
				// button become visible; false restores the right arrow and hides both.
				status = !status;
				if (status) {
					Drawable nav_up = getResources().getDrawable(
							R.drawable.accsessory_arrow_below);
					if (nav_up != null) {
						// 这一步必须要做,否则不会显示.
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
					}
					tv_logo.setCompoundDrawables(null, null, nav_up, null);
					ll_ettoMoney.setVisibility(View.VISIBLE);
					btn_toMoney.setVisibility(View.VISIBLE);
				} else {
					Drawable nav_up = getResources().getDrawable(
							R.drawable.accsessory_arrow_right);
					if (nav_up != null) {
						// 这一步必须要做,否则不会显示.
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
					}
					tv_logo.setCompoundDrawables(null, null, nav_up, null);
					ll_ettoMoney.setVisibility(View.GONE);
					btn_toMoney.setVisibility(View.GONE);
				}
			}

		});

		btn_toMoney.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; any non-empty text is passed on unchanged to the
				// dialog and then to the model.
				cash = et_getMoney.getText().toString();
				if (TextUtils.isEmpty(cash)) {
					ToastView toastView = new ToastView(J9_MyMoneyActivity.this,
							"请填写转入额度");
					toastView.setGravity(Gravity.CENTER, 0, 0);
					toastView.show();
					return;
				}
				// A new dialog is built on every press, so each one has its own timer and its own
				// password listener bound to this amount.
				createDialog(cash).show();
			}
		});
	}

	/**
	 * Builds the payment-password dialog: it shows "¥" plus the amount, sets the title and hides
	 * the commission line. Finishing the password hides the keyboard, sends changeToMoney and
	 * dismisses the dialog. The result is seen only later, through the turnBalance branch of
	 * OnMessageResponse.
	 */
	private Dialog createDialog(final String cash) {
		final Dialog dialog = new Dialog(J9_MyMoneyActivity.this,
				R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_paypwd);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_money);
		tvMsg.setText("¥" + cash);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("转到余额");
		TextView commission = (TextView) dialog
				.findViewById(R.id.dialog_commission);
		commission.setVisibility(View.GONE);

		TextView tv_cancel = (TextView) dialog
				.findViewById(R.id.dialog_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭dialog
				dialog.dismiss();
			}
		});

		final PwdEditText pwdEditText = (PwdEditText) dialog
				.findViewById(R.id.et_pwd);
		pwdEditText.setFocusableInTouchMode(true);
		pwdEditText.requestFocus();
		// The keyboard is requested after 300 ms instead of at once, because the caller shows the
		// dialog only after this method returns and showSoftInput does nothing on a view that has
		// no window yet. Cancelling the Timer after its single run lets the timer's thread end.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) pwdEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwdEditText, 0);
				timer.cancel();
			}

		}, 300);
		pwdEditText.setOnInputFinishListener(new OnInputFinishListener() {

			@Override
			public void onInputFinish(String password) {
				InputMethodManager inputManager = (InputMethodManager) pwdEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
				// The dialog is dismissed right after the request is sent, whatever the outcome;
				// success or failure is never reported to this dialog.
				mycowModel.changeToMoney(cash, password);
				dialog.dismiss();
			}
		});
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the shown value is refreshed when the user returns from the
		// exchange, withdrawal or detail screens.
		mycowModel.getmymoney("1");

	}

	@Override
	public void OnMessageResponse(final String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		// Replies are told apart by URL suffix, and any other URL is ignored. An empty mycow is
		// shown as "0.0".
		if (url.endsWith("/ApiPersonal/myBalance")) {
			if (TextUtils.isEmpty(mycowModel.mycow)) {
				tv_mycow.setText("0.0");
			} else {
				tv_mycow.setText(mycowModel.mycow);
			}
		} else if (url.endsWith("/ApiPersonal/turnBalance")) {
			// This runs for every turnBalance reply without checking its status. The input is
			// cleared and the value is fetched again, so the display follows the transfer.
			et_getMoney.setText("");
			mycowModel.getmymoney("1");
		}
	}
}

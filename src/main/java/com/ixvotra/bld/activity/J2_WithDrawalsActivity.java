/*
 * Runs the withdrawal screen, which asks the bank card model for the card list and the fee setting
 * at startup, then reacts to each reply by its URL suffix in OnMessageResponse. The first card in
 * the list becomes the default target, and its id goes into appcash_id. The user can pick another
 * card or add one; onActivityResult then overwrites the shown card or reloads the list. The apply
 * button needs both an amount and appcash_id. It then routes by SESSION pay_password_stat to
 * either the pay-password setup screen or a password dialog. Finishing that dialog submits
 * doAppCash, and the withdrawAct reply opens the completion screen and closes this one.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.model.MyBankCardModel;
import com.ixvotra.bld.protocol.BANKCARD;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class J2_WithDrawalsActivity extends Activity implements BusinessResponse{

	private ImageView iv_back;
	private Button btn_appcash;
	private EditText et_getmoney;
	private TextView tv_bankfullname;
	private TextView tv_realname;
	private TextView tv_bankcardid;
	private ImageView iv_logo;
	private View v_choosecard;
	/**
	 * One request code serves both the add-card launch and the choose-card launch, so
	 * onActivityResult tells the two outcomes apart only by resultCode.
	 */
	private int CHOOSECARD = 1;
	private MyBankCardModel myBankCardModel;
	/**
	 * Stays null until a card-list reply with at least one card arrives or a card is picked, and
	 * the apply button refuses to proceed while it is empty.
	 */
	private String appcash_id;// 提现卡id;
	private TextView tv_warn;
	/**
	 * Holds the fee as a fraction, set from the percentage in the settings reply. It is 0 until
	 * that reply arrives, so a dialog opened earlier shows a zero fee.
	 */
	private double cash_fee = 0;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set from the card-list reply; while false, tapping the card row does nothing and the warning
	 * text is the only way to add a card.
	 */
	private boolean haveCard = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j2_with_drawals);

		iv_back = (ImageView) findViewById(R.id.back);
		btn_appcash = (Button) findViewById(R.id.btn_appCash);
		et_getmoney = (EditText) findViewById(R.id.et_getmoney);
		tv_bankfullname = (TextView) findViewById(R.id.tv_bankfullname);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_bankcardid = (TextView) findViewById(R.id.tv_cardid);
		v_choosecard = findViewById(R.id.item_choosecard);
		tv_warn = (TextView) findViewById(R.id.tv_warn);
		iv_logo = (ImageView) findViewById(R.id.iv_bank_logo);

		myBankCardModel = new MyBankCardModel(this);
		myBankCardModel.addResponseListener(this);
		// Both requests are sent back to back, and their replies may arrive in either order, which
		// is why OnMessageResponse branches on the URL rather than on call order.
		myBankCardModel.getBankCardList();
		myBankCardModel.doGetFee();

		events();

	}

	private void events() {

		// 请先去添加银行卡
		tv_warn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(J2_WithDrawalsActivity.this, K2_AddBankCardActivity.class);
				intent.putExtra("way", "J2");
				// The add-card screen is started with the same request code, so a resultCode of 1
				// from it leads onActivityResult to reload the list.
				startActivityForResult(intent, CHOOSECARD);
			}
		});

		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden first so it does not stay over the previous screen after
				// finish().
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});

		btn_appcash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mes = et_getmoney.getText().toString();
				// Only emptiness is checked here, and the amount text is not parsed until the
				// dialog is built.
				if (!TextUtils.isEmpty(mes) && !TextUtils.isEmpty(appcash_id)) {

					// 判断是否设置密码
					if (SESSION.getInstance().pay_password_stat.equals("0")) {
						Intent intent = new Intent(J2_WithDrawalsActivity.this, G4_SettingpaypwdActivity.class);
						startActivity(intent);
					} else if (SESSION.getInstance().pay_password_stat.equals("1")) {
						Dialog dialog = createDialog(mes);
						dialog.show();
					}

				} else {
					ToastView toastView = new ToastView(J2_WithDrawalsActivity.this, "请完善提现信息");
					toastView.setGravity(Gravity.CENTER, 0, 0);
					toastView.show();
				}
			}
		});

		// 选择银行卡
		v_choosecard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (haveCard) {
					Intent intent = new Intent(J2_WithDrawalsActivity.this, K1_BankCardActivity.class);
					intent.putExtra("appcash", "appcash");
					startActivityForResult(intent, CHOOSECARD);
				}
			}
		});

		// Keeps the amount to at most two decimals, adds a leading zero to a bare dot, and blocks
		// leading zeros such as "05". Each setText call re-enters this method with the corrected
		// text, which already passes every rule, so nothing changes further. For example, "12.345"
		// has the dot at 2 and length 6, and 6-1-2=3>2, so it is cut to subSequence(0,5), which is
		// "12.34".
		et_getmoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						et_getmoney.setText(s);
						et_getmoney.setSelection(s.length());
					}
				}
				// substring(0) is the whole string, so this matches only when the field holds just
				// "." and turns it into "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et_getmoney.setText(s);
					et_getmoney.setSelection(2);
				}

				// For "05", the second character is not a dot, so the text collapses to "0"; "0.5"
				// is left alone.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						et_getmoney.setText(s.subSequence(0, 1));
						et_getmoney.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Builds the dialog but does not show it, since the caller calls show().
	 */
	private Dialog createDialog(final String msg) {
		final Dialog dialog = new Dialog(J2_WithDrawalsActivity.this, R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_paypwd);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_money);
		tvMsg.setText("¥" + msg);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		tvTitle.setText("兑现");

		TextView tv_commission = (TextView) dialog.findViewById(R.id.dialog_commission);
		// Compares the model's raw fee string with "0", but computes the amount from this
		// activity's cash_fee fraction. For example, msg "100" and a fee setting of "0.5" give
		// cash_fee 0.005, so pre is 0.5 and the text shows 0.5.
		if ("0".equals(myBankCardModel.cash_fee)) {
			tv_commission.setVisibility(View.INVISIBLE);
		}else {
			tv_commission.setVisibility(View.VISIBLE);
			double pre = Double.parseDouble(msg)*cash_fee;
			BigDecimal b = new BigDecimal(pre);
			// BigDecimal(double) takes the exact binary value of pre, which is then rounded
			// half-up to two places before being turned back into a double for display.
			double pre_final = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			tv_commission.setText("需额外扣除¥"+pre_final+"手续费");
		}
		
		

		TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final PwdEditText pwdEditText = (PwdEditText) dialog.findViewById(R.id.et_pwd);
		pwdEditText.setFocusableInTouchMode(true);
		pwdEditText.requestFocus();

		// 打开软键盘
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) pwdEditText.getContext()
						.getSystemService(J2_WithDrawalsActivity.this.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwdEditText, 0);
				timer.cancel();
			}
		}, 300);

		// PwdEditText calls back with the finished password. The keyboard is hidden, the
		// withdrawal is sent with the same amount text shown in the dialog, and the dialog closes
		// without waiting for the server reply.
		pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {

			@Override
			public void onInputFinish(String password) {

				InputMethodManager inputManager = (InputMethodManager) pwdEditText.getContext()
						.getSystemService(J2_WithDrawalsActivity.this.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);

				myBankCardModel.doAppCash(appcash_id, password, Double.valueOf(msg));
				dialog.dismiss();
			}
		});

		return dialog;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		if (url.endsWith("/ApiPersonal/myBankcard")) {

			// A reply with cards always resets the selection to the first card, including the
			// reload triggered after adding a card, so any card picked earlier is replaced.
			if (myBankCardModel.bankcard_list.size() > 0) {
				haveCard = true;
				// 处理默认是第一张卡
				BANKCARD bankcard = myBankCardModel.bankcard_list.get(0);
				tv_warn.setVisibility(View.GONE);
				tv_bankcardid.setText(dealId(bankcard.cardnum));
				tv_bankfullname.setText(bankcard.bankid.bankname+"  "+bankcard.bankfullname);
				tv_realname.setText(bankcard.true_name);

				// The logo path from the card is appended to ECMobileAppConst.IMG_URL to form the
				// image address.
				ImageLoader.getInstance().displayImage(ECMobileAppConst.IMG_URL + bankcard.bankid.logo, iv_logo);
				appcash_id = bankcard.id;
			} else {
				haveCard = false;
				// 请先添加提现卡
				tv_warn.setVisibility(View.VISIBLE);
			}

		} else if (url.endsWith("/ApiPersonal/withdrawAct")) {
			// This branch reads neither jo nor status before opening the completion screen and
			// closing this one.
			Intent intent = new Intent(J2_WithDrawalsActivity.this, J5_AppCashCompleteActivity.class);
			startActivity(intent);
			finish();
		} else if (url.endsWith("/ApiOther/setting")) {
			// 提现费率百分点
			cash_fee = (Float.valueOf(myBankCardModel.cash_fee))*0.01;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		

		// A resultCode of 2 with data carries a Bundle under "bankcard" with the keys bankname,
		// bankfullname, realname, cardnum, logo and id, and it replaces the shown card and
		// appcash_id.
		if (requestCode == CHOOSECARD && resultCode == 2 && data != null) {

			// 从银行卡列表选择
			Bundle bundle = data.getBundleExtra("bankcard");

			tv_bankfullname.setText(bundle.getString("bankname")+"  "+bundle.getString("bankfullname"));
			tv_realname.setText(bundle.getString("realname"));
			tv_bankcardid.setText(dealId(bundle.getString("cardnum")));
			imageLoader.displayImage(ECMobileAppConst.IMG_URL + bundle.getString("logo"), iv_logo);
			
			appcash_id = bundle.getString("id");
			
		}else if (requestCode == CHOOSECARD && resultCode == 1) {
			// 刷新银行卡列表,重新初始化
			myBankCardModel.getBankCardList();
		}
	}
	
	/**
	 * Masks a card number to its last four digits. For example, "1234567890123456" gives "****
	 * ****  ****  3456". A null or empty id, or one of four or fewer characters, gives "".
	 */
	private String dealId(String id) {
		String s = "";
		if (!TextUtils.isEmpty(id) && id.length() > 4) {
			String dealCardNum = id.substring(id.length() - 4, id.length());
			s="****  ****  ****  "+dealCardNum;
		} 
		return s;
	}

}

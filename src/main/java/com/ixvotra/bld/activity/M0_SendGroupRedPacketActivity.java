/*
 * Screen for sending a red packet to a target taken from the launching Intent: the user enters a
 * count, a per-packet amount and an optional message, and two text watchers keep the inputs within
 * limits while refreshing the displayed total. Tapping send validates the inputs, then either
 * opens the pay-password setup screen or shows a password dialog whose completion submits the
 * request through the model. When the reply to the give-red-packets call arrives, the screen
 * returns the sent values and the new packet id to its caller with result code 11 and closes.
 */
package com.ixvotra.bld.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.model.MycowModel;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class M0_SendGroupRedPacketActivity extends BaseActivity implements BusinessResponse{
	EditText etNum;
	EditText etContent;
	EditText etPrice;
	TextView tvAmount;
	TextView tvSend;
	ImageView back;
	TextView title;
	private MycowModel model;
	/**
	 * Target id and group flag come from the launching Intent extras "targetId" and "isGroup";
	 * targetId is passed unchanged to the send request.
	 */
	private String targetId;
	/**
	 * content, strNum and strPrice are captured on each send tap and reused both for the request
	 * and for the result Intent, so they hold the values of the last tap.
	 */
	private String content;
	private String strNum;
	private String strPrice;
	private String isGroup;
	/**
	 * Count parsed by the count watcher, capped at 100 before the total is computed.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m0__send_red_packet);
		initView();
		setListener();
		model = new MycowModel(this);
		// Registering this activity lets OnMessageResponse receive the model's replies.
		model.addResponseListener(this);
		targetId = getIntent().getStringExtra("targetId");
		isGroup = getIntent().getStringExtra("isGroup");
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strNum = etNum.getText().toString();
				//判断红包个数
				if(TextUtils.isEmpty(strNum)){
					Toast.makeText(M0_SendGroupRedPacketActivity.this, "请输入红包数量", Toast.LENGTH_SHORT).show();
					return;
				}
				// This local num shadows the field; only zero is rejected here, and the count
				// watcher already empties a lone "0".
				int num = Integer.parseInt(strNum);
				if(num == 0){
					Toast.makeText(M0_SendGroupRedPacketActivity.this, "请输入红包的个数大于0", Toast.LENGTH_SHORT).show();
					return;
				}
				//判断红包金额
				strPrice  = etPrice.getText().toString();
				if(TextUtils.isEmpty(strPrice)){
					Toast.makeText(M0_SendGroupRedPacketActivity.this, "请输入红包金额", Toast.LENGTH_SHORT).show();
					return;
				}else if ("0".equals(strPrice) || "0.".equals(strPrice) || "0.0".equals(strPrice) || "0.00".equals(strPrice)){
					Toast.makeText(M0_SendGroupRedPacketActivity.this, "请输入大于0的红包金额", Toast.LENGTH_SHORT).show();
					return;
				}
				// A status of "0" sends the user to set a pay password first, "1" proceeds to the
				// password dialog, and any other value leaves the tap with no effect.
				if (SESSION.getInstance().pay_password_stat.equals("0")) {
					Intent intent = new Intent(M0_SendGroupRedPacketActivity.this
							, G4_SettingpaypwdActivity.class);
					startActivity(intent);
				}else if (SESSION.getInstance().pay_password_stat.equals("1")) {
					content = etContent.getText().toString();
					// A blank or whitespace-only message falls back to the default greeting.
					if (TextUtils.isEmpty(content.trim())){
						content = "恭喜发财，大吉大利";
					}
					// The dialog shows the computed total, while the request later sends the
					// per-packet price and count.
					Dialog dialog = createDialog(tvAmount.getText().toString());
					dialog.show();
				}
			}
		});
		etPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two decimals: for "12.345" the dot is at index 2 and 5-1-2=3 is
				// over 2, so the text is cut to subSequence(0,5) = "12.34"; each setText here
				// re-enters this watcher with the corrected text.
				if (s.toString().contains(".") && s.length()-1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
					etPrice.setText(s);
					etPrice.setSelection(s.length());
				}
				// A lone "." becomes "0." with the cursor after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etPrice.setText(s);
					etPrice.setSelection(2);
				}
				// A leading zero not followed by a dot collapses the text to "0", so typing "05"
				// leaves "0".
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
					etPrice.setText(s.subSequence(0, 1));
					etPrice.setSelection(1);

				}else if("".equals(s.toString()) || ".".equals(s.toString())){
					tvAmount.setText("0.0");
				}else {
					String strPrice = s.toString();
					double price = Double.parseDouble(strPrice);
					// Amounts above 200 are clamped to 200 and the total uses 200, e.g. 250 with
					// count 3 shows 600.0.
					if (price>200){
						etPrice.setText("200");
						price = 200;
						String strNum1 = etNum.getText().toString();
						tvAmount.setText(mul(price+"", strNum1)+"");
					}else {
						String strNum1 = etNum.getText().toString();
						tvAmount.setText(mul(price+"", strNum1)+"");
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
		etNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A lone "0" count is cleared, and counts above 100 are replaced by "100", which
				// fires this watcher again.
				if ("0".equals(s.toString())){
					etNum.setText("");
				}else if(!"".equals(s.toString())){
					String strNum = s.toString();
					int num = Integer.parseInt(strNum);
					if (num>100){
						etNum.setText("100");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(s.toString())){
					tvAmount.setText("0.0");
				}else {
					// The total is recomputed only when both fields are filled; an empty price
					// leaves the shown total unchanged.
					String strPrice = etPrice.getText().toString();
					if(TextUtils.isEmpty(strPrice)){
						return;
					}else {
						String strNum = s.toString();
						num = Integer.parseInt(strNum);
						if (num==0){
							tvAmount.setText("0.0");
						} else {
							if (num>100){
								num = 100;
							}
							// E.g. price "1.5" with count 4 gives mul("1.5","4") = 6.0.
							tvAmount.setText(mul(strPrice, num+"")+"");
						}
					}
				}
			}
		});
	}

	/**
	 * Multiplies two decimal strings as an exact BigDecimal product and converts it to double,
	 * e.g. "0.1" by "3" gives 0.3; if either string is empty the result is 0, and a non-numeric
	 * string throws NumberFormatException from the BigDecimal constructor.
	 */
	public double mul(String d1, String d2) {
		double result = 0;
		if(!TextUtils.isEmpty(d1) && !TextUtils.isEmpty(d2)){
			BigDecimal b1 = new BigDecimal(d1);
			BigDecimal b2 = new BigDecimal(d2);
			result = b1.multiply(b2).doubleValue();
		}
		return result;
	}
	/**
	 * Builds the pay-password dialog showing money prefixed with ¥ and the commission line hidden;
	 * the caller shows it.
	 */
	private Dialog createDialog(String money){
		final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_paypwd);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_money);
		tvMsg.setText("¥"+money);
		TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);
		tv_title.setText("付款");
		TextView tv_commussion = (TextView) dialog.findViewById(R.id.dialog_commission);
		tv_commussion.setVisibility(View.GONE);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final PwdEditText pwdEditText = (PwdEditText) dialog.findViewById(R.id.et_pwd);
		//显示键盘
		pwdEditText.setFocusableInTouchMode(true);
		pwdEditText.requestFocus();
		// The keyboard request runs once, 300 ms later on the timer's background thread, and the
		// timer cancels itself after that single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager) pwdEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwdEditText, 0);
				timer.cancel();
			}
		}, 300);
		// Once the password is complete the request is sent with the fields captured at the send
		// tap, and the dialog closes without waiting for the reply.
		pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				model.sendGroupRedPacket(strNum,strPrice,password,targetId,content);
				dialog.dismiss();
			}
		});
		return dialog;
	}
	private void initView() {
		etContent = (EditText) findViewById(R.id.et_redPacketContent);
		tvAmount = (TextView) findViewById(R.id.tv_redPacketAmount);
		tvSend = (TextView) findViewById(R.id.tv_sendRedPacket);
		back = (ImageView) findViewById(R.id.top_view_back);
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("发红包");
		etNum = (EditText) findViewById(R.id.et_redPacketNum);
		etPrice = (EditText) findViewById(R.id.et_redPacketPrice);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the give-red-packets reply is handled; the caller receives count, unit price,
		// message and model.redPacketId under result code 11.
		if (url.endsWith("/ApiPersonal/giveRedPackets")) {
			Intent intent = new Intent();
			intent.putExtra("num", strNum);
			intent.putExtra("price",strPrice);
			intent.putExtra("content",content);
			intent.putExtra("id",model.redPacketId);
			setResult(11,intent);
			finish();
		}
	}

}

/*
 * Lets the user send a red packet in a one-to-one chat. The amount field is normalized as the user
 * types and mirrored into an amount label. The send button checks the amount and the
 * payment-password status held in SESSION, then opens a password dialog that passes the label's
 * amount, the greeting and the password to MycowModel.sendPrivateRedPacket. When the model reports
 * the giveRedPackets call, the activity returns price, greeting and packet id to its caller with
 * result code 12 and closes. The click handler stores strPrice and content in fields so the
 * response callback can read them later.
 */
package com.ixvotra.bld.activity;

import android.app.Dialog;
import android.content.Context;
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊发红包
 * 
 */
public class M1_SendPrivateRedPacketActivity extends BaseActivity implements
		BusinessResponse {

	/**
	 * Free-text greeting; if it is left blank, a default greeting is used on send.
	 */
	EditText etContent;
	/**
	 * Shows the amount that the password dialog will charge; the text watcher on etPrice keeps it
	 * in step with the field.
	 */
	TextView tvAmount;
	TextView tvSend;
	ImageView back;
	TextView title;
	private MycowModel model;
	/**
	 * Recipient id, read from the launching Intent's targetId extra and passed to the model on
	 * send.
	 */
	private String targetId;
	EditText etPrice;
	/**
	 * Amount text captured when send is tapped, and later returned to the caller as the price
	 * extra.
	 */
	private String strPrice;
	private String isGroup;
	/**
	 * Greeting actually sent, with the default filled in; it is also returned to the caller.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m1__send_private_red_packet);
		initView();
		setListener();
		// Registering this activity as listener routes the model's network results to
		// OnMessageResponse.
		model = new MycowModel(this);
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
				strPrice = etPrice.getText().toString();

				if (TextUtils.isEmpty(strPrice)) {
					Toast.makeText(M1_SendPrivateRedPacketActivity.this, "请输入红包金额", Toast.LENGTH_SHORT).show();
				}else
				{
					// Only these four literal spellings of zero are rejected. Longer forms cannot
					// be typed, because the watcher caps decimals at two and strips digits after a
					// leading zero.
					if("0".equals(strPrice) || "0.".equals(strPrice) || "0.0".equals(strPrice) || "0.00".equals(strPrice)){
						Toast.makeText(M1_SendPrivateRedPacketActivity.this, "请输入大于0的红包金额", Toast.LENGTH_SHORT).show();
					}else{
						
						// A status of "0" sends the user to G4_SettingpaypwdActivity instead of
						// paying, "1" opens the password dialog, and any other value does nothing.
						if (SESSION.getInstance().pay_password_stat.equals("0")) {
							Intent intent = new Intent(M1_SendPrivateRedPacketActivity.this,
									G4_SettingpaypwdActivity.class);
							startActivity(intent);

						} else if (SESSION.getInstance().pay_password_stat
								.equals("1")) {
							content = etContent.getText().toString();
							if (TextUtils.isEmpty(content.trim())) {
								content = "恭喜发财，大吉大利";
							}
							// The dialog takes its amount from tvAmount, which the watcher keeps
							// equal to the normalized field text.
							Dialog dialog = createDialog(tvAmount.getText().toString());
							dialog.show();
						}
					}
				}
			}
		});

		// Rewrites the field as it changes: it trims to two decimals, prefixes a lone dot with 0,
		// drops digits after a leading 0 unless a dot follows, and clamps values above 200. Each
		// setText re-enters this method with the new text, so the rules settle over nested calls.
		etPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.toString().contains(".")) {
					// Example: for "12.345" the length is 6 and the dot is at 2, so 6-1-2 = 3 > 2
					// and the text is cut to index 5, giving "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etPrice.setText(s);
						etPrice.setSelection(s.length());
					}
				}

				// substring(0) is the whole trimmed string, so this matches input that is exactly
				// "."; it becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etPrice.setText(s);
					etPrice.setSelection(2);
				}

				// Example: "05" is cut back to "0" and the method returns early; "0.5" passes
				// because its second character is the dot.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etPrice.setText(s.subSequence(0, 1));
						etPrice.setSelection(1);
						return;
					}
				}

				// An emptied field is reset to "0" rather than left blank, so the field and the
				// label both read 0.
				if ("".equals(s.toString()) || ".".equals(s.toString())) {
					tvAmount.setText("0");
					etPrice.setText("0");
				} else {
					
				String strPrice = s.toString();
				// A bare dot never reaches here because the branch above handles it; "12." parses
				// as 12.0.
				Double doublePrice = Double.parseDouble(strPrice);
				// Amounts above 200 are clamped to 200 in both field and label; exactly 200 passes
				// through unchanged.
				if(doublePrice>200){
					etPrice.setText("200");
					tvAmount.setText("200");
				}else{
					tvAmount.setText("" + strPrice);
				}
					
					
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Builds the payment-password dialog showing money with a ¥ prefix. When the PwdEditText
	 * reports a finished password, the packet is sent and the dialog is dismissed.
	 */
	private Dialog createDialog(final String money) {
		final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_paypwd);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_money);
		tvMsg.setText("¥" + money);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("付款");
		TextView tvCommission = (TextView) dialog.findViewById(R.id.dialog_commission);
		tvCommission.setVisibility(View.GONE);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		final PwdEditText pwdEditText = (PwdEditText) dialog
				.findViewById(R.id.et_pwd);
		pwdEditText.setFocusableInTouchMode(true);
		pwdEditText.requestFocus();
		// Show the soft keyboard once the dialog has been laid out
		final Timer timer = new Timer();
		// The task runs once on the Timer's own thread after 300 ms, and then cancels the timer.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) pwdEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwdEditText, 0);
				timer.cancel();
			}

		}, 300);

		pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {

			@Override
			public void onInputFinish(String password) {
				// targetId and content are read from fields at this point and money was fixed when
				// the dialog was built; only the password comes from this callback.
				model.sendPrivateRedPacket(targetId, password, money,
						content);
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
		etPrice = (EditText) findViewById(R.id.et_redPacketPrice);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only the giveRedPackets endpoint is handled. The caller receives result code 12 with
		// price, content and the id the model stored in redPacketId.
		if (url.endsWith("/ApiPersonal/giveRedPackets")) {
			Intent i = new Intent();
			i.putExtra("price", strPrice);
			i.putExtra("content", content);
			i.putExtra("id", model.redPacketId);
			setResult(12, i);
			finish();
		}
	}

}

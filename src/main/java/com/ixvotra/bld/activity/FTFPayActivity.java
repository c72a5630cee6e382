/*
 * Face-to-face transfer to the user whose id arrives in the intent. On create it fetches that
 * user's profile to show the avatar and nickname, and the amount field is normalized as it is
 * typed. OK checks the pay-password flags and either opens the screen for setting a pay password
 * or a dialog that collects the payment password. When the password is complete,
 * MycowModel.doFTFpay sends amount, id and password, and the facePayment reply opens the success
 * screen and closes this one.
 */
package com.ixvotra.bld.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.model.MycowModel;
import com.ixvotra.bld.model.UserInfoModel;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FTFPayActivity extends AppCompatActivity implements BusinessResponse{
	private ImageView iv_back;
	private ImageView iv_head;
	private TextView tv_name;
	private EditText et_money;
	private SharedPreferences shared;
	private Button btn_ok;
	private String id;
	private UserInfoModel userInfoModel;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private MycowModel dataModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ftfpay);
		// The "userInfo" preferences hold pay_password_stat, read again when OK is pressed.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		id = getIntent().getStringExtra("id");
		userInfoModel = new UserInfoModel(this);
		userInfoModel.addResponseListener(this);
		// Without an id no profile is loaded, and the dialog later skips sending the payment.
		if (id != null) {
			userInfoModel.getRcUserInfo(id);
		}
		dataModel = new MycowModel(this);
		dataModel.addResponseListener(this);
		iv_head= (ImageView) findViewById(R.id.profile_head_photo);
		tv_name= (TextView) findViewById(R.id.tv_name);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
		et_money = (EditText) findViewById(R.id.et_money);
		et_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


				// Keeps at most two decimal places: "12.345" has three digits after the point, so
				// it is cut to "12.34" and the cursor moves to the end.
				if (s.toString().contains(".")) {
	                              if (s.length() - 1 - s.toString().indexOf(".") > 2) {
	                                        s = s.toString().subSequence(0,
	                                                      s.toString().indexOf(".") + 3);

	                                        et_money.setText(s);
	                                        et_money.setSelection(s.length());
	                              }
	                  }
	                  // A lone "." becomes "0." with the cursor after both characters.
	                  if (s.toString().trim().substring(0).equals(".")) {
	                              s = "0" + s;
	                              et_money. setText(s);
	                              et_money.setSelection(2);
	                  }

	                  // Blocks leading zeros: "05" is reset to "0", while "0.5" is kept because
	                  // its second character is the point.
	                  if (s.toString().startsWith("0")
	                                        && s.toString().trim().length() > 1) {
	                              if (!s.toString().substring(1,2).equals(".")) {
	                            	  et_money.setText(s.subSequence(0, 1));
	                            	  et_money.setSelection(1);
	                              }
	                  }
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored flag is checked first: unless it is "1" the user is sent to set a pay
				// password whatever the amount. After that an amount is required, and the session
				// flag decides between the setup screen ("0") and the password dialog ("1"); any
				// other value does nothing.
				if (!shared.getString("pay_password_stat", "").equals("1")) {
					Intent intent1=new Intent(FTFPayActivity.this,G4_SettingpaypwdActivity.class);
					startActivity(intent1);
				}else if (!et_money.getText().toString().equals("")){
					if (SESSION.getInstance().pay_password_stat.equals("0")) {
						Intent intent1 = new Intent(FTFPayActivity.this,G4_SettingpaypwdActivity.class);
						startActivity(intent1);
					} else if (SESSION.getInstance().pay_password_stat.equals("1")) {
						createDialog(et_money.getText().toString()).show();
					}
				}else {
					ToastView toast = new ToastView(FTFPayActivity.this, "请输入付款金额~");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
	}
	/**
	 * Returns "0" for empty input, otherwise the plain decimal form, so "1E+2" becomes "100"; text
	 * BigDecimal cannot parse throws NumberFormatException.
	 */
	private String getStringOutE(String str) {
		if (TextUtils.isEmpty(str)) {
			str = "0";
		} else {
			BigDecimal bd = new BigDecimal(str);
			str = bd.toPlainString();// 去除指数形式
		}
		return str;
	}

	private Dialog createDialog(final String count) {
		final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_dealpwd);
		TextView tvMsg=(TextView) dialog.findViewById(R.id.dialog_totalprice);
		// The formatted amount is only displayed; doFTFpay receives count exactly as typed.
		tvMsg.setText("¥"+getStringOutE(count));
		final TextView tv_cancel= (TextView) dialog.findViewById(R.id.dialog_cancel);
		final PwdEditText pwdEditText=(PwdEditText) dialog.findViewById(R.id.et_pwd);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) FTFPayActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});


		pwdEditText.setFocusableInTouchMode(true);
		pwdEditText.requestFocus();
		// The keyboard is shown 300 ms later on the Timer's thread, and the timer cancels itself
		// after that single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)pwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwdEditText, 0);
				timer.cancel();
			}
		}, 300);
		pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				// The payment is sent only when a recipient id exists; the keyboard is hidden and
				// the dialog closed in either case.
				if (id != null && !id.equals("")) {
					dataModel.doFTFpay(count,id, password);
				}
				pwdEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) FTFPayActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		return dialog;

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/ApiPersonal/cloudUserIndex")){
			// head_ico is used as is when it starts with "http", otherwise it is treated as a path
			// under IMG_URL.
			if (userInfoModel.rc_user.head_ico.startsWith("http")) {
				imageLoader.displayImage(userInfoModel.rc_user.head_ico, iv_head, EcmobileApp.options_head);
			}else {
				imageLoader.displayImage(ECMobileAppConst.IMG_URL + userInfoModel.rc_user.head_ico, iv_head, EcmobileApp.options_head);
			}
			tv_name.setText("向用户“"+userInfoModel.rc_user.nickname+"”转账");
		}else if (url.endsWith("/ApiPersonal/facePayment")){
			Intent intent1=new Intent(this,FTFPaySuccessActivity.class);
			intent1.putExtra("name",dataModel.ftfpay.nickname);
			intent1.putExtra("money",dataModel.ftfpay.accepter.num);
			startActivity(intent1);
			finish();
		}
	}
}

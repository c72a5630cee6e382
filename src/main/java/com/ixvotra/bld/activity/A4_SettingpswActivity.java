/*
 * Lets a user set a new password after phone verification. The mobile number and SMS code arrive
 * as intent extras. When confirm is tapped with two matching entries, a ResetpasswordModel is
 * created with this activity as its listener, and the new password, its confirmation, the mobile
 * and the code are sent. OnMessageResponse then shows a success toast for the restore_password
 * reply when the success flag is 1, and closes the screen with the push-up animation.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.ResetpasswordModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class A4_SettingpswActivity extends BaseActivity implements
		BusinessResponse,OnClickListener {
	private EditText settingpwd_pwd;
	private ImageView back;
	private TextView settingpwd_confirm;
	private String mobile;
	private EditText settingpwd_confirm_pwd;
	private ResetpasswordModel resetpasswordModel;
	private String mobile_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a4_settingpwd);
		// Both extras are only stored here and handed to resetPsw when confirm is tapped; they
		// stay null if the intent lacks them.
		mobile=getIntent().getStringExtra("mobile");
		mobile_code=getIntent().getStringExtra("mobile_code");
		// init must run before data, because data attaches listeners to the views that init looks
		// up.
		init();
		data();

	}
	
	private void data() {
		back.setOnClickListener(this);
		settingpwd_confirm.setOnClickListener(this);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		settingpwd_pwd = (EditText) findViewById(R.id.settingpwd_pwd);
		settingpwd_confirm = (TextView) findViewById(R.id.settingpwd_confirm);
		settingpwd_confirm_pwd = (EditText) findViewById(R.id.settingpwd_confirm_pwd);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// resetpasswordModel is assigned only on a confirm tap with matching passwords, and only
		// then is this activity registered, so this callback follows such a request.
		if (resetpasswordModel.responseStatus.succeed == 1) {
			if (url.endsWith("/Apiuser/restore_password")) {
				ToastView toast = new ToastView(this, "密码重置成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
				overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		case R.id.settingpwd_confirm:
			// Both entries are trimmed before the comparison, so "abc " and "abc" count as equal,
			// and the trimmed values are what get sent.
			String pwd = settingpwd_pwd.getText().toString().trim();
			String confrm_pwd = settingpwd_confirm_pwd.getText().toString()
					.trim();
			// On a mismatch the toast is shown and break leaves the switch before any request is
			// made; on a match control falls through to the request below.
			if (pwd.equals(confrm_pwd)) {
			} else {
				ToastView toast = new ToastView(A4_SettingpswActivity.this,
						"两次密码不一致");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
			// A fresh model is created and registered on every successful confirm tap.
			resetpasswordModel = new ResetpasswordModel(A4_SettingpswActivity.this);
			resetpasswordModel.addResponseListener(this);
			resetpasswordModel.resetPsw(pwd, confrm_pwd,mobile,mobile_code);
			break;
		}
	}
	

}

/*
 * Pay password change screen for the signed-in user. The mobile number comes from the userInfo
 * preferences, is shown masked, and is used both to request an SMS code and to submit the change
 * through SettingModel. A code request starts a 60-second countdown on the get-code label, but
 * only once its reply arrives. A successful edit reply sets pay_password_stat to "1" in the same
 * preferences and closes the screen.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SettingModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class G4_SettingpaypwdActivity extends Activity implements
        BusinessResponse {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g4_settingpaypwd);
        tv_getcode = (TextView) findViewById(R.id.setting_paypwd_getcode);
        et_new1_pwd = (EditText) findViewById(R.id.et_setting_pay_new1_pwd);
        et_new2_pwd = (EditText) findViewById(R.id.et_setting_pay_new2_pwd);
        tv_phone = (TextView) findViewById(R.id.tv_setting_paypwd_phone);
        et_mobile_code = (EditText) findViewById(R.id.et_setting_mobile_code);
        btn_save = (Button) findViewById(R.id.btn_save);
        iv_back = (ImageView) findViewById(R.id.back);

        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        phone = shared.getString("mobile", "");
        if (!"".equals(phone)) {
            // Masks the middle digits. For "13812345678": index 0–2 gives "138", then "****", then
            // index 7 onward gives "5678", so the result is "138****5678". substring(7) needs a
            // length of at least 7.
            dealPhone = phone.substring(0, 3) + "****"
                    + phone.substring(7, phone.length());
        }
        tv_phone.setText(dealPhone);

        settingModel = new SettingModel(this);
        settingModel.addResponseListener(this);
        events();
    }

    private void events() {
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                phone_code = et_mobile_code.getText().toString();
                pwd = et_new1_pwd.getText().toString();
                repwd = et_new2_pwd.getText().toString();
                // Only checks that the fields are non-empty. The two new password entries are not
                // compared here; both go to changePayPwd along with the code.
                if (phone != null && pwd.length() > 0 && repwd.length() > 0
                        && phone_code.length() > 0) {
                    settingModel.changePayPwd(phone, phone_code, pwd, repwd);
                } else {
                    ToastView toast = new ToastView(
                            G4_SettingpaypwdActivity.this, "请完善相关信息");
                    toast.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });

        tv_getcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The request goes to the stored number. The countdown is started in
                // OnMessageResponse, not here, so the label stays clickable until the reply.
                settingModel.sendmobilecodes(phone);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so later ticks no longer touch the views of the finished activity.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith("/ApiPersonal/sendMobileCodes")) {
            // Any running countdown is cancelled first, so two timers never write the label at
            // once.
            if (time != null) {
                time.cancel();
            }
            // 60 000 ms in total with 1 000 ms ticks, giving about 60 label updates before
            // onFinish re-enables the label.
            time = new timing(60 * 1000L, 1000);
            time.start();
        }
        if (url.endsWith("/ApiPersonal/Paypassword_edit")) {
            // Same key that G0_SettingActivity clears on logout. "1" is written once the edit
            // reply arrives.
            editor.putString("pay_password_stat", "1");
            editor.commit();

            finish();
        }

    }

    /**
     * Drives the get-code label. It is only active while referenced by time, which the
     * code-request reply and onDestroy manage.
     */
    class timing extends CountDownTimer {
        public timing(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getcode.setClickable(true);
            tv_getcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getcode.setClickable(false);
            // Shows whole seconds left, truncated: 59 500 ms displays as "59秒后再获取". The label
            // stays unclickable for the whole countdown.
            tv_getcode.setText(millisUntilFinished / 1000
                    + "秒后再获取");
        }
    }

    private TextView tv_getcode, tv_phone;
    private EditText et_mobile_code, et_new1_pwd, et_new2_pwd;
    private Button btn_save;
    private String phone, dealPhone, phone_code, pwd, repwd;
    private ImageView iv_back;
    private SettingModel settingModel;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private timing time;
}

/*
 * Lets a new member register with a mobile number, an SMS code and a password typed twice, and
 * sends with it the referrer mobile and the side that were passed in the launching intent. Tapping
 * the code button posts the mobile with use "register". On status "1" the button is disabled and a
 * 60-second CountDownTimer relabels it every second until it is enabled again. Registering posts
 * every field and closes the screen on status "1". Both requests toast the server's msg whatever
 * the status. The timer field is shared by getCode and onDestroy, so a running countdown stops
 * when the screen is destroyed.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: mobile with SMS code (common&op=get_sms_captcha, use "register") and password, sent to
 * member_common&op=member_register together with the referrer access_mobile and the side
 * left_right_area ("1" left, "2" right) that the resource tree passes.
 */
public class A1_SignupActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_mobile, et_code, et_password, et_password_confirm;
    private TextView tv_get_code;
    /**
     * Both values are read from the intent and may be null. In that case they are shown as empty
     * text and sent as "".
     */
    private String access_mobile, left_right_area;
    /**
     * Holds the current resend countdown. It is replaced on each successful code request and
     * cancelled in onDestroy, so onTick stops relabelling a view of a finished activity.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.a1_signup);
        CommonUtils.setTitleBar(this, "注册");
        access_mobile = getIntent().getStringExtra("access_mobile");
        left_right_area = getIntent().getStringExtra("left_right_area");
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        ((TextView) findViewById(R.id.tv_access_mobile)).setText(access_mobile == null ? "" : access_mobile);
        ((TextView) findViewById(R.id.tv_area)).setText("2".equals(left_right_area) ? "右区" : "1".equals(left_right_area) ? "左区" : "");
        // One listener serves the code button, the regulations link and the register button, and
        // onClick tells them apart by view id.
        tv_get_code.setOnClickListener(this);
        findViewById(R.id.tv_regulations).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The mobile is trimmed before the switch, so the code request and register both validate
        // the same value. Only its length is checked, so any 11 characters pass.
        String mobile = et_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (mobile.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCode(mobile);
                }
                break;
            case R.id.tv_regulations:
                startActivity(new Intent(this, A6_RegulationsActivity.class));
                break;
            case R.id.tv_register:
                // The password is not trimmed and must match the confirm field exactly, so "abc "
                // and "abc" count as different.
                String password = et_password.getText().toString();
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast.
                if (mobile.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(et_password_confirm.getText().toString())) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    register(mobile, password);
                }
                break;
        }
    }

    private void getCode(String mobile) {
        OkHttpClientManager.postAsyn("http://www.shop.example/api/index.php?act=common&op=get_sms_captcha", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    Toast.makeText(A1_SignupActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    // A missing msg or status field makes getString throw. The catch below then
                    // only prints the stack trace, and the button stays usable.
                    if (json.getString("status").equals("1")) {
                        // Disabling the click stops a second request while the countdown runs.
                        tv_get_code.setClickable(false);
                        // An earlier timer is cancelled so two countdowns never write to the same
                        // label.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // The countdown runs 60000 ms in total with a tick every 1000 ms. The
                        // label uses integer seconds, so 59400 ms left shows "59秒后重发". onFinish
                        // then restores the button.
                        timer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tv_get_code.setText(millisUntilFinished / 1000 + "秒后重发");
                            }

                            @Override
                            public void onFinish() {
                                tv_get_code.setClickable(true);
                                tv_get_code.setText("重新获取");
                            }
                        }.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("mobile", mobile), new OkHttpClientManager.Param("use", "register"));
    }

    /**
     * The captcha and the confirm password are read from their fields when the request is built. A
     * null referrer or side is sent as an empty string.
     */
    private void register(String mobile, String password) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_common&op=member_register", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    Toast.makeText(A1_SignupActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (json.getString("status").equals("1")) {
                        // On success the screen closes and the caller is shown again.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("mobile", mobile), new OkHttpClientManager.Param("captcha", et_code.getText().toString().trim()),
                new OkHttpClientManager.Param("password", password),
                new OkHttpClientManager.Param("password_confirm", et_password_confirm.getText().toString()),
                new OkHttpClientManager.Param("access_mobile", access_mobile == null ? "" : access_mobile),
                new OkHttpClientManager.Param("left_right_area", left_right_area == null ? "" : left_right_area),
                new OkHttpClientManager.Param("client", "android"));
    }
}

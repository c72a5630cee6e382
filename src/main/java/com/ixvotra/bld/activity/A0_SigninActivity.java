/*
 * Drives two flows on one screen. A password login posts the name and password and, on status "1",
 * stores the returned data and closes. A reset flow requests an SMS code, starts a 60-second
 * resend countdown, and forwards the mobile number and the typed code. Both flows report server
 * and parse failures through one centered toast helper, which drops empty texts. The shared timer
 * field lets a new code request cancel a running countdown and lets onDestroy stop it.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.SESSION;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password sign-in. A successful login stores the member's keys in the "userInfo" preferences
 * and in SESSION, then returns RESULT_OK with the launching intent, so callers that started it
 * for a result (the cart dialog, request 777) get their own extras back.
 * Leads to registration, and for a forgotten password asks an SMS code (use "reset_pwd") for the
 * mobile typed as the name, then hands mobile and code to A4_SettingpswActivity.
 */
public class A0_SigninActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_name;
    private EditText et_password;
    private EditText et_code;
    private Button btn_signin;
    private TextView tv_get_code;
    /**
     * Null until the first successful code request and replaced on each later one.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0_signin);
        CommonUtils.setTitleBar(this, getString(R.string.signin_title));
        et_name = (EditText) findViewById(R.id.et_signin_name);
        et_password = (EditText) findViewById(R.id.et_signin_password);
        btn_signin = (Button) findViewById(R.id.btn_signin);
        et_code = (EditText) findViewById(R.id.et_signin_code);
        tv_get_code = (TextView) findViewById(R.id.tv_signin_get_code);
        btn_signin.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        findViewById(R.id.tv_signin_register).setOnClickListener(this);
        findViewById(R.id.tv_signin_forget).setOnClickListener(this);
        findViewById(R.id.tv_signin_next).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its ticks from touching this screen's views after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click because the name field doubles as the mobile number, though only the
        // code and next cases use it.
        String mobile = et_name.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_signin:
                signin();
                break;
            case R.id.tv_signin_register:
                startActivity(new Intent(this, A1_SignupActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.tv_signin_forget:
                findViewById(R.id.ll_signin_forget).setVisibility(View.VISIBLE);
                break;
            case R.id.tv_signin_get_code:
                // Only the trimmed length is checked: "138 0000 0000" keeps its inner spaces, so
                // it is 13 long and rejected.
                if (mobile.length() != 11) {
                    toast(getString(R.string.signin_mobile_wrong));
                } else {
                    getCode(mobile);
                }
                break;
            case R.id.tv_signin_next:
                String code = et_code.getText().toString().trim();
                if (mobile.length() != 11) {
                    toast(getString(R.string.signin_mobile_wrong));
                } else if (code.length() == 0) {
                    toast(getString(R.string.signin_code_empty));
                } else {
                    Intent intent = new Intent(this, A4_SettingpswActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("mobile_code", code);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                break;
        }
    }

    /**
     * Posts the mobile number with use "reset_pwd". The server's msg is toasted whatever the
     * status, and only status "1" locks the button and starts the countdown.
     */
    private void getCode(String mobile) {
        OkHttpClientManager.postAsyn("http://www.shop.example/api/index.php?act=" + ApiInterface.SIGNUPSMS,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toast(getString(R.string.exception));
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            toast(json.optString("msg"));
                            // getString throws when status is missing, and the JSONException
                            // branch turns that into the generic error toast.
                            if (json.getString("status").equals("1")) {
                                // Taps are blocked until onFinish restores clickability; the
                                // enabled state is never changed.
                                tv_get_code.setClickable(false);
                                // An earlier countdown is cancelled first, so two timers never
                                // write the label at the same time.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new CountDownTimer(60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division floors the seconds: 60,000 ms left
                                        // shows 60, and 59,600 ms shows 59.
                                        tv_get_code.setText(millisUntilFinished / 1000 + getString(R.string.time_count_down));
                                    }

                                    @Override
                                    public void onFinish() {
                                        tv_get_code.setClickable(true);
                                        tv_get_code.setText(getString(R.string.send_code_again));
                                    }
                                }.start();
                            }
                        } catch (JSONException e) {
                            toast(getString(R.string.exception));
                        }
                    }
                },
                new OkHttpClientManager.Param("mobile", mobile),
                new OkHttpClientManager.Param("use", "reset_pwd"));
    }

    /**
     * Rejects an empty trimmed name or an empty password. The password is not trimmed, so spaces
     * count as input. The button is disabled while the request runs and re-enabled in both
     * callbacks, so a retry is always possible.
     */
    private void signin() {
        String name = et_name.getText().toString().trim();
        String password = et_password.getText().toString();
        if (name.length() == 0 || password.length() == 0) {
            toast(getString(R.string.signin_empty));
            return;
        }
        btn_signin.setEnabled(false);
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=" + ApiInterface.USER_SIGNIN,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        btn_signin.setEnabled(true);
                        toast(getString(R.string.signin_failed));
                    }

                    @Override
                    public void onResponse(String response) {
                        btn_signin.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any status other than "1" shows the server's msg; a reply without
                            // status, or with data that is not JSON, falls to the catch and shows
                            // the generic failure.
                            if (json.getString("status").equals("1")) {
                                save(new JSONObject(json.getString("data")));
                                // setResult must come before finish, because the result is
                                // delivered when the activity finishes.
                                setResult(RESULT_OK, getIntent());
                                finish();
                            } else {
                                toast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            toast(getString(R.string.signin_failed));
                        }
                    }
                },
                new OkHttpClientManager.Param("username", name),
                new OkHttpClientManager.Param("password", password));
    }

    /**
     * Writes the login to the preferences through UserUtils and into SESSION, so both the running
     * process and the next start (EcmobileApp reads "userInfo") see it. optString yields "" for
     * missing keys, which matches the defaults EcmobileApp loads.
     */
    private void save(JSONObject data) {
        UserUtils.getInstance().saveUserInfo(this, data);
        SESSION.getInstance().uid = data.optString("uid");
        SESSION.getInstance().sid = data.optString("sid");
        SESSION.getInstance().pay_password_stat = data.optString("pay_password_stat");
    }

    private void toast(String text) {
        // Null or empty texts are dropped, so a reply without msg shows nothing instead of a blank
        // toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastView toast = new ToastView(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

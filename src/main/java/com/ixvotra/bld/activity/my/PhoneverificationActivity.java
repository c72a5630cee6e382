/*
 * Requests a verification code for the stored phone number and then moves to
 * ModifythepasswordActivity carrying that code. The "passtype" extra titles the screen and is
 * forwarded unchanged. Tapping tv_code posts mobile, type "1" and token to the captcha endpoint. A
 * reply with status "1" starts a 60-second CountDownTimer that keeps the button disabled and shows
 * the remaining seconds. A TextWatcher attaches the next-step click handler only while the code
 * field has text, and the timer is cancelled on request error and in onDestroy.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * Function:   手机验证
 */

public class PhoneverificationActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_code,tv_xiayibu;
    private EditText et_code;
    private CharSequence temp;
    /**
     * Holds the current countdown so it can be cancelled; each successful request assigns a new
     * timer here.
     */
    private CountDownTimer timer;
    /**
     * Title and forwarded value from the launching intent; null if the extra is absent.
     */
    private String passtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_phoneverification);

        //标题栏
        passtype = getIntent().getStringExtra("passtype");
        CommonUtils.setTitleBar(this, passtype);

        tv_code = (TextView) findViewById(R.id.tv_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        tv_code.setOnClickListener(this);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Non-empty text installs a fresh click handler on
                // tv_xiayibu, and empty text removes it, so tapping does nothing until a code is
                // typed.
                String code = et_code.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    tv_xiayibu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PhoneverificationActivity.this, ModifythepasswordActivity.class);
                            intent.putExtra("passtype",passtype);
                            // The code is read again at tap time, so the latest field text is what
                            // gets forwarded.
                            intent.putExtra("captcha",et_code.getText().toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                        }
                    });
                } else {
                    tv_xiayibu.setOnClickListener(null);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button stays clickable until a successful reply starts the countdown.
            case R.id.tv_code:

                //发送验证码
                OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=login&op=getCaptcha",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                            Toast.makeText(PhoneverificationActivity.this, R.string.exception,Toast.LENGTH_SHORT).show();
                            // Stops a countdown started by an earlier successful request, but
                            // leaves the button's current text and clickable state as they are.
                            if (timer != null) {
                                timer.cancel();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                // Only status "1" counts as sent. Any other status, or unparsable
                                // JSON, shows the generic exception toast and no timer starts.
                                if (status.equals("1")){
                                    Toast.makeText(PhoneverificationActivity.this, R.string.getcode,Toast.LENGTH_SHORT).show();
                                    // The countdown runs 60000 ms with a tick every 1000 ms. The
                                    // shown seconds are millisUntilFinished / 1000, which
                                    // truncates, so 45800 ms displays 45.
                                    timer = new CountDownTimer(1000*60, 1000){
                                        @Override
                                        public void onTick(long millisUntilFinished){
                                            // Clickability is set false again on each tick, and
                                            // only onFinish restores it.
                                            tv_code.setClickable(false);
                                            tv_code.setText(millisUntilFinished / 1000 + getString(R.string.time_count_down));//开始时的时间为60000,onTick隔1000触发一次.
                                        }
                                        //onFinish是倒计时到0触发的方法,这时设置继续可以点击.
                                        @Override
                                        public void onFinish(){
                                            tv_code.setClickable(true);
                                            tv_code.setText(getString(R.string.send_code_again));
                                        }
                                    };
                                    timer.start();

                                } else {
                                    Toast.makeText(PhoneverificationActivity.this, R.string.exception,Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(PhoneverificationActivity.this, R.string.exception,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new OkHttpClientManager.Param("mobile", UserUtils.getInstance().getUserInfo(getApplicationContext()).getPhone()),
                        new OkHttpClientManager.Param("type", "1"),
                        new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken())
                );
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents later ticks or onFinish from updating tv_code after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

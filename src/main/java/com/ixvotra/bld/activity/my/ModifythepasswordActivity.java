/*
 * Sets a new login or pay password after an SMS check. onCreate either redirects to
 * PhoneverificationActivity or shows two password fields; onClick checks that they match, and
 * submit posts them with the captcha extra and the token. A static lifecycle callback, registered
 * once per Application, records which screen was resumed last, which is how onCreate tells whether
 * the phone check opened it. A successful pay password change also writes member_paypwd to the
 * userInfo preferences.
 */
package com.ixvotra.bld.activity.my;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:   修改登录密码 / 修改支付密码 (extra passtype): new password twice, then setting&op=change_passwd
 * or change_paypwd with the SMS code of the phone check (extra captcha). A pay password that was set is
 * noted in the member_paypwd preference.
 * The SMS check comes first: opened from any other screen, this one hands over to
 * PhoneverificationActivity, whose 下一步 opens it again for the password step.
 */
public class ModifythepasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_password, et_password_confirm;
    private String passtype;
    /** The screen of the app resumed last (TRACKER follows the app tracked): the phone check or another. */
    private static Application tracked;
    /**
     * Written only by TRACKER, and null right after registration.
     */
    private static Class<?> lastResumed;
    /**
     * Only onActivityResumed does anything, and it runs for every activity of the app, not just
     * this one.
     */
    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed(Activity activity) {
            lastResumed = activity.getClass();
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        passtype = getIntent().getStringExtra("passtype");
        // Registers TRACKER on the first creation within an Application and clears lastResumed, so
        // that first creation takes the redirect below unless state is being restored.
        if (tracked != getApplication()) {
            tracked = getApplication();
            lastResumed = null;
            tracked.registerActivityLifecycleCallbacks(TRACKER);
        }
        // The opener gets paused but not replaced as last resumed while this onCreate runs, so
        // lastResumed names the screen that started this one. A non-null savedInstanceState means
        // the activity is being recreated, and the check is skipped.
        if (lastResumed != PhoneverificationActivity.class && savedInstanceState == null) {
            startActivity(new Intent(this, PhoneverificationActivity.class).putExtra("passtype", passtype));
            // The skipped screen is closed before any layout is set, so going back from the phone
            // check does not return to an empty password screen.
            finish();
            // Keeps the rest of onCreate from running on an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_modifythepassword);
        CommonUtils.setTitleBar(this, passtype);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Any passtype other than exactly 修改支付密码, null included, is treated as the login password.
     */
    private boolean isPayPassword() {
        return "修改支付密码".equals(passtype);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) {
            return;
        }
        String password = et_password.getText().toString();
        // The new password is not trimmed; only emptiness and equality with the confirmation field
        // are checked before sending.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(et_password_confirm.getText().toString())) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            submit(password);
        }
    }

    private void submit(String password) {
        // passtype 修改支付密码 posts to op=change_paypwd, and anything else posts to change_passwd.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=setting&op=" + (isPayPassword() ? "change_paypwd" : "change_passwd"),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(ModifythepasswordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // msg is toasted whatever the status; only status "1" records the pay
                            // password flag and closes the screen.
                            if (jsonObject.getString("status").equals("1")) {
                                if (isPayPassword()) {
                                    // commit writes synchronously, so the flag is stored before
                                    // finish runs.
                                    getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("member_paypwd", "1").commit();
                                }
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new OkHttpClientManager.Param("password", password),
                new OkHttpClientManager.Param("password_confirm", et_password_confirm.getText().toString()),
                new OkHttpClientManager.Param("captcha", getIntent().getStringExtra("captcha")),
                new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken()));
    }
}

package com.ixvotra.bld.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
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
 */
public class A0_SigninActivity extends AppCompatActivity {
    private static final String[] KEYS = {"uid", "sid", "token", "username", "member_paypwd", "mobile",
            "avatar", "pay_password_stat", "email", "name", "head_ico", "cart_count"};

    private EditText et_name;
    private EditText et_password;
    private Button btn_signin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0_signin);
        CommonUtils.setTitleBar(this, getString(R.string.signin_title));
        et_name = (EditText) findViewById(R.id.et_signin_name);
        et_password = (EditText) findViewById(R.id.et_signin_password);
        btn_signin = (Button) findViewById(R.id.btn_signin);
        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signin();
            }
        });
    }

    private void signin() {
        String name = et_name.getText().toString().trim();
        String password = et_password.getText().toString();
        if (name.length() == 0 || password.length() == 0) {
            toast(getString(R.string.signin_empty));
            return;
        }
        btn_signin.setEnabled(false);
        OkHttpClientManager.postAsyn("http://www.shop.example/api/index.php?act=" + ApiInterface.USER_SIGNIN,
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
                            if (json.getString("status").equals("1")) {
                                save(new JSONObject(json.getString("data")));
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

    private void save(JSONObject data) {
        SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("uId", data.optString("member_id"));
        for (String key : KEYS) {
            editor.putString(key, data.optString(key));
        }
        editor.commit();
        SESSION.getInstance().uid = data.optString("uid");
        SESSION.getInstance().sid = data.optString("sid");
        SESSION.getInstance().pay_password_stat = data.optString("pay_password_stat");
    }

    private void toast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastView toast = new ToastView(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

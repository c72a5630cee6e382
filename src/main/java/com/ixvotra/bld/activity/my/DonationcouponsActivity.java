/*
 * Collects an amount, a pay password and, for 消费 or 转赠, a mobile number, checks that they are
 * filled in, and posts them to member_property with an op chosen from typer. The reply's msg is
 * passed on with typer to ResultsdonationActivity. The typer extra drives the title, the amount
 * label (提现 gives 提现数量), whether the mobile row shows, and the op that is sent.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:   金豆/银豆 提现, 消费, 转赠 and 捐赠慈善基金 (extra typer; the_waist "银豆" turns 转赠 into the
 * silver-bean transfer). Sends the amount with the pay password, and 消费/转赠 with the receiver's
 * mobile, then shows the reply on ResultsdonationActivity, which closes this screen through instance.
 */
public class DonationcouponsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in each onCreate, so it refers to the most recently created instance of this screen.
     */
    public static DonationcouponsActivity instance;
    private EditText et_mobile, et_amount, et_password;
    private String typer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_donationcoupons);
        typer = getIntent().getStringExtra("typer");
        CommonUtils.setTitleBar(this, typer);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_password = (EditText) findViewById(R.id.et_password);
        ((TextView) findViewById(R.id.tv_amount_label)).setText(typer + "数量");
        // The mobile row stays visible only for 消费 and 转赠; onClick reads its visibility to decide
        // whether a number is required.
        if (!"消费".equals(typer) && !"转赠".equals(typer)) {
            findViewById(R.id.ll_mobile).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) {
            return;
        }
        String mobile = et_mobile.getText().toString().trim();
        String amount = et_amount.getText().toString().trim();
        // The password is sent as typed and is not trimmed, unlike mobile and amount.
        String password = et_password.getText().toString();
        // Checks run in the order mobile, amount, password, and only the first missing field is
        // toasted; nothing is sent until all of them pass.
        if (findViewById(R.id.ll_mobile).getVisibility() == View.VISIBLE && TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入对方手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "请输入" + typer + "数量", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
        } else {
            submit(mobile, amount, password);
        }
    }

    /**
     * Maps typer to the op: 提现 gives withdraw, 消费 gives consume, and 转赠 with the_waist 银豆 gives
     * the silver-bean donate. Every other value, including 捐赠慈善基金 and 转赠 without 银豆, falls through
     * to bean_operate_donate.
     */
    private String operation() {
        if ("提现".equals(typer)) {
            return "bean_operate_withdraw";
        } else if ("消费".equals(typer)) {
            return "bean_operate_consume";
        } else if ("转赠".equals(typer) && "银豆".equals(getIntent().getStringExtra("the_waist"))) {
            return "silver_bean_operate_donate";
        }
        return "bean_operate_donate";
    }

    private void submit(String mobile, String amount, String password) {
        // The token goes in the query string, while mobile, amount and password go as form params;
        // mobile is sent even when its row is hidden, holding whatever the field contains.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_property&op=" + operation() + "&token="
                        + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Intent intent = new Intent(DonationcouponsActivity.this, ResultsdonationActivity.class);
                            // The result screen opens for any reply that has a msg, whether it
                            // succeeded or not; a reply that is not JSON or lacks msg is only
                            // logged, and the user sees nothing.
                            intent.putExtra("result", jsonObject.getString("msg"));
                            intent.putExtra("typep", typer);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new OkHttpClientManager.Param("mobile", mobile), new OkHttpClientManager.Param("amount", amount),
                new OkHttpClientManager.Param("password", password));
    }
}

/*
 * bindView reads the order extras and shows only the offered methods. Choosing a radio button sets
 * payment_code and decides whether the password box shows. Tapping pay checks both, then posts the
 * payment. A bean payment closes the screen with RESULT_OK when the server reports success; Alipay
 * does so only when the SDK reports success.
 */
package com.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.ui.base.BaseActivity;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order (pay_sn, total_price) with one of the methods in pay_type (alipay, wxpay, beanpay,
 * sliver_beanpay) through member_payment&op=pay_new. Bean payments take the pay password
 * (member_paypwd marks that one is asked for); Alipay hands the returned order string to PayTask;
 * WeChat only shows the server's answer, as the app holds no WeChat SDK.
 */
public class PaymenmodetActivity2 extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * CODES and BUTTONS are index-aligned: entry i of one belongs to entry i of the other, so the
     * two arrays must change together.
     */
    private static final String[] CODES = {"alipay", "wxpay", "beanpay", "sliver_beanpay"};
    private static final int[] BUTTONS = {R.id.rb_alipay, R.id.rb_wxpay, R.id.rb_beanpay, R.id.rb_sliver_beanpay};
    private RadioGroup rg_pay;
    private EditText et_pay_password;
    private String pay_sn;
    /**
     * Stays null until a button is checked, which is how onClick tells that no method was chosen.
     */
    private String payment_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_paymentmode2);
        bindView();
    }

    @Override
    public void bindView() {
        setTitle("订单支付");
        pay_sn = getIntent().getStringExtra("pay_sn");
        ((TextView) findViewById(R.id.tv_total_price)).setText("￥" + getIntent().getStringExtra("total_price"));
        et_pay_password = (EditText) findViewById(R.id.et_pay_password);
        rg_pay = (RadioGroup) findViewById(R.id.rg_pay);
        ArrayList<String> pay_type = getIntent().getStringArrayListExtra("pay_type");
        for (int i = 0; i < CODES.length; i++) {
            // A null pay_type hides all four buttons and leaves nothing to pick.
            findViewById(BUTTONS[i]).setVisibility(pay_type != null && pay_type.contains(CODES[i]) ? View.VISIBLE : View.GONE);
        }
        rg_pay.setOnCheckedChangeListener(this);
        // tv_pay is routed to this class's onClick; other clicks only reach BaseActivity's.
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == checkedId) {
                payment_code = CODES[i];
            }
        }
        boolean bean = "beanpay".equals(payment_code) || "sliver_beanpay".equals(payment_code);
        // The password box shows only for a bean method, and only if member_paypwd was passed as
        // true. Switching to alipay or wxpay hides it again.
        et_pay_password.setVisibility(bean && getIntent().getBooleanExtra("member_paypwd", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_pay) {
            return;
        }
        if (TextUtils.isEmpty(payment_code)) {
            ToastUtil.showMessage("请选择支付方式");
        } else if (et_pay_password.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_pay_password.getText().toString())) {
            ToastUtil.showMessage("请输入支付密码");
        } else {
            pay();
        }
    }

    private void pay() {
        // The callback branches on the method as it was when the request was sent, not on whatever
        // is checked when the reply arrives.
        final String code = payment_code;
        // Four form fields go out. The password is sent as typed, which is empty for non-bean
        // methods, and the token comes from the stored user.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_payment&op=pay_new", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getString("status").equals("1")) {
                        ToastUtil.showMessage(json.getString("msg"));
                    } else if ("alipay".equals(code)) {
                        // A reply without a data object throws and falls into the catch, so
                        // nothing happens. A missing orderInfo passes an empty string to aliPay.
                        aliPay(json.getJSONObject("data").optString("orderInfo"));
                    } else if ("wxpay".equals(code)) {
                        // no WeChat SDK in the app: the order stays unpaid
                        ToastUtil.showMessage(json.getString("msg"));
                    } else {
                        // Only this branch, the bean methods, closes the screen on the server's
                        // success.
                        ToastUtil.showMessage(json.getString("msg"));
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("pay_sn", pay_sn), new OkHttpClientManager.Param("payment_code", payment_code),
                new OkHttpClientManager.Param("password", et_pay_password.getText().toString()),
                new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(this).getTooken()));
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on its own thread.
     */
    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(PaymenmodetActivity2.this).payV2(orderInfo, true);
                // Only resultStatus "9000" counts as paid. Any other value, or a missing one, is
                // reported as a failure.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                // The toast and finish must run on the UI thread, so the result is posted back
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(paid ? "支付成功" : "支付失败");
                        if (paid) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * Handles an Alipay recharge. The deposit button sends the amount to MycowModel.rechargePayAli.
 * When the model replies and has isAlipay set, ALIAPI builds the order string from the returned
 * ALIPAY fields and runs PayTask.payV2 on a new thread. The result comes back through mHandler on
 * the main thread, which shows a toast and clears the amount on success.
 */
package com.ixvotra.bld.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.MycowModel;
import com.ixvotra.bld.protocol.ALIPAY;
import com.ixvotra.bld.protocol.AuthResult;
import com.ixvotra.bld.protocol.PayResult;
import com.external.androidquery.callback.AjaxStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class J4_AliDepositActivity extends AppCompatActivity implements BusinessResponse {

    private ImageView iv_back;//返回键
    private EditText et_money;//充值金额
    private Button btn_ok;//充值按钮

    private MycowModel mycowModel;

    /**
     * These values tag messages to mHandler. ALIAPI, the sender in this class, posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_deposit);

        iv_back = (ImageView) findViewById(R.id.exchange_back);
        et_money = (EditText) findViewById(R.id.et_deposit_money);
        btn_ok = (Button) findViewById(R.id.btn_deposit);

        // mycowModel is assigned a few lines below, but no click can be handled before onCreate
        // returns, so the listener always finds it set.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = et_money.getText().toString();
                // Only an exactly empty string is skipped, so whitespace or a lone "0." is still
                // sent.
                if (!("".equals(money))) {
                    mycowModel.rechargePayAli(money);
                }

            }
        });

        mycowModel = new MycowModel(this);
        mycowModel.addResponseListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });

        //充值金额两位小数
        et_money.addTextChangedListener(new TextWatcher() {
            // Applies the same two-decimal, leading-zero rules as the withdrawal screen. For
            // example, "0.125" gives length 5, dot at 1, and 5-1-1=3>2, so it is cut to "0.12".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //阿里
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned, cast back without a check.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(J4_AliDepositActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        et_money.setText("");
                    } else {
                        Toast.makeText(J4_AliDepositActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(J4_AliDepositActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(J4_AliDepositActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void ALIAPI(final ALIPAY orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Builds key="value" pairs joined by "&". Payment type, charset, timeout and
                // show_url are fixed values, and the rest, including sign and sign_type, come from
                // the server's order object.
                String orderInfoEncoded = "";
                orderInfoEncoded += "partner=\"" + orderInfo.partner + "\"";
                orderInfoEncoded += "&seller_id=\"" + orderInfo.seller_id + "\"";
                orderInfoEncoded += "&out_trade_no=\"" + orderInfo.out_trade_no + "\"";
                orderInfoEncoded += "&subject=\"" + orderInfo.subject + "\"";
                orderInfoEncoded += "&body=\"" + orderInfo.body + "\"";
                orderInfoEncoded += "&total_fee=\"" + orderInfo.total_fee + "\"";
                orderInfoEncoded += "&notify_url=\"" + orderInfo.notify_url + "\"";
                orderInfoEncoded += "&service=\"" + orderInfo.service + "\"";
                orderInfoEncoded += "&payment_type=\"" + "1" + "\"";
                orderInfoEncoded += "&_input_charset=\"" + "utf-8" + "\"";
                orderInfoEncoded += "&it_b_pay=\"" + "30m" + "\"";
                orderInfoEncoded += "&show_url=\"" + "m.alipay.com" + "\"";
                orderInfoEncoded += "&sign=\"" + orderInfo.sign + "\"";
                orderInfoEncoded += "&sign_type=\"" + orderInfo.sign_type + "\"";
                // From here on, the local orderInfo string hides the ALIPAY parameter of the same
                // name.
                String orderInfo = orderInfoEncoded;
                // 构造PayTask 对象
                PayTask alipay = new PayTask(J4_AliDepositActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }




    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Any reply from the model reaches this method, so the payment starts only when the model
        // has marked the reply as an Alipay order.
        if (mycowModel.isAlipay) {
            ALIAPI(mycowModel.orderInfo);
        }
    }
}

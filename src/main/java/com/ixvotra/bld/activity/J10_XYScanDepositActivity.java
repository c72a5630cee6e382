/*
 * Takes a recharge amount for a scan-to-pay order and opens C6_QrPayActivity with the resulting QR
 * code. The "app" extra, "wx" or "ali" as set by J1_ExchangeActivity, picks the title and which
 * MycowModel request the OK button sends. A TextWatcher limits the amount to two decimals and
 * tidies a leading dot or zero as the user types. When the model replies, OnMessageResponse checks
 * the model's isXYWXScan and isXYALIScan flags, clears the input and forwards the amount, code_url
 * and order number.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.MycowModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class J10_XYScanDepositActivity extends AppCompatActivity implements BusinessResponse{

    private EditText et_money;
    private ImageView iv_back;
    private Button btn_ok;
    private MycowModel mycowModel;
    private TextView tv_title;
    /**
     * Captured when OK is pressed and reused in OnMessageResponse as the "price" extra, so it
     * holds the amount that was sent rather than the field's current text.
     */
    private String money;
    /**
     * Any value other than "wx" or "ali" leaves the layout's default title and makes the OK button
     * send nothing.
     */
    private String app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j10_xyscan_deposit);
        iv_back = (ImageView) findViewById(R.id.exchange_back);
        et_money = (EditText) findViewById(R.id.et_deposit_money);
        btn_ok = (Button) findViewById(R.id.btn_deposit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        app = getIntent().getStringExtra("app");
        if(!TextUtils.isEmpty(app)){
            if("wx".equals(app)){
                tv_title.setText("微信扫码充值");
            }else if ("ali".equals(app)){
                tv_title.setText("支付宝扫码充值");
            }
        }
        mycowModel = new MycowModel(this);
        mycowModel.addResponseListener(this);
        // 金额输入：最多两位小数，开头补0，禁止前导0
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the dot equal length-1-indexOf("."): for "12.345" that is
                    // 6-1-2=3, so the text is cut to indexOf(".")+3 = 5 characters, "12.34", with
                    // the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText fires this watcher again with the shortened text, which then
                        // passes the check and goes no further.
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = et_money.getText().toString();
                // The amount string goes to the model unparsed; an empty amount sends nothing.
                if(!TextUtils.isEmpty(money) && "wx".equals(app)){
                    mycowModel.rechargePayXYWXScan(money);
                }else if(!TextUtils.isEmpty(money) && "ali".equals(app)){
                    mycowModel.rechargePayXYALIScan(money);
                }
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The url is not checked, and the wx flag is tested first, so if both flags were set only
        // the wx payment page would open.
        if(mycowModel.isXYWXScan){
            // Clearing the field before starting C6_QrPayActivity means the user returns to an
            // empty amount.
            et_money.setText("");
            Intent intent=new Intent(this, C6_QrPayActivity.class);
            intent.putExtra("price",money);
            // code_url and order come from the data object the model filled for this request type;
            // the ali branch below reads the matching XYALIScandata fields.
            intent.putExtra("code",mycowModel.XYWXScandata.code_url);
            intent.putExtra("orderId",mycowModel.XYWXScandata.order);
            intent.putExtra("app", "wx");
            startActivity(intent);
        }else if (mycowModel.isXYALIScan){
            et_money.setText("");
            Intent intent=new Intent(this, C6_QrPayActivity.class);
            intent.putExtra("price",money);
            intent.putExtra("code",mycowModel.XYALIScandata.code_url);
            intent.putExtra("orderId",mycowModel.XYALIScandata.order);
            intent.putExtra("app", "ali");
            startActivity(intent);
        }
    }
}

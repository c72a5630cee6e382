/*
 * Collects a bonus withdrawal request. The launching intent supplies a bonus-type key, and
 * onCreate maps that key to a display label. The apply button checks six fields in a fixed order,
 * then posts them asynchronously along with the raw key and the stored user token. When the
 * response status is "1", the server message is toasted and the screen closes. Any other status
 * only toasts the message, so the typed input stays on screen for a retry.
 */
package com.ixvotra.bld.activity.my;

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
import com.external.activeandroid.util.Log;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw key from the intent extra "choicetype". It is sent unchanged as bonus_type, while
     * tv_choice shows only its label.
     */
    private String choicetype;
    private TextView tv_choice,tv_apply;
    private EditText et_cash,et_cashbank,et_cashpeople,et_banknumber,et_paypassword;
    // card_bonus 会员卡奖金  shop_bonus 商城奖金  global_bonus 全球分红奖金  store_bonus 店铺管理奖金
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait whatever the device rotation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_withdrawals);
        CommonUtils.setTitleBar(this,"提现申请 ");
        // The caller must pass this extra, because the label selection below calls equals on it.
        choicetype = getIntent().getStringExtra("choicetype");
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        tv_apply = (TextView) findViewById(R.id.tv_apply);

        et_cash = (EditText) findViewById(R.id.et_cash);
        et_cashbank = (EditText) findViewById(R.id.et_cashbank);
        et_cashpeople = (EditText) findViewById(R.id.et_cashpeople);
        et_banknumber = (EditText) findViewById(R.id.et_banknumber);
        et_paypassword = (EditText) findViewById(R.id.et_paypassword);

        tv_apply.setOnClickListener(this);
        // An unrecognised key leaves tv_choice with its layout text, and that text then decides
        // whether the first empty-check in onClick passes.
        if(choicetype.equals("card_bonus")){
            tv_choice.setText("会员卡奖金");
        }else if(choicetype.equals("shop_bonus")){
            tv_choice.setText("商城奖金");
        }else if(choicetype.equals("global_bonus")){
            tv_choice.setText("全球分红奖金");
        }else if(choicetype.equals("store_bonus")){
            tv_choice.setText("店铺管理奖金");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_apply:
                // The account check reads the label rather than choicetype, so it passes whenever
                // onCreate matched one of the four keys.
                String choice = tv_choice.getText().toString().trim();
                String cash = et_cash.getText().toString().trim();
                String cashbank = et_cashbank.getText().toString().trim();
                String cashpeople = et_cashpeople.getText().toString().trim();
                String banknumber = et_banknumber.getText().toString().trim();
                String paypassword = et_paypassword.getText().toString().trim();

                // Checks run top to bottom and stop at the first empty field, so each tap shows at
                // most one toast. For example, an empty amount and an empty bank name give only
                // the amount message.
                if(TextUtils.isEmpty(choice)){
                    Toast.makeText(WithdrawalsActivity.this,"提现账户不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(cash)){
                    Toast.makeText(WithdrawalsActivity.this,"提现金额不能空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(cashbank)){
                    Toast.makeText(WithdrawalsActivity.this,"收款银行不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(cashpeople)){
                    Toast.makeText(WithdrawalsActivity.this,"收款账号不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(banknumber)){
                    Toast.makeText(WithdrawalsActivity.this,"收款人不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(paypassword)){
                    Toast.makeText(WithdrawalsActivity.this,"支付密码不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    String url = "https://www.shop-api.example/api/index.php?act=recharge&op=withdraw_add";
                    // postAsyn returns immediately, so onClick ends before any response is handled
                    // in the callback below.
                    OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Status is compared as a string. A missing "status" or "msg" key
                                // makes getString throw JSONException, which is caught below.
                                if(jsonObject.getString("status").equals("1")){
                                    Toast.makeText(WithdrawalsActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                    // The activity closes only on success, so on a failure status
                                    // the user's input stays in place for another attempt.
                                    finish();
                                    Log.e("--111---","==="+jsonObject.getString("msg"));
                                }else {
                                    Log.e("-----","==="+jsonObject.getString("msg"));
                                    Toast.makeText(WithdrawalsActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                // A malformed response is only printed; no toast appears and the
                                // screen stays open.
                                e.printStackTrace();
                            }
                        }
                    },new OkHttpClientManager.Param("pdc_amount",cash),
                            new OkHttpClientManager.Param("pdc_bank_name",cashbank),
                            new OkHttpClientManager.Param("pdc_bank_user",banknumber),
                            new OkHttpClientManager.Param("pdc_bank_no",cashpeople),
                            new OkHttpClientManager.Param("password",paypassword),
                            new OkHttpClientManager.Param("bonus_type",choicetype),
                            new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken())
                    );
                }

                // Only tv_apply is registered with this listener, so this is the only case
                // handled.
                break;
        }
    }
}

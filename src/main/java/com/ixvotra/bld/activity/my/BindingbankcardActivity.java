/*
 * Add-bank-card form. The bank is never typed in: tapping the bank row opens BanklistActivity with
 * request 1, and onActivityResult writes the chosen name into tv_bank. On submit, the holder name,
 * card number, chosen bank and branch name are checked in that order, and checking stops at the
 * first empty one with a toast. The "typelgin" extra then decides whether the data goes back to
 * the caller or is posted to the server through getMyBankCard.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */

public class BindingbankcardActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_cardholder;
    private EditText et_openingname;
    private EditText et_cardnumber;
    private RelativeLayout rl_bank;
    private TextView tv_bank;
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_bindingbankcard);
        CommonUtils.setTitleBar(this, "添加银行卡");

        et_cardholder = (EditText) findViewById(R.id.et_cardholder);
        et_cardnumber = (EditText) findViewById(R.id.et_cardnumber);
        et_openingname = (EditText) findViewById(R.id.et_openingname);
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        rl_bank.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }


    /**
     * Posts the card as form params account_name, account_num, account_bank_name and
     * account_branch, with the user token in the URL. The server's msg is shown as a toast either
     * way. Only status "1" closes the screen, so after a failure the form stays filled and can be
     * resubmitted.
     */
    private void getMyBankCard(final String account_name, final String account_num, final String account_bank_name, final String account_branch) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_bank&op=pri_bankAdd&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                Toast.makeText(BindingbankcardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                finish();

                            } else {
                                Toast.makeText(BindingbankcardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new OkHttpClientManager.Param("account_name", account_name), new OkHttpClientManager.Param("account_bank_name", account_bank_name), new OkHttpClientManager.Param("account_branch", account_branch), new OkHttpClientManager.Param("account_num", account_num));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bank:
                Intent intent = new Intent(this, BanklistActivity.class);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit:
                // The text fields are trimmed, so input made only of spaces counts as empty.
                String name = et_cardholder.getText().toString().trim();
                String num = et_cardnumber.getText().toString().trim();
                String openingname = et_openingname.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(BindingbankcardActivity.this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(BindingbankcardActivity.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // tv_bank is filled only by onActivityResult, so this check fails until a bank has
                // been picked from the list.
                if (TextUtils.isEmpty(tv_bank.getText().toString())) {
                    Toast.makeText(BindingbankcardActivity.this, "请选择银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(openingname)) {
                    Toast.makeText(BindingbankcardActivity.this, "请填写开户行名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the "typelgin" extra is "1", the details go back to the caller with result
                // code 1 and the server is not contacted. If it is "2", they are posted through
                // getMyBankCard.
                if (getIntent().getStringExtra("typelgin").equals("1")) {
                    Intent intent1 = new Intent();
                    // The extras name, bank_name, branch and num carry the form back to the caller
                    // with result code 1.
                    intent1.putExtra("name", name);
                    intent1.putExtra("bank_name", tv_bank.getText().toString());
                    intent1.putExtra("branch", openingname);
                    intent1.putExtra("num", num);
                    setResult(1, intent1);
                    finish();
                } else if (getIntent().getStringExtra("typelgin").equals("2")) {
                    getMyBankCard(name, num, tv_bank.getText().toString(), openingname);
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // resultCode is not checked. A null data intent, as when the bank list is closed with
            // Back, clears any earlier choice.
            if (data != null) {
                tv_bank.setText(data.getStringExtra("name"));
            } else {
                tv_bank.setText("");
            }

        }


    }
}

/*
 * Shows a bound bank card passed in through intent extras and lets the user unbind it. onCreate
 * fills in the bank name, branch, holder name and a masked account number. The unbind button sends
 * a GET to the member_bank pri_bankDel operation with the mb_id extra as bank_id plus the stored
 * token, and the cancel button just closes the screen. The server's msg is toasted either way, and
 * the screen closes only when status is "1".
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RelieveActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_bank_name;
    private TextView tv_bankfenhang;
    private TextView tv_bankname_ren;
    private TextView tv_bank_num;
    private TextView tv_relieve;
    private TextView tv_cancel;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_relieve);
        CommonUtils.setTitleBar(this, "解绑银行卡");
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bankfenhang = (TextView) findViewById(R.id.tv_bankfenhang);
        tv_bankname_ren = (TextView) findViewById(R.id.tv_bankname_ren);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        tv_relieve = (TextView) findViewById(R.id.tv_relieve);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_bank_name.setText(getIntent().getStringExtra("mb_account_bank_name"));
        tv_bankfenhang.setText(getIntent().getStringExtra("mb_account_branch"));
        tv_bankname_ren.setText(getIntent().getStringExtra("mb_account_name"));
        // mb_account_num must be present; numbers of four or more characters show only the last
        // four, e.g. 6222021234567890 becomes **** **** ****7890, and shorter ones are shown
        // whole.
        String num=getIntent().getStringExtra("mb_account_num");
        if(num.length()<4){
            tv_bank_num.setText(num);
        }else {
            tv_bank_num.setText("**** **** ****"+num.substring(num.length()-4,num.length()));
        }
        tv_relieve.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_relieve:
                // bank_id and token are sent in the query string of a GET request, not as form
                // parameters.
                OkHttpClientManager.getAsyn(  "https://api.example/api/index.php?act=member_bank&op=pri_bankDel&bank_id="+getIntent().getStringExtra("mb_id")+"&" +
                        "token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String status=jsonObject.getString("status");
                            // Status "1" toasts the server message and closes the screen; any
                            // other status toasts the message and keeps the screen open for
                            // another try.
                            if(status.equals("1")){
                                Toast.makeText(RelieveActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(RelieveActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON, or that lacks status or msg, gets
                            // a fixed failure toast instead.
                            e.printStackTrace();
                            Toast.makeText(RelieveActivity.this,"解绑失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}

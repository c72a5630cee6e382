/*
 * Shows the member's gold-bean or silver-bean balance, chosen by the "the_waist" intent extra, and
 * routes taps to the withdraw, gift, consume, detail and back actions. onCreate and onResume each
 * start asynchronous requests. getData fills the balance text, and getPyapwd stores the
 * pay-password check status in the field type, which the withdraw, gift and consume actions read
 * before going on. Status "1" opens DonationcouponsActivity with a "typer" extra naming the
 * action. An empty status means no reply has arrived yet, so a toast asks the user to retry; any
 * other status offers a dialog that leads to ModifythepasswordActivity. Gifting silver beans adds
 * a service-centre check, which can chain into a service-centre application request.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.utils.DialogUtlis;
import com.utils.MyDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的金豆
 */

public class MybonusActivity extends AppCompatActivity implements View.OnClickListener{

    private RelativeLayout rl_imazamox_withdrawals,rl_imazamox_give,rl_imazamox_consumption;
    private TextView tv_imazamox_detailed,tv_imzamox,tv_titlename,tv_imzamox_num;
    private ImageView im_imazamox_return;
    /**
     * Status string from the pay-password check, written asynchronously by getPyapwd. It starts
     * empty so onClick can tell "no reply yet" (retry toast) from a reply other than "1"
     * (set-password dialog).
     */
    private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mybonus);
        rl_imazamox_withdrawals = (RelativeLayout) findViewById(R.id.rl_imazamox_withdrawals);
        rl_imazamox_give = (RelativeLayout) findViewById(R.id.rl_imazamox_give);
        rl_imazamox_consumption = (RelativeLayout) findViewById(R.id.rl_imazamox_consumption);
        tv_imazamox_detailed = (TextView) findViewById(R.id.tv_imazamox_detailed);
        tv_imzamox = (TextView) findViewById(R.id.tv_imzamox);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_imzamox_num = (TextView) findViewById(R.id.tv_imzamox_num);
        im_imazamox_return = (ImageView) findViewById(R.id.im_imazamox_return);
        // The "the_waist" extra serves both as the title text and as the mode switch below. For
        // example, "金豆" (gold beans) labels the count "金豆数量" and requests op=member_bean; any
        // other value selects silver mode.
        tv_titlename.setText(getIntent().getStringExtra("the_waist"));
        if (getIntent().getStringExtra("the_waist").equals("金豆")){
            tv_imzamox_num.setText("金豆数量");
            getData("member_property&op=member_bean");
        }else {
            // In silver mode the withdraw and consume rows are hidden, so only gifting, details
            // and back stay reachable.
            rl_imazamox_withdrawals.setVisibility(View.GONE);
            rl_imazamox_consumption.setVisibility(View.GONE);
            getData("member_property&op=silver_bean");
            tv_imzamox_num.setText("银豆数量");
        }
        rl_imazamox_withdrawals.setOnClickListener(this);
        rl_imazamox_give.setOnClickListener(this);
        rl_imazamox_consumption.setOnClickListener(this);
        tv_imazamox_detailed.setOnClickListener(this);
        im_imazamox_return.setOnClickListener(this);
        // The password status is fetched at creation so that type is usually filled before the
        // user taps an action.
        getPyapwd();

    }

    /**
     * Runs again on every return to the screen, so the password status and the balance reflect
     * changes made in the set-password, gift or detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPyapwd();
        if (getIntent().getStringExtra("the_waist").equals("金豆")){
            getData("member_property&op=member_bean");
        }else {
            getData("member_property&op=silver_bean");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_imazamox_return:
                finish();
                break;
            case R.id.rl_imazamox_withdrawals:
                // Withdrawal needs a confirmed pay password (status "1"). The same three-way check
                // on type is repeated for gifting and consuming.
                if (type.equals("1")){
                    Intent intent = new Intent(MybonusActivity.this, DonationcouponsActivity.class);
                    intent.putExtra("typer","提现");
                    startActivity(intent);
                }else {
                    if (TextUtils.isEmpty(type)){
                        Toast.makeText(MybonusActivity.this,"网络状态不佳,请稍后从试",Toast.LENGTH_SHORT).show();
                    }else{
                        DialogUtlis.twoBtnNormal(this, "前往设置支付密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the shared dialog before leaving, then opens the password
                                // screen in its change-pay-password mode via the "passtype" extra.
                                MyDialogBuilder.getInstance(MybonusActivity.this).dismiss();
                                Intent intent = new Intent(MybonusActivity.this, ModifythepasswordActivity.class);
                                intent.putExtra("passtype", "修改支付密码");
                                startActivity(intent);
                            }
                        });

                    }

                }
                break;
            case R.id.rl_imazamox_give:
                if (type.equals("1")){
                    // Gold beans go straight to the gift screen and carry the_waist along. Silver
                    // beans must first pass the service-centre check in getSERVICECHECK, which
                    // decides whether the gift screen opens.
                    if (getIntent().getStringExtra("the_waist").equals("金豆")){
                        Intent intent1 = new Intent(MybonusActivity.this, DonationcouponsActivity.class);
                        intent1.putExtra("typer","转赠");
                        intent1.putExtra("the_waist",getIntent().getStringExtra("the_waist"));
                        startActivity(intent1);
                    }else {
                        getSERVICECHECK();
                    }
                }else{
                    if (TextUtils.isEmpty(type)){
                        Toast.makeText(MybonusActivity.this,"网络状态不佳,请稍后从试",Toast.LENGTH_SHORT).show();
                    }else{
                        DialogUtlis.twoBtnNormal(this, "前往设置支付密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyDialogBuilder.getInstance(MybonusActivity.this).dismiss();
                                Intent intent = new Intent(MybonusActivity.this, ModifythepasswordActivity.class);
                                intent.putExtra("passtype", "修改支付密码");
                                startActivity(intent);
                            }
                        });

                    }
                }
                break;
            case R.id.rl_imazamox_consumption:

                if (type.equals("1")){
                    Intent intent2 = new Intent(MybonusActivity.this, DonationcouponsActivity.class);
                    intent2.putExtra("typer","消费");
                    startActivity(intent2);
                }else{
                    if (TextUtils.isEmpty(type)){
                        Toast.makeText(MybonusActivity.this,"网络状态不佳,请稍后从试",Toast.LENGTH_SHORT).show();
                    }else{
                        MyDialogBuilder.getInstance(this).dismiss();
                        DialogUtlis.twoBtnNormal(this, "前往设置支付密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyDialogBuilder.getInstance(MybonusActivity.this).dismiss();
                                Intent intent = new Intent(MybonusActivity.this, ModifythepasswordActivity.class);
                                intent.putExtra("passtype", "修改支付密码");
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_imazamox_detailed:
                Intent intent3 = new Intent(MybonusActivity.this, ReceivablesdetailsActivity.class);
                // Forwards the_waist so the details screen knows whether to show gold or silver
                // records.
                intent3.putExtra("the_waist",getIntent().getStringExtra("the_waist"));
                startActivity(intent3);
                break;
            default:
                break;
        }
    }
    /**
     * 获取金豆或银豆
     * @param Interface
     */

    private void getData(String Interface) {
        // Interface already holds both the act value and the op parameter, for example
        // "member_property&op=member_bean", and the user token is appended after it. Only a status
        // of "1" updates the balance. The "data" field is read as a string and parsed a second
        // time to reach "amount". Any other status, or a JSON error, leaves the shown amount
        // unchanged.
        OkHttpClientManager.postAsyn("https://www.beanshop.example/api/index.php?act=" + Interface
                        + "&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject json = new JSONObject(data);
                                tv_imzamox.setText(json.getString("amount"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 判断是否设置了支付密码
     *
     */
    private void getPyapwd(){
        // On a network error the user sees the retry toast and type keeps its previous value. On a
        // reply, whatever "status" holds is stored in type, so a later tap can act on it. A parse
        // failure also leaves type unchanged.
        OkHttpClientManager.postAsyn( "https://www.beanshop.example/api/index.php?act=member_property&op=paypwd_check"
                +"&token="+UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken()
                , new OkHttpClientManager.ResultCallback<String>()
        {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Toast.makeText(MybonusActivity.this,"网络状态不佳,请稍后从试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Logs the whole reply at error level for inspection.
                    Log.e("--jsonObject--","=="+jsonObject);
                    type = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 转赠的时候判断是否是服务中心
     */
    private void getSERVICECHECK(){

        // Here status "1" means the user is not yet a service centre, as the dialog text states
        // ("not a service centre, cannot gift; apply now?"). Confirming sends the application
        // request.
        OkHttpClientManager.postAsyn("https://www.beanshop.example/api/index.php?act=member_service&op=service_check"
                + "&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                //申请服务中心
                                DialogUtlis.twoBtnNormal(MybonusActivity.this, "您还不是服务中心无法转增，是否去申请服务中心？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyDialogBuilder.getInstance(MybonusActivity.this.getApplicationContext()).dismiss();
                                        // Applies directly from the dialog. The gift screen is not
                                        // opened here; the user has to tap gift again after the
                                        // application.
                                        getSERVICEAPPLY();
                                    }
                                });

                            }else {
                                // For a non-"1" status, the exact message "您已是服务中心" ("you are
                                // already a service centre") is what allows the gift screen to
                                // open. Any other message is shown to the user as a toast.
                                if (jsonObject.getString("msg").equals("您已是服务中心")){
                                    Intent intent1 = new Intent(MybonusActivity.this, DonationcouponsActivity.class);
                                    intent1.putExtra("typer","转赠");
                                    intent1.putExtra("the_waist",getIntent().getStringExtra("the_waist"));
                                    startActivity(intent1);
                                }else {
                                    Toast.makeText(MybonusActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 申请服务中心
     */

    private void getSERVICEAPPLY(){

        // Sends the service-centre application with the user token. Only a status of "1" produces
        // feedback, a toast of the server's "msg". Other replies and parse errors show nothing.
        OkHttpClientManager.postAsyn("https://www.beanshop.example/api/index.php?act=member_service&op=service_apply"
                        + "&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                Toast.makeText(MybonusActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

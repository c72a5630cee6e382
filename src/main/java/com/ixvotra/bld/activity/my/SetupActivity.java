/*
 * Shows the account settings screen. Each row is routed through one click handler to another
 * screen, to a version check, or to logout. onCreate binds the rows and reads the session token
 * once. It also shows or hides the pay-password hint from the stored user info. Logout needs a
 * confirmation tap first. doLogout then sends the captured token to the server, and only a status
 * of "1" clears the saved session and returns to the main screen.
 */
package com.ixvotra.bld.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.ManageAddressActivity;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.SwitchaccountActivity;
import com.utils.DialogUtlis;
import com.utils.MyDialogBuilder;
import com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each row except rl_real_name is registered in onCreate with this activity as its listener,
     * so a new row also needs a setOnClickListener call and a case in onClick.
     */
    private RelativeLayout rl_loginpassword, rl_paypassword, rl_userfeedback, rl_signout, rl_switch_account, rl_my_bankcard, rl_address, rl_version_control;
    private SharedPreferences preferences;
    /**
     * Captured once in onCreate and used later by doLogout, so logout sends the token that was
     * current when this screen opened.
     */
    private String token;
    private TextView tv_version;
    private TextView member_paypwd;
    private RelativeLayout rl_real_name;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_setup);
        CommonUtils.setTitleBar(this, "设置");
        rl_loginpassword = (RelativeLayout) findViewById(R.id.rl_loginpassword);
        rl_paypassword = (RelativeLayout) findViewById(R.id.rl_paypassword);
        rl_userfeedback = (RelativeLayout) findViewById(R.id.rl_userfeedback);
        rl_signout = (RelativeLayout) findViewById(R.id.rl_signout);
        rl_switch_account = (RelativeLayout) findViewById(R.id.rl_switch_account);
        rl_my_bankcard = (RelativeLayout) findViewById(R.id.rl_my_bankcard);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_version_control = (RelativeLayout) findViewById(R.id.rl_version_control);
        member_paypwd = (TextView) findViewById(R.id.member_paypwd);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText(Utils.getLocalVersionName(this));

        rl_loginpassword.setOnClickListener(this);
        rl_paypassword.setOnClickListener(this);
        rl_userfeedback.setOnClickListener(this);
        rl_signout.setOnClickListener(this);
        rl_my_bankcard.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_version_control.setOnClickListener(this);
        rl_switch_account.setOnClickListener(this);

        token = UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        // This "userInfo" preferences file is the one whose session keys doLogout blanks out.
        preferences = getSharedPreferences("userInfo", Context.MODE_APPEND);

        // The hint shows only when the stored pay password is exactly the empty string; any other
        // value, even whitespace, hides it.
        if(UserUtils.getInstance().getUserInfo(getApplicationContext()).getMember_paypwd().equals("")){
            member_paypwd.setVisibility(View.VISIBLE);
        }else{
            member_paypwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Only views registered in onCreate can reach this switch, so the
        // default branch is a no-op.
        switch (view.getId()) {
            case R.id.rl_loginpassword:  //修改登录密码
                // Both password rows open the same screen and differ only in the "passtype" extra,
                // so the receiving screen must match these exact strings to pick its mode.
                Intent intent = new Intent(this, ModifythepasswordActivity.class);
                intent.putExtra("passtype","修改登录密码");
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.rl_paypassword: //修改支付密码
                Intent intent2 = new Intent(this, ModifythepasswordActivity.class);
                intent2.putExtra("passtype","修改支付密码");
                startActivity(intent2);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.rl_userfeedback: //用户反馈
                Intent intent3 = new Intent(this, UserfeedbackActivity.class);
                startActivity(intent3);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.rl_signout: //退出登录
                // Logout waits for the confirm button. Its handler dismisses the shared dialog
                // instance before starting the request, so the prompt is gone while the network
                // call runs.
                DialogUtlis.twoBtnNormal(this, "是否退出登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyDialogBuilder.getInstance(getApplicationContext()).dismiss();
                        doLogout();
                    }
                });
                break;
            case R.id.rl_my_bankcard: //我的银行卡
                Intent intent4 = new Intent(this, MybankcardActivity.class);
                startActivity(intent4);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.rl_address: //地址管理
                Intent intent5 = new Intent(this, ManageAddressActivity.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.rl_version_control: //版本提示
                Utils.updataVersion(this,1);
                break;
            case R.id.rl_switch_account: //切换账户
                // Unlike the other rows, this one starts its screen without the scale/alpha
                // transition override.
                Intent intent7 = new Intent(this, SwitchaccountActivity.class);
                startActivity(intent7);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void doLogout() {
        // GET request with the token in the query string; the result arrives only through
        // onResponse below.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=logout&op=login_out&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is compared as the string "1". Any other value only shows the server
                    // message and leaves the saved session untouched.
                    if (jsonObject.getString("status").equals("1")) { //退出登录
                        // getString("msg") runs before anything is cleared, so a response missing
                        // "msg" throws into the catch and the session is kept.
                        Toast.makeText(SetupActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Keys are overwritten with empty strings rather than removed. commit()
                        // writes synchronously, so the read-back below sees the new values.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("uId", "");
                        editor.putString("token", "");
                        editor.putString("username", "");
                        editor.putString("member_paypwd", "");
                        editor.putString("mobile", "");
                        editor.putString("avatar","");
                        editor.commit();
                        // The cached user object is cleared as well, so later getUserInfo calls do
                        // not return the old token.
                        UserUtils.getInstance().DeleteUserInfo(getApplicationContext());
                        // Reads back the uId just set to empty, so navigation happens only once
                        // the cleared values are visible through preferences.
                        if ("".equals(preferences.getString("uId",""))){
                            Intent intent = new Intent(SetupActivity.this, EcmobileMainActivity.class);
                            startActivity(intent);
                            // finish() takes this settings screen off the back stack, so Back from
                            // the main screen does not return to a logged-out settings page.
                            finish();
                        }
                    }else{
                        Toast.makeText(SetupActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SetupActivity.this, "退出登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

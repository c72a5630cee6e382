/*
 * Settings screen that routes taps to account and info screens and performs logout. onCreate wires
 * the views and shows the app version. It also makes sure the shared ConfigModel holds a config,
 * and fills in the service phone either at once or when the '/config' reply reaches
 * OnMessageResponse. onResume reloads the uid from the userInfo preferences. An empty uid means
 * signed out, which hides the logout row and sends every account-only entry to the sign-in screen
 * instead. Logout has two steps: the dialog only asks SettingModel to log out, and the local
 * session is wiped when the '/ApiPersonal/logout' reply arrives.
 */
package com.ixvotra.bld.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.MyDialog;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.ConfigModel;
import com.ixvotra.bld.model.SettingModel;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;
import com.ui.activity.EcmobileMainActivity;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class G0_SettingActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse {
    private Button exitLogin;
    private ImageView back;
    private LinearLayout setting_aboutus, setting_JoinUs, setting_paypwd, setting_idea, setting_eval, setting_backmoney;
    private RelativeLayout setting_pwd, setting_address;
    private MyDialog mDialog;
    private SharedPreferences shared;
    private TextView mobile, title, tv_version;
    private SettingModel dataModel;
    private LinearLayout ll_exit;
    private LinearLayout aboutApp;
    private LinearLayout settingSupport;
    private LinearLayout settingMobileLayout;
    private LinearLayout about;
    private LinearLayout official_web;
    private SharedPreferences.Editor editor;

    /**
     * An empty string means signed out. It is refreshed from preferences in onResume, so onClick
     * sees the value read on the latest resume.
     */
    private String uid = "";
    private boolean pushSwitch = true;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g0_setting);

        // "userInfo" is the same file G4_SettingpaypwdActivity reads and
        // writes. Logout clears the keys here.
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Kept as a field because the logout handler writes every cleared key through this one
        // editor and commits them together.
        editor = shared.edit();


        // dataModel sends the logout request. Registering this activity routes its reply to
        // OnMessageResponse.
        dataModel = new SettingModel(this);
        dataModel.addResponseListener(this);
        // A config is fetched only when none is loaded. With no shared instance, one is built and
        // this activity listens to it. With an instance but a null config, that instance is
        // reused. A loaded config needs no listener, because the phone is set directly further
        // down.
        if (ConfigModel.getInstance() == null) {
            ConfigModel md = new ConfigModel(this);
            md.addResponseListener(this);
            ConfigModel.getInstance().getConfig();
        } else {
            if (ConfigModel.getInstance().config == null) {
                ConfigModel.getInstance().addResponseListener(this);
                ConfigModel.getInstance().getConfig();
            }
        }

        tv_version = (TextView) findViewById(R.id.tv_version_d1_setting);
        // getLocalVersion returns null if the package lookup fails.
        tv_version.setText("v " + getLocalVersion());

        mobile = (TextView) findViewById(R.id.tv_mobile_d1_setting);
        title = (TextView) findViewById(R.id.top_view_text);
        String setting = getBaseContext().getResources().getString(
                R.string.setting);

        title.setText(setting);
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        // If the config is already loaded, the phone is shown now. Otherwise it stays as laid out
        // until the '/config' reply arrives.
        if (ConfigModel.getInstance().config != null) {
            if (ConfigModel.getInstance().config.service_phone != null) {
                mobile.setText(ConfigModel.getInstance().config.service_phone);
            }
        }

        exitLogin = (Button) findViewById(R.id.setting_exitLogin);
        ll_exit = (LinearLayout) findViewById(R.id.ll_btn);
        setting_aboutus = (LinearLayout) findViewById(R.id.setting_aboutUs);
        setting_idea = (LinearLayout) findViewById(R.id.setting_idea);
        setting_paypwd = (LinearLayout) findViewById(R.id.setting_paypws);
        setting_pwd = (RelativeLayout) findViewById(R.id.setting_pwd);
        setting_address = (RelativeLayout) findViewById(R.id.setting_address);
        setting_JoinUs = (LinearLayout) findViewById(R.id.setting_JoinUs);
        setting_eval = (LinearLayout) findViewById(R.id.setting_eval);
        setting_backmoney = (LinearLayout) findViewById(R.id.setting_backMoney);

        setting_idea.setOnClickListener(this);
        setting_aboutus.setOnClickListener(this);
        setting_pwd.setOnClickListener(this);
        setting_address.setOnClickListener(this);
        setting_paypwd.setOnClickListener(this);
        setting_JoinUs.setOnClickListener(this);
        setting_eval.setOnClickListener(this);
        setting_backmoney.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so coming back from sign-in updates both the logout row and the
        // uid checks in onClick.
        uid = shared.getString("uid", "");

        if (uid.equals("")) {
            ll_exit.setVisibility(View.GONE);
        } else {
            ll_exit.setVisibility(View.VISIBLE);
        }

    }


    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // About us and join us open without a sign-in check. The six entries below them need a
            // uid.
            case R.id.setting_aboutUs:
                Intent intent2 = new Intent(this,
                        G3_SettingAboutUsActivity.class);
                startActivity(intent2);

                break;
            case R.id.setting_JoinUs: {
                Intent intent3 = new Intent(this,
                        JoinUsActivity.class);
                startActivity(intent3);
                break;
            }
            // Pattern shared by the six account entries: without a uid, A0_SigninActivity opens
            // sliding in from the bottom; with one, the target screen opens sliding in from the
            // right.
            case R.id.setting_pwd:
                if (uid.equals("")) {
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                } else {
                    Intent intent3 = new Intent(this,
                            G5_SettingpwdActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }

                break;
            case R.id.setting_address:
                if (uid.equals("")) {
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                } else {
                    Intent intent3 = new Intent(this,
                            ManageAddressActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
                break;
            case R.id.setting_paypws:
                if (uid.equals("")) {
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                } else {
                    Intent intent3 = new Intent(this,
                            G4_SettingpaypwdActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
                break;

            case R.id.setting_backMoney:
                if (uid.equals("")) {
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                } else {
                    Intent intent3 = new Intent(this,
                            MyRefundActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
                break;
            case R.id.setting_eval:
                if (uid.equals("")) {
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                } else {
                    Intent intent3 = new Intent(this,
                            MyEvaluationActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
                break;

            case R.id.setting_idea:
                if (uid.equals("")) {
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                } else {
                    Intent intent3 = new Intent(this,
                            G6_IdeaActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
                break;

            // This case only shows a confirm dialog. Nothing is cleared until the server answers
            // the logout call.
            case R.id.setting_exitLogin:
                Resources resource = this.getBaseContext().getResources();
                String exit = resource.getString(R.string.exit);
                String exiten = resource.getString(R.string.ensure_exit);

                mDialog = new MyDialog(this, exit, exiten);
                mDialog.show();
                mDialog.positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        // The dialog closes right after the request is sent. The screen stays open
                        // until the reply triggers the cleanup in OnMessageResponse.
                        dataModel.logout();
                        mDialog.dismiss();

                    }
                });
                mDialog.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.top_view_back:
                finish();
                break;
        }

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Replies are told apart by URL suffix. The config reply can arrive after onCreate, so the
        // service phone is also set here.
        if (url.endsWith("/config")) {
            if (ConfigModel.getInstance().config != null) {
                if (ConfigModel.getInstance().config.service_phone != null) {
                    mobile.setText(ConfigModel.getInstance().config.service_phone);
                }
            }
        }

        if (url.endsWith("/ApiPersonal/logout")) {
            // The RongIM session is logged out together with the app session.
            RongIM.getInstance().logout();
            // Keys are overwritten with empty strings rather than removed. Readers such as
            // onResume default to "", so they see the same signed-out value either way. commit
            // writes synchronously, so the values read back below are the cleared ones.
            editor.putString("uid", "");
            editor.putString("uId", "");
            editor.putString("sid", "");
            editor.putString("pay_password_stat", "");
            editor.putString("mobile", "");
            editor.putString("email", "");
            editor.putString("name", "");
            editor.putString("head_ico", "");
            editor.putString("token", "");
            editor.commit();
            // The in-memory SESSION is re-synced from preferences, so it now holds empty uid, sid
            // and pay_password_stat.
            SESSION.getInstance().uid = shared.getString("uid", "");
            SESSION.getInstance().sid = shared.getString("sid", "");
            SESSION.getInstance().pay_password_stat = shared.getString("pay_password_stat", "");

            // CLEAR_TASK with NEW_TASK drops the whole back stack. The main activity starts fresh,
            // and no screen opened while signed in can be reached with back.
            Intent intent = new Intent(this, EcmobileMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // The ConfigModel is shared through getInstance, so this activity unregisters here and
        // later config replies no longer reach the destroyed screen.
        ConfigModel.getInstance().removeResponseListener(this);
        super.onDestroy();
    }

    /**
     * 返回当前程序版本名
     */
    private String getLocalVersion() {
        // Stays null if getPackageInfo throws, and that null is what gets returned.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            // Flags 0 asks only for basic package info, which already includes versionName.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}

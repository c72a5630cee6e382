/*
 * Completes a third-party login by collecting a phone number, SMS code and a password entered
 * twice, then binding them to the third-party account. Nickname, avatar, gender, openid and
 * oauth_id come from the intent extras. The get-code button checks the phone against
 * MOBLIE_PHONE_PATTERN and asks RegisterModel to send a code; the save button sends everything
 * through UmLoginModel. OnMessageResponse drives the rest by URL suffix: the SMS reply starts a
 * 60-second countdown on the get-code text, the bind reply triggers a bind check, and the check
 * reply closes the screen.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.LoginModel;
import com.ixvotra.bld.model.RegisterModel;
import com.ixvotra.bld.model.UmLoginModel;
import com.external.androidquery.callback.AjaxStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class A7_CompleteInfoActivity extends Activity implements BusinessResponse {

    // 正则表达式：验证手机号
    public static final String MOBLIE_PHONE_PATTERN = "^((13[0-9])|(15[0-9])|(18[0-9])|(14[7])|(17[0|6|7|8]))\\d{8}$";
    private UmLoginModel umLoginModel;
    private RegisterModel registerModel;
    private TextView tv_getcode;//获取验证码
    private Button btn_save;//保存
    private EditText et_phone;
    private EditText et_mobile_code;//手机验证码
    private EditText et_new1_pwd;
    private EditText et_new2_pwd;
    private ImageView iv_back;
    private LoginModel loginModel;

    //三方登录传入的信息及用户输入的内容
    private String nickname;
    private String head_ico;
    private String gender;
    private String openid;
    private String oauth_id;
    private String phone;
    private String pwd;
    private String repwd;
    private String phone_code;
    /**
     * Holds the running countdown so that a new SMS reply or onDestroy can cancel it.
     */
    private timing time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7_completeinfo);
        tv_getcode = (TextView) findViewById(R.id.completeinfo_getcode);
        et_new1_pwd = (EditText) findViewById(R.id.et_completeinfo_new1_pwd);
        et_new2_pwd = (EditText) findViewById(R.id.et_completeinfo_new2_pwd);
        et_phone = (EditText) findViewById(R.id.et_completeinfo_phone);
        et_mobile_code = (EditText) findViewById(R.id.et_completeinfo_mobile_code);
        btn_save = (Button) findViewById(R.id.btn_completeinfo_save);
        iv_back = (ImageView) findViewById(R.id.back);


        umLoginModel = new UmLoginModel(this);
        umLoginModel.addResponseListener(this);
        registerModel = new RegisterModel(this);
        registerModel.addResponseListener(this);
        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);
        /*获取三方登录传入的第三方信息*/
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the third-party fields stay null when they are passed on to the models.
        if (bundle != null) {
            nickname = bundle.getString("nickname");
            head_ico = bundle.getString("head_ico");
            gender = bundle.getString("gender");
            openid = bundle.getString("openid");
            oauth_id = bundle.getString("oauth_id");
        }


        // 调用事件
        events();
    }

    private void events() {

        // 点击返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A7_CompleteInfoActivity.this.finish();
            }
        });

        // 完成注册
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone = et_phone.getText().toString();
                phone_code = et_mobile_code.getText().toString();
                pwd = et_new1_pwd.getText().toString();
                repwd = et_new2_pwd.getText().toString();
                // Fields are read untrimmed, so an entry of only spaces counts as filled in.
                if (!phone.isEmpty() && !pwd.isEmpty() && !repwd.isEmpty() && !phone_code.isEmpty()) {
                    // 绑定第三方账号并登录
                    umLoginModel.getLoginResponse(nickname, phone, phone_code, pwd, repwd, openid, oauth_id, head_ico);
                } else {
                    ToastView toastView = new ToastView(A7_CompleteInfoActivity.this, "请完善相关信息");
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();
                }
            }
        });

        // 获取验证码
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = et_phone.getText().toString();
                // The format check runs only for code requests; a number that fails it never
                // reaches RegisterModel.
                if (!isMobile(phone)) {//验证手机号
                    ToastView toast = new ToastView(A7_CompleteInfoActivity.this, "手机号码有误");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    registerModel.getCode(phone);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating tv_getcode after the activity is
        // gone.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        // 获取验证码的回应
        if (url.endsWith("common&op=get_sms_captcha")) {
            //启动倒计时

            if (time != null) {
                time.cancel();
            }
            // 60000 ms in 1000 ms steps: the first tick shows about 60 seconds left, later ticks
            // count down, and onFinish restores the label and clickability.
            time = new timing(60000, 1000);
            time.start();
        }

        // 快速登录的回应（注册、登录、绑定）
        else if (url.endsWith("/Apiuser/app_oauth_bind_user")) {
            //登录后判断是否存在绑定用户信息
            umLoginModel.getIsExsitLoginResponse(openid, oauth_id, nickname);
        }

        //检测快速登录信息是否存在
        if (url.endsWith("/Apiuser/bindUserCheck")) {
            finish();
            overridePendingTransition(R.anim.push_up_in,
                    R.anim.push_up_out);
        }
    }

    //手机号码注册验证
    public static boolean isMobile(String phoneNumber) {
        // The pattern is compiled anew on every call, and matches() requires the whole string to
        // fit it.
        Pattern p = Pattern.compile(MOBLIE_PHONE_PATTERN);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * While the countdown runs, the get-code text is unclickable and shows the seconds left; when
     * it ends, the text is re-enabled.
     */
    class timing extends CountDownTimer {

        public timing(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getcode.setClickable(true);
            tv_getcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getcode.setClickable(false);
            // Integer division drops the fraction, so 45800 ms left shows 45.
            tv_getcode.setText(millisUntilFinished / 1000 + "秒后再获取");
        }

    }
}

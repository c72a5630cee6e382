/*
 * Login password change form. Save sends the old password and the two new entries to
 * SettingModel.changePwd when all three are non-empty; otherwise it shows a toast. Nothing is
 * compared or stored locally. The screen closes only when the '/ApiPersonal/password_edit' reply
 * reaches OnMessageResponse.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SettingModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class G5_SettingpwdActivity extends Activity implements BusinessResponse {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g5_settingpwd);
        et_old_pwd = (EditText) findViewById(R.id.et_setting_old_pwd);
        et_new1_pwd = (EditText) findViewById(R.id.et_setting_new1_pwd);
        et_new2_pwd = (EditText) findViewById(R.id.et_setting_new2_pwd);
        btn_save = (Button) findViewById(R.id.btn_save);
        iv_back = (ImageView) findViewById(R.id.back);
        // Registering this activity routes the changePwd reply to OnMessageResponse below.
        settingModel = new SettingModel(G5_SettingpwdActivity.this);
        settingModel.addResponseListener(this);

        events();
    }

    private void events() {
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                fpwd = et_old_pwd.getText().toString();
                pwd = et_new1_pwd.getText().toString();
                repwd = et_new2_pwd.getText().toString();
                // Only emptiness is checked. Whether the two new entries match is not tested here.
                if (fpwd.length() > 0 && pwd.length() > 0 && repwd.length() > 0) {
                    settingModel.changePwd(fpwd, pwd, repwd);
                } else {
                    ToastView toast = new ToastView(
                            G5_SettingpwdActivity.this, "请完善修改信息");
                    toast.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Any reply with this suffix closes the screen; jo and status are not read.
        if (url.endsWith("/ApiPersonal/password_edit")) {
            finish();
        }

    }

    private EditText et_old_pwd, et_new1_pwd, et_new2_pwd;
    private Button btn_save;
    private SettingModel settingModel;
    private String fpwd, pwd, repwd;
    private ImageView iv_back;

}

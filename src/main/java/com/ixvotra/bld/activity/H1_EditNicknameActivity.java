/*
 * Lets the user edit the nickname, which arrives prefilled from the "Nickname" extra. Tapping OK
 * sends the typed text to the server. When the server confirms, the new name is forwarded together
 * with the avatar path from the "head_ico" extra to the chat-profile refresh, and the screen
 * closes.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.ChangeUserInfoModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class H1_EditNicknameActivity extends BaseActivity implements BusinessResponse {
    private EditText etNickname;
    private ImageView iv_back;
    private Button btnEditNicknameOk;
    private String Nickname = "";
    private ChangeUserInfoModel changeUserInfoModel;
    /**
     * Avatar path from the caller, passed unchanged to the chat-profile refresh.
     */
    private String head_ico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h1_me_uc_edit_nickname);

        changeUserInfoModel = new ChangeUserInfoModel(this);
        changeUserInfoModel.addResponseListener(this);

        init();
        events();
    }

    private void events() {
        btnEditNicknameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, without trimming.
                changeUserInfoModel.changeUserNickname(etNickname.getText().toString());
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H1_EditNicknameActivity.this.finish();
            }
        });

    }

    protected void init() {
        etNickname = (EditText) findViewById(R.id.et_editnickname);
        iv_back = (ImageView) findViewById(R.id.back);
        Nickname = getIntent().getStringExtra("Nickname");
        head_ico = getIntent().getStringExtra("head_ico");
        btnEditNicknameOk = (Button) findViewById(R.id.btn_editnickname_ok);
        // A missing extra leaves the field empty.
        if (Nickname != null) {
            etNickname.setText(Nickname);
        } else {
            etNickname.setText("");
        }
        // Places the cursor after the prefilled name.
        etNickname.setSelection(etNickname.getText().toString().length());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiPersonal/personalInformation")) {
            // The confirmed name is sent on with the avatar path, and the screen closes right
            // after, without waiting for the refresh reply.
            changeUserInfoModel.changeRongCloudNickname(etNickname.getText().toString(), head_ico);
            finish();
        }
        if (url.endsWith("/ApiPersonal/rongcloudUserRefresh")) {
            finish();
        }
    }
}

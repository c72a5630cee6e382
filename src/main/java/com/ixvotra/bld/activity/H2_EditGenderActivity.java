/*
 * Lets the user choose a gender with two check boxes that behave as a single choice. The label
 * from the profile screen (男 or 女) preselects a box. Tapping a box moves the check mark, sends
 * code "1" or "2" to the server and closes the screen without waiting for the reply. The profile
 * screen therefore shows the change only after its next reload.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.ChangeUserInfoModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class H2_EditGenderActivity extends BaseActivity implements BusinessResponse {
    private ImageView iv_back;
    private String user_id = "";
    private CheckBox cbMale;
    private CheckBox cbFemale;
    private String gender = "";
    private ChangeUserInfoModel changeUserInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h2_me_uc_edit_gender);

        cbMale = (CheckBox) findViewById(R.id.cb_editgender_male);
        cbFemale = (CheckBox) findViewById(R.id.cb_editgender_female);
        iv_back = (ImageView) findViewById(R.id.back);

        // Holds the display label at first, and is overwritten with the server code "1" or "2"
        // when a box is tapped.
        gender = getIntent().getStringExtra("gender");

        changeUserInfoModel = new ChangeUserInfoModel(this);
        changeUserInfoModel.addResponseListener(this);

        init();
        events();
    }

    private void events() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H2_EditGenderActivity.this.finish();
            }
        });

    }

    protected void init() {
        // A null, empty or unknown label leaves both boxes in their layout state.
        if (gender != null) {
            if (gender.equals("男")) {
                cbMale.setChecked(true);
                cbFemale.setChecked(false);
            } else if (gender.equals("女")) {
                cbMale.setChecked(false);
                cbFemale.setChecked(true);
            }
        }
        cbMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "1";
                // The other box is cleared by hand so that only one stays checked.
                cbFemale.setChecked(false);
                cbMale.setChecked(true);

                saveGender(gender);
            }
        });
        cbFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "2";
                cbMale.setChecked(false);
                cbFemale.setChecked(true);

                saveGender(gender);
            }
        });
    }

    /**
     * Sends the code and finishes straight away, so the request's reply is never handled on this
     * screen.
     */
    private void saveGender(String gender) {
        changeUserInfoModel.changeUserSex(gender);
        finish();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }
}

/*
 * Lets the user edit a signature, prefilled from the "signature" extra. Tapping OK sends nothing
 * to the server; it returns the trimmed text to the caller with result code 3 and closes.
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
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息修改签名
 */
public class H3_EditSignatureActivity extends BaseActivity implements BusinessResponse {
    private EditText etSignture;
    /**
     * Both this field and btn_signtureOk point to the same OK view; only this one gets a click
     * listener.
     */
    private View btnEditsigntureOk;
    private Button btn_signtureOk;
    private String user_id = "";
    private String signature = "";
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h3_me_uc_edit_signature);

        etSignture = (EditText) findViewById(R.id.et_editsignture);
        signature = getIntent().getStringExtra("signature");
        // A missing extra leaves the field empty.
        if (signature != null) {
            etSignture.setText(signature);
        } else {
            etSignture.setText("");
        }
        // Places the cursor after the prefilled text.
        etSignture.setSelection(etSignture.getText().toString().length());

        btnEditsigntureOk = findViewById(R.id.btn_editsignture_ok);
        btn_signtureOk = (Button) findViewById(R.id.btn_editsignture_ok);
        iv_back = (ImageView) findViewById(R.id.back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H3_EditSignatureActivity.this.finish();
            }
        });

        btnEditsigntureOk.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     signature = etSignture.getText().toString().trim();
                                                     // The trimmed text is written back into the
                                                     // launching intent, which is returned as the result
                                                     // data, so the caller reads it under the same
                                                     // "signature" key.
                                                     getIntent().putExtra("signature", signature);
                                                     setResult(3, getIntent());
                                                     finish();
                                                 }
                                             }
        );
    }

    /**
     * Left empty because this screen makes no requests.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

    }
}

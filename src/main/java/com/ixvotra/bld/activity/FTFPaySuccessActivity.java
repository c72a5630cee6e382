/*
 * Confirms a face-to-face payment from its two intent extras and closes when either of its two
 * buttons is tapped.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixvotra.bld.R;

/**
 * Shown after a face-to-face payment: the payee's nickname ("name") and the amount paid ("money").
 */
public class FTFPaySuccessActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftfpay_success);
        ((TextView) findViewById(R.id.tv_ftf_name)).setText("已向用户“" + getIntent().getStringExtra("name") + "”付款");
        ((TextView) findViewById(R.id.tv_ftf_money)).setText("¥" + getIntent().getStringExtra("money"));
        // Back and the OK button share this activity as their listener, and onClick finishes
        // without checking which one was tapped.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_ftf_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvotra.bld.R;

/**
 * The WeChat top-up entry of the top-up menus. The app holds no WeChat payment call,
 * so this screen only opens and closes.
 */
public class J6_WxDepositActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j6_wx_deposit);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvotra.bld.R;

/**
 * Shown after points were given to another member; the sending screen has already closed.
 */
public class SendSucceedActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_succeed);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_send_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

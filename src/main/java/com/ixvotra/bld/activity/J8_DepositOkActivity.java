/*
 * Shows the deposit success layout, with no logic beyond inflating it in onCreate.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvotra.bld.R;

public class J8_DepositOkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j8_deposit_ok);
    }
}

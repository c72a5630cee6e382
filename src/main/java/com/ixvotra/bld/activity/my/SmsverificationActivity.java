/*
 * Shows the SMS verification layout and nothing else; this class binds no views and attaches no
 * listeners.
 */
package com.ixvotra.bld.activity.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvotra.bld.R;

public class SmsverificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsverification);
    }
}

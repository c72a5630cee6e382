/*
 * Only inflates the activity_payorder layout and adds no behaviour of its own.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvotra.bld.R;

public class PayorderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payorder);
    }

}

/*
 * Wealth screen with a bonus row and a voucher row. The activity is the click listener for both,
 * and onClick tells them apart by view id.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvotra.bld.R;

/**
 * 钱财界面
 * */

public class WealthActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Both row containers come from the activity_wealth layout in onCreate.
     */
    private RelativeLayout rl_mybonus,rl_myvoucher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth);

        rl_mybonus = (RelativeLayout) findViewById(R.id.rl_mybonus);
        rl_myvoucher = (RelativeLayout) findViewById(R.id.rl_myvoucher);

        rl_mybonus.setOnClickListener(this);
        rl_myvoucher.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_mybonus:
                break;
            case R.id.rl_myvoucher:
                break;
        }
    }
}

/*
 * Menu screen for the user's assets, built on BaseActivity's setLayout and bindView: one row opens
 * MybonusActivity with a label under the "the_waist" extra, and the other opens VoucherActivity.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvotra.bld.R;
import com.ui.base.BaseActivity;

/**
 * 描述：我的财产
 */

public class WealthActivity extends BaseActivity{
    private RelativeLayout rl_mybonus,rl_myvoucher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wealth);
        bindView();
    }

    @Override
    public void bindView() {
        setTitle("我的财产");
        rl_mybonus= (RelativeLayout) findViewById(R.id.rl_mybonus);
        rl_myvoucher= (RelativeLayout) findViewById(R.id.rl_myvoucher);
        rl_mybonus.setOnClickListener(this);
        rl_myvoucher.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, and then the row ids are checked.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_mybonus:
                Intent intent=new Intent(this,MybonusActivity.class);
                intent.putExtra("the_waist", "金豆");
                startActivity(intent);
                break;
            case R.id.rl_myvoucher:
                Intent intent1=new Intent(this,VoucherActivity.class);
                startActivity(intent1);
                break;
        }
    }
}

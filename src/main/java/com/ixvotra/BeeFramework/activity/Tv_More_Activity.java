/*
 * Screen that inflates an order-filter layout and looks up its radio group and five radio buttons
 * into fields. No listeners are attached, so checking a button changes only the group's own
 * checked state.
 */
package com.ixvotra.BeeFramework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvotra.bld.R;

public class Tv_More_Activity extends AppCompatActivity {
    private RadioButton rb_all;
    private RadioGroup radioGroup;
    private RadioButton rb_ready_pay;
    private RadioButton rb_ready_receive;
    private RadioButton rb_self;
    private RadioButton rb_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv__more_);

        // These lookups must come after setContentView, because findViewById searches the inflated
        // content view and would return null before it exists.
        radioGroup =  (RadioGroup)findViewById(R.id.rg_dingdan);
        rb_all = (RadioButton)findViewById(R.id.btn_all);
        rb_ready_pay = (RadioButton)findViewById(R.id.btn_ready_pay);
        rb_ready_receive = (RadioButton)findViewById(R.id.btn_ready_rececive);
        rb_self = (RadioButton)findViewById(R.id.btn_ready_my);
        rb_edit = (RadioButton)findViewById(R.id.btn_ready_rececive);


    }


}

/*
 * Real-name verification screen with name and ID fields and three rows, each of which opens
 * PhotographActivity. The only difference between the rows is the "type" extra, which names the
 * photo: ID front, ID back, or a hand-held ID card. onClick handles only these three rows, and the
 * field values are not read in this class.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;

/**
 * Function:   实名认证
 */

public class RealnameActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_name,et_id;
    private TextView tv_submit;
    private RelativeLayout rl_idpositive,rl_idback,rl_idhold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_realname);

        //标题栏
        CommonUtils.setTitleBar(this,"实名认证");

        et_name = (EditText) findViewById(R.id.et_name);
        et_id = (EditText) findViewById(R.id.et_id);
        rl_idpositive = (RelativeLayout) findViewById(R.id.rl_idpositive);
        rl_idback = (RelativeLayout) findViewById(R.id.rl_idback);
        rl_idhold = (RelativeLayout) findViewById(R.id.rl_idhold);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        rl_idpositive.setOnClickListener(this);
        rl_idback.setOnClickListener(this);
        rl_idhold.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declared once and assigned in each case, since every branch builds its own Intent before
        // starting it.
        Intent intent ;
        switch (v.getId()){
            // Each photo row launches the same activity; only the "type" string differs between
            // the three cases.
            case R.id.rl_idpositive :
                intent = new Intent(RealnameActivity.this,PhotographActivity.class);
                intent.putExtra("type","身份证正面照片");
                startActivity(intent);
                break;
            case R.id.rl_idback :
                intent = new Intent(RealnameActivity.this,PhotographActivity.class);
                intent.putExtra("type","身份证反面照片");
                startActivity(intent);
                break;
            case R.id.rl_idhold :
                intent = new Intent(RealnameActivity.this,PhotographActivity.class);
                intent.putExtra("type","手持身份证照片");
                startActivity(intent);
                break;
        }
    }
}

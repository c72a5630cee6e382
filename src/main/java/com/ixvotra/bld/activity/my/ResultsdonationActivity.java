/*
 * Shows a result message passed in the result extra, with the typep extra as the title, and picks
 * a success or error icon from that text. The confirm button closes this screen and also the
 * activity held in DonationcouponsActivity.instance.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;

public class ResultsdonationActivity extends AppCompatActivity {
    private TextView tv_result;
    private String result;
    private ImageView im_result;
    private TextView tv_resultexplain;
    private TextView tv_determine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_resultsdonation);
        result = getIntent().getStringExtra("result");
        CommonUtils.setTitleBar(this, getIntent().getStringExtra("typep"));
        tv_result = (TextView) findViewById(R.id.tv_result);
        im_result = (ImageView) findViewById(R.id.im_result);
        tv_resultexplain = (TextView) findViewById(R.id.tv_resultexplain);
        tv_determine = (TextView) findViewById(R.id.tv_determine);
        tv_determine = (TextView) findViewById(R.id.tv_determine);
        tv_result.setText(result);
        // Two messages must match exactly and the third only needs to appear as a substring; any
        // other text, including unknown messages, gets the error icon.
        if (result.equals("金豆消费成功") || result.equals("转赠成功") || result.contains("提现申请成功")) {
            im_result.setImageResource(R.mipmap.correct);
        } else {
            im_result.setImageResource(R.mipmap.error);
        }
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
               // Also finishes the activity held in the static DonationcouponsActivity.instance,
               // so that field must be set when confirm is tapped.
               DonationcouponsActivity.instance.finish();
            }
        });
    }
}

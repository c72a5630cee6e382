/*
 * Shows a store's QR code image and name, both taken from the intent extras "image_url" and
 * "store_name". Tapping the details row opens ReceivablesdetailsActivity.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.utils.GlideUtils;

/**
 * 店铺二维码收款码
 */
public class CodereceiptsActivity extends AppCompatActivity {
    private ImageView im_myparent;
    private RelativeLayout rl_details;
    private TextView tv_myname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_codereceipts);
        CommonUtils.setTitleBar(this, "店铺二维码收款");
        im_myparent = (ImageView) findViewById(R.id.im_myparent);
        tv_myname = (TextView) findViewById(R.id.tv_myname);
        rl_details = (RelativeLayout) findViewById(R.id.rl_details);
        // GlideUtils loads the image_url extra into the image view, with R.drawable.loads passed
        // as its drawable argument.
        GlideUtils.getInstance().displayImage(this, getIntent().getStringExtra("image_url"), R.drawable.loads, im_myparent);
        tv_myname.setText(getIntent().getStringExtra("store_name"));
        rl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CodereceiptsActivity.this, ReceivablesdetailsActivity.class);
                // Passes the fixed label 金豆 as the the_waist extra for the details screen.
                intent.putExtra("the_waist", "金豆");
                startActivity(intent);
            }
        });
    }
}

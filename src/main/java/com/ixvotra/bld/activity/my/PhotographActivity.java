/*
 * Takes one identity photo with the device camera and previews it: the 拍照 button starts the
 * capture intent for a result, and onActivityResult puts the returned bitmap into iv_photo.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;

/**
 * Function:   实名认证 photo (extra type: which ID photo): 拍照 takes it with the camera and shows it.
 */
public class PhotographActivity extends AppCompatActivity {
    /**
     * Request code that ties the camera's result back to this screen in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1;
    private ImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_photograph);
        CommonUtils.setTitleBar(this, getIntent().getStringExtra("type"));
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output file is given, so the camera app returns only a small thumbnail bitmap
                // under the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled capture normally brings no data or extras and is
        // skipped by these null checks.
        if (requestCode == CAMERA_REQUEST && data != null && data.getExtras() != null) {
            iv_photo.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }
}

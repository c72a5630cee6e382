/*
 * Shows the signed-in user's profile and lets the user replace the avatar. The avatar comes from
 * the "avatar" intent extra, and the name and phone come from UserUtils. Tapping the portrait row
 * opens a BottomMenuDialog whose listener checks the matching runtime permission, then starts
 * either the camera or a content picker; results return through onActivityResult, keyed by request
 * code. Either path yields a Bitmap, which compression scales to 200×200 and writes to a cache
 * file, and upload posts that file with FileUploadTask. On a parsable reply, ChangeUserInfoModel
 * receives the returned value and the local file is shown in the portrait view.
 */
package com.ixvotra.bld.activity.my;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.Utils.FileUploadResponse;
import com.ixvotra.BeeFramework.Utils.FileUploadTask;
import com.ixvotra.BeeFramework.view.BottomMenuDialog;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.ChangeUserInfoModel;
import com.ixvotra.bld.model.entity.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.GlideUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:   个人信息
 */

public class PersonalCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_nick_name, tv_idnumber;
    private ImageView iv_portrait;
    private RelativeLayout rl_portrait;
    private BottomMenuDialog mBottomMenuDialog;
    /**
     * Bitmap from the latest picker or camera result; it is replaced on each result and handed to
     * compression.
     */
    private Bitmap myBitmap;
    /**
     * Created on the first successful upload reply and reused for every later one.
     */
    private ChangeUserInfoModel changeUserInfoModel;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_personal_center);
        bindView();
    }

    public void bindView() {

        CommonUtils.setTitleBar(this, "个人信息");

        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        rl_portrait = (RelativeLayout) findViewById(R.id.rl_portrait);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_idnumber = (TextView) findViewById(R.id.tv_idnumber);
        rl_portrait.setOnClickListener(this);

        // The avatar address comes from the launching intent, not from UserUtils; if the extra is
        // absent, getStringExtra yields null and that null is what gets passed on.
        GlideUtils.getInstance().displayImage(this, getIntent().getStringExtra("avatar"), iv_portrait);

        // Name and phone are read from the cached user info at bind time only, so a later change
        // elsewhere is not reflected until the activity is recreated.
        tv_nick_name.setText(UserUtils.getInstance().getUserInfo(getApplicationContext()).getUserName());
        tv_idnumber.setText(UserUtils.getInstance().getUserInfo(getApplicationContext()).getPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_portrait:
                // Built on the first tap and reused afterwards, so every later tap shows the same
                // dialog with the same listener.
                if (mBottomMenuDialog == null)
                    mBottomMenuDialog = new BottomMenuDialog(this, mOnMenuItemClickListener);

                mBottomMenuDialog.show();
                break;
        }
    }

    /**
     * Request codes passed to startActivityForResult and matched against requestCode in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST = 1;// 从相册中选择
    private static final int CAMERA_REQUEST = 2;// 拍照
    private static final int PHOTO_CLIP = 3;// 剪裁

    /**
     * 相册选图与拍照结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver resolver = getContentResolver();
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode selects the branch; a null data Intent in the picker branch is treated
        // as a failed selection and shows a toast.
        switch (requestCode) {
            case PHOTO_REQUEST:// 相册选图
                if (data != null) {
                    try {
                        // Reads the whole picked image into memory, decodes it, saves a rescaled
                        // copy to the cache, and uploads that copy's path.
                        mContent = readStream(resolver.openInputStream(data.getData()));
                        myBitmap = getPicFromBytes(mContent, null);
                        parm = compression(myBitmap);
                        upload(parm);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "选择图片未成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "选择图片未成功", Toast.LENGTH_SHORT).show();
                }

                break;
            case CAMERA_REQUEST: // 照相
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The camera intent was started without an output Uri, so the captured
                        // image arrives as a Bitmap in the "data" extra.
                        myBitmap = (Bitmap) extras.get("data");
                        parm = compression(myBitmap);
                        try {
                            // A failure here is only logged; upload below still runs with the path
                            // in parm.
                            mContent = readStream(resolver.openInputStream(Uri.parse(parm)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        upload(parm);
                    }
                }
                break;
        }

    }


    /**
     * Path of the rescaled cache file from the latest compression call, or null if saving failed.
     */
    private String parm;
    private File filepath;
    private ProgressDialog pd;
    protected static final int UPLOAD_FILE_DONE = 2;
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    /**
     * Static and reassigned on every readStream call, so all instances share one reference rather
     * than each call keeping its own.
     */
    private static ByteArrayOutputStream outStream;

    /**
     * Raw bytes of the most recently read image.
     */
    private byte[] mContent;


    /**
     * Sends the file at parm as form field "file" through FileUploadTask, then registers the
     * listener that handles the server reply.
     */
    private void upload(String parm) {
        File file = new File(parm);
        FileUploadTask fileUploadTask = new FileUploadTask(this, file, "file");
        fileUploadTask.execute("http://www.shop.example/api/index.php?act=index&op=upload_file");
        fileUploadTask.setOnAsyncResponse(new FileUploadResponse() {
            @Override
            public void onDataReceivedSuccess(String result) {
                Log.e("---------------》result", "onDataReceivedSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The value under data.data in the reply becomes the new head icon; a missing
                    // key throws JSONException, and then nothing is updated.
                    result = jsonObject.getJSONObject("data").getString("data");
                    if (result != null) {
                        //修改头像
                        if (changeUserInfoModel == null)
                            changeUserInfoModel = new ChangeUserInfoModel(PersonalCenterActivity.this);
                        // The same value goes to both model update calls; the portrait then shows
                        // the local cache file at parm, not the server value.
                        changeUserInfoModel.changeUserHeadIcon(result);
                        changeUserInfoModel.changeRongCloudHeadIcon(result);
                        GlideUtils.getInstance().displayImage(PersonalCenterActivity.this, parm, iv_portrait);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataReceivedFailed() {

            }
        });

    }

    /**
     * Scales to exactly 200×200 whatever the aspect ratio. For example, 800×600 gives factors 0.25
     * and about 0.333, so the image is stretched. Returns the saved path, or null on an I/O error;
     * a null bitmap throws NullPointerException, which is not caught here.
     */
    private String compression(Bitmap myBitmap) {
        try {

            int width = myBitmap.getWidth();
            int height = myBitmap.getHeight();
            int newWidth = 200;
            int newHeight = 200;
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap resizedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, width, height, matrix, true);

            String str = "";

            // Every call writes to the same file name in the cache dir, overwriting the previous
            // avatar.
            str = this.getCacheDir() + "/avatar.jpg";
            File nf = new File(str);

            FileOutputStream fOut;
            fOut = new FileOutputStream(nf);
            // Encoded as PNG; the quality argument of 100 has no effect for PNG.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            resizedBitmap.recycle();
            return str;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes with the given options when they are non-null. Null bytes return null, and
     * undecodable bytes also return null because BitmapFactory returns null for them.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams. A
     * read error throws before either stream is closed.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        outStream = new ByteArrayOutputStream();

        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;

    }

    /**
     * Each option checks its runtime permission first. When the permission is missing, it only
     * requests it (request code 1) and returns without launching anything here.
     */
    private BottomMenuDialog.OnMenuItemClickListener mOnMenuItemClickListener = new BottomMenuDialog.OnMenuItemClickListener() {
        @Override
        public void onCameraClick(View v) {

            if (ContextCompat.checkSelfPermission(PersonalCenterActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 申请CAMERA权限
                ActivityCompat.requestPermissions(PersonalCenterActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                //使用意图调用照相机
                Intent getImageBycamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Started with CAMERA_REQUEST, so the result arrives in the camera branch of
                // onActivityResult.
                startActivityForResult(getImageBycamera, CAMERA_REQUEST);
            }
        }

        @Override
        public void onAlbumClick(View v) {

            if (ContextCompat.checkSelfPermission(PersonalCenterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请READ_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(PersonalCenterActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/*");
                startActivityForResult(getImage, PHOTO_REQUEST);
            }
        }
    };
}

/*
 * Shows the signed-in user's profile screen: nickname, gender, birthday and avatar are fetched
 * again on every resume, and the response callback fills the labels and the round avatar image.
 * Tapping a row opens the nickname or gender editor, opens a date picker that sends the new
 * birthday at once, or opens a bottom menu that starts the camera or the image picker. A picked or
 * captured image comes back through onActivityResult, is scaled to 200x200, written to the cache
 * directory and uploaded. The path in the upload reply is then saved as the head icon and shown.
 * One model object, created in onCreate, serves every read and write, so it must exist before
 * onResume calls it.
 */
package com.ixvotra.bld.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.Utils.FileUploadResponse;
import com.ixvotra.BeeFramework.Utils.FileUploadTask;
import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.BottomMenuDialog;
import com.ixvotra.BeeFramework.view.RoundedWebImageView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.ChangeUserInfoModel;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class H0_PersonalInfoActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private Button register;
    private ImageView iv_back;
    private TextView tvNickname;
    private TextView tvGender;
    private TextView tvBirthday;
    private RelativeLayout rlPortrait;
    private RelativeLayout rlNickname;
    private RelativeLayout rlGender;
    private RelativeLayout rlSignature;
    private RelativeLayout rlShare;
    private RelativeLayout rlBirthday;
    private Bitmap myBitmap;
    /**
     * Static because readStream is static, so it is shared by all instances; each readStream call
     * replaces it with a new buffer.
     */
    private static ByteArrayOutputStream outStream;
    /**
     * Raw bytes of the last picked or captured image, set in onActivityResult.
     */
    private byte[] mContent;
    /**
     * Used for every profile read and update; onClick and OnMessageResponse read the profile from
     * its user field.
     */
    private ChangeUserInfoModel changeUserInfoModel;
    private RoundedWebImageView iv_personicon;
    private ImageLoader imageLoader;
    private SharedPreferences shared;
    private boolean sucess_upload = false;
    /**
     * Read from the userInfo preferences; a non-empty value shows the share row.
     */
    private String group_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h0_my_personal_info);
        // Private preferences file with cached user data; only group_name is read from it here.
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        register = (Button) findViewById(R.id.register);
        register.setVisibility(View.GONE);
        tvNickname = (TextView) findViewById(R.id.tv_nick_name);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        rlPortrait = (RelativeLayout) findViewById(R.id.rl_portrait);
        rlNickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rlGender = (RelativeLayout) findViewById(R.id.rl_gender);
        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_personicon = (RoundedWebImageView) findViewById(R.id.iv_portrait);

        // The default "" means a missing key also hides the share row.
        group_name = shared.getString("group_name","");
        if(!TextUtils.isEmpty(group_name)){
            rlShare.setVisibility(View.VISIBLE);
        }else{
            rlShare.setVisibility(View.GONE);
        }

        imageLoader = ImageLoader.getInstance();
        // The activity registers itself so that OnMessageResponse receives the results of the
        // model's requests.
        changeUserInfoModel = new ChangeUserInfoModel(this);
        changeUserInfoModel.addResponseListener(this);

        rlShare.setOnClickListener(this);

        rlPortrait.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.rl_portrait:
                // The menu dialog is built on the first tap and then reused.
                if (mBottomMenuDialog == null) {
                    mBottomMenuDialog = new BottomMenuDialog(this, mOnMenuItemClickListener);
                }
                mBottomMenuDialog.show();
                break;

            case R.id.rl_nickname:
                Intent intent2 = new Intent(this, H1_EditNicknameActivity.class);
                // The avatar path goes along so the nickname editor can pass it on when it
                // refreshes the chat profile.
                intent2.putExtra("Nickname", tvNickname.getText().toString().trim());
                intent2.putExtra("head_ico", changeUserInfoModel.user.head_ico);
                startActivity(intent2);
                break;

            case R.id.rl_gender:
                Intent intent3 = new Intent(this, H2_EditGenderActivity.class);
                // The displayed label (男 or 女) is passed, not the server code; the gender screen
                // matches on these labels.
                intent3.putExtra("gender", tvGender.getText().toString().trim());
                startActivity(intent3);
                break;

            case R.id.rl_birthday:
                Calendar c = Calendar.getInstance();
                Dialog dialog = null;
                final String bd = tvBirthday.getText().toString();

                // Unless the label is the literal text "null", it is parsed as year-month-day. For
                // example, "1990-5-12" opens the picker on the 12th of month 5, passed as 4
                // because DatePickerDialog months are zero-based.
                if (!bd.equals("null")) {
                    String[] birth = bd.split("-");
                    dialog = new DatePickerDialog(
                            this,
                            R.style.AppTheme_Dialog,
                            new DatePickerDialog.OnDateSetListener() {
                                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                                    // The picker reports a zero-based month, so 4 is shown and
                                    // sent as 5. The label changes before the server replies.
                                    tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

                                    changeUserInfoModel.changeUserBirthday(year + "-" + (month + 1) + "-" + dayOfMonth);
                                }
                            },
                            Integer.parseInt(birth[0]),
                            Integer.parseInt(birth[1]) - 1,
                            Integer.parseInt(birth[2])
                    );

                } else {
                    // Without a stored birthday, the picker opens on today's date.
                    dialog = new DatePickerDialog(
                            this,
                            R.style.AppTheme_Dialog,
                            new DatePickerDialog.OnDateSetListener() {
                                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                                    tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

                                    changeUserInfoModel.changeUserBirthday(year + "-" + (month + 1) + "-" + dayOfMonth);
                                }
                            },
                            c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH)
                    );
                }

                dialog.show();
                break;
        }
    }

    /**
     * Handles both choices of the avatar menu. Each choice first checks its runtime permission; if
     * the permission is missing, it requests it under code 1 and starts nothing.
     */
    private BottomMenuDialog.OnMenuItemClickListener mOnMenuItemClickListener
            = new BottomMenuDialog.OnMenuItemClickListener() {

        @Override
        public void onCameraClick(View v) {
            if (ContextCompat.checkSelfPermission(H0_PersonalInfoActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(H0_PersonalInfoActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                //调用相机
                Intent getImageBycamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 6 sends the result to the camera branch of onActivityResult, where
                // the photo arrives as a Bitmap in the "data" extra.
                startActivityForResult(getImageBycamera, 6);
            }
        }

        @Override
        public void onAlbumClick(View v) {
            if (ContextCompat.checkSelfPermission(H0_PersonalInfoActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(H0_PersonalInfoActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                //调用相册
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/*");
                // Request code 5 sends the chosen content Uri to the gallery branch of
                // onActivityResult.
                startActivityForResult(getImage, 5);
            }
        }

    };

    private BottomMenuDialog mBottomMenuDialog;

    /**
     * Scales the image to exactly 200x200, ignoring the aspect ratio, writes it to avatar.jpg in
     * the cache directory and returns that path. It returns null when the file cannot be opened or
     * written.
     */
    private String compression(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int newWidth = 200;
            int newheight = 200;
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / w;
            float scaleHeight = ((float) newheight) / h;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap resizedBitmap = null;
            resizedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, w, h, matrix, true);
            // 创建新的.jpg文件放入缓存目录
            String head_ico = getCacheDir() + "/avatar.jpg";
            File f = new File(head_ico);
            FileOutputStream fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect here.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Only the file is needed afterwards, so the scaled copy's pixel memory is freed.
            resizedBitmap.recycle();
            return head_ico;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the whole byte array, using the options when they are non-null. Null bytes give
     * null, and BitmapFactory also returns null for bytes that are not an image.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options rgb) {
        if (bytes != null)
            if (rgb != null)
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, rgb);
            else
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return null;
    }

    /**
     * Reads the stream to its end in 1 KB chunks, closes both streams and returns all the bytes;
     * an empty stream gives an empty array. Read errors propagate to the caller before either
     * stream is closed.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver resolver = getContentResolver();
        super.onActivityResult(requestCode, resultCode, data);
        String ret_string;
        switch (requestCode) {
            // Code 4 accepts a birthday string only when the result code is also 4 and an intent
            // came back.
            case 4:
                if (resultCode == 4 && data != null) {
                    ret_string = data.getStringExtra("birthday");
                    if (ret_string != null) {
                        tvBirthday.setText(ret_string);
                    }
                }
                break;
            case 5:
                try {
                    // A null intent or a null Uri shows the failure toast and uploads nothing.
                    if (data == null) {
                        Toast.makeText(H0_PersonalInfoActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Uri originalUri = data.getData();
                        if (originalUri == null) {
                            Toast.makeText(H0_PersonalInfoActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // The image is read fully into memory, decoded, scaled and saved, then
                            // the saved path is uploaded. Any exception along the way shows the
                            // same failure toast.
                            InputStream is = resolver.openInputStream(Uri.parse(originalUri.toString()));
                            mContent = readStream(is);
                            myBitmap = getPicFromBytes(mContent, null);
                            String parm = compression(myBitmap);
                            upload(parm);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(H0_PersonalInfoActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                // The camera result carries its image only in the "data" extra; if there is no
                // intent or no extras, nothing happens.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        myBitmap = (Bitmap) extras.get("data");
                        String parm = compression(myBitmap);

                        InputStream inStream;
                        try {
                            // A failure here is only logged, and the upload below still runs with
                            // the saved path.
                            inStream = resolver.openInputStream(Uri.parse(parm));
                            mContent = readStream(inStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        upload(parm);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends the saved file under the form field name "file" to the image endpoint. On success, the
     * reply's data.data value is stored as both the head icon and the chat-profile icon and is
     * shown with IMG_URL prefixed. A failed upload ends silently.
     */
    private void upload(String parm) {
        File file = new File(parm);
        FileUploadTask fileUploadTask = new FileUploadTask(H0_PersonalInfoActivity.this, file, "file");
        fileUploadTask.execute(ECMobileAppConst.IMG_URL + "/ApiPersonal/getImg");
        fileUploadTask.setOnAsyncResponse(new FileUploadResponse() {

            @Override
            public void onDataReceivedSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The expected reply shape is {"data":{"data":path}}. A missing key throws
                    // JSONException, which is only logged, so the avatar stays unchanged.
                    obj = obj.getJSONObject("data");
                    String data = obj.getString("data");
                    if (data != null) {
                        if (changeUserInfoModel == null) {
                            changeUserInfoModel = new ChangeUserInfoModel(H0_PersonalInfoActivity.this);
                        }
                        changeUserInfoModel.changeUserHeadIcon(data);
                        changeUserInfoModel.changeRongCloudHeadIcon(data);
                        ImageLoader.getInstance().displayImage(ECMobileAppConst.IMG_URL + data, iv_personicon, EcmobileApp.options_head);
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

    @Override
    protected void onResume() {
        super.onResume();

        // Because the profile is reloaded on every resume, changes made in the nickname and gender
        // screens show once those screens close.
        changeUserInfoModel.getMyUserInfo();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only the profile reply is handled; replies to the update requests are ignored here.
        if (url.endsWith("/ApiPersonal/userIndex")) {
            tvNickname.setText(changeUserInfoModel.user.nickname);

            // Server code "1" becomes 男 and "2" becomes 女; any other value clears the label.
            if ("1".equals(changeUserInfoModel.user.sex)) {
                tvGender.setText("男");
            } else if ("2".equals(changeUserInfoModel.user.sex)) {
                tvGender.setText("女");
            } else {
                tvGender.setText("");
            }

            // A missing birthday, whether null or the text "null", is shown as today's date in
            // year-month-day form, with the zero-based month raised by one.
            if (changeUserInfoModel.user.birthday == null || changeUserInfoModel.user.birthday.equals("null")) {
                Calendar c = Calendar.getInstance();
                int month = (c.get(Calendar.MONTH) + 1);
                tvBirthday.setText(c.get(Calendar.YEAR) + "-"
                        + month + "-" + c.get(Calendar.DAY_OF_MONTH));
            } else {
                tvBirthday.setText(changeUserInfoModel.user.birthday);
            }

            // Values that start with "http" are used as given; relative paths get IMG_URL
            // prefixed.
            if (changeUserInfoModel.user.head_ico.startsWith("http")) {
                ImageLoader.getInstance().displayImage(changeUserInfoModel.user.head_ico, iv_personicon, EcmobileApp.options_head);
            } else {
                ImageLoader.getInstance().displayImage(ECMobileAppConst.IMG_URL + changeUserInfoModel.user.head_ico, iv_personicon, EcmobileApp.options_head);
            }
        }
    }

}

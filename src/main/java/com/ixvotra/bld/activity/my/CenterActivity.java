/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday. onResume
 * asks ChangeUserInfoModel for the user record, and OnMessageResponse copies the reply into the
 * text views and the avatar image. Tapping the nickname or gender row opens a separate editor
 * screen. Those edits show up here because onResume fetches the record again on return. Birthday
 * is edited in place with a date picker and saved through the model. A new avatar comes from the
 * camera or the gallery, is shrunk by compression, sent by upload, and the returned path is stored
 * through the model.
 */
package com.ixvotra.bld.activity.my;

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
import com.ixvotra.bld.activity.H1_EditNicknameActivity;
import com.ixvotra.bld.activity.H2_EditGenderActivity;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.ChangeUserInfoModel;
import com.external.androidquery.callback.AjaxStatus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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

//个人资料界面
public class CenterActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	/**
	 * Shared by every call to readStream; it is replaced on each call and closed before readStream
	 * returns.
	 */
	private static ByteArrayOutputStream outStream;
	
	private RelativeLayout rlPortrait, rlNickname, rlGender, rlBirthday,rlSignature,rlShare;
	private TextView tvNickname, tvGender, tvBirthday;
	private ChangeUserInfoModel changeUserInfoModel;
	private ImageLoader imageLoader;
	private SharedPreferences shared;
	private RoundedWebImageView iv_personicon;
	private BottomMenuDialog mBottomMenuDialog;
	/**
	 * Raw bytes of the last picked or captured image, filled by readStream in onActivityResult.
	 */
	private byte[] mContent;
	private Bitmap myBitmap;
	private boolean sucess_upload = false;
	/**
	 * The share row is visible only when this is non-empty, and the value is set here to "" before
	 * onCreate checks it.
	 */
	private String group_name = "";
	private Button register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		CommonUtils.setTitleBar(this, "个人资料");

		tvNickname = (TextView) findViewById(R.id.tv_nick_name);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		rlPortrait = (RelativeLayout) findViewById(R.id.rl_portrait);
		rlNickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		rlGender = (RelativeLayout) findViewById(R.id.rl_gender);
		rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rlShare = (RelativeLayout) findViewById(R.id.rl_share);
		iv_personicon = (RoundedWebImageView) findViewById(R.id.iv_portrait);
		if (!TextUtils.isEmpty(this.group_name)){
			rlShare.setVisibility(View.VISIBLE);
		} else {
			rlShare.setVisibility(View.GONE);
		}

		imageLoader = ImageLoader.getInstance();
		// Registering this activity as listener routes the model's server replies to
		// OnMessageResponse.
		changeUserInfoModel = new ChangeUserInfoModel(this);
		changeUserInfoModel.addResponseListener(this);

		rlShare.setOnClickListener(this);
		rlPortrait.setOnClickListener(this);
		rlNickname.setOnClickListener(this);
		rlGender.setOnClickListener(this);
		rlBirthday.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_portrait:
				// Created on the first portrait tap and reused afterwards, so its camera and album
				// callbacks stay bound to mOnMenuItemClickListener.
				if (mBottomMenuDialog == null) {
						mBottomMenuDialog = new BottomMenuDialog(this, mOnMenuItemClickListener);
				}
				mBottomMenuDialog.show();
				break;
			case R.id.rl_nickname:
				Intent intent = new Intent(this, H1_EditNicknameActivity.class);
				intent.putExtra("Nickname", tvNickname.getText().toString().trim());
				startActivity(intent);
				break;
			case R.id.rl_gender:
				Intent intent1 = new Intent(this, H2_EditGenderActivity.class);
				intent1.putExtra("gender", tvGender.getText().toString().trim());
				startActivity(intent1);
				break;
			case R.id.rl_birthday:
				final Calendar c = Calendar.getInstance();
				Dialog dialog;
				// The literal text "null" means no birthday is known. In that case the picker
				// opens on today's date.
				String bd = tvBirthday.getText().toString();
				if (!bd.equals("null")) {
					// Expects "year-month-day" with numeric parts. DatePickerDialog months are
					// 0-based, so "1990-5-12" opens at year 1990, month index 4, day 12, and
					// picking it writes back "1990-5-12".
					String[] birth = bd.split("-");
					dialog = new DatePickerDialog(this, R.style.AppTheme_Dialog, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
							tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
							changeUserInfoModel.changeUserBirthday(year + "-" + (month + 1)+ "-" + dayOfMonth);
						}
					}, Integer.parseInt(birth[0]), Integer.parseInt(birth[1])-1, Integer.parseInt(birth[2]));
				}
				else {
					// Same listener as above: it formats the date with month + 1, shows it, and
					// sends it to the server.
					dialog = new DatePickerDialog(this, R.style.AppTheme_Dialog, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
							tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
							changeUserInfoModel.changeUserBirthday(year + "-" + (month + 1)+ "-" + dayOfMonth);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				}
				dialog.show();
				break;
		}
	}

	/**
	 * Handles the two choices of the avatar menu. Each choice first checks its runtime permission.
	 * If the permission is missing, it only asks for it and starts no picker in that call.
	 */
	private BottomMenuDialog.OnMenuItemClickListener mOnMenuItemClickListener
			= new BottomMenuDialog.OnMenuItemClickListener() {
		@Override
		public void onCameraClick(View view) {
			if (ContextCompat.checkSelfPermission(CenterActivity.this,
					android.Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(CenterActivity.this,
						new String[]{android.Manifest.permission.CAMERA}, 1);
			} else {
				Intent getImageBycamera;
				getImageBycamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 6 is handled by the camera branch of onActivityResult.
				startActivityForResult(getImageBycamera, 6);
			}
		}
		@Override
		public void onAlbumClick(View view) {
			if (ContextCompat.checkSelfPermission(CenterActivity.this,
					android.Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(CenterActivity.this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			}else {
				Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
				getImage.addCategory(Intent.CATEGORY_OPENABLE);
				getImage.setType("image/*");
				// Request code 5 is handled by the gallery branch of onActivityResult.
				startActivityForResult(getImage, 5);
			}
		}
	};


	/**
	 * Returns the path of a 200x200 copy of the bitmap in the app cache, or null if writing fails.
	 * Every call overwrites the same file.
	 */
	private String compression(Bitmap myBitmap) {
		try {
			int width = myBitmap.getWidth();
			int height = myBitmap.getHeight();
			int newWidth = 200;
			int newHeight = 200;
			// Width and height are scaled separately, so the aspect ratio is not kept: an 800x400
			// image gets factors 0.25 and 0.5 and becomes 200x200.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(myBitmap, 0, 0,
					width, height, matrix, true);

			String s = getCacheDir() + "/avatar" + ".jpg";
			File nf = new File(s);
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(nf);
			resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
			resizedBitmap.recycle();
			// Only the scaled copy is recycled; the caller's bitmap is left as it was.
			return s;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// resultCode is not checked for the picker cases; a null Intent or a null Uri is what
		// leads to the failure toast.
		switch (requestCode) {
				case 5:
					try {
						if (data == null) {
							Toast.makeText(CenterActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
							break;
						}
						Uri originalUri = data.getData();                //获得图片的uri
						if (originalUri == null) {
							Toast.makeText(CenterActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
							break;
						}
						// Reads the picked image fully into memory through the content resolver
						// before decoding.
						mContent = readStream(resolver.openInputStream(Uri.parse(originalUri.toString())));
						// Returns null if the bytes cannot be decoded. compression then throws,
						// and the catch below shows a toast, so nothing is uploaded.
						myBitmap = getPicFromBytes(mContent, null); //显得到bitmap图片
						String parm =  compression(myBitmap);
						upload(parm);
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
						Toast.makeText(CenterActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
					}
					break;
				// ACTION_IMAGE_CAPTURE without an output Uri returns a small bitmap in the "data"
				// extra, which is read below.
				case 6:
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							myBitmap = (Bitmap) extras.get("data");
							if (myBitmap == null) {
								Toast.makeText(CenterActivity.this, "选择图片未成功", Toast.LENGTH_SHORT).show();
								break;
							}
							String parm =  compression(myBitmap);
							try {
								// Any failure while re-reading the saved file is only logged, and
								// the upload still goes ahead with the path.
								mContent = readStream(resolver.openInputStream(Uri.parse(parm)));
							} catch (Exception e) {
								e.printStackTrace();
							}
							upload(parm);
						}
					}
					break;
				// Only a result whose resultCode is also 4 and that carries a "birthday" string
				// updates the text.
				case 4:
					if (data != null) {
						if (resultCode == 4) {
							String ret_string = data.getStringExtra("birthday");
							if (ret_string != null) {
								tvBirthday.setText(ret_string);
							}
						}
					}
					break;
		}
	}

	/**
	 * Posts the file at parm in form field "file" to the image endpoint. On success it expects
	 * JSON shaped as {"data":{"data":path}}. That path becomes the new head icon on both servers
	 * and is shown at once, prefixed with IMG_URL.
	 */
	private void upload(String parm) {
		File file = new File(parm);
		FileUploadTask fileUploadTask = new FileUploadTask(this, file, "file");
		fileUploadTask.execute( ECMobileAppConst.IMG_URL + "/ApiPersonal/getImg");
		fileUploadTask.setOnAsyncResponse(new FileUploadResponse() {
			@Override
			public void onDataReceivedSuccess(String result) {
				try {
					JSONObject reader = new JSONObject(result);
					JSONObject json3 = reader.getJSONObject("data");
					String data = json3.getString("data");
					if (data!=null){
						if (changeUserInfoModel == null){
							changeUserInfoModel = new ChangeUserInfoModel(CenterActivity.this);
						}
						changeUserInfoModel.changeUserHeadIcon(data);
						changeUserInfoModel.changeRongCloudHeadIcon(data);
						ImageLoader.getInstance().displayImage(ECMobileAppConst.IMG_URL + data, iv_personicon, EcmobileApp.options_head);
					}
				} catch (JSONException e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
			@Override
			public void onDataReceivedFailed() {
			}
		});


	}



	/**
	 * Returns null when bytes is null; opts is optional and only passed on when given.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams and
	 * returns the collected bytes.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {   //把图片变成byte[]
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
    protected void onResume() {
        super.onResume();
				// Runs on every return to this screen, so values changed in the nickname or gender
				// editors are fetched and shown again.
				changeUserInfoModel.getMyUserInfo();
    }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the user-info reply updates the views; other model replies are ignored here.
		if (url.endsWith("/ApiPersonal/userIndex")){
			tvNickname.setText(changeUserInfoModel.user.nickname);
			// Sex code "1" shows 男 and "2" shows 女; any other value leaves the field blank.
			if ("1".equals(changeUserInfoModel.user.sex)) {
				tvGender.setText("男");
			} else if ("2".equals(changeUserInfoModel.user.sex)) {
				tvGender.setText("女");
			} else {
				tvGender.setText("");
			}
			// A missing birthday, or the literal text "null", is shown as today's date, with month
			// + 1 because Calendar months start at 0.
			if (changeUserInfoModel.user.birthday != null && !changeUserInfoModel.user.birthday.equals("null")){
				tvBirthday.setText(changeUserInfoModel.user.birthday);
			}else {
				final Calendar c = Calendar.getInstance();
				int month = c.get(Calendar.MONTH);
				month += 1;
				tvBirthday.setText(c.get(Calendar.YEAR) + "-" + month + "-" + c.get(Calendar.DAY_OF_MONTH));
			}

			// A full "http" URL is used as is, while a relative path gets the image server prefix.
			if (changeUserInfoModel.user.head_ico.startsWith("http")) {
				ImageLoader.getInstance().displayImage(changeUserInfoModel.user.head_ico, iv_personicon, EcmobileApp.options_head);
			} else {
				ImageLoader.getInstance().displayImage(ECMobileAppConst.IMG_URL + changeUserInfoModel.user.head_ico, iv_personicon, EcmobileApp.options_head);
			}
		}
	}
}

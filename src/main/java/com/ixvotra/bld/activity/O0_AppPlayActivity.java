/*
 * Shows an application form in which the user picks a category, enters name, ID number and phone,
 * and confirms with a payment password. Tapping the category row opens O1_PlayCategoryActivity
 * with request code 8, and the result fills catid, name and money. On commit, the text fields are
 * copied into fields, check() and checkRight() set the validity flags, and SESSION's
 * pay_password_stat decides the next step. A value of "0" opens the password-setup screen, and "1"
 * opens the password dialog. Finishing the password calls AppplayModel.getappresult, and the
 * "/ApiPersonal/applyLevel" response closes this screen.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.model.AppplayModel;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class O0_AppPlayActivity extends Activity implements OnClickListener,BusinessResponse{

	public static final String EMAIL_PATTERN = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	/**
	 * Matches a 15-character ID: a nonzero digit and seven digits (8 characters), a month 01–12, a
	 * day 01–31, then three digits.
	 */
	public static final String VERIFIEDID_PATTERN_15 = "^[1-9]\\d{7}((0[1-9])|(1[0-2]))((0[1-9])|(1\\d)|(2\\d)|(3[0-1]))\\d{3}$";
	/**
	 * Matches an 18-character ID: six digits led by a nonzero digit, a four-digit year led by a
	 * nonzero digit, month 01–12, day 01–31, three digits, then a digit or X.
	 */
	public static final String VERIFIEDID_PATTERN_18 = "^[1-9]\\d{5}[1-9]\\d{3}((0[1-9])|(1[0-2]))((0[1-9])|(1\\d)|(2\\d)|(3[0-1]))\\d{3}([0-9]|X)$";
	/**
	 * Matches 11 characters: a three-character prefix from the listed groups followed by eight
	 * digits.
	 */
	public static final String MOBLIE_PHONE_PATTERN = "^((13[0-9])|(15[0-9])|(18[0-9])|(14[7])|(17[0|6|7|8]))\\d{8}$";
	private static ByteArrayOutputStream outStream;
	private AppplayModel appplayModel;
	private ImageView iv_back;
	private Button btn_commit;
	private RadioButton rb_man, rb_woman;
	private EditText et_email,et_realname,et_phonenum,et_verifiedid;
	private TextView tv_uid,tv_playsort;
	private LinearLayout ll_playcategory,ll;
	private byte[] mContent;
	/**
	 * Set to 1 by the man button and 2 by the woman button; the default 1 is kept if neither is
	 * tapped.
	 */
	private int sex = 1;
	private int is_seller = 2;
	/**
	 * catid, name and money are filled only by onActivityResult, so catid stays null until a
	 * category is chosen.
	 */
	private String realname,phone,email,verifiedid,catid,fileName,money,name;
	private String business_data,ver1_data,ver2_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_app_play);

		initViews();

		SESSION session = SESSION.getInstance();
		tv_uid.setText(session.uid);


		appplayModel=new AppplayModel(this);
		// Registering this activity routes model responses to OnMessageResponse.
		appplayModel.addResponseListener(this);

		events();
	}

	private void initViews() {

		iv_back = (ImageView) this.findViewById(R.id.iv_appplay_back);
		tv_uid=(TextView)this.findViewById(R.id.tv_appplay_uid);

		rb_man = (RadioButton) this.findViewById(R.id.rb_man);
		rb_woman = (RadioButton) this.findViewById(R.id.rb_woman);

		et_phonenum=(EditText)this.findViewById(R.id.et_phonenum);
		et_realname=(EditText)this.findViewById(R.id.et_realname);
		et_verifiedid=(EditText)this.findViewById(R.id.et_verifiedid);
		et_email = (EditText) this.findViewById(R.id.et_email);

		btn_commit = (Button) this.findViewById(R.id.btn_addplay_commit);
		ll_playcategory=(LinearLayout)this.findViewById(R.id.ll_playcategory);
		tv_playsort=(TextView)this.findViewById(R.id.tv_choose_playsort);
		ll=(LinearLayout)this.findViewById(R.id.ll);

	}

	private void events() {
		iv_back.setOnClickListener(this);
		rb_man.setOnClickListener(this);
		rb_woman.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		ll_playcategory.setOnClickListener(this);
		ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_appplay_back://返回
			InputMethodManager imms = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard before closing so it does not stay open over the previous screen.
			imms.hideSoftInputFromWindow(v.getWindowToken(), 0);
			finish();
			break;
		case R.id.rb_man:
			sex=1;
			break;
		case R.id.rb_woman:
			sex=2;
			break;
		case R.id.btn_addplay_commit:
			// These values are captured at tap time and are the ones later sent when the password
			// is finished.
			phone = et_phonenum.getText().toString();
			email = et_email.getText().toString();
			verifiedid = et_verifiedid.getText().toString();
			realname = et_realname.getText().toString();
			realname = et_realname.getText().toString();
			// check() sets isCorrect and, only when no field is empty, calls checkRight() to set
			// the phone and ID flags.
			check();
			if(isCorrect!=false&&phone_isCorrect!=false&&ver_isCorrect!=false) {
				// Only "0" and "1" lead anywhere; any other pay_password_stat makes the tap do
				// nothing.
				if (SESSION.getInstance().pay_password_stat.equals("0")) {
					Intent intent = new Intent(this,G4_SettingpaypwdActivity.class);
					startActivity(intent);
				} else if (SESSION.getInstance().pay_password_stat.equals("1")) {
					// money comes from the chosen category, so the dialog shows that amount after
					// the currency sign.
					createDialog(money).show();
				}
			}
			break;

		case R.id.ll_playcategory:
			Intent intent=new Intent(this,O1_PlayCategoryActivity.class);
			// Request code 8 is the one onActivityResult matches to read the chosen category.
			startActivityForResult(intent, 8);
			overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
			break;

		case R.id.ll:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Tapping the background container only dismisses the keyboard.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
	}

	private Dialog createDialog(String msg) {
		final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_dealpwd);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_totalprice);
		tvMsg.setText("¥" + msg);
		TextView tv_cancel = (TextView)dialog.findViewById(R.id.dialog_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		/**
		 * 输入密码
		 */
		final PwdEditText pwdEditText = (PwdEditText)dialog.findViewById(R.id.et_pwd);
		pwdEditText.setFocusableInTouchMode(true);
		pwdEditText.requestFocus();
		// A one-shot timer shows the keyboard 300 ms after the dialog is built; cancelling inside
		// run stops the timer after its single task.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager =
						(InputMethodManager) pwdEditText.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwdEditText, 0);
			}
		}, 300);
		pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				InputMethodManager inputManager =
						(InputMethodManager) pwdEditText.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
				// Sends the values captured at commit with the entered password; the outcome
				// arrives in OnMessageResponse.
				appplayModel.getappresult(realname, verifiedid, phone, catid, password);
				dialog.dismiss();
			}
		});
		return dialog;
	}

	private boolean isCorrect = true;
	private void check() {

		// "".equals(...) is false for null, so only catid needs an explicit null check, since the
		// text fields yield strings.
		if ("".equals(realname) || catid == null || "".equals(catid) || "".equals(verifiedid) || "".equals(phone)) {
			ToastView toastView = new ToastView(this, "请完善申请信息");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
			isCorrect = false;
		}else{
			isCorrect = true;
			// Format checks run only when every required field is filled.
			checkRight();
		}
	}

    private boolean phone_isCorrect = true;
	private boolean ver_isCorrect = true;
	private boolean photo_isCorrect = true;

	/**
	 * The ID is checked before the phone, and the phone toast appears only if no ID toast was
	 * shown, so one toast at most. For example, ID "123" with phone "12345" shows only the ID
	 * message but sets both flags false.
	 */
	private void checkRight() {
		boolean isShow = false;
		ToastView toastView = null;
		if (verifiedid != null) {
			if (!verifiedid.matches(VERIFIEDID_PATTERN_15) && !verifiedid.matches(VERIFIEDID_PATTERN_18)) {
				if (!isShow) {
					toastView = new ToastView(this,"请输入正确的身份证号");
					toastView.setGravity(Gravity.CENTER,0,0);
					toastView.show();
				}
				ver_isCorrect = false;
			} else {
				ver_isCorrect = true;
			}
		}
		if (phone != null) {
			if (!phone.matches(MOBLIE_PHONE_PATTERN)) {
				phone_isCorrect = false;
				if (toastView==null){
					ToastView phoneToast=new ToastView(this,"请输入正确的手机号码");
					phoneToast.setGravity(Gravity.CENTER,0,0);
					phoneToast.show();
				}
			} else {
				phone_isCorrect = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getContentResolver();
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case 8:
				// A cancelled pick or an empty result leaves the earlier category in place.
				if (resultCode == RESULT_OK && data != null) {
					catid = data.getStringExtra("catid");
					name = data.getStringExtra("name");
					money = data.getStringExtra("money");
					// Turning the text black marks that a real category replaced the placeholder.
					tv_playsort.setTextColor(getResources().getColor(R.color.text_black));
					tv_playsort.setText(name);

				}
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		// Any response for this URL closes the form; the status is not examined here.
		if (url.endsWith("/ApiPersonal/applyLevel")) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(btn_commit.getWindowToken(), 0);
			finish();

		}
	}

}

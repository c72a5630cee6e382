/*
 * Lets the user give points to another account. onCreate loads the usable balance through
 * PointModel. The OK button checks both fields and the session's pay password state, then a
 * password dialog calls doSendPoint with the recipient and amount copied at click time. The
 * recipient can also come from a QR code read by an external scanner, which scan() starts and
 * onActivityResult reads back. Server replies reach OnMessageResponse and are told apart by URL
 * suffix: the balance reply fills the usable amount, and the send reply opens the success screen
 * and closes this one.
 */
package com.ixvotra.bld.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.model.PointModel;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送积分
 */

public class SendPointActivity extends AppCompatActivity implements BusinessResponse {

    /**
     * Recipient account, typed by hand or filled from a scanned code.
     */
    private EditText et_id;
    private EditText et_num;
    /**
     * id and num hold the recipient and amount copied from the fields when OK is tapped; the
     * password dialog sends these copies, not the live field text.
     */
    private String id;
    private String num;
    private Button btn_ok;
    private ImageView iv_back;
    private PointModel pointModel;
    private TextView tv_usablenum;
    private ImageView iv_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_point);

        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                finish();
            }
        });

        // The activity registers as listener before getPoint, so the balance reply reaches
        // OnMessageResponse.
        pointModel=new PointModel(this);
        pointModel.addResponseListener(this);
        pointModel.getPoint();

        tv_usablenum= (TextView) findViewById(R.id.tv_usable_num);
        et_num= (EditText) findViewById(R.id.et_num);
        et_id= (EditText) findViewById(R.id.et_id);

        btn_ok= (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num=et_num.getText().toString();
                id=et_id.getText().toString();
                // Only empty strings are rejected here; the amount is not checked as a number at
                // this point.
                if (!num.equals("")&&!id.equals("")){
                    //支付密码
                    if (SESSION.getInstance().pay_password_stat.equals("0")){
                       Intent intent=new Intent(SendPointActivity.this,G4_SettingpaypwdActivity.class);
                        startActivity(intent);
                    }else if (SESSION.getInstance().pay_password_stat.equals("1")){
                        createDialog(et_num.getText().toString()).show();
                    }

                }else {
                    ToastView toastView=new ToastView(SendPointActivity.this,"请完善赠送信息");
                    toastView.setGravity(Gravity.CENTER,0,0);
                    toastView.show();
                }
            }
        });

        iv_scan= (ImageView) findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });

    }
    /**
     * Turns a numeric string into plain decimal text without an exponent, e.g. "1.5E+3" becomes
     * "1500". Null or empty gives "0", and text that BigDecimal cannot parse throws
     * NumberFormatException.
     */
    private String getStringOutE(String trim) {
        String s = "";
        if (TextUtils.isEmpty(trim)) {
            s = "0";
        } else {
            BigDecimal bd = new BigDecimal(trim);
            s = bd.toPlainString();
        }
        return s;
    }

/**
 * Builds the payment-password dialog that shows the amount. Points are sent only when the
 * PwdEditText reports a finished password, and cancelling just hides the keyboard and dismisses
 * the dialog.
 */
private Dialog createDialog(String count) {
    final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
    dialog.setContentView(R.layout.dialog_pointpwd);
    TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_totalprice);
    tvMsg.setText(getStringOutE(count) + " 积分");
    TextView yimoney= (TextView) dialog.findViewById(R.id.dialog_commission);
    yimoney.setText("代级关系能获得积分");
    TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
    final PwdEditText pwdEditText = (PwdEditText) dialog.findViewById(R.id.et_pwd);
    tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pwdEditText.clearFocus();
            //隐藏键盘
            InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(),0);
            dialog.dismiss();
        }
    });

    // Focus is requested first, and the keyboard is shown 300 ms later on the timer's thread,
    // because showSoftInput acts on the focused view. The timer cancels itself after its single
    // run.
    pwdEditText.setFocusableInTouchMode(true);
    pwdEditText.requestFocus();
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {

        public void run() {
            InputMethodManager inputManager = (InputMethodManager) pwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(pwdEditText, 0);
            timer.cancel();
        }
    }, 300);
    pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {

        @Override
        public void onInputFinish(String text) {
            // Sends the id and num copied at click time together with the entered password. The
            // result comes back later through OnMessageResponse, so the dialog is dismissed
            // without waiting for it.
            pointModel.doSendPoint(id, num, text);
            pwdEditText.clearFocus();
            //然后隐藏键盘
            InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(),0);
            dialog.dismiss();

        }
    });

    return dialog;
}


    //---------------------------扫描二维码
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the one used in scan(); cancelled scans and other results are
        // ignored.
        if(requestCode== 10&&resultCode == RESULT_OK&&data!=null)
        {
            String result=data.getStringExtra("SCAN_RESULT");
            try {
                // The scan text is expected to be a JSON object whose "ybqf" value is the
                // recipient. Text that is not JSON, or that lacks that key, raises JSONException
                // and shows the invalid-code toast, and an empty value leaves the field unchanged.
                JSONObject js=new JSONObject(result);
                if (!js.getString("ybqf").equals("")){
                    et_id.setText(js.getString("ybqf"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastView toastView=new ToastView(SendPointActivity.this,"二维码无效");
                toastView.setGravity(Gravity.CENTER,0,0);
                toastView.show();
            }
        }
    }


    //调相机权限的方法
    public void scan() {
        //检查该应用是否被允许使用相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            //已经授予了使用相机的权限
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            // Starts the ZXing scan action limited to QR codes; the scanner returns its text in
            // the SCAN_RESULT extra, read with request code 10.
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE"); // "PRODUCT_MODE for bar codes
            DisplayMetrics dm = new DisplayMetrics();
            int height = dm.heightPixels;
            int with = dm.widthPixels;
            int l = with > height ? height : with;
            l = l >> 1;
            startActivityForResult(intent, 10);
        }
    }



    /**
     * For the balance reply, a null, empty or literal "null" store value shows "0.00". Any reply
     * for the send URL that reaches here opens the success page and finishes this screen.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiPersonal/silverGold")){
            if (pointModel.point.store==null||pointModel.point.store.equals("")||pointModel.point.store.equals("null")){
                tv_usablenum.setText("0.00");
            }else {
                tv_usablenum.setText(getStringOutE(pointModel.point.store));
            }

        }
        if (url.endsWith("/ApiPersonal/silverAccepter")){
            Intent intent=new Intent(SendPointActivity.this,SendSucceedActivity.class);
            startActivity(intent);
            finish();
        }

    }
}

/*
 * Lets the user type a money amount, shows how many points it converts to, and buys them after a
 * pay-password dialog. onCreate binds the views and asks PointModel for the current store balance.
 * PointModel answers asynchronously through OnMessageResponse, which picks the view to update by
 * the request URL's suffix. Each edit of the amount field is trimmed to a valid form with at most
 * two decimals and, when positive, sent to doGetPointN for a conversion quote. Buying requires the
 * pay-password flag to be "1" in both the "userInfo" preferences and SESSION; otherwise the
 * pay-password setup screen opens.
 */
package com.ixvotra.bld.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

public class BuyPointActivity extends AppCompatActivity implements BusinessResponse {

    private Button btn_ok;
    private EditText et_money;//金额编辑框
    private PointModel pointModel;
    private SharedPreferences shared;//共享参数

    private double pointNum;
    private ImageView iv_back;
    private TextView tv_pointNum;
    private TextView tv_mystore;
    private TextView tv_storeLog;
    private double n = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_point);

        // Holds the pay_password_stat flag that each buy click reads.
        shared = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        btn_ok = (Button) findViewById(R.id.btn_buy);

        tv_pointNum = (TextView) findViewById(R.id.tv_pointNum);

        iv_back = (ImageView) findViewById(R.id.back);

        tv_mystore = (TextView) findViewById(R.id.tv_mystore);
        pointModel = new PointModel(this);
        // Registered before the first request so the balance reply from getPoint is delivered to
        // OnMessageResponse.
        pointModel.addResponseListener(this);

        pointModel.getPoint();


        tv_storeLog = (TextView) findViewById(R.id.tv_storeLog);
        tv_storeLog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyPointActivity.this, StoreLogActivity.class);
                startActivity(intent);
            }
        });


        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preferences flag is checked first; the amount must then be non-empty, and
                // SESSION's flag then chooses the setup screen ("0") or the password dialog ("1").
                if (!shared.getString("pay_password_stat", "").equals("1")) {
                    Intent intent = new Intent(BuyPointActivity.this, G4_SettingpaypwdActivity.class);
                    startActivity(intent);
                } else {
                    if (!et_money.getText().toString().equals("")) {
                        if (SESSION.getInstance().pay_password_stat.equals("0")) {
                            Intent intent = new Intent(BuyPointActivity.this, G4_SettingpaypwdActivity.class);
                            startActivity(intent);
                        } else if (SESSION.getInstance().pay_password_stat.equals("1")) {
                            createDialog(et_money.getText().toString()).show();
                        }
                    } else {
                        ToastView toast = new ToastView(BuyPointActivity.this, "请输入购买金额~");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }


            }
        });

        iv_back.setOnClickListener(new OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Hides any keyboard left open by the amount field before closing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });

        et_money = (EditText) findViewById(R.id.et_getmoney);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制最多两位小数
                if (s.toString().contains(".")) {
                    // More than two characters after the dot means too many decimals: "12.345"
                    // gives 6-1-2=3, so it is cut to indices 0 to 4, "12.34". setText fires this
                    // watcher again with the shortened text, and the cursor is moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }

                // A leading zero not followed by a dot, e.g. "05", is reset to "0"; the setText
                // re-enters the watcher, which then shows "0.0" for it.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    et_money.setText(s.subSequence(0, 1));
                    et_money.setSelection(1);

                } else if (s.toString().equals("") || s.toString().equals(".")) {
                    tv_pointNum.setText("0.0");
                } else if (Float.valueOf(s.toString()) > 0) {
                    pointModel.doGetPointN(s.toString());
                } else {
                    tv_pointNum.setText("0.0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 去掉科学计数法
     */
    private String getStringOutE(String str) {
        // Empty or null input yields "0"; otherwise BigDecimal rewrites exponent notation as plain
        // digits, e.g. "1.5E7" becomes "15000000".
        if (TextUtils.isEmpty(str)) {
            str = "0";
        } else {
            java.math.BigDecimal bd = new java.math.BigDecimal(str);
            str = bd.toPlainString();
        }
        return str;
    }

    /**
     * Routes PointModel replies by URL suffix: silverList carries the quote for the typed amount,
     * silverGold the store balance, and buySilver a completed purchase.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiPersonal/silverList")) {
            // obtainableSilver becomes a string by concatenation, which can use exponent form, so
            // it is flattened before display.
            tv_pointNum.setText(getStringOutE(pointModel.obtainableSilver + ""));
        } else if (url.endsWith("/ApiPersonal/silverGold")) {
            // A missing, empty or literal "null" balance is shown as zero.
            if (pointModel.point.store == null || pointModel.point.store.equals("") || pointModel.point.store.equals("null"))
                tv_mystore.setText("0.00");
            else
                tv_mystore.setText(getStringOutE(pointModel.point.store));
        } else if (url.endsWith("/ApiPersonal/buySilver")) {
            // Reloads the balance after a purchase; clearing the field re-runs the watcher, which
            // resets the quote to "0.0".
            pointModel.getPoint();
            et_money.setText("");
        }
    }

    /**
     * Builds, but does not show, the pay-password dialog for the given amount. Once the full
     * password is entered, doBuyPoint receives the amount and password, and its buySilver reply is
     * handled in OnMessageResponse.
     */
    private Dialog createDialog(String pointNum) {
        final String count = pointNum;
        final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
        dialog.setContentView(R.layout.dialog_dealpwd);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_totalprice);
        tvMsg.setText("¥" + getStringOutE(pointNum));
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        final PwdEditText pwdEditText = (PwdEditText) dialog.findViewById(R.id.et_pwd);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        // Focuses the password field so the keyboard requested below targets it.
        pwdEditText.setFocusableInTouchMode(true);
        pwdEditText.requestFocus();
        // 延时弹出软键盘
        final Timer timer = new Timer();
        // Requests the keyboard once, 300 ms after creation, then cancels the timer so its thread
        // ends.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) pwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdEditText, 0);
                timer.cancel();
            }
        }, 300);
        pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {

            @Override
            public void onInputFinish(String str) {
                // The dialog is dismissed right after the request is sent; the result is not
                // awaited here.
                pointModel.doBuyPoint(count, str);
                pwdEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}

/*
 * Screen that exchanges an entered number of points: it loads the current point balance on start,
 * and on confirm either sends the user to set a pay password or asks the server for the exchange
 * fee. The fee reply opens a password dialog showing the amount and any fee, and completing the
 * password submits the exchange. All three server replies arrive in OnMessageResponse, which
 * chains the steps: the fee reply opens the dialog, the exchange reply clears the input and
 * reloads the balance, and the balance reply updates the displayed balance.
 */
package com.ixvotra.bld.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

public class M1_ExchangeActivity extends AppCompatActivity implements BusinessResponse{



    private ImageView iv_back;//返回

    private TextView tv_num;//钱包余额

    private EditText et_num;//转入数量

    private Button btn_ok;//确认兑换

    private String num;//转入数量

    /**
     * Shared model whose point.gold and changeServer.gold_num fields are read after the matching
     * replies arrive.
     */
    private PointModel pointModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_exchange);

        pointModel = new PointModel(this);
        pointModel.addResponseListener(this);
        // Balance request at start; its reply fills tv_num.
        pointModel.getPoint();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏键盘
                finish();
            }
        });

        et_num = (EditText) findViewById(R.id.et_num);
        tv_num = (TextView) findViewById(R.id.tv_usable_num);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = et_num.getText().toString();
                // Only an empty entry is rejected here; the amount goes to the server as typed.
                if (num.equals("")){
                    ToastView toast = new ToastView(M1_ExchangeActivity.this, "请完善兑换信息");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    // A status of "0" opens pay-password setup, "1" continues, and any other value
                    // does nothing.
                    if (SESSION.getInstance().pay_password_stat.equals("0")) {
                        Intent intent = new Intent(M1_ExchangeActivity.this
                                , G4_SettingpaypwdActivity.class);
                        startActivity(intent);
                    }else if (SESSION.getInstance().pay_password_stat.equals("1")) {
                        // Requests the fee first; the dialog opens only when the gold_banlance
                        // reply comes back.
                        pointModel.getChangeServer(num);
                    }
                }
            }
        });
    }

    /***
     * 转为不带科学计数法的字符串，空时为"0"
     */
    private String getStringOutE(String str) {
        // E.g. "1.5E+2" becomes "150", while a non-numeric string throws NumberFormatException
        // from the BigDecimal constructor.
        String temp;
        if (TextUtils.isEmpty(str)) {
            temp = "0";
        } else {
            BigDecimal bd = new BigDecimal(str);
            temp = bd.toPlainString();
        }
        return temp;
    }

    /**
     * count is the amount from the last confirm tap; the fee line is hidden but keeps its space
     * when gold_num is "0", and otherwise states the extra fee.
     */
    private Dialog createDialog(final String count){
        final Dialog dialog = new Dialog(this, R.style.dialog_paypwd);
        dialog.setContentView(R.layout.dialog_pointpwd);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_totalprice);
        tvMsg.setText(getStringOutE(count) + " 积分");
        TextView tv_commission = (TextView) dialog.findViewById(R.id.dialog_commission);
        if ("0".equals(pointModel.changeServer.gold_num)) {
            tv_commission.setVisibility(View.INVISIBLE);
        }else {
            tv_commission.setVisibility(View.VISIBLE);
            tv_commission.setText("额外扣除手续费"+pointModel.changeServer.gold_num+ "积分");
        }

        TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        final PwdEditText pwdEditText = (PwdEditText) dialog.findViewById(R.id.et_pwd);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops focus and hides the keyboard before dismissing, so the keyboard
                // does not stay open over the screen.
                pwdEditText.clearFocus();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        //显示键盘
        pwdEditText.setFocusableInTouchMode(true);
        pwdEditText.requestFocus();
        // The keyboard request runs once, 300 ms later on the timer's background thread, and the
        // timer cancels itself after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) pwdEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdEditText, 0);
                timer.cancel();
            }
        }, 300);
        pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // Submits the exchange with the same amount and the entered password, then hides
                // the keyboard and closes without waiting for the reply.
                pointModel.doGMChange(count, password);
                pwdEditText.clearFocus();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        return dialog;
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Exchange reply: the input is cleared and the balance reloaded, whose own reply then
        // refreshes tv_num.
        if (url.endsWith("/ApiPersonal/goldChangebalance")){
            et_num.setText("");
            pointModel.getPoint();
        }else if (url.endsWith("/ApiPersonal/silverGold")){
            // A balance that is null, empty or the literal text "null" shows 0.00; otherwise it is
            // shown without exponent notation.
            if (pointModel.point.gold == null || pointModel.point.gold.equals("")
                    || pointModel.point.gold.equals("null")){
                tv_num.setText("0.00");
            }else {
                tv_num.setText(getStringOutE(pointModel.point.gold));
            }
        } else if (url.endsWith("/ApiPersonal/gold_banlance")){
            // Fee reply: the dialog uses num from the last confirm tap and the fee now held in
            // changeServer.
            Dialog dialog = createDialog(num);
            dialog.show();
        }
    }
}

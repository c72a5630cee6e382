/*
 * Lets the user split a payment across four bonus accounts and confirm it with a pay password. On
 * creation it reads the caller's tag (and a total or a store id), then fetches each account's
 * available balance to show beside its input field. The confirm button parses the four amounts,
 * with empty fields counted as zero, then opens a dimmed password popup. The popup's confirm
 * button sends the store receive-money request for tag "2", or the member bonus request for tags
 * "1" and "3". When the response status is "1", the activity sets a result code and finishes; the
 * member request also returns an intent carrying the four parsed amounts.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.base.BaseActivity;
import com.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**等比例购买 填写各种不同金额的activity
 */
public class PriceCountActivity extends BaseActivity {
    /**
     * Read from the intent only for tag "2". zixingPay sends it in the query string, and the
     * popup's confirm button will not call zixingPay while it is empty.
     */
    private String store_id;
    private Users users;
    private TextView vip_money,shop_a_money,shop_b_money,global_money;
    private EditText et_vip;
    private EditText et_shop_a;
    private EditText et_shop_b;
    private EditText et_global;
    private TextView re_ok,ree_ok;
    private PopupWindow windows;
    /**
     * Parsed from the "totalMoney" extra for tags "1" and "3"; a non-numeric extra throws
     * NumberFormatException inside bindView.
     */
    private double totalMoney;
    /**
     * Caller's mode, "1", "2" or "3". It decides which request the popup sends and, in nomalPay,
     * whether the result code is 100 or 1000. Any other value makes the popup's confirm button do
     * nothing.
     */
    private String tag;
    private String vip,shop,store,global;
    private EditText vt_pwd;
    /**
     * Action string of the result intent built by nomalPay.
     */
    public static final String MONEY="money";
    private TextView tv_pri;
    private int type;
    /**
     * Amounts parsed by the confirm button. nomalPay copies these doubles into the result intent,
     * while both requests send the raw field text instead.
     */
    private double vip_monney;
    double a_monney,b_monney,global_monney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_piice_count);
        // Pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must be loaded before bindView, which passes this user's token to getData.
        users = UserUtils.getInstance().getUserInfo(this);
        bindView();
    }

    @Override
    public void bindView() {
        setTitle("选择奖金账户");
        tag = getIntent().getStringExtra("tag");
        // The caller must pass the "tag" extra, since equals is called on it directly.
        if (tag.equals("1")) {
            totalMoney = Double.parseDouble(getIntent().getStringExtra("totalMoney"));
        } else if (tag.equals("2")) {//2是店铺的自行接单
            store_id=getIntent().getStringExtra("store_id");
        }else if(tag.equals("3")){
            totalMoney = Double.parseDouble(getIntent().getStringExtra("totalMoney"));

        }

        re_ok= (TextView) findViewById(R.id.tv_sure);
        et_vip= (EditText) findViewById(R.id.et_vip);
        et_shop_a= (EditText) findViewById(R.id.et_shop_a);
        et_shop_b= (EditText) findViewById(R.id.et_shop_b);
        et_global= (EditText) findViewById(R.id.et_global);

        et_vip.setInputType(8194);
        et_shop_a.setInputType(8194);
        et_shop_b.setInputType(8194);
        et_global.setInputType(8194);

        vip_money= (TextView) findViewById(R.id.vip_money);
        shop_a_money= (TextView) findViewById(R.id.shop_a_money);
        shop_b_money= (TextView) findViewById(R.id.shop_b_money);
        global_money= (TextView) findViewById(R.id.global_money);



        // Starts the balance fetch only after the four label views are found, because its callback
        // writes into them.
        getData(users.getTooken());

        re_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Worked example: an empty vip field and "12.5" in shop A give vip_monney 0.0 and
                // a_monney 12.5. An entry like "1.2.3" throws, shows the format toast and returns
                // before the popup opens. Fields parsed before the failing one keep their new
                // values.
                try {
                if (TextUtils.isEmpty(et_vip.getText().toString())) {
                    vip_monney=Double.parseDouble("0");
                } else {
                    vip_monney=Double.parseDouble(et_vip.getText().toString());
                }

                if (TextUtils.isEmpty(et_shop_a.getText().toString())) {
                    a_monney=Double.parseDouble("0");
                }else {
                    a_monney=Double.parseDouble(et_shop_a.getText().toString());
                }

                if (TextUtils.isEmpty(et_shop_b.getText().toString())) {
                    b_monney=Double.parseDouble("0");
                }else {
                    b_monney=Double.parseDouble(et_shop_b.getText().toString());
                }

                if (TextUtils.isEmpty(et_global.getText().toString())) {
                    global_monney=Double.parseDouble("0");

                }else {
                    global_monney=Double.parseDouble(et_global.getText().toString());
                }
                } catch (NumberFormatException e) {
                    ToastUtil.showMessage("金额格式不正确");
                    return;
                }

                /**弹出popupwindow
                 * 要求输入密码
                 */
                showPwd();

            }
        });
    }

    /**
     * 弹出输入密码的popupwindow
     */
    private void showPwd() {
        // Each call inflates a fresh popup and replaces windows, ree_ok and vt_pwd, so the pay
        // methods read the password from the most recent popup.
        View view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_pwd, null);

        windows  = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //焦点获取
        windows.setFocusable(true);
        windows.setOutsideTouchable(true);
        windows.setBackgroundDrawable(new ColorDrawable());
        //窗口背景的透明度设置
        final WindowManager.LayoutParams manage=getWindow().getAttributes();
        // Dims the activity to 20% opacity while the popup is up. The dismiss listener restores
        // full opacity, including when an outside touch closes the popup.
        manage.alpha=0.2f;
        final Window win=getWindow();
        win.setAttributes(manage);

        windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manage.alpha=1.0f;
                win.setAttributes(manage);
            }
        });

        windows.setAnimationStyle(android.R.style.Animation_Toast );
        windows.showAtLocation(win.getDecorView(), Gravity.CENTER,5,0);

        // Lets the soft keyboard open for the popup's password field.
        windows.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        ree_ok= (TextView) view.findViewById(R.id.tv_sure);
        vt_pwd= (EditText) view.findViewById(R.id.bet_pwd);

        ree_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tags "1" and "3" both go to nomalPay; only the result code set there differs.
                if(tag.equals("1")){
                    Log.e("----store_id1---","===="+store_id);
                    nomalPay();
                }else if (tag.equals("2")){//2是自行自动接单
                    //自行接单
                    if(!TextUtils.isEmpty(store_id)){
                        Log.e("----store2_id---","===="+store_id);
                        zixingPay();
                    }else {
                        ToastUtil.showMessage("商店不存在");
                    }
                }else if(tag.equals("3")){
                    Log.e("----store_id3---","===="+store_id);
                    nomalPay();

                }
            }

        });
    }

    /**
     * 自行接单 店铺的订单接单
     */
    private void zixingPay() {
        // Posts the four bonus fields and the password, with the store id in the query. On status
        // "1" it closes the popup, sets result 1000 with no data and finishes. Otherwise it shows
        // the server's message and leaves the popup open for another try.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=store&op=store_receive_money&store_id="+store_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject obj) {
                super.doRightResponse(result, obj);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // A response that is not JSON, or that lacks "status" or "msg", throws
                    // JSONException. The exception is only printed, so the popup and the activity
                    // stay as they are.
                    JSONObject json=new JSONObject(response);
                    if(json.getString("status").equals("1")){//成功
                        windows.dismiss();
                        setResult(1000);
                        Toast.makeText(PriceCountActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        ToastUtil.showMessage(json.getString("msg"));
                        PriceCountActivity.this.finish();
                    }else{//失败
                        Toast.makeText(PriceCountActivity.this, ""+json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new OkHttpClientManager.Param("token", users.getTooken()),
                new OkHttpClientManager.Param("card_bonus", et_vip.getText().toString()),
                new OkHttpClientManager.Param("shop_bonus", et_shop_a.getText().toString()),
                new OkHttpClientManager.Param("store_bonus",et_shop_b.getText().toString()),
                new OkHttpClientManager.Param("pay_password", vt_pwd.getText().toString()),
                new OkHttpClientManager.Param("global_bonus", et_global.getText().toString()));
    }

    /**
     * 普通订单的提交
     */
    private void nomalPay() {
        // Posts to the same operation that getData reads balances from, sending the token, the
        // password and the raw text of the four fields; empty fields go out as empty strings, not
        // zero.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_buy&op=member_bonus_type", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject obj) {
                super.doRightResponse(result, obj);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json=new JSONObject(response);
                    if(json.getString("status").equals("1")){//成功
                        windows.dismiss();

                        // The result intent carries the parsed doubles under "one" to "four", in
                        // the order vip, shop A, shop B, global.
                        Intent intent=new Intent(MONEY);
                                //传四个值过去
                        intent.putExtra("one",vip_monney);
                        intent.putExtra("two",a_monney);
                        intent.putExtra("three",b_monney);
                        intent.putExtra("four",global_monney);

                                /**根据tag返回不同的结果码
                        */
                        if(tag.equals("1")){
                            // Tag "1" returns code 100 and tag "3" returns 1000, which lets the
                            // caller tell the two flows apart.
                            setResult(100,intent);
                        }else{
                            setResult(1000,intent);
                        }

                        PriceCountActivity.this.finish();
                    }else{//失败
                        Toast.makeText(PriceCountActivity.this, ""+json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new OkHttpClientManager.Param("token", users.getTooken()),
                new OkHttpClientManager.Param("pay_password", vt_pwd.getText().toString()),
                new OkHttpClientManager.Param("card_bonus", et_vip.getText().toString()),
                new OkHttpClientManager.Param("shop_bonus", et_shop_a.getText().toString()),
                new OkHttpClientManager.Param("store_bonus",et_shop_b.getText().toString()),
                new OkHttpClientManager.Param("global_bonus", et_global.getText().toString()));
    }

    /**
     * 获取填写字段的金额
     * 根据后台来
     */
    private void getData(String tooken) {

        // Fetches the four available balances for the token. Status "1" fills vip, shop, store and
        // global from the nested "data" object, which is read as a string and then parsed again.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_buy&op=member_bonus_type&token="+tooken, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject obj) {
                super.doRightResponse(result, obj);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {

                    JSONObject json=new JSONObject(response);
                    if(json.getString("status").equals("1")){
                        String data=json.getString("data");
                        JSONObject jsons=new JSONObject(data);
                        vip=jsons.getString("card_bonus");
                        shop=jsons.getString("shop_bonus");
                        store=jsons.getString("store_bonus");
                        global=jsons.getString("global_bonus");
                    }

                    // The label update runs whatever the status was, posted to the UI thread, and
                    // shows the values the four fields hold at that moment.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            vip_money.setText("可用金额"+vip);
                            shop_a_money.setText("可用金额"+shop);
                            shop_b_money.setText("可用金额"+store);
                            global_money.setText("可用金额"+global);
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


}

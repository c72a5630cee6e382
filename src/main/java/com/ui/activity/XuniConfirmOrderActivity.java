/*
 * Drives the order confirmation for a virtual good, moving through three asynchronous POST
 * requests. onCreate reads the goods id, quantity and user token. It then requests step one, whose
 * reply fills the store name, the total and the item list, and stores totalMoney. The choose row
 * can return four bonus amounts from PriceCountActivity. The commit button posts step two, works
 * out totalMoney minus the bonuses and opens a popup, and confirming the popup posts the pay
 * request with the returned pay_sn. The callbacks share their state only through the fields:
 * totalMoney, the four bonuses, WXZFB, pay_sn, need_payed_amount and windows.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.icu.math.BigDecimal;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.PaySuccActivity;
import com.ixvotra.bld.activity.PaymenmodetActivity;
import com.ixvotra.bld.activity.PriceCountActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.google.gson.Gson;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.adapter.XuniConfirmAdapter;
import com.ui.base.BaseActivity;
import com.ui.bean.XuniBean;
import com.utils.ListViewUtils;
import com.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XuniConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.tv_shops_name)
    TextView tvShopsName;
    @BindView(R.id.tv_back_number)
    TextView tvBackNumber;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.et_liuyan)
    EditText etLiuyan;
    @BindView(R.id.img_shop_name)
    ImageView imgShopName;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.choose)
    LinearLayout choose;
    @BindView(R.id.re_ff)
    LinearLayout reFf;
    /**
     * Read from the intent extras "goods_id" and "buy_no" in bindView, and sent with every one of
     * the three requests.
     */
    private String goods_id;
    private String quantity;
    private Users user;
    private String tooken;
    /**
     * Empty until PaymenmodetActivity returns result code 100. Once it is non-empty, a commit
     * without bonuses sends zeros, and the popup shows the full totalMoney.
     */
    private String WXZFB = "";

    private XuniBean xuniBean;
    private XuniConfirmAdapter xuniConfirmAdapter;
    /**
     * Set from the step-two reply. The popup's confirm button sends it to conFirm.
     */
    private String pay_sn;
    /**
     * totalMoney minus the sum of the four bonuses. It can be zero or negative when the bonuses
     * cover the total.
     */
    private double need_payed_amount;
    private PopupWindow windows;
    /**
     * The four bonus amounts come from the request-1000 extras "one" to "four". Each stays 0 until
     * a result with data arrives.
     */
    private double vip;
    private double shop;
    private double store;
    private double global;
    /**
     * The goods_total string from the step-one reply. It stays null until that reply succeeds, and
     * commit checks for this.
     */
    private String totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_xuni_confirm_order);

        // Must run before getData, because it fills tooken, goods_id and quantity; otherwise step
        // one would be posted with null values.
        bindView();

        getData(tooken,goods_id,quantity);
    }

    @Override
    public void bindView() {
        setTitle("确认订单");
        etPhone.setText(UserUtils.getInstance().getUserInfo(this).getPhone());
        goods_id = getIntent().getStringExtra("goods_id");
        quantity = getIntent().getStringExtra("buy_no");
        user = UserUtils.getInstance().getUserInfo(getApplicationContext());
        tooken = UserUtils.getInstance().getUserInfo(this).getTooken();
    }

    @Override
    @OnClick({R.id.choose, R.id.tv_commit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.choose:
                // Passes the current total, which is still null if step one has not answered,
                // together with tag "3". The reply comes back under request code 1000.
                Intent intent = new Intent(XuniConfirmOrderActivity.this, PriceCountActivity.class);
                Log.e("-------------->",String.valueOf(totalMoney));
                intent.putExtra("totalMoney", totalMoney);
                intent.putExtra("tag","3");
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_commit:
                // If step one has not succeeded yet, it is requested again instead of committing,
                // because commitOrder's reply builds a BigDecimal from totalMoney. The user must
                // tap again once the data has loaded.
                if (totalMoney == null) {
                    getData(tooken,goods_id,quantity);
                    break;
                }
                // tvBackNumber only gets text from a request-1000 result, so empty text means no
                // bonuses were chosen. The user then either picks a payment mode first or commits
                // with all four bonuses set to "0".
                if (TextUtils.isEmpty(tvBackNumber.getText().toString())) {
                    if(TextUtils.isEmpty(WXZFB)){
                        startActivityForResult(new Intent(XuniConfirmOrderActivity.this, PaymenmodetActivity.class), 100);
                    }else{
                        commitOrder(user.getTooken(),goods_id,quantity,user.getPhone(),"0","0","0","0");
                    }
                } else {
                    // The arguments follow the parameter order card, store, shop, global, so store
                    // comes before shop here.
                    commitOrder(user.getTooken(),goods_id,quantity,user.getPhone(),String.valueOf(vip),String.valueOf(store),
                            String.valueOf(shop),String.valueOf(global));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when the picker is left with back, keeps the earlier bonuses
        // and leaves the label unchanged.
        if (requestCode == 1000) {
            if (data != null) {
                tvBackNumber.setVisibility(View.VISIBLE);
                vip = data.getDoubleExtra("one", 0);
                shop = data.getDoubleExtra("two", 0);
                store = data.getDoubleExtra("three", 0);
                global = data.getDoubleExtra("four",0);
                // Filling this label switches the next commit to the branch that sends the
                // bonuses.
                tvBackNumber.setText("会员卡奖金" + vip + ",商城奖金" + shop + ",店铺奖金" + store +",全球分红"+global);
            }
        }else if(requestCode == 100){
            // Only result code 100, which PaymenmodetActivity sets on a choice, marks it chosen.
            if (resultCode == 100) {
                WXZFB = "SUCESS";
            }
        }
    }
    /**
     * Posts step two with the buyer's phone and the four bonuses as strings. Success stores
     * pay_sn, shows the remaining amount and opens the payment popup.
     */
    private void commitOrder(String token,String goods_id,String quantity,String buy_phone,
                             String card_bonus,String store_bonus,String shop_bonus,String global_bonus) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_vr_buy&op=buy_step2", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject jsonObject) {
                super.doRightResponse(result, jsonObject);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Any status other than "1" shows the server's msg. A malformed reply is only
                    // printed, and the screen stays unchanged.
                    if(json.getString("status").equals("1")){
                        String data = json.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        pay_sn = dataJson.getString("pay_sn");

                        //本地额度支付
                        BigDecimal b_vip = new BigDecimal(String.valueOf(vip));
                        BigDecimal b_shop = new BigDecimal(String.valueOf(shop));
                        BigDecimal b_store = new BigDecimal(String.valueOf(store));
                        BigDecimal b_global = new BigDecimal(String.valueOf(global));
                        // String.valueOf gives each double its decimal text, so the sum is exact
                        // in decimal. For example 10.5 + 2.0 + 0.0 + 0.25 gives 12.75.
                        BigDecimal offset = b_vip.add(b_shop).add(b_store).add(b_global);
                        double vssg = offset.doubleValue();

                        BigDecimal min = new BigDecimal(String.valueOf(vssg));
                        BigDecimal totol = new BigDecimal(totalMoney);
                        // With totalMoney "100.00" and bonuses totalling 12.75, the result is
                        // 87.25. If the bonuses exceed the total, the result is negative.
                        need_payed_amount = totol.subtract(min).doubleValue();

                        //需要在线支付
                        tvTotal.setText(String.valueOf(need_payed_amount));
                        // Runs after pay_sn has been set, so the popup's confirm button has the
                        // serial it needs.
                        showPay();
                    }else{
                        String msg = json.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new OkHttpClientManager.Param("goods_id",goods_id),
                new OkHttpClientManager.Param("token",token),new OkHttpClientManager.Param("quantity",quantity),
                new OkHttpClientManager.Param("buyer_phone",buy_phone),new OkHttpClientManager.Param("card_bonus",card_bonus),
                new OkHttpClientManager.Param("store_bonus",store_bonus),new OkHttpClientManager.Param("shop_bonus",shop_bonus),
                new OkHttpClientManager.Param("global_bonus",global_bonus));
    }
    /**
     * Inflates the payment popup and dims the activity window to alpha 0.8 while it is open.
     */
    private void showPay() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.confirm_pay, null);
        windows = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        windows.setFocusable(true);
        windows.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background before outside touches and
        // the back key can dismiss it.
        windows.setBackgroundDrawable(new ColorDrawable());
        final Window win = getWindow();
        final WindowManager.LayoutParams manage = win.getAttributes();
        manage.alpha = 0.8f;
        win.setAttributes(manage);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_need_pay);
        Double comp = Double.parseDouble(String.valueOf(need_payed_amount));
        // A positive amount is shown as it is. Zero or a negative amount, for example -3.0, is
        // shown as 0.00.
        int compareResult = comp.compareTo(0.00);
        // Once a payment mode has been chosen, the popup shows totalMoney no matter what
        // need_payed_amount is.
        if(TextUtils.isEmpty(WXZFB)) {
            if (compareResult > 0) {
                tv_pay.setText("还需在线支付" + need_payed_amount + "元");
            } else {
                tv_pay.setText("还需在线支付0.00元");
            }
        }else{
            tv_pay.setText("还需在线支付"+totalMoney+"元");
        }
        RelativeLayout re_ok = (RelativeLayout) view.findViewById(R.id.re_confirm_ok);
        re_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pay_sn from the most recent successful step-two reply.
                conFirm(user.getTooken(), pay_sn);
            }
        });
        windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, from the confirm path or an outside touch, and restores
                // full opacity.
                manage.alpha = 1f;
                win.setAttributes(manage);
            }
        });
        windows.setAnimationStyle(android.R.style.Animation_Toast);
        // Anchored to the decor view at the bottom of the screen, shifted 5 pixels on x.
        windows.showAtLocation(win.getDecorView(), Gravity.BOTTOM, 5, 0);
    }

    /**
     * Posts the pay request for pay_sn. In both cases it opens PaySuccActivity, with pay_type "1"
     * and a fixed message on success, or "0" and the server's msg otherwise.
     */
    private void conFirm(String tooken, String pay_sn) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_vr_buy&op=pay", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject jsonObject) {
                super.doRightResponse(result, jsonObject);
            }
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    Intent intent = new Intent(XuniConfirmOrderActivity.this, PaySuccActivity.class);
                    JSONObject jsn = new JSONObject(response);
                    if(jsn.getString("status").equals("1")){
                        // Only on success is the popup closed and this activity finished. On
                        // failure both stay, so the user can confirm again.
                        windows.dismiss();
                        intent.putExtra("pay_type", "1");
                        intent.putExtra("content", "您的商品购买成功");
                        startActivity(intent);
                        finish();
                    }else{
                        intent.putExtra("pay_type", "0");
                        intent.putExtra("content", jsn.getString("msg"));
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("pay_sn", pay_sn), new OkHttpClientManager.Param("token", tooken));


    }

    /**
     * Posts step one. The same reply decides status through JSONObject and is then mapped in full
     * into XuniBean by Gson.
     */
    private void getData(String tooken,String goods_id,String quantity){
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_vr_buy&op=buy_step1", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject jsonObject) {
                super.doRightResponse(result, jsonObject);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if(json.getString("status").equals("1")){
                        xuniBean = new Gson().fromJson(response,XuniBean.class);
                        final XuniBean.DataBean.GoodsInfoBean goods_info = xuniBean.getData().getGoods_info();
                        tvShopsName.setText(goods_info.getStore_name());
                        tvTotal.setText(goods_info.getGoods_total());
                        // Both the label and totalMoney take goods_total, which later becomes the
                        // base for the remaining amount and the picker's input.
                        totalMoney = goods_info.getGoods_total();
                        xuniConfirmAdapter = new XuniConfirmAdapter(XuniConfirmOrderActivity.this,xuniBean);
                        listview.setAdapter(xuniConfirmAdapter);
                        // Called after setAdapter, because the list's height is measured from the
                        // rows the adapter provides.
                        ListViewUtils.setListViewHeightBasedOnChildren(listview);

                    }else{
                        String msg = json.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new OkHttpClientManager.Param("token",tooken),new OkHttpClientManager.Param("goods_id",goods_id),
                              new OkHttpClientManager.Param("quantity",quantity));
    }
}

/*
 * Builds the order confirmation from buy_step1. It computes totalMoney on the client as the
 * freight plus price × quantity of the goods in store "1", and shows the server's default address
 * if there is one. The address and bonus screens return results 101 and 100. needPay subtracts the
 * bonuses from totalMoney and stops at zero. Committing requires an address and posts buy_step2
 * with the same cart_id and ifcart, the address, the message and the four bonus amounts. Depending
 * on order_state, the screen then either just closes or passes pay_sn and the remaining amount to
 * the payment-mode screen.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.ui.activity.PaymenmodetActivity2;
import com.ui.adapter.ConfirmAdapter;
import com.ui.base.BaseActivity;
import com.ui.bean.OneStepBean;
import com.utils.ListViewUtils;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单 for goods from the cart (ifcart "1", cart_id "cartId|num,…") or bought at once (ifcart
 * "0", cart_id "goodsId|num"): buy_step1 shows the goods, freight and the default address, the
 * address can be picked from the address list (result 101) and bonus accounts applied
 * (PriceCountActivity, result 100); 提交订单 creates the order with buy_step2 and goes on to pay
 * its pay_sn, unless the bonuses paid it all.
 */
public class ConfirmOrderActivity extends BaseActivity {
    private TextView tv_address_name, tv_address_phone, tv_address_detail, tv_freight, tv_bonus, tv_total;
    private EditText et_message;
    private ListView lv_goods;
    /**
     * address_id stays null until a default address or a pick sets it, and the commit button is
     * blocked while it is empty.
     */
    private String cart_id, ifcart, address_id, token;
    /**
     * The value is "0.00" until buy_step1 answers, so opening the bonus screen early passes 0.00.
     */
    private String totalMoney = "0.00";
    /**
     * These default to 0, and each bonus result replaces all four at once.
     */
    private double vip, shop, store, global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_confirm_order);
        bindView();
        // getData runs after bindView because it needs the token, cart_id and ifcart set there.
        getData();
    }

    @Override
    public void bindView() {
        setTitle("确认订单");
        tv_address_name = (TextView) findViewById(R.id.tv_address_name);
        tv_address_phone = (TextView) findViewById(R.id.tv_address_phone);
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_bonus = (TextView) findViewById(R.id.tv_bonus);
        tv_total = (TextView) findViewById(R.id.tv_total);
        et_message = (EditText) findViewById(R.id.et_message);
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_bonus).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        cart_id = getIntent().getStringExtra("cart_id");
        ifcart = getIntent().getStringExtra("ifcart");
        token = UserUtils.getInstance().getUserInfo(this).getTooken();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_address:
                startActivityForResult(new Intent(this, ManageAddressActivity.class), 101);
                break;
            case R.id.ll_bonus:
                Intent intent = new Intent(this, PriceCountActivity.class);
                intent.putExtra("totalMoney", totalMoney);
                intent.putExtra("tag", "1");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_commit:
                if (TextUtils.isEmpty(address_id)) {
                    ToastUtil.showMessage("请选择收货地址");
                } else {
                    commitOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, and requestCode is ignored.
        if (data == null) {
            return;
        }
        if (resultCode == 101) {
            // The address is shown as the area and the detail joined by one space, just as it is
            // for the default address.
            showAddress(data.getStringExtra("address_id"), data.getStringExtra("user_name"), data.getStringExtra("phone"),
                    data.getStringExtra("area") + " " + data.getStringExtra("detail_address"));
        } else if (resultCode == 100) {
            vip = data.getDoubleExtra("one", 0);
            shop = data.getDoubleExtra("two", 0);
            store = data.getDoubleExtra("three", 0);
            global = data.getDoubleExtra("four", 0);
            tv_bonus.setText("会员卡奖金" + vip + ",商城奖金" + shop + ",店铺奖金" + store + ",全球分红" + global);
            // The total is recomputed from totalMoney each time, so a new bonus result never
            // stacks on an earlier one.
            tv_total.setText(String.format("%.2f", needPay()));
        }
    }

    private double needPay() {
        // With totalMoney "120.00" and bonuses 50, 30, 0 and 60, the sum is 120−140 = −20, which
        // gives 0. With only 50 and 30 the result is 40.
        return Math.max(0, Double.parseDouble(totalMoney) - vip - shop - store - global);
    }

    private void showAddress(String id, String name, String phone, String detail) {
        address_id = id;
        tv_address_name.setText(name);
        tv_address_phone.setText(phone);
        tv_address_detail.setText(detail);
    }

    private void getData() {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_buy&op=buy_step1", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getString("status").equals("1")) {
                        ToastUtil.showMessage(json.getString("msg"));
                        return;
                    }
                    // The response is parsed twice: Gson gives the goods list, and the raw JSON
                    // gives the freight under store key "1".
                    OneStepBean bean = new Gson().fromJson(response, OneStepBean.class);
                    List<OneStepBean.DataBean.StoreCartListBean.Store1Bean.GoodsListBean> goods = bean.getData().getStore_cart_list().getStore1().getGoods_list();
                    if (goods == null) {
                        goods = new ArrayList<>();
                    }
                    // A missing store "1" or freight field throws, and the catch leaves the
                    // earlier values on screen.
                    String freight = json.getJSONObject("data").getJSONObject("store_cart_list").getJSONObject("1").getString("freight");
                    tv_freight.setText("￥" + freight);
                    double total = Double.parseDouble(freight);
                    for (OneStepBean.DataBean.StoreCartListBean.Store1Bean.GoodsListBean g : goods) {
                        // Freight "10.00" with goods 25.50×2 and 5×1 gives 10+51+5 = 66, which is
                        // shown as "66.00".
                        total += Double.parseDouble(g.getGoods_price()) * Double.parseDouble(g.getGoods_num());
                    }
                    totalMoney = String.format("%.2f", total);
                    tv_total.setText(totalMoney);
                    lv_goods.setAdapter(new ConfirmAdapter(ConfirmOrderActivity.this, goods));
                    ListViewUtils.setListViewHeightBasedOnChildren(lv_goods);
                    JSONObject address = json.getJSONObject("data").optJSONObject("address_info");
                    // optJSONObject returns null when the key is missing or is not an object. An
                    // object without address_id is also ignored.
                    if (address != null && address.has("address_id")) {
                        showAddress(address.getString("address_id"), address.getString("true_name"), address.getString("mob_phone"),
                                address.getString("area_info") + " " + address.getString("address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("token", token), new OkHttpClientManager.Param("cart_id", cart_id),
                new OkHttpClientManager.Param("ifcart", ifcart));
    }

    private void commitOrder() {
        // The bonuses are sent through String.valueOf, so 50 becomes "50.0" and an unset bonus
        // becomes "0.0".
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_buy&op=buy_step2", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only order_state "10" leads on to payment, and any other state with status
                    // "1" ends in the branch below.
                    if (json.getString("status").equals("1") && !json.getJSONObject("data").getString("order_state").equals("10")) {
                        // bonus accounts covered the whole order: nothing is left to pay
                        ToastUtil.showMessage(json.getString("msg"));
                        finish();
                    } else if (json.getString("status").equals("1")) {
                        // The payment screen is offered four pay types in this fixed order.
                        ArrayList<String> pay_type = new ArrayList<>();
                        pay_type.add("alipay");
                        pay_type.add("wxpay");
                        pay_type.add("beanpay");
                        pay_type.add("sliver_beanpay");
                        Intent intent = new Intent(ConfirmOrderActivity.this, PaymenmodetActivity2.class);
                        intent.putExtra("member_paypwd", true);
                        intent.putStringArrayListExtra("pay_type", pay_type);
                        intent.putExtra("pay_sn", json.getJSONObject("data").getString("pay_sn"));
                        // The amount is recomputed when the response arrives, so it reflects the
                        // bonuses chosen before committing.
                        intent.putExtra("total_price", String.format("%.2f", needPay()));
                        startActivity(intent);
                        // This screen is closed, so going back from payment does not return to it.
                        finish();
                    } else {
                        ToastUtil.showMessage(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("token", token), new OkHttpClientManager.Param("cart_id", cart_id),
                new OkHttpClientManager.Param("ifcart", ifcart), new OkHttpClientManager.Param("address_id", address_id),
                new OkHttpClientManager.Param("pay_message", et_message.getText().toString()),
                new OkHttpClientManager.Param("card_bonus", String.valueOf(vip)), new OkHttpClientManager.Param("shop_bonus", String.valueOf(shop)),
                new OkHttpClientManager.Param("store_bonus", String.valueOf(store)), new OkHttpClientManager.Param("global_bonus", String.valueOf(global)));
    }
}

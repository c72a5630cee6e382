/*
 * Shows one order's details. onCreate binds the views and then fetches the order named by the
 * "order_id" intent extra with an asynchronous GET that carries the stored user token. When the
 * response status is "1", Gson parses it into orderdetalisBean, and the callback fills the labels,
 * the logistics row and the goods grid. That parsed bean is the state the later handlers read. A
 * grid tap opens the goods detail page for the tapped item, and a tap on the logistics row opens
 * LogisticsActivity, but only once the bean exists.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.external.maxwin.view.MyGridView;
import com.google.gson.Gson;
import com.network.OkHttpClientManager;
import com.ui.activity.GoodsDetailActivity;
import com.ui.adapter.OrderdetailsAdapter;
import com.ui.bean.OrderdetalisBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
  订单详情
 */


public class OrderdetailsActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView tv_state_desc;
    private TextView tv_context;
    private TextView tv_time;
    private TextView tv_reciver_name;
    private TextView tv_reciver_addr;
    private TextView tv_reciver_phone;
    private TextView tv_order_sn;
    private TextView tv_add_time;
    private TextView tv_payment_time;
    private TextView tv_shipping_time;
    private TextView tv_money_total;
    private TextView tv_yunfei;

    private MyGridView lv_shangpingxiangqiang;
    private RelativeLayout rl_deliver_info;
    private TextView tv_jindou_total;
    /**
     * Null until a response with status "1" is parsed; onClick checks it, so taps before that do
     * nothing.
     */
    private OrderdetalisBean orderdetalisBean;
    private TextView tv_shopping_name;
    private OrderdetailsAdapter orderdetailsAdapter;
    /**
     * Starts as an empty list and is replaced, not filled, by the goods list of the parsed
     * response.
     */
    private List<OrderdetalisBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBean;

    private RelativeLayout rl_shangping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setContentView(R.layout.activity_orderdetails);
        CommonUtils.setTitleBar(this,"订单详情");

        goodsListBean = new ArrayList<>();

        tv_state_desc = (TextView) findViewById(R.id.tv_state_desc);
        tv_context = (TextView) findViewById(R.id.tv_context);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_reciver_name = (TextView) findViewById(R.id.tv_reciver_name);
        tv_reciver_addr = (TextView) findViewById(R.id.tv_reciver_addr);
        tv_reciver_phone = (TextView) findViewById(R.id.tv_reciver_phone);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_payment_time = (TextView) findViewById(R.id.tv_payment_time);
        tv_shipping_time = (TextView) findViewById(R.id.tv_shipping_time);
        tv_money_total = (TextView) findViewById(R.id.tv_money_total);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_jindou_total = (TextView) findViewById(R.id.tv_jindou_total);
        tv_shopping_name = (TextView) findViewById(R.id.tv_shopping_name);
        rl_deliver_info = (RelativeLayout) findViewById(R.id.rl_deliver_info);

        lv_shangpingxiangqiang = (MyGridView) findViewById(R.id.lv_shangpingxiangqiang);
        // The row gets its listener before the request is sent, which is why onClick must cope
        // with orderdetalisBean still being null.
        rl_deliver_info.setOnClickListener(this);
        // The order id comes only from the launching intent; the same extra is read again when the
        // logistics page is opened.
        getORDERINFO(getIntent().getStringExtra("order_id"));

        lv_shangpingxiangqiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
              //跳转商品详情页面
                Intent intent = new Intent(OrderdetailsActivity.this, GoodsDetailActivity.class);
                // Grid positions match the parsed bean's goods list because the adapter is built
                // from that list; the goods_id string is parsed to an int and passed as the "data"
                // extra.
                intent.putExtra("data",Integer.parseInt(orderdetalisBean.getData().getOrder_info().getGoods_list().get(position).getGoods_id()));
                startActivity(intent);
            }
        });
    }

    private void getORDERINFO(String order_id) {
        // Sends order_id and the stored user token as query parameters; this callback is the only
        // place the views are filled.
        OkHttpClientManager.getAsyn("https://www.mall.example/api/index.php?act=member_order&op=order_info&order_id=" + order_id + "&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Any status other than "1" leaves every view as laid out; a body that is not
                    // JSON or has no status key throws JSONException, which is printed and
                    // otherwise ignored.
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        orderdetalisBean = gson.fromJson(response, OrderdetalisBean.class);

                        // An empty logistics context leads to one of two outcomes. For an order
                        // awaiting receipt or completed, both logistics labels show a
                        // lookup-failed message and the row stays shown; for any other state the
                        // whole row is hidden. A non-empty context shows the row with the latest
                        // context and time.
                        if (orderdetalisBean.getData().getDeliver_info().getContext().equals("")) {
                            if (orderdetalisBean.getData().getOrder_info().getState_desc().equals("待收货") || orderdetalisBean.getData().getOrder_info().getState_desc().equals("交易完成")) {
                                tv_context.setText("物流订单号错误，查询物流失败");
                                tv_time.setText("物流订单号错误，查询物流失败");
                            } else {
                                rl_deliver_info.setVisibility(View.GONE);
                            }
                        } else {
                            rl_deliver_info.setVisibility(View.VISIBLE);
                            tv_context.setText(orderdetalisBean.getData().getDeliver_info().getContext());
                            tv_time.setText(orderdetalisBean.getData().getDeliver_info().getTime());
                        }
                        tv_state_desc.setText(orderdetalisBean.getData().getOrder_info().getState_desc());
                        tv_reciver_name.setText("收货人："+orderdetalisBean.getData().getOrder_info().getReciver_name());
                        tv_reciver_addr.setText("收货地址："+orderdetalisBean.getData().getOrder_info().getReciver_addr());
                        tv_reciver_phone.setText(orderdetalisBean.getData().getOrder_info().getReciver_phone());
                        tv_order_sn.setText("订单编号"+orderdetalisBean.getData().getOrder_info().getOrder_sn());
                        tv_add_time.setText("下单时间"+orderdetalisBean.getData().getOrder_info().getAdd_time());
                        // The payment method name follows the payment time in parentheses.
                        tv_payment_time.setText("支付时间"+orderdetalisBean.getData().getOrder_info().getPayment_time() + "(" + orderdetalisBean.getData().getOrder_info().getPayment_name() + ")");
                        tv_shipping_time.setText("发货时间"+ orderdetalisBean.getData().getOrder_info().getShipping_time());
                        tv_shopping_name.setText(orderdetalisBean.getData().getOrder_info().getStore_name());
                        // The total shows real_pay_amount as the server sent it, and the shipping
                        // fee goes in its own label beside it.
                        tv_money_total.setText(orderdetalisBean.getData().getOrder_info().getReal_pay_amount());
                        tv_yunfei.setText("(含运费￥" + orderdetalisBean.getData().getOrder_info().getShipping_fee() + ")");

                        // This total is not in the response; it comes from the "jindou" extra set
                        // by the launching screen.
                        tv_jindou_total.setText(getIntent().getStringExtra("jindou"));
                        goodsListBean = orderdetalisBean.getData().getOrder_info().getGoods_list();

                        // A fresh adapter is set on each successful response, built on the same
                        // list that item clicks index into.
                        orderdetailsAdapter = new OrderdetailsAdapter(OrderdetailsActivity.this,goodsListBean);
                        lv_shangpingxiangqiang.setAdapter(orderdetailsAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_deliver_info:
                // Taps before the order has loaded are ignored.
                if (orderdetalisBean == null) {
                    break;
                }
                Intent intent = new Intent(this,LogisticsActivity.class);
                intent.putExtra("order_id",getIntent().getStringExtra("order_id"));
                // Only the first goods item's image is passed, so this needs a non-empty goods
                // list.
                intent.putExtra("image_url",orderdetalisBean.getData().getOrder_info().getGoods_list().get(0).getImage_url());
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows where a legacy order's shipment is. onCreate fills the order number from the intent and
 * asks OrderModel for the freight record of the "id" extra. OnMessageResponse later fills the
 * carrier, the waybill and one row per delivery step from orderModel.express. The model and the
 * three views are the state the two methods share, and the request is sent only after the listener
 * is added, so its reply reaches this screen.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.OrderModel;
import com.ixvotra.bld.protocol.EXPRESS;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping of a legacy order (extras order_sn and id, the delivery id): /ApiPersonal/freight
 * gives the carrier, the waybill number and the delivery steps.
 */
public class E6_ShippingStatusActivity extends AppCompatActivity implements BusinessResponse {
    private TextView tv_shipping_name;
    private TextView tv_shipping_code;
    private LinearLayout ll_express;
    private OrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e6_shipping_status);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_order_sn)).setText("订单编号：" + getIntent().getStringExtra("order_sn"));
        tv_shipping_name = (TextView) findViewById(R.id.tv_shipping_name);
        tv_shipping_code = (TextView) findViewById(R.id.tv_shipping_code);
        ll_express = (LinearLayout) findViewById(R.id.ll_express);
        orderModel = new OrderModel(this);
        // Registered before getExpress on the next line; without it the freight reply would have
        // no listener to reach.
        orderModel.addResponseListener(this);
        orderModel.getExpress(getIntent().getStringExtra("id"));
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The model can report other requests through the same callback, so only the freight path
        // updates the views, and the data is read from orderModel.express rather than from jo.
        if (url.endsWith("/ApiPersonal/freight")) {
            tv_shipping_name.setText("承运来源：" + orderModel.express.shipping_name);
            tv_shipping_code.setText("运单编号：" + orderModel.express.shipping_code);
            // Clears earlier rows so that a second freight reply replaces the step list instead of
            // doubling it.
            ll_express.removeAllViews();
            for (EXPRESS express : orderModel.express.content) {
                // Inflated with ll_express as parent for its layout params but not attached
                // (false); addView below attaches it exactly once.
                View view = LayoutInflater.from(this).inflate(R.layout.item_logistics, ll_express, false);
                ((TextView) view.findViewById(R.id.tv_logistics_context)).setText(express.context);
                ((TextView) view.findViewById(R.id.tv_logistics_time)).setText(express.time);
                ll_express.addView(view);
            }
        }
    }
}

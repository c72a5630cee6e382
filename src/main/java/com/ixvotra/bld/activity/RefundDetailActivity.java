/*
 * Shows the details of one refund: onCreate reads the order id from the intent, wires the views
 * and asks OrderModel for the refund detail. OrderModel reports back through OnMessageResponse,
 * which tells replies apart by URL. The detail reply fills the goods rows, texts and visibilities
 * from orderModel.refund_detail. The button sends a delete request, and that reply closes the
 * screen.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.OrderModel;
import com.ixvotra.bld.protocol.ORDER_GOODS_LIST;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailActivity extends AppCompatActivity implements BusinessResponse {
    private ImageView iv_back;
    private LinearLayout body;
    private String order_id;
    private OrderModel orderModel;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView sno,order_no,time,content,tv_time,tv_content,tv_amount,tv_way,tv_result;
    private Button btn_ok;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order id arrives as the "id" extra; when it is missing or empty no detail request is
        // sent, and the views keep their layout defaults.
        order_id = getIntent().getStringExtra("id");
        if (orderModel == null) {
            orderModel = new OrderModel(this);
            orderModel.addResponseListener(this);
        }
        if (!TextUtils.isEmpty(order_id))
        orderModel.getRefundDetail(order_id);
        sno = (TextView)findViewById(R.id.trade_item_sno);
        time = (TextView)findViewById(R.id.trade_item_time);
        body = (LinearLayout)findViewById(R.id.trade_item_body);
        order_no = (TextView)findViewById(R.id.trade_item_no);
        tv_content = (TextView)findViewById(R.id.tv_content);
        content = (TextView)findViewById(R.id.tv_refund_content);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_amount = (TextView)findViewById(R.id.tv_amount);
        tv_way = (TextView)findViewById(R.id.tv_way);
        tv_result = (TextView)findViewById(R.id.tv_result);
        btn_ok = (Button)findViewById(R.id.btn_ok);
        // Pressing the button sends a delete request for this refund; the reply to it is handled
        // by the refunds_del branch of OnMessageResponse, which closes the screen.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderModel.deleteRefund(order_id);
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Replies are told apart by URL suffix, and any other URL is ignored. The detail branch
        // reads the parsed result from orderModel.refund_detail, not from jo.
        if (url.endsWith("/ApiPersonal/refunds_detail")){
            ArrayList<ORDER_GOODS_LIST> list = orderModel.refund_detail.goods_list;
            View view;
            ImageView img;
            TextView goodsName,subtotal,buyNumber;
            // One trade_body row is inflated for each refunded item and appended to body; body is
            // not cleared first, so a second detail reply would add the rows again.
            for (int i=0;i<list.size();i++){
                view = LayoutInflater.from(this).inflate(R.layout.trade_body,null);
                img = (ImageView) view.findViewById(R.id.trade_body_image);
                goodsName = (TextView) view.findViewById(R.id.trade_body_text);
                subtotal = (TextView) view.findViewById(R.id.trade_body_total);
                buyNumber = (TextView) view.findViewById(R.id.trade_body_num);
                body.addView(view);
                // The item's imgurl is joined to ECMobileAppConst.IMG_URL to form the address the
                // image loader fetches.
                imageLoader.displayImage(ECMobileAppConst.IMG_URL+list.get(i).imgurl,img, EcmobileApp.options);
                goodsName.setText(list.get(i).refund_array.name);
                subtotal.setText(list.get(i).subtotal);
                buyNumber.setText("X "+list.get(i).goods_number);
            }
            time.setText(orderModel.refund_detail.time);
            sno.setText(orderModel.refund_detail.order_no);
            content.setText(orderModel.refund_detail.content);
            tv_amount.setText("退款金额：¥"+orderModel.refund_detail.amount);
            tv_time.setText("处理时间："+orderModel.refund_detail.dispose_time);
            // The text "null" counts as no handling note, the same as an empty one; in that case
            // the note reads "无" (none) and the handling time is hidden.
            if (!TextUtils.isEmpty(orderModel.refund_detail.dispose_idea) && !"null".equals(orderModel.refund_detail.dispose_idea)){
                tv_content.setText(orderModel.refund_detail.dispose_idea);
                tv_time.setVisibility(View.VISIBLE);
            }else{
                tv_content.setText("无");
                tv_time.setVisibility(View.GONE);
            }
            // Maps the refund route code to its label; an unknown or missing code leaves the label
            // empty, so the line shows only its prefix.
            String way = "";
            if ("balance".equals(orderModel.refund_detail.way)){
                way = "用户余额";
            }else if ("other".equals(orderModel.refund_detail.way)){
                way = "其他方式";
            }else if ("origin".equals(orderModel.refund_detail.way)){
                way = "原路退回";
            }
            tv_way.setText("退款方式："+way);
            // pay_status picks the state. "0" is pending: it shows the delete button and hides
            // amount and route. "1" is failed, with all three hidden. "2" is succeeded, showing
            // amount and route. Any other value leaves the result blank and keeps the visibilities
            // from the layout.
            String result = "";
            if ("0".equals(orderModel.refund_detail.pay_status)){
                result = "申请退款中";
                tv_amount.setVisibility(View.GONE);
                btn_ok.setVisibility(View.VISIBLE);
                tv_way.setVisibility(View.GONE);
            }else if ("1".equals(orderModel.refund_detail.pay_status)){
                result = "退款失败";
                tv_amount.setVisibility(View.GONE);
                btn_ok.setVisibility(View.GONE);
                tv_way.setVisibility(View.GONE);
            }else if ("2".equals(orderModel.refund_detail.pay_status)){
                result = "退款成功";
                tv_amount.setVisibility(View.VISIBLE);
                btn_ok.setVisibility(View.GONE);
                tv_way.setVisibility(View.VISIBLE);
            }
            tv_result.setText(result);
        }else if (url.endsWith("/ApiPersonal/refunds_del")){
            finish();
        }
    }

}

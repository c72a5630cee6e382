/*
 * Shows a member's order groups as list rows and turns each group's state into action buttons that
 * open payment, logistics or review screens, or post cancel and confirm-receipt requests. Every
 * value in a row comes from the first order in that group's order list, read straight out of the
 * shared OrderBean on each bind. When the server confirms a cancel or receipt, the group is
 * removed from that same list and the adapter refreshes, so the row disappears. A nested grid
 * lists the first order's goods through ChildOrderAdapter, and tapping any goods item opens the
 * order details screen.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.EvaluateActivity;
import com.ixvotra.bld.activity.my.LogisticsActivity;
import com.ixvotra.bld.activity.my.OrderdetailsActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.external.maxwin.view.MyGridView;
import com.network.OkHttpClientManager;
import com.ui.activity.PaymenmodetActivity2;
import com.ui.bean.OrderBean;
import com.utils.DialogUtlis;
import com.utils.MyDialogBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderAdapter extends BaseAdapter {

    private Context context;

    /**
     * The OrderBean is kept as given. Later removals change its group list directly, so every
     * holder of the same bean sees them.
     */
    public AllOrderAdapter(OrderBean orderBean, Context context) {

        this.orderBean = orderBean;
        this.context = context;
    }

    private OrderBean orderBean;

    @Override
    public int getCount() {
        // One row per order group. This needs getData and its group list to be non-null.
        return orderBean.getData().getOrder_group_list().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item. Rows read their data by position straight from orderBean.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The holder is created once per inflated view and kept in its tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_businesslist, null);
            holder = new ViewHolder();
            holder.tv_shopping_name = (TextView) convertView.findViewById(R.id.tv_shopping_name);
            holder.tv_payment = (TextView) convertView.findViewById(R.id.tv_payment);
            holder.tv_dingdanzhifu = (TextView) convertView.findViewById(R.id.tv_dingdanzhifu);
            holder.tv_dingdanzhuzngtai = (TextView) convertView.findViewById(R.id.tv_dingdanzhuzngtai);
            holder.tv_money_total = (TextView) convertView.findViewById(R.id.tv_money_total);
            holder.tv_jindou_total = (TextView) convertView.findViewById(R.id.tv_jindou_total);
            holder.lv_commodity = (MyGridView) convertView.findViewById(R.id.lv_commodity);
            holder.tv_diandanID = (TextView) convertView.findViewById(R.id.tv_diandanID);
            holder.tv_yunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each group is shown through its first order only (index 0). The group's order list must
        // therefore hold at least one order.
        holder.tv_shopping_name.setText(orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getStore_name());
        holder.tv_payment.setText(orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getState_desc());
        holder.tv_diandanID.setText("订单号：" + orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_sn());
        holder.tv_money_total.setText(orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_amount());
        // The shipping fee is shown in brackets as part of the total. For example, a fee of
        // "10.00" gives "(含运费：￥10.00)".
        holder.tv_yunfei.setText("(含运费：￥" + orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getShipping_fee() + ")");
        holder.tv_jindou_total.setText(orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getTotal_golden_bean());

        //订单状态
        if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("10")) { //待付款
            // State "10" (awaiting payment) shows both buttons, set up as pay and cancel.
            holder.tv_dingdanzhifu.setVisibility(View.VISIBLE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.VISIBLE);
            holder.tv_dingdanzhifu.setText("订单支付");
            holder.tv_dingdanzhuzngtai.setText("取消订单");
        } else if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("30")) { //待收货
            // State "30" (awaiting receipt) uses the same two buttons to view logistics and to
            // confirm receipt.
            holder.tv_dingdanzhifu.setVisibility(View.VISIBLE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.VISIBLE);
            holder.tv_dingdanzhifu.setText("查看物流");
            holder.tv_dingdanzhuzngtai.setText("确认收货");
        } else if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("0")) {
            // States "0" and "20" hide both buttons, so no action is offered for them.
            holder.tv_dingdanzhifu.setVisibility(View.GONE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.GONE);
        } else if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("20")) {

            holder.tv_dingdanzhifu.setVisibility(View.GONE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.GONE);
        } else if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("40")) { //已完成

            // State "40" (completed) hides the first button. It shows the second one as a review
            // button only while evaluation_state is not "1".
            holder.tv_dingdanzhifu.setVisibility(View.GONE);
            if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getEvaluation_state().equals("1")) { //已评

                holder.tv_dingdanzhuzngtai.setVisibility(View.GONE);
            } else { //未评
                holder.tv_dingdanzhuzngtai.setVisibility(View.VISIBLE);
                holder.tv_dingdanzhuzngtai.setText("评价");
            }
        }

        // Click handlers are attached only for the states whose buttons can be visible. The chain
        // checks the same first-order state as the visibility chain above.
        if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("10")) { //待付款
            holder.tv_dingdanzhifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("---pay---", "==" + orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getPayment_list().getAlipay());

                    Intent intent = new Intent(context, PaymenmodetActivity2.class);
                    ArrayList<String> pay_type = new ArrayList<>();
                    // Each payment method is offered only when its flag equals the method's own
                    // name. For example, alipay="alipay" and wxpay="" give pay_type ["alipay"].
                    if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getPayment_list().getAlipay().equals("alipay"))
                        pay_type.add("alipay");
                    if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getPayment_list().getWxpay().equals("wxpay"))
                        pay_type.add("wxpay");
                    if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getPayment_list().getBeanpay().equals("beanpay")) {
                        pay_type.add("beanpay");
                        // Both bean-based methods set member_paypwd to true, so the payment screen
                        // knows a payment password is involved when either one is offered.
                        intent.putExtra("member_paypwd", true);
                    }
                    if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getPayment_list().getSliver_beanpay().equals("sliver_beanpay")) {
                        pay_type.add("sliver_beanpay");
                        intent.putExtra("member_paypwd", true);
                    }

                    intent.putStringArrayListExtra("pay_type", pay_type);
                    intent.putExtra("pay_sn", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getPay_sn());
                    // The pay_sn and the order amount are passed along, so the payment screen
                    // needs no other lookup.
                    intent.putExtra("total_price", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_amount());
                    context.startActivity(intent);
                }
            });

            holder.tv_dingdanzhuzngtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cancel request is sent only after the user confirms in the two-button
                    // dialog.
                    DialogUtlis.twoBtnNormal(context, "是否取消订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The group object is captured before the asynchronous call and later
                            // removed by identity. Removing by position after the response could
                            // hit a different group if the list changed in the meantime.
                            final Object orderGroup = orderBean.getData().getOrder_group_list().get(position);
                            // The request posts the first order's order_id and the stored user
                            // token as form parameters.
                            OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_order&op=order_cancel", new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    super.onResponse(response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                        // Only status "1" counts as success. Any other status just
                                        // shows the server's msg and changes no data.
                                        if (jsonObject.getString("status").equals("1")) {

                                            // Calls List.remove(Object), which removes the
                                            // captured group, and then calls notifyDataSetChanged
                                            // so the ListView rebinds without that row.
                                            orderBean.getData().getOrder_group_list().remove(orderGroup);
                                            notifyDataSetChanged();

                                            // Dismisses the dialog held by MyDialogBuilder's
                                            // shared instance, only on success.
                                            MyDialogBuilder.getInstance(context).dismiss();
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        } else {

                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        // A response that cannot be parsed is only logged, so the
                                        // user sees no message.
                                        e.printStackTrace();
                                    }
                                }
                            }, new OkHttpClientManager.Param("order_id", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_id()),
                                    new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(context).getTooken()));
                        }
                    });
                }
            });
        } else if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("30")) { // 待收货
            holder.tv_dingdanzhifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    intent.putExtra("order_id", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_id());
                    // Logistics also gets the image of the first goods item, so that order's goods
                    // list must not be empty.
                    intent.putExtra("image_url", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getExtend_order_goods().get(0).getGoods_image_url());
                    context.startActivity(intent);
                }
            });

            holder.tv_dingdanzhuzngtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Confirming receipt follows the same flow as cancelling: confirm in a dialog,
                    // post, and remove the group when the status is "1".
                    DialogUtlis.twoBtnNormal(context, "是否确认收货", new  View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captured before the request for the same reason as in the cancel
                            // flow: the group is removed by identity, not by position.
                            final Object orderGroup = orderBean.getData().getOrder_group_list().get(position);
                            OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_order&op=order_receive", new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    super.onResponse(response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.getString("status").equals("1")) {

                                            // On success the group leaves the list, because a
                                            // received order no longer belongs in this listing.
                                            orderBean.getData().getOrder_group_list().remove(orderGroup);
                                            notifyDataSetChanged();

                                            MyDialogBuilder.getInstance(context).dismiss();
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        } else {

                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new OkHttpClientManager.Param("order_id", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_id()),
                                    new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(context).getTooken()));
                        }
                    });
                }
            });


        } else if (orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_state().equals("40")) { //已完成
            // A completed order's second button opens the review screen for the first order. When
            // that button is hidden the listener is still set, but it cannot be tapped.
            holder.tv_dingdanzhuzngtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    intent.putExtra("order_id", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_id());
                    context.startActivity(intent);
                }
            });
        }

        // A new goods adapter is built on every bind from the first order's goods list.
        ChildOrderAdapter commodityAdapter = new ChildOrderAdapter(context, orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getExtend_order_goods());
        holder.lv_commodity.setAdapter(commodityAdapter);
        // The clicked goods index is ignored. Any goods tap opens the details screen for the whole
        // first order and passes along its golden-bean total.
        holder.lv_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, OrderdetailsActivity.class);
                intent.putExtra("order_id", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getOrder_id());
                intent.putExtra("jindou", orderBean.getData().getOrder_group_list().get(position).getOrder_list().get(0).getTotal_golden_bean());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Plain view cache for one row. It is filled once per inflated view, and getView reads it back
     * from the tag.
     */
    class ViewHolder {
        private TextView tv_shopping_name;

        private MyGridView lv_commodity;

        private TextView tv_money_total;
        private TextView tv_jindou_total;
        private TextView tv_payment;
        private TextView tv_dingdanzhifu;
        private TextView tv_dingdanzhuzngtai;
        private TextView tv_diandanID;

        private TextView tv_yunfei;
    }

}

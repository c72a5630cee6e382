/*
 * Fills the refund screens' order list, one row per order, with the order's goods lines, sums,
 * seller header and an action button. getView inflates a fresh cell on every call, adds one goods
 * row per entry of the order's goods_list, then fills the totals and the seller's name and photo.
 * The type field, fixed at construction, picks the button mode: "payment" offers a refund request
 * beside a delivery status, and "apply" offers refund details. Button clicks reach parentHandler
 * as Messages, so it must be set before the first click. Tapping the shop photo opens the seller's
 * shop screen.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.view.WebImageView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.B7_ShopActivity;
import com.ixvotra.bld.protocol.GOODORDER;
import com.ixvotra.bld.protocol.ORDER_GOODS_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class E7_RefundAdapter extends BaseAdapter {
    /**
     * The orders shown, one row each; getCount and getView read it directly, so it must not be
     * null.
     */
    public List<GOODORDER> list;
    /**
     * Mode string compared in getView; any value other than "payment" or "apply" leaves the action
     * buttons as the layout defines them.
     */
    public String type;
    /**
     * Receives button clicks through a direct handleMessage call, so the message is handled on the
     * click's thread instead of passing through the message queue.
     */
    public Handler parentHandler;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private Context context;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    public E7_RefundAdapter(Context cx, List<GOODORDER> list, String type) {
        this.context = cx;
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every order uses one row layout, so each position reports the same type.
     */
    public int getItemViewType(int position) {
        return 1;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        context.getResources();

        final ViewHolder holder;
        holder = new ViewHolder();
        // convertView is not reused; a new cell is inflated each time, so the goods rows added to
        // body below never pile up on a recycled row.
        convertView = inflater.inflate(R.layout.e7_refund_cell, null);
        holder.sno = (TextView) convertView.findViewById(R.id.trade_item_sno);
        holder.time = (TextView) convertView.findViewById(R.id.trade_item_time);
        holder.body = (LinearLayout) convertView.findViewById(R.id.trade_item_body);
        holder.fee = (TextView) convertView.findViewById(R.id.trade_item_fee);
        holder.red_paper = (TextView) convertView.findViewById(R.id.trade_item_redPaper);
        holder.score = (TextView) convertView.findViewById(R.id.trade_item_score);
        holder.total = (TextView) convertView.findViewById(R.id.trade_item_total);
        holder.check = (Button) convertView.findViewById(R.id.trade_item_check);
        holder.ok = (Button) convertView.findViewById(R.id.trade_item_ok);
        holder.orders_money = (TextView) convertView.findViewById(R.id.tv_shop_money);
        holder.orders_num = (TextView) convertView.findViewById(R.id.tv_shop_num);
        holder.orders_tmoney = (TextView) convertView.findViewById(R.id.tv_shop_tmoney);
        holder.iv_shop = (WebImageView) convertView.findViewById(R.id.shop_head_photo);
        holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shop_name);
        holder.order_no = (TextView) convertView.findViewById(R.id.trade_item_no);
        // Each goods entry gets its own trade_body row inside body, in list order; an empty
        // goods_list leaves body empty.
        ArrayList<ORDER_GOODS_LIST> listTemp = list.get(position).goods_list;

        for (int i = 0; i < listTemp.size(); i++) {
            View view_ = LayoutInflater.from(context).inflate(R.layout.trade_body, null);
            ImageView img = (ImageView) view_.findViewById(R.id.trade_body_image);
            TextView text = (TextView) view_.findViewById(R.id.trade_body_text);
            TextView total = (TextView) view_.findViewById(R.id.trade_body_total);
            TextView num = (TextView) view_.findViewById(R.id.trade_body_num);
            holder.body.addView(view_);
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            editor = shared.edit();
            // Goods image paths are relative and are joined to IMG_URL.
            imageLoader.displayImage(ECMobileAppConst.IMG_URL + listTemp.get(i).imgurl, img, EcmobileApp.options);
            text.setText(listTemp.get(i).goods_array.name);
            total.setText(listTemp.get(i).subtotal);
            num.setText("X " + listTemp.get(i).goods_number);

        }
        GOODORDER order = list.get(position);
        holder.time.setText(order.order_time);
        holder.sno.setText(order.order_sn);
        holder.fee.setText(order.formated_shipping_fee);
        holder.red_paper.setText("-" + order.formated_bonus);
        holder.score.setText("-" + order.formated_integral_money);
        holder.total.setText(order.total_fee);

        holder.tv_shopname.setText(order.seller.true_name);
        // A seller photo may be a full URL or a relative path. One starting with "http" is loaded
        // as is, and anything else is prefixed with IMG_URL, so "a/b.jpg" becomes IMG_URL +
        // "a/b.jpg". seller and head_ico must be non-null here.
        if (order.seller.head_ico.startsWith("http"))
            imageLoader.displayImage(order.seller.head_ico, holder.iv_shop, EcmobileApp.options_head);
        else
            imageLoader.displayImage(ECMobileAppConst.IMG_URL + order.seller.head_ico, holder.iv_shop, EcmobileApp.options_head);

        // The summary line repeats total_fee with a currency sign and shows the shipping fee in
        // brackets.
        holder.orders_num.setText("合计：");
        holder.orders_money.setText("¥" + order.total_fee);
        holder.orders_tmoney.setText("(含运费¥" + order.formated_shipping_fee + ")");
        holder.iv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent(context, B7_ShopActivity.class);
                // The seller id is sent as a String extra, built by concatenation.
                intent.putExtra("seller_id", "" + order.seller_id);
                context.startActivity(intent);
            }
        });

        if ("payment".equals(type)) {
            holder.ok.setBackgroundResource(R.drawable.btn_refund);
            holder.ok.setTextColor(context.getResources().getColor(R.color.white));
            holder.ok.setText("申请退款");

            String status = "";
            // The first matching test sets the status: unshipped and paid, then shipped but not
            // status "5", then status "5". For example, distribution "1" with status "5" fails the
            // second test and gets the received label. Any other mix leaves the text empty.
            if ("0".equals(order.distribution_status) && "1".equals(order.pay_status)) {
                status = "待发货";
            } else if ("1".equals(order.distribution_status) && !"5".equals(order.status)) {
                status = "待收货";
            } else if ("5".equals(order.status)) {
                status = "已收货";
            }
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setText(status);
            holder.ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    // what 1 marks a refund request; obj carries the order id and arg1 the row
                    // position.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = order.order_id;
                    msg.arg1 = position;
                    parentHandler.handleMessage(msg);
                }

            });

        } else if ("apply".equals(type)) {

            holder.ok.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.GONE);
            holder.ok.setBackgroundResource(R.drawable.btn_favor);
            holder.ok.setTextColor(context.getResources().getColor(R.color.f5_orange));
            holder.ok.setText("退款详情");

            holder.ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    Message msg = new Message();
                    // what 2 asks for refund details and carries the order number in obj; arg1
                    // stays at its default of 0.
                    msg.what = 2;
                    msg.obj = order.order_sn;
                    parentHandler.handleMessage(msg);
                }

            });

        }
        return convertView;
    }

    /**
     * Holds the cell's views for one getView call only; it is never stored as the view's tag.
     */
    class ViewHolder {

        private TextView sno;
        private TextView time;
        private LinearLayout body;
        private TextView fee;
        private TextView red_paper;
        private TextView score;
        private TextView total;
        private Button check;
        private Button ok;
        private TextView orders_num;
        private TextView orders_money;
        private TextView orders_tmoney;
        private WebImageView iv_shop;
        private TextView tv_shopname;
        private TextView order_no;
    }

}

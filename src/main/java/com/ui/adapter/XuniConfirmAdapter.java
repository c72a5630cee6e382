/*
 * Shows the single goods item of a confirm-order screen. The list always has exactly one row, and
 * getItem ignores the position and reads the goods info held in the XuniBean given to the
 * constructor. getView inflates confirm_order only when no recycled cell is offered, keeps its
 * image and three text views in a Holder tag, and fills them from that one item.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.bean.XuniBean;
import com.utils.GlideUtils;

public class XuniConfirmAdapter extends BaseAdapter {

        private Context context;
        private XuniBean cars;
        public XuniConfirmAdapter(Context context,XuniBean cars){
            this.cars = cars;
            this.context = context;
        }
        @Override
        public int getCount() {

                // Fixed at one row whatever the bean holds, so an empty or missing goods entry
                // still produces a row.
                return 1;

        }

        @Override
        public XuniBean.DataBean.GoodsInfoBean getItem(int position) {
            // Every call walks cars, then its data, then its goods info, so all three must be
            // non-null when the row is drawn. Position 0 is the only position the list ever asks
            // for.
            return cars.getData().getGoods_info();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView=View.inflate(context,R.layout.confirm_order, null);
                holder = new Holder();
                holder.goods_img = (ImageView) convertView.findViewById(R.id.img_goods_show);
                holder.goods_Name = (TextView) convertView.findViewById(R.id.tv_goods_names);
                holder.goods_num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tv_moneys = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
                // getItem is called once for each field, but it returns the same object each time.
                GlideUtils.getInstance().displayImage(context,getItem(position).getGoods_image_url(),holder.goods_img);
                holder.goods_Name.setText(getItem(position).getGoods_name());
                // The quantity gets the 件 suffix, e.g. 3 shows as 3件.
                holder.goods_num.setText(getItem(position).getQuantity()+"件");
                // The yen sign is joined to the goods price, e.g. 20 shows as ￥20.
                holder.tv_moneys.setText("￥"+getItem(position).getGoods_price());
            return convertView;
        }
    public class Holder {
        ImageView goods_img;
        TextView goods_Name,goods_num,tv_moneys;
    }
    }

/*
 * Binds the goods lines of one order to list rows: getCount and getItem read straight from the
 * list passed in, and getView fills an item_commodity row with the image, name, price, quantity
 * and spec of the goods at that position. Rows are recycled through a ViewHolder kept as the
 * view's tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.bean.OrderBean;
import com.utils.GlideUtils;

import java.util.List;

public class ChildOrderAdapter extends BaseAdapter{
    private Context context;
    /**
     * Kept by reference; getCount calls size() on it directly, so it must not be null.
     */
    private List<OrderBean.DataBean.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean> orderGoodsBeanList;

    public ChildOrderAdapter(Context context,
                             List<OrderBean.DataBean.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean> orderGoodsBeanList ){
        this.context=context;
        this.orderGoodsBeanList=orderGoodsBeanList;
    }
    @Override
    public int getCount() {
        return orderGoodsBeanList.size();
    }

    @Override
    public OrderBean.DataBean.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean getItem(int i) {
        return  orderGoodsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChildOrderAdapter.ViewHolder holder;
        // First use of this row: inflate the layout, look up its child views once, and attach the
        // holder as the view's tag.
        if (convertView == null){
            holder = new ChildOrderAdapter.ViewHolder();
            convertView = View.inflate(context, R.layout.item_commodity,null);
            holder.commodity_name=(TextView)convertView.findViewById(R.id.commodity_name);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
            holder.tv_mun=(TextView)convertView.findViewById(R.id.tv_mun);
            holder.tv_goods_spec_str=(TextView)convertView.findViewById(R.id.tv_goods_spec_str);
            holder.im_commodity=(ImageView)convertView.findViewById(R.id.commodity_names);
            convertView.setTag(holder);
        } else {
            // Recycled row: the holder from its tag already points at the right child views.
            holder = (ChildOrderAdapter.ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, so a recycled row never keeps the text or image of the
        // goods it showed before.
        GlideUtils.getInstance().displayImage(context,getItem(i).getGoods_image_url(),holder.im_commodity);
        holder.commodity_name.setText(getItem(i).getGoods_name());
        holder.tv_money.setText("￥"+getItem(i).getGoods_price());
        // Quantity gets an X prefix, so a goods_num of 2 shows as X2, and the price above gets a ￥
        // prefix the same way.
        holder.tv_mun.setText("X"+getItem(i).getGoods_num());
        holder.tv_goods_spec_str.setText(getItem(i).getGoods_spec_str());
        return convertView;
    }
    class ViewHolder {
        private ImageView im_commodity;
        private TextView commodity_name;
        private TextView tv_money;
        private TextView tv_mun;
        private TextView tv_goods_spec_str;
    }
}

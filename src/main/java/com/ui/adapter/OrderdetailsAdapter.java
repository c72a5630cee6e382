/*
 * Shows the goods lines of one order in a list, reading rows straight from the list passed to the
 * constructor. getView inflates item_commodity only when no recycled cell is offered, saves its
 * four text views and its image in a ViewHolder tag, and on every call rebinds the image, name,
 * price, quantity and spec string of the item at that position.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.bean.OrderdetalisBean;
import com.utils.GlideUtils;

import java.util.List;

public class OrderdetailsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderdetalisBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBean;

    public OrderdetailsAdapter(Context context, List<OrderdetalisBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBean) {
        this.context = context;
        this.goodsListBean = goodsListBean;
    }

    @Override
    public int getCount() {
        // No null check: a null list throws here when the list view first asks for the count.
        return goodsListBean.size();
    }

    @Override
    public OrderdetalisBean.DataBean.OrderInfoBean.GoodsListBean getItem(int position) {
        return goodsListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is created before inflation but only filled and tagged once the new view
            // exists, so a reused cell always carries a complete holder.
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_commodity, null);
            holder.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_mun = (TextView) convertView.findViewById(R.id.tv_mun);
            holder.tv_goods_spec_str = (TextView) convertView.findViewById(R.id.tv_goods_spec_str);
            // The ImageView is looked up by commodity_names, a different id from the
            // commodity_name TextView above.
            holder.im_commodity = (ImageView) convertView.findViewById(R.id.commodity_names);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.getInstance().displayImage(context, getItem(position).getImage_url(), holder.im_commodity);
        holder.commodity_name.setText(getItem(position).getGoods_name());
        // Price and quantity get fixed prefixes, e.g. price 9.9 and count 2 show as ￥9.9 and X2.
        holder.tv_money.setText("￥" + getItem(position).getGoods_price());
        holder.tv_mun.setText("X" + getItem(position).getGoods_num());
        // The spec string is set exactly as supplied.
        holder.tv_goods_spec_str.setText(getItem(position).getGoods_spec_str());
        return convertView;
    }

    /**
     * The fields are private but still reachable from getView because this is an inner class of
     * the adapter.
     */
    class ViewHolder {
        private TextView commodity_name, tv_money, tv_mun,tv_goods_spec_str;
        private ImageView im_commodity;
    }
}

/*
 * Turns the goods list of a store cart into confirm_order rows. Count and items come directly from
 * that list, and getView shows each goods' image, name, quantity, price and spec. Row views are
 * reused through the Holder kept in each view's tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.bean.OneStepBean;
import com.utils.GlideUtils;

import java.util.List;

/**
 *确认订单界面展示列表的Adapter
 */

public class ConfirmAdapter extends BaseAdapter {

     /**
      * Kept by reference and read on every call; it must be non-null, since getCount calls size()
      * on it.
      */
     private List<OneStepBean.DataBean.StoreCartListBean.Store1Bean.GoodsListBean> goodsListBeans;
     private  Context context;
    public ConfirmAdapter(Context context, List<OneStepBean.DataBean.StoreCartListBean.Store1Bean.GoodsListBean> goodsListBeans) {
        this.context=context;
        this.goodsListBeans=goodsListBeans;
    }

    @Override
    public int getCount() {
        return goodsListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
       Holder holder;
        // Inflate and cache the child views only for a new row; a recycled row already carries its
        // Holder as tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.confirm_order,null);
            holder=new Holder();
            holder.goods_img=(ImageView)convertView.findViewById(R.id.img_goods_show);
            holder.goods_Name=(TextView)convertView.findViewById(R.id.tv_goods_names);
            holder.tv_goods_int=(TextView)convertView.findViewById(R.id.tv_goods_int);
            holder.goods_num=(TextView)convertView.findViewById(R.id.tv_num);
            holder.tv_moneys=(TextView)convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder=(Holder)convertView.getTag();
        }
        GlideUtils.getInstance().displayImage(context,goodsListBeans.get(i).getGoods_image_url(),holder.goods_img);
        holder.goods_Name.setText(goodsListBeans.get(i).getGoods_name());
        // Quantity gets the 件 suffix, so 3 becomes 3件. The price is shown as returned, with no
        // currency sign added.
        holder.goods_num.setText(goodsListBeans.get(i).getGoods_num()+"件");
        holder.tv_moneys.setText(goodsListBeans.get(i).getGoods_price());
        holder.tv_goods_int.setText(goodsListBeans.get(i).getGoods_spec());
        return convertView;
    }

    /**
     * Cache for the five child views of one row, filled once when the row is inflated.
     */
    public class Holder{
        ImageView goods_img;
        TextView goods_Name;
        TextView goods_num;
        TextView tv_moneys;
        TextView tv_goods_int;
    }
}

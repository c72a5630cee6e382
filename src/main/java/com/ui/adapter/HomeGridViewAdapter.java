/*
 * Fills listview_item_tuijian rows from GoodListBean items, showing image, name, golden-bean range
 * and price. getItem returns the typed bean, which getView calls again for each field rather than
 * holding it in a local. Views are cached in a ViewHolder on the tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.bean.TuijianBean;
import com.utils.GlideUtils;

import java.util.List;

/**
 * 推荐商品列表的adapter
 */
public class HomeGridViewAdapter extends BaseAdapter{
    private Context context;
    private List<TuijianBean.DataBean.GoodListBean> goodListBeans;
    public HomeGridViewAdapter(Context context,List<TuijianBean.DataBean.GoodListBean> goodListBeans){
        this.goodListBeans=goodListBeans;
        this.context=context;
    }
    @Override
    public int getCount() {
        return goodListBeans.size();
    }

    @Override
    public TuijianBean.DataBean.GoodListBean getItem(int i) {
        return goodListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflate and look up the four child views only for a new row; recycled rows read the
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_tuijian, null);
            holder = new ViewHolder();
            holder.iv_tuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // R.mipmap.home1 is passed to GlideUtils along with the image URL.
        GlideUtils.getInstance().displayImage(context,getItem(i).getGoods_image(),R.mipmap.home1,holder.iv_tuijian);
        holder.tv_name.setText(getItem(i).getGoods_name());
        // Equal min and max show one value; otherwise a range is shown. Min 5 and max 5 give
        // 赠送金豆：5, while min 5 and max 10 give 赠送金豆：5-10.
        if(getItem(i).getGolden_min_bean().equals(getItem(i).getGolden_max_bean())){
            holder.tv_describe.setText("赠送金豆："+getItem(i).getGolden_min_bean());
        } else {
            holder.tv_describe.setText("赠送金豆："+getItem(i).getGolden_min_bean()+"-"+getItem(i).getGolden_max_bean());
        }
        // The price is prefixed with ￥, so 19.9 shows as ￥19.9.
        holder.tv_money.setText("￥"+getItem(i).getGoods_price());
        return convertView;
    }
    class ViewHolder {
        ImageView iv_tuijian;
        TextView tv_name;
        TextView tv_describe;
        TextView tv_money;
    }

}

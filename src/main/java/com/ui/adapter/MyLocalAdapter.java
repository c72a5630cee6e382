/*
 * Lists shops: getView inflates local_shop only for new cells, caches the image and three text
 * views in a ViewHolder tag, and fills them from the Shop at that position. getCount turns a null
 * list into an empty one, and the list view asks for the count before any row, so getItem and
 * getView are reached only when the list holds items.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.Shop;
import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

//本地商家页面适配器
public class MyLocalAdapter extends BaseAdapter{

    private List<Shop> goodsList;
    private Context context;

    public MyLocalAdapter(List<Shop> goodsList,Context context){
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The null guard here is the only protection against a null list; getItem has none and
        // relies on this returning zero first.
        return goodsList == null?0:goodsList.size();
    }

    @Override
    public Shop getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView  = View.inflate(context, R.layout.local_shop,null);
            viewHolder = new ViewHolder();
            viewHolder.image_photo = (ImageView) convertView.findViewById(R.id.img_local_shop);
            viewHolder.shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.tv_locals = (TextView) convertView.findViewById(R.id.tv_locals);
            viewHolder.tv_far = (TextView) convertView.findViewById(R.id.tv_far);
            convertView.setTag(viewHolder);
        } else {
            // Reuse works only because every cell this adapter inflates gets its ViewHolder
            // attached through setTag above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.getInstance().displayImage(context,getItem(position).getMb_title_img(),R.drawable.loads,viewHolder.image_photo);
        viewHolder.shop_name.setText(getItem(position).getStore_name());
        viewHolder.tv_locals.setText(getItem(position).getArea_info());
        // The distance is printed as stored with an m suffix and no unit conversion, e.g. 350
        // shows as 350m.
        viewHolder.tv_far.setText(getItem(position).getDistance()+"m");
        return convertView;
    }

    class ViewHolder {
        ImageView image_photo;
        TextView shop_name;
        TextView tv_locals;
        TextView tv_far;
    }
}

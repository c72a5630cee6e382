/*
 * Lists SearchGoods in goods_size_list rows with image, name, jingle and price. A null list counts
 * as empty, and child views are cached per row in a ViewHolder held in the tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SearchGoods;
import com.utils.GlideUtils;

import java.util.List;

public class ListMyAdapter extends BaseAdapter{
    private List<SearchGoods> goodsList;
    private Context context;
    public ListMyAdapter(List<SearchGoods> goodsList, Context context){
       this.goodsList=goodsList;
       this.context=context;
    }
    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list asks for no items and getItem never touches the
        // list.
        return goodsList == null?0:goodsList.size();
    }

    @Override
    public SearchGoods getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Lookups run only for a newly inflated row; recycled rows take the holder from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.goods_size_list,null);
            holder.image_photo=(ImageView)convertView.findViewById(R.id.img_size);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_size_name);
            holder.jingle=(TextView)convertView.findViewById(R.id.tv_size_jingle);
            holder.tv_size_money=(TextView)convertView.findViewById(R.id.tv_size_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.getInstance().displayImage(context, getItem(i).getGoods_image_url(),  holder.image_photo);
        holder.tv_name.setText(getItem(i).getGoods_name());
        holder.jingle.setText(getItem(i).getGoods_jingle());
        // The price gets a ¥ prefix, so 25 shows as ¥25. All four views are rewritten on each
        // call, so a reused row shows no stale data.
        holder.tv_size_money.setText("¥"+getItem(i).getGoods_price());
        return convertView;
    }
    private class ViewHolder {
        ImageView  image_photo;
        TextView tv_name;
        TextView jingle;
        TextView tv_size_money;

    }

}

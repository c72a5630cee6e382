/*
 * Binds a seller's goods to list rows. Each row is inflated once, with its three views cached in a
 * ViewHolder stored as the row tag. Every bind fills the picture, name and price from the
 * SIMPLEGOODS at that position. The row's click listener is reset on each bind, captures that
 * goods item and starts B2_ProductDetailActivity with its id under "good_id".
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.B2_ProductDetailActivity;
import com.ixvotra.bld.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A seller's goods in B7_ShopActivity: picture, name and price; a tap opens the product detail.
 */
public class B7_ShopListAdapter extends BaseAdapter {
    /**
     * Used both for inflating rows and for starting the detail screen.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public so the owner can replace the goods; a null list gives zero rows.
     */
    public List<SIMPLEGOODS> dataList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public B7_ShopListAdapter(Context context, List<SIMPLEGOODS> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public SIMPLEGOODS getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.b7_shop_list_item, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.b7_item_photo);
            holder.name = (TextView) convertView.findViewById(R.id.b7_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.b7_item_price);
            // The tag holds the holder, so recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SIMPLEGOODS goods = getItem(position);
        imageLoader.displayImage(ECMobileAppConst.IMG_URL + goods.img, holder.photo, EcmobileApp.options);
        holder.name.setText(goods.name);
        // The price is shown with a "¥ " prefix, e.g. sell_price "12.50" becomes "¥ 12.50".
        holder.price.setText("¥ " + goods.sell_price);
        // Set again on every bind, so a recycled row opens the goods it now shows, not the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, B2_ProductDetailActivity.class);
                intent.putExtra("good_id", goods.id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;
    }
}

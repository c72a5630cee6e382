/*
 * Feeds product photos to a list or gallery: each row loads one PHOTO's image through the shared
 * Universal Image Loader, with IMG_URL prefixed to its relative imgurl.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.PHOTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The photo strip of B2_ProductDetailActivity: one picture per PHOTO of the good.
 */
public class B3_ProductPhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Public so callers can swap the photos; getCount treats null as empty.
     */
    public List<PHOTO> dataList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public B3_ProductPhotoAdapter(Context context, List<PHOTO> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getItem is never reached for it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PHOTO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled; only missing ones are inflated.
            convertView = inflater.inflate(R.layout.b3_product_photo_item, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.b3_photo);
        // The URL is IMG_URL joined to imgurl with nothing in between, so imgurl must carry any
        // needed separator.
        imageLoader.displayImage(ECMobileAppConst.IMG_URL + getItem(position).imgurl, photo, EcmobileApp.options);
        return convertView;
    }
}

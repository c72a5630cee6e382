/*
 * Adapter that shows a list of string arrays as picture cells, reading only element 0 of each
 * array as the image URL. GlideUtils loads that URL with R.mipmap.home1 passed as the second
 * argument. There is no holder, so the ImageView is looked up on every bind.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

/**
 * Picture grid of a home3 section. Each item is {image, data, type}; a cell shows the image.
 */
public class Home3Adapter extends BaseAdapter {
    private Context context;
    private List<String[]> list;

    public Home3Adapter(Context context, List<String[]> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String[] getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home3_grid, null);
        }
        ImageView iv_home3 = (ImageView) convertView.findViewById(R.id.iv_home3);
        // Each array needs at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException at index 0.
        GlideUtils.getInstance().displayImage(context, getItem(i)[0], R.mipmap.home1, iv_home3);
        return convertView;
    }
}

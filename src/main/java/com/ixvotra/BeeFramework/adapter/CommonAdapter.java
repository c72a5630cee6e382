package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over data: each row is inflated from setItemLayout(view type) and filled by
 * inflateContent; rows are reused through their ViewHolder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public CommonAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int layout = setItemLayout(getItemViewType(position));
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        inflateContent(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void inflateContent(ViewHolder holder, int position, T item);

    /** The layout of a row of the given view type. */
    public abstract int setItemLayout(int type);
}

/*
 * Generic base for list adapters, where subclasses supply convert. getView either builds a new
 * ViewHolder around a freshly inflated item layout or reuses the holder stored on a recycled view.
 * It then calls convert and returns the holder's view.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

/**
 * List adapter over mDatas: every row is inflated from the given item layout and bound by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null data list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view must carry its ViewHolder as its tag; a view with any other tag would
        // fail this cast.
        ViewHolder holder = convertView == null ? createHolder(parent) : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Protected so a subclass can build its rows some other way.
     */
    protected ViewHolder createHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}

/*
 * Lets subclasses bind rows with this package's ViewHolder. createHolder builds that type, and the
 * base convert casts its holder back before calling the subclass's convert.
 */
package com.ixvotra.bld.adapter.rollpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * com.ixvotra.bld.adapter.CommonAdapter whose rows are bound through this package's ViewHolder.
 */
public abstract class CommonAdapter<T> extends com.ixvotra.bld.adapter.CommonAdapter<T> {
    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    protected ViewHolder createHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void convert(com.ixvotra.bld.protocol.ViewHolder helper, T item, int position) {
        // The cast holds for holders made by createHolder above; a holder of the plain base type
        // would throw ClassCastException here.
        convert((ViewHolder) helper, item, position);
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}

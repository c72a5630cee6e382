/*
 * Caches the views of one list row. The constructor stores the holder as the row view's tag, and
 * getView looks each id up once and keeps it in a SparseArray. The setters go through getView to
 * fill text or images.
 */
package com.ixvotra.bld.protocol;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.DisPlayHelper;

/**
 * Row holder of com.ixvotra.bld.adapter.CommonAdapter: keeps the row view (as its tag) and the
 * views already looked up in it.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        // Storing the holder as the tag lets an adapter get it back from a recycled row with
        // getTag instead of building a new one.
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A null lookup is stored as null, so an id missing from the row is searched for again
            // on each call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setImageByUrl(int viewId, String url, Context context) {
        ImageView view = getView(viewId);
        DisPlayHelper.display1(context, url, view);
    }
}

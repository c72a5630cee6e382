/*
 * Lists REGION entries by name, one TextView row each, recycling rows and looking up the text view
 * on every bind.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.REGION;

import java.util.List;

/**
 * One row per region name in F3_RegionPickActivity.
 */
public class F3_RegionPickAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<REGION> list;

    public F3_RegionPickAdapter(Context context, List<REGION> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is no null check here; an empty list simply gives no rows.
        return list.size();
    }

    @Override
    public REGION getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only missing rows are inflated; reused rows just get new text.
            convertView = inflater.inflate(R.layout.f3_region_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.f3_region_name)).setText(getItem(position).name);
        return convertView;
    }
}

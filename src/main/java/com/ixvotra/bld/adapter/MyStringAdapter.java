/*
 * Shows a list of strings as one text row each, using layout item_my_string, and reuses the row
 * views the list hands back. The list is held by reference, so the caller's later edits to it
 * appear once the caller calls notifyDataSetChanged.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.bld.R;

import java.util.List;

/**
 * One text row per string, for the list popup of PopManager.
 */
public class MyStringAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> list;

    /** The caller's int (1) does not change the rows. */
    public MyStringAdapter(Context context, int type, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem for a row of it.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attach set to false applies the parent's layout params without adding
            // the row to the parent twice.
            convertView = inflater.inflate(R.layout.item_my_string, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_my_string)).setText(getItem(position));
        return convertView;
    }
}

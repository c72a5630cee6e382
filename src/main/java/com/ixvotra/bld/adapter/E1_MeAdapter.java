/*
 * Adapts two parallel arrays to grid cells, caching each cell's icon and label views in a
 * ViewHolder kept as the view's tag, so recycled cells are only rebound.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;

/**
 * Grid of the Me page's entries: cell i shows icons[i] above names[i].
 */
public class E1_MeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Parallel to names; it needs at least names.length entries, or icons[position] throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] icons;
    private String[] names;

    public E1_MeAdapter(Context context, int[] icons, String[] names) {
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The cell count comes from names alone.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label, not the icon resource id.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.e1_me_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.e1_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.e1_item_name);
            // Kept so recycled cells skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both values are set on every bind, overwriting whatever a recycled cell showed before.
        holder.icon.setImageResource(icons[position]);
        holder.name.setText(names[position]);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
    }
}

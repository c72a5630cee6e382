/*
 * Shows COWDETAIL records in the same row layout the gold detail list uses: note, time and a
 * signed amount. getView recycles cells through a ViewHolder stored as the view's tag. It colours
 * the amount by its sign and puts "+" in front of positive values.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.COWDETAIL;

import java.util.List;

public class J3_CowDetailAdapter extends BaseAdapter {
    public List<COWDETAIL> list;
    private LayoutInflater inflater;
    private Context context;

    public J3_CowDetailAdapter(Context context, List<COWDETAIL> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // list must be non-null, and rows appear in its order.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.j3_walletdetail_item, null);
            holder.note = (TextView)convertView.findViewById(R.id.tv_cowdetail_note);
            holder.time = (TextView)convertView.findViewById(R.id.tv_cowdetail_time);
            holder.amount = (TextView)convertView.findViewById(R.id.tv_cowdetail_amount);
            // Captured once, when the view is first inflated and before anything recolours it, so
            // it is the layout's own colour that later reuses restore.
            holder.defaultColor = holder.amount.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        COWDETAIL cowdetail = list.get(position);
        holder.note.setText(cowdetail.note);
        holder.time.setText(cowdetail.time);
        // A non-empty amount must parse as a float. Positive values gain a "+" sign, e.g. "3"
        // shows "+3", while negative ones keep their own "-". An empty or zero amount matches
        // neither branch, so it is shown as given in the layout's own colour.
        holder.amount.setText(cowdetail.amount);
        // Views are recycled, so without this reset a row with a zero or empty amount would
        // inherit the colour left by the signed amount drawn into the same view earlier.
        holder.amount.setTextColor(holder.defaultColor);
        if (!cowdetail.amount.equals("")&&Float.valueOf(cowdetail.amount)>0) {
            holder.amount.setText("+"+cowdetail.amount);
            holder.amount.setTextColor(context.getResources().getColor(R.color.main_light_yellow));
        }
        // At most one of the two sign tests passes for any amount, so at most one of them
        // overrides the default text and colour.
        if (!cowdetail.amount.equals("")&&Float.valueOf(cowdetail.amount)<0) {
            holder.amount.setText(cowdetail.amount);
            holder.amount.setTextColor(context.getResources().getColor(R.color.f5_orange));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView note;
        private TextView time;
        private TextView amount;
        private ColorStateList defaultColor;

    }

}

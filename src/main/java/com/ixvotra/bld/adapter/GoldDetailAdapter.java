/*
 * Shows GOLDDETAIL records as rows of note, time and signed amount. Cells are recycled through a
 * ViewHolder kept as each view's tag. getView fills the note and time as given and colours the
 * amount by its sign: a positive amount gets a leading "+" and one colour, and a negative amount
 * gets another colour.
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
import com.ixvotra.bld.protocol.GOLDDETAIL;

import java.util.List;

public class GoldDetailAdapter extends BaseAdapter {
    public List<GOLDDETAIL> list;
    private LayoutInflater inflater;
    private Context context;

    public GoldDetailAdapter(Context context, List<GOLDDETAIL> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // list must be non-null, and rows follow its order.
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
            // Read before any colour is set, so it holds the layout's own colour for this view, to
            // be restored on every later reuse.
            holder.defaultAmountColor = holder.amount.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GOLDDETAIL golddetail = list.get(position);
        holder.note.setText(golddetail.note);
        holder.time.setText(golddetail.time);
        // A non-empty amount must parse as a float. Positive values gain a "+" sign, e.g. "12.5"
        // shows "+12.5", while negative ones already carry their "-". An empty or zero amount
        // matches neither branch and is shown as is in the layout's default colour.
        holder.amount.setText(golddetail.amount);
        // A reused view keeps its last colour. Without this reset, a row with a zero or empty
        // amount would show the colour of whatever signed amount the view held before.
        holder.amount.setTextColor(holder.defaultAmountColor);
        if (!golddetail.amount.equals("")&&Float.valueOf(golddetail.amount)>0) {
            holder.amount.setText("+"+golddetail.amount);
            holder.amount.setTextColor(context.getResources().getColor(R.color.main_light_yellow));
        }
        // The two sign tests never both pass, so at most one of them replaces the default text and
        // colour.
        if (!golddetail.amount.equals("")&&Float.valueOf(golddetail.amount)<0) {
            holder.amount.setText(golddetail.amount);
            holder.amount.setTextColor(context.getResources().getColor(R.color.f5_orange));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView note;
        private TextView time;
        private TextView amount;
        private ColorStateList defaultAmountColor;

    }

}

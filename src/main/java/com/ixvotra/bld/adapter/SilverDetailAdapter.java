/*
 * Renders history rows from SILVERDETAIL items, each with a note, a time and a signed amount,
 * reusing rows through the ViewHolder tag. On every bind the amount's text and colour are first
 * reset to the raw value and the layout's default colour. They are then overridden by sign: light
 * yellow with a "+" for positive values, orange for negative ones.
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
import com.ixvotra.bld.protocol.SILVERDETAIL;

import java.util.List;

public class SilverDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public List<SILVERDETAIL> list;

	public SilverDetailAdapter(Context context, List<SILVERDETAIL> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
			holder.note = (TextView) convertView.findViewById(R.id.tv_cowdetail_note);
			holder.time = (TextView) convertView.findViewById(R.id.tv_cowdetail_time);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_cowdetail_amount);
			// Captured once from the freshly inflated layout so that later binds can restore the
			// default colour.
			holder.defaultAmountColors = holder.amount.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SILVERDETAIL j = list.get(position);
		holder.note.setText(j.note);
		holder.time.setText(j.time);
		// An empty or zero amount is shown as-is in the default colour. A positive amount gets an explicit "+"
		// and light yellow. For example, "5.00" is shown as "+5.00".
		holder.amount.setText(j.amount);
		// Without this reset, a recycled row that last showed a positive or negative amount would
		// keep that colour for a zero amount.
		holder.amount.setTextColor(holder.defaultAmountColors);
		// An empty amount skips both sign checks. A non-numeric amount makes Float.valueOf throw
		// NumberFormatException.
		if (!j.amount.equals("")){
			if (Float.valueOf(j.amount) > 0 ){
				holder.amount.setText("+" + j.amount);

				holder.amount.setTextColor(context.getResources().getColor(R.color.main_light_yellow));
			}			
		}
		
		if (!j.amount.equals("")){
			// Negative amounts already carry their "-" in the text, so "-3.50" is shown unchanged,
			// only coloured orange.
			if (Float.valueOf(j.amount) < 0 ){
				holder.amount.setText(j.amount);

				holder.amount.setTextColor(context.getResources().getColor(R.color.f5_orange));
			}			
		}

		return convertView;
	}

	class ViewHolder {
		private TextView note, time;
		private TextView amount;
		private ColorStateList defaultAmountColors;
	}
}

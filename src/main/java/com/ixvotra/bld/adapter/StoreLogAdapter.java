/*
 * Renders stored-value log rows from STOREDETAIL items in the same row layout as the wallet detail
 * list, reusing rows through the ViewHolder tag. The amount text and colour are set by sign. A
 * positive amount gets a "+" and light yellow, a negative one is shown as-is in orange, and zero
 * gets the layout's default colour, captured when the row was inflated.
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
import com.ixvotra.bld.protocol.STOREDETAIL;

import java.util.List;

public class StoreLogAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	
	public List<STOREDETAIL> list;
	
	public StoreLogAdapter(Context context,List<STOREDETAIL> list) {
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
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.j3_walletdetail_item, null);
			holder.note = (TextView) convertView.findViewById(R.id.tv_cowdetail_note);
			holder.time = (TextView) convertView.findViewById(R.id.tv_cowdetail_time);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_cowdetail_amount);
			// These default text colours are captured at inflation and reapplied only for a zero
			// amount.
			holder.amountColor = holder.amount.getTextColors();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final STOREDETAIL j = list.get(position);
		holder.note.setText(j.note);
		holder.time.setText(j.time);
		// A positive amount such as "12.5" becomes "+12.5" in light yellow. An empty amount skips
		// both blocks.
		if (!j.amount.equals("")){
			if (Float.valueOf(j.amount) > 0 ){
				holder.amount.setText("+" + j.amount);

				holder.amount.setTextColor(context.getResources().getColor(R.color.main_light_yellow));
			}			
		}

		if (!j.amount.equals("")){
			if (Float.valueOf(j.amount) < 0 ){
				holder.amount.setText(j.amount);

				holder.amount.setTextColor(context.getResources().getColor(R.color.f5_orange));
			} else if (Float.valueOf(j.amount) == 0) {
				holder.amount.setText(j.amount);

				holder.amount.setTextColor(holder.amountColor);
			}			
		}
		return convertView;
	}
	
	class ViewHolder{
		private TextView note,time;
		private TextView amount;
		private ColorStateList amountColor;
	}
}

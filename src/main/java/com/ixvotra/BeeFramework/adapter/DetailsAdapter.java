/*
 * Binds list rows from string arrays laid out as title, receiver, amount, time. Each new row
 * inflates item_details once and keeps its four text views in a holder stored in the view's tag,
 * so recycled rows skip the lookups. The amount's text colour depends on whether it contains a
 * plus sign.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.bld.R;

import java.util.List;

public class DetailsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private final List<String[]> list;
	private int id;
	private final Context context;

	public DetailsAdapter(Context context, List<String[]> list, int id) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.id=id;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		DetailsAdapter.ViewHloder hloder;
		// view is null only when there is no recycled row to reuse; otherwise the holder saved in
		// its tag is read back.
		if(view==null){
			hloder=new DetailsAdapter.ViewHloder();
			view=inflater.inflate(R.layout.item_details,null);
			hloder.tv_title=view.findViewById(R.id.tv_title);
			hloder.tv_receive=view.findViewById(R.id.tv_receive);
			hloder.tv_time=view.findViewById(R.id.tv_time);
			hloder.tv_amount=view.findViewById(R.id.tv_amount);
			view.setTag(hloder);
		}else{

			hloder=(DetailsAdapter.ViewHloder) view.getTag();
		}
		hloder.tv_title.setText(list.get(i)[0]);
		hloder.tv_receive.setText(list.get(i)[1]);
		// Index order is not display order: time is element 3 and amount element 2, so every array
		// needs at least four entries.
		hloder.tv_time.setText(list.get(i)[3]);
		hloder.tv_amount.setText(list.get(i)[2]);
		// Example: "+12.00" contains "+" and gets the first colour, while "-5.00" or "12.00" gets
		// the second. The colour is set on every bind, so a recycled row never keeps the previous
		// row's colour.
		if (list.get(i)[2].contains("+")){
			hloder.tv_amount.setTextColor(Color.parseColor("#19AE78"));
		}else{
			hloder.tv_amount.setTextColor(Color.parseColor("#F3A785"));
		}


		return view;
	}

	class ViewHloder{
		private TextView tv_title,tv_receive, tv_time,tv_amount;
	}
}

/*
 * Lists County entries by area name in show_address rows, in the same way CityAdapter does for
 * cities. getItem returns the County, and the position is its id.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.County;
import com.ixvotra.bld.R;

import java.util.List;

public class CountyAdapter extends BaseAdapter {
	private List<County> prov;
	private LayoutInflater inflate;

	public CountyAdapter(List<County> prov, Context context) {
		this.prov = prov;
		inflate = LayoutInflater.from(context);
	}

	public int getCount() {
		return prov.size();
	}

	public Object getItem(int position) {
		return prov.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and leaves convertView unused, so nothing is cached in a
		// tag.
		View v = inflate.inflate(R.layout.show_address, null);
		County p = prov.get(position);
		TextView tv_p = (TextView) v.findViewById(R.id.tv_items);
		tv_p.setText(p.getArea_name());
		return v;
	}

}

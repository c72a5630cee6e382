/*
 * Lists City entries by area name, one show_address row per position. getItem returns the City
 * itself, and the position is its id.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.City;
import com.ixvotra.bld.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	private List<City> prov;
	private LayoutInflater inflate;

	public CityAdapter(List<City> prov, Context context) {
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
		// Each call inflates a new row and leaves convertView unused, so no holder or tag is
		// involved.
		View v = inflate.inflate(R.layout.show_address, null);
		City p = prov.get(position);
		TextView tv_p = (TextView) v.findViewById(R.id.tv_items);
		tv_p.setText(p.getArea_name());
		return v;
	}

}

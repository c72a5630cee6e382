/*
 * Shows SearchGoods in shop_size grid cells with name, price, jingle text and image. Cells are
 * reused through a Holder kept as the view's tag, and the count comes from the list passed in.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SearchGoods;
import com.utils.GlideUtils;

import java.util.List;

public class GridViewSim extends BaseAdapter {
	private Context context;
	private List<SearchGoods> recomms;
	public GridViewSim(Context context, List<SearchGoods> rec){
		this.context = context;
		this.recomms = rec;
	}
	@Override
	public int getCount() {
		return recomms.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder = null;
		// Only a new cell is inflated and has its four child views looked up; recycled cells reuse
		// the cached Holder.
		if (view == null) {
			view = View.inflate(context, R.layout.shop_size, null);
			holder = new Holder();
			holder.item_img = (ImageView) view.findViewById(R.id.shop_recomm_photo);
			holder.item_tex = (TextView) view.findViewById(R.id.shop_recomm_name);
			holder.jingle=(TextView) view.findViewById(R.id.shop_recomm_jing);
			holder.money_tex= (TextView) view.findViewById(R.id.shop_recomm_money);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// All four views are rewritten on each call, so a reused cell shows only the current
		// goods. The price string is set as is, with no currency sign.
		holder.item_tex.setText(recomms.get(position).getGoods_name());
		holder.money_tex.setText( recomms.get(position).getGoods_price());
		holder.jingle.setText( recomms.get(position).getGoods_jingle());
		GlideUtils.getInstance().displayImage(context, recomms.get(position).getGoods_image_url(), holder.item_img);
		return view;
	}
	
	private class Holder {
		ImageView item_img;
		TextView item_tex;
		TextView money_tex;
		TextView jingle;

	}

}

/*
 * Fills view_home_menu rows from Home2 entries. Each row gets the entry's title and three images,
 * one square and two rectangle, loaded through GlideUtils. Views are cached in a ViewHolder on the
 * row's tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.Home2;
import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

public class GridViewSimAdapter extends BaseAdapter {
	private List<Home2> recomms;
	private Context context;

	public GridViewSimAdapter(List<Home2> rec,Context context){
		recomms = rec;
		this.context = context;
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
		ViewHolder holder = null;
		// The first inflation of a row looks up the title text and the three image views; later
		// calls take them from the tag.
		if (view == null) {
			view = View.inflate(context, R.layout.view_home_menu, null);
			holder = new ViewHolder();
			holder.money_tex = (TextView) view.findViewById(R.id.tv_title_home2);
			holder.item_img1 = (ImageView) view.findViewById(R.id.i_menu_one);
			holder.item_img2 = (ImageView) view.findViewById(R.id.i_menu_two);
			holder.item_img3 = (ImageView) view.findViewById(R.id.i_menu_three);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.money_tex.setText(recomms.get(position).getTitle());
		// Each of the three image calls also passes R.mipmap.ic_launcher as a resource argument to
		// GlideUtils.
		GlideUtils.getInstance().displayImage(context, recomms.get(position).getSquare_image(),R.mipmap.ic_launcher, holder.item_img1);
		GlideUtils.getInstance().displayImage(context, recomms.get(position).getRectangle1_image(),R.mipmap.ic_launcher, holder.item_img2);
		GlideUtils.getInstance().displayImage(context, recomms.get(position).getRectangle2_image(),R.mipmap.ic_launcher, holder.item_img3);
		return view;
	}
	/**
	 * money_tex holds the title view tv_title_home2, not a price.
	 */
	class ViewHolder {
		ImageView item_img1;
		ImageView item_img2;
		ImageView item_img3;
		TextView money_tex;

	}

}

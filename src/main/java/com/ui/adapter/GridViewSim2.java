/*
 * Adapter that fills a grid from a list of GoodsRecomm and shows one item per cell: its name, its
 * promotion price after a "¥" sign, and an image that GlideUtils loads from the item's URL. A
 * Holder stored as the view's tag keeps the three child views, so findViewById runs only when a
 * cell is first inflated.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.GoodsRecomm;
import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

/**
 * Grid of the goods recommended on a goods detail page: image, name and promotion price.
 */
public class GridViewSim2 extends BaseAdapter {
	private Context context;
	/**
	 * Kept as the list passed in, not a copy, and must not be null, because getCount calls size()
	 * on it.
	 */
	private List<GoodsRecomm> recomms;
	public GridViewSim2(Context context, List<GoodsRecomm> rec){
		this.context = context;
		this.recomms = rec;
	}
	@Override
	public int getCount() {
		return recomms.size();
	}

	@Override
	public GoodsRecomm getItem(int position) {
		return recomms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the same goods gets a different id if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.grid_view_sim2_item, null);
			holder = new Holder();
			holder.item_img = (ImageView) view.findViewById(R.id.iv_recomm_photo);
			holder.item_tex = (TextView) view.findViewById(R.id.tv_recomm_name);
			holder.money_tex = (TextView) view.findViewById(R.id.tv_recomm_price);
			view.setTag(holder);
		} else {
			// A recycled view already carries the Holder that was tagged when it was inflated, so
			// this cast holds only for views this method made.
			holder = (Holder) view.getTag();
		}
		GoodsRecomm recomm = getItem(position);
		holder.item_tex.setText(recomm.getGoods_name());
		// The price text is shown as sent: "59.00" becomes "¥59.00", and a null price gives
		// "¥null" through string concatenation.
		holder.money_tex.setText("¥" + recomm.getGoods_promotion_price());
		GlideUtils.getInstance().displayImage(context, recomm.getGoods_image_url(), holder.item_img);
		return view;
	}

	private class Holder {
		ImageView item_img;
		TextView item_tex;
		TextView money_tex;
	}

}

/*
 * Fills a grid of recommended goods from a list the caller passes in. getCount and getItem read
 * that list directly. getView inflates the shop_recommand layout only when no recycled cell is
 * offered, keeps its three child views in a Holder stored as the view's tag, and then writes the
 * name, the promotion price and the image for that position.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.bean.GoodsDetailBean;
import com.utils.GlideUtils;

import java.util.List;

public class MyDetailGridViewAdapter extends BaseAdapter {

	/**
	 * Stored as given with no null check, so a null list makes getCount throw when the grid first
	 * asks for its size.
	 */
	private List<GoodsDetailBean.DataBean.GoodsCommendListBean> goodsCommendListBeans;
	private Context context;

	public MyDetailGridViewAdapter(Context context,
			List<GoodsDetailBean.DataBean.GoodsCommendListBean> goodsCommendListBeans) {
		this.goodsCommendListBeans = goodsCommendListBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return goodsCommendListBeans.size();
	}

	@Override
	public GoodsDetailBean.DataBean.GoodsCommendListBean getItem(int position) {
		return goodsCommendListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A non-null convertView is a recycled cell that already carries its Holder from setTag,
		// so findViewById is skipped on reuse.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shop_recommand, null);
			holder = new Holder();
			holder.item_img = (ImageView) convertView.findViewById(R.id.shop_recomm_photo);
			holder.item_tex = (TextView) convertView.findViewById(R.id.shop_recomm_name);
			holder.money_tex = (TextView) convertView.findViewById(R.id.shop_recomm_money);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.item_tex.setText(getItem(position).getGoods_name());
		// The yen sign is joined to the value's string form, e.g. 12.5 shows as ￥12.5.
		holder.money_tex.setText("￥" + getItem(position).getGoods_promotion_price());
		GlideUtils.getInstance().displayImage(context, getItem(position).getGoods_image_url(), holder.item_img);
		return convertView;
	}

	private class Holder {
		ImageView item_img;
		TextView item_tex, money_tex;
	}
}

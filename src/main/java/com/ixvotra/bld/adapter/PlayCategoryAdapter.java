/*
 * Lists play categories as rows showing a name and a fee, and turns a tap on a row's off icon into
 * the result of the hosting O1_PlayCategoryActivity. getView builds or reuses a row through the
 * ViewHolder tag, binds the PLAY_CATEGORY at that position, and attaches the click handler. The
 * handler writes the category's id, name and fee into the activity's own intent as the extras
 * "catid", "name" and "money". It then sets RESULT_OK with that intent and finishes the activity.
 */
package com.ixvotra.bld.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.O1_PlayCategoryActivity;
import com.ixvotra.bld.protocol.PLAY_CATEGORY;

import java.util.List;

public class PlayCategoryAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private O1_PlayCategoryActivity activity;

	/**
	 * The constructor keeps the caller's list by reference, so getCount, getItem, getView and the
	 * click handler all read the caller's current contents.
	 */
	public List<PLAY_CATEGORY> list;

	public PlayCategoryAdapter(Context context, List<PLAY_CATEGORY> list,O1_PlayCategoryActivity activity) {
		this.context = context;
		this.list = list;
		this.activity = activity;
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
		// The position doubles as the id, so an id belongs to a slot, not to a category, and
		// changes if the list is reordered.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_playcategory, null);
			holder.icon_off = (ImageView) convertView.findViewById(R.id.iv_icon_off);
			holder.icon_on = (ImageView) convertView.findViewById(R.id.iv_icon_on);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_playcategory);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			// Storing the holder on the row lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PLAY_CATEGORY p = list.get(position);
		holder.money.setText("¥ " +p.membership_fee);
		holder.name.setText(p.group_name);
		// A new listener replaces the previous one on every bind, so a recycled row reports the
		// position it is currently showing.
		holder.icon_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						holder.icon_on.setVisibility(View.VISIBLE);
						// These values are read from the list at click time, so they reflect
						// whatever is at this position when the user taps.
						String catid = list.get(position).id;
						String name = list.get(position).group_name;
						String money = list.get(position).membership_fee;
						// The extras go onto the intent that launched the activity, and that same
						// intent is returned as the result data below.
						activity.getIntent().putExtra("catid", catid);
						activity.getIntent().putExtra("name", name);
						activity.getIntent().putExtra("money", money);
						activity.setResult(Activity.RESULT_OK, activity.getIntent());
						activity.finish();
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView icon_off,icon_on;
		private TextView name,money;
	}
}

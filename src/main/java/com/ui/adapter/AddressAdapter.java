/*
 * Shows the user's saved addresses in a list, reusing row views through a ViewHolder kept in each
 * row's tag. Each row shows the recipient name, phone, area, street address and a default-address
 * label, and offers three actions. Delete passes the address id to the callback. Edit opens
 * AdaddRessActivity for that id. Tapping the row hands the address fields back to the hosting
 * Activity as its result and closes it.
 */
package com.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.AdaddRessActivity;
import com.ixvotra.bld.model.Address;
import com.ui.mycallback.AdressCallBack;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private List<Address> list;
	/**
	 * Held as an Activity, not a plain Context, because the row-select handler calls setResult and
	 * finish on it.
	 */
	private Activity context;
	/**
	 * May be null; delete taps then do nothing.
	 */
	private AdressCallBack adressCallBack;

	public AddressAdapter(Activity mContext, List<Address> list, AdressCallBack adressCallBack) {
		super();
		this.list = list;
		this.context = mContext;
		this.adressCallBack = adressCallBack;

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView never asks getItem or getView for a
		// position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Address getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated only when there is no recycled view to reuse. The holder is built once here
			// and stored in the tag, so a recycled row skips every findViewById lookup.
			convertView = View.inflate(context, R.layout.address_list, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_address_name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_address_phone);
			viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address_address);
			viewHolder.detail = (TextView) convertView.findViewById(R.id.tv_address_address_detail);
			viewHolder.moren = (TextView) convertView.findViewById(R.id.tv_moren_address);
			viewHolder.del = (TextView) convertView.findViewById(R.id.tv_moren_address_del);
			viewHolder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
			viewHolder.tv_moren_address_edit = (TextView) convertView.findViewById(R.id.tv_moren_address_edit);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(getItem(position).getTrue_name());
		viewHolder.phone.setText(getItem(position).getMob_phone());
		viewHolder.address.setText(getItem(position).getArea_info());
		viewHolder.detail.setText(getItem(position).getAddress());

		// Only the value "1" shows the label. Any other value sets empty text, so a recycled row
		// that last showed a default address does not keep the stale label.
		viewHolder.moren.setText(getItem(position).getIs_default().equals("1")?"默认地址":"");

		// Listeners are set again on every bind so that each one captures this call's position,
		// not the position the recycled view was first built for.
		viewHolder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adressCallBack != null) {
					adressCallBack.getAddress_id(getItem(position).getAddress_id());
				}
			}
		});

		viewHolder.tv_moren_address_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AdaddRessActivity.class);
				// The edit screen gets the id as an int, parsed from the stored String (for
				// example "12" becomes 12). The select result below sends the same id as a String.
				intent.putExtra("address_id", Integer.parseInt(getItem(position).getAddress_id()));
				context.startActivity(intent);
			}
		});

		viewHolder.ll_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("address_id", getItem(position).getAddress_id());
				intent.putExtra("area", getItem(position).getArea_info());
				intent.putExtra("detail_address", getItem(position).getAddress());
				intent.putExtra("phone", getItem(position).getMob_phone());
				intent.putExtra("user_name", getItem(position).getTrue_name());
				// Result code 101 goes with the id, area, street, phone and name extras. setResult
				// must come before finish so the result travels with the closing Activity.
				context.setResult(101, intent);
				context.finish();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		TextView detail;
		TextView moren;
		TextView del;
		LinearLayout ll_select;
		TextView tv_moren_address_edit;
	}

}

/*
 * Binds list rows from string arrays laid out as name, mobile, portrait image, direct text. Each
 * new row inflates item_direct once and keeps its views in a holder stored in the view's tag.
 * Recycled rows reuse that holder and only receive new values.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

public class DirectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private final List<String[]> list;
	private int id;
	private final Context context;

	public DirectAdapter(Context context, List<String[]> list, int id) {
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
		DirectAdapter.ViewHloder hloder;
		// A null view means no recycled row is available, so the layout is inflated and its views
		// are looked up once.
		if(view==null){
			hloder=new DirectAdapter.ViewHloder();
			view=inflater.inflate(R.layout.item_direct,null);
			hloder.tv_member_name=view.findViewById(R.id.tv_member_name);
			hloder.im_menber_portrait=view.findViewById(R.id.im_menber_portrait);
			hloder.tv_member_mobile=view.findViewById(R.id.tv_member_mobile);
			hloder.tv_direct=view.findViewById(R.id.tv_direct);
			view.setTag(hloder);
		}else{

			hloder=(DirectAdapter.ViewHloder) view.getTag();
		}
		// The portrait is loaded on every bind, including recycled rows, so a reused row's image
		// is replaced by the current row's element 2.
		GlideUtils.getInstance().displayImage(context,list.get(i)[2],hloder.im_menber_portrait);
		hloder.tv_member_name.setText(list.get(i)[0]);
		hloder.tv_member_mobile.setText(list.get(i)[1]);
		hloder.tv_direct.setText(list.get(i)[3]);

		return view;
	}

	class ViewHloder{
		private TextView tv_member_name,tv_member_mobile, tv_direct;
		private ImageView im_menber_portrait;
	}
}

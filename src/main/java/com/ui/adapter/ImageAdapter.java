/*
 * Binds Goods_Size entries into goods_recom_photo_selector items through CommonAdapter, whose
 * ViewHolder is passed into inflateContent. Each item shows the entry's image and gc_name.
 */
package com.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.adapter.CommonAdapter;
import com.ixvotra.BeeFramework.adapter.ViewHolder;
import com.ixvotra.BeeFramework.model.Goods_Size;
import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

public class ImageAdapter extends CommonAdapter<Goods_Size> {
	private Context context;
	public ImageAdapter(Context context, List<Goods_Size> data) {
		super(context, data);
		this.context=context;
	}
	@Override
	public void inflateContent(ViewHolder holder, int position,Goods_Size imageInfo) {
		ImageView image= (ImageView) holder.getView(R.id.photo);
		TextView tv_= (TextView) holder.getView(R.id.goods_text);
		// getImage() is converted with toString before loading, so it must not be null.
		GlideUtils.getInstance().displayImage(context, imageInfo.getImage().toString(), image);
        tv_.setText(imageInfo.getGc_name());
		
	}

	@Override
	public int setItemLayout(int type) {
		return R.layout.goods_recom_photo_selector;
	}

}

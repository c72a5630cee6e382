/*
 * Binds recommended goods to rows whose layout id the caller chooses. The library calls convert
 * once per row being shown, and convert sets the name text and loads the goods image through
 * GlideUtils.
 */
package com.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvotra.bld.R;
import com.ui.bean.TuijianBean;
import com.utils.GlideUtils;

import java.util.List;

public class RecomAdpter extends BaseQuickAdapter<TuijianBean.DataBean.GoodListBean,BaseViewHolder> {

    public RecomAdpter(int layoutResId, @Nullable List<TuijianBean.DataBean.GoodListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuijianBean.DataBean.GoodListBean item) {
        helper.setText(R.id.tv_name,item.getGoods_name());
        // mContext comes from BaseQuickAdapter, and the chosen layout must hold an ImageView with
        // the id img_size.
        GlideUtils.getInstance().displayImage(mContext, item.getGoods_image(), (ImageView) helper.getView(R.id.img_size));
    }
}

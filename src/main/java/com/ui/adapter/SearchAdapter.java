/*
 * Binds search results to caller-chosen rows through BaseQuickAdapter's convert callback, writing
 * the name, the gift bean label, the yen price and the image on each row.
 */
package com.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SearchGoods;
import com.utils.GlideUtils;

import java.util.List;

public class SearchAdapter  extends BaseQuickAdapter<SearchGoods ,BaseViewHolder>{
    public SearchAdapter(int layoutResId, @Nullable List<SearchGoods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoods item) {
        // A single value shows when the minimum and maximum bean values are equal, otherwise a
        // range is shown. E.g. min 5 and max 5 print 赠送金豆：5, while min 5 and max 10 print
        // 赠送金豆：5-10. A null minimum would throw here.
        if(item.getGolden_min_bean().equals(item.getGolden_max_bean())){
            helper.setText(R.id.tv_size_name,item.getGoods_name())
                  .setText(R.id.tv_size_jingle,"赠送金豆："+item.getGolden_min_bean())
                  .setText(R.id.tv_size_money,"￥"+item.getGoods_price());
            // Both branches load the same image, so only the bean label differs between them.
            GlideUtils.getInstance().displayImage(mContext, item.getGoods_image_url(), (ImageView) helper.getView(R.id.img_size));
        }else {
                helper.setText(R.id.tv_size_name,item.getGoods_name())
                      .setText(R.id.tv_size_jingle,"赠送金豆："+item.getGolden_min_bean()+"-"+item.getGolden_max_bean())
                      .setText(R.id.tv_size_money,"￥"+item.getGoods_price());
                GlideUtils.getInstance().displayImage(mContext, item.getGoods_image_url(), (ImageView) helper.getView(R.id.img_size));
        }

    }
}

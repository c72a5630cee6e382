/*
 * Binds each Images item's title into a row through CommonAdapter's convert callback, which
 * receives a ViewHolder for the row layout given at construction.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.Images;
import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

public class B0_CenterAdapter extends CommonAdapter<Images> {


    /**
     * itemLayoutId must contain views with ids title and img_main, because convert looks up both.
     */
    public B0_CenterAdapter(Context context, List<Images> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Images item, int position) {
        TextView tv_title = helper.getView(R.id.title);
        // A null title clears whatever text the reused row view already showed.
        if(item.getTitle() != null)
            tv_title.setText(item.getTitle());
        else
            tv_title.setText("");
        // Only looked up here; convert sets nothing on the image view.
        ImageView cat_image = helper.getView(R.id.img_main);
    }

}

/*
 * Fills each list row for a Knowledge article. convert looks up four views through the row's
 * ViewHolder and writes the article's title, image, description and time into them.
 */
package com.ixvotra.bld.adapter.rollpage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.Knowledge;
import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

public class KnowLedgeAdapter extends CommonAdapter<Knowledge> {
    /**
     * Kept because convert needs a Context to hand to GlideUtils for the image load.
     */
    private Context context;
    public KnowLedgeAdapter(Context context, List<Knowledge> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Knowledge videoInfo, int position) {
        ImageView img = holder.getView(R.id.img_know);
        TextView tv_know_title = holder.getView(R.id.tv_know_title);
        TextView tv_know_content = holder.getView(R.id.tv_know_content);
        TextView tv_know_time = holder.getView(R.id.tv_know_time);

        // A null item skips all four setters, so the row keeps whatever its views already show.
        if(videoInfo!= null){
            tv_know_title.setText(videoInfo.getArticle_title());
            // Hands the article image and the bg_logo resource to GlideUtils for this row's
            // ImageView.
            GlideUtils.getInstance().displayImage(context,videoInfo.getArticle_image(), R.mipmap.bg_logo,img);
            tv_know_content.setText(videoInfo.getArticle_desc());
            tv_know_time.setText(videoInfo.getArticle_time());
        }
    }
}

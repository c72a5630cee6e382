/*
 * Finds a container, an image and a title inside an item view; refreshUI then fills the title and
 * loads the image from the item's Home1 payload through DisPlayHelper.
 */
package com.ixvotra.BeeFramework.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.DisPlayHelper;
import com.ixvotra.BeeFramework.model.Home1;
import com.ixvotra.BeeFramework.model.HomeItem;
import com.ixvotra.bld.R;

/**
 * 品牌专场
 * @FileName:
 *      com.ixvotra.BeeFramework.view.SpecialHolder.java
 */
public class SpecialHolder {

    private Context mContext;
    RelativeLayout rlItem;
    ImageView ivImg;
    TextView tvTitle;

    public SpecialHolder(Context context, View view) {
        this.mContext = context;
        // With a null view every field stays null, and a later refreshUI would then throw.
        if (view != null) {
            rlItem = (RelativeLayout) view.findViewById(R.id.rl_special_item);
            ivImg = (ImageView) view.findViewById(R.id.iv_special_img);
            // The title id comes from the io.rong.imkit R class, not the app's R, so the inflated
            // layout must use that id.
            tvTitle = (TextView) view.findViewById(io.rong.imkit.R.id.tv_title);
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    public void refreshUI(HomeItem item) {
        // Needs getSpecial() to return non-null, because setText and getImage are called on it
        // without a check.
        Home1 special = item.getSpecial();
        //显示内容
        tvTitle.setText(special.getTitle());
        //显示图片
        DisPlayHelper.display1(mContext, special.getImage(), ivImg);
    }
}

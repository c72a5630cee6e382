/*
 * Looks up a title and three image views inside a given item view, then attaches one shared click
 * listener to the three images, which tells them apart by view id.
 */
package com.ixvotra.BeeFramework.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.Home2;
import com.ixvotra.BeeFramework.model.HomeItem;
import com.ixvotra.bld.R;

/**
 *
 * @FileName:
 *      com.ixvotra.BeeFramework.view.MenuHolder.java
 */
public class MenuHolder {

    private Context mContext;

    ImageView img_left;
    ImageView img_right_top;
    ImageView img_right_bottom;
    TextView tv_title;


    public MenuHolder(Context mContext, View view) {
        this.mContext = mContext;
        // A null view leaves every view field null, so any later call that touches them would
        // throw.
        if (view != null) {
            tv_title = (TextView) view.findViewById(R.id.tv_title_home2);
            img_left = (ImageView) view.findViewById(R.id.i_menu_one);
            img_right_top = (ImageView) view.findViewById(R.id.i_menu_two);
            img_right_bottom = (ImageView) view.findViewById(R.id.i_menu_three);
            // onMenuClickListener is already non-null here, because field initializers run before
            // the constructor body whatever their position in the source.
            img_left.setOnClickListener(onMenuClickListener);
            img_right_top.setOnClickListener(onMenuClickListener);
            img_right_bottom.setOnClickListener(onMenuClickListener);
        }
    }

    public void refreshUI(HomeItem item) {
        Home2 home2 = item.getMenuPos();

    }

    /**
     * A single instance serves all three images, and the branches below pick the action from
     * view.getId().
     */
    View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.i_menu_one) {
            } else if (view.getId() == R.id.i_menu_two) {
            }
        }
    };
}

/*
 * A two-item cell whose bindData first runs init to look up and cache the two item frames and
 * their photo and price views, then makes a click on either frame open C1_PayFashionActivity. Each
 * view field is found only once and reused on later binds. init reads the user id from the
 * "userInfo" preferences on every call.
 */
package com.ixvotra.bld.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.C1_PayFashionActivity;
import com.ixvotra.bld.protocol.FOLLOWDATA;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindVideoItmeCell extends LinearLayout {
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageView photo_one;
    private TextView price_one;
    private ImageView photo_two;
    private TextView price_tow;
    private FrameLayout item_one;
    private FrameLayout item_two;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private String uid;

    Context mContext;
    public FindVideoItmeCell(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }


    /**
     * Must run before the listeners are set, since they need item_one and item_two. The uid
     * becomes an empty string when "userInfo" holds no "uid".
     */
    void init(){
        shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        uid = shared.getString("uid", "");
        // The frames are found first because the photo and price lookups below search inside them.
        // If the layout lacks the frame id, the field stays null and the next lookup throws
        // NullPointerException.
        if(item_one == null){
            item_one= (FrameLayout) findViewById(R.id.c0_item_one);
        }
        if(item_two == null){
            item_two= (FrameLayout) findViewById(R.id.c0_item_two);
        }

        // Both frames use the same child ids, c0_item_photo and c0_item_price. The search is
        // therefore scoped to each frame; searching from this view would return the first frame's
        // child both times.
        if(photo_one == null){
            photo_one = ((ImageView)item_one.findViewById(R.id.c0_item_photo));
        }
        if(price_one == null){
            price_one = ((TextView)item_one.findViewById(R.id.c0_item_price));
        }

        if(photo_two == null){
            photo_two = ((ImageView)item_two.findViewById(R.id.c0_item_photo));
        }

        if(price_tow == null){
            price_tow = ((TextView)item_two.findViewById(R.id.c0_item_price));
        }


    }

    /**
     * Each call sets the listeners again, replacing the ones set by an earlier call.
     */
    public void bindData(List<FOLLOWDATA> categorygoods){
        init();

        // Starts the activity with no extras, using the Context passed to the constructor.
        item_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, C1_PayFashionActivity.class);

                mContext.startActivity(i);
            }
        });

        // Behaves exactly like the first item.
        item_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, C1_PayFashionActivity.class);

                mContext.startActivity(i);
            }
        });


    }

}

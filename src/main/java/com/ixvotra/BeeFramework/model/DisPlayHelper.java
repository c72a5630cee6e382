/*
 * Static helper that loads an image path into an ImageView with Picasso, with the bg_logo mipmap
 * as fallback.
 */
package com.ixvotra.BeeFramework.model;

import android.content.Context;
import android.widget.ImageView;

import com.ixvotra.bld.R;
import com.squareup.picasso.Picasso;

public class DisPlayHelper {
    public static void display1(Context mContext, String path, ImageView mImageView) {
        // Null or whitespace-only paths skip Picasso and set the logo directly; for example "  "
        // trims to length 0.
        if (path == null || path.trim().length() == 0) {
            mImageView.setImageResource(R.mipmap.bg_logo);
        } else {
            // fit() scales to the ImageView's measured size, and the logo shows as placeholder
            // while the load is pending.
            Picasso.with(mContext).load(path).placeholder(R.mipmap.bg_logo).fit().into(mImageView);
        }

    }
}

package com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: each banner path is a picture URL, loaded through {@link GlideUtils}.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.getInstance().displayImage(context, path == null ? null : path.toString(), imageView);
    }
}

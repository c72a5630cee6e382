package com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ixvotra.bld.ECMobileAppConst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads web pictures into ImageViews through Universal-Image-Loader (set up by the Application),
 * like the rest of the app.
 */
public class GlideUtils {
    private static GlideUtils instance;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /** Loads with the app's default display options. */
    public void displayImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(ECMobileAppConst.serverUrl(url), imageView);
    }

    /** Shows the placeholder while loading, for an empty URL and when loading fails. */
    public void displayImage(Context context, String url, int placeholderResId, ImageView imageView) {
        ImageLoader.getInstance().displayImage(ECMobileAppConst.serverUrl(url), imageView, placeholderOptions(placeholderResId));
    }

    /** Display options that show the placeholder while loading, for an empty URL and on failure, and cache. */
    public static DisplayImageOptions placeholderOptions(int placeholderResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId).showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Empties the memory and disk caches of loaded pictures. */
    public void clearImageAllCache(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}

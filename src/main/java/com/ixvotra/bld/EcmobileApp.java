package com.ixvotra.bld;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotra.bld.component.HongbaoMessage;
import com.ixvotra.bld.component.HongbaoMessageItemProvider;
import com.ixvotra.bld.protocol.SESSION;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.utils.GlideUtils;

import io.rong.imkit.RongIM;

/**
 * The application: sets up the image loader and the display options the screens pass to it, and
 * loads the stored login (preferences "userInfo") into SESSION; registers the red-packet chat message
 * and its item provider with RongIM.
 */
public class EcmobileApp extends Application {
    private static EcmobileApp instance;

    /** Pictures of goods and similar. */
    public static DisplayImageOptions options;
    /** Head pictures. */
    public static DisplayImageOptions options_head;
    /** Head pictures with rounded corners. */
    public static DisplayImageOptions options_head_r;

    public static EcmobileApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        options = GlideUtils.placeholderOptions(R.drawable.loads);
        options_head = GlideUtils.placeholderOptions(R.drawable.profile_no_avarta_icon);
        options_head_r = new DisplayImageOptions.Builder().cloneFrom(options_head)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());

        SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SESSION.getInstance().uid = shared.getString("uid", "");
        SESSION.getInstance().sid = shared.getString("sid", "");
        SESSION.getInstance().pay_password_stat = shared.getString("pay_password_stat", "");

        RongIM.registerMessageType(HongbaoMessage.class);
        RongIM.registerMessageTemplate(new HongbaoMessageItemProvider(this));
    }

    /** Closes a screen another one has left open (null is ignored). */
    public void removeActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

package com.ixvotra.BeeFramework.model;

import android.content.Context;

import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxCallback;
import com.ixvotra.bld.ECMobileAppConst;

/**
 * Sends the requests of the Bee models. ApiInterface holds two shapes of endpoint: a path with a
 * leading "/" goes under the server, a "name&op=action" fragment becomes
 * "/api/index.php?act=name&op=action". The absolute url is also the one the callback receives, so
 * listeners can match it with endsWith.
 */
public class BeeQuery<T> extends AQuery {

    public BeeQuery(Context context) {
        super(context);
    }

    private static String absoluteUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ECMobileAppConst.SERVER + (url.startsWith("/") ? url : "/api/index.php?act=" + url);
        }
        return ECMobileAppConst.serverUrl(url);
    }

    @Override
    public <K> AQuery ajax(AjaxCallback<K> callback) {
        callback.url(absoluteUrl(callback.getUrl()));
        return super.ajax(callback);
    }
}

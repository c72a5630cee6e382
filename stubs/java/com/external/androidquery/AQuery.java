// Stand-in for Android Query's (AQuery) ajax part: runs an AjaxCallback's request over OkHttp 2 on a
// background thread and delivers callback(url, object, status) on the main thread.
package com.external.androidquery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.external.androidquery.callback.AjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AQuery {
    private static OkHttpClient client;

    protected final Context context;

    public AQuery(Context context) {
        this.context = context;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setReadTimeout(30, TimeUnit.SECONDS);
        }
        return client;
    }

    public <T> AQuery ajax(final AjaxCallback<T> callback) {
        final String url = callback.getUrl();
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            Map<String, ?> params = callback.getParams();
            if (params != null) {
                FormEncodingBuilder form = new FormEncodingBuilder();
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
                builder.post(params.isEmpty() ? RequestBody.create(null, new byte[0]) : form.build());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliver(callback, url, null);
            return this;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(callback, url, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                deliver(callback, url, response.isSuccessful() ? transform(callback.getType(), body) : null);
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T> T transform(Class<T> type, String body) {
        if (type == null || type == String.class) {
            return (T) body;
        }
        if (type == JSONObject.class) {
            try {
                return (T) new JSONObject(body);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static <T> void deliver(final AjaxCallback<T> callback, final String url, final T object) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The status is a new AjaxStatus built without any response data, whereas AQuery's
                // status reports the HTTP code and message.
                callback.callback(url, object, new AjaxStatus());
            }
        });
    }
}

package com.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvotra.bld.ECMobileAppConst;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Static HTTP helper over OkHttp 2 for the act/op endpoints. Calls run on OkHttp's threads; the
 * callback always runs on the main thread: onResponse with the body of a 2xx reply, onError for
 * anything else (no connection, timeout, other HTTP codes, a url that does not parse).
 */
public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static OkHttpClient client;

    private OkHttpClientManager() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setReadTimeout(30, TimeUnit.SECONDS);
        }
        return client;
    }

    public static void getAsyn(String url, ResultCallback<String> callback) {
        Request request;
        try {
            request = new Request.Builder().url(ECMobileAppConst.serverUrl(url)).build();
        } catch (RuntimeException e) {
            deliverError(callback, null, e);
            return;
        }
        enqueue(request, callback);
    }

    /** POSTs params as a form; no params gives an empty form. A null value is sent as "". */
    public static void postAsyn(String url, ResultCallback<String> callback, Param... params) {
        Request request;
        try {
            FormEncodingBuilder form = new FormEncodingBuilder();
            boolean empty = params == null || params.length == 0;
            if (!empty) {
                for (Param param : params) {
                    form.add(param.key, param.value == null ? "" : param.value);
                }
            }
            Request.Builder builder = new Request.Builder().url(ECMobileAppConst.serverUrl(url));
            // OkHttp 2 refuses to build an empty form, so no params send an empty body of that type.
            builder.post(empty ? RequestBody.create(FORM, "") : form.build());
            request = builder.build();
        } catch (RuntimeException e) {
            deliverError(callback, null, e);
            return;
        }
        enqueue(request, callback);
    }

    private static void enqueue(Request request, final ResultCallback<String> callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(callback, request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(callback, response.request(), e);
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverError(callback, response.request(), new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    private static void deliverError(final ResultCallback<String> callback, final Request request, final Exception e) {
        Log.w(TAG, "request failed: " + (request == null ? "" : request.urlString()), e);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /** One form field. */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Result of one call, on the main thread. Subclasses override onResponse and usually call
     * super.onResponse; onError and doRightResponse are hooks they may override as well.
     */
    public static abstract class ResultCallback<T> {
        public void onError(Request request, Exception e) {
        }

        public void onResponse(T response) {
        }

        public void doRightResponse(T response, JSONObject jsonObject) {
        }
    }
}

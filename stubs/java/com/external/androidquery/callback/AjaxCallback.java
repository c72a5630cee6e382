// Stand-in for Android Query's (AQuery) AjaxCallback: describes one request (url, result type, form
// params) and receives its result through callback(url, object, status) on the main thread.
package com.external.androidquery.callback;

import java.util.Map;

public class AjaxCallback<T> {
    private String url;
    private Class<T> type;
    private Map<String, ?> params;

    public AjaxCallback<T> url(String url) {
        this.url = url;
        return this;
    }

    public AjaxCallback<T> type(Class<T> type) {
        this.type = type;
        return this;
    }

    /** With params the request is a POST form of them; without, a GET. */
    public AjaxCallback<T> params(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Class<T> getType() {
        return type;
    }

    public Map<String, ?> getParams() {
        return params;
    }

    /** Called on the main thread; object is null when the call failed or the body did not parse. */
    public void callback(String url, T object, AjaxStatus status) {
    }
}

package com.ixvotra.BeeFramework.model;

import com.external.androidquery.callback.AjaxCallback;

/**
 * Callback of a Bee model request: models set url(...).type(JSONObject.class).params(map) and
 * override callback(url, jo, status); BeeQuery makes the url absolute before sending it.
 */
public class BeeCallback<T> extends AjaxCallback<T> {
}

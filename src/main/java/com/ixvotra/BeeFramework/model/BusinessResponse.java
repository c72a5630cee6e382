/*
 * Callback receiving a request URL, its parsed JSONObject and AjaxStatus; implementations may
 * throw JSONException while reading it.
 */
package com.ixvotra.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse 
{
	
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;

}

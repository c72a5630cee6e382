package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of a seller's "whole" list; the app reads nothing of it.
 */
@Table(name = "WHOLE")
public class WHOLE extends Model {
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}

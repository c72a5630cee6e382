/*
 * Stands for the bank list request, which sends an empty JSON object; fromJson reads nothing and
 * toJson returns a fresh empty object on each call.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of the bank list; it carries no session.
 */
@Table(name = "banklistRequest")
public class banklistRequest extends Model {
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}

/*
 * Stands for the level category request, which sends an empty JSON object; fromJson reads nothing,
 * and toJson makes a new empty object on every call.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of the level categories; it carries nothing.
 */
@Table(name = "playcategoryRequest")
public class playcategoryRequest extends Model {
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}

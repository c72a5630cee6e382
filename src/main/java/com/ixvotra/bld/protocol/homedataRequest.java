/*
 * The homedata request has no fields, so toJson always yields an empty object "{}" and fromJson
 * does nothing with its argument.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "homedataRequest")
public class homedataRequest extends Model {

	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();


		return localItemObject;
	}
}

/*
 * The homecategory request carries no fields: fromJson ignores its input and toJson always returns
 * an empty JSONObject, so the request body is "{}".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "homecategoryRequest")
public class homecategoryRequest extends Model {



	/**
	 * There is nothing to read, so even a null argument is accepted.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();



		return localItemObject;
	}
}

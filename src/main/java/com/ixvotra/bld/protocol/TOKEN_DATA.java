package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data of the chat token reply; the app reads nothing of it.
 */
@Table(name = "TOKEN_DATA")
public class TOKEN_DATA extends Model {
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}

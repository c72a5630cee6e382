package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data of the order submit reply; the app reads nothing of it.
 */
@Table(name = "FLOW_DONE_DATA")
public class FLOW_DONE_DATA extends Model {
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}

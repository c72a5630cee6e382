/*
 * Wraps a reply that carries only a status object. It parses that object into a new STATUS and
 * writes it back through STATUS.toJson. As an ActiveAndroid Model it also maps to the
 * buypointResponse table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回
 */
@Table(name = "buypointResponse")
public class buypointResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			// Null when status is absent or not an object, and it is still handed to
			// STATUS.fromJson.
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arrayJSON = new JSONArray();
		JSONObject subItemObject;
		// With no status set, the result is an empty object.
		if (status != null) {
			subItemObject=status.toJson();
			localItemObject.put("status", subItemObject);
		}
		return localItemObject;
	}

}

/*
 * Maps a reply made of a status object and a CHECK_ORDER_DATA payload to and from JSON. As an
 * ActiveAndroid Model it is also bound to the buynowResponse table. fromJson builds fresh nested
 * objects and hands each sub-object to that object's own fromJson, and toJson reverses this
 * through each nested toJson.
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
@Table(name = "buynowResponse")
public class buynowResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "data") //返回的信息
	public CHECK_ORDER_DATA data;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		// A null argument leaves both fields as they were. Otherwise both are replaced, even when
		// their keys are absent.
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			// optJSONObject gives null when the key is missing or is not an object, and that null
			// is passed on to STATUS.fromJson.
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;

			subItemObject = paramJSONObject.optJSONObject("data");
			CHECK_ORDER_DATA localDATA = new CHECK_ORDER_DATA();
			localDATA.fromJson(subItemObject);
			data = localDATA;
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
		// Null fields are skipped, so the output has only the keys whose objects are set.
		if (status != null) {
			subItemObject=status.toJson();
			localItemObject.put("status", subItemObject);
		}
		if (data != null) {
			subItemObject=data.toJson();
			localItemObject.put("data", subItemObject);
		}
		return localItemObject;
	}

}

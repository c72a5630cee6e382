/*
 * Reply carrying the flow clearing information: a status object plus a CHECK_ORDER_DATA payload
 * under "data". fromJson creates both nested objects and lets each parse its own part; toJson
 * writes each back only when non-null.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**流转清盘信息的响应*/
@Table(name = "flowcheckOrderResponse")
public class flowcheckOrderResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public CHECK_ORDER_DATA data;

	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		
		JSONObject statusObj = jsonRoot.optJSONObject("status");
		STATUS status = new STATUS();
		status.fromJson(statusObj);
		this.status = status;
		
		// dataObj is null when "data" is missing or not an object, yet a CHECK_ORDER_DATA is still
		// built from it and stored, so toJson afterwards always writes "data".
		JSONObject dataObj = jsonRoot.optJSONObject("data");
		CHECK_ORDER_DATA data = new CHECK_ORDER_DATA();
		data.fromJson(dataObj);
		this.data = data;

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();
		if (null != status) {
			localItemObject.put("status", status.toJson());
		}
		if (null != data) {
			localItemObject.put("data", data.toJson());
		}
		return localItemObject;
	}

}

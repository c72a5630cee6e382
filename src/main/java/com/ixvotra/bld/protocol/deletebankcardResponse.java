/*
 * Reply to a bank-card deletion: a status object plus a string under "data", filled by fromJson
 * and written back out by toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**删除银行卡响应model*/
@Table(name = "deletebankcardResponse")
public class deletebankcardResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	/**
	 * 返回值
	 **/
	@Column(name = "data")
	public String data;

	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		// The nested STATUS is created and stored whatever "status" holds, so toJson after
		// fromJson always includes it.
		JSONObject statusObj = jsonRoot.optJSONObject("status");
		STATUS status = new STATUS();
		status.fromJson(statusObj);
		this.status = status;

		// optString returns an empty string when "data" is absent.
		data = jsonRoot.optString("data");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		if (null != status) {
			localItemObject.put("status", status.toJson());
		}

		localItemObject.put("data", data);

		return localItemObject;
	}

}

/*
 * Maps a pay-password change reply, a nested status object plus a string value, to and from JSON;
 * fromJson reads a parsed reply and toJson writes the current fields back out.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "changepaypwdResponse")
public class changepaypwdResponse extends Model {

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

		// optJSONObject yields null when the key is missing or is not an object, yet a new STATUS
		// is still built and stored, so status is non-null after any call with a non-null root.
		JSONObject statusObj = jsonRoot.optJSONObject("status");
		STATUS status = new STATUS();
		status.fromJson(statusObj);
		this.status = status;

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

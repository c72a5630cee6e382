/*
 * Carries the server's reply to a password change: a status object and a string value, read from a
 * parsed reply by fromJson and written back by toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**改变初始密码响应模型*/
@Table(name = "changepwdResponse")
public class changepwdResponse extends Model {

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

		// data is put unconditionally; if it is null, org.json put removes the key rather than
		// storing null, so the output then holds only "status".
		localItemObject.put("data", data);

		return localItemObject;
	}

}

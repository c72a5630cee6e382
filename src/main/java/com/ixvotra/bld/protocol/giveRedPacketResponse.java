/*
 * Reads the reply to sending a red packet: a nested status and the new packet's id, taken from
 * "data".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Send red packet reply; data.id is the new packet's id*/
@Table(name = "giveRedPacketResponse")
public class giveRedPacketResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "id")
	public String id;

	/**
	 * On null input nothing changes. id becomes an empty string when "data" is missing or not an
	 * object, or when it holds no "id", so it is never null after a call.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		JSONObject data = jsonRoot.optJSONObject("data");
		id = data != null ? data.optString("id") : "";
	}

}

/*
 * Reads a red packet query reply into a STATUS from "status" and a queryRedPacketResponseData from
 * "data". On non-null input both fields are always replaced with new objects, even when those keys
 * are missing. There is no toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Query red packet reply*/
@Table(name = "queryRedPacketResponse")
public class queryRedPacketResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public queryRedPacketResponseData data;

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		queryRedPacketResponseData data = new queryRedPacketResponseData();
		data.fromJson(jsonRoot.optJSONObject("data"));
		this.data = data;
	}

}

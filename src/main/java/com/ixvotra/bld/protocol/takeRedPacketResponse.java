/*
 * Parses the reply to taking a red packet into a STATUS and one queryRedPacketData object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Take red packet reply*/
@Table(name = "takeRedPacketResponse")
public class takeRedPacketResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public queryRedPacketData data;

	/**
	 * Both parts are created and assigned even when the reply lacks them. Each receives whatever
	 * optJSONObject returns, which is null when the key is missing or not an object.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		queryRedPacketData data = new queryRedPacketData();
		data.fromJson(jsonRoot.optJSONObject("data"));
		this.data = data;
	}

}

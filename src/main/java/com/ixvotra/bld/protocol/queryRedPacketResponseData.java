package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**State of a red packet for the current member, with the packet itself*/
@Table(name = "queryRedPacketResponseData")
public class queryRedPacketResponseData extends Model {

	/** "1" when the member has already taken it */
	@Column(name = "ifReceive")
	public String ifReceive;
	/** "1" when the member sent it */
	@Column(name = "ifMySend")
	public String ifMySend;
	@Column(name = "queryRedPacketData")
	public queryRedPacketData queryRedPacketData;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		ifReceive = jsonObject.optString("ifReceive");
		ifMySend = jsonObject.optString("ifMySend");
		queryRedPacketData data = new queryRedPacketData();
		data.fromJson(jsonObject.optJSONObject("queryRedPacketData"));
		queryRedPacketData = data;
	}

}

package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status block of every Bee API reply: succeed is 1 on success; error_code says why not (2 means
 * the session expired, see BaseModel); msg is the server's message.
 */
@Table(name = "STATUS")
public class STATUS extends Model {
	@Column(name = "succeed")
	public int succeed;
	@Column(name = "error_code")
	public int error_code;
	@Column(name = "msg")
	public String msg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		succeed = jsonObject.optInt("succeed");
		error_code = jsonObject.optInt("error_code");
		msg = jsonObject.optString("msg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("succeed", succeed);
		localItemObject.put("error_code", error_code);
		localItemObject.put("msg", msg);
		return localItemObject;
	}
}

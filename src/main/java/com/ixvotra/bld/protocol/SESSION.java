package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in member's Bee API credentials (uid, sid), sent inside every request that needs a
 * login. getInstance() is the one current session; EcmobileApp fills it from the "userInfo"
 * preferences. pay_password_stat ("1" set, "0" not set) is kept here but not sent.
 */
@Table(name = "SESSION")
public class SESSION extends Model {
	private static SESSION instance;

	@Column(name = "uid")
	public String uid;
	@Column(name = "sid")
	public String sid;
	@Column(name = "pay_password_stat")
	public String pay_password_stat;

	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		uid = jsonObject.optString("uid");
		sid = jsonObject.optString("sid");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}

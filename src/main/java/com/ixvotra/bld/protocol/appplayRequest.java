/*
 * Holds a level application (name, ID card number, mobile, group id, payment password) and
 * converts it to and from flat JSON, with the session nested. Both directions use the same set of
 * keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of applyLevel.
 */
@Table(name = "appplayRequest")
public class appplayRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "true_name")
	public String true_name;
	@Column(name = "idcard")
	public String idcard;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "group_id")
	public String group_id;
	@Column(name = "pay_password")
	public String pay_password;

	/**
	 * Null input leaves the object as it was. Otherwise each text field is overwritten with
	 * optString, so a missing key gives an empty string. session is always a new SESSION built
	 * from whatever "session" holds.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		SESSION mysession = new SESSION();
		mysession.fromJson(jsonObject.optJSONObject("session"));
		this.session = mysession;
		true_name = jsonObject.optString("true_name");
		idcard = jsonObject.optString("idcard");
		mobile = jsonObject.optString("mobile");
		group_id = jsonObject.optString("group_id");
		pay_password = jsonObject.optString("pay_password");
	}

	/**
	 * Omits session when it is null; put also drops any text field that is still null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("true_name", true_name);
		localItemObject.put("idcard", idcard);
		localItemObject.put("mobile", mobile);
		localItemObject.put("group_id", group_id);
		localItemObject.put("pay_password", pay_password);
		return localItemObject;
	}
}

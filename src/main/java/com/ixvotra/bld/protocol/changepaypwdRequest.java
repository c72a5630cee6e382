/*
 * Holds the inputs for changing a pay password (mobile, mobile_code, pay_password and
 * pay_repassword) plus the session, and converts them to and from JSON, with the session delegated
 * to SESSION. As an ActiveAndroid Model, the fields also map to columns of the changepaypwdRequest
 * table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "changepaypwdRequest")
public class changepaypwdRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	
	@Column(name = "mobile")
	public String mobile;
	
	@Column(name = "mobile_code")
	public String mobile_code;
	
	@Column(name = "pay_password")
	public String pay_password;
	
	/**
	 * Sent as a separate value, and nothing here compares it with pay_password.
	 */
	@Column(name = "pay_repassword")
	public String pay_repassword;
	
	
	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			// A new SESSION replaces the old one on every non-null call. A missing or non-object
			// session hands null to SESSION.fromJson.
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			// Missing keys give empty strings rather than null.
			mobile = paramJSONObject.optString("mobile");
			mobile_code = paramJSONObject.optString("mobile_code");
			pay_password = paramJSONObject.optString("pay_password");
			pay_repassword = paramJSONObject.optString("pay_repassword");
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONObject subItemObject;
		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}
		// Null strings are dropped by org.json, so unset values do not appear in the output.
		localItemObject.put("mobile", mobile);
		localItemObject.put("mobile_code", mobile_code);
		localItemObject.put("pay_password", pay_password);
		localItemObject.put("pay_repassword", pay_repassword);
		return localItemObject;
	}

}

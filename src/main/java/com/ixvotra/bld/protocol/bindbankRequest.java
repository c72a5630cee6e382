/*
 * Builds the JSON body for binding a bank card: the session nested, then holder name, card number,
 * bank id, full bank name and mobile as text. It only serializes and has no fromJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Bind a bank card*/
@Table(name = "bindbankRequest")
public class bindbankRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "true_name")
	public String true_name;
	@Column(name = "cardnum")
	public String cardnum;
	@Column(name = "bankid")
	public String bankid;
	@Column(name = "bankfullname")
	public String bankfullname;
	@Column(name = "mobile")
	public String mobile;

	/**
	 * The session key is present only when session is set. Fields left null vanish, because
	 * JSONObject.put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("true_name", true_name);
		localItemObject.put("cardnum", cardnum);
		localItemObject.put("bankid", bankid);
		localItemObject.put("bankfullname", bankfullname);
		localItemObject.put("mobile", mobile);
		return localItemObject;
	}

}

/*
 * Builds the JSON body for a withdrawal: the session as a nested object, then the card id, the
 * payment password and the amount as text. It only writes JSON and has no fromJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Withdrawal to a bound card*/
@Table(name = "appcashRequest")
public class appcashRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "cardid")
	public String cardid;
	@Column(name = "pay_password")
	public String pay_password;
	@Column(name = "amount")
	public String amount;

	/**
	 * The session key is added only when session is set, and null string fields are dropped by
	 * put, so they are absent from the body.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("cardid", cardid);
		localItemObject.put("pay_password", pay_password);
		localItemObject.put("amount", amount);
		return localItemObject;
	}

}

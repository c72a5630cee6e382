/*
 * Request body for a wallet exchange: the session, the cash amount as a string, and the pay
 * password.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Wallet exchange (turnBalance)*/
@Table(name = "tomoneyRequest")
public class tomoneyRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "cash")
	public String cash;
	@Column(name = "pay_password")
	public String pay_password;

	/**
	 * The session object is nested only when it is present. put drops a null cash or pay_password
	 * key, so the server sees that key as missing.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("cash", cash);
		localItemObject.put("pay_password", pay_password);
		return localItemObject;
	}

}

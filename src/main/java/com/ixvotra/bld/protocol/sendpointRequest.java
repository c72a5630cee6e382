/*
 * Request body for a silver transfer: toJson serializes the session, the recipient id, the amount
 * and the pay password.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Send silver to another member*/
@Table(name = "sendpointRequest")
public class sendpointRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "accepter_id")
	public String accepter_id;
	@Column(name = "num")
	public String num;
	@Column(name = "pay_password")
	public String pay_password;

	/**
	 * The session is nested as its own toJson object only when it is set. The amount num travels
	 * as a string, and put drops any null string.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("accepter_id", accepter_id);
		localItemObject.put("num", num);
		localItemObject.put("pay_password", pay_password);
		return localItemObject;
	}

}

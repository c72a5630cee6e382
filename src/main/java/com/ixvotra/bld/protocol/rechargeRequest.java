/*
 * Builds the wallet top-up body: the session, nested and only when set, and the amount in money,
 * kept as text. A null money is left out, because put drops null values.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Wallet top-up order*/
@Table(name = "rechargeRequest")
public class rechargeRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "money")
	public String money;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("money", money);
		return localItemObject;
	}

}

/*
 * Request body for paying an order from the wallet, with the session, the order id, the payment id
 * and the pay password.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Pay an order from the wallet*/
@Table(name = "walletpayRequest")
public class walletpayRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "payment_id")
	public String payment_id;
	@Column(name = "pay_password")
	public String pay_password;

	/**
	 * The nested session appears only when it is set. The other three keys are written as strings
	 * and disappear when null, because put removes a key given null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("order_id", order_id);
		localItemObject.put("payment_id", payment_id);
		localItemObject.put("pay_password", pay_password);
		return localItemObject;
	}

}

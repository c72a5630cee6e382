/*
 * Face-to-face payment request carrying the trade password, the payee id, paynum and the session.
 * fromJson fills all four from a JSON object; toJson writes the session only when set, then the
 * three strings in turn.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/* 当面付*/
@Table(name = "ftfpayRequest")
public class ftfpayRequest extends Model {


	@Column(name = "pay_password")
	public String pay_password;//(string) 支付密码（交易密码）
	@Column(name = "accepter_id")
	public String accepter_id;//收款方ID
	@Column(name = "paynum")
	public String paynum;
	@Column(name = "session")
	public SESSION session;
	

	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
	
		this.session = session;
		// Each string is read with optString, so a missing key becomes an empty string rather than
		// null.
		accepter_id = jsonRoot.optString("accepter_id");
		paynum = jsonRoot.optString("paynum");
		pay_password = jsonRoot.optString("pay_password");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		
		
		if (null != session) {
		localItemObject.put("session", session.toJson());
		}
		localItemObject.put("accepter_id", accepter_id);
		localItemObject.put("paynum", paynum);
		localItemObject.put("pay_password", pay_password);
		
		return localItemObject;
	}

}

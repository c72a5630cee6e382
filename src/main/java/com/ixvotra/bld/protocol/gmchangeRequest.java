/*
 * Builds the gmchange request, carrying the amount in goldnum, the pay password and a SESSION
 * object as JSON. fromJson and toJson are mirror images over the keys "goldnum", "pay_password"
 * and "session".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "gmchangeRequest")
public class gmchangeRequest extends Model{
	@Column(name="goldnum")
	public String goldnum;//兑换金额
	@Column(name="session")
	public SESSION session;
	@Column(name="pay_password")
	public String pay_password;//支付密码


	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null) {
			return;
		}//if
		 // optString gives an empty string for a missing key, so after parsing these two fields
		 // are never null.
		 goldnum = jsonObject.optString("goldnum");
		 pay_password = jsonObject.optString("pay_password");
		SESSION my = new SESSION();
		my.fromJson(jsonObject.optJSONObject("session"));
		this.session= my;
	}


	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();
		// A null string here removes the key instead of writing null, so an unset field is left
		// out of the request.
		localItemObject.put("goldnum",goldnum);
		localItemObject.put("pay_password",pay_password);
		if( this.session != null) {
			localItemObject.put("session", session.toJson());
		}//if

		return localItemObject;
	}
}

/*
 * Reads a reply into a status, an ALIPAY object taken from the "data" key, and an info string.
 * toJson writes back status and data.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="orderAlipayResponse")
public class orderAlipayResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	@Column(name = "orderInfo ")
	public ALIPAY orderInfo;
	@Column(name = "info")
	public String info;
	



	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		status = status0;
		
		// The JSON key is "data" while the field is orderInfo, so the name differs between the
		// wire and the object.
		ALIPAY data=new ALIPAY();
		data.fromJson(json.optJSONObject("data"));
		
		orderInfo=data;
		info=json.optString("info");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (status != null) {
			item.put("status", status.toJson());
		}

		// A null orderInfo removes the "data" key rather than writing JSON null.
		item.put("data", orderInfo == null ? null : orderInfo.toJson());

		return item;
	}

}

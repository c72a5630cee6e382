/*
 * Holds a goods-specifications reply whose "status" is handled by STATUS and whose "data" is
 * handled by CATIONS. fromJson fills both from a parsed reply, and toJson nests each set field's
 * JSON under the same key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodsspecificationsResponse")
public class goodsspecificationsResponse extends Model {


	@Column(name="status")
	public STATUS status;
	@Column(name="data")
	public CATIONS data;


	/**
	 * Returns early on null input. Each field is otherwise replaced even if its key is missing, so
	 * a later toJson writes both keys.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null) {
			return;
		}
		STATUS my = new STATUS();
		my.fromJson(jsonObject.optJSONObject("status"));
		this.status=my;
		CATIONS my1 = new CATIONS();
		my1.fromJson(jsonObject.optJSONObject("data"));
		this.data=my1;
	}


	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();
		if( this.status != null) {
			localItemObject.put("status", status.toJson());
		}//if
		if( this.data != null) {
			localItemObject.put("data", data.toJson());
		}//if
		return localItemObject;
	}
}

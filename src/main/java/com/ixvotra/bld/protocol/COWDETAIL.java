/*
 * Holds one entry of note, time and amount text as a row in the COWDETAIL table, and converts it
 * to and from JSON under those same three keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//牌照模块（分期收款详细收益）
@Table(name = "COWDETAIL")
public class COWDETAIL extends Model {
	@Column(name = "note")
	public String note;//描述
	@Column(name = "time")
	public String time;//(时间：年月日时分秒)
	@Column(name = "amount")
	public String amount;//流水
	public COWDETAIL(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			note= obj.optString("note");
			time= obj.optString("time");
			// amount is kept as a string, so the server's number text passes through exactly as
			// sent. A missing key gives an empty string, and a null obj leaves all three fields
			// unchanged.
			amount= obj.optString("amount");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		localItemObject.put("note", note);
		localItemObject.put("time", time);
		localItemObject.put("amount", amount);
		return localItemObject;
	}

}

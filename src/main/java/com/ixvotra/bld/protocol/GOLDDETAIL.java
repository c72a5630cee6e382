/*
 * Holds one log entry of amount, note and time as text, stored in the SILVERDETAIL table rather
 * than one named after the class. It converts to and from JSON under those same three keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//金币日志
@Table(name = "SILVERDETAIL")
public class GOLDDETAIL extends Model {
	@Column(name = "amount")
	public String amount;//流水
	@Column(name = "note")
	public String note;//描述
	@Column(name = "time")
	public String time;
	public GOLDDETAIL(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			// The key layout matches COWDETAIL. A missing key gives an empty string, and a null
			// obj leaves every field unchanged.
			note= obj.optString("note");
			time= obj.optString("time");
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

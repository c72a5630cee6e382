/*
 * Holds one funds log line (note, time and amount) as strings read from JSON and written back
 * under the same keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of the invested-funds log.
 */
@Table(name = "STOREDETAIL")
public class STOREDETAIL extends Model {
	@Column(name = "note")
	public String note;
	@Column(name = "time")
	public String time;
	@Column(name = "amount")
	public String amount;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		note = jsonObject.optString("note");
		time = jsonObject.optString("time");
		// amount is kept as the server's text, so any sign or formatting in it passes through
		// unchanged. Missing keys give empty strings.
		amount = jsonObject.optString("amount");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("note", note);
		localItemObject.put("time", time);
		localItemObject.put("amount", amount);
		return localItemObject;
	}
}

/*
 * Pairs a status with a POINT payload and converts both to and from the JSON keys "status" and
 * "data". Each nested object is handled by its own fromJson and toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="mypointResponse")
public class mypointResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public POINT data;



	// For any non-null json, both fields become fresh objects even if their keys were absent, so a
	// later toJson writes both keys.
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		status = status0;
		POINT data0 = new POINT();
		data0.fromJson(json.optJSONObject("data"));
		data = data0;


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (status != null) {
			item.put("status", status.toJson());
		}

		if (data != null) {
			item.put("data", data.toJson());
		}

		return item;
	}

}

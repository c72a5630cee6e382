/*
 * Holds a reply's status object and a plain data string, parsed by fromJson and written back by
 * toJson. Each value is written only when it is non-null, so a reply with no data serializes to
 * its status alone.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="mycowResponse")
public class mycowResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public String data;



	// A null json returns early. Otherwise status is replaced by a new STATUS filled from the
	// "status" object, whether that key is present or not.
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		status = status0;
		// A missing "data" leaves data null, so a reply carrying only status still parses.
		data = json.optString("data", null);


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (status != null) {
			item.put("status", status.toJson());
		}

		if (data != null) {
			item.put("data",data);
		}

		return item;
	}

}

/*
 * Keeps only the status object of a reply, copied from and to the "status" key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="orderaffirmReceivedResponse")
public class orderaffirmReceivedResponse extends Model{

	@Column(name = "status")
	public STATUS status;



	// Returns on null. Any non-null input replaces status with a fresh STATUS, even when "status"
	// is missing.
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		status = status0;


	}

	// Returns {} if status is null.
	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (status != null) {
			item.put("status", status.toJson());
		}

		return item;
	}

}

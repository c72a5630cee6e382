/*
 * Maps a reply of a status and a NOTICELIST payload to and from the JSON keys "status" and "data".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="noticedetailResponse")
public class noticedetailResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public NOTICELIST data;



	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		// Both nested objects are parsed before either field is assigned. So an exception from
		// either fromJson leaves status and data as they were.
		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		
		NOTICELIST data0 = new NOTICELIST();
		data0.fromJson(json.optJSONObject("data"));

		status = status0;
		data = data0;


	}

	// Each field is written only when it is non-null.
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

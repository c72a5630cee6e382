/*
 * Maps a reply of a status and an ORDER_EXPRESS_DATA payload to and from the keys "status" and
 * "data".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="orderexpressResponse")
public class orderexpressResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public ORDER_EXPRESS_DATA data;



	// Status is set before data is parsed. So an exception from the payload's fromJson leaves a
	// new status beside the old data.
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		status = status0;
		ORDER_EXPRESS_DATA data0 = new ORDER_EXPRESS_DATA();
		data0.fromJson(json.optJSONObject("data"));
		data = data0;


	}

	// Each key appears only if its field is non-null.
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

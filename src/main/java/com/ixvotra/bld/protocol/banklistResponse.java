/*
 * Reads the bank list reply, a nested status plus a "data" array whose entries become BANK
 * objects, and serializes the same shape back.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the bank list (/ApiOther/bankList): status and the list in data.
 */
@Table(name = "banklistResponse")
public class banklistResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public ArrayList<BANK> data = new ArrayList<BANK>();

	/**
	 * Ignores null input. data is cleared before parsing, so repeated calls do not pile up
	 * entries, and a missing "data" array leaves it empty. getJSONObject throws JSONException if
	 * an element is not an object, which leaves data only partly filled.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		STATUS myStatus = new STATUS();
		myStatus.fromJson(jsonObject.optJSONObject("status"));
		this.status = myStatus;
		data.clear();
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				BANK item = new BANK();
				item.fromJson(array.getJSONObject(i));
				data.add(item);
			}
		}
	}

	/**
	 * Always writes "data", as an empty array when there are no entries; status is written only
	 * when set.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		JSONArray array = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			array.put(data.get(i).toJson());
		}
		localItemObject.put("data", array);
		return localItemObject;
	}
}

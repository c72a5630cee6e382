/*
 * Reads the level category reply, a nested status plus a "data" array turned into PLAY_CATEGORY
 * items, and writes the same shape back.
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
 * Reply of the level categories (/ApiOther/RankList): status and the list in data.
 */
@Table(name = "playcategoryResponse")
public class playcategoryResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public ArrayList<PLAY_CATEGORY> data = new ArrayList<PLAY_CATEGORY>();

	/**
	 * Null input is ignored. The list is cleared first, so each call reflects only the latest
	 * reply, and with no "data" array the list ends empty. A non-object element throws
	 * JSONException part way through.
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
				PLAY_CATEGORY item = new PLAY_CATEGORY();
				item.fromJson(array.getJSONObject(i));
				data.add(item);
			}
		}
	}

	/**
	 * "data" is always written, as an empty array when the list is empty; status is written only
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

/*
 * Carries a single id string to and from JSON under the key "id".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="noticedetailRequest")
public class noticedetailRequest extends Model{

	@Column(name = "id")
	public String id;



	public void fromJson(JSONObject noticedetailRequestjson) throws JSONException {
		if (noticedetailRequestjson == null)
			return;

		// A missing id becomes the empty string, not null.
		id = noticedetailRequestjson.optString("id");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		// If id is null the key is removed instead, so the object comes out empty.
		item.put("id", id);
		return item;
	}

}

/*
 * Carries a session and a type string between a JSON object and fields. fromJson fills both from
 * the keys "session" and "type", and toJson writes the same two keys back.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="mycowRequest")
public class mycowRequest extends Model{

	@Column(name = "session")
	public SESSION session;
	@Column(name = "type")
	public String type;



	// A null argument returns early and keeps the old values. A missing "type" becomes the empty
	// string, because optString defaults to it.
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(json.optJSONObject("session"));
		session = session0;
		type = json.optString("type");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (session != null) {
			item.put("session", session.toJson());
		}

		item.put("type", type);
		return item;
	}

}

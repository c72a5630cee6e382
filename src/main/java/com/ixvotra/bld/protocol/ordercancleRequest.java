/*
 * Carries a session and an integer order_id between fields and the JSON keys "session" and
 * "order_id".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="ordercancleRequest")
public class ordercancleRequest extends Model{

	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_id")
	public int order_id;



	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(json.optJSONObject("session"));
		session = session0;
		// An absent or non-numeric order_id reads as 0; a numeric string like "7" converts to 7.
		order_id = json.optInt("order_id");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (session != null) {
			item.put("session", session.toJson());
		}

		// Always present in the output, because an int cannot be null.
		item.put("order_id", order_id);
		return item;
	}

}

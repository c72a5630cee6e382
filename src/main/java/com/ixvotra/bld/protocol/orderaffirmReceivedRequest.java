/*
 * Builds or reads a request made of a session and an integer order_id, under the keys "session"
 * and "order_id".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="orderaffirmReceivedRequest")
public class orderaffirmReceivedRequest extends Model{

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
		// optInt yields 0 when the key is absent or not numeric. It also converts numeric strings
		// such as "42".
		order_id = json.optInt("order_id");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (session != null) {
			item.put("session", session.toJson());
		}

		// order_id is a primitive, so it is always written, as 0 if never set.
		item.put("order_id", order_id);
		return item;
	}

}

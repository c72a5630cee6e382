/*
 * Converts a request of a session and a type between JSON and fields, reading and writing the keys
 * "session" and "type".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="myevaluationRequest")
public class myevaluationRequest extends Model{

	@Column(name = "session")
	public SESSION session;
	@Column(name = "type")
	public String type;



	// Returns at once on null. Otherwise session is replaced by a new SESSION built from the
	// "session" object, and a missing type reads as the empty string.
	public void fromJson(JSONObject myevaluationRequestjson) throws JSONException {
		if (myevaluationRequestjson == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(myevaluationRequestjson.optJSONObject("session"));
		session = session0;
		type = myevaluationRequestjson.optString("type");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();

		if (session != null) {
			item.put("session", session.toJson());
		}

		item.put("type", type);
		return item;
	}

}

/*
 * Wraps a request whose only content is a session object, copied in by fromJson from the "session"
 * key and copied out by toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="myfriendsRequest")
public class myfriendsRequest extends Model{

	@Column(name = "session")
	public SESSION session;



	public void fromJson(JSONObject myfriendsRequestjson) throws JSONException {
		if (myfriendsRequestjson == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(myfriendsRequestjson.optJSONObject("session"));
		session = session0;


	}

	// With no session the result is an empty JSON object.
	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();

		if (session != null) {
			item.put("session", session.toJson());
		}

		return item;
	}

}

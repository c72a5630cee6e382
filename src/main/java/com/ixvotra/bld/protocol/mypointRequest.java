/*
 * Holds only a session, read from and written to the "session" key of a JSON object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="mypointRequest")
public class mypointRequest extends Model{

	@Column(name = "session")
	public SESSION session;



	// A null argument is ignored and keeps the current session; otherwise a new SESSION replaces
	// it.
	public void fromJson(JSONObject mypointRequestjson) throws JSONException {
		if (mypointRequestjson == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(mypointRequestjson.optJSONObject("session"));
		session = session0;


	}

	// Omits "session" when it is null, yielding {}.
	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();

		if (session != null) {
			item.put("session", session.toJson());
		}

		return item;
	}

}

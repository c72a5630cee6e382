/*
 * Holds a session, an id and an app_key string, and maps them to and from the JSON keys of the
 * same names.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="orderexpressRequest")
public class orderexpressRequest extends Model{

	@Column(name = "session")
	public SESSION session;
	@Column(name = "id")
	public String id;
	@Column(name = "app_key")
	public String app_key;



	// A missing id or app_key reads as the empty string. The session is replaced whenever the
	// argument is non-null.
	public void fromJson(JSONObject orderexpressRequestjson) throws JSONException {
		if (orderexpressRequestjson == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(orderexpressRequestjson.optJSONObject("session"));
		session = session0;
		id = orderexpressRequestjson.optString("id");
		app_key = orderexpressRequestjson.optString("app_key");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (session != null) {
			item.put("session", session.toJson());
		}

		// A null id or app_key drops that key from the output instead of writing JSON null.
		item.put("id", id);
		item.put("app_key", app_key);
		return item;
	}

}

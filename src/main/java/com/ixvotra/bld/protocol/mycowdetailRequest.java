/*
 * Maps a request made of a session, a pagination block and a type string to and from JSON under
 * the keys "session", "pagination" and "type".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="mycowdetailRequest")
public class mycowdetailRequest extends Model{

	@Column(name = "session")
	public SESSION session;
	@Column(name = "pagination")
	public PAGINATION pagination;
	@Column(name = "type")
	public String type;




	// Each nested object is built fresh and handed what optJSONObject returns, which is null if
	// the key is absent or is not an object. "type" falls back to the empty string.
	public void fromJson(JSONObject mycowdetailRequestjson) throws JSONException {
		if (mycowdetailRequestjson == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(mycowdetailRequestjson.optJSONObject("session"));
		session = session0;
		PAGINATION pagination0 = new PAGINATION();
		pagination0.fromJson(mycowdetailRequestjson.optJSONObject("pagination"));
		pagination = pagination0;
		type = mycowdetailRequestjson.optString("type");


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (session != null) {
			item.put("session", session.toJson());
		}

		if (pagination != null) {
			item.put("pagination", pagination.toJson());
		}

		// Putting a null type removes the key rather than writing JSON null, so an unset type
		// leaves "type" out.
		item.put("type", type);
		return item;
	}

}

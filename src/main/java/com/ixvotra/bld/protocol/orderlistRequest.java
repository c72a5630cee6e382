/*
 * Carries a session, a type string and a pagination block, read from and written to the keys
 * "session", "type" and "pagination".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "serial" })
@Table(name="orderlistRequest")
public class orderlistRequest extends Model{

	@Column(name = "session")
	public SESSION session;
	@Column(name = "type")
	public String type;
	@Column(name = "pagination")
	public PAGINATION pagination;



	// Session, type and pagination are set in that order. A throw from PAGINATION.fromJson leaves
	// the new session and type in place.
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		SESSION session0 = new SESSION();
		session0.fromJson(json.optJSONObject("session"));
		session = session0;
		type = json.optString("type");
		PAGINATION pagination0 = new PAGINATION();
		pagination0.fromJson(json.optJSONObject("pagination"));
		pagination = pagination0;


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		if (session != null) {
			item.put("session", session.toJson());
		}

		// A null type removes the "type" key instead of writing JSON null.
		item.put("type", type);
		if (pagination != null) {
			item.put("pagination", pagination.toJson());
		}

		return item;
	}

}

/*
 * Builds the JSON body for a group-info query from a group id and an optional session.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryGroupInfoRequest extends Model {
	@Column (name = "session")
	public SESSION 	session;
	public String 	groupId;
	
	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		item.put("groupId", groupId);
		// Without a session the key is left out instead of being sent as null.
		if(session != null) {
			item.put("session", session.toJson());
		}
		
		return item;
	}
	
}

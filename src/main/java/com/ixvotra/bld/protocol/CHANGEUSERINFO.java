/*
 * Holds a true_name value as a row in the CHANGEUSERINFO table and converts it to and from a JSON
 * object under the same key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//修改个人信息
@Table(name = "CHANGEUSERINFO")
public class CHANGEUSERINFO extends Model {
	@Column(name = "true_name")
	public String true_name;
	
	public CHANGEUSERINFO(){
		super();
	}
	
	/**
	 * A null obj leaves true_name unchanged, and a missing key sets it to an empty string through
	 * optString.
	 */
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			true_name = obj.optString("true_name");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("true_name", true_name);
		return localItemObject;
	}
}

/*
 * Holds a chat group member's nickname and avatar, which are read from and written to JSON under
 * the keys nick_name and head_ico.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member of a chat group.
 */
@Table(name = "USERINFO")
public class USERINFO extends Model {
	@Column(name = "nick_name")
	public String nick_name;
	@Column(name = "head_ico")
	public String head_ico;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// The key is nick_name with an underscore, unlike USER's nickname; reading the other
		// spelling would leave the field empty.
		nick_name = jsonObject.optString("nick_name");
		head_ico = jsonObject.optString("head_ico");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("nick_name", nick_name);
		localItemObject.put("head_ico", head_ico);
		return localItemObject;
	}
}

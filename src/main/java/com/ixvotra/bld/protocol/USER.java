/*
 * Holds a member's profile fields as strings. fromJson reads them and leaves every field untouched
 * when given null. toJson writes the same keys back.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member profile. sex is "1" (male) or "2" (female); head_ico is a full URL or a path under IMG_URL.
 */
@Table(name = "USER")
public class USER extends Model {
	@Column(name = "nickname")
	public String nickname;
	@Column(name = "sex")
	public String sex;
	@Column(name = "birthday")
	public String birthday;
	@Column(name = "head_ico")
	public String head_ico;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		nickname = jsonObject.optString("nickname");
		// Kept as the server's text, so checks compare it with "1" or "2", not with ints.
		sex = jsonObject.optString("sex");
		birthday = jsonObject.optString("birthday");
		// Before loading, callers must tell a full URL from a bare path, since only the path needs
		// IMG_URL in front of it.
		head_ico = jsonObject.optString("head_ico");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("nickname", nickname);
		localItemObject.put("sex", sex);
		localItemObject.put("birthday", birthday);
		localItemObject.put("head_ico", head_ico);
		return localItemObject;
	}
}

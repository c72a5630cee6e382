/*
 * Builds the body that binds a third-party account to a mobile number: nickname and avatar from
 * the third party, the mobile with its code, the password typed twice, and openid with oauth_id.
 * No session is sent, and the class only serializes.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Bind a third-party account to a mobile number and sign in*/
@Table(name = "oauthbinduserRequest")
public class oauthbinduserRequest extends Model {

	@Column(name = "nickname")
	public String nickname;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "mobile_code")
	public String mobile_code;
	@Column(name = "password")
	public String password;
	@Column(name = "repassword")
	public String repassword;
	@Column(name = "openid")
	public String openid;
	@Column(name = "oauth_id")
	public String oauth_id;
	@Column(name = "head_ico")
	public String head_ico;

	/**
	 * Writes a fixed set of keys, but any field that is still null is omitted, because put removes
	 * null values. Values are sent exactly as they are held, with no trimming or comparison here.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("nickname", nickname);
		localItemObject.put("mobile", mobile);
		localItemObject.put("mobile_code", mobile_code);
		localItemObject.put("password", password);
		localItemObject.put("repassword", repassword);
		localItemObject.put("openid", openid);
		localItemObject.put("oauth_id", oauth_id);
		localItemObject.put("head_ico", head_ico);
		return localItemObject;
	}

}

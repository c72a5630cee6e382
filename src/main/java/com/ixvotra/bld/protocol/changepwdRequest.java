/*
 * Request model for changing the login password: a session plus the old password, the new password
 * and its repeat. fromJson and toJson map these four values to and from the same JSON keys, with
 * the session nested as its own object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**改变初始密码请求模型*/
@Table(name = "changepwdRequest")
public class changepwdRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	//原密码
	@Column(name = "fpassword")
	public String fpassword;
	// 新密码
	@Column(name = "password")
	public String password;
	
	// 确认新密码

	@Column(name = "repassword")
	public String repassword;

	/**
	 * A null root returns at once and leaves every field as it was.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
	
		fpassword = jsonRoot.optString("fpassword");
		repassword = jsonRoot.optString("repassword");
		password = jsonRoot.optString("password");
		// The session is assigned only after the three strings; each string becomes an empty
		// string when its key is missing, since optString falls back to an empty string.
		this.session = session;

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("fpassword", fpassword);
		localItemObject.put("repassword",repassword);
		localItemObject.put("password", password);
		
	    if (null != session) {
					localItemObject.put("session", session.toJson());
				}
	    	
		return localItemObject;
	}

}

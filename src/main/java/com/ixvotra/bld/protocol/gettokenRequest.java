/*
 * Request for a personal token when filling in an order, carrying the user's nickname, avatar
 * value and session. fromJson reads the session first and then the two strings; toJson writes the
 * session if present and nickname and head_ico always.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/* 填写订单获取个人Token的请求*/
@Table(name = "gettokenRequest")
public class gettokenRequest extends Model {
	@Column(name = "nickname")
	public String nickname;//用户昵称
	@Column(name = "head_ico")
	public String head_ico;//用户头像
	@Column(name = "session")
	public SESSION session;

	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		this.session = session;
		nickname = jsonRoot.optString("nickname");
		head_ico = jsonRoot.optString("head_ico");
		
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		
		
		if (null != session) {
		localItemObject.put("session", session.toJson());
		}
		// A null nickname or head_ico makes org.json remove that key instead of writing null.
		localItemObject.put("nickname", nickname);
		localItemObject.put("head_ico", head_ico);
		
	
		return localItemObject;
	}

}

/*
 * Carries a profile update (nickname, head_ico, sex and birthday) plus the session, and converts
 * it to and from JSON, with the session handled by SESSION. As an ActiveAndroid Model, the fields
 * also map to columns of the changeUserInfoRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "changeUserInfoRequest" +
		"")
public class changeUserInfoRequest extends Model {
	
	@Column(name = "session")
	public SESSION session;
	
	@Column(name = "nickname") //修改
	public  String nickname;
	
	@Column(name = "head_ico") //修改
	public  String head_ico;
	
	/**
	 * All four profile values are plain strings, so no format, such as that of birthday, is
	 * checked here.
	 */
	@Column(name = "sex") //修改
	public  String sex;
	
	@Column(name = "birthday") //修改
	public  String birthday;
	

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			
			//修改
			nickname = paramJSONObject.optString("nickname");
			// As with nickname, missing keys give empty strings, so after parsing none of these
			// fields is null.
			head_ico = paramJSONObject.optString("head_ico");
			sex = paramJSONObject.optString("sex");
			birthday = paramJSONObject.optString("birthday");
			
			
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONObject subItemObject;
		
		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}
		// org.json drops keys whose value is null, so unset profile fields are left out of the
		// output rather than sent as null.
		localItemObject.put("nickname", nickname);
		localItemObject.put("head_ico", head_ico);
		localItemObject.put("sex", sex);
		localItemObject.put("birthday", birthday);
		

		return localItemObject;
	}

}

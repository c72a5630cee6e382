/*
 * Carries a session, a balance and a pay password for a request and converts them to and from
 * JSON, with the session delegated to SESSION. As an ActiveAndroid Model, its annotated fields
 * also map to columns of the buypointRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "buypointRequest")
public class buypointRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	
	/**
	 * A string, so the amount goes out exactly as entered, e.g. "10.50".
	 */
	@Column(name = "balance") //提交的参数
	public String balance;
	
	@Column(name = "pay_password") //提交的参数
	public String pay_password;
	
	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		// Null input leaves all fields unchanged. Otherwise each field is overwritten, and missing
		// keys give empty strings.
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			balance = paramJSONObject.optString("balance");
			pay_password = paramJSONObject.optString("pay_password");
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arrayJSON = new JSONArray();
		JSONObject subItemObject;
		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}

		// A null string makes org.json remove the key, so unset values are left out of the output.
		localItemObject.put("balance", balance);
		
		localItemObject.put("pay_password", pay_password);
		return localItemObject;
	}

}

/*
 * Request for the carousel configuration that sends nothing but the session: fromJson rebuilds the
 * session from the "session" key and toJson emits it under that key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**轮播接口请求*/
@Table(name = "configRequest")
public class configRequest extends Model {

	@Column(name = "session")
	public SESSION session;


	/**
	 * A null root leaves the current session untouched.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		

		this.session = session;

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();

			
					// With session null, the method returns an empty JSON object.
					if (null != session) {
						localItemObject.put("session", session.toJson());
					}
				
		return localItemObject;
	}

}

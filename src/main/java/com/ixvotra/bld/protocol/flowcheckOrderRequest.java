/*
 * Request for the flow clearing information, sending only the session: fromJson rebuilds it from
 * "session" and toJson puts it back under the same key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**流转清盘信息的请求*/
@Table(name = "flowcheckOrderRequest")
public class flowcheckOrderRequest extends Model {

	@Column(name = "session")
	public SESSION session;

	public void fromJson(JSONObject jsonRoot)  throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		// A null root leaves session as it was.
		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		this.session = session;
	}

	public JSONObject toJson()  throws JSONException  {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();

		// If session is null the request serializes to an empty object.
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		return localItemObject;
	}

}

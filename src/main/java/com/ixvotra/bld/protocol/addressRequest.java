/*
 * Builds the JSON body of the address list, delete and set-default calls: the session nested under
 * "session" plus the address id.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Address list, delete and set-default request; the list sends no id*/
@Table(name = "addressRequest")
public class addressRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "id")
	public String id;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		// put with a null id drops the key, which is how the list call sends no id.
		localItemObject.put("id", id);
		return localItemObject;
	}

}

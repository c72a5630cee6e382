/*
 * Reply to a review submission, reduced to a status object; fromJson builds it from a parsed reply
 * and toJson wraps it back under "status".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**确认评论响应*/

@Table(name = "doevaluationResponse")
public class doevaluationResponse extends Model {

	@Column(name = "status")
	public STATUS status;


	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		// The field is replaced by a new STATUS on every call with a non-null root, even when the
		// reply has no "status" object.
		JSONObject statusObj = jsonRoot.optJSONObject("status");
		STATUS status = new STATUS();
		status.fromJson(statusObj);
		this.status = status;
		
		
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arr = new JSONArray();
		
		if (null != status) {
			localItemObject.put("status", status.toJson());
		}
		
		return localItemObject;
	}

}

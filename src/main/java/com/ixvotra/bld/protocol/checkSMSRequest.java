/*
 * Holds a mobile number and the SMS code sent to it, copied from a JSON object by fromJson and
 * written out under the same two keys by toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证短信  请求验证短信接口
 */
@Table(name = "sendSMSRequest")
public class checkSMSRequest extends Model {
	@Column(name = "mobile_code")
	public String mobile_code;
	@Column(name = "mobile")
	public String mobile;
	
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		
		// Missing keys become empty strings through optString, so neither field is null after a
		// non-null root.
		mobile_code = jsonRoot.optString("mobile_code");
		mobile = jsonRoot.optString("mobile");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("mobile", mobile);
		localItemObject.put("mobile_code", mobile_code);
		return localItemObject;
	}
}

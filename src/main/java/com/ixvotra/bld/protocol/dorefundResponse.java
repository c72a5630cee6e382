/*
 * Reply to a refund confirmation holding a status object only; fromJson reads it from the reply
 * and toJson writes it back under "status".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 退款详情确认退款响应*/
@Table(name = "dorefundResponse")
public class dorefundResponse extends Model {

	@Column(name = "status")
	public STATUS status;


	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		// A missing "status" still results in a new STATUS being stored, so the field is non-null
		// after any call with a non-null root.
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

/*
 * Reply to a refund-order deletion holding just a status object; fromJson parses it and toJson
 * emits an object with "status" when that field is non-null.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**退款订单删除相应*/
@Table(name = "deleterefundResponse")
public class deleterefundResponse extends Model {

	@Column(name = "status")
	public STATUS status;


	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		// A null or non-object "status" entry still yields a new STATUS, which is stored.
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

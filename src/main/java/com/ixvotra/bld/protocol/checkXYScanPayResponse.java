/*
 * Response to the scan-payment check, made up of a status object alone; fromJson parses it from a
 * reply and toJson rebuilds an object holding only "status".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**检查消银钻接收扫描消息是否成功响应*/
@Table(name = "checkXYScanPayResponse")
public class checkXYScanPayResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	
	
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		// Because a new STATUS is stored whenever the root is non-null, a later toJson always
		// includes the "status" key.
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

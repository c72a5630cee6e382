/*
 * Reply to the carousel configuration request, split into a status object and a CONFIG payload
 * under "data". fromJson builds both nested objects from a parsed reply; toJson writes each back
 * only if its field is non-null, so a model filled by fromJson emits both keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**轮播接口响应*/
@Table(name = "configResponse")
public class configResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public CONFIG data;


	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		JSONObject statusObj = jsonRoot.optJSONObject("status");
		STATUS status = new STATUS();
		status.fromJson(statusObj);
		this.status = status;
		// As with status, a CONFIG is made even if "data" is missing, and the null dataObj is
		// handed to its fromJson.
		JSONObject dataObj = jsonRoot.optJSONObject("data");
		CONFIG data = new CONFIG();
		data.fromJson(dataObj);
		this.data = data;
		
		
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arr = new JSONArray();
		
		if (null != status) {
			localItemObject.put("status", status.toJson());
		}
		if (null != data) {
			localItemObject.put("data", data.toJson());
		}
		
		return localItemObject;
	}

}

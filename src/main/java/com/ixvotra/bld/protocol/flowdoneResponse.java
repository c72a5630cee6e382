/*
 * Reply describing the flow clearing outcome: a status object and a FLOW_DONE_DATA payload.
 * fromJson parses status first and then data, each into a fresh instance; toJson emits whichever
 * of the two fields are non-null.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**流转清盘情况的响应*/
@Table(name = "flowdoneResponse")
public class flowdoneResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	@Column(name = "data")
	public FLOW_DONE_DATA data;

	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		
		JSONObject statusObj = jsonRoot.optJSONObject("status");
		STATUS status = new STATUS();
		status.fromJson(statusObj);
		this.status = status;
		
		

		// Even with "data" absent, a FLOW_DONE_DATA is created from the null dataObj and stored,
		// so the field is non-null afterwards.
		JSONObject dataObj = jsonRoot.optJSONObject("data");
		FLOW_DONE_DATA data = new FLOW_DONE_DATA();
		data.fromJson(dataObj);
		this.data = data;

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();
		
		if (null != status) {
			localItemObject.put("status", status.toJson());
		}
		
		if (null != data) {
			localItemObject.put("data", data.toJson());
		}
		return localItemObject;
	}

}

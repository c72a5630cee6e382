/*
 * Parses a group-info reply into a STATUS and a QueryGroupInfoDataResponse, each read from its own
 * key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryGroupInfoResponse {
	@Column (name = "status")
	public STATUS status;
	@Column (name = "data")
	public QueryGroupInfoDataResponse data;

	public void fromJson(JSONObject jsonObject)throws JSONException {
		if(jsonObject !=null) {
			STATUS subItemtus = new STATUS();
			JSONObject itemstus = jsonObject.optJSONObject("status");
			subItemtus.fromJson(itemstus);
			status = subItemtus;
			
			// Created even when the reply has no data object, so after a non-null parse data is
			// never null; it just holds an empty member list.
			data = new QueryGroupInfoDataResponse();
			JSONObject itemObject = jsonObject.optJSONObject("data");
			if(itemObject != null) {
				data.fromJson(itemObject);
			}
			
			}
	}
}

/*
 * Carries the page number and page size of a list request as ints. toJson writes them into the
 * request JSON, and fromJson reads them back with optInt.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page asked for by a list request: page counts from 1, count is the page size.
 */
@Table(name = "PAGINATION")
public class PAGINATION extends Model {
	@Column(name = "page")
	public int page;
	@Column(name = "count")
	public int count;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// optInt gives 0 for a missing key, so an absent page reads as 0, not 1.
		page = jsonObject.optInt("page");
		count = jsonObject.optInt("count");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Fields that were never set are sent as 0.
		localItemObject.put("page", page);
		localItemObject.put("count", count);
		return localItemObject;
	}
}

/*
 * Parses a product comment reply into a STATUS and a list of EVAL_IN_GOOD entries, one per element
 * of "data". It has no toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**Product comment list reply*/
@Table(name = "commentsResponse")
public class commentsResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	public ArrayList<EVAL_IN_GOOD> data = new ArrayList<EVAL_IN_GOOD>();

	/**
	 * Null input changes nothing. Entries are appended to data without clearing it first, so a
	 * second call adds to the entries of the first. A missing array leaves data as it was.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		JSONArray dataArray = jsonRoot.optJSONArray("data");
		if (dataArray != null) {
			for (int i = 0; i < dataArray.length(); i++) {
				EVAL_IN_GOOD item = new EVAL_IN_GOOD();
				item.fromJson(dataArray.getJSONObject(i));
				data.add(item);
			}
		}
	}

}

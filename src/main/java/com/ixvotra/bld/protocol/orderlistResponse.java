/*
 * Parses one page of the member's orders into a STATUS and a GOODORDER list from "data"; it has no
 * toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**One page of the member order list*/
@Table(name = "orderlistResponse")
public class orderlistResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	public ArrayList<GOODORDER> data = new ArrayList<GOODORDER>();

	/**
	 * Null input is ignored. Orders are appended in array order to whatever data already holds, so
	 * parsing a second page into the same instance joins both pages. A missing "data" array adds
	 * nothing.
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
				GOODORDER item = new GOODORDER();
				item.fromJson(dataArray.getJSONObject(i));
				data.add(item);
			}
		}
	}

}

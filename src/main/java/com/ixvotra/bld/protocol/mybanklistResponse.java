/*
 * Parses the list of bound bank cards: a STATUS from "status" and one BANKCARD per element of the
 * "data" array. It only reads and has no toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**Bound bank card list reply*/
@Table(name = "mybanklistResponse")
public class mybanklistResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	public ArrayList<BANKCARD> data = new ArrayList<BANKCARD>();

	/**
	 * Returns early on null. Cards are added after any already in data, because the list is not
	 * cleared. If "data" is missing, the list is left untouched.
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
				BANKCARD item = new BANKCARD();
				item.fromJson(dataArray.getJSONObject(i));
				data.add(item);
			}
		}
	}

}

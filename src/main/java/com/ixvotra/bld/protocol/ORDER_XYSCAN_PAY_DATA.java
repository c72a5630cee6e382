/*
 * Holds a code_url string and an order string and converts them to and from a JSON object with
 * those two keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_XYSCAN_PAY_DATA")
public class ORDER_XYSCAN_PAY_DATA extends Model {

	public void fromJson(JSONObject item) throws JSONException {
		// Null input leaves both fields unchanged, and a missing key reads as "".
		if (null != item) {
			code_url = item.optString("code_url");
			order = item.optString("order");

		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray ids_value_list = new JSONArray();

		// Null fields are skipped in the output.
		localItemObject.put("code_url", code_url);
		localItemObject.put("order", order);

		return localItemObject;
	}

	@Column(name = "code_url")
	public String code_url;

	@Column(name = "order")
	public String order;
}

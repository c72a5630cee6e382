/*
 * Parses the freight reply into the carrier name, the waybill code and an ordered list of EXPRESS
 * steps, one per element of the "content" array. toJson writes the same shape back.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data of the freight reply: the carrier, the waybill number and the delivery steps.
 */
@Table(name = "ORDER_EXPRESS_DATA")
public class ORDER_EXPRESS_DATA extends Model {
	@Column(name = "shipping_name")
	public String shipping_name;
	@Column(name = "shipping_code")
	public String shipping_code;
	public ArrayList<EXPRESS> content = new ArrayList<EXPRESS>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		shipping_name = jsonObject.optString("shipping_name");
		shipping_code = jsonObject.optString("shipping_code");
		JSONArray array = jsonObject.optJSONArray("content");
		// Cleared before the loop so that a second parse replaces the steps. The null check in the
		// loop condition lets a missing array leave the list empty.
		content.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			EXPRESS express = new EXPRESS();
			// A non-object element throws JSONException here and ends the parse with only the
			// earlier steps added.
			express.fromJson(array.getJSONObject(i));
			content.add(express);
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("shipping_name", shipping_name);
		localItemObject.put("shipping_code", shipping_code);
		JSONArray array = new JSONArray();
		// Steps are written in list order, which is the order in which they arrived.
		for (EXPRESS express : content) {
			array.put(express.toJson());
		}
		localItemObject.put("content", array);
		return localItemObject;
	}
}

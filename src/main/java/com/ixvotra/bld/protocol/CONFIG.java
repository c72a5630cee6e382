/*
 * Holds the shop's service phone, which is read from and written back to JSON under the same key.
 * fromJson leaves the field as it was when it is given null.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop configuration.
 */
@Table(name = "CONFIG")
public class CONFIG extends Model {
	@Column(name = "service_phone")
	public String service_phone;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// A missing key gives an empty string rather than null.
		service_phone = jsonObject.optString("service_phone");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("service_phone", service_phone);
		return localItemObject;
	}
}

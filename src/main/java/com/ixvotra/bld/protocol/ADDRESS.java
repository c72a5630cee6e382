/*
 * Stores one address as an ActiveAndroid table row and converts it to and from the server's JSON,
 * using the same key names in both directions.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shipping address; default_address is 1 for the default one.
 */
@Table(name = "ADDRESS")
public class ADDRESS extends Model {
	@Column(name = "id")
	public String id;
	@Column(name = "consignee")
	public String consignee;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "province_name")
	public String province_name;
	@Column(name = "city_name")
	public String city_name;
	@Column(name = "district_name")
	public String district_name;
	@Column(name = "address")
	public String address;
	@Column(name = "default_address")
	public int default_address;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null object leaves every field as it was.
		if (jsonObject == null) {
			return;
		}
		// Missing keys become "" through optString, so the string fields are never null after a
		// parse.
		id = jsonObject.optString("id");
		consignee = jsonObject.optString("consignee");
		mobile = jsonObject.optString("mobile");
		province_name = jsonObject.optString("province_name");
		city_name = jsonObject.optString("city_name");
		district_name = jsonObject.optString("district_name");
		address = jsonObject.optString("address");
		// optInt gives 0 for a missing or non-numeric value, so such an address reads as not the
		// default.
		default_address = jsonObject.optInt("default_address");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// JSONObject.put with a null value removes the key, so a field never set is left out of
		// the output.
		localItemObject.put("id", id);
		localItemObject.put("consignee", consignee);
		localItemObject.put("mobile", mobile);
		localItemObject.put("province_name", province_name);
		localItemObject.put("city_name", city_name);
		localItemObject.put("district_name", district_name);
		localItemObject.put("address", address);
		localItemObject.put("default_address", default_address);
		return localItemObject;
	}
}

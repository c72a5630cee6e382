/*
 * Carries one catid string to and from JSON. As an ActiveAndroid Model it also maps to the
 * campaignSellerRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "campaignSellerRequest")
public class campaignSellerRequest extends Model {

	/**
	 * Kept as a string, so the id is sent as given, e.g. "5" rather than 5.
	 */
	@Column(name = "catid")
	public String catid;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			
			// A missing catid yields an empty string.
			catid=paramJSONObject.optString("catid");

		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// A null catid is dropped from the output by org.json.
		localItemObject.put("catid", catid);
		
		return localItemObject;
	}

}

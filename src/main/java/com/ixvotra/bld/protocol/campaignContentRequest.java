/*
 * Carries a single id to and from JSON. As an ActiveAndroid Model, the id also maps to a column of
 * the campaignContentRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "campaignContentRequest")
public class campaignContentRequest extends Model {

	@Column(name = "id")
	public String id;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			
			// A missing id gives an empty string rather than null.
			id=paramJSONObject.optString("id");

		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// A null id makes org.json drop the key, giving {}.
		localItemObject.put("id", id);
		
		return localItemObject;
	}

}

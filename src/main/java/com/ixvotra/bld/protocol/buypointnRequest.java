/*
 * Holds a single balance string and maps it to and from a one-key JSON object. As an ActiveAndroid
 * Model it also maps to the buypointnRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "buypointnRequest")
public class buypointnRequest extends Model {

	@Column(name = "balance") //提交的参数
	public String balance;
	
	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			// A missing key gives an empty string.
			balance = paramJSONObject.optString("balance");
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arrayJSON = new JSONArray();

		// If balance is null, org.json omits the key and the result is {}.
		localItemObject.put("balance", balance);
		
		return localItemObject;
	}

}

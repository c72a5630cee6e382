/*
 * Parses a reply holding a status object and a numeric data value, and writes both back to JSON.
 * Status is delegated to STATUS, while data is read as a double. As an ActiveAndroid Model it also
 * maps to the buypointnResponse table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回
 */
@Table(name = "buypointnResponse")
public class buypointnResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	
	/**
	 * A primitive double, so it is never null.
	 */
	@Column(name = "data") 
	public double data;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;
			// optDouble gives NaN when data is missing or not numeric, and it parses numeric
			// strings, e.g. "12.5" becomes 12.5.
			data = paramJSONObject.optDouble("data");
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arrayJSON = new JSONArray();
		JSONObject subItemObject;
		if (status != null) {
			subItemObject=status.toJson();
			localItemObject.put("status", subItemObject);
		}
		// org.json rejects NaN here with JSONException, so data is left out when it is NaN.
		if (!Double.isNaN(data)) {
			localItemObject.put("data", data);
		}
		return localItemObject;
	}

}

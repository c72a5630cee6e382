/*
 * Maps a cart list reply (a status object plus a CART_LIST_DATA payload) to and from JSON, handing
 * each sub-object to that type's fromJson and toJson. As an ActiveAndroid Model it is bound to the
 * cartlistResponse table.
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
@Table(name = "cartlistResponse")
public class cartlistResponse extends Model  {

	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "data") //返回的信息
	public CART_LIST_DATA data;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		// Null input leaves both fields untouched. Otherwise both are replaced by new objects,
		// even if their keys are absent.
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;

			CART_LIST_DATA tempCART_LIST_DATA=new CART_LIST_DATA();
			// Null for a missing or non-object data value, and that null still goes to
			// CART_LIST_DATA.fromJson.
			subItemObject = paramJSONObject.optJSONObject("data");
			tempCART_LIST_DATA.fromJson(subItemObject);
			data=tempCART_LIST_DATA;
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
		// Each key is written only when its field is set.
		if (data != null) {
			subItemObject=data.toJson();
			localItemObject.put("data", subItemObject);
		}
		return localItemObject;
	}

}

/*
 * Maps a profile-update reply (a status object plus a CHANGEUSERINFO payload) to and from JSON,
 * delegating each sub-object to that type's fromJson and toJson. As an ActiveAndroid Model it also
 * maps to the changeUserInfoResponse table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回
 */
@Table(name = "changeUserInfoResponse")
public class changeUserInfoResponse extends Model  {

	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "data")
	public CHANGEUSERINFO data;
	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		// Null input leaves both fields as they were. Otherwise new STATUS and CHANGEUSERINFO
		// objects replace them.
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;

			CHANGEUSERINFO tempData=new CHANGEUSERINFO();
			// Null when data is missing or not an object, and that null is passed to
			// CHANGEUSERINFO.fromJson.
			subItemObject = paramJSONObject.optJSONObject("data");
			tempData.fromJson(subItemObject);
			data = tempData;
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONObject subItemObject;
		if (status != null) {
			subItemObject=status.toJson();
			localItemObject.put("status", subItemObject);
		}
		
		// Keys appear only for fields that are set.
		if (data != null) {
			subItemObject=data.toJson();
			localItemObject.put("data", subItemObject);
		}

		return localItemObject;
	}

}

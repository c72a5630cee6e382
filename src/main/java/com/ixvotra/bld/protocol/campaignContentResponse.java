/*
 * Maps a reply with a status object and a CAMPAIGN payload to and from JSON, delegating each
 * sub-object to that type's own fromJson and toJson. As an ActiveAndroid Model it is bound to the
 * table named campaignResponse.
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
@Table(name = "campaignResponse")
public class campaignContentResponse extends Model  {

	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "data") //返回的信息
	public CAMPAIGN data;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		// Null input leaves both fields unchanged. Otherwise fresh STATUS and CAMPAIGN objects
		// replace them.
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;

			CAMPAIGN tempCampaign=new CAMPAIGN();
			// optJSONObject returns null for a missing or non-object data value, and that null
			// reaches CAMPAIGN.fromJson.
			subItemObject = paramJSONObject.optJSONObject("data");
			tempCampaign.fromJson(subItemObject);
			data=tempCampaign;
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
		// Unset fields are skipped, so the output holds only status, only data, both or neither.
		if (data != null) {
			subItemObject=data.toJson();
			localItemObject.put("data", subItemObject);
		}
		return localItemObject;
	}

}

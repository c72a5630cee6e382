/*
 * Describes a change of quantity for one cart item, carrying both the old and the new number
 * together with the goods id, type and session, and converts it to and from JSON. The session is
 * delegated to SESSION. As an ActiveAndroid Model, the fields also map to columns of the
 * cartupdateRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "cartupdateRequest" +
		"")
public class cartupdateRequest extends Model {
	
	@Column(name = "session")
	public SESSION session;
	
	@Column(name = "goods_id")
	public int goods_id;
	
	/**
	 * Sent alongside old_number. Both are primitive ints that default to 0 and are always written
	 * by toJson.
	 */
	@Column(name = "new_number")
	public int new_number;
	
	@Column(name = "old_number") //数量
	public int old_number;
	
	@Column(name = "type")
	public String type;
	

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			
			// optInt gives 0 when a key is missing or not numeric, so an absent quantity cannot be
			// told apart from an explicit 0.
			new_number = paramJSONObject.optInt("new_number");
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			goods_id = paramJSONObject.optInt("goods_id");
			old_number = paramJSONObject.optInt("old_number");
			// A missing type gives an empty string.
			type = paramJSONObject.optString("type");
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
		
		localItemObject.put("new_number", new_number);
		
		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("old_number", old_number);
		// A null type is dropped from the output, while the int fields are always present.
		localItemObject.put("type", type);
		
		return localItemObject;
	}

}

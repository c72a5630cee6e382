/*
 * Parses a fee reply made of a status object and a BANK_FEE payload and writes it back to JSON,
 * delegating each sub-object to its type's own fromJson and toJson. As an ActiveAndroid Model it
 * also maps to the cashfeeResponse table.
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
@Table(name = "cashfeeResponse")
public class cashfeeResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "data")
	public BANK_FEE data;
	
	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		// A null argument leaves both fields unchanged.
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;
			
			BANK_FEE tempData=new BANK_FEE();
			// optJSONObject returns null when data is absent or not an object, and that null goes
			// on to BANK_FEE.fromJson.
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
		
		// Only fields that are set appear in the output.
		if (data != null) {
			subItemObject=data.toJson();
			localItemObject.put("data", subItemObject);
		}
		
		return localItemObject;
	}

}

/*
 * Holds a single num value, which FTFPAY parses from and writes under its "Accepter" key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

//缘聚面对面扫码付款前的被付款人数据
public class FTFPAYAccepter extends Model {
	public String num;
	public FTFPAYAccepter(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			// A missing "num" gives an empty string, and a null obj leaves num unchanged.
			num=obj.optString("num");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("num", num);
		return localItemObject;
	}

}

/*
 * Holds a nickname and a nested FTFPAYAccepter, read from and written to the capitalized key
 * "Accepter", converting both to and from JSON.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//缘聚面对面扫码付款前的数据
public class FTFPAY extends Model {

	public String nickname;
	public FTFPAYAccepter accepter;
	public FTFPAY(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			nickname=obj.optString("nickname");
			// An accepter is created for every non-null obj, so toJson writes "Accepter" for any
			// parsed instance; the field is null only before fromJson runs.
			FTFPAYAccepter a = new FTFPAYAccepter();
			a.fromJson(obj.optJSONObject("Accepter"));
			this.accepter=a;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		localItemObject.put("nickname", nickname);
		if (this.accepter!=null) {			
			localItemObject.put("Accepter", this.accepter.toJson());
		}
		return localItemObject;
	}

}

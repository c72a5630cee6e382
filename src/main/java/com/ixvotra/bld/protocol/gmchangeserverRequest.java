/*
 * Carries a single "goldnum" string to and from JSON for the gmchangeserver request; unlike
 * gmchangeRequest, it has no session field.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "gmchangeserverRequest")
public class gmchangeserverRequest extends Model{


	@Column(name="goldnum")
	public String goldnum;//兑换金额

		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
				 // A missing key yields an empty string, not null, so a parsed request always
				 // writes goldnum back.
				 goldnum = jsonObject.optString("goldnum");
	}
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();
					// If goldnum was never set it is null, and put drops the key instead of
					// writing a JSON null.
					localItemObject.put("goldnum",goldnum);

				        return localItemObject;
				    }
}

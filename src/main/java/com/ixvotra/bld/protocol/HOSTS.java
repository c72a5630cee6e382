/*
 * Wraps a single LIVE value under the key "live" and hands its conversion to LIVE in both
 * directions.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HOSTS extends Model {
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();

		if (null != live) {
			localItemObject.put("live", live.toJson());
		}
		
		return localItemObject;
	}
	 public void fromJson(JSONObject id_item) throws JSONException
	    {
	        // A LIVE is created even when "live" is missing; optJSONObject then yields null, which
	        // LIVE.fromJson ignores, so live keeps a null rtmp and snapshot and toJson later
	        // writes "live":{}.
	        if (null != id_item) {
	            LIVE					cell						= new LIVE();
	            cell.fromJson(id_item.optJSONObject("live"));
	            live					= cell;
	      
	        }
	    }
	public LIVE										live;
}

/*
 * Holds the rtmp and snapshot strings of a live entry and converts them to and from a two-key JSON
 * object; HOSTS nests it under "live".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LIVE extends Model {
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();

	
		// A null rtmp or snapshot is dropped from the output rather than written.
		localItemObject.put("rtmp", rtmp);
		
		localItemObject.put("snapshot", snapshot);
		
		
		return localItemObject;
	}
	 public void fromJson(JSONObject id_item) throws JSONException
	    {
	        // Null input is a no-op, so the fields stay null; absent keys become "".
	        if (null != id_item) {
	            rtmp						= id_item.optString("rtmp");
	            snapshot						= id_item.optString("snapshot");
	      
	        }
	    }
	public String									rtmp;
	public String									snapshot;
	
}

/*
 * Holds a status string and a stream string and mirrors them to and from a JSON object keyed
 * "status" and "stream".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LIVESTATUS extends Model {
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();
	
		// Null fields are skipped, so an unset instance serializes to {}.
		localItemObject.put("status", status);
		
		localItemObject.put("stream", stream);
		
		
		return localItemObject;
	}
	 public void fromJson(JSONObject id_item) throws JSONException
	    {
	        // Both values are read as text; a missing key yields "" and a null argument leaves the
	        // fields untouched.
	        if (null != id_item) {
	            status						= id_item.optString("status");
	            stream						= id_item.optString("stream");
	      
	        }
	    }
	public String									status;
	public String									stream;
	
}

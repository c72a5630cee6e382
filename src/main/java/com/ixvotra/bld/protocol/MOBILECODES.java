/*
 * Holds a mobile number, its code and a status string, and converts them to and from a JSON object
 * keyed "mobile", "mobile_code" and "status".
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MOBILECODES")
public class MOBILECODES extends Model {
	@Column(name = "status")
	public String status;

	@Column(name = "mobile")
	public String mobile;

	@Column(name = "mobile_code")
	public String mobile_code;

	/**
	 * Null fields are omitted, so only the values that are set appear in the output.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject				localItemObject		= new JSONObject();

		localItemObject.put("status", status);
		localItemObject.put("mobile", mobile);
		localItemObject.put("mobile_code", mobile_code);
		return localItemObject;
	}

	 public void fromJson(JSONObject location_item) throws JSONException  {
		 // A null argument leaves the fields as they were; absent keys become "".
		 if (null != location_item) {
	            status				= location_item.optString("status");;
	      
	        	mobile				= location_item.optString("mobile");;
	        	mobile_code				= location_item.optString("mobile_code");;
		 }
	 }
}

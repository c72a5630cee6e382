/*
 * Holds the handlefriends reply: a "status" object handled by STATUS and a "data" value kept as a
 * string. fromJson reads both from a parsed reply; toJson writes status as nested JSON and data as
 * plain text.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "handlefriendsResponse")
public class handlefriendsResponse extends Model{
		    @Column(name="status")
		    public STATUS status;
		    @Column(name="data")
		    public String data;



	
		    /**
		     * Null input returns early with the fields unchanged; otherwise status is always a new
		     * STATUS.
		     */
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			STATUS my = new STATUS();
			       my.fromJson(jsonObject.optJSONObject("status"));
			        this.status= my;
				// A missing "data" key leaves data as an empty string.
				this.data= jsonObject.optString("data");

		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();


				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if
					// A parsed data that was not a string, such as true, is sent back as the text
					// "true".
					localItemObject.put("data", data);

				        return localItemObject;
				    }
}

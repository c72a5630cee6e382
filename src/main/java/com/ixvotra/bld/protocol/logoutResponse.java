/*
 * Holds the logout reply, which has only a "status" object handled by STATUS; fromJson parses it
 * and toJson writes it back.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "logoutResponse")
public class logoutResponse extends Model{
		    @Column(name="status")
		    public STATUS status;



	
		    /**
		     * Null input leaves status unchanged; otherwise status is always a new STATUS, even if
		     * the key is missing.
		     */
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			STATUS my = new STATUS();
			       my.fromJson(jsonObject.optJSONObject("status"));
			        this.status= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();


				        // status is null only when it was never set or parsed.
				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if

				        return localItemObject;
				    }
}

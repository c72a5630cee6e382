/*
 * Holds the reply to a gmchange request, which carries only a "status" object that STATUS parses
 * and writes. fromJson fills status from a parsed reply, and toJson turns it back into a
 * JSONObject, leaving the key out while status is unset.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "gmchangeResponse")
public class gmchangeResponse extends Model{
		    @Column(name="status")
		    public STATUS status;



	
		    /**
		     * On null input status keeps its old value; otherwise it is always replaced by a new
		     * STATUS, even if the "status" key is absent.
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


				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if

				        return localItemObject;
				    }
}

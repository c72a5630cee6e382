/*
 * Maps the gmchangeserver reply, a "status" object and a "data" object, onto STATUS and
 * CHANGESERVER. fromJson hands each sub-object to its own fromJson. toJson asks each set field for
 * its own JSON and nests it under the same key, so a parsed object comes back out with the same
 * two keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "gmchangeserverResponse")
public class gmchangeserverResponse extends Model{
			    @Column(name="status")
			    public STATUS status;
			    @Column(name="data")
			    public CHANGESERVER data;



		
			    /**
			     * Null input returns early without touching the fields. Both nested objects are
			     * created even when their key is missing, and the nested fromJson then receives
			     * null from optJSONObject.
			     */
			    public void fromJson(JSONObject jsonObject) throws JSONException {
				        if(jsonObject == null) {
					         return;
					        }//if
				STATUS my = new STATUS();
				       my.fromJson(jsonObject.optJSONObject("status"));
				        this.status= my;
				CHANGESERVER my1 = new CHANGESERVER();
				       my1.fromJson(jsonObject.optJSONObject("data"));
				        this.data= my1;
			    }
		   
				    public JSONObject toJson() throws JSONException {
					        JSONObject localItemObject = new JSONObject();
					        JSONArray array = new JSONArray();


					        // Only a field left unset is skipped here, never one filled by
					        // fromJson.
					        if( this.status != null) {
						            localItemObject.put("status", status.toJson());
						        }//if
					        if( this.data != null) {
						            localItemObject.put("data", data.toJson());
						        }//if

					        return localItemObject;
					    }
}

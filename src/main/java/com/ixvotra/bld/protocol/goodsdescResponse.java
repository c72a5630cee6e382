/*
 * Carries a goods-description reply with a "status" object parsed by STATUS and a "data" value
 * stored as a string. Parsing keeps data as text whatever its JSON type, so toJson always writes
 * it back as a string.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodsdescResponse")
public class goodsdescResponse extends Model{
		    @Column(name="status")
		    public STATUS status;
		    @Column(name="data")
		    public String data;



	
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			STATUS my = new STATUS();
			       my.fromJson(jsonObject.optJSONObject("status"));
			        this.status= my;
				// A missing key gives an empty string; a nested object or array would be kept as
				// its JSON text.
				this.data= jsonObject.optString("data");
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();


				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if

					// data is written as a plain string and never re-parsed, so JSON text held in
					// it goes out as a quoted string.
					localItemObject.put("data",data);

				        return localItemObject;
				    }
}

/*
 * Holds a goods-collect reply: a "status" object handled by STATUS plus a "data" value kept as a
 * plain string. fromJson and toJson convert between this object and the reply's JSON.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodscollectResponse")
public class goodscollectResponse extends Model{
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
				// optString turns a missing key into "" and a non-string value such as a number
				// into its text; for example, 1 becomes "1".
				this.data= jsonObject.optString("data");
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();


				        // A null data removes the key, so only an unset object omits it; a parsed
				        // one writes it back even when empty.
				        localItemObject.put("data",data);
				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if

				        return localItemObject;
				    }
}

/*
 * Reads and writes a token-fetch reply made of a "status" object and a "data" object, handing each
 * to STATUS and TOKEN_DATA. fromJson fills both fields from a parsed reply, and toJson rebuilds a
 * JSONObject from whichever fields are set. The class extends the ORM Model with table and column
 * annotations, so the same object can also be stored.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "gettokenResponse")
public class gettokenResponse extends Model{
		    @Column(name="status")
		    public STATUS status;
		    @Column(name="data")
		    public TOKEN_DATA data;


	
		    /**
		     * A null argument returns at once and leaves both fields as they were; otherwise both
		     * are always replaced by fresh objects, even when a key is missing.
		     */
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			STATUS my = new STATUS();
			       my.fromJson(jsonObject.optJSONObject("status"));
			        this.status= my;
			TOKEN_DATA my1 = new TOKEN_DATA();
			       my1.fromJson(jsonObject.optJSONObject("data"));
			        this.data= my1;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();


				        // A field set by fromJson is never null here, so a parsed reply always
				        // writes both keys back.
				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if
				        if( this.data != null) {
					            localItemObject.put("data", data.toJson());
					        }//if

				        return localItemObject;
				    }
}

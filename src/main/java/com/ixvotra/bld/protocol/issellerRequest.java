/*
 * Builds the isseller request, which carries only a SESSION under "session", and reads it back
 * from JSON.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "issellerRequest")
public class issellerRequest extends Model{

	@Column(name="session")
	public SESSION session;
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			// The SESSION is made even when the key is missing, so a parsed request always
			// serializes a session.
			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
			        this.session= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();

				        // An unset session gives an empty object "{}" as the request.
				        if( this.session != null) {
					            localItemObject.put("session", session.toJson());
					        }//if
				        return localItemObject;
				    }
}

/*
 * Builds the logout request, whose body is just a SESSION under "session"; fromJson reads it and
 * toJson writes it.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "logoutRequest")
public class logoutRequest extends Model{
	@Column(name="session")
	public SESSION session;
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if

			// This runs only for non-null input; session is then always replaced, so a parsed
			// request always writes the key back.
			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
			        this.session= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        // Without a session, the body is the empty object "{}".
				        if( this.session != null) {
					            localItemObject.put("session", session.toJson());
					        }//if

				        return localItemObject;
				    }
}

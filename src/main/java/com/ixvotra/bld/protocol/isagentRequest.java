/*
 * Builds the isagent request, whose only content is a SESSION nested under "session". fromJson
 * reads that object back, and toJson writes it out when it is set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "isagentRequest")
public class isagentRequest extends Model{



	@Column(name="session")
	public SESSION session;

		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			// After a non-null input session is always a new SESSION, even if the key was missing,
			// so toJson then always writes the key.
			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
			        this.session= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();

			        // With session unset, the request serializes to an empty object.
			        if( this.session != null) {
				            localItemObject.put("session", session.toJson());
				        }//if

				        return localItemObject;
				    }
}

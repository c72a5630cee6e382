/*
 * Builds the handlefriends request, a fid string plus a SESSION, and reads the same shape back
 * from JSON. fromJson fills fid and session, and toJson writes them out again.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "handlefriendsRequest")
public class handlefriendsRequest extends Model{


	@Column(name="session")
	public SESSION session;
	@Column(name="fid")
	public String fid;

		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
				    // An absent fid becomes an empty string rather than null.
				    fid = jsonObject.optString("fid");
				this.session= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();

					// A null fid drops the key; a parsed empty one is still sent.
					localItemObject.put("fid",fid);
					// This is skipped only while session was never set or parsed.
					if( this.session != null) {
						localItemObject.put("session", session.toJson());
					}//if


				        return localItemObject;
				    }
}

/*
 * Builds the isfriend request from a fid string and a SESSION, and can read the same shape back.
 * toJson writes fid as text and nests the session's own JSON.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "isfriendRequest")
public class isfriendRequest extends Model{

	@Column(name="session")
	public SESSION session;
	@Column(name="fid")
	public String fid;

		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
					// fid becomes "" when absent, so the key is still written after parsing.
					fid = jsonObject.optString("fid");
			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
			        this.session= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();

					// A null fid is dropped by put rather than sent as JSON null.
					localItemObject.put("fid",fid);
					// session is null only if it was neither set nor parsed.
					if( this.session != null) {
						localItemObject.put("session", session.toJson());
					}//if
				        return localItemObject;
				    }
}

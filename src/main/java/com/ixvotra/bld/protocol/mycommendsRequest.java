/*
 * Builds the mycommends request from a SESSION and a mypid string, and reads the same shape back.
 * toJson nests the session's own JSON and writes mypid as text.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "mycommendsRequest")
public class mycommendsRequest extends Model{
	@Column(name="session")
	public SESSION session;
	@Column(name="mypid")
	public String mypid;

		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if

			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
			        this.session= my;
					// An absent mypid becomes "" rather than null.
					mypid = jsonObject.optString("mypid");
		    }

			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();

				        if( this.session != null) {
					            localItemObject.put("session", session.toJson());
					        }//if
						// A null mypid, possible only before fromJson, is left out by put.
						localItemObject.put("mypid",mypid);
				        return localItemObject;
				    }
}

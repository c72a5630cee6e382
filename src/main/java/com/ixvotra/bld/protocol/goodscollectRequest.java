/*
 * Builds a goods-collect request holding a goods_id string and a SESSION, and reads one back from
 * JSON. toJson writes goods_id as a plain string and nests the session's own JSON.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodscollectRequest")
public class goodscollectRequest extends Model{

	@Column(name="session")
	public SESSION session;
	@Column(name="goods_id")
	public String goods_id;

		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
					// A missing goods_id becomes an empty string, so a request parsed without one
					// still sends the key with an empty value.
					goods_id = jsonObject.optString("goods_id");
			SESSION my = new SESSION();
			       my.fromJson(jsonObject.optJSONObject("session"));
					this.session= my;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();


					// When goods_id was never set it is null, and the key is dropped rather than
					// sent as null.
					localItemObject.put("goods_id",goods_id);
					// session is null only if it was never set or parsed.
					if( this.session != null) {
						localItemObject.put("session", session.toJson());
					}//if

				        return localItemObject;
				    }
}

/*
 * Request body holding one SESSION under the key "session"; SESSION does the nested conversion in
 * both directions.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MineRequest")
public class MineRequest extends Model{
	public MineRequest()
	{
	
	}


	//入口参数
	public JSONObject toJson() throws JSONException {
		JSONObject				requestItem			= new JSONObject();

		// With no session set, the request serializes to an empty object {}.
		if (null != session) {
			requestItem.put("session", session.toJson());
		}
		
		return requestItem;
	}
	
	public void fromJson(JSONObject content_item) throws JSONException
	{
		if (null != content_item) {
			// A new SESSION is always assigned for non-null input; when "session" is absent,
			// optJSONObject gives null and SESSION.fromJson receives that null.
			SESSION						cell			= new SESSION();
			cell.fromJson(content_item.optJSONObject("session"));
			session	= cell;
		}
	}

	
	@Column(name = "session")
	    public SESSION session; //入口参数，即用户的SESSION
	
	
}

/*
 * Represents a message with content, action, parameter, time, custom data, creation time and an
 * integer id, and maps it to and from one flat JSON object whose keys match the field names.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MESSAGE")
public class MESSAGE extends Model{
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject();
		localItemObject.put("content", content);
		localItemObject.put("action", action);
		localItemObject.put("parameter", parameter);
		localItemObject.put("time", time);
		// id is an int, so it is always written, as 0 when never set, while null string fields are
		// left out.
		localItemObject.put("id", id);
		localItemObject.put("custom_data", custom_data);
		localItemObject.put("created_at", created_at);

		
		return localItemObject;
	}
	public void fromJson(JSONObject content_item) throws JSONException
	{
		if (null != content_item) {
			MESSAGE					cell							= new MESSAGE();
			content					= content_item.optString("content");
			action                      = content_item.optString("action");
			parameter                      = content_item.optString("parameter");
			time                      = content_item.optString("time");
			// optInt yields 0 when "id" is missing and also accepts numeric text, so {"id":"12"}
			// sets id to 12.
			id                      = content_item.optInt("id");
			custom_data                      = content_item.optString("custom_data");
			created_at                      = content_item.optString("created_at");
	
		}
	}


	
	/**
	 * The column is named "message_id" even though toJson and fromJson use the JSON key "id".
	 */
	@Column(name = "message_id")
	    public int id;
       
   @Column(name = "content")
   public String content;
       
   @Column(name = "action")
   public String action;
       
   @Column(name = "parameter")
   public String parameter;
       
   @Column(name = "time")
   public String time;
   
   @Column(name = "custom_data")
   public String custom_data;
   
   @Column(name = "created_at")
   public String created_at;
		
}

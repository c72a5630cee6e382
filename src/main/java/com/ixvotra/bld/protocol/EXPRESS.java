/*
 * Holds one tracking step, a time and a text, as a row in the EXPRESS table, converting it to and
 * from JSON.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//物流查询数据（根据物流单号来查询）
@Table(name = "EXPRESS")
public class EXPRESS extends Model {
	@Column(name = "time")
	public String time;//时间：年月日时分秒
	@Column(name = "context")
	public String context;//物流内容
	public EXPRESS(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			time= obj.optString("time");
			// The text is read from "station" but toJson writes it under "context". Feeding toJson
			// output back into fromJson therefore gives an empty context.
			context= obj.optString("station");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		localItemObject.put("time", time);
		localItemObject.put("context", context);
		return localItemObject;
	}
	
}

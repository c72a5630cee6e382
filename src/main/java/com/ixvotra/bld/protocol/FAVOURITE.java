/*
 * Holds a count as text, read from and written to the literal key "count(*)", which is also its
 * column name in the FAVOURITE table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//收藏夹(用户收藏单个商品统计总数)
@Table(name = "FAVOURITE")
public class FAVOURITE extends Model {
	@Column(name = "count(*)")
	public String count;
	public FAVOURITE(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			// A missing key gives an empty string, not "0".
			count= obj.optString("count(*)");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("count(*)", count);
		return localItemObject;
	}
}

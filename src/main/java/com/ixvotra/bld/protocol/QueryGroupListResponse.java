/*
 * Parses a group-list reply: the status object goes to STATUS.fromJson, and each element of the
 * data array becomes a GROUP that is appended to data in order.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "QueryGroupListResponse")
public class QueryGroupListResponse extends Model {
	@Column (name = "status")
	public STATUS status;
	@Column (name = "data")
	public List<GROUP> data =  new ArrayList<GROUP>();

	public void fromJson(JSONObject jsonObject)throws JSONException {
		if(jsonObject !=null) {
			STATUS subItemtus = new STATUS();
			JSONObject itemstus = jsonObject.optJSONObject("status");
			subItemtus.fromJson(itemstus);
			status = subItemtus;
		
			// A missing data array leaves the list empty; an element that is not an object throws
			// ClassCastException at the cast, and repeated calls keep appending.
			JSONArray ary = jsonObject.optJSONArray("data");
			if(ary != null) {
				for(int i = 0; i < ary.length(); i++) {
					JSONObject itemObject = (JSONObject)ary.get(i);
					GROUP subItemData = new GROUP();
					subItemData.fromJson(itemObject);
					data.add(subItemData);
				}
			}	
			
			}
	}
}

/*
 * Parses the data part of a group-info reply into five group strings and a list of USERINFO
 * members built from the userData array. Each array element is handed to USERINFO.fromJson and
 * appended to data in array order.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryGroupInfoDataResponse extends Model {
	public String notice;
	public String groupName;
	public String groupId;
	public String groupHolder;
	public String img;
	public List<USERINFO> data =  new ArrayList<USERINFO>();
	
	public void fromJson(JSONObject jsonObject)throws JSONException {
    	if(jsonObject !=null) {
    		groupName		= jsonObject.optString("groupName");
    		notice		= jsonObject.optString("notice");
    		groupId		= jsonObject.optString("groupId");
    		groupHolder		= jsonObject.optString("groupHolder");
    		img		= jsonObject.optString("img");

			JSONArray array = jsonObject.optJSONArray("userData");
			if(array != null) {
				for(int i = 0; i < array.length(); i++) {
					USERINFO subItemData = new USERINFO();
					// The cast throws ClassCastException for an element that is not a JSON object;
					// members are appended, so a second parse into the same instance duplicates
					// them.
					JSONObject itemObject = (JSONObject)array.get(i);
					subItemData.fromJson(itemObject);
					data.add(subItemData);
				}
			}
    	}
	}
}

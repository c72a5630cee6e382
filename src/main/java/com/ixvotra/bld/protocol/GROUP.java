/*
 * Carries a group's holder, name, id, notice and head as five strings and copies them to and from
 * a JSON object with the same keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class GROUP extends Model {

	/**
	 * Declares no JSONException, since it only reads with optString; null input changes nothing
	 * and absent keys become "".
	 */
	public void fromJson(JSONObject item) {
		if (null != item) {

			groupHolder = item.optString("groupHolder");
			groupName = item.optString("groupName");
			groupId = item.optString("groupId");
			notice = item.optString("notice");
			groupHead = item.optString("groupHead");
		}
	}

	/**
	 * Null fields are omitted from the output object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject				itemJson		= new JSONObject();
		itemJson.put("notice", notice);
		itemJson.put("groupName", groupName);
		itemJson.put("groupId", groupId);
		itemJson.put("groupHolder", groupHolder);
		itemJson.put("groupHead", groupHead);
		return itemJson;

	}

	public String									groupHolder;
	public String									groupName;
	public String									groupId;
	public String									notice;
	public String									groupHead;
}

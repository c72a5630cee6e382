/*
 * Parses a list reply made of a status object and an array of FOLLOWDATA entries. fromJson fills a
 * new STATUS and appends one FOLLOWDATA per array element to the data list. toJson writes back
 * only the status.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回
 */
@Table(name = "catListResponse")
public class catListResponse extends Model  {

	@Column(name = "status")
	public STATUS status;
	
	/**
	 * Starts as an empty list, and fromJson adds to it rather than creating a new one.
	 */
	@Column(name = "data")
	public ArrayList<FOLLOWDATA> data=new ArrayList<FOLLOWDATA>();

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			STATUS localSTATUS = new STATUS();
			subItemObject = paramJSONObject.optJSONObject("status");
			localSTATUS.fromJson(subItemObject);
			status = localSTATUS;
			
			// A missing or non-array data value leaves the list as it was.
			JSONArray subItemArray = paramJSONObject.optJSONArray("data");
			if (subItemArray != null) {
				// Entries are appended, so a second call adds to the list instead of replacing it.
				// For example, two calls on a two-element array leave four entries.
				for (int i = 0; i < subItemArray.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object. That
					// stops the parse after the earlier elements have already been added.
					subItemObject = subItemArray.getJSONObject(i);
					FOLLOWDATA tempItem = new FOLLOWDATA();
					tempItem.fromJson(subItemObject);
					data.add(tempItem);
				}
			}
		}
	}

	/**
	 * 转换成json数据
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arrayJSON = new JSONArray();
		JSONObject subItemObject;
		// The data list is not written, so the output holds at most the status key.
		if (status != null) {
			subItemObject=status.toJson();
			localItemObject.put("status", subItemObject);
		}
		
		return localItemObject;
	}

}

/*
 * Builds a paged listing request for a category (session, catid, page number and page size) and
 * converts it to and from JSON, with the session delegated to SESSION. As an ActiveAndroid Model,
 * its fields also map to columns of the catListRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "catListRequest" +
		"")
public class catListRequest extends Model {
	
	@Column(name = "session")
	public SESSION session;
	
	@Column(name = "catid") //提交的参数
	public int catid;
	
	/**
	 * A primitive int, so an unset page stays 0 and is still sent by toJson.
	 */
	@Column(name = "page") //提交的参数
	public int page;
	
	@Column(name = "per_page") //提交的参数
	public int per_page;
	

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			
			// optInt gives 0 for missing or non-numeric values and parses numeric strings, e.g.
			// "20" becomes 20.
			catid = paramJSONObject.optInt("catid");
			page = paramJSONObject.optInt("page");
			per_page = paramJSONObject.optInt("per_page");
			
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
		
		// The three ints are always written, while session is written only when set.
		localItemObject.put("page", page);
		localItemObject.put("per_page", per_page);
		localItemObject.put("catid", catid);
		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}

		return localItemObject;
	}

}

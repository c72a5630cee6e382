/*
 * Holds a cart change (session, goods id, quantity and type) and converts it to and from JSON,
 * delegating the session to SESSION. As an ActiveAndroid Model, the annotated fields map to
 * columns of the cartcreateRequest table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "cartcreateRequest")
public class cartcreateRequest extends Model {
	
	@Column(name = "session")
	public SESSION session;
	
	/**
	 * A primitive int, so it defaults to 0 and toJson always writes it.
	 */
	@Column(name = "goods_id") //添加或减少的商品
	public int goods_id;
	
	@Column(name = "number") //商品数量
	public int number;
	
	/**
	 * Has no Column annotation, and fromJson does not read it, so it gets a value only from code
	 * that sets it directly.
	 */
	public String type;
	

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			JSONArray subItemArray;
			subItemArray = paramJSONObject.optJSONArray("spec");
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			// optInt gives 0 for a missing or non-numeric value and converts numeric strings, e.g.
			// "3" becomes 3.
			goods_id = paramJSONObject.optInt("goods_id");
			number = paramJSONObject.optInt("number");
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
		
		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("number", number);
		// A null type is dropped by org.json, while the two ints are always present.
		localItemObject.put("type", type);
		return localItemObject;
	}

}

/*
 * Maps one goods line to string fields and two nested GOODS_ARRAY parts. The helper array()
 * accepts each nested part either as a JSON object or as a string holding one, so fromJson copes
 * with both reply shapes. toJson always writes the nested parts as objects.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order or refund. imgurl is a path under IMG_URL. goods_array (in an order)
 * and refund_array (in a refund) name the goods; each may come as an object or as a string holding
 * one.
 */
@Table(name = "ORDER_GOODS_LIST")
public class ORDER_GOODS_LIST extends Model implements Serializable {
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "goods_id")
	public String goods_id;
	@Column(name = "imgurl")
	public String imgurl;
	@Column(name = "subtotal")
	public String subtotal;
	@Column(name = "goods_number")
	public String goods_number;
	@Column(name = "delivery_id")
	public String delivery_id;
	@Column(name = "goods_array")
	public GOODS_ARRAY goods_array;
	@Column(name = "refund_array")
	public GOODS_ARRAY refund_array;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		order_id = jsonObject.optString("order_id");
		goods_id = jsonObject.optString("goods_id");
		imgurl = jsonObject.optString("imgurl");
		subtotal = jsonObject.optString("subtotal");
		goods_number = jsonObject.optString("goods_number");
		delivery_id = jsonObject.optString("delivery_id");
		// Both parts are built on every parse, so neither field is null afterwards, even when its
		// key is absent.
		goods_array = array(jsonObject, "goods_array");
		refund_array = array(jsonObject, "refund_array");
	}

	/**
	 * Returns a fresh GOODS_ARRAY filled from the value at key. For
	 * {"goods_array":"{\"name\":\"x\"}"}, optJSONObject gives null, but the text starts with "{"
	 * and is parsed into an object. A missing key gives "" and leaves obj null.
	 */
	private static GOODS_ARRAY array(JSONObject jsonObject, String key) throws JSONException {
		GOODS_ARRAY item = new GOODS_ARRAY();
		JSONObject obj = jsonObject.optJSONObject(key);
		String text = jsonObject.optString(key);
		if (obj == null && text.startsWith("{")) {
			// Malformed text that only starts with "{" throws JSONException here and aborts the
			// surrounding fromJson.
			obj = new JSONObject(text);
		}
		// Called even when obj is null; what GOODS_ARRAY then holds is decided by its own
		// fromJson.
		item.fromJson(obj);
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("imgurl", imgurl);
		localItemObject.put("subtotal", subtotal);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("delivery_id", delivery_id);
		if (goods_array != null) {
			localItemObject.put("goods_array", goods_array.toJson());
		}
		if (refund_array != null) {
			localItemObject.put("refund_array", refund_array.toJson());
		}
		return localItemObject;
	}
}

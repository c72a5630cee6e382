/*
 * Holds the parameters of a buy-now order (product, quantity, shipping, payment, type and session)
 * and converts them to and from JSON. It extends ActiveAndroid's Model, so the annotated fields
 * also map to columns of the buynoworderRequest table. Every value except session travels as a
 * string, and session is delegated to SESSION's own fromJson and toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "buynoworderRequest")
public class buynoworderRequest extends Model {

	@Column(name = "product_id")
	public String product_id;

	/**
	 * Kept as a string, so the quantity is sent as written, e.g. "2" rather than 2.
	 */
	@Column(name = "number")
	public String number;

	@Column(name = "shipping_id")
	public String shipping_id;

	@Column(name = "pay_id")//支付方式
	public String pay_id;

	@Column(name = "type")
	public String type;

	@Column(name = "session")
	public SESSION session;

	/**
	 * 从json中解析
	 * @param paramJSONObject
	 * @throws JSONException
	 */
	public void fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject != null) {
			JSONObject subItemObject;
			// optString yields an empty string for a missing key, so after parsing these fields
			// are not null even when the input lacked them.
			product_id = paramJSONObject.optString("product_id");
			number = paramJSONObject.optString("number");
			type = paramJSONObject.optString("type");
			shipping_id = paramJSONObject.optString("shipping_id");
			// A new SESSION is built on each call. optJSONObject returns null for a missing or
			// non-object value, and that null is passed on to SESSION.fromJson.
			SESSION localSESSION = new SESSION();
			subItemObject = paramJSONObject.optJSONObject("session");
			localSESSION.fromJson(subItemObject);
			session = localSESSION;
			pay_id = paramJSONObject.optString("pay_id");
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

		// org.json drops a key whose value is null, so unset string fields are left out rather
		// than sent as JSON null.
		localItemObject.put("product_id", product_id);
		localItemObject.put("number", number);
		
		localItemObject.put("shipping_id", shipping_id);

		if (session != null) {
			subItemObject=session.toJson();
			localItemObject.put("session", subItemObject);
		}
		localItemObject.put("type", type);
		localItemObject.put("pay_id", pay_id);


		return localItemObject;
	}

}

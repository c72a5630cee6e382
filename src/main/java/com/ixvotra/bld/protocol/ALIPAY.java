/*
 * Holds the signed payment fields as a persistable ActiveAndroid row and maps them to and from
 * JSON under identical key names. Every field, total_fee included, stays a String exactly as
 * received, so the values and the sign are passed on as text without conversion.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order data for the Alipay SDK, as the server signs it.
 */
@Table(name = "ALIPAY")
public class ALIPAY extends Model {
	@Column(name = "partner")
	public String partner;
	@Column(name = "seller_id")
	public String seller_id;
	@Column(name = "out_trade_no")
	public String out_trade_no;
	@Column(name = "subject")
	public String subject;
	@Column(name = "body")
	public String body;
	@Column(name = "total_fee")
	public String total_fee;
	@Column(name = "notify_url")
	public String notify_url;
	@Column(name = "service")
	public String service;
	@Column(name = "sign")
	public String sign;
	@Column(name = "sign_type")
	public String sign_type;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// Null input returns at once and keeps all previous values.
		if (jsonObject == null) {
			return;
		}
		// Each missing key is stored as "" by optString rather than null.
		partner = jsonObject.optString("partner");
		seller_id = jsonObject.optString("seller_id");
		out_trade_no = jsonObject.optString("out_trade_no");
		subject = jsonObject.optString("subject");
		body = jsonObject.optString("body");
		total_fee = jsonObject.optString("total_fee");
		notify_url = jsonObject.optString("notify_url");
		service = jsonObject.optString("service");
		sign = jsonObject.optString("sign");
		sign_type = jsonObject.optString("sign_type");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// A field that is still null is left out of the output, since put with a null value
		// removes the key.
		localItemObject.put("partner", partner);
		localItemObject.put("seller_id", seller_id);
		localItemObject.put("out_trade_no", out_trade_no);
		localItemObject.put("subject", subject);
		localItemObject.put("body", body);
		localItemObject.put("total_fee", total_fee);
		localItemObject.put("notify_url", notify_url);
		localItemObject.put("service", service);
		localItemObject.put("sign", sign);
		localItemObject.put("sign_type", sign_type);
		return localItemObject;
	}
}

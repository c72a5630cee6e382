/*
 * Maps one order object of the server's JSON to fields and back. fromJson first reads the flat
 * fields. It then builds a fresh SELLER and ORDER_INFO from the nested objects and refills
 * goods_list with one ORDER_GOODS_LIST per array element. toJson reverses this and nests each part
 * through its own toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order of the legacy order list; screens pass it on as a Serializable extra. pay_type is a
 * number as text (1 wallet, 30 WeChat, 31 Alipay, 32/33 scan pay).
 */
@Table(name = "GOODORDER")
public class GOODORDER extends Model implements Serializable {
	/**
	 * Read with optInt, so a missing or non-numeric id becomes 0.
	 */
	@Column(name = "order_id")
	public int order_id;
	@Column(name = "order_sn")
	public String order_sn;
	@Column(name = "order_time")
	public String order_time;
	@Column(name = "total_fee")
	public String total_fee;
	@Column(name = "formated_shipping_fee")
	public String formated_shipping_fee;
	@Column(name = "formated_bonus")
	public String formated_bonus;
	@Column(name = "formated_integral_money")
	public String formated_integral_money;
	/**
	 * Kept as text, so compare it with strings such as "31", not with ints.
	 */
	@Column(name = "pay_type")
	public String pay_type;
	@Column(name = "pay_status")
	public String pay_status;
	@Column(name = "distribution_status")
	public String distribution_status;
	@Column(name = "status")
	public String status;
	@Column(name = "seller_id")
	public String seller_id;
	@Column(name = "seller")
	public SELLER seller;
	@Column(name = "order_info")
	public ORDER_INFO order_info;
	@Column(name = "goods_list")
	public ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		order_id = jsonObject.optInt("order_id");
		order_sn = jsonObject.optString("order_sn");
		order_time = jsonObject.optString("order_time");
		total_fee = jsonObject.optString("total_fee");
		formated_shipping_fee = jsonObject.optString("formated_shipping_fee");
		formated_bonus = jsonObject.optString("formated_bonus");
		formated_integral_money = jsonObject.optString("formated_integral_money");
		pay_type = jsonObject.optString("pay_type");
		pay_status = jsonObject.optString("pay_status");
		distribution_status = jsonObject.optString("distribution_status");
		status = jsonObject.optString("status");
		seller_id = jsonObject.optString("seller_id");
		// A new SELLER is assigned even when the "seller" key is absent, so seller is never null
		// after a parse. What it holds in that case depends on SELLER.fromJson.
		SELLER mySeller = new SELLER();
		mySeller.fromJson(jsonObject.optJSONObject("seller"));
		seller = mySeller;
		ORDER_INFO myInfo = new ORDER_INFO();
		myInfo.fromJson(jsonObject.optJSONObject("order_info"));
		order_info = myInfo;
		// Cleared first so that parsing into a reused object replaces the goods instead of
		// appending to the old ones.
		goods_list.clear();
		JSONArray array = jsonObject.optJSONArray("goods_list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				ORDER_GOODS_LIST item = new ORDER_GOODS_LIST();
				// getJSONObject throws JSONException if an element is not an object. That aborts
				// the parse, with the fields above already set.
				item.fromJson(array.getJSONObject(i));
				goods_list.add(item);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// order_id goes out as a JSON number, while seller_id and the other codes go out as
		// strings.
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_time", order_time);
		localItemObject.put("total_fee", total_fee);
		localItemObject.put("formated_shipping_fee", formated_shipping_fee);
		localItemObject.put("formated_bonus", formated_bonus);
		localItemObject.put("formated_integral_money", formated_integral_money);
		localItemObject.put("pay_type", pay_type);
		localItemObject.put("pay_status", pay_status);
		localItemObject.put("distribution_status", distribution_status);
		localItemObject.put("status", status);
		localItemObject.put("seller_id", seller_id);
		// Guarded because an order built by hand rather than by fromJson may have no seller or
		// order_info.
		if (seller != null) {
			localItemObject.put("seller", seller.toJson());
		}
		if (order_info != null) {
			localItemObject.put("order_info", order_info.toJson());
		}
		// An empty goods_list still writes an empty array, so the key is never left out.
		JSONArray array = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {
			array.put(goods_list.get(i).toJson());
		}
		localItemObject.put("goods_list", array);
		return localItemObject;
	}
}

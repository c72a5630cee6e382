/*
 * Describes one order: its number, an address split into province, city and area strings, phones,
 * accept_name, status, creation time, seller id and a nested SELLER. fromJson copies eleven string
 * keys and hands the "seller" object to SELLER. toJson writes the same keys back and nests
 * seller.toJson() when a seller is set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_DETAIL")
public class ORDER_DETAIL extends Model implements Serializable {

	public void fromJson(JSONObject item) throws JSONException {
		// A null item leaves every field unchanged, and each absent string key becomes "".
		if (null != item) {

			order_no = item.optString("order_no");
			province_str = item.optString("province_str");
			city_str = item.optString("city_str");
			area_str = item.optString("area_str");
			status = item.optString("status");
			address = item.optString("address");
			mobile = item.optString("mobile");
			telphone = item.optString("telphone");
			accept_name = item.optString("accept_name");
			create_time = item.optString("create_time");
			seller_id = item.optString("seller_id");
			// seller is always replaced by a new SELLER; if "seller" is missing or not an object,
			// its fromJson receives null.
			SELLER cell = new SELLER(); 
			cell.fromJson(item.optJSONObject("seller"));
			seller = cell;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray ids_value_list = new JSONArray();

		// Null string fields are dropped from the output, because a null put removes the key.
		localItemObject.put("order_no", order_no);
		localItemObject.put("province_str", province_str);
		localItemObject.put("city_str", city_str);
		localItemObject.put("area_str", area_str);
		localItemObject.put("address", address);
		localItemObject.put("mobile", mobile);
		localItemObject.put("telphone", telphone);
		localItemObject.put("status", status);
		localItemObject.put("accept_name", accept_name);
		localItemObject.put("create_time", create_time);
		localItemObject.put("seller_id", seller_id);
		

		// The check avoids calling toJson on a null seller, and the key is then omitted.
		if (null != seller) {
			localItemObject.put("seller", seller.toJson());
		}
		return localItemObject;
	}

	@Column(name = "order_no")
	public String order_no;

	@Column(name = "province_str")
	public String province_str;

	@Column(name = "city_str")
	public String city_str;

	@Column(name = "area_str")
	public String area_str;

	@Column(name = "address")
	public String address;

	@Column(name = "mobile")
	public String mobile;

	@Column(name = "telphone")
	public String telphone;

	@Column(name = "status")
	public String status;

	@Column(name = "accept_name")
	public String accept_name;

	@Column(name = "create_time")
	public String create_time;

	@Column(name = "seller_id")
	public String seller_id;

	@Column(name = "seller")
	public SELLER seller;
}

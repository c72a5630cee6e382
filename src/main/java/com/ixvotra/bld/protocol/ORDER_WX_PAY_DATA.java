/*
 * Holds seven string fields (sign, package, timestamp, noncestr, partnerid, appid, prepayid) and
 * copies them to and from a JSON object with those keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_WX_PAY_DATA")
public class ORDER_WX_PAY_DATA extends Model {
	public JSONObject toJson() throws JSONException {
		JSONObject				localItemObject		= new JSONObject();
		JSONArray				ids_value_list		= new JSONArray();

		localItemObject.put("sign", sign);
		// The JSON key is "package" but the field is packages, because package is a reserved word
		// in Java and cannot name a field.
		localItemObject.put("package", packages);
		// timestamp is carried as text, so a numeric value read by fromJson comes back out as a
		// string.
		localItemObject.put("timestamp", timestamp);
		localItemObject.put("noncestr", noncestr);
		localItemObject.put("partnerid", partnerid);
		localItemObject.put("appid", appid);
		localItemObject.put("prepayid", prepayid);

		return localItemObject;
	}

	public void fromJson(JSONObject id_item) throws JSONException
	{
		// A null object is ignored, and absent keys yield "".
		if (null != id_item) {
			sign = id_item.optString("sign");
			packages = id_item.optString("package");
			timestamp = id_item.optString("timestamp");
			noncestr = id_item.optString("noncestr");
			partnerid = id_item.optString("partnerid");
			appid = id_item.optString("appid");
			prepayid = id_item.optString("prepayid");

		}
	}

	@Column(name = "sign")
	public String sign;

	/**
	 * The column keeps the name "package" while the Java field is packages.
	 */
	@Column(name = "package")
	public String packages;

	@Column(name = "timestamp")
	public String timestamp;
	@Column(name = "noncestr")
	public String noncestr;

	@Column(name = "partnerid")
	public String partnerid;
	@Column(name = "appid")
	public String appid;
	@Column(name = "prepayid")
	public String prepayid;
}

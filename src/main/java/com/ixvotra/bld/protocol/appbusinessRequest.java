/*
 * Holds a seller application as public fields and converts it to and from a flat JSON object whose
 * keys match the column names. The session is nested as its own object, and every other value is
 * plain text, including cash, latitude and longitude. fromJson and toJson use the same keys, so a
 * toJson result fed back to fromJson restores the same text fields.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of applySeller.
 */
@Table(name = "appbusinessRequest")
public class appbusinessRequest extends Model {
	/**
	 * Nested SESSION; toJson writes it only when it is not null.
	 */
	@Column(name = "session")
	public SESSION session;
	@Column(name = "true_name")
	public String true_name;
	@Column(name = "intro")
	public String intro;
	@Column(name = "paper_img")
	public String paper_img;
	@Column(name = "cash")
	public String cash;
	@Column(name = "account")
	public String account;
	@Column(name = "phone")
	public String phone;
	@Column(name = "email")
	public String email;
	@Column(name = "province")
	public String province;
	@Column(name = "city")
	public String city;
	@Column(name = "area")
	public String area;
	@Column(name = "address")
	public String address;
	@Column(name = "server_num")
	public String server_num;
	@Column(name = "home_url")
	public String home_url;
	@Column(name = "logo")
	public String logo;
	@Column(name = "latitude")
	public String latitude;
	@Column(name = "longitude")
	public String longitude;
	@Column(name = "mobile")
	public String mobile;

	/**
	 * Returns with nothing changed when given null. Otherwise every field is overwritten:
	 * optString gives an empty string for a missing key, so absent values become empty text, never
	 * null. The SESSION is always replaced by a fresh one, fed whatever optJSONObject returns,
	 * which is null when "session" is missing or not an object.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		SESSION mysession = new SESSION();
		mysession.fromJson(jsonObject.optJSONObject("session"));
		this.session = mysession;
		true_name = jsonObject.optString("true_name");
		intro = jsonObject.optString("intro");
		paper_img = jsonObject.optString("paper_img");
		cash = jsonObject.optString("cash");
		account = jsonObject.optString("account");
		phone = jsonObject.optString("phone");
		email = jsonObject.optString("email");
		province = jsonObject.optString("province");
		city = jsonObject.optString("city");
		area = jsonObject.optString("area");
		address = jsonObject.optString("address");
		server_num = jsonObject.optString("server_num");
		home_url = jsonObject.optString("home_url");
		logo = jsonObject.optString("logo");
		latitude = jsonObject.optString("latitude");
		longitude = jsonObject.optString("longitude");
		mobile = jsonObject.optString("mobile");
	}

	/**
	 * Builds a new object on each call. JSONObject.put drops a key whose value is null, so fields
	 * never set are left out of the output rather than sent as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("true_name", true_name);
		localItemObject.put("intro", intro);
		localItemObject.put("paper_img", paper_img);
		localItemObject.put("cash", cash);
		localItemObject.put("account", account);
		localItemObject.put("phone", phone);
		localItemObject.put("email", email);
		localItemObject.put("province", province);
		localItemObject.put("city", city);
		localItemObject.put("area", area);
		localItemObject.put("address", address);
		localItemObject.put("server_num", server_num);
		localItemObject.put("home_url", home_url);
		localItemObject.put("logo", logo);
		localItemObject.put("latitude", latitude);
		localItemObject.put("longitude", longitude);
		localItemObject.put("mobile", mobile);
		return localItemObject;
	}
}

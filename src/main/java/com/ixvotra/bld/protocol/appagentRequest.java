/*
 * Carries the agent application form as plain strings beside the member's session. toJson builds
 * the request body with the session nested as an object. fromJson reads the same shape back into a
 * fresh SESSION and the string fields.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of applyToAgent.
 */
@Table(name = "appagentRequest")
public class appagentRequest extends Model {
	/**
	 * Left out of the body when null, so it has to be set before toJson for a call that needs a
	 * login.
	 */
	@Column(name = "session")
	public SESSION session;
	@Column(name = "true_name")
	public String true_name;
	@Column(name = "introduce")
	public String introduce;
	@Column(name = "paper_img")
	public String paper_img;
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
	/**
	 * The coordinates are text, so the server receives whatever precision the caller formatted.
	 */
	@Column(name = "latitude")
	public String latitude;
	@Column(name = "longitude")
	public String longitude;
	@Column(name = "is_agent")
	public String is_agent;
	@Column(name = "mobile")
	public String mobile;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// A new SESSION is built and assigned even when "session" is missing, so session is never
		// null after a parse.
		SESSION mysession = new SESSION();
		mysession.fromJson(jsonObject.optJSONObject("session"));
		this.session = mysession;
		true_name = jsonObject.optString("true_name");
		introduce = jsonObject.optString("introduce");
		paper_img = jsonObject.optString("paper_img");
		phone = jsonObject.optString("phone");
		email = jsonObject.optString("email");
		province = jsonObject.optString("province");
		city = jsonObject.optString("city");
		area = jsonObject.optString("area");
		address = jsonObject.optString("address");
		latitude = jsonObject.optString("latitude");
		longitude = jsonObject.optString("longitude");
		is_agent = jsonObject.optString("is_agent");
		mobile = jsonObject.optString("mobile");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// A null field is dropped from the body by put rather than sent as JSON null.
		localItemObject.put("true_name", true_name);
		localItemObject.put("introduce", introduce);
		localItemObject.put("paper_img", paper_img);
		localItemObject.put("phone", phone);
		localItemObject.put("email", email);
		localItemObject.put("province", province);
		localItemObject.put("city", city);
		localItemObject.put("area", area);
		localItemObject.put("address", address);
		localItemObject.put("latitude", latitude);
		localItemObject.put("longitude", longitude);
		localItemObject.put("is_agent", is_agent);
		// mobile and phone are separate keys, and each is sent on its own.
		localItemObject.put("mobile", mobile);
		return localItemObject;
	}
}

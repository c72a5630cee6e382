/*
 * Request body for resetting the login password: toJson copies four string fields into a flat JSON
 * object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Reset the login password with a mobile code*/
@Table(name = "resetpasswordRequest")
public class resetpasswordRequest extends Model {

	@Column(name = "password")
	public String password;
	@Column(name = "repassword")
	public String repassword;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "mobile_code")
	public String mobile_code;

	/**
	 * JSONObject.put removes the key when given a null value, so a field left null is absent from
	 * the body rather than sent as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("password", password);
		localItemObject.put("repassword", repassword);
		localItemObject.put("mobile", mobile);
		localItemObject.put("mobile_code", mobile_code);
		return localItemObject;
	}

}

/*
 * Parses the agreement reply into a STATUS and a single string.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Registration agreement reply; data is an HTML fragment*/
@Table(name = "serviceResponse")
public class serviceResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public String data;

	/**
	 * optString gives an empty string when data is missing, so data is never null after a non-null
	 * root. A null root leaves both fields untouched.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		data = jsonRoot.optString("data");
	}

}

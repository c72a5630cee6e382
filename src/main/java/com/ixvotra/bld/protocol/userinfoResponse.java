/*
 * Parses a user info reply into a STATUS and a USER.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**User info reply of the member centre and of the chat user lookup*/
@Table(name = "userinfoResponse")
public class userinfoResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public USER data;

	/**
	 * Once the root is non-null, data is always replaced by a new USER. Callers therefore see a
	 * non-null data even when the reply holds no data object.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		USER data = new USER();
		data.fromJson(jsonRoot.optJSONObject("data"));
		this.data = data;
	}

}

/*
 * Reads the reply to a seller application, which carries only a nested status object, and can
 * write it back out. fromJson ignores null input; otherwise it replaces status with a new STATUS
 * built from the "status" object, even when that key is absent.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of applySeller.
 */
@Table(name = "appbusinessResponse")
public class appbusinessResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		STATUS mystatus = new STATUS();
		mystatus.fromJson(jsonObject.optJSONObject("status"));
		this.status = mystatus;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		return localItemObject;
	}
}

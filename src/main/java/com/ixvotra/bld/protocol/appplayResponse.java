/*
 * Reads the reply to a level application, which carries only a nested status, and writes it back.
 * fromJson ignores null; otherwise it always replaces status with a new STATUS built from
 * "status". toJson emits that key only when status is set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of applyLevel.
 */
@Table(name = "appplayResponse")
public class appplayResponse extends Model {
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

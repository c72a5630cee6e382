/*
 * Request body for the region list: one persisted int field, which toJson writes into a one-key
 * JSON object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Children of a region; parent_id 0 asks for the provinces*/
@Table(name = "regionRequest")
public class regionRequest extends Model {

	@Column(name = "parent_id")
	public int parent_id;

	/**
	 * parent_id is a primitive, so the key is always written, and an unset field sends 0.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("parent_id", parent_id);
		return localItemObject;
	}

}

/*
 * Reads one region's id and name as text from JSON; the class only parses and has no toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**One region (province, city or area) of the region picker*/
@Table(name = "REGION")
public class REGION extends Model {

	@Column(name = "id")
	public String id;
	@Column(name = "name")
	public String name;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		// Missing keys give empty strings, not null.
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
	}

}

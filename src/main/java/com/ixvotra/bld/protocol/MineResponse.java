/*
 * Reads a response whose "status" object becomes a STATUS and whose "data" entry is kept as a
 * string; only the reading direction is provided.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MineResponse")
public class MineResponse extends Model {

	@Column(name = "status")
	    public com.ixvotra.bld.protocol.STATUS status;
	
	public void fromJson(JSONObject info_item) throws JSONException
	{
		if (null != info_item) {
			// status is replaced by a new STATUS even if "status" is missing, and in that case
			// null is passed to its fromJson.
			com.ixvotra.bld.protocol.STATUS						cell						= new com.ixvotra.bld.protocol.STATUS();
			cell.fromJson(info_item.optJSONObject("status"));
			status					= cell;
			// data stays raw text, so an object under "data" is kept as its JSON string.
			data				= info_item.optString("data");
		}
	}

	@Column(name = "data")
	public String									data;
}

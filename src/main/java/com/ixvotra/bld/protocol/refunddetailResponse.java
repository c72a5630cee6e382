/*
 * Reads a refund detail reply into a STATUS from "status" and a REFUND_DETAIL from "data". Null
 * input changes nothing. Otherwise both fields are always replaced by new objects, each fed
 * whatever optJSONObject returns for its key, null included.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Refund detail reply*/
@Table(name = "refunddetailResponse")
public class refunddetailResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public REFUND_DETAIL data;

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		REFUND_DETAIL data = new REFUND_DETAIL();
		data.fromJson(jsonRoot.optJSONObject("data"));
		this.data = data;
	}

}

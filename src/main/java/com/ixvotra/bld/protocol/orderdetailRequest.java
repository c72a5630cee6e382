/*
 * Builds the order detail body: the session, nested and only when set, and order_id as text.
 * order_id is dropped from the output if null, because put removes null values.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Order detail request*/
@Table(name = "orderdetailRequest")
public class orderdetailRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_id")
	public String order_id;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("order_id", order_id);
		return localItemObject;
	}

}

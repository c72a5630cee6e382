/*
 * Builds the refund detail body, keyed by order number rather than order id: the session nested
 * when set, and order_no as text, which is omitted if null.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Refund detail request, by order number*/
@Table(name = "refunddetailRequest")
public class refunddetailRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_no")
	public String order_no;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("order_no", order_no);
		return localItemObject;
	}

}

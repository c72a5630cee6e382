/*
 * Request to delete a refund order, carrying the session and the order number; fromJson reads both
 * from JSON, and toJson writes order_no first and the session only when it is set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**退款订单删除请求*/
@Table(name = "deleterefundRequest")
public class deleterefundRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_no")
	public String order_no;


	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		// order_no is read before the session field is assigned, but both come from the same root,
		// so this order has no effect on the result.
		order_no = jsonRoot.optString("order_no");
	
				
		this.session = session;
		

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

			
		localItemObject.put("order_no", order_no);
			
					if (null != session) {
						localItemObject.put("session", session.toJson());
					}
				
		return localItemObject;
	}

}

/*
 * Request model asking whether a scan payment went through, carrying an order id, a payment method
 * id and the session. fromJson reads the two strings first, then builds the nested session; toJson
 * writes them back, adding "session" only when that field is set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**检查消银钻接收扫描消息是否成功请求*/
@Table(name = "checkXYScanPayRequest")
public class checkXYScanPayRequest extends Model {

	
	/**
	 * orderId（订单ID）
	 */
	@Column(name = "orderId")
	public String orderId;
	
	/**
	 * payment_id（支付方式）
	 */
	@Column(name = "payment_id")
	public String payment_id;
	
	/**
	 * session
	 */
	@Column(name = "session")
	public SESSION session;
	
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		orderId = jsonRoot.optString("orderId");
		payment_id = jsonRoot.optString("payment_id");
		// The SESSION is created before its source object is looked up; sessionObj is null when
		// the key is absent, and it is still passed to fromJson and the result stored.
		SESSION session = new SESSION();
		JSONObject sessionObj = jsonRoot.optJSONObject("session");
		session.fromJson(sessionObj);
		this.session = session;
		

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("orderId", orderId);
		localItemObject.put("payment_id", payment_id);
		
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		
		return localItemObject;
	}
}

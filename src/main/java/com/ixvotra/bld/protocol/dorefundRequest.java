/*
 * Request confirming a refund application from the refund details, carrying the reason text, the
 * order goods id, the order id and the session. fromJson reads the three strings and then the
 * session; toJson writes the three strings and adds the session only when set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 退款详情确认退款申请*/
@Table(name = "dorefundRequest")
public class dorefundRequest extends Model {

	@Column(name = "session")
	public SESSION session;
    
	@Column(name = "content")
	public String content;
	@Column(name = "order_goods_id ")
	public String order_goods_id ;
	@Column(name = "order_id ")
	public String order_id ;

	
	
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
		content = jsonRoot.optString("content");
		// The JSON keys are spelled out separately in fromJson and toJson, so renaming one side
		// without the other breaks a round trip.
		order_goods_id = jsonRoot.optString("order_goods_id");
		order_id = jsonRoot.optString("order_id");
		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		
		this.session = session;
	

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();

		localItemObject.put("content", content);
		localItemObject.put("order_goods_id", order_goods_id);
		localItemObject.put("order_id", order_id);
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
				
		
		return localItemObject;
	}

}

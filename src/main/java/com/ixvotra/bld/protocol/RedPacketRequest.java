/*
 * Builds a JSON request body from an optional session, the group flag, count, price, content,
 * payment password, target group and receiving user, all sent as strings.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布红包
 */
public class RedPacketRequest {
	@Column (name = "session")
	public SESSION session;	
	public String isGroup;
	public String number;	
	public String price;
	public String content;
	public String pay_password;
	
	public String groupId;
	public String getUser;
	public String uid;

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		// The session is added only when it is set; any other field that is null is dropped by
		// put.
		if(session != null) {
			item.put("session", session.toJson());
		}
		
		item.put("isGroup",isGroup);
		item.put("number", number);
		item.put("price", price);
		item.put("content", content);
		item.put("pay_password", pay_password);
		
		item.put("groupId", groupId);
		item.put("getUser", getUser);
		
		return item;
	}

}

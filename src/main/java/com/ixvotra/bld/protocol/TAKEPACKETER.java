/*
 * Holds one red packet taker's nickname, avatar, time taken and amount, all as text. fromJson
 * reads them and toJson writes the same keys back. As a Serializable it can be put into an Intent
 * or Bundle extra.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Someone who took a share of a red packet.
 */
@Table(name = "TAKEPACKETER")
public class TAKEPACKETER extends Model implements Serializable {
	@Column(name = "nickName")
	public String nickName;
	@Column(name = "head_ico")
	public String head_ico;
	@Column(name = "receiveTime")
	public String receiveTime;
	@Column(name = "sum")
	public String sum;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		nickName = jsonObject.optString("nickName");
		head_ico = jsonObject.optString("head_ico");
		receiveTime = jsonObject.optString("receiveTime");
		// sum stays a string, so a total across takers needs each value parsed first.
		sum = jsonObject.optString("sum");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("nickName", nickName);
		localItemObject.put("head_ico", head_ico);
		localItemObject.put("receiveTime", receiveTime);
		localItemObject.put("sum", sum);
		return localItemObject;
	}
}

/*
 * Holds one red packet: the giver's nickname and avatar, the message, the amounts and counts as
 * text, what remains, and the members who took a share. fromJson fills it from a flat object with
 * a nested "data" array of TAKEPACKETER entries. toJson writes the same keys back, so the two
 * round-trip.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet as the red-packet screens show it (passed on as a Serializable extra): who gave it,
 * the amounts, what is left and who took a share (data). Amounts and counts are text.
 */
@Table(name = "queryRedPacketData")
public class queryRedPacketData extends Model implements Serializable {
	@Column(name = "id")
	public String id;
	@Column(name = "content")
	public String content;
	@Column(name = "holderNickName")
	public String holderNickName;
	@Column(name = "holderHead_icon")
	public String holderHead_icon;
	@Column(name = "money")
	public String money;
	@Column(name = "number")
	public String number;
	@Column(name = "sum")
	public String sum;
	@Column(name = "surplusNum")
	public String surplusNum;
	@Column(name = "surplusSum")
	public String surplusSum;
	/**
	 * Declared as a List but always filled as an ArrayList; fromJson clears it before adding
	 * entries.
	 */
	@Column(name = "data")
	public List<TAKEPACKETER> data = new ArrayList<TAKEPACKETER>();

	/**
	 * Null input leaves every field unchanged. Otherwise each text field is overwritten by
	 * optString, so a missing key becomes an empty string, and data is rebuilt from scratch. An
	 * element that is not an object throws JSONException, leaving the list only partly filled.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		id = jsonObject.optString("id");
		content = jsonObject.optString("content");
		holderNickName = jsonObject.optString("holderNickName");
		holderHead_icon = jsonObject.optString("holderHead_icon");
		money = jsonObject.optString("money");
		number = jsonObject.optString("number");
		sum = jsonObject.optString("sum");
		surplusNum = jsonObject.optString("surplusNum");
		surplusSum = jsonObject.optString("surplusSum");
		data.clear();
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				TAKEPACKETER item = new TAKEPACKETER();
				item.fromJson(array.getJSONObject(i));
				data.add(item);
			}
		}
	}

	/**
	 * Always writes "data", as an empty array when nobody took a share. Text fields that are still
	 * null are dropped, because put removes a key given null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("content", content);
		localItemObject.put("holderNickName", holderNickName);
		localItemObject.put("holderHead_icon", holderHead_icon);
		localItemObject.put("money", money);
		localItemObject.put("number", number);
		localItemObject.put("sum", sum);
		localItemObject.put("surplusNum", surplusNum);
		localItemObject.put("surplusSum", surplusSum);
		JSONArray array = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			array.put(data.get(i).toJson());
		}
		localItemObject.put("data", array);
		return localItemObject;
	}
}

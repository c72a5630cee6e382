/*
 * Parses a goods detail object: the name and shipping flag as text, plus a photo list rebuilt with
 * one PHOTO per element of the "photo" array. toJson writes the same keys back and nests each
 * photo through PHOTO.toJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods detail of the productsdetail reply: name, shipping flag ("1" free shipping) and pictures.
 */
@Table(name = "GOODS")
public class GOODS extends Model {
	@Column(name = "goods_name")
	public String goods_name;
	@Column(name = "is_shipping")
	public String is_shipping;
	@Column(name = "photo")
	public ArrayList<PHOTO> photo = new ArrayList<PHOTO>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		goods_name = jsonObject.optString("goods_name");
		is_shipping = jsonObject.optString("is_shipping");
		// Cleared before refilling so that a repeated parse does not keep photos from an earlier
		// reply. A missing array leaves the list empty.
		photo.clear();
		JSONArray array = jsonObject.optJSONArray("photo");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				PHOTO item = new PHOTO();
				// A non-object element throws JSONException and stops the parse midway.
				item.fromJson(array.getJSONObject(i));
				photo.add(item);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("is_shipping", is_shipping);
		JSONArray array = new JSONArray();
		for (int i = 0; i < photo.size(); i++) {
			array.put(photo.get(i).toJson());
		}
		localItemObject.put("photo", array);
		return localItemObject;
	}
}

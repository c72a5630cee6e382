/*
 * Reads one product's id, name, image and price, all as text from JSON. The class only parses and
 * writes nothing back.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**A product in a seller's goods list*/
@Table(name = "SIMPLEGOODS")
public class SIMPLEGOODS extends Model {

	@Column(name = "id")
	public String id;
	@Column(name = "name")
	public String name;
	@Column(name = "img")
	public String img;
	@Column(name = "sell_price")
	public String sell_price;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		img = jsonObject.optString("img");
		// The price stays a string, so any arithmetic needs an explicit parse by the caller.
		sell_price = jsonObject.optString("sell_price");
	}

}

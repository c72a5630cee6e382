/*
 * Maps a goods record of four string fields to and from a flat JSON object whose keys match the
 * field names: id, store_nums, market_price and sell_price.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GOODSINFO extends Model {
	/**
	 * A field that is still null is left out of the result, because putting a null value removes
	 * the key, so a fresh instance serializes to {}.
	 */
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();

	
		localItemObject.put("store_nums", store_nums);
		
		localItemObject.put("market_price", market_price);
		
		localItemObject.put("sell_price", sell_price);
		
		localItemObject.put("id", id);
		
		return localItemObject;
	}
	 public void fromJson(JSONObject id_item) throws JSONException
	    {
	        // A null argument leaves every field unchanged, and an absent key reads as "", so
	        // {"id":"7"} sets id to "7" and the other three fields to "".
	        if (null != id_item) {
	            id						= id_item.optString("id");
	            store_nums						= id_item.optString("store_nums");
	            market_price				= id_item.optString("market_price");
	            sell_price				= id_item.optString("sell_price");
	        }
	    }
	@Column(name = "store_nums")
	public String									store_nums;
	
	@Column(name = "market_price")
	public String									market_price;
	
	@Column(name = "sell_price")
	public String									sell_price;
	
	@Column(name = "id")
	public String									id;

}

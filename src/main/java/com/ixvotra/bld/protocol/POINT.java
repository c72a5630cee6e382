/*
 * Holds three account values, silver, gold and store, as strings, and moves them between a model
 * on the POINT table and a flat JSON object with the same key names.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "POINT")
public class POINT extends Model {
	@Column (name = "silver")
	public String silver;				//是	string	余额
	@Column (name = "gold")
	public String gold;				//是	string	积分
	@Column (name = "store")
	public String store;				//是	string	文豆
	
	/**
	 * Each value is taken as text, so a numeric 12 in the JSON arrives as "12"; a missing key
	 * yields an empty string.
	 */
	public void fromJson(JSONObject jsonObject)throws JSONException {	
    	if(jsonObject !=null) {
    		silver		= jsonObject.optString("silver");
    		gold		= jsonObject.optString("gold");
    		store		= jsonObject.optString("store");
    	}
	}
	
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray  itemJSONArray = new JSONArray ();  
        localItemObject.put("silver",silver);
        localItemObject.put("gold",gold);
        localItemObject.put("store",store);
        return localItemObject;
    }
}

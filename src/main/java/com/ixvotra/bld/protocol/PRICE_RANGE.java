/*
 * Carries a minimum and a maximum price as integers and converts them to and from JSON with the
 * keys price_min and price_max.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {
    @Column (name = "price_min")
    public int price_min;
    @Column (name = "price_max")
    public int price_max;
    
    /**
     * optInt gives 0 for a key that is missing or cannot be read as a number, so an absent bound
     * reads as 0.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            price_min			= jsonObject.optInt("price_min");
            price_max			= jsonObject.optInt("price_max");
           }
    }
    
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray  itemJSONArray = new JSONArray ();  
        localItemObject.put("price_min",price_min);
        localItemObject.put("price_max",price_max);
        return localItemObject;
    }
}

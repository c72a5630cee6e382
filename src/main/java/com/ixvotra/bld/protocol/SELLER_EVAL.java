/*
 * Wraps a single seller name that is read from and written to the JSON key seller_name.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SELLER_EVAL extends Model implements Serializable {
    public String seller_name;
    
    /**
     * A missing key gives an empty string; a null object leaves seller_name null.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            seller_name			= jsonObject.optString("seller_name");
        }
    }
    
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("seller_name",seller_name);

        return localItemObject;
    }

}

/*
 * Holds one gift entry (id, giftname, coincost, gifticon) read from JSON and written back under
 * the same keys. It has no @Table or @Column annotations. coincost stays a string, so a numeric
 * JSON value arrives as text.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CATIONS extends Model {

    public String id;
    public String giftname;
    public String coincost;
    public String gifticon;

    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject != null){
            id=jsonObject.optString("id");
            giftname=jsonObject.optString("giftname");
            coincost=jsonObject.optString("coincost");
            gifticon=jsonObject.optString("gifticon");
        }
    }
    public JSONObject toJson()throws JSONException{
        JSONObject localItemObject =new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("giftname",giftname);
        localItemObject.put("id",id);
        localItemObject.put("coincost",coincost);
        localItemObject.put("gifticon",gifticon);
        return  localItemObject;
    }
}

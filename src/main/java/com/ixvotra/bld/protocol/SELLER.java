/*
 * Holds a seller's id, username, avatar path, true name and nickname, and converts them to and
 * from a flat JSON object with matching keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SELLER extends Model implements Serializable {

    public String id;
    public String username;
    public String head_ico;
    public String true_name;
    public String nickname;

    /**
     * A null object, which SELLER_INFO passes when its seller key is absent, leaves every field
     * null; an object that is present but lacks some keys gives empty strings for those keys.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            id		= jsonObject.optString("id");
            username		= jsonObject.optString("username");
            head_ico		= jsonObject.optString("head_ico");
            true_name		= jsonObject.optString("true_name");
            nickname		= jsonObject.optString("nickname");

           }
    }
    
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id",id);
        localItemObject.put("username",username);
        localItemObject.put("head_ico",head_ico);
        localItemObject.put("true_name",true_name);
        localItemObject.put("nickname",nickname);
        return localItemObject;
    }
}

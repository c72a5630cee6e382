/*
 * Maps one category entry between a flat JSON object and a model on the PLAY_CATEGORY table,
 * carrying its group name, id, name, image and membership fee as strings.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PLAY_CATEGORY")
public class PLAY_CATEGORY extends Model {
    @Column (name = "group_name")
    public String group_name;
    @Column (name = "id")
    public String id;
    @Column (name = "name")
    public String name;
    @Column (name = "img")
    public String img;            //img_url
    /**
     * Kept as the text the server sends; nothing here parses it as a number.
     */
    @Column (name = "membership_fee")
    public String membership_fee;
    
    /**
     * Reads all five keys with optString, so a missing key becomes an empty string; a null object
     * leaves the fields as they were.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            group_name			= jsonObject.optString("group_name");
            id		= jsonObject.optString("id");
            name		= jsonObject.optString("name");
            img		= jsonObject.optString("img");
            membership_fee		= jsonObject.optString("membership_fee");
           }
    }
    
    /**
     * Uses the same five keys as fromJson, and leaves out any field that is null.
     */
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("group_name",group_name);
        localItemObject.put("id",id);
        localItemObject.put("name",name);
        localItemObject.put("img",img);
        localItemObject.put("membership_fee",membership_fee);
        return localItemObject;
    }
}

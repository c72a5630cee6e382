/*
 * Holds one seller entry (id, seller_id, logo) read from and written back to JSON under the same
 * keys. Unlike the neighbouring classes, it has no @Table or @Column annotations and relies on the
 * implicit constructor.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CAMPAIGNSELLER extends Model {

    public String id;
    public String seller_id;
    public String logo;
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject != null){
            id=jsonObject.optString("id");
            seller_id=jsonObject.optString("seller_id");
            logo=jsonObject.optString("logo");
        }
    }

    public JSONObject toJson()throws JSONException{
        JSONObject localItemObject =new JSONObject();
        localItemObject.put("seller_id",seller_id);
        localItemObject.put("logo",logo);
        localItemObject.put("id",id);
        return  localItemObject;
    }
}

/*
 * Describes one sign-up field by its need flag, id and name, and converts it between a model on
 * the SIGNUPFILEDS table and a flat JSON object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SIGNUPFILEDS")
public class SIGNUPFILEDS extends Model {
    @Column (name = "need")
    public String need;
    /**
     * The column is named SIGNUPFILEDS_id, but the JSON uses the plain key id in both directions.
     */
    @Column (name = "SIGNUPFILEDS_id")
    public String id;
    @Column (name = "name")
    public String name;
    
    /**
     * Missing keys become empty strings, and a null object changes nothing.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            need			= jsonObject.optString("need");
            id		= jsonObject.optString("id");
            name		= jsonObject.optString("name");
           }
    }
    
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray  itemJSONArray = new JSONArray ();  
        localItemObject.put("need",need);
        localItemObject.put("id",id);
        localItemObject.put("name",name);
        return localItemObject;
    }
}

/*
 * Holds one entry of note, time and amount as strings, mapped between a model on the SILVERDETAIL
 * table and a flat JSON object with the same keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SILVERDETAIL")
public class SILVERDETAIL extends Model {
    @Column (name = "note")
    public String note;
    @Column (name = "time")
    public String time;
    @Column (name = "amount")
    public String amount;
    
    /**
     * The amount stays text, so whatever sign or decimal format the server sends is kept as given;
     * absent keys become empty strings.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            note			= jsonObject.optString("note");
            time		= jsonObject.optString("time");
            amount		= jsonObject.optString("amount");
           }
    }
    
    /**
     * Writes the same three keys, and put drops any field that is null.
     */
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray  itemJSONArray = new JSONArray ();  
        localItemObject.put("note",note);
        localItemObject.put("time",time);
        localItemObject.put("amount",amount);
        return localItemObject;
    }
}

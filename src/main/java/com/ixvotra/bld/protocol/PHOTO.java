/*
 * Holds one set of image addresses in a model mapped to the PHOTO table, and converts it to and
 * from a flat JSON object with the keys img, small, thumb and url.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PHOTO")
public class PHOTO extends Model {
    /**
     * Filled from the JSON key img, the same name as its column.
     */
    @Column (name = "img")
    public String imgurl;            //img_url
    @Column (name = "small")
    public String small;
    @Column (name = "thumb")
    public String thumb;
    @Column (name = "url")
    public String url;
    
    /**
     * Each key is copied as a string, and a missing key gives an empty string; a null argument
     * leaves every field unchanged.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            imgurl			= jsonObject.optString("img");
            small		= jsonObject.optString("small");
            thumb			= jsonObject.optString("thumb");
            url		= jsonObject.optString("url");
           }
    }
    
    /**
     * Writes the four fields under the same keys fromJson reads, so a round trip keeps the values;
     * put drops any field that is null.
     */
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray  itemJSONArray = new JSONArray ();  
        localItemObject.put("img",imgurl);
        localItemObject.put("small",small);
        localItemObject.put("thumb",thumb);
        localItemObject.put("url",url);
        return localItemObject;
    }
}

/*
 * Converts a campaign entry (title, content, description, id, img) between JSON and an
 * ActiveAndroid row. fromJson reads all five keys, and toJson writes the same five back, so
 * parsing and serialising round-trip.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CAMPAIGN")
public class CAMPAIGN extends Model {

    @Column(name = "title")
    public String title;
    @Column(name = "content")
    public String content;
    @Column(name = "description")
    public String description;
    @Column(name = "id")
    public String id;
    @Column(name = "img")
    public String img;
    public CAMPAIGN(){
        super();
    }
    public void fromJson(JSONObject jsonObject)throws JSONException{
        // On a null object nothing changes. Otherwise each of the five fields is overwritten, and
        // a key absent from the JSON becomes empty text.
        if(jsonObject != null){
            title=jsonObject.optString("title");
            content=jsonObject.optString("content");
            description=jsonObject.optString("description");
            id=jsonObject.optString("id");
            img=jsonObject.optString("img");
        }
    }
    public JSONObject toJson()throws JSONException{
        JSONObject localItemObject =new JSONObject();
        localItemObject.put("title",title);
        localItemObject.put("content",content);
        localItemObject.put("description",description);
        localItemObject.put("id",id);
        localItemObject.put("img",img);

        return  localItemObject;
    }
}

/*
 * Models a seller profile with a name, a sales figure, an id, a true name and a nickname, a nested
 * SELLER, and two lists built from the whole and favorite arrays. fromJson rebuilds both lists on
 * every call, fills them through WHOLE.fromJson and FAVOURITE.fromJson, then copies the strings
 * and parses the nested seller. toJson writes the strings, the seller when one exists, and both
 * lists as arrays built from each element's own toJson. The lists are created only in fromJson, so
 * toJson relies on fromJson having run first.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SELLER_INFO")
public class SELLER_INFO extends Model {
    @Column (name = "seller_name")
    public String seller_name;
    @Column (name = "sale")
    public String sale;
    @Column (name = "id")
    public String id;
    @Column (name = "true_name")
    public String true_name;
    @Column (name = "nickname")
    public String nickname;
    @Column (name = "whole")
    public List<WHOLE> wholes;
    @Column (name = "favorite")
    public List<FAVOURITE> favorite;
    @Column (name = "seller")
    public SELLER seller;
    
    /**
     * New lists replace the old ones on each call, so parsing twice does not duplicate entries.
     */
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            wholes = new ArrayList<WHOLE> ();
            JSONArray subItemArray = jsonObject.optJSONArray("whole");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws for an element that is not a JSON object, which leaves
                    // all later fields unparsed.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    WHOLE subItem = new WHOLE();
                    subItem.fromJson(subItemObject);
                    wholes.add(subItem);
                }
            }

            favorite = new ArrayList<FAVOURITE> ();
            subItemArray = jsonObject.optJSONArray("favorite");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    FAVOURITE subItem = new FAVOURITE();
                    subItem.fromJson(subItemObject);
                    favorite.add(subItem);
                }
            }
            
            seller_name			= jsonObject.optString("seller_name");
            sale			= jsonObject.optString("sale");
            id			= jsonObject.optString("id");
            true_name			= jsonObject.optString("true_name");
            nickname			= jsonObject.optString("nickname");
            // A SELLER is created even when the seller key is missing; SELLER.fromJson then
            // receives null and leaves its fields null.
            SELLER subItem = new SELLER();
            subItem.fromJson(jsonObject.optJSONObject("seller"));
            seller = subItem;
        }
    }
    
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();    
        JSONArray  itemJSONArray = new JSONArray ();  
        JSONArray  favoriteJSONArray = new JSONArray ();  
        localItemObject.put("seller_name",seller_name);
        localItemObject.put("sale",sale);
        localItemObject.put("id",id);
        localItemObject.put("true_name",true_name);
        localItemObject.put("nickname",nickname);
        // Guards the call so that a missing seller skips this key instead of throwing.
        if (seller != null)
        localItemObject.put("seller",seller.toJson());
        
        // wholes and favorite stay null until fromJson runs, so calling toJson on a fresh instance
        // throws NullPointerException here.
        for(int i = 0; i < wholes.size(); i++) {
            WHOLE itemData = wholes.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        for(int i = 0; i < favorite.size(); i++) {
            FAVOURITE itemData = favorite.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            favoriteJSONArray.put(itemJSONObject);
        }
        localItemObject.put("whole",itemJSONArray);
        localItemObject.put("favorite",favoriteJSONArray);
        return localItemObject;
    }
}

/*
 * Wraps a goods reply: a "status" object handled by STATUS and a "data" object handled by GOODS.
 * Parsing hands each nested JSON object to the matching class, and serializing nests each set
 * field's own JSON under the same key. The Model base and annotations let the reply be stored in
 * the "goodsResponse" table.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodsResponse")
public class goodsResponse extends Model{
		    @Column(name="status")
		    public STATUS status;
		    @Column(name="data")
		    public GOODS data;



	
		    /**
		     * Returns at once on null and keeps prior values; otherwise status and data are always
		     * replaced, and a missing or non-object key reaches the nested fromJson as null.
		     */
		    public void fromJson(JSONObject jsonObject) throws JSONException {
			        if(jsonObject == null) {
				         return;
				        }//if
			STATUS my = new STATUS();
			       my.fromJson(jsonObject.optJSONObject("status"));
			        this.status= my;
			GOODS my1 = new GOODS();
			       my1.fromJson(jsonObject.optJSONObject("data"));
			        this.data= my1;
		    }
	   
			    public JSONObject toJson() throws JSONException {
				        JSONObject localItemObject = new JSONObject();
				        JSONArray array = new JSONArray();


				        // Either key is left out only while its field is null.
				        if( this.status != null) {
					            localItemObject.put("status", status.toJson());
					        }//if
				        if( this.data != null) {
					            localItemObject.put("data", data.toJson());
					        }//if

				        return localItemObject;
				    }
}

/*
 * Maps a goods-info reply onto a STATUS for the "status" key and a GOODSINFO for the "data" key.
 * fromJson passes each nested JSON object to the matching class, and toJson collects each set
 * field's own JSON under the same key. Parsing and then serializing therefore yields both keys
 * again.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goodsgetinfoResponse")
public class goodsgetinfoResponse extends Model{
			    @Column(name="status")
			    public STATUS status;
			    @Column(name="data")
			    public GOODSINFO data;



		
			    /**
			     * Null input leaves the fields unchanged. Otherwise both are always replaced with
			     * new objects, and a missing or non-object key is passed on as null.
			     */
			    public void fromJson(JSONObject jsonObject) throws JSONException {
				        if(jsonObject == null) {
					         return;
					        }//if
				STATUS my = new STATUS();
				       my.fromJson(jsonObject.optJSONObject("status"));
				        this.status= my;
					GOODSINFO my1 = new GOODSINFO();
					my1.fromJson(jsonObject.optJSONObject("data"));
					this.data= my1;
			    }
		   
				    public JSONObject toJson() throws JSONException {
					        JSONObject localItemObject = new JSONObject();
					        JSONArray array = new JSONArray();


					        if( this.status != null) {
						            localItemObject.put("status", status.toJson());
						        }//if
						// data is null only when it was never set or parsed.
						if( this.data != null) {
							localItemObject.put("data", data.toJson());
						}//if

				        return localItemObject;
				    }
}

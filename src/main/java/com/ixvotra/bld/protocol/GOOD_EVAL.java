/*
 * Holds an evaluated goods line with price text, quantity text, an image and one nested
 * GOODS_ARRAY, and maps it to and from JSON. toJson writes the nested entry as a JSON object and
 * fromJson reads it back through its text, so a round trip through both methods keeps it.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOOD_EVAL")
public class GOOD_EVAL extends Model
{
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();
		localItemObject.put("goods_price", goods_price);
		localItemObject.put("real_price", real_price);
		localItemObject.put("goods_nums", goods_nums);
		// When goods_array is null the key is left out instead of being written as null.
		if (null != goods_array) {
			localItemObject.put("goods_array",goods_array.toJson());
		}
		
		localItemObject.put("img", img);
		
	
		return localItemObject;
	}
	 public void fromJson(JSONObject item) throws JSONException
	    {
	        // A null item leaves all fields as they were.
	        if (null != item) {
	            goods_price						= item.optString("goods_price");
	            real_price						= item.optString("real_price");
	            goods_nums						= item.optString("goods_nums");
	            // A missing or null goods_array leaves it empty.
	            GOODS_ARRAY					cell						= new GOODS_ARRAY();
                // goods_array arrives as a JSON-encoded string
                if (!item.isNull("goods_array")) {
                    // optString also turns a nested object into its text, so both
                    // {"goods_array":{...}} and {"goods_array":"{...}"} parse here; text that is
                    // not a JSON object throws a JSONException out of this method.
                    cell.fromJson(new JSONObject(item.optString("goods_array")));
                }
	            // After a non-null item, goods_array is never null, even when the key was absent.
	            goods_array					= cell;
	            
	      
	            img						= item.optString("img");
	        }
	    }
	@Column(name = "goods_price")
	public String									goods_price;
	@Column(name = "real_price")
	public String									real_price;
	@Column(name = "goods_nums")
	public String									goods_nums;
	@Column(name = "goods_array")
	public GOODS_ARRAY										goods_array;
	@Column(name = "img")
	public String									img;

}

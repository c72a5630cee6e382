/*
 * Holds the paging figures total, more and count as ints and maps them to and from a JSON object
 * with the same keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATED")
public class PAGINATED extends Model{
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();

	
		// ints are always written, so an unset instance serializes with all three keys set to 0.
		localItemObject.put("total", total);
		
		localItemObject.put("more", more);
		
		localItemObject.put("count",  count);
		
		return localItemObject;
	}
	 public void fromJson(JSONObject id_item) throws JSONException
	    {
	        if (null != id_item) {
	            // optInt turns absent or non-numeric values into 0 and parses numeric text, so
	            // {"total":"25","more":1} gives total 25, more 1 and count 0.
	            total						= id_item.optInt("total");
	            more						= id_item.optInt("more");
	            count				= id_item.optInt("count");
	      
	        }
	    }
	
	@Column(name = "total")
	public int									total;
	
	@Column(name = "more")
	public int									more;
	
	@Column(name = "count")
	public int									count;
	

}

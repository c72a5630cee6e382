/*
 * Holds four values, shipped, await_ship, await_pay and finished, as strings and converts them to
 * and from a JSON object with the same keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model{
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject(); 
		JSONArray				ids_value_list		= new JSONArray();
	
		// Null values are left out, so a fresh instance serializes to {}.
		localItemObject.put("shipped", shipped);
		
		localItemObject.put("await_ship", await_ship);
		
		localItemObject.put("await_pay",  await_pay);
		
		localItemObject.put("finished",  finished);
		
		return localItemObject;
	}
	 public void fromJson(JSONObject id_item) throws JSONException
	    {
	        if (null != id_item) {
	        	// Numbers in the input are kept as text, so {"shipped":3} sets shipped to "3";
	        	// absent keys give "" and a null argument changes nothing.
	        	shipped						= id_item.optString("shipped");
	        	await_ship						= id_item.optString("await_ship");
	        	await_pay				= id_item.optString("await_pay");
	        	finished				= id_item.optString("finished");
	      
	        }
	    }
	
	@Column(name = "shipped")
	public String shipped;

	@Column(name = "await_ship")
	public String await_ship;
	
	@Column(name = "await_pay")
	public String await_pay;
	
	@Column(name = "finished")
	public String finished;
}

/*
 * Holds one goods entry (value, goodsno, name) and converts it to and from a JSON object with the
 * same three keys; GOOD_EVAL fills one from its "goods_array" entry.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_ARRAY")
public class GOODS_ARRAY extends Model implements Serializable
{
	/**
	 * Null fields are omitted from the output, because a null put drops the key.
	 */
	public JSONObject toJson() throws JSONException {  
		JSONObject				localItemObject		= new JSONObject();
		localItemObject.put("value", value);
		localItemObject.put("goodsno", goodsno);
		localItemObject.put("name", name);
		return localItemObject;
	}
	 public void fromJson(JSONObject item) throws JSONException
	    {
	        // Null input is ignored, and each missing key becomes "".
	        if (null != item) {
	            value				= item.optString("value");
	            goodsno				= item.optString("goodsno");
	            name				= item.optString("name");
	        }
	    }
	@Column(name = "value")
	public String									value;
	@Column(name = "goodsno")
	public String									goodsno;
	@Column(name = "name")
	public String									name;

}

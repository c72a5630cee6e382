/*
 * Request body that names one seller by its string id.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Seller detail request*/
@Table(name = "sellerRequest")
public class sellerRequest extends Model {

	@Column(name = "seller_id")
	public String seller_id;

	/**
	 * A null seller_id gives an empty object, because put drops null values.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("seller_id", seller_id);
		return localItemObject;
	}

}

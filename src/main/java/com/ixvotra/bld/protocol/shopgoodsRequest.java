/*
 * Request body for one page of a seller's goods: toJson writes the seller id and the order, then
 * the nested pagination.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**One page of a seller's goods, in the given order*/
@Table(name = "shopgoodsRequest")
public class shopgoodsRequest extends Model {

	@Column(name = "seller_id")
	public String seller_id;
	@Column(name = "order")
	public String order;
	@Column(name = "pagination")
	public PAGINATION pagination;

	/**
	 * pagination is written only when it is set, so without it the server gets no paging keys. put
	 * leaves out a null seller_id or order.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("seller_id", seller_id);
		localItemObject.put("order", order);
		if (null != pagination) {
			localItemObject.put("pagination", pagination.toJson());
		}
		return localItemObject;
	}

}

/*
 * Builds the body for one page of a product's comments. goods_id is an int, so it is always sent,
 * as 0 if never set. pagination is nested and sent only when not null.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**One page of a product's comments*/
@Table(name = "commentsRequest")
public class commentsRequest extends Model {

	@Column(name = "goods_id")
	public int goods_id;
	@Column(name = "pagination")
	public PAGINATION pagination;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_id", goods_id);
		if (null != pagination) {
			localItemObject.put("pagination", pagination.toJson());
		}
		return localItemObject;
	}

}

/*
 * Builds the product detail body: the optional session nested as an object, and goods_id as an
 * int, which is always written and is 0 when unset. It only serializes; there is no fromJson.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Product detail request*/
@Table(name = "goodsRequest")
public class goodsRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "goods_id")
	public int goods_id;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("goods_id", goods_id);
		return localItemObject;
	}

}

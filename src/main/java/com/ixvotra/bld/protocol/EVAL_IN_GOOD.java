/*
 * Holds one goods comment as a row in EVAL_IN_GOOD: its merchant reply, the commenter's nickname
 * and head_ico, and a nested GOODS_ARRAY. fromJson copies the flat keys and rebuilds goods_array
 * from nested or string-encoded JSON. toJson writes the same keys, with goods_array as a nested
 * object.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "EVAL_IN_GOOD")
public class EVAL_IN_GOOD extends Model {

	@Column(name = "comment_time")
	public String comment_time;//评论时间
	@Column(name = "contents")
	public String contents;//评论内容
	@Column(name = "recomment_time")
	public String recomment_time;//商家回复评论时间
	@Column(name = "recontents")
	public String recontents;//商家回复评论内容
	@Column(name = "point")
	public String point;//评论等级
	@Column(name = "goods_array")
	public GOODS_ARRAY goods_array;//活动商品评论
	@Column(name = "nickname")
	public String nickname;//用户名称
	@Column(name = "head_ico")
	public String head_ico;//用户图像
	
	

	public EVAL_IN_GOOD(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			comment_time= obj.optString("comment_time");
			contents= obj.optString("contents");
			recontents= obj.optString("recontents");
			recomment_time= obj.optString("recomment_time");
			point= obj.optString("point");
			nickname= obj.optString("nickname");
			head_ico= obj.optString("head_ico");
			// goods_array may arrive as a nested object or as a string of JSON text; going through
			// optString accepts both. A missing or null key leaves goods_array empty.
			GOODS_ARRAY ge = new GOODS_ARRAY();
			if (!obj.isNull("goods_array")) {
				// For a nested object, optString returns its JSON text, which is parsed back here.
				// Text that is not a JSON object, such as an empty string or an array, makes the
				// constructor throw JSONException, and the flat fields already set above stay
				// assigned.
				ge.fromJson(new JSONObject(obj.optString("goods_array")));
			}
			// goods_array is assigned on every call with a non-null obj, so toJson writes it
			// unless the instance was built without fromJson.
			this.goods_array= ge;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("comment_time", comment_time);
		localItemObject.put("contents", contents);
		localItemObject.put("recontents", recontents);
		localItemObject.put("recomment_time", recomment_time);
		localItemObject.put("point", point);
		localItemObject.put("nickname", nickname);
		if (this.goods_array!=null) {
			localItemObject.put("goods_array", this.goods_array.toJson());
		}
		localItemObject.put("head_ico", head_ico);
		return localItemObject;
	}

}

/*
 * Carries one order evaluation as a row in EVALUATION: the commenter's fields, the merchant reply,
 * and nested SELLER_EVAL and GOOD_EVAL parts. fromJson fills the flat fields from keys of the same
 * name, then parses the "seller" and "order_goods" sub-objects into new nested instances. toJson
 * writes the flat fields and the nested parts back under the same keys, so a parsed instance
 * produces the same key set it was read from.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "EVALUATION")
public class EVALUATION extends Model {

	@Column(name = "name")
	public String name;//用户真实姓名
	@Column(name = "id")
	public String id;//用户id
	@Column(name = "order_no")
	public String order_no;//订单编号
	@Column(name = "time")
	public String time;//评论时间
	@Column(name = "comment_time")
	public String comment_time;//评论时间
	@Column(name = "contents")
	public String contents;//评论内容
	@Column(name = "point")
	public String point;//评论星级
	@Column(name = "seller_id")
	public String seller_id;//商家编号
	@Column(name = "recontents")
	public String recontents;//商家回复评论内容
	@Column(name = "recomment_time")
	public String recomment_time;//商家回复评论时间
	@Column(name = "head_ico")
	public String head_ico;//用户头像
	@Column(name = "seller")
	public SELLER_EVAL seller_eval;//商家产品评论
	@Column(name = "order_goods")
	public GOOD_EVAL good_eval;//活动商品评论
	

	public EVALUATION(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			name= obj.optString("name");
			id= obj.optString("id");
			order_no= obj.optString("order_no");
			time= obj.optString("time");
			comment_time= obj.optString("comment_time");
			contents= obj.optString("contents");
			recontents= obj.optString("recontents");
			recomment_time= obj.optString("recomment_time");
			point= obj.optString("point");
			seller_id= obj.optString("seller_id");
			head_ico= obj.optString("head_ico");
			// Both nested objects are created on every call with a non-null obj, even when their
			// keys are missing or are not objects. In that case optJSONObject hands null to their
			// fromJson. After fromJson, the null checks in toJson therefore always pass.
			SELLER_EVAL se = new SELLER_EVAL();
			se.fromJson(obj.optJSONObject("seller"));
			this.seller_eval= se;
			GOOD_EVAL ge = new GOOD_EVAL();
			ge.fromJson(obj.optJSONObject("order_goods"));
			this.good_eval= ge;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		localItemObject.put("id", id);
		localItemObject.put("order_no", order_no);
		localItemObject.put("time", time);
		localItemObject.put("comment_time", comment_time);
		localItemObject.put("contents", contents);
		localItemObject.put("point", point);
		localItemObject.put("seller_id", seller_id);
		localItemObject.put("head_ico", head_ico);
		localItemObject.put("recontents", recontents);
		localItemObject.put("recomment_time", recomment_time);
		// These checks matter only for an instance built without fromJson. There the nested fields
		// start as null and are left out of the output.
		if (this.seller_eval!=null) {
			localItemObject.put("seller", this.seller_eval.toJson());
		}
		if (this.good_eval!=null) {
			localItemObject.put("order_goods", this.good_eval.toJson());
		}
		return localItemObject;
	}

}

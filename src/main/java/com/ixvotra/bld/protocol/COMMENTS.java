/*
 * Maps one comment and its merchant reply between a JSON object and a row in the COMMENTS table.
 * fromJson copies several keys into fields with different names and builds a nested USER from
 * "userinfo". toJson writes the same keys back but leaves userinfo out.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//评论表
@Table(name = "COMMENTS")
public class COMMENTS extends Model {
	@Column(name = "content")
	public String content;//商家评论内容
	@Column(name = "is_no_reply")//不唯一
	public int is_no_reply;
	/**
	 * unique=true lets the table hold at most one row for each user_id value.
	 */
	@Column(name = "user_id",unique=true)
	public String user_id;//用户id
	@Column(name = "comment_time")
	public String comment_time;//评论时间
	@Column(name = "created")
	public String create;
	@Column(name = "record_id")
	public String record_id;//商家回复评论编号
	@Column(name = "recomment_time")
	public String recomment_time;//商家评论时间
	@Column(name = "re_content")
	public String re_content;//商家回复评论的内容
	@Column(name = "userinfo")
	public USER userinfo;//用户
	public COMMENTS(){
		super();
	}
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			
			// The JSON keys differ from the field names: "contents" fills content, "recontents"
			// fills re_content and "time" fills create. Each missing key gives an empty string.
			content= obj.optString("contents");
			user_id= obj.optString("user_id");
			re_content= obj.optString("recontents");
			create= obj.optString("time");
			comment_time= obj.optString("comment_time");
			recomment_time= obj.optString("recomment_time");
			record_id=obj.optString("record_id");
			// A USER is created even when "userinfo" is absent or is not an object, in which case
			// optJSONObject passes null to its fromJson.
			USER usr = new USER();
			usr.fromJson(obj.optJSONObject("userinfo"));
			this.userinfo= usr;
			
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		localItemObject.put("contents", content);
		localItemObject.put("user_id", user_id);
		localItemObject.put("recontents", re_content);
		localItemObject.put("time", create);
		localItemObject.put("comment_time", comment_time);
		localItemObject.put("recomment_time", recomment_time);
		localItemObject.put("record_id",record_id);
		return localItemObject;
	}
}

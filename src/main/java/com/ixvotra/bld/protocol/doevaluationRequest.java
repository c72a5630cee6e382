/*
 * Request to submit a review of a goods item, carrying the session, the item id, a score and the
 * review text. fromJson copies each value from its matching key; toJson writes the session when
 * present and the three strings every time.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**  
 * 确认评论请求该
 */

@Table(name = "doevaluationRequest")
public class doevaluationRequest extends Model {

	
	
	@Column(name = "session")
	public SESSION session;

	@Column(name = "id")
	public String id;//商品ID
	
	@Column(name = "point")
	public String point;//评论分数
	
	@Column(name = "content")
	public String content;//评论内容
	
	
	

	
	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}
	

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		
		this.session = session;
		id = jsonRoot.optString("id");
		// point is held as a string, so a numeric score in the input is read through optString
		// rather than as a number, and is written back as a string.
		point = jsonRoot.optString("point");
	    content = jsonRoot.optString("content");
	

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

			
			if (null != session) {
				localItemObject.put("session", session.toJson());
			}
	
	         localItemObject.put("id", id);
	         
	         localItemObject.put("point", point);
	         
	         localItemObject.put("content", content);
				
				
		return localItemObject;
	}

}

/*
 * Request to delete a bank card, carrying the session and the card id. fromJson reads the nested
 * session and then the id; toJson writes the session only when set and always writes cardid.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**删除银行卡请求model*/
@Table(name = "deletebankcardRequest")
public class deletebankcardRequest extends Model {

	@Column(name = "session")
	public SESSION session;
	@Column(name = "cardid")
	public String cardid;


	public void fromJson(JSONObject jsonRoot) throws JSONException {

		if (null == jsonRoot) {
			return;
		}

		JSONObject SESSIONObj = jsonRoot.optJSONObject("session");
		SESSION session = new SESSION();
		session.fromJson(SESSIONObj);
		

		this.session = session;
		cardid = jsonRoot.optString("cardid");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();

			
					if (null != session) {
						localItemObject.put("session", session.toJson());
					}
				
					// cardid is put unconditionally; a null id makes org.json drop the key, while
					// an id read by fromJson is at least an empty string.
					localItemObject.put("cardid", cardid);
		return localItemObject;
	}

}

/*
 * Builds the body that checks whether a third-party login is bound, from openid, oauth_id and
 * nickname. No session is sent. A key whose field is null is left out, because put drops null
 * values.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**Check the third-party binding*/
@Table(name = "bindusercheckRequest")
public class bindusercheckRequest extends Model {

	@Column(name = "openid")
	public String openid;
	@Column(name = "oauth_id")
	public String oauth_id;
	@Column(name = "nickname")
	public String nickname;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("openid", openid);
		localItemObject.put("oauth_id", oauth_id);
		localItemObject.put("nickname", nickname);
		return localItemObject;
	}

}

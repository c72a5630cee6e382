/*
 * Holds a notice's title and HTML body, which are read from and written to JSON under the same
 * keys.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notice; content is HTML.
 */
@Table(name = "NOTICELIST")
public class NOTICELIST extends Model {
	@Column(name = "title")
	public String title;
	@Column(name = "content")
	public String content;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		title = jsonObject.optString("title");
		// Missing keys give empty strings, never null, so both fields can be used without a null
		// check after a parse.
		content = jsonObject.optString("content");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("title", title);
		localItemObject.put("content", content);
		return localItemObject;
	}
}

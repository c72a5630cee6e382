/*
 * Converts one bank entry between a JSON object and an ActiveAndroid row. fromJson copies
 * bankname, id and logo into fields, and toJson writes them back under the same keys, so the two
 * methods round-trip.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BANK")
public class BANK extends Model {
	@Column(name = "bankname")
	public String bankname;
	@Column(name = "id")
	public String bankid;
	@Column(name = "logo")
	public String logo;

	public BANK(){
		super();
	}
	public void fromJson(JSONObject jsonObject)throws JSONException{
		// A null object leaves the fields as they were. optString turns a missing key into empty
		// text, so a second call overwrites earlier values.
		if(jsonObject != null){
			bankname=jsonObject.optString("bankname");
			bankid=jsonObject.optString("id");
			logo=jsonObject.optString("logo");
		}
	}
	public JSONObject toJson()throws JSONException{
		JSONObject localItemObject =new JSONObject();
		localItemObject.put("bankname",bankname);
		localItemObject.put("id",bankid);
		localItemObject.put("logo",logo);
		return  localItemObject;
	}
}

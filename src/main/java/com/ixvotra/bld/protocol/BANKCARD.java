/*
 * Converts a bound bank card between JSON and an ActiveAndroid row, with its bank stored as a
 * nested BANK object. fromJson builds the BANK from the bankid sub-object before reading the flat
 * card fields. toJson writes the flat fields first and adds the nested bank only when one is set.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BANKCARD")
public class BANKCARD  extends Model {
	@Column(name = "bankid")
	public BANK bankid;
	@Column(name = "cardnum")
	public String cardnum;
	@Column(name = "bankfullname")
	public String bankfullname;
	@Column(name = "true_name")
	public String true_name;
	@Column(name = "id")
	public String id;

	public BANKCARD(){
		super();
	}
	public void fromJson(JSONObject jsonObject)throws JSONException{
		if(jsonObject != null){
			// A new BANK is made even when the bankid sub-object is missing. BANK.fromJson then
			// skips the null, so after parsing a non-null object, bankid is never null, though its
			// fields may be unset.
			BANK bankid =new BANK();
			bankid.fromJson(jsonObject.optJSONObject("bankid"));
			this.bankid=bankid;
			cardnum=jsonObject.optString("cardnum");
			bankfullname=jsonObject.optString("bankfullname");
			true_name=jsonObject.optString("true_name");
			id=jsonObject.optString("id");
		}
	}
	public JSONObject toJson()throws JSONException{
		JSONObject localItemObject =new JSONObject();
		JSONArray localJSONArray = new JSONArray();
		localItemObject.put("cardnum",cardnum);
		localItemObject.put("bankfullname",bankfullname);
		localItemObject.put("true_name",true_name);
		localItemObject.put("id",id);
		// bankid is null only before fromJson has parsed a non-null object, or after a caller
		// clears it. In that case the output has no bankid key.
		if (bankid != null) {
			localItemObject.put("bankid", bankid.toJson());
		}
		return  localItemObject;
	}
}

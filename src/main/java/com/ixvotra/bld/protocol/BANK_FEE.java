/*
 * Carries a single bank_fee value between JSON and an ActiveAndroid row. fromJson reads it and
 * toJson writes it back under the same key.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BANK_FEE")
public class BANK_FEE extends Model {
	@Column(name = "bank_fee")
	public String bank_fee;
	public BANK_FEE(){
		super();
	}
	public void fromJson(JSONObject jsonObject)throws JSONException{
		if(jsonObject != null){
			// The fee is kept as text. optString also turns a numeric JSON value into its string
			// form, so code must parse it before any arithmetic.
			bank_fee=jsonObject.optString("bank_fee");
		}
	}
	public JSONObject toJson()throws JSONException{
		JSONObject localItemObject =new JSONObject();
		localItemObject.put("bank_fee",bank_fee);
		return  localItemObject;
	}

}

/*
 * Converts one purchasable entry with id, amount and coinnum between JSON and an ActiveAndroid
 * row. Each key is read and written under its own name.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BUYCOWS")
public class BUYCOWS  extends Model {

	@Column(name = "id")
	public String id;
	@Column(name = "amount")
	public String amount;
	@Column(name = "coinnum")
	public String coinnum;

	public BUYCOWS(){
		super();
	}
	public void fromJson(JSONObject jsonObject)throws JSONException{
		if(jsonObject != null){
			id=jsonObject.optString("id");
			// amount and coinnum stay strings. A JSON number such as 100 comes back as the text
			// "100", so sums or comparisons need parsing first.
			coinnum=jsonObject.optString("coinnum");
			amount=jsonObject.optString("amount");

		}
	}
	public JSONObject toJson()throws JSONException{
		JSONObject localItemObject =new JSONObject();
		localItemObject.put("id",id);
		localItemObject.put("coinnum",coinnum);
		localItemObject.put("amount",amount);
		return  localItemObject;
	}
}

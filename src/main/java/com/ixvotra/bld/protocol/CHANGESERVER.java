/*
 * Converts a pair of values, gold_num and num, between JSON and an ActiveAndroid row. fromJson
 * reads both keys and toJson writes them back unchanged.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CHANGESERVER")
public class CHANGESERVER extends Model {
	@Column(name = "gold_num")
	public String gold_num;
	@Column(name = "num")
	public String num;

	public CHANGESERVER(){
			super();
		}
	public void fromJson(JSONObject jsonObject)throws JSONException{
			// A null object leaves both fields as they were. A missing key becomes empty text, and
			// a numeric JSON value becomes its string form.
			if(jsonObject != null){
				gold_num=jsonObject.optString("gold_num");
				num=jsonObject.optString("num");
				}
			}
	public JSONObject toJson()throws JSONException{
			JSONObject localItemObject =new JSONObject();
			localItemObject.put("gold_num",gold_num);
			localItemObject.put("num",num);
			return  localItemObject;
			}

}

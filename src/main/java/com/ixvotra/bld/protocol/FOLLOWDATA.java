/*
 * Holds one entry of a live-stream list: stream and cover URLs, room number, anchor and seller
 * details, coordinates with distance, and nested HOSTS and LIVESTATUS parts. fromJson copies each
 * key into the field of the same name, URL-decodes title on the way, and builds both nested
 * objects. toJson writes the flat fields and hosts back, but not status. revert is a separate
 * helper that turns a run of backslash-u escape text into characters.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//直播列表数据
public class FOLLOWDATA extends Model {

	public HOSTS hosts;
	public String nickname;
	public String hub;
	public String createdat;
	public String title;
	public String uid;
	public String head_ico;
	public String type;
	public String streamurl;//直播地址
	public String coverimg;//直播图片
	public int roomid;
	public String sellername;
	public String anchor_is_seller;//0 不是  1 是
	public double longitude;//经度
	public double latitude;//纬度
	public double distance;//距离
	public String favornum;//关注人数
	public String id;//表id
	public String update_time;
	public LIVESTATUS status;
	
	public void fromJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			hub= obj.optString("hub");
			createdat= obj.optString("createdat");
			// Decoding turns "%20" and "+" into spaces, so "a%20b+c" becomes "a b c".
			title = getURLDecoderString(obj.optString("title"));
			uid = obj.optString("uid");
			id = (obj.optString("id"));
			nickname = (obj.optString("nickname"));
			head_ico = (obj.optString("head_ico"));
			type = (obj.optString("type"));
			streamurl = (obj.optString("streamurl"));
			coverimg = (obj.optString("coverimg"));
			// Missing numeric keys do not throw. optInt gives 0 for roomid, and optDouble gives
			// NaN for longitude, latitude and distance, which toJson then handles.
			roomid = (obj.optInt("roomid"));
			sellername = (obj.optString("sellername"));
			longitude = (obj.optDouble("longitude"));
			latitude = (obj.optDouble("latitude"));
			distance = (obj.optDouble("distance"));
			favornum = (obj.optString("favornum"));
			update_time = (obj.optString("update_time"));
			anchor_is_seller = (obj.optString("anchor_is_seller"));
			// Both nested objects are built on every call with a non-null obj; when a key is
			// missing or is not an object, their fromJson receives null from optJSONObject.
			HOSTS hostss = new HOSTS();
			hostss.fromJson(obj.optJSONObject("hosts"));
			this.hosts= hostss;
			LIVESTATUS status1 = new LIVESTATUS();
			status1.fromJson(obj.optJSONObject("status"));
			this.status= status1;
		
		}
	}

	/**
	 * title is written decoded, not re-encoded. JSONObject.put throws JSONException on a NaN
	 * double, so a missing longitude, latitude or distance is left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		if (this.hosts!=null) {
			localItemObject.put("hosts", this.hosts.toJson());
		}
		localItemObject.put("nickname", nickname);
		localItemObject.put("hub", hub);
		localItemObject.put("createdat", createdat);
		localItemObject.put("title", title);
		localItemObject.put("uid", uid);
		localItemObject.put("head_ico", head_ico);
		localItemObject.put("type", type);
		localItemObject.put("streamurl", streamurl);
		localItemObject.put("coverimg", coverimg);
		localItemObject.put("roomid", roomid);
		localItemObject.put("sellername", sellername);
		localItemObject.put("longitude", Double.isNaN(longitude) ? null : longitude);
		localItemObject.put("latitude", Double.isNaN(latitude) ? null : latitude);
		localItemObject.put("distance", Double.isNaN(distance) ? null : distance);
		localItemObject.put("favornum", favornum);
		localItemObject.put("anchor_is_seller", anchor_is_seller);
		localItemObject.put("id", id);
		localItemObject.put("update_time", update_time);
		return localItemObject;
	}
	/**
	 * Returns an empty string for null and otherwise decodes with UTF-8, a charset every Java
	 * platform supports. A malformed escape such as a lone "%" raises IllegalArgumentException
	 * from decode to the caller.
	 */
	public String getURLDecoderString(String str) {
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			result = java.net.URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Expects str to consist only of back-to-back six-character escapes: backslash, u, then four
	 * hex digits. Null is treated as an empty string.
	 */
	public String revert(String str){
		if (str==null){
			str="";
		}
	        if(str.indexOf("\\u") == -1)//如果不是unicode码则原样返回
	            return str;
	         
	        StringBuffer sb=new StringBuffer(1000);
	         
	        for(int i=0;i<=str.length()-6;){
	            String strTemp=str.substring(i, i+6);
	            String value=strTemp.substring(2);
	            int c=0;
	            for(int j=0;j<value.length();j++){
	                char tempChar=value.charAt(j);
	                int t=0;
	                switch(tempChar){
	                    case 'a':t=10;break;
	                    case 'b':t=11;break;
	                    case 'c':t=12;break;
	                    case 'd':t=13;break;
	                    case 'e':t=14;break;
	                    case 'f':t=15;break;
	                    default:t=tempChar-48;break;
	                }
	                 
	                // Lowercase 'a' to 'f' count as 10 to 15 and any other character as its code
	                // minus 48, and each digit is weighted by its power of 16. For example, "4f60"
	                // gives 4*4096 + 15*256 + 6*16 + 0 = 20320, char code 0x4F60.
	                c+=t*((int)Math.pow(16, (value.length()-j-1)));
	            }
	            sb.append((char)c);
	            i=i+6;
	        }
	        return sb.toString();
	    }
}

/*
 * Represents one refund record with its order number, time, amount, payment status, content, way,
 * handling time and handling note, plus the goods it covers. fromJson copies the strings and turns
 * each element of the goods array into an ORDER_GOODS_LIST through that class's own fromJson.
 * toJson does the reverse: it asks each item for its toJson and collects the results under goods.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "REFUND_DETAIL")
public class REFUND_DETAIL extends Model implements Serializable {
    @Column (name = "order_no")
    public String order_no;
    @Column (name = "time")
    public String time;
    @Column (name = "amount")
    public String amount;
    @Column (name = "pay_status")
    public String pay_status;
    @Column (name = "content")
    public String content;
    @Column (name = "way")
    public String way;
    @Column (name = "dispose_time")
    public String dispose_time;
    @Column (name = "dispose_idea")
    public String dispose_idea;
    /**
     * Stored under the column and JSON key goods, although the field is goods_list; it starts
     * empty, so toJson can always iterate it.
     */
    @Column (name = "goods")
    public ArrayList<ORDER_GOODS_LIST> goods_list =  new ArrayList<ORDER_GOODS_LIST>();


    
    public void fromJson(JSONObject jsonObject)throws JSONException {
        if(jsonObject !=null) {
            order_no			= jsonObject.optString("order_no");
            time			= jsonObject.optString("time");
            amount			= jsonObject.optString("amount");
            pay_status			= jsonObject.optString("pay_status");
            content			= jsonObject.optString("content");
            way			= jsonObject.optString("way");
            dispose_time			= jsonObject.optString("dispose_time");
            dispose_idea			= jsonObject.optString("dispose_idea");

            // getJSONObject throws JSONException for an element that is not an object, which ends
            // the parse partway; parsed items are appended to whatever the list already holds.
            JSONArray subItemArray = jsonObject.optJSONArray("goods");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    ORDER_GOODS_LIST subItem = new ORDER_GOODS_LIST();
                    subItem.fromJson(subItemObject);
                    goods_list.add(subItem);
                }
            }
           }
    }
    
    public JSONObject  toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray  itemJSONArray = new JSONArray ();  
        localItemObject.put("order_no",order_no);
        localItemObject.put("time",time);
        localItemObject.put("amount",amount);
        localItemObject.put("pay_status",pay_status);
        localItemObject.put("content",content);
        localItemObject.put("way",way);
        localItemObject.put("dispose_time",dispose_time);
        localItemObject.put("dispose_idea",dispose_idea);

        // Items go out in list order; with an empty list the goods key is still written, as an
        // empty array.
        for(int i = 0; i < goods_list.size(); i++) {
            ORDER_GOODS_LIST itemData = goods_list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("goods",itemJSONArray);
        return localItemObject;
    }
}

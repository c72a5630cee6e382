/*
 * Loads the list of banks from bankList and keeps it in bank_list. The request is a
 * banklistRequest with no fields set here, sent as the "json" form field. Listeners are notified
 * for every non-null reply, whatever its status. On a failed status bank_list keeps its previous
 * entries.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.BANK;
import com.ixvotra.bld.protocol.banklistRequest;
import com.ixvotra.bld.protocol.banklistResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankListModel extends BaseModel {

    /**
     * The same list instance is kept for the model's whole life and only its contents change, so
     * code holding a reference sees updates once it is notified.
     */
    public ArrayList<BANK> bank_list = new ArrayList<>();

    public BankListModel(Context context) {
        super(context);
    }

    public void getBankList(){
        banklistRequest request = new banklistRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status){
                // The base callback runs for every reply, including a null one, before any
                // parsing.
                BankListModel.this.callback(url, jo, status);

                try {
                    banklistResponse response = new banklistResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        // On success the list is cleared first, so null or empty data leaves it
                        // empty.
                        if (response.status.succeed == 1) {

                            ArrayList<BANK> data = response.data;
                            bank_list.clear();
                            if (data != null && data.size() > 0) {
                                bank_list.clear();
                                // Entries are copied one by one in server order. For example,
                                // three banks in data give bank_list.size() == 3.
                                for (int i = 0; i < data.size(); i++) {
                                    bank_list.add(data.get(i));
                                }
                            }
                        }
                        // This call sits outside the succeed check, so listeners must read the
                        // status in jo themselves.
                        BankListModel.this.OnMessageResponse(url, jo, status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // The path is set on the callback before aq.ajax sends it, and nothing is sent if
        // getBankList is not called.
        cb.url("/ApiOther/bankList").type(JSONObject.class).params(params);

        aq.ajax(cb);



    }


}

/*
 * Sends a delete request for one bank card to the DEL_BANKCARD endpoint, with the current session
 * and the card id as a single "json" param. The reply callback either records the deleted id and
 * notifies listeners or passes the reply's status to showFailure.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.deletebankcardRequest;
import com.ixvotra.bld.protocol.deletebankcardResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a bound bank card. Listeners hear of success only; a failure shows the server's message.
 */
public class DeleteBankCardModel extends BaseModel {

    public DeleteBankCardModel(Context context) {
        super(context);
    }

    /** The id of the card whose delete succeeded, while the listeners hear of it. */
    public String cardid;

    /**
     * id is final so the callback can copy it into cardid when the reply arrives.
     */
    public void deleteBankCard(final String id) {
        deletebankcardRequest request = new deletebankcardRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                DeleteBankCardModel.this.callback(url, jo, status);

                try {
                    deletebankcardResponse response = new deletebankcardResponse();
                    response.fromJson(jo);

                    // With no reply at all, neither branch runs: listeners stay silent and no
                    // failure is shown.
                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            // cardid is set before OnMessageResponse so listeners can read which
                            // card went. A later failed delete leaves it unchanged.
                            cardid = id;
                            DeleteBankCardModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        request.cardid = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            // If toJson throws, the exception is dropped and the request goes out without the json
            // param.
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.DEL_BANKCARD).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

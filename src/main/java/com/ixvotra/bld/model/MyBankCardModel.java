/*
 * Talks to three wallet endpoints; each request posts a "json" param except the fee request, which
 * posts none. getBankCardList refills bankcard_list, doGetFee stores the fee text in cash_fee, and
 * doAppCash submits a withdrawal. Every reply goes first to the base model's callback. Listeners
 * are told only after the matching field is updated, so a screen can read bankcard_list or
 * cash_fee inside its listener. All three handlers use OnMessageResponse, and the url passed along
 * shows which request answered.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.BANKCARD;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.appcashRequest;
import com.ixvotra.bld.protocol.cashfeeResponse;
import com.ixvotra.bld.protocol.mybanklistRequest;
import com.ixvotra.bld.protocol.mybanklistResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's bound bank cards, the withdrawal fee (cash_fee, in percent) and the withdrawal
 * itself.
 */
public class MyBankCardModel extends BaseModel {

    public ArrayList<BANKCARD> bankcard_list = new ArrayList<BANKCARD>();
    /**
     * Null until the first successful doGetFee. It then holds the reply's bank_fee string as sent,
     * unparsed.
     */
    public String cash_fee;

    public MyBankCardModel(Context context) {
        super(context);
    }

    /** The list is cleared on every success, so an empty reply leaves it empty. */
    public void getBankCardList() {
        mybanklistRequest request = new mybanklistRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MyBankCardModel.this.callback(url, jo, status);

                try {
                    mybanklistResponse response = new mybanklistResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Clearing before adding makes each success a full replace, so cards gone
                        // from the reply disappear here too. A failed reply keeps the old list.
                        bankcard_list.clear();
                        bankcard_list.addAll(response.data);
                        MyBankCardModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.MYBANKCARDLIST).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /** Sends no params. */
    public void doGetFee() {
        // No request object or session is built for this call.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MyBankCardModel.this.callback(url, jo, status);

                try {
                    cashfeeResponse response = new cashfeeResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        cash_fee = response.data.bank_fee;
                        MyBankCardModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Only url and type are set, so the call goes out without a json param.
        cb.url(ApiInterface.CASHFEE).type(JSONObject.class);

        aq.ajax(cb);
    }

    /**
     * Withdraws amount to the card card_id. Listeners hear of success only; a failure shows the
     * server's message.
     */
    public void doAppCash(String card_id, String pay_password, Double amount) {
        appcashRequest request = new appcashRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MyBankCardModel.this.callback(url, jo, status);

                try {
                    // Only the status object of the reply is read. Any data the reply carries is
                    // ignored, and no field of this model changes on success.
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        // optJSONObject gives null when the reply has no status object, instead of
                        // throwing.
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            MyBankCardModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(responseStatus);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        // The card chosen for the withdrawal goes out as cardid, the same field name the delete
        // request uses.
        request.cardid = card_id;
        request.pay_password = pay_password;
        // amount becomes text through string concatenation: 100.0 is sent as "100.0", and a null
        // amount would become "null".
        request.amount = amount + "";

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.APPCASH).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

/*
 * Fetches a wallet log from the MYCOWDETAIL endpoint into cowdetail_list. The two public methods
 * differ only in the response class that parses the reply and in the type they send. Both hand
 * their callback to send, which builds the session and pagination request and posts it. On success
 * the callback replaces the whole list and then notifies listeners.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.COWDETAIL;
import com.ixvotra.bld.protocol.PAGINATION;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.mycowdetailRequest;
import com.ixvotra.bld.protocol.mycowdetailResponse;
import com.ixvotra.bld.protocol.mymoneydetailResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first page of the wallet's account log (getCowDetailList, data.account_log) or of its cash
 * log (getMoneyDetailList, type "1", data.cash_log), both from myAccount into cowdetail_list.
 */
public class MyCowDetailModel extends BaseModel {

    /**
     * Used only as the page size of send's request; no page after the first is ever requested.
     */
    public static final int PAGE_COUNT = 10;

    /**
     * Both methods write this one list, so whichever successful reply is handled last decides its
     * contents.
     */
    public ArrayList<COWDETAIL> cowdetail_list = new ArrayList<COWDETAIL>();

    public MyCowDetailModel(Context context) {
        super(context);
    }

    public void getCowDetailList() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MyCowDetailModel.this.callback(url, jo, status);

                try {
                    mycowdetailResponse response = new mycowdetailResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Clearing and then adding means each success replaces the list rather
                        // than appending to it. A failed reply keeps the old entries.
                        cowdetail_list.clear();
                        cowdetail_list.addAll(response.data);
                        MyCowDetailModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Passing null leaves request.type unset for this call.
        send(cb, null);
    }

    public void getMoneyDetailList() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MyCowDetailModel.this.callback(url, jo, status);

                try {
                    mymoneydetailResponse response = new mymoneydetailResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        cowdetail_list.clear();
                        cowdetail_list.addAll(response.data);
                        MyCowDetailModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        send(cb, "1");
    }

    /**
     * Each call builds a fresh request, so the type of one call never carries into the next.
     */
    private void send(BeeCallback<JSONObject> cb, String type) {
        mycowdetailRequest request = new mycowdetailRequest();
        PAGINATION pagination = new PAGINATION();
        // The page is always 1, so repeated calls refetch the same first PAGE_COUNT entries.
        pagination.page = 1;
        pagination.count = PAGE_COUNT;
        request.session = SESSION.getInstance();
        request.pagination = pagination;
        request.type = type;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // Both logs share this endpoint; only type and the response class tell them apart.
        cb.url(ApiInterface.MYCOWDETAIL).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

/*
 * Fetches regions and shipping addresses from the server, and sends delete and set-default
 * requests. Each call builds a request object, serialises it to JSON as the single form field
 * "json" and posts it asynchronously through aq. The callback first hands the raw result to
 * BaseModel's callback, then checks for status.succeed == 1 before calling OnMessageResponse.
 * Fetch results refill regionsList and addressList in place, so callers read these shared lists
 * only after the response arrives. Every request except the region lookup carries the current
 * SESSION.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ADDRESS;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.REGION;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.addressRequest;
import com.ixvotra.bld.protocol.addresslistResponse;
import com.ixvotra.bld.protocol.regionRequest;
import com.ixvotra.bld.protocol.regionResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Regions for the region picker and the member's shipping addresses (list, delete, set default).
 */
public class AddressModel extends BaseModel {

    /** Children of the last requested region; empty when that region has none. */
    public ArrayList<REGION> regionsList = new ArrayList<REGION>();
    /**
     * Refilled by getAddressList; it keeps the previous result until a successful reply replaces
     * it.
     */
    public ArrayList<ADDRESS> addressList = new ArrayList<ADDRESS>();
    /** The address this model is editing; nothing here sets it, so it stays null. */
    public ADDRESS address;

    public AddressModel(Context context) {
        super(context);
    }

    /**
     * parent_id picks the region whose children get loaded into regionsList.
     */
    public void region(int parent_id) {
        regionRequest request = new regionRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Runs for every reply, failed or not, before any parsing.
                AddressModel.this.callback(url, jo, status);

                try {
                    regionResponse response = new regionResponse();
                    response.fromJson(jo);

                    // With any succeed other than 1, the list keeps its old content and no
                    // listener is told; unlike send, this shows no failure message.
                    if (jo != null && response.status.succeed == 1) {
                        // Clearing and refilling keeps the same list object, so anyone holding it
                        // sees the new entries.
                        regionsList.clear();
                        regionsList.addAll(response.data);
                        AddressModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.parent_id = parent_id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // The JSONObject type makes the reply arrive already parsed, as the jo argument of the
        // callback.
        cb.url(ApiInterface.REGION).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    public void getAddressList() {
        addressRequest request = new addressRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AddressModel.this.callback(url, jo, status);

                try {
                    addresslistResponse response = new addresslistResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        addressList.clear();
                        addressList.addAll(response.data);
                        AddressModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Unlike region, this request sends the session.
        request.session = SESSION.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.ADDRESS_LIST).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Delete and set-default share send, so both notify listeners the same way; listeners tell
     * them apart by url.
     */
    public void addressDelete(String id) {
        send(ApiInterface.ADDRESS_DELETE, id);
    }

    public void addressDefault(String id) {
        send(ApiInterface.ADDRESS_SETDEFAULT, id);
    }

    /**
     * Delete and set-default take the same request and answer with status only. A failure shows
     * the server's message.
     */
    private void send(String api, String id) {
        addressRequest request = new addressRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AddressModel.this.callback(url, jo, status);

                try {
                    // A null reply ends here after the base callback, with no message shown.
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        // Only the reply's "status" object is read; the rest of the reply is
                        // ignored.
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            AddressModel.this.OnMessageResponse(url, jo, status);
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
        // id names the address to delete or make default.
        request.id = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(api).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

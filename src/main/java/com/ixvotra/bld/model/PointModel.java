/*
 * Posts the member's point requests as one "json" form field through aq and handles each reply in
 * an anonymous BeeCallback that first hands it to BaseModel's callback. A reply with succeed == 1
 * replaces the matching public field or log list and then calls OnMessageResponse, so listeners
 * read point, obtainableSilver, changeServer or the three logs only from that call. The balance
 * and the logs share sendSession. Buying, sending and exchanging go through send, which stores
 * nothing. doGetPointN and getChangeServer carry only their amount.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.CHANGESERVER;
import com.ixvotra.bld.protocol.GOLDDETAIL;
import com.ixvotra.bld.protocol.POINT;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.SILVERDETAIL;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.STOREDETAIL;
import com.ixvotra.bld.protocol.buypointRequest;
import com.ixvotra.bld.protocol.buypointnRequest;
import com.ixvotra.bld.protocol.buypointnResponse;
import com.ixvotra.bld.protocol.gmchangeRequest;
import com.ixvotra.bld.protocol.gmchangeserverRequest;
import com.ixvotra.bld.protocol.gmchangeserverResponse;
import com.ixvotra.bld.protocol.goldlogResponse;
import com.ixvotra.bld.protocol.mypointRequest;
import com.ixvotra.bld.protocol.mypointResponse;
import com.ixvotra.bld.protocol.sendpointRequest;
import com.ixvotra.bld.protocol.silverlogResponse;
import com.ixvotra.bld.protocol.storelogResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's silver, gold and store balances (point), their logs, buying and sending silver,
 * and exchanging gold. Listeners hear of success only; a failed action shows the server's message.
 */
public class PointModel extends BaseModel {

    /**
     * Replaced by each successful getPoint and null until the first one; the buy, send and
     * exchange calls do not update it.
     */
    public POINT point;
    /** Silver obtainable for the amount last passed to doGetPointN. */
    public double obtainableSilver;
    /**
     * Fee data from the last successful getChangeServer, and null before that.
     */
    public CHANGESERVER changeServer;
    /**
     * Each log list is cleared and refilled whole by its own successful reply; a failed reply
     * keeps the old entries.
     */
    public ArrayList<GOLDDETAIL> golddetails = new ArrayList<GOLDDETAIL>();
    public ArrayList<SILVERDETAIL> silverdetails = new ArrayList<SILVERDETAIL>();
    public ArrayList<STOREDETAIL> storedetails = new ArrayList<STOREDETAIL>();

    public PointModel(Context context) {
        super(context);
    }

    /**
     * Fetches the balances; listeners read them from point.
     */
    public void getPoint() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    mypointResponse response = new mypointResponse();
                    response.fromJson(jo);

                    // A failed status shows no message here, unlike getChangeServer and send.
                    if (jo != null && response.status.succeed == 1) {
                        point = response.data;
                        PointModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        sendSession(cb, ApiInterface.MYPOINT);
    }

    /**
     * Fetches the whole gold log: no pagination is sent, so each reply replaces golddetails
     * entirely.
     */
    public void getGoldLog() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    goldlogResponse response = new goldlogResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        golddetails.clear();
                        golddetails.addAll(response.data);
                        PointModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        sendSession(cb, ApiInterface.GOLDLOG);
    }

    /**
     * Same flow as getGoldLog, filling silverdetails from ApiInterface.SILVERLOG.
     */
    public void getSilverLog() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    silverlogResponse response = new silverlogResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        silverdetails.clear();
                        silverdetails.addAll(response.data);
                        PointModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        sendSession(cb, ApiInterface.SILVERLOG);
    }

    /**
     * Same flow against ApiInterface.MYSTOREDETAIL, filling storedetails.
     */
    public void getStoreLog() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    storelogResponse response = new storelogResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        storedetails.clear();
                        storedetails.addAll(response.data);
                        PointModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        sendSession(cb, ApiInterface.MYSTOREDETAIL);
    }

    /** The balance and the three logs take the session only. */
    private void sendSession(BeeCallback<JSONObject> cb, String api) {
        // The getPoint request type serves all four endpoints, since only api differs between
        // them.
        mypointRequest request = new mypointRequest();
        request.session = SESSION.getInstance();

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

    /** Sends no session: the answer depends on the amount only. */
    public void doGetPointN(String balance) {
        // balance is the amount as text, passed unchanged; the number the server returns for it
        // lands in obtainableSilver.
        buypointnRequest request = new buypointnRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    buypointnResponse response = new buypointnResponse();
                    response.fromJson(jo);

                    // A failed status leaves obtainableSilver at its earlier value, or 0.0 before
                    // any success.
                    if (jo != null && response.status.succeed == 1) {
                        obtainableSilver = response.data;
                        PointModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.balance = balance;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.BUYPOINTN).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /** The fee for exchanging goldnum, shown before the pay password is asked. */
    public void getChangeServer(String goldnum) {
        // goldnum is sent alone, without the session.
        gmchangeserverRequest request = new gmchangeserverRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    gmchangeserverResponse response = new gmchangeserverResponse();
                    response.fromJson(jo);

                    // A null reply does nothing; a failed status shows the server's message and
                    // keeps the previous changeServer.
                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            changeServer = response.data;
                            PointModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.goldnum = goldnum;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.GMCHANGESERVER).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Spends balance using the pay password. point is not refreshed here, so callers call getPoint
     * after success to show new balances.
     */
    public void doBuyPoint(String balance, String pay_password) {
        buypointRequest request = new buypointRequest();
        request.session = SESSION.getInstance();
        request.balance = balance;
        request.pay_password = pay_password;
        try {
            send(ApiInterface.BUYPOINT, request.toJson());
        } catch (JSONException e) {
        }
    }

    /**
     * Transfers num to accepter_id, authorised by the pay password; all three values go as text,
     * unchanged.
     */
    public void doSendPoint(String accepter_id, String num, String pay_password) {
        sendpointRequest request = new sendpointRequest();
        request.session = SESSION.getInstance();
        request.accepter_id = accepter_id;
        request.num = num;
        request.pay_password = pay_password;
        try {
            send(ApiInterface.SENDPOINT, request.toJson());
        } catch (JSONException e) {
        }
    }

    /**
     * Sends goldnum on its own, with no link to any earlier getChangeServer result.
     */
    public void doGMChange(String goldnum, String pay_password) {
        gmchangeRequest request = new gmchangeRequest();
        request.session = SESSION.getInstance();
        request.goldnum = goldnum;
        request.pay_password = pay_password;
        try {
            send(ApiInterface.GMCHANGE, request.toJson());
        } catch (JSONException e) {
        }
    }

    /** For the replies that carry status only. */
    private void send(String api, JSONObject json) {
        // Unlike OrderModel's send, it touches no flags or fields: the reply only decides between
        // OnMessageResponse and showFailure.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                PointModel.this.callback(url, jo, status);

                try {
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            PointModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(responseStatus);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        Map<String, String> params = new HashMap<String, String>();
        // The caller has already serialised the request, so no JSONException can arise here.
        params.put("json", json.toString());
        cb.url(api).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }


}

/*
 * Runs the wallet's server calls: balance lookup, exchange, face-to-face payment, three kinds of
 * top-up order, and sending, taking and querying red packets. Each public method builds its
 * request, adds the current session, serialises it as a single "json" param and posts it through
 * aq. The three top-ups share recharge, and both red-packet senders share sendRedPacket. Each
 * reply goes first to the base model's callback. On success any result field is stored before
 * OnMessageResponse, so listeners read fresh values. Result fields hold the latest success of
 * their call and are never cleared; only the three top-up flags are.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ALIPAY;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.FTFPAY;
import com.ixvotra.bld.protocol.ORDER_XYSCAN_PAY_DATA;
import com.ixvotra.bld.protocol.RedPacketRequest;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.ftfpayRequest;
import com.ixvotra.bld.protocol.ftfpayResponse;
import com.ixvotra.bld.protocol.giveRedPacketResponse;
import com.ixvotra.bld.protocol.mycowRequest;
import com.ixvotra.bld.protocol.mycowResponse;
import com.ixvotra.bld.protocol.orderAlipayResponse;
import com.ixvotra.bld.protocol.queryRedPacketData;
import com.ixvotra.bld.protocol.queryRedPacketRequest;
import com.ixvotra.bld.protocol.queryRedPacketResponse;
import com.ixvotra.bld.protocol.queryRedPacketResponseData;
import com.ixvotra.bld.protocol.rechargeRequest;
import com.ixvotra.bld.protocol.takeRedPacketResponse;
import com.ixvotra.bld.protocol.tomoneyRequest;
import com.ixvotra.bld.protocol.xyscanpayResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet: balance (mycow), exchange, face-to-face transfer, top-up orders (Alipay and the two
 * QR-code ways) and red packets. Listeners hear of success only; a failed action shows the
 * server's message.
 */
public class MycowModel extends BaseModel {

    /**
     * The balance text from the latest successful getmymoney, for whichever type was asked; null
     * before that.
     */
    public String mycow;
    /**
     * The result of the latest successful doFTFpay.
     */
    public FTFPAY ftfpay;
    /** Set when a top-up order for that way has come back; each top-up request clears all three. */
    public boolean isAlipay;
    public boolean isXYWXScan;
    public boolean isXYALIScan;
    /**
     * Alipay order data from the latest successful rechargePayAli. It is not cleared when a new
     * top-up starts; only isAlipay is.
     */
    public ALIPAY orderInfo;
    /**
     * Scan data from rechargePayXYWXScan. Like orderInfo, it survives later top-ups, so check
     * isXYWXScan before using it.
     */
    public ORDER_XYSCAN_PAY_DATA XYWXScandata;
    /**
     * Scan data from rechargePayXYALIScan, guarded the same way by isXYALIScan.
     */
    public ORDER_XYSCAN_PAY_DATA XYALIScandata;
    /**
     * The id the server returned for the latest red packet sent, group or private.
     */
    public String redPacketId;
    /**
     * Filled by takeRedPacket with the data of the packet just taken.
     */
    public queryRedPacketData queryPacketData;
    /**
     * Filled by queryRedPacket. A failed query leaves the previous value.
     */
    public queryRedPacketResponseData queryRedPacketResponseData;

    public MycowModel(Context context) {
        super(context);
    }

    /** type is null for the wallet balance and "1" for the other balance. */
    public void getmymoney(String type) {
        mycowRequest request = new mycowRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    mycowResponse response = new mycowResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        mycow = response.data;
                        MycowModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        // The type goes out as given, null included. The reply lands in mycow whatever the type,
        // so two overlapping calls overwrite each other.
        request.type = type;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.MYMONEY).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Exchanges cash using the pay password. Only success or failure comes back to this model; no
     * balance is updated here.
     */
    public void changeToMoney(String cash, String pay_password) {
        tomoneyRequest request = new tomoneyRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    // Only the status object is parsed. A successful exchange leaves mycow
                    // untouched; it changes only on a later getmymoney.
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        // optJSONObject yields null rather than throwing when status is missing.
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            MycowModel.this.OnMessageResponse(url, jo, status);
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
        request.cash = cash;
        request.pay_password = pay_password;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.TOMONEY).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /** Pays amount to the member accepter_id. */
    public void doFTFpay(String amount, String accepter_id, String pay_password) {
        // Sends a payment to another member. On success ftfpay holds the reply's data; on failure
        // the server's message is shown.
        ftfpayRequest request = new ftfpayRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    ftfpayResponse response = new ftfpayResponse();
                    response.fromJson(jo);

                    // A null reply takes neither branch: no listener is told and no failure
                    // message appears.
                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            // Stored only on success; a failed payment keeps the previous ftfpay.
                            ftfpay = response.data;
                            MycowModel.this.OnMessageResponse(url, jo, status);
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
        // The amount is sent under the field name paynum.
        request.paynum = amount;
        request.accepter_id = accepter_id;
        request.pay_password = pay_password;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.FACEPAYMENT).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Asks for an Alipay top-up order of money. The order data comes back in orderInfo, with
     * isAlipay set.
     */
    public void rechargePayAli(String money) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    orderAlipayResponse response = new orderAlipayResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            // The order data is read from response.orderInfo, not from a data
                            // field as in the other replies.
                            orderInfo = response.orderInfo;
                            // The flag is set after orderInfo, so a listener that sees it true
                            // finds the order data already in place.
                            isAlipay = true;
                            MycowModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        recharge(cb, ApiInterface.ALI_PAY, money);
    }

    /**
     * Asks for a scan top-up order of money through XINGYEPAY. The result lands in XYWXScandata,
     * with isXYWXScan set.
     */
    public void rechargePayXYWXScan(String money) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    xyscanpayResponse response = new xyscanpayResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            XYWXScandata = response.data;
                            isXYWXScan = true;
                            MycowModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        recharge(cb, ApiInterface.XINGYEPAY, money);
    }

    /**
     * Same flow for the second scan way, storing into XYALIScandata and isXYALIScan.
     */
    public void rechargePayXYALIScan(String money) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    xyscanpayResponse response = new xyscanpayResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            XYALIScandata = response.data;
                            isXYALIScan = true;
                            MycowModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Same reply class as rechargePayXYWXScan, but a different endpoint and separate fields.
        recharge(cb, ApiInterface.XINGYEALIPAY, money);
    }

    /**
     * Shared by the three top-ups. Only the endpoint and the callback differ; the request body is
     * always the session plus money.
     */
    private void recharge(BeeCallback<JSONObject> cb, String api, String money) {
        // Flags are cleared when a request starts, not when it ends. A failed top-up therefore
        // leaves all three false, while the old order data fields keep their values.
        isAlipay = false;
        isXYWXScan = false;
        isXYALIScan = false;
        rechargeRequest request = new rechargeRequest();
        request.session = SESSION.getInstance();
        request.money = money;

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

    /** num packets sharing price, in the group groupId. */
    public void sendGroupRedPacket(String num, String price, String pay_password, String groupId, String content) {
        RedPacketRequest request = new RedPacketRequest();
        // isGroup "1" sends to a group; getUser is left unset here.
        request.isGroup = "1";
        request.number = num;
        request.price = price;
        request.pay_password = pay_password;
        request.groupId = groupId;
        request.content = content;
        sendRedPacket(request);
    }

    /** One packet of money for the member targetUserId. */
    public void sendPrivateRedPacket(String targetUserId, String pay_password, String money, String content) {
        RedPacketRequest request = new RedPacketRequest();
        // isGroup "0" with number "1" makes a single packet. groupId is left unset, and the money
        // goes out as price.
        request.isGroup = "0";
        request.number = "1";
        request.price = money;
        request.pay_password = pay_password;
        // The receiving member travels as getUser.
        request.getUser = targetUserId;
        request.content = content;
        sendRedPacket(request);
    }

    /**
     * Posts either kind of packet. The session is added here, so both callers get it without
     * setting it.
     */
    private void sendRedPacket(RedPacketRequest request) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    giveRedPacketResponse response = new giveRedPacketResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            // The packet id comes from response.id at the top level of the reply,
                            // not from a data object.
                            redPacketId = response.id;
                            MycowModel.this.OnMessageResponse(url, jo, status);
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

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.SEND_PACKET).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Claims packet id for the current member. The request class is the same one queryRedPacket
     * uses; only the endpoint differs.
     */
    public void takeRedPacket(String id) {
        queryRedPacketRequest request = new queryRedPacketRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    takeRedPacketResponse response = new takeRedPacketResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            // The taken packet's data goes to queryPacketData;
                            // queryRedPacketResponseData is left alone.
                            queryPacketData = response.data;
                            MycowModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // The session and id are the whole request body.
        request.session = SESSION.getInstance();
        request.id = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.TAKE_REDPACKET).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Looks up packet id. Unlike takeRedPacket, a failed reply shows no message and leaves the
     * fields unchanged.
     */
    public void queryRedPacket(String id) {
        queryRedPacketRequest request = new queryRedPacketRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                MycowModel.this.callback(url, jo, status);

                try {
                    queryRedPacketResponse response = new queryRedPacketResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        queryRedPacketResponseData = response.data;
                        MycowModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        // Same body as takeRedPacket: the session and id.
        request.id = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.QUERYREDPACKETS).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }


}

/*
 * Builds each order request around the shared SESSION, turns it into one "json" form field and
 * posts it through aq, with an anonymous BeeCallback handling the reply. Every callback first
 * hands the reply to BaseModel's callback. When succeed == 1, it stores any parsed data in a
 * public field and then calls OnMessageResponse, so listeners should read order_list,
 * order_detail, refund_detail, express, the evaluation lists or the payment fields only from that
 * call. Status-only actions go through send. The four payment routes share pay for the request,
 * and each of them and send start with clearPayFlags, so the flag from one payment is cleared as
 * soon as the next payment or status-only request starts.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ALIPAY;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.EVALUATION;
import com.ixvotra.bld.protocol.GOODORDER;
import com.ixvotra.bld.protocol.ORDER_DETAIL;
import com.ixvotra.bld.protocol.ORDER_EXPRESS_DATA;
import com.ixvotra.bld.protocol.ORDER_XYSCAN_PAY_DATA;
import com.ixvotra.bld.protocol.PAGINATION;
import com.ixvotra.bld.protocol.REFUND_DETAIL;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.deleterefundRequest;
import com.ixvotra.bld.protocol.doevaluationRequest;
import com.ixvotra.bld.protocol.dorefundRequest;
import com.ixvotra.bld.protocol.myevaluationRequest;
import com.ixvotra.bld.protocol.myevaluationResponse;
import com.ixvotra.bld.protocol.orderAlipayResponse;
import com.ixvotra.bld.protocol.orderaffirmReceivedRequest;
import com.ixvotra.bld.protocol.ordercancleRequest;
import com.ixvotra.bld.protocol.orderdetailRequest;
import com.ixvotra.bld.protocol.orderdetailResponse;
import com.ixvotra.bld.protocol.orderexpressRequest;
import com.ixvotra.bld.protocol.orderexpressResponse;
import com.ixvotra.bld.protocol.orderlistRequest;
import com.ixvotra.bld.protocol.orderlistResponse;
import com.ixvotra.bld.protocol.orderpayRequest;
import com.ixvotra.bld.protocol.refunddetailRequest;
import com.ixvotra.bld.protocol.refunddetailResponse;
import com.ixvotra.bld.protocol.walletpayRequest;
import com.ixvotra.bld.protocol.xyscanpayResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's orders: list (PAGE_COUNT per page), detail, cancel, receipt, payment, refunds and
 * evaluations. Listeners hear of success only; a failed action shows the server's message.
 */
public class OrderModel extends BaseModel {

    /**
     * Sent as pagination.count with every list request, so each page asks for 10 orders.
     */
    public static final int PAGE_COUNT = 10;

    /**
     * Holds the pages loaded so far. A page-1 reply replaces it and later pages extend it, and
     * only a successful list reply changes it. The type is not stored, so getOrderMore appends
     * whatever type it is given.
     */
    public ArrayList<GOODORDER> order_list = new ArrayList<GOODORDER>();
    /**
     * Last page whose reply succeeded. It starts at 0, so a getOrderMore before any load asks for
     * page 1, and because it only moves on success, a failed getOrderMore retries the same page
     * number.
     */
    private int loadedPage = 0;
    /**
     * Replaced by each successful getOrderDetail and stays null until the first one; a failed
     * request leaves the previous order in place.
     */
    public ORDER_DETAIL order_detail;
    /**
     * Replaced only by a successful getRefundDetail; deleteRefund does not clear it.
     */
    public REFUND_DETAIL refund_detail;
    /**
     * Replaced only by a successful getExpress reply; a failed reply leaves the previous shipment
     * here.
     */
    public ORDER_EXPRESS_DATA express;
    /** Evaluations of type "0" (not yet evaluated) and "1" (evaluated). */
    public ArrayList<EVALUATION> noEvals = new ArrayList<EVALUATION>();
    public ArrayList<EVALUATION> yesEvals = new ArrayList<EVALUATION>();
    /** Which payment order came back last; every payment request clears all four. */
    public boolean isWX;
    public boolean isAlipay;
    public boolean isXYWXScan;
    public boolean isXYALIScan;
    /**
     * Alipay order data from the last successful orderPayAli. clearPayFlags resets the flags but
     * not this field, so read it only while isAlipay is true.
     */
    public ALIPAY orderInfo;
    /**
     * Set together with isXYWXScan by orderPayXYScan and, like orderInfo, not cleared by
     * clearPayFlags, so check the flag before use.
     */
    public ORDER_XYSCAN_PAY_DATA XYSCANdata;
    /**
     * Set together with isXYALIScan by orderPayXYALIScan; both scan routes parse the same
     * xyscanpayResponse type but fill separate fields.
     */
    public ORDER_XYSCAN_PAY_DATA XYALISCANdata;

    public OrderModel(Context context) {
        super(context);
    }

    /**
     * Fetches one order by id; listeners find it in order_detail when they are called.
     */
    public void getOrderDetail(String order_id) {
        orderdetailRequest request = new orderdetailRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The reply reaches BaseModel's callback before any parsing, whatever its outcome.
                OrderModel.this.callback(url, jo, status);

                try {
                    orderdetailResponse response = new orderdetailResponse();
                    response.fromJson(jo);

                    // A reply whose succeed is not 1 shows no message here, unlike getExpress and
                    // send; order_detail keeps its earlier value.
                    if (jo != null && response.status.succeed == 1) {
                        order_detail = response.data;
                        OrderModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Every request in this class except none carries the shared SESSION instance, which
        // identifies the member to the server.
        request.session = SESSION.getInstance();
        request.order_id = order_id;

        // The server takes the whole request as a single JSON string in the "json" form field.
        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.ORDERDETAIL).type(JSONObject.class).params(params);

        // Asynchronous: the method returns at once and the result arrives later through cb.
        aq.ajax(cb);
    }

    /** type "payment" (orders that can be refunded) or "apply" (refund applications). */
    public void getOrder(String type) {
        // Starts over at page 1, so a successful reply replaces order_list instead of extending
        // it.
        fetchOrders(type, 1);
    }

    public void getOrderMore(String type) {
        // Asks for the page after the last one that loaded: after pages 1 and 2 succeeded,
        // loadedPage is 2 and this requests page 3.
        fetchOrders(type, loadedPage + 1);
    }

    /** Page 1 replaces the list; later pages are appended. */
    private void fetchOrders(String type, final int page) {
        // page is final so the callback, running later, still knows which page this request asked
        // for.
        orderlistRequest request = new orderlistRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    orderlistResponse response = new orderlistResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Clearing on page 1 keeps a refresh from duplicating orders already in
                        // the list.
                        if (page == 1) {
                            order_list.clear();
                        }
                        order_list.addAll(response.data);
                        // Set to the page just merged rather than incremented, so a refresh brings
                        // it back to 1.
                        loadedPage = page;
                        OrderModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Page number plus page size; for page 2 this sends page 2 with count 10.
        PAGINATION pagination = new PAGINATION();
        pagination.page = page;
        pagination.count = PAGE_COUNT;
        request.session = SESSION.getInstance();
        request.type = type;
        request.pagination = pagination;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.ORDER_LIST).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Status-only: listeners are called only when the cancel succeeds. order_list is not changed
     * here, so callers refetch to see the new state.
     */
    public void orderCancle(int order_id) {
        ordercancleRequest request = new ordercancleRequest();
        request.session = SESSION.getInstance();
        request.order_id = order_id;
        try {
            // If toJson throws, send is never reached, so no listener call and no failure message
            // follow.
            send(ApiInterface.ORDER_CANCLE, request.toJson());
        } catch (JSONException e) {
        }
    }

    /**
     * Confirms receipt of order_id, handled through send like orderCancle.
     */
    public void affirmReceived(int order_id) {
        orderaffirmReceivedRequest request = new orderaffirmReceivedRequest();
        request.session = SESSION.getInstance();
        request.order_id = order_id;
        try {
            send(ApiInterface.ORDER_AFFIRMRECEIVED, request.toJson());
        } catch (JSONException e) {
        }
    }

    /** goods_ids are the refunded goods, comma-joined. */
    public void doRefund(String content, String order_id, String goods_ids) {
        // order_id and the comma-joined ids go into the request unchanged; for example "12,15"
        // names two goods of that order.
        dorefundRequest request = new dorefundRequest();
        request.session = SESSION.getInstance();
        request.content = content;
        request.order_id = order_id;
        request.order_goods_id = goods_ids;
        try {
            send(ApiInterface.REFUND, request.toJson());
        } catch (JSONException e) {
        }
    }

    /**
     * Looks the refund up by order number, which the request carries as order_no.
     */
    public void getRefundDetail(String order_sn) {
        refunddetailRequest request = new refunddetailRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    refunddetailResponse response = new refunddetailResponse();
                    response.fromJson(jo);

                    // refund_detail changes only on success; a failed status shows no message.
                    if (jo != null && response.status.succeed == 1) {
                        refund_detail = response.data;
                        OrderModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        request.order_no = order_sn;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.REFUNDDETAIL).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /**
     * Status-only through send; neither refund_detail nor order_list is changed here.
     */
    public void deleteRefund(String order_sn) {
        deleterefundRequest request = new deleterefundRequest();
        request.session = SESSION.getInstance();
        request.order_no = order_sn;
        try {
            send(ApiInterface.DELETEREFUND, request.toJson());
        } catch (JSONException e) {
        }
    }

    /** Shipping of a delivery: carrier, waybill and steps, in express. */
    public void getExpress(String id) {
        orderexpressRequest request = new orderexpressRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    orderexpressResponse response = new orderexpressResponse();
                    response.fromJson(jo);

                    // A null reply does nothing. A reply whose succeed is not 1 shows the server's
                    // status message and leaves express unchanged.
                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            express = response.data;
                            OrderModel.this.OnMessageResponse(url, jo, status);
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
        request.id = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.ORDER_EXPRESS).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /** type "0" fills noEvals, anything else yesEvals. */
    public void getEvaluation(final String type) {
        // type is final so the callback can choose the list when the reply arrives.
        myevaluationRequest request = new myevaluationRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    myevaluationResponse response = new myevaluationResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Any type other than "0", such as "1", refreshes yesEvals. The chosen
                        // list is cleared before the new items are added, so each reply replaces
                        // that list whole and the other list is untouched.
                        ArrayList<EVALUATION> evals = "0".equals(type) ? noEvals : yesEvals;
                        evals.clear();
                        evals.addAll(response.data);
                        OrderModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        request.type = type;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.EVALUATION).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    /** star is the rating as text, e.g. "4.0". */
    public void doEvaluation(String content, String id, String star) {
        // star is sent unchanged as point, next to the content and the id being evaluated.
        doevaluationRequest request = new doevaluationRequest();
        request.session = SESSION.getInstance();
        request.content = content;
        request.id = id;
        request.point = star;
        try {
            send(ApiInterface.ADDEVALUATION, request.toJson());
        } catch (JSONException e) {
        }
    }

    /** The WeChat SDK is not part of the app, so a WeChat order only sets isWX. */
    public void orderPayWX(String order_id) {
        // Clearing first means that, after this request, only its own success can set a flag.
        clearPayFlags();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        // Only the status object is read and nothing else from the reply is
                        // stored, so isWX is the only state this call leaves.
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            isWX = true;
                            OrderModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(responseStatus);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Same request body as the other payment routes; only the endpoint and cb differ.
        pay(cb, ApiInterface.WX_PAY, order_id);
    }

    /**
     * On success it stores the Alipay order data in orderInfo and sets isAlipay before listeners
     * run, so a listener can test the flag and read the data.
     */
    public void orderPayAli(String order_id) {
        clearPayFlags();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    orderAlipayResponse response = new orderAlipayResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            orderInfo = response.orderInfo;
                            isAlipay = true;
                            OrderModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        pay(cb, ApiInterface.ALI_PAY, order_id);
    }

    /**
     * Requests a scan payment from ApiInterface.XINGYEPAY; success stores XYSCANdata and sets
     * isXYWXScan.
     */
    public void orderPayXYScan(String order_id) {
        clearPayFlags();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    xyscanpayResponse response = new xyscanpayResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            XYSCANdata = response.data;
                            isXYWXScan = true;
                            OrderModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        pay(cb, ApiInterface.XINGYEPAY, order_id);
    }

    /**
     * Same flow as orderPayXYScan against ApiInterface.XINGYEALIPAY, filling XYALISCANdata and
     * isXYALIScan instead.
     */
    public void orderPayXYALIScan(String order_id) {
        clearPayFlags();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    xyscanpayResponse response = new xyscanpayResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            XYALISCANdata = response.data;
                            isXYALIScan = true;
                            OrderModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        pay(cb, ApiInterface.XINGYEALIPAY, order_id);
    }

    /**
     * Builds the request shared by the four payment routes, holding just the session and order_id.
     * api picks the endpoint, and cb decides which field and flag the reply fills.
     */
    private void pay(BeeCallback<JSONObject> cb, String api, String order_id) {
        orderpayRequest request = new orderpayRequest();
        request.session = SESSION.getInstance();
        request.order_id = order_id;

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

    /** payment_id is the order's pay type; the callers pay with the wallet, "1". */
    public void orderPaywallet(String order_id, String payment_id, String pay_password) {
        // Goes through send, so it clears the payment flags and sets none; a listener learns of
        // success only from OnMessageResponse.
        walletpayRequest request = new walletpayRequest();
        request.session = SESSION.getInstance();
        request.order_id = order_id;
        request.payment_id = payment_id;
        request.pay_password = pay_password;
        try {
            send(ApiInterface.WALLET_PAY, request.toJson());
        } catch (JSONException e) {
        }
    }

    /**
     * Leaves orderInfo, XYSCANdata and XYALISCANdata as they are, so only the flags tell which of
     * them belongs to the latest payment.
     */
    private void clearPayFlags() {
        isWX = false;
        isAlipay = false;
        isXYWXScan = false;
        isXYALIScan = false;
    }

    /**
     * For the replies that carry status only. The payment flags are cleared too, so such a reply
     * is not taken for a payment order.
     */
    private void send(String api, JSONObject json) {
        clearPayFlags();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                OrderModel.this.callback(url, jo, status);

                try {
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            OrderModel.this.OnMessageResponse(url, jo, status);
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
        // The caller already ran toJson and caught its exception, so building the params here
        // cannot throw JSONException.
        params.put("json", json.toString());
        cb.url(api).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }


}

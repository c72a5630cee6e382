/*
 * Builds each account request as a JSONObject, with the current SESSION where needed, and hands it
 * to the private send. send posts it as the "json" form parameter and reads the nested status of
 * the reply. The login-password, pay-password and logout requests come from protocol classes. The
 * SMS code and suggestion requests are assembled by hand, and the page request is empty. A request
 * whose JSON cannot be built is only logged, so no call is made and no listener is called.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.changepaypwdRequest;
import com.ixvotra.bld.protocol.changepwdRequest;
import com.ixvotra.bld.protocol.logoutRequest;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account settings of the legacy screens: sign out, change the login or pay password, get an SMS
 * code, send a suggestion, fetch the about-us / join-us pages. Account requests carry the session;
 * listeners hear of success only, a failure shows the server's message.
 */
public class SettingModel extends BaseModel {

    public SettingModel(Context context) {
        super(context);
    }

    public void logout() {
        logoutRequest request = new logoutRequest();
        // Takes the current session object, so the request carries whatever uid and sid it holds
        // when logout is called.
        request.session = SESSION.getInstance();
        try {
            send(ApiInterface.LOGOUT, request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void changePwd(String fpassword, String password, String repassword) {
        changepwdRequest request = new changepwdRequest();
        request.session = SESSION.getInstance();
        request.fpassword = fpassword;
        request.password = password;
        // All three values go out as given; nothing here compares the two new passwords.
        request.repassword = repassword;
        try {
            send(ApiInterface.PASSWORD_EDIT, request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void changePayPwd(String mobile, String mobile_code, String pay_password, String pay_repassword) {
        changepaypwdRequest request = new changepaypwdRequest();
        request.session = SESSION.getInstance();
        request.mobile = mobile;
        request.mobile_code = mobile_code;
        request.pay_password = pay_password;
        request.pay_repassword = pay_repassword;
        try {
            send(ApiInterface.PAYPASSWORD_EDIT, request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendmobilecodes(String mobile) {
        try {
            JSONObject request = new JSONObject();
            // The session is nested as the JSON object SESSION.toJson builds, under the key
            // "session".
            request.put("session", SESSION.getInstance().toJson());
            request.put("mobile", mobile);
            send(ApiInterface.SENDMOBILECODES, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends the text as "content" to the complaint/suggestion endpoint. */
    public void suggest(String content) {
        try {
            JSONObject request = new JSONObject();
            request.put("session", SESSION.getInstance().toJson());
            request.put("content", content);
            send(ApiInterface.COMPLAIN_EDIT, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Asks for one of the shop's pages (ApiInterface.ABOUTUS, JOINUS); the reply's data is its HTML. */
    public void page(String url) {
        // An empty object serializes as "{}", so the server receives json={} and no session.
        send(url, new JSONObject());
    }

    private void send(String url, JSONObject request) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                SettingModel.this.callback(url, jo, status);
                // A null reply stops here, with no listener call and no failure message.
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = new STATUS();
                    responseStatus.fromJson(jo.optJSONObject("status"));
                    // Success means succeed equal to 1; any other value takes the failure branch.
                    if (responseStatus.succeed == 1) {
                        SettingModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        showFailure(responseStatus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Map<String, String> params = new HashMap<String, String>();
        // The whole request travels as one string in the "json" parameter; only the url tells the
        // calls apart.
        params.put("json", request.toString());
        cb.url(url).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}

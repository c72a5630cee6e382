/*
 * Fetches the registration agreement and requests a registration SMS code, each by one async call
 * whose callback first passes the raw reply to BaseModel's callback and then checks its status.
 * Only a successful reply reaches listeners through OnMessageResponse. The two replies are read
 * differently: the agreement through serviceResponse, the code reply by its top-level "status"
 * string.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.serviceResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration; here the registration agreement, an HTML fragment kept in data, and the SMS code.
 */
public class RegisterModel extends BaseModel {

    /**
     * Null until the first successful agreement reply; a later failed reply leaves it as it was.
     */
    public String data;

    public RegisterModel(Context context) {
        super(context);
    }

    /** Sends no params. */
    public void getRegulations() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Runs before any parsing, so BaseModel sees every reply, including a null or
                // failed one.
                RegisterModel.this.callback(url, jo, status);

                try {
                    serviceResponse response = new serviceResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Set before OnMessageResponse so a listener can read data at once.
                        data = response.data;
                        RegisterModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        cb.url(ApiInterface.SERVICE).type(JSONObject.class);

        aq.ajax(cb);
    }

    /** Asks an SMS code for the mobile as registration does (use "register"); a refusal shows its msg. */
    public void getCode(String mobile) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                RegisterModel.this.callback(url, jo, status);

                try {
                    // Compares text: a status of "1" or the number 1 both read as "1" through
                    // optString, and a missing status reads as "" and fails.
                    if (jo != null && "1".equals(jo.optString("status"))) {
                        RegisterModel.this.OnMessageResponse(url, jo, status);
                    } else if (jo != null) {
                        STATUS refused = new STATUS();
                        refused.msg = jo.optString("msg");
                        showFailure(refused);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("use", "register");
        cb.url(ApiInterface.SIGNUPSMS).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

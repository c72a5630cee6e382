/*
 * Sends a bank card binding for the current session. setbindbank copies the form values into a
 * bindbankRequest with SESSION, posts it as JSON in the "json" field, and on reply runs the base
 * callback before checking the status.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.bindbankRequest;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a bank card to the member. Listeners hear of success only; a failure shows the server's
 * message.
 */
public class BindBankModel extends BaseModel {

    public BindBankModel(Context context) {
        super(context);
    }

    /** bankname is the branch the member typed; the bank itself is bankid. */
    public void setbindbank(String realname, String cardnum, String bankid, String bankname, String phone) {
        bindbankRequest request = new bindbankRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Runs for every reply, so the base handling happens even when binding fails.
                BindBankModel.this.callback(url, jo, status);

                try {
                    // A null reply stops after the base callback, with neither a message nor a
                    // listener call.
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        // Only the reply's "status" object is parsed, and succeed must be exactly
                        // 1.
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            BindBankModel.this.OnMessageResponse(url, jo, status);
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
        // Values go out as given, with no trimming or format checks in this method.
        request.true_name = realname;
        request.cardnum = cardnum;
        request.bankid = bankid;
        request.bankfullname = bankname;
        request.mobile = phone;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // The JSONObject type makes the reply arrive already parsed.
        cb.url(ApiInterface.BINDBANK).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

/*
 * Sends the new password, its repeat, the mobile and the SMS code as one JSON string in the "json"
 * form parameter. On each non-null reply it parses the nested status into responseStatus, shows a
 * failure when succeed is not 1, and notifies listeners either way.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.resetpasswordRequest;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets the login password with the code sent to the mobile. The screen checks responseStatus
 * itself, so listeners hear of every reply; a failure also shows the server's message.
 */
public class ResetpasswordModel extends BaseModel {

    /**
     * Replaced by a new STATUS on every non-null reply, never updated in place; starts as an empty
     * STATUS.
     */
    public STATUS responseStatus = new STATUS();

    public ResetpasswordModel(Context context) {
        super(context);
    }

    public void resetPsw(String password, String repassword, String mobile, String mobile_code) {
        resetpasswordRequest request = new resetpasswordRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ResetpasswordModel.this.callback(url, jo, status);

                try {
                    if (jo != null) {
                        STATUS replyStatus = new STATUS();
                        replyStatus.fromJson(jo.optJSONObject("status"));
                        // Assigned before OnMessageResponse, so the listener reads this reply's
                        // status and not the previous one.
                        responseStatus = replyStatus;
                        if (replyStatus.succeed != 1) {
                            showFailure(replyStatus);
                        }
                        // Reached after showFailure as well, so a listener is called for failures
                        // too.
                        ResetpasswordModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.password = password;
        request.repassword = repassword;
        request.mobile = mobile;
        request.mobile_code = mobile_code;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            // If toJson throws, the empty catch leaves params without "json" and the request still
            // goes out.
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.RESETPWD).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

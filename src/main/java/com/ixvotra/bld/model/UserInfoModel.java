/*
 * Runs two independent lookups, each posting the current session as the "json" form parameter and
 * parsing the reply with userinfoResponse. The member's own profile goes to user and the other
 * member's to rc_user, so both can be held at once. Listeners hear only of a reply with succeed
 * equal to 1. A failed reply leaves the field as it was and shows nothing.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.MineRequest;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.USER;
import com.ixvotra.bld.protocol.rcuserinfoRequest;
import com.ixvotra.bld.protocol.userinfoResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in member's own profile (user) and another member's chat profile (rc_user).
 */
public class UserInfoModel extends BaseModel {

    /**
     * Replaced by the reply's object on each success, not filled in place, so references taken
     * earlier keep the old profile.
     */
    public USER user = new USER();
    /**
     * Follows the same rule as user, for the member last asked for by getRcUserInfo.
     */
    public USER rc_user = new USER();

    public UserInfoModel(Context context) {
        super(context);
    }

    public void getUserInfo() {
        MineRequest request = new MineRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                UserInfoModel.this.callback(url, jo, status);

                try {
                    userinfoResponse response = new userinfoResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Set before OnMessageResponse, so listeners read the new profile.
                        user = response.data;
                        UserInfoModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Read when the call is made, so the request carries the session's current uid and sid.
        request.session = SESSION.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            // If toJson throws, the request is still sent, without "json".
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.USER_INFO).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    public void getRcUserInfo(String id) {
        rcuserinfoRequest request = new rcuserinfoRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                UserInfoModel.this.callback(url, jo, status);

                try {
                    userinfoResponse response = new userinfoResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        rc_user = response.data;
                        UserInfoModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        // The other member's id goes together with the caller's own session.
        request.id = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.RC_USER_INFO).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

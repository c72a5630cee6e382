/*
 * Works with two endpoints for the member profile. getMyUserInfo posts the current SESSION to
 * USER_INFO and, on success, replaces user with the reply's data before notifying listeners. Each
 * change method builds a fresh changeUserInfoRequest with only its own fields and hands it to
 * send. send adds the session, posts the request as JSON in the "json" field to INFO_EDIT or
 * RONGCLOUDUSERREFRESH, and either reports success or shows the failure. user changes only through
 * getMyUserInfo, not through the change methods.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.MineRequest;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.USER;
import com.ixvotra.bld.protocol.changeUserInfoRequest;
import com.ixvotra.bld.protocol.changeUserInfoResponse;
import com.ixvotra.bld.protocol.userinfoResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the member's profile and changes one field of it at a time (nickname, sex, birthday,
 * avatar). The chat profile is refreshed separately with the nickname and avatar.
 */
public class ChangeUserInfoModel extends BaseModel {

    /**
     * Starts as a new USER, so it isn't null before the first load.
     */
    public USER user = new USER();

    public ChangeUserInfoModel(Context context) {
        super(context);
    }

    public void getMyUserInfo() {
        MineRequest request = new MineRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base callback runs for every reply, before parsing.
                ChangeUserInfoModel.this.callback(url, jo, status);

                try {
                    userinfoResponse response = new userinfoResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // Assigned, not merged: the reply's object becomes user, and on failure
                        // the old one stays.
                        user = response.data;
                        ChangeUserInfoModel.this.OnMessageResponse(url, jo, status);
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
        cb.url(ApiInterface.USER_INFO).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    public void changeUserNickname(String nickname) {
        changeUserInfoRequest request = new changeUserInfoRequest();
        // Updates the profile endpoint only; the chat profile goes through changeRongCloudNickname
        // or changeRongCloudHeadIcon.
        request.nickname = nickname;
        send(ApiInterface.INFO_EDIT, request);
    }

    /** "1" male, "2" female. */
    public void changeUserSex(String sex) {
        changeUserInfoRequest request = new changeUserInfoRequest();
        request.sex = sex;
        send(ApiInterface.INFO_EDIT, request);
    }

    /** As "yyyy-M-d". */
    public void changeUserBirthday(String birthday) {
        changeUserInfoRequest request = new changeUserInfoRequest();
        request.birthday = birthday;
        send(ApiInterface.INFO_EDIT, request);
    }

    public void changeUserHeadIcon(String head_ico) {
        changeUserInfoRequest request = new changeUserInfoRequest();
        request.head_ico = head_ico;
        send(ApiInterface.INFO_EDIT, request);
    }

    /**
     * Sends both the nickname and the avatar to the chat refresh endpoint in one request.
     */
    public void changeRongCloudNickname(String nickname, String head_ico) {
        changeUserInfoRequest request = new changeUserInfoRequest();
        request.nickname = nickname;
        request.head_ico = head_ico;
        send(ApiInterface.RONGCLOUDUSERREFRESH, request);
    }

    public void changeRongCloudHeadIcon(String head_ico) {
        changeUserInfoRequest request = new changeUserInfoRequest();
        // Only head_ico is set; the request's nickname field stays unset.
        request.head_ico = head_ico;
        send(ApiInterface.RONGCLOUDUSERREFRESH, request);
    }

    /**
     * Only the fields set on the request are sent. Listeners hear of success only; a failure
     * shows the server's message.
     */
    private void send(String api, changeUserInfoRequest request) {
        // Each call gets its own callback, so several changes in flight report separately, each
        // with its url.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ChangeUserInfoModel.this.callback(url, jo, status);

                try {
                    changeUserInfoResponse response = new changeUserInfoResponse();
                    response.fromJson(jo);

                    // A null reply ends after the base callback, with no message.
                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            ChangeUserInfoModel.this.OnMessageResponse(url, jo, status);
                        } else {
                            showFailure(response.status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // The session is set here, so every change method carries it without setting it itself.
        request.session = SESSION.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // api picks the endpoint, so listeners can tell profile edits from chat refreshes by url.
        cb.url(api).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

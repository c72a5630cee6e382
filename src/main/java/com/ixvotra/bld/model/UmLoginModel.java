/*
 * Both requests go through the private send, which posts the JSON as the "json" form parameter. On
 * a reply with succeed equal to 1 it notifies listeners; on any other value it shows the failure.
 * One shared callback serves both calls and tells them apart by the reply url. Only the binding
 * check stores a login, both in the "userInfo" preferences through UserUtils and in the in-memory
 * SESSION.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.bindusercheckRequest;
import com.ixvotra.bld.protocol.oauthbinduserRequest;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third-party sign-in: binds the third-party account (openid, oauth_id) to a mobile number, then
 * checks the binding, whose reply's login is kept as sign-in keeps it. Listeners hear of success
 * only; a failure shows the server's message.
 */
public class UmLoginModel extends BaseModel {

    public UmLoginModel(Context context) {
        super(context);
    }

    /**
     * Every value goes out as given; nothing here compares password with repassword.
     */
    public void getLoginResponse(String nickname, String mobile, String mobile_code, String password, String repassword, String openid, String oauth_id, String head_ico) {
        oauthbinduserRequest request = new oauthbinduserRequest();
        request.nickname = nickname;
        request.mobile = mobile;
        request.mobile_code = mobile_code;
        request.password = password;
        request.repassword = repassword;
        request.openid = openid;
        request.oauth_id = oauth_id;
        request.head_ico = head_ico;
        try {
            send(ApiInterface.APP_OAUTH_BIND_USER, request.toJson());
        } catch (JSONException e) {
        }
    }

    public void getIsExsitLoginResponse(String openid, String oauth_id, String nickname) {
        bindusercheckRequest request = new bindusercheckRequest();
        request.openid = openid;
        request.oauth_id = oauth_id;
        request.nickname = nickname;
        try {
            send(ApiInterface.BINDUSERCHECK, request.toJson());
        } catch (JSONException e) {
        }
    }

    private void send(String api, JSONObject json) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                UmLoginModel.this.callback(url, jo, status);

                try {
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            // The callback is shared, so the endpoint at the end of the url
                            // decides whether the reply carries login data to keep.
                            if (url.endsWith(ApiInterface.BINDUSERCHECK)) {
                                JSONObject data = jo.optJSONObject("data");
                                // Writes every login key, with uId taken from member_id. The
                                // session fields below are then copied so the running app uses the
                                // same uid and sid without rereading the preferences.
                                UserUtils.getInstance().saveUserInfo(mContext, data);
                                SESSION.getInstance().uid = data.optString("uid");
                                SESSION.getInstance().sid = data.optString("sid");
                                SESSION.getInstance().pay_password_stat = data.optString("pay_password_stat");
                            }
                            // Called after storing, so a listener of the check reply finds the
                            // login already saved.
                            UmLoginModel.this.OnMessageResponse(url, jo, status);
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
        params.put("json", json.toString());
        cb.url(api).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

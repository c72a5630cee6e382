/*
 * Fetches one notice's detail from the NOTICEDETAIL endpoint by its id and keeps it in noticelist.
 * getNoticeDetail posts the id as a single "json" param, without a session. On a successful reply
 * the callback stores response.data and then notifies listeners.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.NOTICELIST;
import com.ixvotra.bld.protocol.noticedetailRequest;
import com.ixvotra.bld.protocol.noticedetailResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen data; here the detail (title and HTML content) of one notice.
 */
public class HomeModel extends BaseModel {

    /**
     * Null until the first successful getNoticeDetail. Each later success replaces it with the
     * newest notice.
     */
    public NOTICELIST noticelist;

    public HomeModel(Context context) {
        super(context);
    }

    public void getNoticeDetail(String id) {
        noticedetailRequest request = new noticedetailRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base model's callback receives every reply first, before this one is checked
                // for success.
                HomeModel.this.callback(url, jo, status);

                try {
                    noticedetailResponse response = new noticedetailResponse();
                    response.fromJson(jo);

                    // A null reply, or a status.succeed other than 1, leaves noticelist as it was
                    // and tells no listener.
                    if (jo != null && response.status.succeed == 1) {
                        noticelist = response.data;
                        HomeModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.id = id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.NOTICEDETAIL).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

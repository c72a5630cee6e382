package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.serviceResponse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration; here the registration agreement, an HTML fragment kept in data.
 */
public class RegisterModel extends BaseModel {

    public String data;

    public RegisterModel(Context context) {
        super(context);
    }

    /** Sends no params. */
    public void getRegulations() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                RegisterModel.this.callback(url, jo, status);

                try {
                    serviceResponse response = new serviceResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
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

}

/*
 * Fetches the shop configuration from the CONFIG endpoint with the current session and keeps it in
 * config, reachable through the static getInstance(). getConfig posts the request as one "json"
 * param. On a successful reply the callback stores response.data and then notifies listeners.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.CONFIG;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.configRequest;
import com.ixvotra.bld.protocol.configResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's configuration, kept once for the whole app: the last ConfigModel built is the one
 * getInstance() returns.
 */
public class ConfigModel extends BaseModel {

    private static ConfigModel instance;

    public CONFIG config;

    /**
     * Returns null until some ConfigModel has been constructed. config stays null until a
     * getConfig call on that instance succeeds.
     */
    public static ConfigModel getInstance() {
        return instance;
    }

    public ConfigModel(Context context) {
        super(context);
        // Each new ConfigModel replaces the shared instance. Earlier models keep their own config
        // but are no longer reachable through getInstance().
        instance = this;
    }

    public void getConfig() {
        configRequest request = new configRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ConfigModel.this.callback(url, jo, status);

                try {
                    configResponse response = new configResponse();
                    response.fromJson(jo);

                    // A failed or empty reply leaves the previous config in place and notifies no
                    // one.
                    if (jo != null && response.status.succeed == 1) {
                        config = response.data;
                        ConfigModel.this.OnMessageResponse(url, jo, status);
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
        cb.url(ApiInterface.CONFIG).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

/*
 * Fetches one product's detail from the GOODS endpoint by goods id and keeps it in goodDetail.
 * fetchGoodDetail posts the request as a single "json" param. The reply callback replaces
 * goodDetail with response.data and then notifies listeners, so they read the new detail.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.GOODS;
import com.ixvotra.bld.protocol.goodsRequest;
import com.ixvotra.bld.protocol.goodsResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product's detail. goodDetail is never null: the screen builds its photo strip from it before
 * the first reply.
 */
public class GoodDetailModel extends BaseModel {

    public String goodId;
    public GOODS goodDetail = new GOODS();

    public GoodDetailModel(Context context) {
        super(context);
    }

    /** The callers always pass 0 as the second argument; only the goods id is sent. */
    public void fetchGoodDetail(int goods_id, int type) {
        goodsRequest request = new goodsRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                GoodDetailModel.this.callback(url, jo, status);

                try {
                    goodsResponse response = new goodsResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // The whole object is swapped, not merged, so nothing from the old detail
                        // is carried over. On a failed or empty reply the old value stays and
                        // listeners are not told.
                        goodDetail = response.data;
                        GoodDetailModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // No session is attached, unlike the wallet and bank-card requests.
        request.goods_id = goods_id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.GOODS).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

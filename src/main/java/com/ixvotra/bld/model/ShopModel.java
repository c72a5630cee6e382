/*
 * Loads a seller's details and pages through the seller's goods, each by an async request whose
 * callback checks the nested status and notifies listeners only on success. refresh and load_more
 * share fetchGoods. load_more works out the page number from how many goods are already held. When
 * the reply arrives, fetchGoods either replaces or extends simplegoodsList. The list is shared
 * state between calls: load_more relies on its size matching the whole pages received so far.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.PAGINATION;
import com.ixvotra.bld.protocol.SELLER_INFO;
import com.ixvotra.bld.protocol.SIMPLEGOODS;
import com.ixvotra.bld.protocol.STATUS;
import com.ixvotra.bld.protocol.sellerRequest;
import com.ixvotra.bld.protocol.shopgoodsRequest;
import com.ixvotra.bld.protocol.shopgoodsResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A seller's shop: its detail and its goods, PAGE_COUNT per page, sorted by order ("grade",
 * "up_time" or "sale"). load_more_number is the size of the last page received.
 */
public class ShopModel extends BaseModel {

    public static final int PAGE_COUNT = 6;

    /**
     * Grows across load_more calls and is cleared only when a page 1 reply succeeds.
     */
    public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
    public int load_more_number;
    /**
     * Kept as one object and filled in place, so a reference a screen already holds sees the new
     * values.
     */
    public SELLER_INFO sellerInfo = new SELLER_INFO();

    public ShopModel(Context context) {
        super(context);
    }

    /** The detail is kept in sellerInfo before listeners hear that it came. */
    public void shopInfo(String seller_id) {
        sellerRequest request = new sellerRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ShopModel.this.callback(url, jo, status);

                try {
                    if (jo != null) {
                        STATUS responseStatus = new STATUS();
                        responseStatus.fromJson(jo.optJSONObject("status"));
                        if (responseStatus.succeed == 1) {
                            // Filled only after the status check, so a failed reply leaves the
                            // previous seller's data.
                            sellerInfo.fromJson(jo.optJSONObject("data"));
                            ShopModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.seller_id = seller_id;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.SHOP_INFO).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    public void refresh(String seller_id, String order) {
        fetchGoods(seller_id, order, 1);
    }

    public void load_more(String seller_id, String order) {
        // Integer division of the held count: 12 goods give 12 / 6 + 1 = 3, so page 3 is
        // requested; 14 goods also give 3, since the partial page rounds down.
        fetchGoods(seller_id, order, simplegoodsList.size() / PAGE_COUNT + 1);
    }

    /** Page 1 replaces the list; later pages are appended. */
    private void fetchGoods(String seller_id, String order, final int page) {
        shopgoodsRequest request = new shopgoodsRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ShopModel.this.callback(url, jo, status);

                try {
                    shopgoodsResponse response = new shopgoodsResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {
                        // The clear waits for a successful reply, so the old list stays in place
                        // until page 1 arrives.
                        if (page == 1) {
                            simplegoodsList.clear();
                        }
                        simplegoodsList.addAll(response.data);
                        // A value below PAGE_COUNT, for example 4, means the last page returned
                        // fewer than six goods.
                        load_more_number = response.data.size();
                        ShopModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        PAGINATION pagination = new PAGINATION();
        pagination.page = page;
        // Always PAGE_COUNT, the same divisor load_more uses, so page numbers and list size stay
        // in step.
        pagination.count = PAGE_COUNT;
        request.seller_id = seller_id;
        request.order = order;
        request.pagination = pagination;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.SHOP_GOODS).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

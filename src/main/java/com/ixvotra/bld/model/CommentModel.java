/*
 * Loads a product's comments from the COMMENTS endpoint into comment_list, PAGE_COUNT at a time.
 * getCommentList asks for page 1 and getCommentsMore for the page after those already held. Both
 * go through fetch, which builds a pagination request, serialises it as the single "json" param
 * and posts it through aq. The reply callback merges the data into comment_list and records the
 * page before it tells listeners, so they read the updated list.
 */
package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.EVAL_IN_GOOD;
import com.ixvotra.bld.protocol.PAGINATION;
import com.ixvotra.bld.protocol.commentsRequest;
import com.ixvotra.bld.protocol.commentsResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's comments, PAGE_COUNT per page. page is the number of pages loaded so far.
 */
public class CommentModel extends BaseModel {

    public static final int PAGE_COUNT = 10;

    public ArrayList<EVAL_IN_GOOD> comment_list = new ArrayList<EVAL_IN_GOOD>();
    public int page = 1;

    public CommentModel(Context context) {
        super(context);
    }

    public void getCommentList(int goods_id) {
        fetch(goods_id, 1);
    }

    public void getCommentsMore(int goods_id) {
        // The next page comes from the list's size, not from page. With 20 comments held, 20 / 10
        // + 1 asks for page 3.
        fetch(goods_id, comment_list.size() / PAGE_COUNT + 1);
    }

    /** Page 1 replaces the list; later pages are appended. */
    private void fetch(int goods_id, final int pageNo) {
        commentsRequest request = new commentsRequest();
        // pageNo is final because the anonymous callback reads it when the reply arrives, to
        // choose between clearing and appending.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                CommentModel.this.callback(url, jo, status);

                try {
                    commentsResponse response = new commentsResponse();
                    response.fromJson(jo);

                    // Listeners hear nothing unless a reply came back and its status.succeed is 1.
                    // Otherwise comment_list and page keep their old values.
                    if (jo != null && response.status.succeed == 1) {
                        if (pageNo == 1) {
                            comment_list.clear();
                        }
                        comment_list.addAll(response.data);
                        page = pageNo;
                        CommentModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        PAGINATION pagination = new PAGINATION();
        pagination.page = pageNo;
        pagination.count = PAGE_COUNT;
        request.goods_id = goods_id;
        request.pagination = pagination;

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url(ApiInterface.COMMENTS).type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}

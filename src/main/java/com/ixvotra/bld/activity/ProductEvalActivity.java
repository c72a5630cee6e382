/*
 * Shows a product's comments in a pull-to-refresh list with load-more. The goods id from the
 * intent drives CommentModel, and this activity listens for its responses. Each response from the
 * comments endpoint updates paging, stops the list's spinners, and either fills the adapter or
 * shows an empty view. Refresh reloads the list; load-more asks the model for more.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.ProductEvalAdapter;
import com.ixvotra.bld.model.CommentModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductEvalActivity extends AppCompatActivity implements BusinessResponse, XListView.IXListViewListener {

    private ImageView iv_back;

    private CommentModel commentModel;

    private View null_pager;
    private ProductEvalAdapter adapter;
    private int goods_id;

    private XListView xlistView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_eval);
        xlistView= (XListView) findViewById(R.id.lv_eval);
        xlistView.setPullLoadEnable(true);
        xlistView.setRefreshTime();
        xlistView.setXListViewListener(this, 1);
        // A missing extra gives 0, and then no first request is made.
        goods_id=getIntent().getIntExtra("goods_id",0);

        iv_back= (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductEvalActivity.this.finish();
            }
        });
        null_pager=findViewById(R.id.null_result);
        if (commentModel==null){
            commentModel=new CommentModel(this);
        }
        // Registered before the first request so that its response reaches OnMessageResponse.
        commentModel.addResponseListener(this);
        if(goods_id!=0)
            commentModel.getCommentList(goods_id);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if(url.endsWith("/ApiOther/productscomments")){
            // Turns load-more off once the list size implies the current page is the last. With 25
            // comments, 25/10+1 is 3, so page 3 disables load-more and page 2 keeps it on.
            if (commentModel.comment_list.size() / 10 + 1 <= commentModel.page) {
                xlistView.setPullLoadEnable(false);
            } else {
                xlistView.setPullLoadEnable(true);
            }
            /** 刷新的时候关闭 */
            xlistView.setRefreshTime();
            xlistView.stopRefresh();
            xlistView.stopLoadMore();
            if (commentModel.comment_list.size()>0){
                xlistView.setVisibility(View.VISIBLE);
                null_pager.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new ProductEvalAdapter(this,commentModel.comment_list);
                    xlistView.setAdapter(adapter);
                }else {
                    // Later responses reuse the adapter: they swap in the model's list and notify,
                    // rather than setting a new adapter.
                    adapter.list=commentModel.comment_list;
                    adapter.notifyDataSetChanged();
                }
            }else {
                null_pager.setVisibility(View.VISIBLE);
                xlistView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        commentModel.getCommentList(goods_id);
    }

    @Override
    public void onLoadMore(int id) {
        commentModel.getCommentsMore(goods_id);
    }
}

/*
 * Shows a two-column grid of gift-package goods loaded from a fixed shop endpoint. goodsList is
 * the one list the adapter displays. getData appends parsed items to it from the async callback
 * and then refreshes the adapter and the empty-state view on the UI thread. Tapping an item opens
 * GoodsDetailActivity with the item's numeric goods id, and the header text view closes the
 * screen.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.SearchGoods;
import com.network.OkHttpClientManager;
import com.ui.activity.GoodsDetailActivity;
import com.ui.adapter.SearchAdapter;
import com.ui.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageActivity extends AppCompatActivity implements View.OnClickListener{


    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so adding to it and calling notifyDataSetChanged is
     * enough to show new items.
     */
    private List<SearchGoods> goodsList;
    private SearchAdapter searchAdapter;
    private LinearLayout ll_package;
    private TextView tv_list_shopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);

        CommonUtils.setTitleBar(this,"礼包专区");

        ll_package = (LinearLayout) findViewById(R.id.ll_package);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_list_shopping = (TextView) findViewById(R.id.tv_list_shopping);
        tv_list_shopping.setOnClickListener(this);

        goodsList = new ArrayList<>();
        getData();
        searchAdapter = new SearchAdapter(R.layout.goods_size_list,goodsList);
        // Two columns, scrolling vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PackageActivity.this, GoodsDetailActivity.class);
                // The id is passed as an int, so a non-numeric goods_id would throw
                // NumberFormatException here.
                intent.putExtra("data", Integer.parseInt(goodsList.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
    }
    private void getData(){
        String url_shop = "http://www.shop.example/api/index.php?act=brand&op=member_card_gift";
        OkHttpClientManager.getAsyn(url_shop,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" adds items. Otherwise nothing is added, but the UI update
                    // still runs and shows the empty view when the list is empty.
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        // data is read as a string and parsed again as an object before goods_list
                        // is taken from it.
                        String data = jsonObject.getString("data");

                        JSONObject object = new JSONObject(data);
                        JSONArray array = object.getJSONArray("goods_list");
                        // getString throws JSONException if an item lacks any of the six keys.
                        // That ends the loop, keeps the items already added and skips the UI
                        // update below.
                        for(int i=0 ;i<array.length();i++){
                            SearchGoods goods = new SearchGoods();
                            JSONObject goo = new JSONObject(array.get(i).toString());
                            goods.setGoods_image_url(goo.getString("goods_image_url"));
                            goods.setGoods_id(goo.getString("goods_id"));
                            goods.setGoods_name(goo.getString("goods_name"));
                            goods.setGoods_price(goo.getString("goods_price"));
                            goods.setStore_name(goo.getString("store_name"));
                            goods.setGoods_jingle(goo.getString("goods_jingle"));
                            goodsList.add(goods);
                        }
                    }
                    PackageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ll_package is the empty-state panel, hidden once at least one good
                            // is present.
                            if (goodsList.size() > 0){
                                ll_package.setVisibility(View.GONE);
                            }else {
                                ll_package.setVisibility(View.VISIBLE);
                            }
                            //刷新列表
                            searchAdapter.notifyDataSetChanged();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The header's list-shopping text closes this screen.
            case R.id.tv_list_shopping:
                finish();
                break;
        }
    }
}

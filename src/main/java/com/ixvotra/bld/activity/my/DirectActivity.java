/*
 * Lists the user's direct referrals page by page, with pull-to-refresh and load-more. onCreate
 * sets up the views and loads page 1. The listener from initRefresh resets or advances page and
 * then calls getData. getData posts the current page and appends each returned entry to list as a
 * four-string row. page changes before each request is sent and is not checked again when the
 * reply arrives.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvotra.BeeFramework.adapter.DirectAdapter;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的直推列表
 */

public class DirectActivity extends AppCompatActivity {

    private ListView listView;

    /**
     * Each row is {name, mobile, avatar, time}, in that order, as built in getData.
     */
    private List<String[]> list;
    private DirectAdapter directAdapter;
    /**
     * Page to request; it is set before getData and sent as the curpage parameter.
     */
    private int page = 1;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Filled from the reply's total_num field and used as the upper bound for load-more.
     */
    private int total_page;
    private LinearLayout ll_direct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_direct);
        CommonUtils.setTitleBar(this, "我的推广");
        listView = (ListView) findViewById(R.id.lv_zhitui);
        ll_direct = (LinearLayout) findViewById(R.id.ll_direct);
        twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.TwinklingRefreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);
        list = new ArrayList<>();
        // Page 1 is loaded before the refresh listener is attached; the header and load-more are
        // configured above.
        getData();
        initRefresh();
    }
    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts at page 1 with a new list, so the callback's page-1 branch
                // rebinds the adapter to it.
                page = 1;
                list = new ArrayList<>();
                getData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // page is incremented before getData, so the request carries the new value.
                // Example: with total_page 3, successive load-mores request 2 and then 3. At page
                // 3 nothing is sent and the footer just closes after 2000 ms.
                if (page < total_page) {
                    page++;
                    getData();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * The token goes in the query string, while curpage is read from page when the call is built
     * and posted as a parameter.
     */
    private void getData() {
        OkHttpClientManager.postAsyn("https://www.mall-service.example/api/index.php?act=member_family&op=member_direct_list" +
                        "&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext())
                .getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject data_json = new JSONObject(data);
                                total_page = data_json.getInt("total_num");
                                // A count of 0 shows ll_direct as the empty view and hides the
                                // refresh layout; any other value shows the list again.
                                if (total_page == 0) {
                                    Log.e("yigekdjkasfjldsajf","fjdkasfklasdfa");
                                    ll_direct.setVisibility(View.VISIBLE);
                                    twinklingRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    ll_direct.setVisibility(View.GONE);
                                    twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                    JSONArray list_json = data_json.getJSONArray("list");
                                    for (int i = 0; i < list_json.length(); i++) {
                                        String direct_list = list_json.get(i).toString();
                                        JSONObject json = new JSONObject(direct_list);
                                        // A missing key throws JSONException, caught below. Rows
                                        // already appended stay in list without a notify.
                                        String[] ss = {json.getString("name"), json.getString("mobile"), json.getString("avatar"), json.getString("time")};
                                        list.add(ss);
                                    }
                                    // page is read when the reply arrives. On page 1 a new adapter
                                    // wraps the current list; later pages append to that list and
                                    // only notify.
                                    if (page == 1) {
                                        directAdapter = new DirectAdapter(DirectActivity.this, list, R.layout.item_direct);
                                        listView.setAdapter(directAdapter);
                                    } else {
                                        directAdapter.notifyDataSetChanged();
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged, and the screen keeps its previous
                            // rows.
                            e.printStackTrace();
                        }
                    }
                }, new OkHttpClientManager.Param("curpage", page + ""));

    }
}

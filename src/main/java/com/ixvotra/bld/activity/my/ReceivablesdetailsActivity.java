/*
 * Lists wallet detail entries for one of two bean balances, chosen by the the_waist extra, which
 * is also shown as the title. One fixed label selects member_bean_list, and any other value
 * selects silver_member_bean_list. Each entry's title, receive, amount and time strings become a
 * four-element String[] row in list, which DetailsAdapter renders with item_details. Requests send
 * the current page and the token; pull-down resets page and list, and load-more advances page
 * until it reaches total_page. ll_icon_06 is shown whenever a response's list array is empty.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvotra.BeeFramework.adapter.DetailsAdapter;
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
 * 钱包明细列表详情
 */

public class ReceivablesdetailsActivity extends AppCompatActivity {
    private ListView lv_commodity;
    private int page=1;
    private int total_page;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private DetailsAdapter detailsAdapter;
    private LinearLayout ll_icon_06;
    /**
     * Rows in the form {title, receive, amount, time}; replaced by a fresh list on refresh and
     * appended to by each page's response.
     */
    private List<String[]>list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_receivablesdetails);
        CommonUtils.setTitleBar(this, getIntent().getStringExtra("the_waist"));
        twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.TwinklingRefreshLayout);
        lv_commodity = (ListView) findViewById(R.id.lv_commodity);
        ll_icon_06 = (LinearLayout) findViewById(R.id.ll_icon_06);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);
        list=new ArrayList<>();
        // The the_waist extra must be present, or equals throws; the same comparison is repeated
        // in both refresh paths, so all three must change together.
        if(getIntent().getStringExtra("the_waist").equals("金豆")){
            getReceivables("member_property&op=member_bean_list");
        }else {
            getReceivables("member_property&op=silver_member_bean_list");
        }
        initRefresh();
    }

    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting page and list together lets the page-1 response build a new adapter
                // over the new list instead of adding to the old rows.
                page=1;
                list=new ArrayList<>();
                if(getIntent().getStringExtra("the_waist").equals("金豆")){
                    getReceivables("member_property&op=member_bean_list");
                }else {
                    getReceivables("member_property&op=silver_member_bean_list");
                }
                //下拉刷新完成
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000); //延时2秒
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is raised before the request because getReceivables reads the field page
                // when it builds its parameters.
                if (page < total_page) {
                    page = page + 1;
                    if(getIntent().getStringExtra("the_waist").equals("金豆")){
                        getReceivables("member_property&op=member_bean_list");
                    }else {
                        getReceivables("member_property&op=silver_member_bean_list");
                    }

                }
                //单次数据完成
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000); //延时2秒
            }
        });
    }

    /**
     * Interface is appended after act= in the URL, so it carries both the act and the op value,
     * e.g. member_property&op=member_bean_list.
     */
    private void getReceivables(String Interface) {
        OkHttpClientManager.postAsyn("https://api.example/api/index.php?act="+Interface, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("status");
                    if(status.equals("1")){
                        String data=jsonObject.getString("data");
                        JSONObject jsonObject1=new JSONObject(data);
                        // total_page takes the response's total_num value, which is the bound
                        // onLoadMore compares page against.
                        total_page=jsonObject1.getInt("total_num");
                        JSONArray jsonArray=jsonObject1.getJSONArray("list");
                        //判断是否有数据
                        if(jsonArray.length()==0){
                            ll_icon_06.setVisibility(View.VISIBLE);
                        }else {
                            ll_icon_06.setVisibility(View.GONE);
                        }
                        for(int i=0;i<jsonArray.length();i++){
                            // Each array element is turned back into a string and parsed again as
                            // its own JSONObject; a missing key throws JSONException, which ends
                            // the loop with only the earlier rows added and no adapter update.
                            String string=jsonArray.get(i).toString();
                            JSONObject jsonObject2=new JSONObject(string);
                            String title=jsonObject2.getString("title");
                            String receive=jsonObject2.getString("receive");
                            String amount=jsonObject2.getString("amount");
                            String time=jsonObject2.getString("time");
                            String []strings={title,receive,amount,time};
                            list.add(strings);
                        }
                        // Page 1 creates a DetailsAdapter over list; later pages append to list
                        // and only call notifyDataSetChanged on that page-1 adapter.
                        if (page == 1) {
                            detailsAdapter = new DetailsAdapter(ReceivablesdetailsActivity.this,list,R.layout.item_details);
                            lv_commodity.setAdapter(detailsAdapter);
                        } else {
                            detailsAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken()),
                new OkHttpClientManager.Param("curpage", page + ""),
        });

    }
}

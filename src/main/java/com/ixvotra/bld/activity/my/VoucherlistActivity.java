/*
 * Lists the user's experience coupons in two tabs: coupons the user holds, loaded page by page
 * inside a pull-to-refresh layout, and coupons the user has received, loaded in one request into a
 * second ListView. getDateMyVoucher and the refresh listener share page, total_page and list:
 * refresh resets them to page 1, and load-more asks for the next page while total_page allows it.
 * A reply is applied only if it matches page 1 or the page after the current one, and only then
 * does page advance. The tab clicks switch the highlighted header, swap which list is visible and
 * clear both lists.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.VoucherBean;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.VoucherlistAdapter;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherlistActivity extends AppCompatActivity implements View.OnClickListener {

    private android.widget.ListView lv_voucher1;
    private RelativeLayout rl_myvoucher;
    private RelativeLayout rl_acceptvoucher;
    private TextView tv_myvoucher;
    private TextView tv_acceptvoucher;
    private View iv_myvoucher,iv_acceptvoucher;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * list holds the current user's coupons gathered across pages; list2 holds the received
     * coupons.
     */
    private List<VoucherBean> list=new ArrayList<VoucherBean>();
    private List<VoucherBean> list2= new ArrayList<VoucherBean>();
    private String token;
    private String type="0";
    /**
     * page is the last page whose reply was accepted; total_page comes from the latest accepted
     * reply and stays 0 until the first one.
     */
    private int page=1;
    private int total_page;
    private android.widget.ListView lv_voucher;

    private VoucherlistAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_voucherlist);
        CommonUtils.setTitleBar(this,"我的体验券");
        token=UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        this.rl_myvoucher = (RelativeLayout) findViewById(R.id.rl_myvoucher);
        this.rl_acceptvoucher = (RelativeLayout) findViewById(R.id.rl_acceptvoucher);
        this.tv_myvoucher = (TextView) findViewById(R.id.tv_myvoucher);
        this.tv_acceptvoucher = (TextView) findViewById(R.id.tv_acceptvoucher);
        this.iv_myvoucher = findViewById(R.id.iv_myvoucher);
        this. iv_acceptvoucher= findViewById(R.id.iv_acceptvoucher);
        this.lv_voucher = (ListView) findViewById(R.id.lv_voucher);
        this.lv_voucher1 = (ListView) findViewById(R.id.lv_voucher1);
        this.twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.TwinklingRefreshLayout);
        SinaRefreshView shopHeadView = new SinaRefreshView(this);
        shopHeadView.setArrowResource(R.drawable.ic_arrow);
        shopHeadView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(shopHeadView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);
        lv_voucher.setDividerHeight(0);
        rl_myvoucher.setOnClickListener(this);
        rl_acceptvoucher.setOnClickListener(this);

        getDateMyVoucher(page);

        initRefresh();

    }

    private void initRefresh() {

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh swaps in a new list instead of clearing the old one; the page-1 reply
                // then builds a fresh adapter around it.
                page=1;
                list=new ArrayList<VoucherBean>();
                getDateMyVoucher(page);
                // The spinner stops after a fixed 2000 ms whether or not the request has finished.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //结束下拉刷新
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // While total_page is still 0 no request is made, and on page 3 of 3 none is made
                // either; the spinner still stops after 2000 ms.
                if (page<total_page){
                // page is not advanced here; it moves only when the reply for page + 1 is
                // accepted.
                getDateMyVoucher(page + 1);
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //结束上拉加载
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_acceptvoucher:
                tv_acceptvoucher.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                iv_acceptvoucher.setBackgroundColor(getResources().getColor(R.color.viewfinder_laser));
                tv_myvoucher.setTextColor(getResources().getColor(R.color.black));
                iv_myvoucher.setBackgroundColor(getResources().getColor(R.color.white));
                lv_voucher1.setDividerHeight(0);
                lv_voucher1.setVisibility(View.VISIBLE);
                // The refresh layout is hidden, so pull-to-refresh and load-more act only on the
                // held-coupon tab.
                twinklingRefreshLayout.setVisibility(View.GONE);
                getReceiveVoucher();
                // Both lists are cleared after the request has started; the received coupons are
                // added later, in its callback.
                list.clear();
                list2.clear();
                break;
            case R.id.rl_myvoucher:
                tv_myvoucher.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                iv_myvoucher.setBackgroundColor(getResources().getColor(R.color.viewfinder_laser));
                tv_acceptvoucher.setTextColor(getResources().getColor(R.color.black));
                iv_acceptvoucher.setBackgroundColor(getResources().getColor(R.color.white));
                // Switching back restarts paging at page 1, so the reply rebuilds the adapter
                // instead of appending.
                page=1;
                getDateMyVoucher(page);
                lv_voucher1.setVisibility(View.GONE);
                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                list2.clear();
                list.clear();
                break;

        }
    }
    /**
     * Posts one page of the user's coupons, turns each into a VoucherBean labelled with the
     * held-coupon title, and appends it to list.
     */
    private void getDateMyVoucher(final int curpage) {
        String url="https://www.mall.example/api/index.php?act=coupon&op=coupon_list";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // Drops out-of-order replies: with page 2, a reply for page 3 is taken, while a
                // late duplicate for page 2 is ignored; a page-1 reply is always taken.
                if (curpage!=1 && curpage!=page+1){
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")){
                        // page advances only for status "1", so a failed page can be requested
                        // again by load-more.
                        page=curpage;
                        String data=jsonObject.getString("data");
                        JSONObject json=new JSONObject(data);
                        total_page=json.getInt("total_page");
                        JSONArray jsonArray=json.getJSONArray("coupon_list");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            String coupon_list=jsonArray.get(i).toString();
                            JSONObject object=new JSONObject(coupon_list);
                            VoucherBean voucherBean=new VoucherBean();
                            voucherBean.setCoupon_code(object.getString("coupon_code"));
                            voucherBean.setAddtime(object.getString("addtime"));
                            voucherBean.setExpiretime(object.getString("expiretime"));
                            voucherBean.setType(object.getString("type"));
                            voucherBean.setCode("我的体验券");
                            list.add(voucherBean);
                        }
                        // Page 1 gets a new adapter over the current list; later pages append to
                        // list and only notify the existing adapter.
                        if (page==1){
                            adapter = new VoucherlistAdapter(VoucherlistActivity.this,list,R.layout.item_voucher);
                            lv_voucher.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        },new OkHttpClientManager.Param("curpage",curpage+""),new OkHttpClientManager.Param("token",token));
    }
    /**
     * Fetches all received coupons with a GET in one reply, with no paging, into list2, and shows
     * them in lv_voucher1.
     */
    private void getReceiveVoucher(){
        String url="https://www.mall.example/api/index.php?act=coupon&op=receive_coupon_list&token="+token;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")){
                        String data=jsonObject.getString("data");
                        JSONObject json=new JSONObject(data);
                        JSONArray jsonArray=json.getJSONArray("coupon_list");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            String coupon_list=jsonArray.get(i).toString();
                            JSONObject object=new JSONObject(coupon_list);
                            VoucherBean voucherBean=new VoucherBean();
                            voucherBean.setCoupon_code(object.getString("coupon_code"));
                            voucherBean.setAddtime(object.getString("addtime"));
                            voucherBean.setExpiretime(object.getString("expiretime"));
                            // Received coupons also carry the sender's member id and real name,
                            // which the held-coupon request does not set.
                            voucherBean.setMember_id(object.getString("member_id"));
                            voucherBean.setMember_truename(object.getString("member_truename"));
                            voucherBean.setType(object.getString("type"));
                            voucherBean.setCode("我接收的体验券");
                            list2.add(voucherBean);
                            // A new adapter is set after each item, so the last one, built after
                            // the final item, covers the whole of list2.
                            VoucherlistAdapter receiveAdapter = new VoucherlistAdapter(VoucherlistActivity.this,list2,R.layout.item_voucher);
                            lv_voucher1.setAdapter(receiveAdapter);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }
}

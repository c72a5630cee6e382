/*
 * Shows the signed-in user's order list, fetched page by page from the member_order order_list
 * endpoint with is_member_card "yes" and state_type "state_send". onCreateView binds the views,
 * sets up the pull-to-refresh layout and requests page 1. The listener from initRefresh resets
 * page to 1 on pull-down, and on load-more it advances page while page is below total_page. Gson
 * parses each response into an OrderBean: page 1 replaces orderBean and builds a new
 * AllOrderAdapter, while later pages append their order groups to orderBean's list and notify that
 * adapter. An empty first page swaps the list for the empty-state layout, whose button opens
 * GoodsSizeActivity.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.CommodityBean;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.adapter.MaterialAdapter;
import com.ixvotra.bld.model.MaterialBean;
import com.ixvotra.bld.model.entity.UserUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.network.OkHttpClientManager;
import com.ui.adapter.AllOrderAdapter;
import com.ui.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptMemberFragment extends Fragment implements View.OnClickListener {

    private ListView lv_commodity;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private List<MaterialBean>list;
    private LinearLayout ll_shopping_cart;
    private AllOrderAdapter allOrderAdapter;
    /**
     * Holds the page-1 response; later pages append their order groups to its list, so a page-1
     * response must have been applied before any later page arrives.
     */
    private OrderBean orderBean;
    private TextView tv_receipt_shopping;
    /**
     * 1-based page counter, read both when building request parameters and in the response
     * handler; total_page is the bound from the latest successful response and stays 0 until one
     * arrives, so load-more sends nothing before that.
     */
    private int page = 1;
    private int total_page;
    private MaterialAdapter materialAdapter;
    private List<CommodityBean>commodityBeens;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Locks the host activity to portrait each time this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view=inflater.inflate(R.layout.receipt_fragment, container, false);
        lv_commodity = (ListView) view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        tv_receipt_shopping = (TextView) view.findViewById(R.id.tv_receipt_shopping);
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.TwinklingRefreshLayout);
        tv_receipt_shopping.setOnClickListener(this);
        list=new ArrayList<>();
        commodityBeens=new ArrayList<>();
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);
        // Starts the first request before initRefresh runs; the result is applied later in the
        // async callback, not here.
        getMember(page,"yes","state_send","");
        initRefresh();
        list.clear();

        return view;
    }

    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler take the replace branch and
                // rebuild the adapter instead of appending.
                page=1;
                list=new ArrayList<>();
                commodityBeens=new ArrayList<>();
                getMember(page,"yes","state_send","");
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
                // Example: with total_page 3, pulls move page to 2 and then 3; a further pull
                // sends no request and only closes the footer after the delay.
                if (page < total_page) {
                    page = page + 1;
                    getMember(page,"yes","state_send","");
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
     * 请求订单列表
     */
    private void getMember(int curpage, String is_member_card, String state_type,String order_key) {
        // Posts curpage, is_member_card, state_type, order_key and the stored user token as form
        // parameters.
        OkHttpClientManager.postAsyn("https://api.example/api/index.php?act=member_order&op=order_list", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Any status other than "1" is ignored, leaving the current list and view
                    // visibility as they were.
                    if (status.equals("1")) {
                        OrderBean bean = new Gson().fromJson(response, OrderBean.class);
                        total_page = bean.getData().getTotal_page();
                        // Branches on the field page as it stands when the response arrives; every
                        // caller passes that same field as curpage.
                        if (page == 1) {
                            orderBean = bean;
                            // An empty first page hides the refresh layout and shows
                            // ll_shopping_cart, the empty-state view that holds the shopping
                            // button.
                            if (orderBean.getData().getOrder_group_list().size() <= 0) {
                                twinklingRefreshLayout.setVisibility(View.GONE);
                                ll_shopping_cart.setVisibility(View.VISIBLE);
                            } else {
                                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                ll_shopping_cart.setVisibility(View.GONE);
                                allOrderAdapter = new AllOrderAdapter(orderBean, getActivity());
                                lv_commodity.setAdapter(allOrderAdapter);
                            }
                        } else {
                            // Appends in place to the page-1 OrderBean the adapter was built with,
                            // then notifies the adapter.
                            orderBean.getData().getOrder_group_list().addAll(bean.getData().getOrder_group_list());
                            allOrderAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the screen keeps its previous state.
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("curpage", curpage+""),
                new OkHttpClientManager.Param("is_member_card", is_member_card),
                new OkHttpClientManager.Param("state_type", state_type),
                new OkHttpClientManager.Param("order_key", order_key),
                new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(getActivity()).getTooken())
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty-state button opens GoodsSizeActivity with a slide-in transition.
            case R.id.tv_receipt_shopping:
                Intent intent = new Intent(getActivity(), GoodsSizeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }
}

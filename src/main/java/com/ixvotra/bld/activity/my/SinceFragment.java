/*
 * Lists the member's orders in the "state_send" state in a paged list, with pull-to-refresh and
 * load-more. getMember posts the page number to the order-list endpoint. Its callback accepts only
 * a page-1 reply or the page right after the current one, which drops stale or duplicate replies.
 * Page 1 replaces the adapter. Later pages append to ogList, the list shared with the page-1
 * OrderBean. page and total_page advance only on a successful reply.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class SinceFragment extends Fragment implements View.OnClickListener {

    private ListView lv_commodity;
    private MaterialAdapter materialAdapter;
    private OrderBean orderBean;
    private List<MaterialBean> list;
    private List<CommodityBean> commodityBeens;
    private List<OrderBean.DataBean.OrderGroupListBean> ogList;
    private TextView tv_since_shopping;
    private LinearLayout ll_shopping_cart;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * The last page loaded successfully; starts at 1 and changes only inside getMember's callback.
     */
    private int page = 1;
    /**
     * Zero until the first successful reply, so load-more requests nothing before page 1 has
     * arrived.
     */
    private int total_page;
    private AllOrderAdapter allOrderAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.since_fragment, container, false);

        lv_commodity = (ListView) view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        tv_since_shopping = (TextView) view.findViewById(R.id.tv_since_shopping);
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.TwinklingRefreshLayout);

        tv_since_shopping.setOnClickListener(this);

        //上拉下拉刷新数据
        list = new ArrayList<MaterialBean>();
        commodityBeens = new ArrayList<CommodityBean>();
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40f);
        // Initial load: page 1, "state_send" orders, empty order key.
        getMember(page, "state_send", "");
        initRefresh();
        list.clear();
        return view;
    }

    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh resets to page 1, so its reply takes the rebuild path and replaces the
                // adapter.
                page = 1;
                list = new ArrayList<MaterialBean>();
                commodityBeens = new ArrayList<CommodityBean>();
                getMember(page, "state_send", "");
                // The spinner is closed after a fixed 2000 ms whether or not the reply has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // page is not advanced here. Two quick load-mores both request page + 1, and the
                // guard in the callback keeps only the first reply.
                if (page < total_page) {
                    getMember(page + 1, "state_send", "");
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
     * 会员订单
     */
    private void getMember(int pageNumber, String state_type, String order_key) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_order&op=order_list&token="
                        + UserUtils.getInstance().getUserInfo(getContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // Example: with page = 2, a reply for page 3 is accepted and sets page to
                        // 3. A second page-3 reply then fails both checks, because 3 is neither 1
                        // nor 4, and is dropped.
                        if (pageNumber != 1 && pageNumber != page + 1) {
                            return;
                        }
                        try {
                            Log.e("-------------->", "onResponse: "+response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                // page moves only on status "1", so a failed load-more can be
                                // retried with the same page number.
                                page = pageNumber;
                                orderBean = new Gson().fromJson(response, OrderBean.class);
                                total_page = orderBean.getData().getTotal_page();
                                // The empty view is chosen from this reply's rows alone, not from
                                // the accumulated ogList.
                                if (orderBean.getData().getOrder_group_list().size() <= 0) {
                                    twinklingRefreshLayout.setVisibility(View.GONE);
                                    ll_shopping_cart.setVisibility(View.VISIBLE);
                                } else {
                                    twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                    ll_shopping_cart.setVisibility(View.GONE);
                                }
                                if (page == 1) { //第一次进来适配器
                                    // ogList is the same list object the page-1 OrderBean holds,
                                    // and that bean is the one handed to the adapter.
                                    ogList = orderBean.getData().getOrder_group_list();
                                    allOrderAdapter = new AllOrderAdapter(orderBean, getActivity());
                                    lv_commodity.setAdapter(allOrderAdapter);
                                } else { //上拉加载更多适配器
                                    // Appending to ogList grows the page-1 bean's list before
                                    // notifyDataSetChanged. The new bean is pointed at the same
                                    // list.
                                    ogList.addAll(orderBean.getData().getOrder_group_list());
                                    orderBean.getData().setOrder_group_list(ogList);
                                    allOrderAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("curpage", pageNumber + ""),
                new OkHttpClientManager.Param("state_type", state_type),
                new OkHttpClientManager.Param("order_key", order_key));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_since_shopping:
                Intent intent = new Intent(getActivity(), GoodsSizeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }
}

/*
 * Lists the member's orders awaiting evaluation in a pull-to-refresh list, loading one page per
 * member_order request. getMember is the only loader: page 1 rebuilds the adapter and toggles the
 * empty view, and later pages append to the list kept from page 1. page and total_page are shared
 * by the refresh and load-more callbacks and by the response handler, which uses them to decide
 * whether a reply is still wanted.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.network.OkHttpClientManager;
import com.ui.adapter.AllOrderAdapter;
import com.ui.bean.OrderBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待评价 tab of the orders: member_order&op=order_list with state_noeval, reloaded on every resume
 * so an order drops out once it has been evaluated.
 */
public class EvaluateFragment extends Fragment implements View.OnClickListener {
    private ListView lv_commodity;
    private LinearLayout ll_shopping_cart;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * The latest parsed reply; after a later page it is that page's bean, not the one the adapter
     * was built with.
     */
    private OrderBean orderBean;
    /**
     * The order list object from the page-1 reply, which goes to the adapter with that reply;
     * later pages are appended to this same list.
     */
    private List<OrderBean.DataBean.OrderGroupListBean> ogList;
    private AllOrderAdapter allOrderAdapter;
    /**
     * The last page applied to the list; it is reset to 1 before every full reload.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful reply, so load-more sends nothing before then.
     */
    private int total_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.evaluate_fragment, container, false);
        lv_commodity = (ListView) view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.TwinklingRefreshLayout);
        view.findViewById(R.id.tv_evaluate_shopping).setOnClickListener(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(headerView);
        // Both pull-down refresh and pull-up load-more are enabled.
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40f);
        initRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so that each resume rebuilds the list from the first page, even after load-more.
        page = 1;
        getMember(page);
    }

    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getMember(page);
                // The spinner stops after a fixed 2000 ms, whether or not the reply has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // On the last page only the spinner runs: page 3 of total_page 3 sends nothing.
                // page is not advanced here; it moves only when a reply is applied.
                if (page < total_page) {
                    getMember(page + 1);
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

    private void getMember(int pageNumber) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_order&op=order_list&token="
                        + UserUtils.getInstance().getUserInfo(getContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // A page-1 reply is always taken, and any other page only if it is the one
                        // right after page. This drops a second reply for the same next page: with
                        // page at 2, the first reply for 3 sets page to 3, and a duplicate reply
                        // for 3 then fails because 3 is not 4.
                        if (pageNumber != 1 && pageNumber != page + 1) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other status leaves both the list and page unchanged.
                            if (jsonObject.getString("status").equals("1")) {
                                page = pageNumber;
                                orderBean = new Gson().fromJson(response, OrderBean.class);
                                total_page = orderBean.getData().getTotal_page();
                                if (page == 1) {
                                    // An empty first page hides the list and shows
                                    // ll_shopping_cart in its place.
                                    boolean empty = orderBean.getData().getOrder_group_list().size() <= 0;
                                    twinklingRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                                    ll_shopping_cart.setVisibility(empty ? View.VISIBLE : View.GONE);
                                    ogList = orderBean.getData().getOrder_group_list();
                                    allOrderAdapter = new AllOrderAdapter(orderBean, getActivity());
                                    lv_commodity.setAdapter(allOrderAdapter);
                                } else {
                                    // Appends to the page-1 list, also attaches that list to the
                                    // new bean, and then asks the adapter to redraw.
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
                new OkHttpClientManager.Param("state_type", "state_noeval"),
                new OkHttpClientManager.Param("order_key", ""));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_evaluate_shopping) {
            // Opens GoodsSizeActivity with a slide-in transition.
            startActivity(new Intent(getActivity(), GoodsSizeActivity.class));
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}

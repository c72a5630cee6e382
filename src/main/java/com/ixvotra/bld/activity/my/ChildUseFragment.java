/*
 * Shows a paged list of orders requested with state_type "state_pay", using a
 * TwinklingRefreshLayout for pull-to-refresh and load-more. onCreateView sets up the views and
 * requests page 1. The listener from initRefresh then reloads page 1 or asks for the page after
 * the current one. getChildlist sends each request, and its callback turns the reply into
 * ChildListBean rows appended to the shared list. Only accepted replies write page and total_page,
 * which the load-more check reads, so the counter advances only once a page's data is in. The
 * empty view's button opens GoodsSizeActivity.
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

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.adapter.ChildlistAdapter;
import com.ixvotra.bld.model.ChildListBean;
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

public class ChildUseFragment extends Fragment implements View.OnClickListener {
    /**
     * Last page whose reply was accepted; it begins at 1 and is reset to 1 by pull-to-refresh.
     */
    private int page = 1;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private ListView lv_commodity;
    private LinearLayout ll_shopping_cart;
    private TextView tv_childlist_shopping;
    /**
     * Backing rows for the adapter; accepted pages append to it, and a refresh replaces it with a
     * new empty list.
     */
    private List<ChildListBean> list;
    private ChildlistAdapter materialAdapter;
    /**
     * Page count taken from the latest accepted reply; it stays 0 until then, so load-more sends
     * nothing before the first reply.
     */
    private int total_page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Forces the hosting activity, not only this fragment, into portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.childlist_fragment, container, false);
        lv_commodity = (ListView) view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        tv_childlist_shopping = (TextView) view.findViewById(R.id.tv_childlist_shopping);
        tv_childlist_shopping.setOnClickListener(this);
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.TwinklingRefreshLayout);
        list = new ArrayList<>();
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        // The pull header uses the arrow drawable and grey text; enabling load-more makes
        // onLoadMore fire when the list end is reached.
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);
        // The initial load asks for page 1 with no member-card filter and an empty order key,
        // before the refresh listener exists.
        getChildlist(page, "no", "state_pay", "");
        initRefresh();
        list.clear();
        return view;
    }


    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh resets to page 1 with a fresh list, so the page-1 branch of the callback
                // makes a new adapter over it rather than appending to the old rows.
                page = 1;
                list = new ArrayList<>();
                getChildlist(page, "no", "state_pay", "");
                // The spinner stops after a fixed 2000 ms, regardless of whether the reply has
                // come back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Requests page + 1 but leaves page alone until that reply is accepted. Example:
                // with page 3 and total_page 3, no request goes out and the footer simply closes
                // after 2 s.
                if (page < total_page) {
                    getChildlist(page + 1, "no", "state_pay", "");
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
     * Sends one page request, keeping curpage for the callback to match the reply against. The
     * token comes from the stored user info each time the request is built.
     */
    private void getChildlist(final int curpage, String is_member_card, String state_type, String order_key) {
        OkHttpClientManager.postAsyn("https://www.mall-service.example/api/index.php?act=member_vr_order" +
                        "&op=order_list",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // Ignores any reply that is neither page 1 nor the page after the current
                        // one. Example: on page 1, two quick load-mores both ask for page 2. The
                        // first reply sets page to 2, so the second (curpage 2, page + 1 = 3) is
                        // dropped and its rows are not duplicated.
                        if (curpage != 1 && curpage != page + 1) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If status is not the string "1", nothing in the list or the views
                            // changes.
                            if (jsonObject.getString("status").equals("1")) {
                                page = curpage;
                                String data = jsonObject.getString("data");
                                JSONObject data_json = new JSONObject(data);
                                total_page = data_json.getInt("total_page");
                                JSONArray jsonArray = data_json.getJSONArray("order_list");
                                // With total_page 0 the empty view replaces the list and the
                                // refresh layout is hidden; otherwise the rows are read and
                                // appended.
                                if (total_page == 0) {
                                    lv_commodity.setVisibility(View.GONE);
                                    ll_shopping_cart.setVisibility(View.VISIBLE);
                                    twinklingRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    lv_commodity.setVisibility(View.VISIBLE);
                                    ll_shopping_cart.setVisibility(View.GONE);
                                    // A missing key makes getString throw JSONException, which
                                    // ends the loop through the catch below. Items already added
                                    // stay, but the adapter step is skipped.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String order_list = jsonArray.get(i).toString();
                                        JSONObject order_list_json = new JSONObject(order_list);
                                        ChildListBean childListBean = new ChildListBean();
                                        childListBean.setOrder_amount(order_list_json.getString("order_amount"));
                                        childListBean.setOrder_sn(order_list_json.getString("order_sn"));
                                        childListBean.setOrder_state(order_list_json.getString
                                                ("order_state"));
                                        childListBean.setState_desc(order_list_json.getString("state_desc"));
                                        childListBean.setStore_name(order_list_json.getString("store_name"));
                                        childListBean.setGoods_num(order_list_json.getString("goods_num"));//商品数量
                                        childListBean.setGoods_name(order_list_json.getString("goods_name"));
                                        childListBean.setGoods_image_url(order_list_json.getString
                                                ("goods_image_url"));
                                        childListBean.setGoods_price(order_list_json.getString("goods_price"));
                                        list.add(childListBean);
                                    }
                                    // Page 1 attaches a new adapter to the current list. Later
                                    // pages add to that same list object and only notify.
                                    if (page == 1) {
                                        materialAdapter = new ChildlistAdapter(getActivity(), list
                                                , R.layout.item_childlist);
                                        lv_commodity.setAdapter(materialAdapter);
                                    } else {
                                        materialAdapter.notifyDataSetChanged();

                                    }
                                }


                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the screen is left as it was.
                            e.printStackTrace();
                        }

                    }
                }, new OkHttpClientManager.Param("curpage", curpage + ""),
                new OkHttpClientManager.Param("is_member_card", is_member_card),
                new OkHttpClientManager.Param("state_type", state_type),
                new OkHttpClientManager.Param("order_key", order_key),
                new OkHttpClientManager.Param("token", UserUtils.getInstance().
                        getUserInfo(getActivity()).getTooken()));

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The empty-view button is the only view wired to this listener; it starts
        // GoodsSizeActivity with a slide transition.
        switch (v.getId()) {
            case R.id.tv_childlist_shopping:
                intent = new Intent(getActivity(), GoodsSizeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }
}

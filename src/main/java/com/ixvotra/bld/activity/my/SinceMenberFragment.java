/*
 * Lists the user's member-card orders that are still waiting to be picked up, in a pull-to-refresh
 * list. When there are none, it shows an empty-state panel with a shopping link instead.
 * onCreateView builds the views and sends the first request for page 1, and initRefresh wires
 * pull-down to reload page 1 and pull-up to fetch the next page. Each request posts to the
 * order-list endpoint. Its callback either rebuilds the adapter from a page-1 response or appends
 * later pages to the shared orderBean, so page, total_page, orderBean and allOrderAdapter are
 * state shared between the refresh listener and the callback.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class SinceMenberFragment extends Fragment implements View.OnClickListener {
    private LinearLayout ll_shopping_cart;
    private TextView tv_since_shopping;

    private List<CommodityBean> commodityBeens;
    private ListView lv_commodity;
    private AllOrderAdapter allOrderAdapter;
    private MaterialAdapter materialAdapter;
    private List<MaterialBean> list;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Current page, starting at 1. getMember's callback reads this field, not its curpage
     * argument, to choose between replacing and appending, so it must be set before each call.
     */
    private int page=1;
    /**
     * Holds the page-1 response, and the adapter is built on it; later pages append their order
     * groups into its list.
     */
    private OrderBean orderBean;
    /**
     * Total page count from the most recent successful response. It stays 0 until the first one
     * arrives, so load-more sends nothing before then.
     */
    private int total_page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.since_fragment,container,false);
        lv_commodity = view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = view.findViewById(R.id.ll_shopping_cart);
        tv_since_shopping = view.findViewById(R.id.tv_since_shopping);
        twinklingRefreshLayout = view.findViewById(R.id.TwinklingRefreshLayout);

        tv_since_shopping.setOnClickListener(this);


        list = new ArrayList<>();
        commodityBeens = new ArrayList<>();


        SinaRefreshView headerView = new SinaRefreshView(getActivity());

        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(0xff999999);
        twinklingRefreshLayout.setHeaderView(headerView);

        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);

        /**
         *
         * is_member_card 是否购买会员卡
         */
        getMember(page,"yes","state_notakes","");

        // The first getMember request is asynchronous, so the refresh listeners are attached
        // before any response arrives.
        initRefresh();
        list.clear();



        return view;
    }

    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1, so the page-1 branch of the callback
                // rebuilds the adapter from the fresh response.
                page=1;
                list = new ArrayList<>();
                commodityBeens = new ArrayList<>();
                getMember(page,"yes","state_notakes","");
                // The spinner closes after a fixed 2000 ms, whether or not the request has
                // finished or succeeded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Example: with total_page 3, pull-ups from page 1 fetch pages 2 and 3. At page 3
                // the condition fails, so no request is sent and only the spinner closes.
                if(page<total_page){
                    page++;
                    getMember(page,"yes","state_notakes","");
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
     * Posts the page, the three filter values and the stored user token. The callback acts only on
     * status "1" and otherwise leaves the list as it is.
     */
    private void getMember(int curpage, String is_member_card, String state_type, String order_key) {
        /**
         * 页数
         * 是否购买会员卡
         * 状态
         * 搜索关键字
         */
        OkHttpClientManager.postAsyn("https://www.mall-api.example/api/index.php?act=member_order&op=order_list", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    Log.e("-------------->", "onResponse: "+response );
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")){
                        OrderBean bean = new Gson().fromJson(response, OrderBean.class);
                        // Refreshed on every successful page, so onLoadMore compares against the
                        // latest count.
                        total_page = bean.getData().getTotal_page();
                            // Uses the page field, which equals curpage because every caller
                            // passes that field.
                            if(page==1){
                            orderBean = bean;
                            // An empty first page hides the list and shows the empty-cart panel
                            // with its shopping link.
                            if (orderBean.getData().getOrder_group_list().size()>0){
                                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                ll_shopping_cart.setVisibility(View.GONE);
                                allOrderAdapter = new AllOrderAdapter(orderBean, getActivity());
                                lv_commodity.setAdapter(allOrderAdapter);
                            }else{
                                twinklingRefreshLayout.setVisibility(View.GONE);
                                ll_shopping_cart.setVisibility(View.VISIBLE);
                            }
                            }else {
                                // Appends into the same list object the adapter already holds, so
                                // notifyDataSetChanged is enough to show the new rows. This
                                // depends on a page-1 response having created orderBean and
                                // allOrderAdapter first.
                                orderBean.getData().getOrder_group_list().addAll(bean.getData().getOrder_group_list());
                                allOrderAdapter.notifyDataSetChanged();
                            }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new OkHttpClientManager.Param("curpage",curpage+""),
                new OkHttpClientManager.Param("is_member_card",is_member_card),
                new OkHttpClientManager.Param("state_type",state_type),
                new OkHttpClientManager.Param("order_key",order_key),
                new OkHttpClientManager.Param("token", UserUtils.getInstance().getUserInfo(getActivity()).getTooken()));
    }


    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the shopping text view is registered with this listener; tapping it opens the goods
        // screen with a slide-in animation.
        switch (view.getId()){
            case R.id.tv_since_shopping:
                Intent intent = new Intent(getActivity(), GoodsSizeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
        }
    }


}

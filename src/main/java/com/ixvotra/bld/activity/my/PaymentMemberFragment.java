/*
 * Shows a paged list of member-card orders. getMember POSTs curpage, is_member_card "yes",
 * state_type "state_new", an empty order_key and the user token to the order_list endpoint.
 * Pull-to-refresh sets page back to 1, and load-more increments page before sending, so the page
 * field is the page last requested rather than the last received. The response callback reads that
 * field, not the requested page, to choose between replacing the list with a new adapter and
 * appending to the bean the adapter was built from.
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

/**
 * 会员卡订单页面
 */

public class PaymentMemberFragment extends Fragment implements View.OnClickListener {

    private TextView tv_payment_shopping;
    private LinearLayout ll_shopping_cart;
    private OrderBean orderBean;
    private ListView lv_commodity;
    private MaterialAdapter materialAdapter;
    private List<CommodityBean> commodityBeens;
    private List<MaterialBean> list;
    private AllOrderAdapter allOrderAdapter;
    /**
     * Set from each successful response; load-more stops requesting once page reaches it and does
     * nothing while it is still zero.
     */
    private int total_page;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Page last requested: load-more raises it before the response arrives and refresh resets it
     * to 1.
     */
    private int page = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏

        View view = inflater.inflate(R.layout.payment_fragment, container, false);

        lv_commodity = (ListView) view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        tv_payment_shopping = (TextView) view.findViewById(R.id.tv_payment_shopping);
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.TwinklingRefreshLayout);

        tv_payment_shopping.setOnClickListener(this);

        list = new ArrayList<MaterialBean>();
        commodityBeens = new ArrayList<CommodityBean>();

        SinaRefreshView refreshView = new SinaRefreshView(getActivity());
        refreshView.setArrowResource(R.drawable.ic_arrow);
        refreshView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(refreshView);

        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40);

                // The first page is requested before the refresh listener is attached.
                getMember(page,"yes","state_new","");

        initRefresh();
        list.clear();
        return view;
    }

    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                list = new ArrayList<MaterialBean>();
                commodityBeens = new ArrayList<CommodityBean>();
                // Page is 1 here, so the response will replace orderBean and the adapter.
                getMember(page,"yes","state_new","");
                // The spinner stops after a fixed 2000 ms, independent of the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                },2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (page<total_page){
                    // Page moves before the request and is not restored if it fails. With page 2
                    // of 4 this asks for 3, and the next load-more asks for 4 even if 3 never
                    // arrived.
                    page = page+1;
                    getMember(page,"yes","state_new","");
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                },2000);
            }
        });
    }
    private void getMember(int curpage, String is_member_card, String state_type, String order_key){
        // Unlike the plain order list, the token travels as a POST parameter rather than in the
        // query string.
        OkHttpClientManager.postAsyn("https://www.mall.example/api/index.php?act=member_order&op=order_list"  , new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                try {

                    Log.e("-------------->", "onResponse: "+ response);

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    if (status.equals("1")){
                        Gson gson = new Gson();
                        OrderBean newBean = gson.fromJson(response,OrderBean.class);
                        // total_page is updated even when the response is not applied to the list.
                        total_page = newBean.getData().getTotal_page();
                        // The branch follows the page field at response time, not curpage, so it
                        // depends on what has been requested since this call was sent.
                        if(page == 1){
                            orderBean = newBean;
                            // An empty first page shows the empty view and creates no adapter.
                            if (orderBean.getData().getOrder_group_list().size() <= 0){
                                twinklingRefreshLayout.setVisibility(View.GONE);
                                ll_shopping_cart.setVisibility(View.VISIBLE);
                            }else {
                                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                ll_shopping_cart.setVisibility(View.GONE);
                                allOrderAdapter = new AllOrderAdapter(orderBean,getActivity());
                                lv_commodity.setAdapter(allOrderAdapter);
                            }
                        }else if (allOrderAdapter != null){
                            // Grows the list inside the bean the adapter was built from, then
                            // notifies the adapter.
                            orderBean.getData().getOrder_group_list().addAll(newBean.getData().getOrder_group_list());
                            allOrderAdapter.notifyDataSetChanged();
                        }

                    }

                } catch (JSONException e) {
                    // A malformed body is printed and the list is left unchanged.
                    e.printStackTrace();
                }
            }
        },new OkHttpClientManager.Param("curpage",  "" + curpage),
                new OkHttpClientManager.Param("is_member_card",is_member_card),
                new OkHttpClientManager.Param("state_type",state_type),
                new OkHttpClientManager.Param("order_key",order_key),
                new OkHttpClientManager.Param("token",UserUtils.getInstance().getUserInfo(getActivity()).getTooken()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_payment_shopping:
                Intent intent = new Intent(getActivity(), GoodsSizeActivity.class);
                startActivity(intent);
                // Slides the new screen in from the right; it must follow startActivity to apply
                // to that transition.
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }
}

/*
 * Lists the user's orders page by page from the mall API, with pull-to-refresh and load-more. page
 * holds the last page that loaded, and total_page holds the count from the last reply.
 * Pull-to-refresh resets page to 1 and swaps in a new list; load-more asks for page + 1 only while
 * page is below total_page. Replies arrive asynchronously, and onResponse keeps only the first
 * page or the next page, so a late reply cannot land in the wrong place. A reply with zero pages
 * hides the list and shows a button that opens the goods screen.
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

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.adapter.ChildlistAdapter;
import com.ixvotra.bld.model.ChildListBean;
import com.ixvotra.bld.model.entity.UserUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
 * 全部订单
 */

public class ChildListFragment extends Fragment implements View.OnClickListener{
    private ListView lv_commodity;
    private LinearLayout ll_shopping_cart;
    private TextView tv_childlist_shopping;

    /**
     * Last page whose reply was accepted; it starts at 1 and is set only from an accepted reply.
     */
    private int page = 1;
    private List<ChildListBean> list;
    private ChildlistAdapter materialAdapter;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Zero until the first accepted reply; at zero, load-more does not fetch.
     */
    private int total_page;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //强制设置竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.childlist_fragment, container, false);

        lv_commodity = (ListView) view.findViewById(R.id.lv_commodity);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        tv_childlist_shopping = (TextView) view.findViewById(R.id.tv_childlist_shopping);
        tv_childlist_shopping.setOnClickListener(this);

        //下拉刷新
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.TwinklingRefreshLayout);
        list = new ArrayList<>();

        //下拉
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        //设置下拉头
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        //设置刷新头部
        twinklingRefreshLayout.setHeaderView(headerView);
        //是否启用上拉加载功能
        twinklingRefreshLayout.setEnableLoadmore(true);
        //设置头部高度
        twinklingRefreshLayout.setHeaderHeight(40);

        // The request is asynchronous, so the clear below runs before any reply adds orders to
        // list.
        getChildlist(page,"no","","");
        initRefresh();
        list.clear();
        return view;
    }

    private void initRefresh() {
        /**
         * 下拉上拉刷新
         */
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A new list is needed because the page 1 reply builds a new adapter around
                // whatever list holds then.
                page = 1;
                list = new ArrayList<ChildListBean>();
                getChildlist(page,"no","","");
                //冻结两秒钟
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //结束下拉刷新
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // With page 2 and total_page 3, page 3 is fetched. With page 3, nothing is
                // fetched, but the spinner still closes after two seconds.
                if (page < total_page) {
                    getChildlist(page + 1,"no","","");
                }
                //冻结两秒钟
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //结束上拉加载
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

    }

    /**
     * 全部订单
     * curpage 页数
     */
    private void getChildlist(final int curpage, String is_member_card , String state_type , String order_key) {
        // The user's token goes in the query string, and the paging and filter values go as form
        // parameters.
        OkHttpClientManager.postAsyn("https://www.mall.example/api/index.php?act=member_vr_order&op=order_list"
                        + "&token="
                        + UserUtils.getInstance().getUserInfo(getActivity()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // Accepts only page 1 or the page after the last loaded one. After a
                        // refresh resets page to 1, a late reply for page 3 fails this check and
                        // is dropped.
                        if (curpage != 1 && curpage != page + 1) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Replies whose status is not "1" are ignored, and page stays as it
                            // was.
                            if (jsonObject.getString("status").equals("1")) {
                                page = curpage;
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                total_page = jsonObject1.getInt("total_page");
                                JSONArray jsonArray = jsonObject1.getJSONArray("order_list");
                                // Zero pages means no orders: the list and the refresh layout are
                                // hidden, and the empty-cart view is shown.
                                if (total_page == 0){
                                    lv_commodity.setVisibility(View.GONE);
                                    ll_shopping_cart.setVisibility(View.VISIBLE);
                                    twinklingRefreshLayout.setVisibility(View.GONE);
                                }else {
                                    lv_commodity.setVisibility(View.VISIBLE);
                                    ll_shopping_cart.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String order_list = jsonArray.get(i).toString();
                                        JSONObject jsonObject2 = new JSONObject(order_list);
                                        ChildListBean childListBean = new ChildListBean();
                                        Log.e("----->>>:","=="+jsonObject2);
                                        childListBean.setOrder_amount(jsonObject2.getString("order_amount"));
                                        childListBean.setOrder_sn(jsonObject2.getString("order_sn"));
                                        childListBean.setOrder_state(jsonObject2.getString("order_state"));
                                        childListBean.setState_desc(jsonObject2.getString("state_desc"));
                                        childListBean.setStore_name(jsonObject2.getString("store_name"));
                                        childListBean.setGoods_num(jsonObject2.getString("goods_num"));
                                        childListBean.setGoods_name(jsonObject2.getString("goods_name"));
                                        childListBean.setGoods_image_url(jsonObject2.getString("goods_image_url"));
                                        childListBean.setGoods_price(jsonObject2.getString("goods_price"));
                                        // Orders are appended, so later pages accumulate after
                                        // earlier ones in the same list.
                                        list.add(childListBean);
                                    }
                                    // Page 1 gets a new adapter bound to the current list, which
                                    // may be a fresh one from a refresh. Later pages only notify
                                    // the existing adapter.
                                    if (page == 1) {
                                        materialAdapter = new ChildlistAdapter(getActivity(), list,  R.layout.item_childlist);
                                        lv_commodity.setAdapter(materialAdapter);
                                    } else {
                                        materialAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                },
                new OkHttpClientManager.Param("curpage",curpage + ""),
                new OkHttpClientManager.Param("is_member_card",is_member_card + ""),
                new OkHttpClientManager.Param("state_type",state_type + ""),
                new OkHttpClientManager.Param("order_key",order_key + "")
                );
    }


    /**
     * The only click handled is the empty-state button, which opens the goods screen with a
     * slide-in animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_childlist_shopping:
                //点击跳转全部商品
                Intent intent = new Intent(getActivity(),GoodsSizeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
        }
    }
}

/*
 * Shows the current user's shopping cart and lets the user select, edit, delete and check out
 * items. When a login token exists, each resume fetches the cart over HTTP, flattens the grouped
 * goods into cart_list, and builds a NewRecycleAdapter whose Integer-keyed selection map is
 * indexed by position in that list. Item callbacks send quantity edits or deletions to the server
 * and refetch on success, and checkbox clicks recompute the totals from that map. A "postData"
 * broadcast also triggers a refetch. Submitting joins the checked positions into a cart_id string
 * and opens ConfirmOrderActivity.
 */
package com.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.adapter.NewRecycleAdapter;
import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.ConfirmOrderActivity;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.google.gson.Gson;
import com.network.OkHttpClientManager;
import com.ui.bean.ShopCarBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListStaticFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView lv;
    private TextView tv_all_money;
    private TextView btn_ok;
    private CheckBox ck_all;
    private CheckBox ck_whole;
    private NewRecycleAdapter mRadapter;
    private TextView tv_all_jindou;
    /**
     * Goods from every cart group in one flat list, in server order; its indices must line up with
     * the adapter's selection map keys, so it is filled before the adapter is built over it.
     */
    private List<ShopCarBean.DataBean.CartListBean.GoodsBean> cart_list;
    private Users user;
    /**
     * Scratch value that is reset on resume, before a delete and at the start of every submit,
     * then built up as "id|num" pairs by submitOrder.
     */
    private String cart_id = null;
    private MyReciver myReciver;
    private IntentFilter intentFilter;
    private LinearLayout ll_shopping_cart;
    private LinearLayout ll_gouwuche;
    private LinearLayout re_show_name;
    private RecyclerView.LayoutManager manager;

    /**
     * Attaches an empty argument Bundle; nothing in this fragment reads arguments back.
     */
    public static ConversationListStaticFragment newInstance() {
        ConversationListStaticFragment fragment = new ConversationListStaticFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the orientation on the hosting activity, so the portrait lock applies to the whole
        // activity, not just this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.conversationlist, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the cart is always refetched and the selection
        // is rebuilt from the server.
        cart_id = null;
        if (!TextUtils.isEmpty(UserUtils.getInstance().getUserInfo(getActivity()).getTooken())) {
            // Clears rows before the request and tells any existing adapter, so stale goods are
            // not shown while the fetch is in flight; cart_list exists here because onCreateView
            // runs before onResume.
            cart_list.clear();
            if (mRadapter != null) {
                mRadapter.notifyDataSetChanged();
            }
            getShopCar();
        } else {
            // Without a token the empty-cart layout is shown and no request is made.
            ll_shopping_cart.setVisibility(View.VISIBLE);
            ll_gouwuche.setVisibility(View.GONE);
        }

    }

    private void bindView(View view) {
        intentFilter = new IntentFilter();
        intentFilter.addAction("postData");
        // bindView runs on each onCreateView, but the receiver is unregistered elsewhere only in
        // onDetach; dropping a prior receiver here keeps a recreated view from leaving two
        // registered and refetching twice per broadcast.
        if (myReciver != null) {
            getActivity().unregisterReceiver(myReciver);
        }
        myReciver = new MyReciver();
        getActivity().registerReceiver(myReciver,intentFilter);
        cart_list = new ArrayList<>();
        lv = (RecyclerView) view.findViewById(R.id.lv_shop_car);
        btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        tv_all_money = (TextView) view.findViewById(R.id.tv_all_money);
        tv_all_jindou = (TextView) view.findViewById(R.id.tv_all_jindou);
        ck_all = (CheckBox) view.findViewById(R.id.ck_all);
        ck_whole = (CheckBox) view.findViewById(R.id.ck_whole);
        ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
        ll_gouwuche = (LinearLayout) view.findViewById(R.id.ll_gouwuche);
        re_show_name = (LinearLayout) view.findViewById(R.id.re_show_name);
        view.findViewById(R.id.tv_guanguang).setOnClickListener(this);
        lv.setHasFixedSize(true);
        manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        user = UserUtils.getInstance().getUserInfo(getActivity());
        btn_ok.setOnClickListener(this);
        ck_whole.setOnClickListener(this);
        ck_all.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(myReciver);
        myReciver = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                submitOrder();
                break;
            case R.id.ck_all:
                selectAll();
                break;
            case R.id.ck_whole:
                // The bottom checkbox copies its state into ck_all, so both checkboxes drive
                // selectAll through ck_all's state.
                ck_all.setChecked(ck_whole.isChecked());
                selectAll();
                break;
            case R.id.tv_guanguang:
                startActivity(new Intent(getActivity(), GoodsSizeActivity.class));
                break;
        }
    }


    /**
     * For each checked position it appends cart id and quantity. For example, positions 0 and 2
     * with ids 11 and 15 and quantities 2 and 1 give "11|2,15|1". With nothing checked it shows a
     * toast asking for a selection. Otherwise it sends the string with ifcart "1".
     */
    private void submitOrder() {
        cart_id = null;
        Map<Integer, Boolean> map = mRadapter.getMap();
        for (int i = 0; i < map.size(); i++) {
            // Relies on the adapter's map holding a Boolean for every index below its size, and on
            // that index also being valid in cart_list.
            if (map.get(i)) {
                if (cart_id == null) {
                    cart_id = cart_list.get(i).getCart_id() + "|" + cart_list.get(i).getGoods_num();
                } else {
                    cart_id = cart_id + "," + cart_list.get(i).getCart_id() + "|" + cart_list.get(i).getGoods_num();
                }
            }
        }
        if (TextUtils.isEmpty(cart_id)) {
            Toast.makeText(getActivity(), "请选择要支付的商品", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cart_id", cart_id);
            bundle.putString("ifcart", "1");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //全选操作
    private void selectAll() {
        Map<Integer, Boolean> map = mRadapter.getMap();
        for (int i = 0; i < map.size(); i++) {
            if (ck_all.isChecked()) {
                map.put(i, true);
                mRadapter.notifyDataSetChanged();
            } else {
                map.put(i, false);
                mRadapter.notifyDataSetChanged();
            }
        }
        sumChecked();
    }

    // recompute price and bean totals over the checked items
    private void sumChecked() {
        // Each checked item adds goods_num × goods_price to money and goods_num × golden_bean to
        // jindou. Both branches add the same amounts, so the running totals do not change the
        // result. For example, num "2", price "9.90" and bean "5" give 19.80 and 10.00. The values
        // are parsed from Strings, so non-numeric text throws NumberFormatException.
        double money = 0.00;
        double jindou = 0.00;
        Map<Integer, Boolean> map = mRadapter.getMap();
        for (int xx = 0 ; xx < map.size() ; xx ++){
            if (map.get(xx)){
                if (money == 0.00 || jindou == 0.00){
                    double aDouble = new Double(cart_list.get(xx).getGoods_price());
                    money += new Double(cart_list.get(xx).getGoods_num()) * aDouble;
                    double aDouble1 = new Double(cart_list.get(xx).getGolden_bean());
                    jindou += new Double(cart_list.get(xx).getGoods_num()) * aDouble1;
                } else {
                    double aDouble = new Double(cart_list.get(xx).getGoods_price());
                    money += new Double(cart_list.get(xx).getGoods_num()) * aDouble;
                    double aDouble1 = new Double(cart_list.get(xx).getGolden_bean());
                    jindou += new Double(cart_list.get(xx).getGoods_num()) * aDouble1;
                }

            }
        }
        // Formatted to two decimals with the default locale.
        tv_all_money.setText(String.format("%.2f", money));
        tv_all_jindou.setText(String.format("%.2f", jindou));
    }


    /**
     * Asynchronous GET with the token in the query string; the callback returns early when the
     * fragment no longer has an activity, which keeps it from touching views after detach.
     */
    private void getShopCar() {
        OkHttpClientManager.getAsyn("https://www.mall.example/api/index.php?act=member_cart&op=cart_list&token=" + UserUtils.getInstance().getUserInfo(getActivity()).getTooken()
                , new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Only status "1" updates anything; any other status leaves the list
                            // and layouts as they were.
                            if (status.equals("1")) {
                                if (cart_list != null) {
                                    cart_list.clear();
                                }
                                ShopCarBean shopCarBean = new Gson().fromJson(response, ShopCarBean.class);
                                // A non-positive count shows the empty-cart layout and builds no
                                // adapter.
                                if (shopCarBean.getData().getCart_count() <= 0) {
                                    ll_shopping_cart.setVisibility(View.VISIBLE);
                                    ll_gouwuche.setVisibility(View.GONE);

                                } else {
                                    ll_shopping_cart.setVisibility(View.GONE);
                                    ll_gouwuche.setVisibility(View.VISIBLE);

                                    // Flattens each cart group's goods in order, which gives the
                                    // index order that the selection map and the submit string
                                    // depend on.
                                    for (int j = 0; j < shopCarBean.getData().getCart_list().size(); j++) {
                                        for (int i = 0; i < shopCarBean.getData().getCart_list().get(j).getGoods().size(); i++) {
                                            cart_list.add(shopCarBean.getData().getCart_list().get(j).getGoods().get(i));
                                        }
                                    }

                                    // A new adapter replaces the old one on each successful fetch;
                                    // mRadapter stays null until the first success, which is why
                                    // onResume checks it.
                                    mRadapter = new NewRecycleAdapter(cart_list, getActivity());
                                    lv.setAdapter(mRadapter);
                                    mRadapter.setmOnItemClick(new NewRecycleAdapter.OnitemClickListerner() {
                                        @Override
                                        public void onItemClick(View itemView, int position, String no) {
                                            // Add and minus both pass the quantity string `no`
                                            // supplied by the adapter; the fragment never computes
                                            // the new count itself.
                                            if (itemView.getId() == R.id.add_goods) {
                                                editCar(cart_list.get(position).getCart_id(),no);
                                            } else if (itemView.getId() == R.id.min_goods) {
                                                editCar(cart_list.get(position).getCart_id(),no);
                                            } else if (itemView.getId() == R.id.img_delete) {
                                                // Reset so a later submit starts from an empty
                                                // string; the id passed to delete comes from the
                                                // list, not from this field.
                                                cart_id = null;
                                                delete(cart_list.get(position).getCart_id());

                                            }else if (itemView.getId() == R.id.check_child){
                                                // Toggling one item's checkbox only recomputes the
                                                // totals; the adapter is expected to have already
                                                // updated its map.
                                                sumChecked();

                                            }
                                        }
                                    });
                                    mRadapter.setOnclicks(new NewRecycleAdapter.RecyclerViewOnItemClickListener() {
                                        @Override
                                        public void onItemClickListener(View view, int position) {
                                            // Row taps only move the adapter's highlighted item
                                            // and do not change the checked selection.
                                            mRadapter.setSelectItem(position);
                                        }
                                    });
                                    // Totals are refreshed right after the rebuild so the labels
                                    // match the new adapter's map.
                                    sumChecked();

                                }

                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged, and the fetch shows no message to
                            // the user.
                            e.printStackTrace();
                        }

                    }
                });
    }


    //删除购物车
    private void delete(String cart_id) {
        // Sends the cart id as a POST parameter, which here is the method argument rather than the
        // field of the same name. On status "1" it shows a success toast and refetches. On any
        // other status, or when the response is not JSON, it shows a failure toast instead.
        OkHttpClientManager.postAsyn("https://www.mall.example/api/index.php?act=member_cart&op=cart_del&token=" + UserUtils.getInstance().getUserInfo(getActivity()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                getShopCar();
                            } else {
                                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new OkHttpClientManager.Param("cart_id", cart_id));
    }

    //修改购物车的数量
    private void editCar(String id,String no ){
        // Posts the new quantity for one cart id and refetches only on status "1"; any other
        // status or a parse error is silent and leaves the displayed quantity unchanged.
        OkHttpClientManager.postAsyn("https://www.mall.example/api/index.php?act=member_cart&op=cart_edit_quantity&token=" + UserUtils.getInstance().getUserInfo(getActivity()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")){
                                getShopCar();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new OkHttpClientManager.Param("cart_id",id),
                new OkHttpClientManager.Param("quantity", no));

    }
    /**
     * Sums price × quantity over every item, whether checked or not, and writes the raw double
     * without rounding; for example 2 × 9.9 shows as "19.8".
     */
    public void sumPrice() {
        double money = 0;
        for (int xx = 0; xx < cart_list.size(); xx++) {
            money += new Double(cart_list.get(xx).getGoods_price()) * new Double(cart_list.get(xx).getGoods_num());
        }
        tv_all_money.setText(money + "");
    }

    /**
     * Any broadcast with action "postData" clears the list and refetches the cart.
     */
    class MyReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            cart_list.clear();
            getShopCar();
        }
    }
}

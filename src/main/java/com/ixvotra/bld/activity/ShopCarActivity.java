/*
 * Shows the signed-in user's cart in a RecyclerView and turns the ticked rows into an order.
 * onResume reloads the cart over HTTP when a token exists. The reply flattens every store's goods
 * into cart_list, whose indexes match the adapter's position-to-checked map. Quantity edits and
 * deletes post to the server and then reload the whole cart. Ticking a row recomputes the money
 * and bean totals, and the OK button joins the ticked rows into a cart_id string for
 * ConfirmOrderActivity. The static cart_num keeps the latest item count, which Cart.sends hands to
 * a ShoppingCart callback.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.adapter.NewRecycleAdapter;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.google.gson.Gson;
import com.network.OkHttpClientManager;
import com.ui.activity.GoodsDetailActivity;
import com.ui.base.BaseActivity;
import com.ui.bean.ShopCarBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */

public class ShopCarActivity extends BaseActivity{
    private RecyclerView lv;
    private RecyclerView.LayoutManager manager;
    private Users user;
    private TextView btn_ok;
    /**
     * Flat list of goods across all stores in the cart; position i here is row i in the adapter
     * and key i in its checked map.
     */
    private List<ShopCarBean.DataBean.CartListBean.GoodsBean> cart_list;
    private TextView tv_all_money,tv_all_jindou;
    private CheckBox ck_all;
    private LinearLayout ll_shopping_cart;//空购物车
    /**
     * Null until the first cart load with goods, which is how submitOrder and selectAll tell that
     * nothing is shown yet.
     */
    private NewRecycleAdapter mRadapter;
    /**
     * Static, so it is shared by every instance and read by Cart without an activity reference. It
     * is reset to 0 on resume and set to the number of goods after each load.
     */
    public static int cart_num=0;//购物车商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_shop_car);
        bindView();
    }
    @Override
    public void bindView() {
        setTitle("购物车");
        lv = (RecyclerView) findViewById(R.id.lv_shop_car);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_all_jindou = (TextView) findViewById(R.id.tv_all_jindou);
        ck_all = (CheckBox) findViewById(R.id.ck_all);
        ll_shopping_cart= (LinearLayout) findViewById(R.id.ll_shopping_cart);

        findViewById(R.id.tv_guanguang).setOnClickListener(this);
        lv.setHasFixedSize(true);
        manager = new LinearLayoutManager(this);
        lv.setLayoutManager(manager);
        // Read once here; onResume tests this object's token to decide whether to load the cart.
        user = UserUtils.getInstance().getUserInfo(this);
        btn_ok.setOnClickListener(this);
        ck_all.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched only when the user has a token. The request is asynchronous, and its
        // callback reads the cart_list field at the time it runs.
        if (!TextUtils.isEmpty(user.getTooken())){
            getShopCar();
        }
        // Each resume starts with an empty list, a zero cart_num and no selection string.
        cart_list=new ArrayList<>();
        cart_list.clear();
        cart_num=cart_list.size();
        cart_id=null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_guanguang:
                EcmobileApp.getInstance().removeActivity(GoodsDetailActivity.instance);
                finish();
                break;
            case R.id.btn_ok:
                submitOrder();
                break;
            case R.id.ck_all:
                selectAll();
                break;

        }
    }

    /**
     * Joins each ticked row as cartId|quantity, separated by commas. For example, ticked rows with
     * cart ids 7 (quantity 2) and 9 (quantity 1) give "7|2,9|1", which is passed with ifcart "1"
     * to ConfirmOrderActivity.
     */
    private void submitOrder(){
        if (mRadapter == null) {
            Toast.makeText(ShopCarActivity.this,"请选择要支付的商品",Toast.LENGTH_SHORT).show();
            return;
        }
        cart_id=null;
        Map<Integer, Boolean> map = mRadapter.getMap();
        // Takes the map keys to be the positions 0 to size-1, matching cart_list indexes.
        for (int i=0;i<map.size();i++){
            if (map.get(i)){
                if (cart_id==null){
                    cart_id=cart_list.get(i).getCart_id()+"|"+cart_list.get(i).getGoods_num();
                }else {
                    cart_id=cart_id+","+cart_list.get(i).getCart_id()+"|"+cart_list.get(i).getGoods_num();
                }

            }
        }
        // If no row is ticked, cart_id stays null and the same prompt as for an unloaded cart is
        // shown.
        if (TextUtils.isEmpty(cart_id)){
            Toast.makeText(ShopCarActivity.this,"请选择要支付的商品",Toast.LENGTH_SHORT).show();
        }else {
            Intent intent=new Intent(ShopCarActivity.this,ConfirmOrderActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("cart_id",cart_id);
            bundle.putString("ifcart","1");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Copies the select-all box state to every row's flag and refreshes the list. Totals in this
     * file are recomputed only in the check_child handler, not here.
     */
    private void selectAll(){
        if (mRadapter == null) {
            return;
        }
        Map<Integer, Boolean> map = mRadapter.getMap();
        for (int i=0;i<map.size();i++) {
            if (ck_all.isChecked()){
                map.put(i,true);
                mRadapter.notifyDataSetChanged();
            }else {
                map.put(i,false);
                mRadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Selection string built by submitOrder; it is cleared on resume and before a delete.
     */
    String cart_id=null;
    /**
     * sends() reports the static cart_num, read at call time, to the ShoppingCart passed to the
     * constructor.
     */
    public static class Cart{
        public ShoppingCart mShoppingCart;

        public Cart(ShoppingCart shoppingCart) {
            this.mShoppingCart = shoppingCart;
        }
        public void sends() {
            mShoppingCart.send(cart_num);
            Log.e("----cart_num4---","=="+cart_num);
        }
    }

    public interface ShoppingCart{
        void send(int cartNum);
    }
    /**
     * Clears the current list, then requests the cart with the user's token in the query string.
     */
    private void getShopCar(){
        if (cart_list!=null){
            cart_list.clear();
        }
        OkHttpClientManager.getAsyn("https://shop.example/api/index.php?act=member_cart&op=cart_list&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // A status other than "1" shows the server's msg. A reply that is not JSON, or
                    // lacks status, shows the load-failure toast.
                    if (json.getString("status").equals("1")) {
                        ShopCarBean shopCarBean=new Gson().fromJson(response,ShopCarBean.class);
                        // A count of zero or less shows the empty-cart panel and leaves any
                        // earlier adapter attached.
                        if (shopCarBean.getData().getCart_count()<=0){
                            ll_shopping_cart.setVisibility(View.VISIBLE);
                        }else {
                            ll_shopping_cart.setVisibility(View.GONE);
                            // Goods of every store are appended in store order; e.g. stores with 2
                            // and 3 goods fill cart_list positions 0–1 and 2–4.
                            for (int j=0;j<shopCarBean.getData().getCart_list().size();j++) {
                                for (int i=0;i<shopCarBean.getData().getCart_list().get(j).getGoods().size();i++) {
                                    cart_list.add(shopCarBean.getData().getCart_list().get(j).getGoods().get(i));
                                }
                            }
                            cart_num=cart_list.size();
                            // A new adapter is built and attached on every load with goods, so
                            // both click listeners are set again each time.
                            mRadapter = new NewRecycleAdapter(cart_list,ShopCarActivity.this);
                            lv.setAdapter(mRadapter);
                            mRadapter.setmOnItemClick(new NewRecycleAdapter.OnitemClickListerner() {
                                @Override
                                public void onItemClick(View itemView, int position ,String no) {
                                    // Plus and minus both send no, the value the adapter passes,
                                    // as the new quantity for that row's cart id.
                                    if (itemView.getId()== R.id.add_goods){
                                        editCar(cart_list.get(position).getCart_id(),no);
                                    }else if (itemView.getId()==R.id.min_goods){
                                        editCar(cart_list.get(position).getCart_id(),no);
                                    }else if (itemView.getId()==R.id.img_delete){
                                        // Clears any earlier selection string before the delete
                                        // request.
                                        cart_id=null;
                                        delete(user.getTooken(),cart_list.get(position).getCart_id());
                                    }else if (itemView.getId()==R.id.check_child){
                                        // Sums quantity × price and quantity × golden bean over
                                        // the ticked rows. For example, ticked rows at price 10.5
                                        // with quantity 2 and price 3 with quantity 1 give money
                                        // 24.00. Values are parsed with Double, so non-numeric
                                        // text throws NumberFormatException.
                                        double money=0,jindou=0;
                                        Map<Integer, Boolean> map = mRadapter.getMap();
                                        for (int xx=0;xx<map.size();xx++) {
                                            if (map.get(xx)) {
                                                if (money!=0&&jindou!=0) {
                                                    double doubleValue= new Double(cart_list.get(xx).getGoods_price());
                                                    money+=new Double(cart_list.get(xx).getGoods_num()) * doubleValue;
                                                    double doubleValue1= new Double(cart_list.get(xx).getGolden_bean());
                                                    jindou+=new Double(cart_list.get(xx).getGoods_num()) * doubleValue1;
                                                }else {
                                                    double doubleValue= new Double(cart_list.get(xx).getGoods_price());
                                                    money+=new Double(cart_list.get(xx).getGoods_num()) * doubleValue;
                                                    double doubleValue1= new Double(cart_list.get(xx).getGolden_bean());
                                                    jindou+=new Double(cart_list.get(xx).getGoods_num()) * doubleValue1;
                                                }
                                            }
                                        }
                                        // Both totals are shown with two decimals.
                                        tv_all_money.setText(String.format("%.2f",money));
                                        tv_all_jindou.setText(String.format("%.2f",jindou));
                                    }
                                }
                            });
                            mRadapter.setOnclicks(new NewRecycleAdapter.RecyclerViewOnItemClickListener() {
                                @Override
                                public void onItemClickListener(View view,int position) {
                                    // A tap on the row itself only tells the adapter which
                                    // position is selected.
                                    mRadapter.setSelectItem(position);
                                }
                            });

                        }
                    }else{
                        String msg = json.getString("msg");
                        Toast.makeText(ShopCarActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ShopCarActivity.this,"数据加载失败",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 購物車加减
     */
    private void editCar(String cartid, final String no) {
        // Posts the new quantity for one cart row. On status "1" the whole cart is reloaded so the
        // rows show the server's data, and any other outcome is silently ignored.
        OkHttpClientManager.postAsyn("https://shop.example/api/index.php?act=member_cart&op=cart_edit_quantity", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                try {
                    JSONObject js=new JSONObject(s);
                    if (js.getString("status").equals("1")){
                        getShopCar();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("token",UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken())
                ,new OkHttpClientManager.Param("cart_id",cartid),
                new OkHttpClientManager.Param("quantity",no));
    }

    /**
     * Deletes one cart row by its cart id and, on success, reloads the cart and lowers the saved
     * cart count.
     */
    private void delete(String tooken, final String s) {
        OkHttpClientManager.postAsyn("https://shop.example/api/index.php?act=member_cart&op=cart_del", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("status").equals("1")) {
                        Toast.makeText(ShopCarActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // getShopCar only starts the reload, so the list is emptied and the
                        // adapter refreshed right away. cart_num becomes 0 until the new list
                        // arrives.
                        getShopCar();
                        cart_list.clear();
                        mRadapter.notifyDataSetChanged();
                        cart_num=cart_list.size();
                        // The saved cart count is lowered by one from the stored user value; a
                        // stored value that is not an integer makes parseInt throw
                        // NumberFormatException.
                        UserUtils.getInstance().saveCartCount(ShopCarActivity.this, String.valueOf(Integer.parseInt(UserUtils.getInstance().getUserInfo(getApplicationContext()).getCart_count())- 1));
                    } else {
                        Toast.makeText(ShopCarActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ShopCarActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new OkHttpClientManager.Param("token",tooken)
                ,new OkHttpClientManager.Param("cart_id",s));
    }

}

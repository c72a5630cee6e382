/*
 * Lists goods from the mall goods_list API for a category id passed as the "goods_id" extra. The
 * user can refine the list by keyword, by the sort buttons and by a side filter drawer. getData
 * and send each build a query URL, take a new number from the requests counter and fetch
 * asynchronously. A reply that is still current parses goods into the shared goodsList and
 * refreshes the adapter on screen. Every search, sort and filter action clears goodsList before
 * its query, so replies replace results instead of adding to them. The view-mode button swaps
 * between a two-column grid and a single-column list over the same list.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SearchGoods;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.activity.GoodsDetailActivity;
import com.ui.activity.Sideslipmenu;
import com.ui.adapter.ListMyAdapter;
import com.ui.adapter.SearchAdapter;
import com.ui.base.BaseActivity;
import com.ui.view.FullyGridLayoutManager;
import com.ui.view.OnClickListenerWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener, Sideslipmenu.Listener {
    private int own_shop;
    /**
     * Counts taps on the price button; whether the count is odd or even picks the price sort
     * direction.
     */
    private int tv_price;
    /**
     * Counts taps on the view-mode button: an even count means the grid, an odd count means the
     * single-column list.
     */
    public int im_span;
    public int gc_id;
    private RecyclerView recyclerView;
    LinearLayoutManager manager_1_Span;
    FullyGridLayoutManager manager_2_Span;
    private SearchAdapter searchAdapter2;
    private SearchAdapter searchAdapter1;
    private List<SearchGoods> goodsList;
    private RadioButton btn_main_recommend;
    private RadioButton btn_main_find;
    private RadioButton btn_main_price;
    private RadioButton btn_main_popularity;
    private RadioButton btn_main_screen;
    private RadioGroup group;
    private PopupWindow windows;
    private RelativeLayout re_1;
    private RelativeLayout re_2;
    private RelativeLayout re_3;
    private RelativeLayout re_4;
    private String ci = "";
    private ImageView im_viewmode;
    private int area_id;
    private int price_to;
    private int price_from;
    private int order;
    private String key = "";
    private String keyword = "";
    private EditText et_searchsss;
    private LayoutInflater inflater;
    private LinearLayout include;
    private DrawerLayout drawer_layout;
    private Sideslipmenu sideslipmenu;
    private LinearLayout nav_view;
    private ListMyAdapter myAdapter;
    /** Counts the list requests sent; a reply is taken only when it answers the last one. */
    private int requests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_search);
        // gc_id is -1 when the extra is absent, and that value is then sent as gc_id=-1 in the
        // query.
        gc_id = getIntent().getIntExtra("goods_id", -1);
        bindView();
        if (gc_id == -1) {
            Log.e("------------->>>", "===" + gc_id);
            getData("" + gc_id, "", "", "", "", "", "", "", "");
        } else {
            Log.e("------------->>>", "===" + gc_id);
            getData("" + gc_id, "", "", "", "", "", "", "", "");
        }
    }

    @Override
    public void bindView() {
        goodsList = new ArrayList<>();
        findViewById(R.id.tv_list_shopping).setOnClickListener(this);
        //实例化布局起
        inflater = LayoutInflater.from(getApplicationContext());
        et_searchsss = (EditText) findViewById(R.id.et_searchsss);
        showSoftInputFromWindow(this, et_searchsss);
        im_viewmode = (ImageView) findViewById(R.id.im_viewmode);
        group = (RadioGroup) findViewById(R.id.rg_1);
        btn_main_recommend = (RadioButton) findViewById(R.id.btn_main_recommend);
        btn_main_find = (RadioButton) findViewById(R.id.btn_main_find);
        btn_main_price = (RadioButton) findViewById(R.id.btn_main_price);
        btn_main_popularity = (RadioButton) findViewById(R.id.btn_main_popularity);
        btn_main_screen = (RadioButton) findViewById(R.id.btn_main_screen);
        //实例化数据
        include = (LinearLayout) findViewById(R.id.ll_shopping_cart);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        nav_view = (LinearLayout) findViewById(R.id.nav_view);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both adapters share goodsList, so one fill serves whichever layout is on screen; the
        // goods_size_list rows go with the two-column grid that is shown first.
        searchAdapter2 = new SearchAdapter(R.layout.goods_size_list, goodsList);
        searchAdapter1 = new SearchAdapter(R.layout.goods_list_item, goodsList);

        manager_1_Span = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager_2_Span = new FullyGridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager_2_Span);
        recyclerView.setAdapter(searchAdapter2);
        //监听
        im_viewmode.setOnClickListener(this);
        btn_main_recommend.setOnClickListener(this);
        btn_main_find.setOnClickListener(this);
        btn_main_price.setOnClickListener(this);
        btn_main_popularity.setOnClickListener(this);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        sideslipmenu = new Sideslipmenu(this);
        nav_view.addView(sideslipmenu);
        //设置监听
        findViewById(R.id.img_back).setOnClickListener(this);
        et_searchsss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key clears the list and queries with the trimmed text. The category
                // is kept, but the sort and filter parameters are dropped. Returning false lets
                // the editor's default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goodsList.clear();
                    keyword = et_searchsss.getText().toString().trim();
                    getData("" + gc_id, "", keyword, "", "", "", "", "", "");
                }
                return false;
            }
        });

        searchAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
                // The goods id is stored as a string and parsed to an int for the detail screen;
                // Integer.parseInt throws NumberFormatException for an id that is not a decimal
                // number.
                intent.putExtra("data", Integer.parseInt(goodsList.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
        searchAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
                intent.putExtra("data", Integer.parseInt(goodsList.get(position).getGoods_id()));
                startActivity(intent);
            }
        });

        btn_main_screen.setOnClickListener(new OnClickListenerWrapper() {
            @Override
            protected void onSingleClick(View v) {
                // The filter button opens the end-side drawer that holds the Sideslipmenu view.
                openMenu();
            }
        });
        sideslipmenu.setCloseMenuCallBack(new Sideslipmenu.CloseMenuCallBack() {
            @Override
            public void setupCloseMean() {
                closeMenu();
            }
        });
    }

    /**
     * Builds the goods_list query from the nine string arguments. Each is placed as given except
     * keyword, which is URL-encoded, and an empty string sends an empty parameter. The request
     * number is taken first so the reply can tell whether a newer query has started since.
     */
    public void getData(String gc_id, String key, String keyword, String price_from, String price_to, String area_id, String own_shop, String order, String ci) {
        final int request = ++requests;
        // Refreshes at once, so the list the caller has just cleared shows as empty while the
        // request runs.
        recyclerView.getAdapter().notifyDataSetChanged();
        OkHttpClientManager.getAsyn("http://www.mall.example/api/index.php?act=goods&op=goods_list&gc_id=" + gc_id + "&key=" + key + "&keyword=" + encode(keyword) + "&price_from=" + price_from +
                "&price_to=" + price_to + "&area_id=" + area_id + "&own_shop=" + own_shop + "&order=" + order + "&ci=" + ci, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject jsonObject) {
                super.doRightResponse(result, jsonObject);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // A stale reply is dropped so it cannot add goods to a newer result. For example,
                // if request 3 arrives after request 4 was sent, request != requests and it
                // returns here.
                if (request != requests) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Only status "1" adds goods. Any other status leaves the list as the caller
                    // cleared it, and the empty-state view is then shown below.
                    if (json.getString("status").equals("1")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONObject(data).getJSONArray("goods_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SearchGoods searchGoods = new SearchGoods();
                            // Each entry is parsed again from its string form. A missing field
                            // makes getString throw, which ends the loop, so only the goods before
                            // it are kept.
                            JSONObject goo = new JSONObject(jsonArray.get(i).toString());
                            searchGoods.setGoods_image_url(goo.getString("goods_image_url"));
                            searchGoods.setGoods_id(goo.getString("goods_id"));
                            searchGoods.setGoods_name(goo.getString("goods_name"));
                            searchGoods.setGoods_price(goo.getString("goods_price"));
                            searchGoods.setStore_name(goo.getString("store_name"));
                            searchGoods.setGoods_jingle(goo.getString("goods_jingle"));
                            searchGoods.setGolden_min_bean(goo.getString("golden_min_bean"));
                            searchGoods.setGolden_max_bean(goo.getString("golden_max_bean"));
                            goodsList.add(searchGoods);
                        }
                    }
                    // View updates are posted with runOnUiThread so they run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // include is the empty-result view; it is visible only when goodsList
                            // holds no goods.
                            if (goodsList.size() <= 0) {
                                include.setVisibility(View.VISIBLE);
                            } else {
                                include.setVisibility(View.GONE);
                            }
                            // span tells which adapter is attached: 1 means the list adapter, and
                            // 0 means the grid adapter.
                            if (span == 1) {
                                searchAdapter1.notifyDataSetChanged();
                            } else {
                                searchAdapter2.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse error, any goods added before it are still shown, and the
                    // empty view appears only if there are none.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            include.setVisibility(goodsList.size() <= 0 ? View.VISIBLE : View.GONE);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * URL-encodes the text as UTF-8, so "red tea" becomes "red+tea". Every Java runtime supports
     * UTF-8, so the fallback that returns the raw string is not expected to run.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Mirrors the view mode: 0 is the grid with searchAdapter2 and 1 is the list with
     * searchAdapter1. getData reads it when refreshing after a reply.
     */
    private int span = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_find:
                goodsList.clear();
                // The sort buttons keep the keyword and the filter fields but change key; "find"
                // and "popularity" both send order "2".
                getData("" + gc_id, "1", "" + keyword, "" + price_from, "" + price_to, "" + area_id, "" + own_shop, "2", "" + ci);
                break;
            case R.id.btn_main_popularity:
                goodsList.clear();
                getData("" + gc_id, "2", keyword, "" + price_from, "" + price_to, "" + area_id, "" + own_shop, "2", "" + ci);
                break;
            case R.id.btn_main_price:
                // The price button alternates direction. The first tap makes tv_price 1 (odd) and
                // sends order "1"; the second makes it 2 and sends order "2", and so on.
                tv_price++;
                if (tv_price % 2 == 0) {
                    goodsList.clear();
                    getData("" + gc_id, "3", keyword, "" + price_from, "" + price_to, "" + area_id, "" + own_shop, "2", "" + ci);
                } else {
                    goodsList.clear();
                    getData("" + gc_id, "3", keyword, "" + price_from, "" + price_to, "" + area_id, "" + own_shop, "1", "" + ci);
                }
                break;
            case R.id.btn_main_recommend:
                // Recommend resets the search: it clears the text box and the keyword, then
                // queries the category with no other parameters.
                et_searchsss.setText("");
                keyword = "";
                goodsList.clear();
                getData("" + gc_id, "", "", "", "", "", "", "", "");
                break;
            case R.id.im_viewmode:
                // Swapping both the layout manager and the adapter keeps the same goodsList on
                // screen. For example, the first tap sets im_span to 1, which shows the
                // single-column list.
                im_span++;
                if (im_span % 2 == 0) {
                    span = 0;
                    im_viewmode.setBackground(getResources().getDrawable(R.mipmap.bg_bld_form));
                    recyclerView.setLayoutManager(manager_2_Span);
                    recyclerView.setAdapter(searchAdapter2);
                } else {
                    span = 1;
                    im_viewmode.setBackground(getResources().getDrawable(R.mipmap.bg_bld_list));
                    recyclerView.setLayoutManager(manager_1_Span);
                    recyclerView.setAdapter(searchAdapter1);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_list_shopping:
                finish();
                // This also closes the goods size screen when one is open.
                if (GoodsSizeActivity.instance != null) {
                    GoodsSizeActivity.instance.finish();
                }
                break;
        }
    }

    /**
     * Shows a drop-down under the given view and dims the window to 0.8 alpha; the dismiss
     * listener restores full alpha so the screen does not stay dim.
     */
    private void showPopWindow(View tv_compre) {
        View view = LayoutInflater.from(this).inflate(R.layout.total_style, null);
        windows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部窗口消失
        windows.setOutsideTouchable(true);
        windows.setFocusable(true);
        windows.setBackgroundDrawable(new ColorDrawable());
        //设置窗口时背景变暗
        final Window win = getWindow();
        final WindowManager.LayoutParams lay = win.getAttributes();

        lay.alpha = 0.8f;
        win.setAttributes(lay);
        windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lay.alpha = 1.0f;
                win.setAttributes(lay);
            }
        });
        //实例化控件
        re_1 = (RelativeLayout) view.findViewById(R.id.re_1);
        re_2 = (RelativeLayout) view.findViewById(R.id.re_2);
        re_3 = (RelativeLayout) view.findViewById(R.id.re_3);
        re_4 = (RelativeLayout) view.findViewById(R.id.re_4);
        //设置监听

        re_1.setOnClickListener(this);
        re_2.setOnClickListener(this);
        re_3.setOnClickListener(this);
        re_4.setOnClickListener(this);
        windows.setAnimationStyle(R.style.PopupAnimation);
        windows.showAsDropDown(tv_compre, 0, 0);
    }

    public void openMenu() {
        // The drawer sits at the end edge; bindView unlocks it.
        drawer_layout.openDrawer(Gravity.END);
    }

    /**
     * Closing the drawer also calls Sideslipmenu.Data.sends on this activity, so closing the menu
     * is tied to sending the filter.
     */
    public void closeMenu() {
        drawer_layout.closeDrawer(Gravity.END);
        Sideslipmenu.Data data = new Sideslipmenu.Data(this);
        data.sends();
    }

    /**
     * Runs the filter query. s is appended as given after "&order=" + order, so it must begin with
     * "&" and be already encoded. The rest of the URL comes from the gc_id, key, keyword and order
     * fields. It shares the requests counter with getData, so whichever of the two was called last
     * decides the result.
     */
    @Override
    public void send(String s) {
        goodsList.clear();
        final int request = ++requests;
        recyclerView.getAdapter().notifyDataSetChanged();
        OkHttpClientManager.getAsyn("http://www.mall.example/api/index.php?act=goods&op=goods_list&gc_id=" + gc_id + "&key=" + key + "&keyword=" + encode(keyword) + "&order=" + order + s, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void doRightResponse(String result, JSONObject jsonObject) {
                super.doRightResponse(result, jsonObject);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (request != requests) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("1")) {
                        String data = json.getString("data");
                        // Unlike getData, this reads six fields per item, so the golden bean
                        // values stay unset for filtered results.
                        JSONArray jsonArray = new JSONObject(data).getJSONArray("goods_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SearchGoods searchGoods = new SearchGoods();
                            JSONObject goo = new JSONObject(jsonArray.get(i).toString());
                            searchGoods.setGoods_image_url(goo.getString("goods_image_url"));
                            searchGoods.setGoods_id(goo.getString("goods_id"));
                            searchGoods.setGoods_name(goo.getString("goods_name"));
                            searchGoods.setGoods_price(goo.getString("goods_price"));
                            searchGoods.setStore_name(goo.getString("store_name"));
                            searchGoods.setGoods_jingle(goo.getString("goods_jingle"));
                            goodsList.add(searchGoods);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (goodsList.size() <= 0) {
                                include.setVisibility(View.VISIBLE);
                            } else {
                                include.setVisibility(View.GONE);
                            }
                            // Refreshes whichever adapter is attached, so no span check is needed
                            // here.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            include.setVisibility(goodsList.size() <= 0 ? View.VISIBLE : View.GONE);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }
}

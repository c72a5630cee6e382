/*
 * Shows one product's detail page. The goods id arrives as the int extra "data", and getDetail
 * fetches the product JSON asynchronously, parses it into goodsDetailBean with Gson, and fills the
 * banner, prices, bean range, sales, evaluation, recommendation grid and embedded web page from
 * it. The buy and add-to-cart buttons open dialogs built from that same bean. Their callbacks
 * either start ConfirmOrderActivity or post the item through addCarPost. The cart badge cart_num
 * is updated both by addCarPost's response and by the ShoppingCart.send callback, which is driven
 * from ShopCarActivity.Cart in onResume.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callBack.AddCarCallBack;
import com.callBack.BuyCallBack;
import com.ixvotra.BeeFramework.view.lib.MyDialogs;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.ConfirmOrderActivity;
import com.ixvotra.bld.activity.ShopCarActivity;
import com.ixvotra.bld.fragment.EvaluationFragment;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.external.maxwin.view.MyGridView;
import com.google.common.base.Splitter;
import com.google.gson.Gson;
import com.network.OkHttpClientManager;
import com.ui.adapter.MyDetailGridViewAdapter;
import com.ui.base.BaseActivity;
import com.ui.bean.GoodsDetailBean;
import com.ui.view.IdeaScrollView;
import com.ui.view.dialog.BuyCarDialog;
import com.ui.view.dialog.BuyDialog;
import com.utils.DialogUtlis;
import com.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements ShopCarActivity.ShoppingCart {
    /**
     * Points to the most recently created detail screen; onDestroy clears it only when it still
     * refers to the instance being destroyed.
     */
    public static GoodsDetailActivity instance;
    /**
     * Product id from the intent extra "data"; it is -1 when the extra is absent, and then no
     * detail request is made.
     */
    public int goods_id;
    public Users user;
    private Banner mybanner;
    private String goods_url;
    private ImageView img_details_item;
    private TextView tv_details_item;
    private TextView tv_details_price;
    private TextView tv_details_collect;
    private RelativeLayout re_magic;
    private IdeaScrollView ideaScrollView;
    private EvaluationFragment noEvalFragment;
    private RadioGroup radioGroup;
    private GoodsDetailBean goodsDetailBean;
    private LinearLayout headerParent;
    private PopupWindow mPop;
    private Banner popBanner;
    /**
     * Image URLs split from the product's comma-separated goods_image string; the page banner and
     * the full-screen popup banner both use this list.
     */
    private List<String> result;
    private WebView webView;
    private TextView ed;
    private String num;

    private MyDialogs dialog;
    private BuyDialog buyDialog;
    private BuyCarDialog buyCarDialog;
    private LinearLayout ll_add_delete;
    private Button re_ok;
    /**
     * Filled from Calendar in bindView; month is zero-based as Calendar.MONTH returns it, so
     * January is 0.
     */
    int year;
    int month;
    int day;
    private TextView tv_times;
    private TextView tv_goods_name;
    private TextView tv_goods_marketprice;
    private String token;

    private List<GoodsDetailBean.DataBean.GoodsCommendListBean> goodsCommendListBeans;

    @BindView(R.id.tv_goods_money)
    TextView tvGoodsMoney;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_goods_jingle)
    TextView tvGoodsJingle;
    @BindView(R.id.tv_quanguo)
    TextView tvQuanguo;
    @BindView(R.id.tv_youhuo)
    TextView tvYouhuo;
    @BindView(R.id.tv_haopinglv)
    TextView tvHaopinglv;
    @BindView(R.id.tv_number_pingjia)
    TextView tvNumberPingjia;
    @BindView(R.id.tv_golden_bean)
    TextView tvGoldenBean;
    @BindView(R.id.my_gridview)
    MyGridView myGridview;
    /**
     * Cart count badge, hidden when the count is 0 or an empty string.
     */
    private TextView cart_num;
    private String cart_id;
    private PopupWindow windows;
    private float currentPercentage = 0.0F;
    private boolean isNeedScrollTo = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setLayout(R.layout.activity_goods_detail);
        bindView();
        // Resets the scroll view to the top, both immediately and through the smooth-scroll path.
        ideaScrollView.scrollTo(0, 0);
        ideaScrollView.smoothScrollTo(0, 0);
        // goods_id is read from the intent in bindView, so bindView must run before this check; -1
        // means no id was passed.
        if (goods_id != -1)
            getDetail(goods_id + "");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // User and token are reloaded on every resume so a sign-in made on another screen is
        // picked up; token is assigned before cart.sends() because send() reads it.
        user = UserUtils.getInstance().getUserInfo(this);
        token = UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        ShopCarActivity.Cart cart = new ShopCarActivity.Cart(this);
        // This activity is handed to the cart helper as the ShoppingCart whose send(int) updates
        // the badge.
        cart.sends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer detail screen, started from the recommendation grid before this one finishes,
        // may already own instance; clearing only when it is still this keeps that newer
        // reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void bindView() {
        setTitle("商品详情");

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);


        // getIntExtra falls back to -1, which onCreate uses to skip the detail request.
        goods_id = getIntent().getIntExtra("data", -1);
        headerParent = (LinearLayout) findViewById(R.id.headerParent);
        // ll_car is not in the @OnClick list, so it is wired by hand to the same onClick.
        findViewById(R.id.ll_car).setOnClickListener(this);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_marketprice = (TextView) findViewById(R.id.tv_goods_marketprice);
        cart_num = (TextView) findViewById(R.id.cart_num);
        ideaScrollView = (IdeaScrollView) findViewById(R.id.ideaScrollView);
        mybanner = (Banner) findViewById(R.id.iv_banner);
        webView = (WebView) findViewById(R.id.webview);


        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        View one = findViewById(R.id.one);
        View two = findViewById(R.id.two);
        View three = findViewById(R.id.three);
        // Scroll offsets where each section starts, minus the header height so a section lines up
        // just below the header. Example: one=500, two=300, three=400 and header=100 px give [0,
        // 400, 700, 1100].
        ArrayList<Integer> araryDistance = new ArrayList<>();
        araryDistance.add(0);
        araryDistance.add(getMeasureHeight(one) - getMeasureHeight(headerParent));
        araryDistance.add(getMeasureHeight(one) + getMeasureHeight(two) - getMeasureHeight(headerParent));
        araryDistance.add(getMeasureHeight(one) + getMeasureHeight(two) + getMeasureHeight(three) - getMeasureHeight(headerParent));

        ideaScrollView.setArrayDistance(araryDistance);

        /**
         * 偏好展示
         */

        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                // Recommendation ids come as strings and are parsed into the int extra that
                // bindView reads.
                intent.putExtra("data", Integer.parseInt(goodsDetailBean.getData().getGoods_commend_list().get(position).getGoods_id()));
                startActivity(intent);
                // Finishing this page makes recommendation hops replace the current detail screen
                // instead of stacking.
                finish();
            }
        });


        initPop();

        mybanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The popup banner uses the same image list as the page banner with zero delay,
                // then jumps to the tapped position; result is set only after getDetail succeeds.
                popBanner.setImages(result).setDelayTime(0).setImageLoader(new GlideImageLoader()).start();
                popBanner.stopAutoPlay();
                mPop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_goods_detail, null), Gravity.CENTER, 0, 0);
                popBanner.onPageSelected(position);
                popBanner.startAutoPlay();
                popBanner.isAutoPlay(false);
            }
        });
    }

    /**
     * Builds the full-screen image popup once; its back image dismisses it, and focusable plus
     * outside-touchable let it take key events and close on outside touches.
     */
    private void initPop() {
        View viewPop = getLayoutInflater().inflate(R.layout.pop_search, null);
        viewPop.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        mPop = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popBanner = (Banner) viewPop.findViewById(R.id.search_list_lv);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
    }

    @Override
    @OnClick({R.id.re_add_car, R.id.tv_buy, R.id.ll_Commodity_evaluation})
    public void onClick(View view) {
        // BaseActivity's click handling runs before the ids handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.re_add_car:
                //加入购物车
                addCar();
                break;
            case R.id.tv_buy:
                buy();
                break;
            case R.id.ll_Commodity_evaluation:
                Intent intent_evulate = new Intent(GoodsDetailActivity.this, EvaluationActivity.class);
                intent_evulate.putExtra("goods_id", goods_id);
                startActivity(intent_evulate);
                break;

            case R.id.ll_car://回到购物车
                // user is loaded in onResume, so it is set by the time a click arrives.
                if (TextUtils.isEmpty(user.getTooken())) {
                    unLoginShow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, ShopCarActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Opens the quantity dialog. On confirm, ConfirmOrderActivity gets cart_id as
     * "goodsId|quantity", so id 42 with quantity 3 gives "42|3", with ifcart set to "0".
     */
    private void buy() {
        buyDialog = new BuyDialog(this, R.style.ActionSheetDialogStyle, goodsDetailBean, new BuyCallBack() {
            @Override
            public void getData(int sum) {
                Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("cart_id", goodsDetailBean.getData().getGoods_info().getGoods_id() + "|" + sum);
                intent.putExtra("goods_name", goodsDetailBean.getData().getGoods_info().getGoods_name());
                intent.putExtra("ifcart", "0");
                startActivity(intent);
            }
        });
    }


    private void addCar() {
        // Does nothing until getDetail has filled goodsDetailBean, since the dialog is built from
        // it.
        if (goodsDetailBean != null)
            buyCarDialog = new BuyCarDialog(this, R.style.ActionSheetDialogStyle, goodsDetailBean, new AddCarCallBack() {
                @Override
                public void getSum(int goodID, int quantity) {
                    // The token is read fresh from UserUtils when the dialog confirms, not taken
                    // from the token field.
                    addCarPost(UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),goodID,quantity);
                }
            });

    }


    /**
     * 没有登录的时候跳到登录界面
     */
    private void unLoginShow() {
        // Two-button dialog: the first listener only closes it, and the second closes it and opens
        // A0_SigninActivity.
        DialogUtlis.twoBtnNormal(this, "该功能需要登陆后使用,是否登录?", "提示", true,
                "取消", "立即登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtlis.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtlis.dismissDialog();
                        Intent intent = new Intent(GoodsDetailActivity.this, A0_SigninActivity.class);
                        startActivity(intent);
                    }
                });
    }


    /**
     * Posts token, goods_id and quantity as form params to the cart-add endpoint, with the ints
     * sent as strings.
     */
    private void addCarPost(String tooken,int goods_id,int buy_no) {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_cart&op=cart_add", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Status "1" means success; any other status only shows the server's msg.
                    if (json.getString("status").equals("1")) {
                        Toast.makeText(GoodsDetailActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("postData");
                        // A broadcast with action "postData" tells any registered receiver that
                        // the cart changed.
                        sendBroadcast(intent);
                        String data = json.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        // cart_count is read from the nested data object. An empty string hides
                        // the badge; otherwise the value is shown, so "3" shows 3.
                        if (!jsonObject.getString("cart_count").equals("")) {
                            cart_num.setVisibility(View.VISIBLE);
                            cart_num.setText(jsonObject.getString("cart_count"));
                        } else {
                            cart_num.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(GoodsDetailActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GoodsDetailActivity.this, "加入购物车失败", Toast.LENGTH_SHORT).show();
                }

            }
        }, new OkHttpClientManager.Param("token", tooken),
                new OkHttpClientManager.Param("goods_id", goods_id + ""),
                new OkHttpClientManager.Param("quantity", buy_no + ""));
    }


    /**
     * 传递过来的id
     *
     * @param data
     */
    private void getDetail(String data) {
        // The id is appended as the goods_id query parameter; the callback then fills the whole
        // page.
        OkHttpClientManager.getAsyn("http://www.shop.example/api/index.php?act=goods&op=goods_detail&goods_id=" + data, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getString("status").equals("1")) {
                        // The response is parsed again, this time by Gson, into the bean that the
                        // buy and cart dialogs later read.
                        goodsDetailBean = new Gson().fromJson(response, GoodsDetailBean.class);
                        // Splits on commas and trims whitespace, so "a.jpg, b.jpg" gives [a.jpg,
                        // b.jpg]; the banner then autoplays every 3000 ms.
                        result = Splitter.on(",").trimResults().splitToList(goodsDetailBean.getData().getGoods_image());
                        mybanner.setImages(result)
                                .setDelayTime(3000)
                                .setImageLoader(new GlideImageLoader())
                                .start();
                        tv_goods_name.setText(goodsDetailBean.getData().getGoods_info().getGoods_name());
                        tvGoodsMoney.setText("￥" + goodsDetailBean.getData().getGoods_info().getGoods_price());
                        // setFlags replaces the paint's flags with strike-through plus
                        // anti-aliasing, so the market price is drawn crossed out.
                        tv_goods_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                        tv_goods_marketprice.setText("市场价:￥" + goodsDetailBean.getData().getGoods_info().getGoods_marketprice());
                        // Equal min and max beans show one number; otherwise a range is shown, so
                        // min 5 and max 10 give "5-10".
                        if (goodsDetailBean.getData().getGoods_info().getGolden_min_bean().equals(goodsDetailBean.getData().getGoods_info().getGolden_max_bean())) {
                            tvGoldenBean.setText("赠送金豆：" + goodsDetailBean.getData().getGoods_info().getGolden_min_bean());

                        } else {
                            tvGoldenBean.setText("赠送金豆：" + goodsDetailBean.getData().getGoods_info().getGolden_min_bean() + "-" + goodsDetailBean.getData().getGoods_info().getGolden_max_bean());
                        }
                        tvSell.setText("销量" + goodsDetailBean.getData().getGoods_info().getGoods_salenum() + "件");
                        tvGoodsJingle.setText(goodsDetailBean.getData().getGoods_info().getGoods_jingle());
                        tvQuanguo.setText(goodsDetailBean.getData().getGoods_hair_info().getArea_name());
                        tvYouhuo.setText(goodsDetailBean.getData().getGoods_hair_info().getIf_store_cn());
                        tvHaopinglv.setText("好评率 " + goodsDetailBean.getData().getGoods_evaluate_info().getGood_percent());
                        tvNumberPingjia.setText(goodsDetailBean.getData().getGoods_evaluate_info().getAll() + "人评价");

                        // Kept in a field, while the grid click handler reads ids from
                        // goodsDetailBean at the same positions.
                        goodsCommendListBeans = goodsDetailBean.getData().getGoods_commend_list();
                        myGridview.setAdapter(new MyDetailGridViewAdapter(GoodsDetailActivity.this, goodsCommendListBeans));

                        // JavaScript, zoom without on-screen controls, and wide viewport with
                        // overview mode let the product web page fit the screen width.
                        final WebSettings setting = webView.getSettings();
                        setting.setJavaScriptEnabled(true); // 设置JS可用
                        setting.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
                        setting.setBuiltInZoomControls(true); // 设置使页面支持缩放
                        setting.setSupportZoom(true); // 设置出现缩放工具
                        setting.setDisplayZoomControls(false); // 设置隐藏缩放控件
                        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置自适应屏幕
                        setting.setUseWideViewPort(true); //适应分辨率
                        setting.setLoadWithOverviewMode(true);
                        webView.loadUrl(goodsDetailBean.getData().getWeb_goods_url());
                        // 在app内部跳转
                        webView.setWebViewClient(new WebViewClient());

                    } else {
                        // A non-success status closes the page and shows the server's msg.
                        finish();
                        Toast.makeText(GoodsDetailActivity.this, root.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON parse error also closes the page after a failure toast.
                    Toast.makeText(GoodsDetailActivity.this, "商品信息加载失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }


    /**
     * 计算ScrollView 各个控件高度
     *
     * @param view
     * @return
     */
    public int getMeasureHeight(View view) {
        // MeasureSpecs of size 0 and mode UNSPECIFIED ask the view for its natural size with no
        // limit, so this works in bindView before any layout pass; it returns the measured height,
        // not the laid-out one.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }


    @Override
    public void send(final int num) {
        // The badge is updated only when a token is set, and token is assigned in onResume.
        if (!token.equals("")) {
            Log.e("测试数据：", "=1=" + num);
            if (num == 0) {
                cart_num.setVisibility(View.GONE);
            } else {
                cart_num.setVisibility(View.VISIBLE);
            }
            // The count text is set even when it is 0, where the badge is hidden.
            cart_num.setText(num + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 666 forwards the returned cart_id, goods_name and ifcart extras to
        // ConfirmOrderActivity; null data skips it.
        switch (requestCode) {
            case 666:
                if (data != null) {
                    Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("cart_id", data.getStringExtra("cart_id"));
                    intent.putExtra("goods_name", data.getStringExtra("goods_name"));
                    intent.putExtra("ifcart", data.getStringExtra("ifcart"));
                    startActivity(intent);
                }

                break;
            case 777:
                // Request code 777 posts to the cart, using the ints parsed from the cart_id and
                // goods_name extras as goods id and quantity.
                addCarPost(UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), Integer.parseInt(data.getStringExtra("cart_id")), Integer.parseInt(data.getStringExtra("goods_name")));
                break;
        }
    }


}

/*
 * Builds the shop home screen from server JSON: a banner, a scrolling notice strip, stacked
 * promotion blocks, a recommended-goods grid and shortcut buttons. onCreateView binds the views
 * first and then starts three loads. Their callbacks write into those views and into shared fields
 * (banerList, testList, tuijianBean), and later click handlers index those fields by position.
 * Pull-to-refresh re-runs only the home-page load, which clears and rebuilds the banner entries
 * and blocks. onResume rereads the stored uid that gates the member shortcuts and checks for a
 * newer app package; promotion taps open goods detail when an item's type is "goods" and the
 * special page otherwise.
 */
package com.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.activity.NewslistActivity;
import com.ixvotra.bld.activity.SearchActivity;
import com.ixvotra.bld.activity.my.DonationcouponsActivity;
import com.ixvotra.bld.activity.my.HistoryActivity;
import com.ixvotra.bld.activity.my.ModifythepasswordActivity;
import com.ixvotra.bld.activity.my.MybonusActivity;
import com.ixvotra.bld.activity.my.WebarticleActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.external.maxwin.view.MyGridView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.activity.GoodsDetailActivity;
import com.ui.activity.SpecialActivity;
import com.ui.adapter.Home3Adapter;
import com.ui.adapter.HomeGridViewAdapter;
import com.ui.bean.Home1;
import com.ui.bean.Home2;
import com.ui.bean.Home3;
import com.ui.bean.Home4;
import com.ui.bean.Home5;
import com.ui.bean.TuijianBean;
import com.ui.view.dialog.BaseDialog;
import com.utils.DialogUtlis;
import com.utils.GlideImageLoader;
import com.utils.GlideUtils;
import com.utils.ListViewUtils;
import com.utils.MyDialogBuilder;
import com.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城 fragment
 */
public class B0_ShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container that getMyData empties and refills with one inflated block per home1..home5 entry
     * in the response.
     */
    private LinearLayout my_parent;
    private EditText et_searchsss;
    private ImageView bt_xiaoxi;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private MyGridView myGridView;
    private ViewFlipper flipper;
    private Banner banner;
    private SharedPreferences.Editor editor;
    private SharedPreferences shared;
    /**
     * Logged-in user id read from the userInfo preferences; an empty string means not signed in,
     * and the member shortcuts then open the sign-in screen instead.
     */
    private String uid;
    private HomeGridViewAdapter homeGridViewAdapter;
    /**
     * Banner entries kept in the same order as the image URLs handed to the banner, so a banner
     * click position indexes straight into this list; null until the first successful home-page
     * response.
     */
    private List<Home1.Home1Bean> banerList;
    /**
     * Parsed recommend-list response; the grid click handler indexes its good_list by position, so
     * it must be the same data the grid adapter was built from.
     */
    private TuijianBean tuijianBean;
    /**
     * Download address and version name from the update response; crateUIData reads both, so they
     * must be assigned before the update builder is created.
     */
    private String mobile_apk;
    private String mobile_apk_version;
    private DownloadBuilder builder;
    /**
     * Notice pairs stored as {url, title}; entry i matches flipper child i, which the flipper
     * click relies on to find the URL.
     */
    private List<String[]> testList;


    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static B0_ShopFragment newInstance() {
        B0_ShopFragment fragment = new B0_ShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are bound in initView before any load starts, because each response callback writes
     * straight into those views; the refresh listener is attached last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.d0_shop, container, false);
        initView(view);
        getMyData();
        getRecommand();
        Advertisement();
        initRefresh();
        return view;
    }

    /**
     * 商品详情
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // Opens goods detail for the tapped recommended item; taps do nothing until the recommend
        // response has arrived and set tuijianBean.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (tuijianBean != null) {
                Log.e("---tuijianBean:", "==" + String.valueOf(tuijianBean));
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // Position indexes the same good_list given to HomeGridViewAdapter, so grid cell
                // and data line up; the goods id must be a decimal integer string or parseInt
                // throws NumberFormatException.
                intent.putExtra("data", Integer.parseInt((tuijianBean.getData().getGood_list().get(position)).getGoods_id()));
                startActivity(intent);
            }
        }
    };



    /**
     * Binds views, wires click listeners, loads the saved uid and configures the pull-down header;
     * it fills in no data, so it has to run before the load methods that write into these views.
     */
    @SuppressLint("CutPasteId")
    private void initView(View mainView) {
        myGridView = mainView.findViewById(R.id.gridview);
        my_parent = mainView.findViewById(R.id.my_parent);
        banner = mainView.findViewById(R.id.banner);
        bt_xiaoxi = mainView.findViewById(R.id.bt_xiaoxi);
        flipper = mainView.findViewById(R.id.flipper);
        et_searchsss = mainView.findViewById(R.id.et_searchsss);
        twinklingRefreshLayout = mainView.findViewById(R.id.TwinklingRefreshLayout);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Routes by the entry's type: "goods" opens goods detail with data parsed as an
                // int id, and any other type opens the special page with data passed as a string.
                // Example: {type:"goods", data:"42"} opens detail for id 42.
                if (banerList.get(position).getType().equals("goods")) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("data", Integer.parseInt(banerList.get(position).getData()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", banerList.get(position).getData());
                    startActivity(intent);
                }
            }
        });
        // 分类
        mainView.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        // 会员中心
        mainView.findViewById(R.id.ll_vip).setOnClickListener(this);
        // 订单管理
        mainView.findViewById(R.id.ll_order).setOnClickListener(this);
        // 金豆
        mainView.findViewById(R.id.ll_monney).setOnClickListener(this);

        bt_xiaoxi.setOnClickListener(this);
        et_searchsss.setOnClickListener(this);
        myGridView.setOnItemClickListener(onItemClickListener);
        // The uid read here is read again in onResume, so a sign-in done on another screen is
        // picked up when the user comes back.
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        uid = shared.getString("uId", "");
        flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebarticleActivity.class);
                // The displayed child index doubles as the testList index, since Advertisement
                // adds one flipper child per list entry in the same order; the size check returns
                // early when a child has no matching entry.
                int currentIndex = ((ViewFlipper) v).getDisplayedChild();
                if (currentIndex >= testList.size()) {
                    return;
                }
                String[] strings = testList.get(currentIndex);
                String configUrl = strings[0];
                intent.putExtra("url", configUrl);
                startActivity(intent);
            }
        });

        // Pull-down header only; load-more is switched off below, so just refresh gestures do any
        // work.
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));

        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setHeaderHeight(40);

    }

    /**
     * A pull waits 2000 ms, calls getMyData and closes the header as soon as that call returns;
     * the banner and blocks are redrawn when its response callback runs. Notices and recommended
     * goods are not reloaded here.
     */
    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMyData();
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Closes the footer after 2000 ms without loading anything; load-more is disabled
                // in initView.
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
     * Fetches the notice list and adds one flipper row per notice showing its title, while storing
     * {url, title} in testList at the same index. It is called once from onCreateView, when the
     * flipper is still empty, which keeps child i and entry i in step.
     */
    private void Advertisement() {
        testList = new ArrayList<>();
        OkHttpClientManager.getAsyn("http://www.shop.example/api/index.php?act=index&op=notice_list",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // The response can arrive after the fragment has left its activity;
                        // without this check getActivity() would be null when the rows are
                        // inflated.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "1" fills the list; any other status leaves the flipper
                            // empty and testList empty.
                            if (jsonObject.getString("status").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    // A missing notice_url or notice_title throws JSONException,
                                    // which ends the loop; rows added before that point stay.
                                    String[] notice = {json.getString("notice_url"), json.getString("notice_title")};
                                    testList.add(notice);
                                    //通过View.inflate方法得到View对象
                                    View ll_content = View.inflate(getActivity(), R.layout.item_flipper, null);
                                    TextView tv_content = (TextView) ll_content.findViewById(R.id.tv_content);
                                    tv_content.setText(testList.get(i)[1]);
                                    flipper.addView(ll_content);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rereads uid so the member shortcuts reflect a sign-in or sign-out done elsewhere, then
     * checks for an app update on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        uid = shared.getString("uId", "");
        updata();
    }

    /**
     * Search, messages and category open directly. Member centre, orders and gold beans first need
     * a non-empty uid; otherwise the sign-in screen slides up from the bottom. Member centre also
     * asks the server about the pay password before opening anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_searchsss:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.bt_xiaoxi:
                Intent intent10 = new Intent(getActivity(), NewslistActivity.class);
                startActivity(intent10);
                break;
            case R.id.ll_fenlei:
                Intent intent = new Intent(getActivity(), GoodsSizeActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.ll_vip:
                if (uid.equals("")) {
                    Intent intent3 = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(intent3);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    // The next screen depends on the server's pay-password check; see getPyapwd.
                    getPyapwd();
                }

                break;
            case R.id.ll_order:
                if (uid.equals("")) {
                    Intent intent3 = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(intent3);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent intent2 = new Intent(getActivity(), HistoryActivity.class);
                    intent2.putExtra("type", "5");
                    startActivity(intent2);
                }
                break;
            case R.id.ll_monney:
                if (uid.equals("")) {
                    Intent intent3 = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(intent3);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent intent2 = new Intent(getActivity(), MybonusActivity.class);
                    intent2.putExtra("the_waist", "金豆");
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 数据获取
     */
    private void getMyData() {
        // Expects data[0] to hold adv_list.item for the banner and each later entry to hold one of
        // home1..home5. onError is empty, so a failed request leaves the screen as it was.
        OkHttpClientManager.getAsyn("http://www.shop.example/api/index.php?act=index&op=index",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject root = new JSONObject(response);
                            // Any other status leaves the banner and blocks unchanged.
                            if (root.getString("status").equals("1")) {
                                // Cleared or created so a refresh does not append to the old
                                // entries; it is filled in the same loop as baner_url, which keeps
                                // click positions aligned with images.
                                if (banerList != null) {
                                    banerList.clear();
                                } else {
                                    banerList = new ArrayList<Home1.Home1Bean>();
                                }
                                JSONArray data = root.getJSONArray("data");
                                List<String> baner_url = new ArrayList<String>();
                                // Banner items come only from the first data entry; a missing
                                // adv_list or item key throws JSONException and skips all the
                                // blocks below.
                                JSONArray jsonArray = data.getJSONObject(0).getJSONObject("adv_list").getJSONArray("item");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Home1.Home1Bean home1 = new Home1.Home1Bean();
                                    home1.setData(jsonArray.getJSONObject(i).getString("data"));
                                    home1.setType(jsonArray.getJSONObject(i).getString("type"));
                                    home1.setImage(jsonArray.getJSONObject(i).getString("image"));
                                    banerList.add(home1);
                                    baner_url.add(jsonArray.getJSONObject(i).getString("image"));
                                }
                                // The banner rotates every 3000 ms.
                                banner.setImages(baner_url).setDelayTime(3000).setImageLoader(new GlideImageLoader()).start();
                                // Old blocks are removed first so a refresh replaces them rather
                                // than stacking duplicates.
                                my_parent.removeAllViews();

                                // Starts at 1 because entry 0 was the banner. Keys are tested in
                                // order home1 to home5 and the first one present picks the type;
                                // entries with none are skipped. Example: an entry holding both
                                // home2 and home4 becomes a Home2 block. The static type of the
                                // Gson result picks the overload.
                                for (int i = 1; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    if (jsonObject.has("home1")) {
                                        addViewAndsetListenser(new Gson().fromJson(data.getJSONObject(i).toString(), Home1.class));
                                    } else if (jsonObject.has("home2")) {
                                        addViewAndsetListenser(new Gson().fromJson(data.getJSONObject(i).toString(), Home2.class));
                                    } else if (jsonObject.has("home3")) {
                                        addViewAndsetListenser(new Gson().fromJson(data.getJSONObject(i).toString(), Home3.class));
                                    } else if (jsonObject.has("home4")) {
                                        addViewAndsetListenser(new Gson().fromJson(data.getJSONObject(i).toString(), Home4.class));
                                    } else if (jsonObject.has("home5")) {
                                        addViewAndsetListenser(new Gson().fromJson(data.getJSONObject(i).toString(), Home5.class));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //**************************************** 添加item布局方法 ******************************************//

    /**
     * 模块一
     *
     * @param home1
     */
    private void addViewAndsetListenser(final Home1 home1) {
        // Block with one title and one image. The goods Intent is created up front and used only
        // when the type is "goods", with its data extra rewritten on each tap.
        final Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_home1_layout, null);
        TextView textView = linearLayout.findViewById(R.id.tv_name);
        ImageView iv1 = linearLayout.findViewById(R.id.iv_home1);
        textView.setText(home1.getHome1().getTitle());
        GlideUtils.getInstance().displayImage(getActivity(), home1.getHome1().getImage(), R.mipmap.bg_bld_position, iv1);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-goods types open SpecialActivity with the raw data string; goods data must
                // parse as an int or the tap throws NumberFormatException.
                if (home1.getHome1().getType().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home1.getHome1().getData()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home1.getHome1().getData());
                    startActivity(intent);
                }
            }
        });
        // Blocks are appended in response order, so the page shows them in the order the server
        // lists them.
        my_parent.addView(linearLayout);
    }


    /**
     * 模块二
     */
    private void addViewAndsetListenser(final Home2 home2) {
        // Three-image block: one square and two rectangles, each with its own type and data. All
        // three goods taps reuse one Intent, and putExtra replaces the same "data" key, so each
        // tap carries only its own id.
        final Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_home_layout, null);
        TextView tv_name = linearLayout.findViewById(R.id.tv_name);
        ImageView iv1 = linearLayout.findViewById(R.id.iv_1);
        ImageView iv2 = linearLayout.findViewById(R.id.iv_2);
        ImageView iv3 = linearLayout.findViewById(R.id.iv_3);

        tv_name.setText(home2.getHome2().getTitle());
        GlideUtils.getInstance().displayImage(getActivity(), home2.getHome2().getSquare_image(), R.mipmap.bg_bld_position, iv1);
        GlideUtils.getInstance().displayImage(getActivity(), home2.getHome2().getRectangle1_image(), R.mipmap.bg_bld_position, iv2);
        GlideUtils.getInstance().displayImage(getActivity(), home2.getHome2().getRectangle2_image(), R.mipmap.bg_bld_position, iv3);

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home2.getHome2().getSquare_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home2.getHome2().getSquare_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home2.getHome2().getSquare_data());
                    startActivity(intent);
                }
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home2.getHome2().getRectangle1_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home2.getHome2().getRectangle1_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home2.getHome2().getRectangle1_data());
                    startActivity(intent);
                }
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home2.getHome2().getRectangle2_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home2.getHome2().getRectangle2_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home2.getHome2().getRectangle2_data());
                    startActivity(intent);
                }
            }
        });
        my_parent.addView(linearLayout);
    }


    /**
     * 模块三
     */
    private void addViewAndsetListenser(final Home3 home3) {
        // Grid block: each item becomes {image, data, type} for Home3Adapter in item order, so a
        // clicked position indexes getItem() directly.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_home3_layout, null);
        TextView tv_name_03_name = linearLayout.findViewById(R.id.tv_name_03_name);
        GridView gv_name3_typesetting = linearLayout.findViewById(R.id.gv_name3_typesetting);

        tv_name_03_name.setText(home3.getHome3().getTitle());

        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < home3.getHome3().getItem().size(); i++) {
            String[] item = {home3.getHome3().getItem().get(i).getImage(), home3.getHome3().getItem().get(i).getData(), home3.getHome3().getItem().get(i).getType()};
            list.add(item);
        }
        Home3Adapter home3Adapter = new Home3Adapter(getActivity(),list);
        gv_name3_typesetting.setAdapter(home3Adapter);

        gv_name3_typesetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the bean rather than from the adapter's arrays; both share
                // the same order, so the same entry is found.
                if (home3.getHome3().getItem().get(position).getType().equals("goods")) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("data", Integer.parseInt(home3.getHome3().getItem().get(position).getData()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home3.getHome3().getItem().get(position).getData());
                    startActivity(intent);
                }
            }
        });

        my_parent.addView(linearLayout);
    }


    /**
     * 模块四
     */
    private void addViewAndsetListenser(final Home4 home4) {
        // Same three-slot layout and routing as the Home2 block, using its own layout and view
        // ids.
        final Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_home4_layout, null);
        TextView tv_name = linearLayout.findViewById(R.id.tv_home4_name);
        ImageView iv_home4_1 = linearLayout.findViewById(R.id.iv_home4_1);
        ImageView iv_home4_2 = linearLayout.findViewById(R.id.iv_home4_2);
        ImageView iv_home4_3 = linearLayout.findViewById(R.id.iv_home4_3);
        tv_name.setText(home4.getHome4().getTitle());

        GlideUtils.getInstance().displayImage(getActivity(), home4.getHome4().getSquare_image(), R.mipmap.bg_bld_position, iv_home4_1);
        GlideUtils.getInstance().displayImage(getActivity(), home4.getHome4().getRectangle1_image(), R.mipmap.bg_bld_position, iv_home4_2);
        GlideUtils.getInstance().displayImage(getActivity(), home4.getHome4().getRectangle2_image(), R.mipmap.bg_bld_position, iv_home4_3);

        iv_home4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home4.getHome4().getSquare_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home4.getHome4().getSquare_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home4.getHome4().getSquare_data());
                    startActivity(intent);
                }
            }
        });

        iv_home4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home4.getHome4().getRectangle1_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home4.getHome4().getRectangle1_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home4.getHome4().getRectangle1_data());
                    startActivity(intent);
                }
            }
        });
        iv_home4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home4.getHome4().getRectangle2_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home4.getHome4().getRectangle2_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home4.getHome4().getRectangle2_data());
                    startActivity(intent);
                }
            }
        });
        my_parent.addView(linearLayout);
    }


    /**
     * 模块五
     */
    private void addViewAndsetListenser(final Home5 home5) {
        // Four-slot version: a square plus three rectangles, each routed by its own type, with the
        // goods taps sharing one Intent whose data extra is rewritten on each tap.
        final Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_home5_layout, null);
        TextView tv_name = linearLayout.findViewById(R.id.tv_home5_name);
        ImageView iv_home5_1 = linearLayout.findViewById(R.id.iv_home5_1);
        ImageView iv_home5_2 = linearLayout.findViewById(R.id.iv_home5_2);
        ImageView iv_home5_3 = linearLayout.findViewById(R.id.iv_home5_3);
        ImageView iv_home5_4 = linearLayout.findViewById(R.id.iv_home5_4);

        tv_name.setText(home5.getHome5().getTitle());

        GlideUtils.getInstance().displayImage(getActivity(), home5.getHome5().getSquare_image(), R.mipmap.bg_bld_position, iv_home5_1);
        GlideUtils.getInstance().displayImage(getActivity(), home5.getHome5().getRectangle1_image(), R.mipmap.bg_bld_position, iv_home5_2);
        GlideUtils.getInstance().displayImage(getActivity(), home5.getHome5().getRectangle2_image(), R.mipmap.bg_bld_position, iv_home5_3);
        GlideUtils.getInstance().displayImage(getActivity(), home5.getHome5().getRectangle3_image(), R.mipmap.bg_bld_position, iv_home5_4);

        iv_home5_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home5.getHome5().getSquare_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home5.getHome5().getSquare_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home5.getHome5().getSquare_data());
                    startActivity(intent);
                }
            }
        });
        iv_home5_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home5.getHome5().getRectangle1_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home5.getHome5().getRectangle1_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home5.getHome5().getRectangle1_data());
                    startActivity(intent);
                }
            }
        });
        iv_home5_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home5.getHome5().getRectangle2_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home5.getHome5().getRectangle2_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home5.getHome5().getRectangle2_data());
                    startActivity(intent);
                }
            }
        });
        iv_home5_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home5.getHome5().getRectangle3_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home5.getHome5().getRectangle3_data()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    intent.putExtra("special", home5.getHome5().getRectangle3_data());
                    startActivity(intent);
                }
            }
        });
        my_parent.addView(linearLayout);
    }

    //******************************************* gridview

    private void getRecommand() {
        // Fetches recommended goods. On status "1" it parses the whole response into tuijianBean
        // and sets a new adapter on the grid.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=brand&op=recommend_list",
                new OkHttpClientManager.ResultCallback<String>() {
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
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any other status leaves tuijianBean null, so grid taps do nothing.
                            if (json.getString("status").equals("1")) {
                                Log.e("---tuijianBean11:", "==" + json);
                                // Gson parses the raw response a second time into the bean; the
                                // JSONObject above is only used to check status.
                                tuijianBean = new Gson().fromJson(response, TuijianBean.class);
                                homeGridViewAdapter = new HomeGridViewAdapter(getActivity(), tuijianBean.getData().getGood_list());
                                myGridView.setAdapter(homeGridViewAdapter);
                                // Sets the grid's height from its children; it follows setAdapter
                                // so the helper works on the new items.
                                ListViewUtils.setGridViewHeightBasedOnChildren(myGridView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /*******************************************************************检查支付密码*/
    private void getPyapwd() {
        // Asks the server whether a pay password is set, sending the stored user token in the
        // query; reached only from the member-centre shortcut once uid is non-empty. Status "1"
        // opens the coupons screen; any other status shows a dialog that leads to the password
        // screen.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_property&op=paypwd_check&token=" + UserUtils.getInstance().getUserInfo(getActivity()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("--jsonObject--", "==" + jsonObject);
                            if (jsonObject.getString("status").equals("1")) {
                                Intent intent = new Intent(getActivity(), DonationcouponsActivity.class);
                                intent.putExtra("typer", "消费");
                                startActivity(intent);
                            } else {
                                DialogUtlis.twoBtnNormal(getContext(), "前往设置支付密码", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyDialogBuilder.getInstance(getContext()).dismiss();
                                        Intent intent = new Intent(getActivity(), ModifythepasswordActivity.class);
                                        intent.putExtra("passtype", "修改支付密码");
                                        startActivity(intent);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 版本更新
     */
    private void updata() {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=index&op=update_app",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject json = new JSONObject(data);
                                mobile_apk = json.getString("mobile_apk");
                                mobile_apk_version = json.getString("mobile_apk_version");
                                // Checked after the fields are stored, so they hold the new values
                                // even when the fragment is detached; no dialog is built in that
                                // case.
                                if (getContext() == null) {
                                    return;
                                }
                                // Only a package served over https is offered.
                                if (mobile_apk.startsWith("https://") && !Utils.getLocalVersionName(getContext()).equals(mobile_apk_version)) {
                                    // crateUIData is evaluated here and reads mobile_apk and
                                    // mobile_apk_version, which is why both are assigned first.
                                    builder = AllenVersionChecker
                                            .getInstance()
                                            .downloadOnly(crateUIData());
                                    builder.setCustomVersionDialogListener(createCustomDialogTwo());
                                    builder.excuteMission(getContext());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 创建自定义dialog
     *
     * @return
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        // Builds the update dialog from BaseDialog with the custom layout, showing the content
        // text set in crateUIData; touches outside the dialog do not close it.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(false);
            return baseDialog;
        };
    }

    /**
     * The download URL is mobile_apk passed through ECMobileAppConst.serverUrl. The content text
     * names both the local and the server version, so the user sees both in the dialog.
     */
    private UIData crateUIData() {
        UIData uiData = UIData.create();
        uiData.setDownloadUrl(ECMobileAppConst.serverUrl(mobile_apk));
        uiData.setContent("您当前版本号：" + Utils.getLocalVersionName(getContext()) + ",可更新版本为：" + mobile_apk_version);
        return uiData;
    }
}

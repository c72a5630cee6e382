/*
 * Loads a "special" page from a remote endpoint and builds it as a banner plus a vertical stack of
 * sections. The page is rebuilt in place each time. onCreate starts the first load with the id
 * from the launching Intent, and getSpecial fetches JSON and parses it in its callback. The first
 * data element may fill the banner; every element is then passed to the addViewAndsetListenser
 * overload that matches its key. Every banner slide and section tile runs the same click rule. A
 * "goods" item opens GoodsDetailActivity with its data as an int, and any other type calls
 * getSpecial again with its data as the next special id. State shared across reloads is banerList,
 * which the banner listener reads, and my_parent, whose children past sectionStart are the current
 * sections.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.google.gson.Gson;
import com.network.OkHttpClientManager;
import com.ui.adapter.Home3Adapter;
import com.ui.bean.Home1;
import com.ui.bean.Home2;
import com.ui.bean.Home3;
import com.ui.bean.Home4;
import com.ui.bean.Home5;
import com.utils.GlideImageLoader;
import com.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity instance serves every special page reached by clicking through. Non-goods clicks
 * never start a new activity; they replace the content of this one.
 */
public class SpecialActivity extends AppCompatActivity {

    /**
     * Holds the children inflated from activity_special, followed by the section views appended by
     * the addViewAndsetListenser overloads.
     */
    private LinearLayout my_parent;
    private Banner banner;
    /**
     * Filled in the same loop and order as the banner's image list, so a banner position is also
     * an index into this list. It stays null until the first successful response that reaches the
     * status check.
     */
    private List<Home1.Home1Bean> banerList;
    /** Number of children my_parent has from the layout, before any section is added. */
    private int sectionStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        CommonUtils.setTitleBar(this, "专题");
        my_parent = (LinearLayout) findViewById(R.id.my_parent);
        // Captured before any section is added, so that removeViews in getSpecial deletes only
        // sections and never the layout's own children.
        sectionStart = my_parent.getChildCount();
        banner = (Banner) findViewById(R.id.banner);

        // The same method later serves every click that leads to another special id, so the first
        // load and the reloads share one code path.
        getSpecial(getIntent().getStringExtra("special"));

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is used directly as an index into banerList, which relies on the banner
                // images and this list being built together from the same adv_list items.
                Log.e("---special---", "===" + banerList.get(position).getType());
                if (banerList.get(position).getType().equals("goods")) {
                    Intent intent = new Intent(SpecialActivity.this, GoodsDetailActivity.class);
                    // For goods items the data string must be a decimal integer that fits an int,
                    // as Integer.parseInt throws otherwise.
                    intent.putExtra("data", Integer.parseInt(banerList.get(position).getData()));
                    startActivity(intent);
                } else {
                    // Any type other than "goods" is treated as a link to another special page,
                    // and its data becomes the new special_id.
                    getSpecial(banerList.get(position).getData());
                }
            }
        });
    }

    private void getSpecial(String special_id) {
        // The id is appended to the query string as given, with no URL encoding.
        String result_url = "http://www.shop.example/api/index.php?act=index&op=index&special_id=" + special_id;
        // The response is handled in the callback, so getSpecial returns before any view changes.
        // Two quick clicks can start two loads, and each one clears and rebuilds the page when it
        // arrives.
        OkHttpClientManager.getAsyn(result_url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response whose status is anything other than "1" leaves the previous
                    // banner and sections in place and shows no message.
                    if (jsonObject.getString("status").equals("1")) {
                        // The existing list is cleared instead of being replaced, so the field
                        // keeps the same list object across reloads.
                        if (banerList != null) {
                            banerList.clear();
                        } else {
                            banerList = new ArrayList<Home1.Home1Bean>();
                        }
                        // Sections from an earlier response are removed before the new ones are added.
                        my_parent.removeViews(sectionStart, my_parent.getChildCount() - sectionStart);

                        // An empty data array makes getJSONObject(0) throw JSONException, which
                        // the catch below handles.
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Image addresses are collected in the same order as banerList, so slide n
                        // shows the image of banerList entry n.
                        List<String> baner_url = new ArrayList<String>();
                        if (!data.getJSONObject(0).equals("home1")) {
                            // Only the first element of data is checked for adv_list. If it is
                            // absent, the banner is hidden and banerList stays empty for this
                            // page.
                            if (data.getJSONObject(0).has("adv_list")) {
                                banner.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = data.getJSONObject(0).getJSONObject("adv_list").getJSONArray("item");

                                // Each item supplies data, type and image, and all three are
                                // required. getString throws on a missing key and ends the parse.
                                // The catch below then clears the list and hides the banner.
                                for (int y = 0; y < jsonArray.length(); y++) {
                                    Home1.Home1Bean home1 = new Home1.Home1Bean();
                                    home1.setData(jsonArray.getJSONObject(y).getString("data"));
                                    home1.setType(jsonArray.getJSONObject(y).getString("type"));
                                    home1.setImage(jsonArray.getJSONObject(y).getString("image"));
                                    banerList.add(home1);
                                    //获取所有广告图的地址
                                    baner_url.add(jsonArray.getJSONObject(y).getString("image"));
                                }
                                // The banner is given the new image list and restarted on each
                                // successful load. Slides advance every 3000 ms.
                                banner.setImages(baner_url)
                                        .setDelayTime(3000)
                                        .setImageLoader(new GlideImageLoader())
                                        .start();
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        }


                        // Each element is sent to exactly one section builder, chosen by the first
                        // key found in the order home1, home2, home3, home4, home5. Elements with
                        // none of these keys add nothing. The first element is checked here too,
                        // so it can hold both adv_list and a section key.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            if (item.has("home1")) {
                                // The whole element is handed to Gson, so its "home1" object ends
                                // up behind home1.getHome1(). The other branches map home2 to
                                // home5 the same way.
                                Home1 home1 = new Gson().fromJson(data.getJSONObject(i).toString(), Home1.class);
                                addViewAndsetListenser(home1);
                            } else if (item.has("home2")) {
                                final Home2 home2 = new Gson().fromJson(data.getJSONObject(i).toString(), Home2.class);
                                addViewAndsetListenser(home2);
                            } else if (item.has("home3")) {
                                final Home3 home3 = new Gson().fromJson(data.getJSONObject(i).toString(), Home3.class);
                                addViewAndsetListenser(home3);
                            } else if (item.has("home4")) {
                                final Home4 home4 = new Gson().fromJson(data.getJSONObject(i).toString(), Home4.class);
                                addViewAndsetListenser(home4);
                            } else if (item.has("home5")) {
                                final Home5 home5 = new Gson().fromJson(data.getJSONObject(i).toString(), Home5.class);
                                addViewAndsetListenser(home5);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Sections appended before the element that failed stay in my_parent. Only the
                    // banner is hidden and its list emptied, so a later banner click cannot index
                    // stale entries.
                    e.printStackTrace();
                    if (banerList != null) {
                        banerList.clear();
                    }
                    banner.setVisibility(View.GONE);
                    Toast.makeText(SpecialActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one section with a title and a single image whose click follows the shared
     * goods-or-special rule. The section is appended to my_parent after the listener is set.
     */
    private void addViewAndsetListenser(final Home1 home1) {
        // One Intent is created per section and reused on every click. putExtra replaces the
        // previous "data" value each time.
        final Intent intent = new Intent(this, GoodsDetailActivity.class);
        // The layout is inflated with no parent. It is attached only when addView runs at the end
        // of this method.
        LinearLayout ll_home1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_home1_layout, null);
        TextView tv_name = (TextView) ll_home1.findViewById(R.id.tv_name);
        ImageView iv_home1 = (ImageView) ll_home1.findViewById(R.id.iv_home1);

        tv_name.setText(home1.getHome1().getTitle());
        // The local mipmap is passed as the placeholder for the remote image.
        GlideUtils.getInstance().displayImage(this, home1.getHome1().getImage(), R.mipmap.bg_bld_position, iv_home1);
        iv_home1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home1.getHome1().getType().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home1.getHome1().getData()));
                    startActivity(intent);
                } else {
                    getSpecial(home1.getHome1().getData());
                }
            }
        });

        // Each response appends its sections to my_parent after earlier ones are removed.
        my_parent.addView(ll_home1);
    }

    /**
     * Builds a three-tile section. The square tile goes to iv_1, rectangle1 to iv_2 and rectangle2
     * to iv_3, and each tile has its own type and data fields.
     */
    private void addViewAndsetListenser(final Home2 home2) {
        // All three tile listeners share this Intent. Each click overwrites "data" before
        // startActivity, so the tile clicked last decides the goods id.
        final Intent intent = new Intent(this, GoodsDetailActivity.class);
        LinearLayout ll_home2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_home_layout, null);
        TextView tv_name = (TextView) ll_home2.findViewById(R.id.tv_name);
        ImageView iv_1 = (ImageView) ll_home2.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) ll_home2.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView) ll_home2.findViewById(R.id.iv_3);

        tv_name.setText(home2.getHome2().getTitle());
        GlideUtils.getInstance().displayImage(this, home2.getHome2().getSquare_image(), R.mipmap.bg_bld_position, iv_1);
        GlideUtils.getInstance().displayImage(this, home2.getHome2().getRectangle1_image(), R.mipmap.bg_bld_position, iv_2);
        GlideUtils.getInstance().displayImage(this, home2.getHome2().getRectangle2_image(), R.mipmap.bg_bld_position, iv_3);


        // Example: a square_type of "goods" with square_data "42" opens the detail screen with the
        // int 42. A square_type of "special" with square_data "7" reloads this screen for special
        // id 7.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home2.getHome2().getSquare_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home2.getHome2().getSquare_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home2.getHome2().getSquare_data());
                }
            }
        });

        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home2.getHome2().getRectangle1_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home2.getHome2().getRectangle1_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home2.getHome2().getRectangle1_data());
                }
            }
        });


        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home2.getHome2().getRectangle2_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home2.getHome2().getRectangle2_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home2.getHome2().getRectangle2_data());
                }
            }
        });

        my_parent.addView(ll_home2);
    }

    /**
     * Builds a titled grid section whose cells come from the item list of home3, one cell per
     * item.
     */
    private void addViewAndsetListenser(final Home3 home3) {
        LinearLayout ll_home3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_home3_layout, null);
        TextView tv_name_03_name = (TextView) ll_home3.findViewById(R.id.tv_name_03_name);
        GridView gv_name3_typesetting = (GridView) ll_home3.findViewById(R.id.gv_name3_typesetting);

        tv_name_03_name.setText(home3.getHome3().getTitle());
        // Each cell is passed to Home3Adapter as a three-string array in the order image, data,
        // type.
        List<String[]> list = new ArrayList<>();
        // getItem() is read on every pass, so the list must be non-null. An empty list yields a
        // grid with no cells.
        for (int i = 0; i < home3.getHome3().getItem().size(); i++) {
            String[] a = {home3.getHome3().getItem().get(i).getImage(), home3.getHome3().getItem().get(i).getData(), home3.getHome3().getItem().get(i).getType()};
            list.add(a);
        }
        Home3Adapter home3Adapter = new Home3Adapter(this, list);
        gv_name3_typesetting.setAdapter(home3Adapter);
        gv_name3_typesetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position equals the index in getItem() because the adapter's list was
                // built from it in the same order. For example, position 2 reads the type and data
                // of item 2.
                if (home3.getHome3().getItem().get(position).getType().equals("goods")) {
                    // A fresh Intent is built on each click here, unlike the tile sections, which
                    // share one Intent per section.
                    Intent intent = new Intent(SpecialActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("data", Integer.parseInt(home3.getHome3().getItem().get(position).getData()));
                    startActivity(intent);
                } else {
                    getSpecial(home3.getHome3().getItem().get(position).getData());
                }

            }
        });

        my_parent.addView(ll_home3);
    }

    /**
     * Same three-tile structure and click rule as the Home2 builder, using item_home4_layout and
     * its view ids.
     */
    private void addViewAndsetListenser(final Home4 home4) {
        final Intent intent = new Intent(this, GoodsDetailActivity.class);
        LinearLayout ll_home4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_home4_layout, null);
        TextView tv_home4_name = (TextView) ll_home4.findViewById(R.id.tv_home4_name);
        ImageView iv_home4_1 = (ImageView) ll_home4.findViewById(R.id.iv_home4_1);
        ImageView iv_home4_2 = (ImageView) ll_home4.findViewById(R.id.iv_home4_2);
        ImageView iv_home4_3 = (ImageView) ll_home4.findViewById(R.id.iv_home4_3);

        tv_home4_name.setText(home4.getHome4().getTitle());
        // Tiles map square to iv_home4_1, rectangle1 to iv_home4_2 and rectangle2 to iv_home4_3.
        // Each tile loads with the same placeholder.
        GlideUtils.getInstance().displayImage(this, home4.getHome4().getSquare_image(), R.mipmap.bg_bld_position, iv_home4_1);
        GlideUtils.getInstance().displayImage(this, home4.getHome4().getRectangle1_image(), R.mipmap.bg_bld_position, iv_home4_2);
        GlideUtils.getInstance().displayImage(this, home4.getHome4().getRectangle2_image(), R.mipmap.bg_bld_position, iv_home4_3);


        iv_home4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home4.getHome4().getSquare_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home4.getHome4().getSquare_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home4.getHome4().getSquare_data());
                }
            }
        });

        // Like the other tiles, this one reads its own type and data pair, here rectangle1.
        iv_home4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home4.getHome4().getRectangle1_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home4.getHome4().getRectangle1_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home4.getHome4().getRectangle1_data());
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
                    getSpecial(home4.getHome4().getRectangle2_data());
                }
            }
        });

        my_parent.addView(ll_home4);
    }

    /**
     * Builds a four-tile section. It extends the three-tile pattern with a rectangle3 tile, and
     * all four listeners share one Intent.
     */
    private void addViewAndsetListenser(final Home5 home5) {
        final Intent intent = new Intent(this, GoodsDetailActivity.class);
        LinearLayout ll_home5 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_home5_layout, null);
        TextView tv_home5_name = (TextView) ll_home5.findViewById(R.id.tv_home5_name);
        ImageView iv_home5_1 = (ImageView) ll_home5.findViewById(R.id.iv_home5_1);
        ImageView iv_home5_2 = (ImageView) ll_home5.findViewById(R.id.iv_home5_2);
        ImageView iv_home5_3 = (ImageView) ll_home5.findViewById(R.id.iv_home5_3);
        ImageView iv_home5_4 = (ImageView) ll_home5.findViewById(R.id.iv_home5_4);

        tv_home5_name.setText(home5.getHome5().getTitle());
        // The square image goes to iv_home5_1, and rectangle1 to rectangle3 go to iv_home5_2
        // through iv_home5_4 in order.
        GlideUtils.getInstance().displayImage(this, home5.getHome5().getSquare_image(), R.mipmap.bg_bld_position, iv_home5_1);
        GlideUtils.getInstance().displayImage(this, home5.getHome5().getRectangle1_image(), R.mipmap.bg_bld_position, iv_home5_2);
        GlideUtils.getInstance().displayImage(this, home5.getHome5().getRectangle2_image(), R.mipmap.bg_bld_position, iv_home5_3);
        GlideUtils.getInstance().displayImage(this, home5.getHome5().getRectangle3_image(), R.mipmap.bg_bld_position, iv_home5_4);

        iv_home5_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home5.getHome5().getSquare_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home5.getHome5().getSquare_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home5.getHome5().getSquare_data());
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
                    getSpecial(home5.getHome5().getRectangle1_data());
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
                    getSpecial(home5.getHome5().getRectangle2_data());
                }
            }
        });
        // The fourth tile is the only one that uses the rectangle3 type and data fields. It
        // follows the same goods-or-special rule.
        iv_home5_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home5.getHome5().getRectangle3_type().equals("goods")) {
                    intent.putExtra("data", Integer.parseInt(home5.getHome5().getRectangle3_data()));
                    startActivity(intent);
                } else {
                    getSpecial(home5.getHome5().getRectangle3_data());
                }
            }
        });

        // Appending here keeps sections in the same order as the data array, since the loop in
        // getSpecial calls the builders one element at a time.
        my_parent.addView(ll_home5);
    }
}

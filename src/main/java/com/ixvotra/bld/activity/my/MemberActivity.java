/*
 * Lists the user's member cards page by page, with pull-to-refresh and load-more. An empty-state
 * panel with a shopping button replaces the list when there are no cards. initView binds the
 * views, reads the token and installs the listeners. onCreate then calls getDate for page 1.
 * getDate sends a GET with token and page in the query. Its callback accepts only page 1 or the
 * page after the current one, then commits the page and either rebuilds the list and adapter or
 * extends them. Tapping a card opens MyqualifyingActivity with that card's card_num.
 */
package com.ixvotra.bld.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.model.MemberBean;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.adapter.MemberAdapter;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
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

public class MemberActivity extends AppCompatActivity{
	    protected Context mContext;
	    private List<MemberBean> member;
		private MemberAdapter memberAdapter;
		private ListView lv_member;
		private TextView tv_shopping;
		private String token;
		/**
		 * The last page whose response was accepted; only the getDate callback advances it, and
		 * load-more merely asks for page + 1.
		 */
		private int page=1;
		/**
		 * Stays 0 until the first response, so load-more sends nothing before then.
		 */
		private int total_page;
		private LinearLayout ll_nullcard;
		private TwinklingRefreshLayout twinklingRefreshLayout;

		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState); 
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	        setContentView(R.layout.activity_member);
	        CommonUtils.setTitleBar(this,"我的会员卡");
	        initView();
	        // Must come after initView, which is where token is read.
	        getDate(token,page);
	    }

	private void initView() {
	    member = new ArrayList<>();
        ll_nullcard = findViewById(R.id.ll_nullcard);
		lv_member = findViewById(R.id.lv_member);
        twinklingRefreshLayout = findViewById(R.id.TwinklingRefreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(Color.parseColor("#999999"));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(true);
        twinklingRefreshLayout.setHeaderHeight(40f);
		tv_shopping = findViewById(R.id.tv_shopping);
		// Removes the divider so cards sit without a gap.
		lv_member.setDividerHeight(0);
		token = UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
		lv_member.setOnItemClickListener(onItemClickListener);
		initRefresh();
    }


    private void initRefresh() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // Asks for page 1; the callback then starts a new list and adapter.
                getDate(token, page);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (page<total_page){
                    // Leaves page unchanged and lets the callback commit it. If two load-mores ask
                    // for page 3 while on page 2, the first reply sets page to 3, so the second
                    // fails the guard and is dropped.
                    getDate(token, page + 1);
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

    private void getDate(String token,final int page) {
	    // Token and page both go in the GET query string.
	    String url = "https://www.shop.example/api/index.php?act=member_card&op=member_card_list"+"&token="+token+"&curpage="+page;
	    OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // Drops stale replies, e.g. while page is 2 only replies for page 1 or 3 are used,
                // and a late reply for page 2 is ignored.
                if (page!=1 && page!=MemberActivity.this.page+1){
                    return;
                }
                try {
                    JSONObject json=new JSONObject(response);
                    String status=json.getString("status");
                    if (status.equals("1")){
                       MemberActivity.this.page = page;
                       // A first page starts a fresh list, so the adapter created below never sees
                       // earlier cards.
                       if (MemberActivity.this.page==1){
                           member = new ArrayList<>();
                       }
                       String data = json.getString("data");
                       JSONObject json_data = new JSONObject(data);
                       total_page = json_data.getInt("total_page");
                       // total_page 0 is treated as no cards: the list is hidden, the empty panel
                       // shown and its button wired to GoodsSizeActivity.
                       if (total_page!=0){
                           JSONArray  jsonArray = json_data.getJSONArray("list");
                           for (int i = 0; i <jsonArray.length() ; i++) {
                               String json_list = jsonArray.get(i).toString();
                               // Visibility is switched inside the loop, so a non-zero total_page
                               // with an empty list array keeps the previous visibility.
                               lv_member.setVisibility(View.VISIBLE);
                               ll_nullcard.setVisibility(View.GONE);
                               JSONObject object = new JSONObject(json_list);
                               MemberBean bean = new MemberBean();
                               bean.setCard_type(object.getString("card_type"));
                               bean.setCard_num(object.getString("card_num"));
                               bean.setAddtime(object.getString("addtime"));
                               member.add(bean);
                           }
                       }else{
                           lv_member.setVisibility(View.GONE);
                           ll_nullcard.setVisibility(View.VISIBLE);

                           tv_shopping.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   Intent intent  =  new Intent(MemberActivity.this, GoodsSizeActivity.class);
                                   startActivity(intent);
                               }
                           });

                       }
                    // Page 1 installs a new adapter over the new list. Later pages only notify,
                    // relying on the existing adapter sharing the member list appended to above.
                    if (MemberActivity.this.page==1){
                        memberAdapter = new MemberAdapter(MemberActivity.this, member, R.layout.item_member);
                        lv_member.setAdapter(memberAdapter);
                    }else{
                        memberAdapter.notifyDataSetChanged();
                    }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MemberActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
		/**
		 * position indexes member directly, which holds because the adapter was built on that same
		 * list.
		 */
		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent  = new Intent(MemberActivity.this, MyqualifyingActivity.class);
				intent.putExtra("card_num",member.get(position).getCard_num());
				startActivity(intent);
				overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
			}
		};


}

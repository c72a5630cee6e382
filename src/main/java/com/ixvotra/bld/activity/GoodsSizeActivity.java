/*
 * Shows a two-pane category browser. On the left is a list of root categories whose first row
 * stands for recommended goods; on the right is either a grid of recommended goods or a grid of
 * the chosen category's sub-categories. bindView starts the root-category and recommendation
 * requests, and each response callback parses the JSON and then installs a fresh adapter inside
 * runOnUiThread. Tapping a root row loads its sub-categories through getData, and childRequestSeq
 * lets only the latest such request update the grid.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.model.Goods_Size;
import com.ixvotra.bld.R;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.activity.GoodsDetailActivity;
import com.ui.adapter.ImageAdapter;
import com.ui.adapter.MyAdapter;
import com.ui.adapter.MyAdapterChild;
import com.ui.base.BaseActivity;
import com.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSizeActivity extends BaseActivity {
	private ListView listview_left;
	private GridView lv_child_size;
	private GridView gridview;
	private MyAdapter mAdapter;
	private MyAdapterChild mAdapterChild;
	private ImageAdapter iAdapter;
	private List<Goods_Size> goods_size;
	private List<Goods_Size> goods_size_recom;
	String object;
	private List<Goods_Size> goods_size_child;
    private ImageView iv_top;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static GoodsSizeActivity instance;
	private String type;
	/**
	 * Counter of sub-category requests. getData captures its value for each request and drops a
	 * response whose captured value no longer matches.
	 */
	private int childRequestSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setLayout(R.layout.activity_goods_size);
		instance = this;
		bindView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handle is cleared only if no newer instance has replaced it, so destroying an old
		// instance leaves a newer one's handle in place.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void bindView() {
		setTitle("分类");
		goods_size=new ArrayList<>();
		goods_size_recom = new ArrayList<>();
		goods_size_child = new ArrayList<>();
		listview_left=(ListView) findViewById(R.id.listview_left);
		gridview=(GridView) findViewById(R.id.gridview);
		lv_child_size=(GridView) findViewById(R.id.lv_child_size);

		// Optional index of the root category to open on arrival, as used in getSizeData.
		type = getIntent().getStringExtra("type");

		getSizeData();
		getRecommand();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodsSizeActivity.this, GoodsDetailActivity.class);
				// goods_id is stored as a string and must parse as an int, or parseInt throws.
				intent.putExtra("data", Integer.parseInt(goods_size_recom.get(position).getGoods_id()));
				startActivity(intent);
			}
		});
		listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GlideUtils.getInstance().clearImageAllCache(getApplicationContext());
				Log.e("--position1--", "="+position);
				// Row 0 is the recommendation entry, so real categories start at row 1 and map to
				// goods_size[position - 1]. Bumping childRequestSeq here makes any sub-category
				// reply still in flight be ignored, so it cannot replace the recommendation view.
				// Example: tap row 2 (seq 1), then row 0 (seq 2); the row-2 reply carries seq 1,
				// which is not 2, so it is dropped.
				if(position == 0) {
					goods_size_recom.clear();
					childRequestSeq++;
					lv_child_size.setVisibility(View.GONE);
					gridview.setVisibility(View.VISIBLE);
					getRecommand();
				}else {
					goods_size_child.clear();
					lv_child_size.setVisibility(View.VISIBLE);
					gridview.setVisibility(View.GONE);
					int no = goods_size.get(position-1).getGc_id();
					getData(no);
				}
				// notifyDataSetInvalidated rebuilds all rows, so the selection highlight moves to
				// the tapped row.
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetInvalidated();
			}
		});
		lv_child_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GlideUtils.getInstance().clearImageAllCache(getApplicationContext());
				Intent intent = new Intent(GoodsSizeActivity.this, SearchActivity.class);
				// The sub-category's gc_id is passed under the "goods_id" key.
				intent.putExtra("goods_id", goods_size_child.get(position).getGc_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * Loads the sub-categories of the given category into the child grid.
	 * @param ac_id
     */
	private void getData(int ac_id) {
		// Each call takes a new sequence number. A reply is applied only if its number still
		// equals childRequestSeq when its UI step runs.
		final int seq = ++childRequestSeq;
		OkHttpClientManager.getAsyn("http://www.shop-api.example/api/index.php?act=goods_class&op=getClassList&gc_id="+String.valueOf(ac_id),
				new OkHttpClientManager.ResultCallback<String>(){

					@Override
					public void onResponse(String response) {
						try {
							Log.e("子分类", response.toString());
							JSONObject json = new JSONObject(response);
							Log.e("子分类：", "==="+json);
							// status is compared as a string, and any value other than "1" leaves
							// the grid unchanged. A missing key throws JSONException, which is
							// only printed.
							if(json.getString("status").equals("1")) {
								String data = json.getString("data");
								JSONObject json_child = new JSONObject(data);
								jsonArr_json_child = json_child.getJSONArray("class_list");
								// The reply is parsed into a local list, so goods_size_child is
								// changed only on the UI thread and only after the sequence check.
								final List<Goods_Size> loaded = new ArrayList<>();
								for (int i = 0; i < jsonArr_json_child.length(); i++) {
									Goods_Size size_child = new Goods_Size();
									String child_size = jsonArr_json_child.get(i).toString();
									JSONObject jso = new JSONObject(child_size);
									size_child.setGc_id(jso.getInt("gc_id"));
									size_child.setGc_name(jso.getString("gc_name"));
									size_child.setImage(jso.getString("gc_image"));
									Log.e("----gc_image1---", "===" + jso.getString("gc_image"));
									loaded.add(size_child);
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// A newer getData call or a tap on row 0 has changed the
										// counter, so this reply is stale.
										if (seq != childRequestSeq) {
											return;
										}
										goods_size_child.clear();
										goods_size_child.addAll(loaded);
										gridview.setVisibility(View.GONE);
										// A new adapter is built on every accepted reply instead
										// of refreshing the old one.
										mAdapterChild = new MyAdapterChild(goods_size_child, getApplicationContext());
										lv_child_size.setAdapter(mAdapterChild);
										mAdapterChild.notifyDataSetChanged();
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void doRightResponse(String result, JSONObject jsonObject) {
						super.doRightResponse(result, jsonObject);

					}
				});


	}

	/**
	 * Loads the recommended goods into goods_size_recom and shows them in the right-hand grid.
	 * Unlike getData, it has no sequence check.
	 */
	private void getRecommand() {
		OkHttpClientManager.getAsyn("http://www.shop-api.example/api/index.php?act=brand&op=recommend_list",
				new OkHttpClientManager.ResultCallback<String>(){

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
						try {
							JSONObject json = new JSONObject(response);
							if(json.getString("status").equals("1")) {
								// The list is cleared before refilling, so a repeat request does
								// not duplicate goods.
								goods_size_recom.clear();
								object = json.getString("data");
								JSONObject size = new JSONObject(object);
								jsonArr_json = size.getJSONArray("good_list");
								for (int i = 0; i < jsonArr_json.length(); i++) {
									Goods_Size good = new Goods_Size();
									String child_size = jsonArr_json.get(i).toString();
									JSONObject jso = new JSONObject(child_size);
									good.setGc_id(jso.getInt("gc_id"));
									good.setGoods_id(jso.getString("goods_id"));
									good.setGc_name(jso.getString("goods_name"));
									good.setImage(jso.getString("goods_image"));
									goods_size_recom.add(good);
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										iAdapter = new ImageAdapter(getApplicationContext(), goods_size_recom);
										gridview.setAdapter(iAdapter);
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
	 * Scratch arrays for parsed JSON; both getRecommand and getSizeData write jsonArr_json.
	 */
	JSONArray jsonArr_json;
	JSONArray jsonArr_json_child;

	//*********************************************************************************************************************
    //************************************************************获取一级分类的******************************************************
    //*********************************************************************************************************************
	private void getSizeData() {
		// Loads the root categories into goods_size and the left list. Once the list is installed,
		// it also opens the category named by type, if any.
		OkHttpClientManager.getAsyn("http://www.shop-api.example/api/index.php?act=goods_class&op=getRootClass",
				new OkHttpClientManager.ResultCallback<String>(){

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
						try {
							Log.e("数据来了", response.toString());
							JSONObject json = new JSONObject(response);
							if(json.getString("status").equals("1")) {
								//先清空再加入
								goods_size.clear();
								object = json.getString("data");
								JSONObject size = new JSONObject(object);
								jsonArr_json = size.getJSONArray("class_list");
								for (int i = 0; i < jsonArr_json.length(); i++) {
									Goods_Size good = new Goods_Size();
									String child_size = jsonArr_json.get(i).toString();
									JSONObject jso = new JSONObject(child_size);
									good.setGc_id(jso.getInt("gc_id"));
									good.setGc_name(jso.getString("gc_name"));
									good.setImage(jso.getString("image"));
									goods_size.add(good);
								}
								// The existing adapter still holds goods_size, so it is told about
								// the refill before the new adapter replaces it.
								if (mAdapter != null)
									mAdapter.notifyDataSetChanged();

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mAdapter = new MyAdapter(goods_size, getApplicationContext());
										listview_left.setAdapter(mAdapter);

										// open the category passed in by the caller, if any
										if(!TextUtils.isEmpty(type) && !type.isEmpty() && !type.equals("")) {
											int ind = Integer.parseInt(type);
											if(ind != 0) {
												int id = goods_size.get(Integer.parseInt(type) - 1).getGc_id();
												getData(id);
												lv_child_size.setVisibility(View.VISIBLE);
												gridview.setVisibility(View.GONE);
											}
										}

									}
								});

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}

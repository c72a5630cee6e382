/*
 * Shows a two-pane category browser: a left list of root categories from the shop API, and on the
 * right either a grid of recommended items or a grid of subcategories for the chosen root. Each
 * time the fragment resumes, onResume refetches the root categories and the recommendations. A tap
 * on left row 0 shows recommendations; any other row fetches subcategories for goods_size at
 * position minus one. The childRequest counter is shared by the row listener and getData, so a
 * subcategory response that arrives late is dropped.
 */
package com.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.BeeFramework.model.Goods_Size;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.SearchActivity;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.activity.GoodsDetailActivity;
import com.ui.adapter.ImageAdapter;
import com.ui.adapter.MyAdapter;
import com.ui.adapter.MyAdapterChild;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationFragment extends BaseFragment {
	private ListView listview_left;
	private MyAdapter mAdapter;
	private GridView gridview, lv_child_size;
	private ImageView iv_top;
	/**
	 * Holds the raw "data" string of whichever root-category or recommendation response was parsed
	 * last; both callbacks overwrite it.
	 */
	String object;
	/**
	 * jsonArr_json is reused by both the root-category and recommendation callbacks, so it only
	 * reflects the last one parsed.
	 */
	JSONArray jsonArr_json, jsonArr_json_child;
	/**
	 * goods_size holds root categories (left row n maps to index n-1), goods_size_recom holds
	 * items for gridview, and goods_size_child holds subcategories for lv_child_size.
	 */
	private List<Goods_Size> goods_size, goods_size_recom, goods_size_child;
	private ImageAdapter iAdapter;

	private MyAdapterChild mAdapterChild;
	/**
	 * Raised on every subcategory request and on tapping row 0, so only the newest request's
	 * response is applied. Example: tap row 2 (request 1), then row 3 (request 2); if response 1
	 * arrives last, 1 != 2 and it is ignored.
	 */
	private int childRequest;

	public static LocationFragment newInstance() {
		LocationFragment localFragment = new LocationFragment();
		Bundle args = new Bundle();
		localFragment.setArguments(args);
		return localFragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Locks the hosting activity to portrait before the layout is built.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View view = View.inflate(getActivity(), R.layout.fragment_location, null);
		bindView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both lists are cleared inside these methods before fetching, so repeated resumes replace
		// the data instead of appending to it.
		getSizeData();
		getRecommand();
	}

	/**
	 * Creates the three lists before any request is sent, so the listeners and callbacks never see
	 * null lists.
	 */
	private void bindView(View view) {
		goods_size = new ArrayList<Goods_Size>();
		goods_size_recom = new ArrayList<Goods_Size>();
		goods_size_child = new ArrayList<Goods_Size>();

		listview_left = (ListView) view.findViewById(R.id.listview_left);
		gridview = (GridView) view.findViewById(R.id.gridview);
		lv_child_size = (GridView) view.findViewById(R.id.lv_child_size);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
				// The item id is stored as a string and parsed here; a non-numeric id throws
				// NumberFormatException.
				intent.putExtra("data", Integer.parseInt(goods_size_recom.get(position).getGoods_id()));
				startActivity(intent);

			}
		});
		listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Row 0 is the recommendations entry, which is why the other rows read goods_size
				// at position - 1.
				if (position == 0) {
					goods_size_recom.clear();
					// Makes any pending subcategory response stale, so it cannot fill the child
					// grid while recommendations are shown.
					childRequest++;
					lv_child_size.setVisibility(View.GONE);
					gridview.setVisibility(View.VISIBLE);
					getRecommand();
				} else {
					goods_size_child.clear();
					// Empties the visible child grid right away, so old subcategories are not
					// shown while the new request is pending.
					if (mAdapterChild != null) {
						mAdapterChild.notifyDataSetChanged();
					}
					lv_child_size.setVisibility(View.VISIBLE);
					gridview.setVisibility(View.GONE);
					// Example: a tap on row 3 reads goods_size.get(2) and requests that category's
					// children.
					int no = goods_size.get(position - 1).getGc_id();
					getData(no);
				}
				// Marks the tapped row as selected, and invalidation forces the left list to
				// redraw its highlight.
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetInvalidated();
			}
		});
		lv_child_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				// Passes the subcategory's gc_id under the "goods_id" key.
				intent.putExtra("goods_id", goods_size_child.get(position).getGc_id());
				startActivity(intent);

			}
		});

	}

	private void getSizeData() {
		goods_size.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		OkHttpClientManager.getAsyn("http://www.shop-api.example/api/index.php?act=goods_class&op=getRootClass",
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void doRightResponse(String response, JSONObject dataObj) {
						super.doRightResponse(response, dataObj);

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
							// Only status "1" is handled; any other status, or a JSONException,
							// leaves the list as it is (possibly partly filled), and the exception
							// is only printed.
							if (json.getString("status").equals("1")) {
								object = json.getString("data");
								// "data" is read as text and parsed again as an object holding
								// "class_list".
								JSONObject size = new JSONObject(object);
								jsonArr_json = size.getJSONArray("class_list");
								for (int i = 0; i < jsonArr_json.length(); i++) {
									Goods_Size good = new Goods_Size();
									// Each array element is turned back into text and parsed as
									// its own object.
									String child_size = jsonArr_json.get(i).toString();
									JSONObject jso = new JSONObject(child_size);
									good.setGc_id(jso.getInt("gc_id"));
									good.setGc_name(jso.getString("gc_name"));
									good.setImage(jso.getString("image"));
									goods_size.add(good);
								}
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}

								// A new adapter replaces the old one on every response; the notify
								// above only refreshes the adapter being discarded.
								mAdapter = new MyAdapter(goods_size, getActivity());
								listview_left.setAdapter(mAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	private void getRecommand() {

		goods_size_recom.clear();
		// Detaching the adapter empties the grid until the response installs a new ImageAdapter.
		gridview.setAdapter(null);
		OkHttpClientManager.getAsyn("http://www.shop-api.example/api/index.php?act=brand&op=recommend_list",
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void doRightResponse(String response, JSONObject dataObj) {
						super.doRightResponse(response, dataObj);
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
							if (json.getString("status").equals("1")) {

								object = json.getString("data");
								JSONObject size = new JSONObject(object);
								jsonArr_json = size.getJSONArray("good_list");
								for (int i = 0; i < jsonArr_json.length(); i++) {
									Goods_Size good = new Goods_Size();
									String child_size = jsonArr_json.get(i).toString();
									JSONObject jso = new JSONObject(child_size);
									good.setGc_id(jso.getInt("gc_id"));
									good.setGoods_id(jso.getString("goods_id"));
									// The item name is stored in the gc_name field, and goods_id
									// is kept for the detail screen.
									good.setGc_name(jso.getString("goods_name"));
									good.setImage(jso.getString("goods_image"));
									goods_size_recom.add(good);
								}
								iAdapter = new ImageAdapter(getActivity(), goods_size_recom);
								gridview.setAdapter(iAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	};

	private void getData(int ac_id) {
		goods_size_child.clear();
		// Pre-increments the counter and captures the value, so the callback can tell whether a
		// newer request was started since.
		final int request = ++childRequest;
		OkHttpClientManager
				.getAsyn(
						"http://www.shop-api.example/api/index.php?act=goods_class&op=getClassList&gc_id="
								+ String.valueOf(ac_id),
						new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void onResponse(String response) {
								// Drops the response if another subcategory request, or a tap on
								// row 0, came after this one.
								if (request != childRequest) {
									return;
								}
								try {
									Log.e("子分类", response.toString());
									JSONObject json = new JSONObject(response);
									if (json.getString("status").equals("1")) {
										String data = json.getString("data");
										JSONObject json_child = new JSONObject(data);
										jsonArr_json_child = json_child.getJSONArray("class_list");

										for (int i = 0; i < jsonArr_json_child.length(); i++) {
											Goods_Size size = new Goods_Size();
											String child_size = jsonArr_json_child.get(i).toString();
											JSONObject jso = new JSONObject(child_size);
											size.setGc_id(jso.getInt("gc_id"));
											size.setGc_name(jso.getString("gc_name"));
											// Subcategory images use the "gc_image" key, whereas
											// root categories use "image".
											size.setImage(jso.getString("gc_image"));
											goods_size_child.add(size);

											// This notifies the previous adapter on each loop
											// pass; after the loop a fresh adapter replaces it.
											if (mAdapterChild != null) {
												mAdapterChild.notifyDataSetChanged();
											}
										}
										// Hides the recommendation grid again, since it may have
										// been shown while this request was in flight.
										gridview.setVisibility(View.GONE);
										mAdapterChild = new MyAdapterChild(goods_size_child, getActivity());
										lv_child_size.setAdapter(mAdapterChild);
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
							public void doRightResponse(String response, JSONObject dataObj) {
								super.doRightResponse(response, dataObj);
							}
						});
	}

}

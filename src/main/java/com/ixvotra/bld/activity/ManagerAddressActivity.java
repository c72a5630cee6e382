/*
 * Lets the user pick a province, city and county from lists fetched over HTTP, then returns that
 * choice to the calling activity. getData loads the provinces on create. Picking a province calls
 * getCity, and picking a city calls getCounty. Each response fills the shared pro, city or county
 * list and sets its adapter on the UI thread. Only one of the three ListViews is visible at a
 * time; the header TextViews show the current choice and, when tapped, step back a level. Picking
 * a county finishes the activity with result code 100 and the address string under ADDRESSANDID.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.model.City;
import com.ixvotra.BeeFramework.model.County;
import com.ixvotra.BeeFramework.model.Province;
import com.ixvotra.bld.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.adapter.CityAdapter;
import com.ui.adapter.CountyAdapter;
import com.ui.adapter.ProvAdapter;
import com.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAddressActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Backing lists for the three adapters. Item-click positions are looked up in these, so each
	 * list must match what its ListView currently shows.
	 */
	private List<Province> pro = new ArrayList<>();
	private List<City> city = new ArrayList<>();
	private List<County> county = new ArrayList<>();

	private TextView tv_prov;
	private TextView tv_city;
	private TextView tv_county;
	private ListView lv_prov;
	private ListView lv_city;
	private ListView lv_county;
	private CityAdapter cityAdapter;
	private ProvAdapter provAdapter;
	private CountyAdapter countyAdapter;
	/**
	 * Position in pro of the chosen province, or -1 when none is chosen. getCity's response guard
	 * also reads it, to drop replies for a province that is no longer selected.
	 */
	int prov = -1;
	/**
	 * Position in city of the chosen city, or -1 when none is chosen. Only the city header's click
	 * handler reads it, and only as a flag.
	 */
	int citys = -1;
	/**
	 * Names of the chosen province, city and county. They are joined with no separator to form the
	 * last part of the result string.
	 */
	String provices;
	String vitys;
	String countys;

	public static final String ADDRESSANDID = "address";
	/**
	 * Area id of the chosen city. It becomes the first field of the result, and getCounty compares
	 * its reply against it to ignore stale responses.
	 */
	private String cityid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_manager_address);
		bindView();
		// getData's callback sets the adapter on lv_prov, which bindView assigns, so bindView runs
		// first.
		getData();
	}

	@Override
	public void bindView() {
		setTitle("请选择地区");
		tv_prov = (TextView) findViewById(R.id.tv_prov);

		tv_county = (TextView) findViewById(R.id.tv_county);
		lv_prov = (ListView) findViewById(R.id.ll_prov);
		lv_city = (ListView) findViewById(R.id.ll_city);
		lv_county = (ListView) findViewById(R.id.ll_county);

		// initEvent also looks up tv_city, so tv_city is assigned only once this call returns.
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData() {
		OkHttpClientManager
				.getAsyn("http://www.mall.example/api/index.php?act=area&op=area_list",
						new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void doRightResponse(String result,
									JSONObject jsonObject) {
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
									// Only a status of "1" fills pro. Any other status still
									// reaches the adapter step below, with pro left empty.
									if (json.getString("status").equals("1")) {
										String data = json.getString("data");
										JSONArray arr = new JSONObject(data)
												.getJSONArray("area_list");

										for (int i = 0; i < arr.length(); i++) {
											Province p = new Province();
											// Each element is turned into a string and parsed
											// again as its own JSONObject. A missing area_id or
											// area_name throws JSONException, so the adapter is
											// never set.
											String child_data = arr.get(i)
													.toString();
											JSONObject aj = new JSONObject(
													child_data);
											p.setArea_id(aj
													.getString("area_id"));
											p.setArea_name(aj
													.getString("area_name"));
											pro.add(p);
										}
									}
									// Android requires ListView.setAdapter to run on the UI
									// thread, so the adapter is created and set inside this
									// Runnable.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											provAdapter = new ProvAdapter(pro,
													ManagerAddressActivity.this);
											lv_prov.setAdapter(provAdapter);
										}
									});

								} catch (JSONException e) {
									ThrowableExtension.printStackTrace(e);
								}
							}

						});
	}

	private void initEvent() {
		tv_prov.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing chosen, tapping the province header only shows a toast. Otherwise
				// it clears the province choice, empties the city and county lists and names, and
				// shows the province list again.
				if (prov == -1) {
					Toast.makeText(ManagerAddressActivity.this, "请选择省份.", Toast.LENGTH_SHORT)
							.show();
				} else {
					prov = -1;
					tv_prov.setText("一级地区");
					tv_city.setText("二级地区");
					lv_prov.setVisibility(View.VISIBLE);
					lv_city.setVisibility(View.GONE);
					lv_county.setVisibility(View.GONE);
					countys = "";
					vitys = "";
					countys = "";
					city.clear();
					county.clear();
				}
			}
		});
		// This lookup comes after the province header's listener is created. That listener reads
		// tv_city only when clicked, by which time tv_city is set.
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back from the county list to the city list. The province choice and the
				// loaded cities are kept.
				if (citys == -1) {
					Toast.makeText(ManagerAddressActivity.this, "请选择城市.", Toast.LENGTH_SHORT)
							.show();
				} else {
					citys = -1;
					tv_city.setText("二级地区");
					county.clear();
					vitys = "";
					countys = "";
					lv_prov.setVisibility(View.GONE);
					lv_city.setVisibility(View.VISIBLE);
					lv_county.setVisibility(View.GONE);
				}
			}
		});

		lv_prov.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// prov is set before getCity runs, so getCity's response guard can match the
				// returned id against this province.
				prov = position;
				tv_prov.setText(pro.get(position).getArea_name());
				tv_city.setText("二级地区");
				tv_county.setText("三级地区");
				lv_prov.setVisibility(View.GONE);
				lv_city.setVisibility(View.VISIBLE);
				lv_county.setVisibility(View.GONE);

				// The city list is shown at once but is filled only when the response arrives.
				getCity(pro.get(position).getArea_id());
				provices = pro.get(position).getArea_name();

			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_city.setText(city.get(position).getArea_name());
				// cityid is assigned just after getCounty starts. getCounty's guard reads cityid
				// only when the response is handled.
				getCounty(city.get(position).getArea_id());
				lv_prov.setVisibility(View.GONE);
				cityid = city.get(position).getArea_id();

				citys = position;
				lv_city.setVisibility(View.GONE);
				lv_county.setVisibility(View.VISIBLE);
				vitys = city.get(position).getArea_name();
			}
		});
		lv_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_county.setText(county.get(position).getArea_name());
				countys = county.get(position).getArea_name();
				// Example: cityid "12", county id "345" and names "P", "C", "K" give the extra
				// "12,345,PCK". The two ids are the first two comma-separated fields.
				Intent intent = new Intent();
				// Result format: "cityId,countyId,provinceCityCounty"
				intent.putExtra(
						ADDRESSANDID,
						cityid
								+ ","
								+ county.get(position).getArea_id()

								+ ","
								+ provices
								+ vitys
								+ countys);
				// The caller receives result code 100, not RESULT_OK, so it must test for 100.
				setResult(100, intent);
				finish();
			}
		});
	}

	/**
	 * Loads the counties under a city id into county. The list is replaced only if that city is
	 * still the selected one.
	 */
	private void getCounty(String area_id) {
		OkHttpClientManager
				.getAsyn("http://www.mall.example/api/index.php?act=area&op=area_list&area_id="
						+ area_id, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void doRightResponse(String result,
							JSONObject jsonObject) {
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
							// Results are gathered in a local list, so county is touched only on
							// the UI thread and only after the guard passes.
							final List<County> rows = new ArrayList<>();
							if (json.getString("status").equals("1")) {
								String data = json.getString("data");

								JSONArray arr = new JSONObject(data)
										.getJSONArray("area_list");

								for (int i = 0; i < arr.length(); i++) {
									County p = new County();
									String child_data = arr.get(i).toString();
									JSONObject aj = new JSONObject(child_data);
									p.setArea_id(aj.getString("area_id"));
									p.setArea_name(aj.getString("area_name"));
									rows.add(p);
								}
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Drops the response if the user has picked another city
									// since, so a slow reply cannot overwrite the newer list.
									if (!area_id.equals(cityid)) {
										return;
									}
									// A status other than "1" leaves rows empty, so this step then
									// empties the county list.
									county.clear();
									county.addAll(rows);
									countyAdapter = new CountyAdapter(county,
											ManagerAddressActivity.this);
									lv_county.setAdapter(countyAdapter);
								}
							});
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				});

	}

	/**
	 * Loads the cities under a province id. It works like getCounty but checks the reply against
	 * the selected province.
	 */
	private void getCity(String area_id) {
		OkHttpClientManager
				.getAsyn("http://www.mall.example/api/index.php?act=area&op=area_list&area_id="
						+ area_id, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void doRightResponse(String result,
							JSONObject jsonObject) {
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
							final List<City> rows = new ArrayList<>();
							if (json.getString("status").equals("1")) {
								String data = json.getString("data");
								JSONArray arr = new JSONObject(data)
										.getJSONArray("area_list");

								for (int i = 0; i < arr.length(); i++) {
									City p = new City();
									String child_data = arr.get(i).toString();
									JSONObject aj = new JSONObject(child_data);
									p.setArea_id(aj.getString("area_id"));
									p.setArea_name(aj.getString("area_name"));
									rows.add(p);
								}
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// prov is -1 after the province header resets the choice. That
									// case and a different province both discard the reply. The -1
									// check comes first, so pro.get is never called with -1.
									if (prov == -1 || !area_id.equals(pro.get(prov).getArea_id())) {
										return;
									}
									city.clear();
									city.addAll(rows);
									cityAdapter = new CityAdapter(city,
											ManagerAddressActivity.this);
									lv_city.setAdapter(cityAdapter);
								}
							});
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// For tv_prov, shows the province list and hides the city and county lists.
		case R.id.tv_prov:
			lv_prov.setVisibility(View.VISIBLE);
			lv_city.setVisibility(View.GONE);
			lv_county.setVisibility(View.GONE);
			break;
		}
	}
}

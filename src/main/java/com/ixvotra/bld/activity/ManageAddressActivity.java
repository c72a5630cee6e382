/*
 * Lists the signed-in user's delivery addresses from a remote API and lets the user add or delete
 * them. Every request sends the token read in onCreate. onResume clears the list and reloads it,
 * so returning from the add screen shows new entries. Deletion arrives through the AdressCallBack
 * method getAddress_id, and a successful delete clears the list and fetches it again.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.Address;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.adapter.AddressAdapter;
import com.ui.base.BaseActivity;
import com.ui.mycallback.AdressCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAddressActivity extends BaseActivity implements AdressCallBack{

	private ListView lv_address_item;
	private AddressAdapter addAdapter;
	/**
	 * Single list backing the adapter; it is cleared before each reload so that entries are not
	 * duplicated.
	 */
	private List<Address> address=new ArrayList<Address>();
	private LinearLayout empty_view;
	public static final String ADDRESS_ID="address_id";
	/**
	 * User token from UserUtils, read once in onCreate and sent as the token query parameter.
	 */
	private String tooken;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_manage_address);
		bindView();
		tooken = UserUtils.getInstance().getUserInfo(this).getTooken();
	}

	/**
	 * Both the title bar's right text and the add_new_address view open AdaddRessActivity.
	 */
	public void onRightLisenter() {
		super.onRightLisenter();
		startActivity(new Intent(ManageAddressActivity.this, AdaddRessActivity.class));
	}
	@Override
	public void bindView() {
		setTitle("收货地址");
		setRightText("添加地址");
		lv_address_item=(ListView) findViewById(R.id.lv_address);
		empty_view=(LinearLayout) findViewById(R.id.empty_view);
		findViewById(R.id.add_new_address).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_new_address:
			startActivity(new Intent(ManageAddressActivity.this, AdaddRessActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first and notifying the current adapter empties the visible list while the
		// request runs; since onResume also runs after returning from AdaddRessActivity, new
		// addresses show up.
		address.clear();
		if (addAdapter != null) {
			addAdapter.notifyDataSetChanged();
		}
		getAddress(tooken);
	}
	
	/**
	 * Fetches the list asynchronously. On status "1", each element of data.address_list becomes an
	 * Address appended to address, and a new AddressAdapter is then built and attached.
	 */
	private void getAddress(String tooken) {
		OkHttpClientManager
				.getAsyn(
						"https://www.shop.example/api/index.php?act=member_address&op=pri_addressList&token="
								+ tooken,
						new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void doRightResponse(String response,JSONObject json) {
								super.doRightResponse(response,json);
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
									// Any status other than "1" leaves the list cleared and the
									// empty view's visibility unchanged.
									if (json.getString("status").equals("1")) {
										String data = json.getString("data");
										JSONObject json_data = new JSONObject(
												data);
										JSONArray array = json_data
												.getJSONArray("address_list");

										// Example: three entries in address_list add three Address
										// objects. If any listed key is missing, getString throws
										// JSONException, which is printed and skips the rest of
										// the parse, including the adapter setup.
										for (int i = 0; i < array.length(); i++) {
											Address add = new Address();
											JSONObject jsons = new JSONObject(
													array.get(i).toString());
											add.setAddress_id(jsons
													.getString("address_id"));
											add.setMember_id(jsons
													.getString("member_id"));
											add.setTrue_name(jsons
													.getString("true_name"));
											add.setArea_id(jsons
													.getString("area_id"));
											add.setCity_id(jsons
													.getString("city_id"));
											add.setArea_info(jsons
													.getString("area_info"));
											add.setAddress(jsons
													.getString("address"));
											add.setTel_phone(jsons
													.getString("tel_phone"));
											add.setMob_phone(jsons
													.getString("mob_phone"));
											add.setIs_default(jsons
													.getString("is_default"));
											add.setDlyp_id(jsons
													.getString("dlyp_id"));
											 address.add(add);
											if (addAdapter != null) {
												addAdapter.notifyDataSetChanged();
											}
										}
										// An empty list shows empty_view and a non-empty one hides
										// it.
										empty_view.setVisibility(address != null && address.size() > 0 ?  View.GONE:View.VISIBLE);
										// Each successful load builds a new adapter over the same
										// address list and passes this activity as the delete
										// callback.
										addAdapter = new AddressAdapter(ManageAddressActivity.this,address,ManageAddressActivity.this);
										lv_address_item.setAdapter(addAdapter);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}
	
	@Override
	public void getAddress_id(String getAddress_id) {
		delAddress(tooken, getAddress_id);
	}

	
	/**
	 * 执行删除操作
	 * @param tooken
	 * @param area_id
	 */
	private void delAddress(final String tooken, String area_id) {
		OkHttpClientManager
				.getAsyn(
						"https://www.shop.example/api/index.php?act=member_address&op=pri_addressDel&token="
								+ tooken + "&address_id=" + area_id,
						new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void doRightResponse(String response,JSONObject json) {
								super.doRightResponse(response,json);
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
										Toast.makeText(ManageAddressActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
										address.clear();
										if (addAdapter != null) {
											addAdapter.notifyDataSetChanged();
										}
										// The reload runs through runOnUiThread and clears the
										// list again before fetching, so the refreshed list starts
										// empty.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												address.clear();
												getAddress(tooken);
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

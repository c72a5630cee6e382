/*
 * Walks the user down the region levels, province, then city, then area, one list at a time. Each
 * selection asks AddressModel for the children of the chosen region. Every getArea reply calls
 * setCountry, which advances the level counter i, updates the title and shows the new regionsList.
 * Once the third level is chosen, or a reply has no entries, the collected ids and names go back
 * to the caller as RESULT_OK and the activity finishes.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.F3_RegionPickAdapter;
import com.ixvotra.bld.model.AddressModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class F3_RegionPickActivity extends Activity implements
		BusinessResponse {

	private ListView listView;
	private TextView title;
	private AddressModel addressModel;
	/**
	 * Count of lists shown so far: 0 before the first reply, 1 while provinces are listed, 2 for
	 * cities, 3 for areas.
	 */
	private int i = 0;
	private F3_RegionPickAdapter spinnerAdapter;

	private String area_id = "";
	private String province_id = "";
	private String city_id = "";
	private String county_id = "";
	private String area_name = "";
	private String province_name = "";
	private String city_name = "";
	private String county_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f3_region_pick);

		title = (TextView) findViewById(R.id.address_title);
		listView = (ListView) findViewById(R.id.address_list);
		String spro = getBaseContext().getResources().getString(R.string.select_province);
		
		title.setText(spro);

		addressModel = new AddressModel(F3_RegionPickActivity.this);

		addressModel.addResponseListener(this);
		
		// Requests region 0; its reply shows the first list and moves i to 1.
		addressModel.region(0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The level the click belongs to comes from i: a click while i is 1 records a
				// province, 2 a city and 3 an area.
				if (i == 1) {
					province_id = addressModel.regionsList.get(position).id;
					province_name = addressModel.regionsList.get(position).name;
				} else if (i == 2) {
					city_id = addressModel.regionsList.get(position).id;
					city_name = addressModel.regionsList.get(position).name;
				} else if (i == 3) {
					area_id = addressModel.regionsList.get(position).id;
					area_name = addressModel.regionsList.get(position).name;
				}
				// The clicked id is parsed as an int and requests its children. The reply replaces
				// regionsList and calls setCountry.
				addressModel.region(Integer.parseInt(addressModel.regionsList.get(position).id));
			}
		});
	}
	
	public void setCountry() {
		Resources resource = getBaseContext().getResources();
		String scity = resource.getString(R.string.select_city);
		@SuppressWarnings("unused")
		String scounty = resource.getString(R.string.addressb_county);
		String sarea = resource.getString(R.string.select_area);
		// After an area is picked (i is 3), or when the chosen region has no children, the result
		// is returned; any levels not reached stay as empty strings.
		if  (i == 3 || addressModel.regionsList.size() == 0) {
			Intent intent = new Intent();
			intent.putExtra("area_id", area_id);
			intent.putExtra("province_id", province_id);
			intent.putExtra("city_id", city_id);
			intent.putExtra("area_name", area_name);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
			setResult(RESULT_OK, intent);
			finish();
		} 
		
		// Trace: first reply moves i from 0 to 1 and keeps the province title, second moves it to
		// 2 and shows the city title, third to 3 and shows the area title.
		i++;
		if (i == 2) {
			title.setText(scity);
		} else if (i == 3) {
			title.setText(sarea);
		}
		spinnerAdapter = new F3_RegionPickAdapter(F3_RegionPickActivity.this,
				addressModel.regionsList);
		listView.setAdapter(spinnerAdapter);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// Only getArea replies move the picker forward.
		if (url.endsWith("/Apiuser/getArea")) {
			setCountry();
		}

	}

}

/*
 * Shows one of two account detail lists, chosen by the "theme" extra. "J9" requests the money
 * detail list and "J0" requests the cow detail list, each with its own title, and any other value
 * requests nothing. Either reply is handled when its URL ends with "/ApiPersonal/myAccount", after
 * which setCowDetail fills or empties the list from the model's cowdetail_list.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.J3_CowDetailAdapter;
import com.ixvotra.bld.model.MyCowDetailModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class J3_WalletDetailActivity extends Activity implements BusinessResponse{

	private ImageView iv_back;
	private MyCowDetailModel myCowDetailModel;
	private ListView listView;
	private J3_CowDetailAdapter cowDetailAdapter;
	private View null_paView;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j3_wallet_detail);
		
		iv_back = (ImageView) findViewById(R.id.iv_cowdetailback);
		listView = (ListView) findViewById(R.id.lv_cowdetail);
		null_paView = findViewById(R.id.null_pager);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		myCowDetailModel = new MyCowDetailModel(J3_WalletDetailActivity.this);
		myCowDetailModel.addResponseListener(this);
		if ("J9".equals(getIntent().getStringExtra("theme"))) {
			tv_title.setText("金盾明细");
			myCowDetailModel.getMoneyDetailList();
			
		}else if ("J0".equals(getIntent().getStringExtra("theme"))) {
			tv_title.setText("余额明细");
			myCowDetailModel.getCowDetailList();
		}
		
		
		events();
	}

	private void events() {
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/ApiPersonal/myAccount")) {
			setCowDetail();
		} 
	}
	
	private void setCowDetail() {
		if (myCowDetailModel.cowdetail_list.size()>0) {
			listView.setVisibility(View.VISIBLE);
			// The adapter is created once and reused afterwards, with later replies swapping its
			// list and calling notifyDataSetChanged.
			if (cowDetailAdapter==null) {
				cowDetailAdapter =new J3_CowDetailAdapter(this, myCowDetailModel.cowdetail_list);
				listView.setAdapter(cowDetailAdapter);
			}else {
				cowDetailAdapter.list = myCowDetailModel.cowdetail_list;
				cowDetailAdapter.notifyDataSetChanged();
			}
		} else { 
			null_paView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

}

/*
 * Lists the mycow detail records. onCreate binds the views, registers the activity as listener of
 * a MyCowDetailModel and immediately requests the list with getCowDetailList(). When the reply
 * whose URL ends in /ApiPersonal/myAccount arrives, setCowDetail reads the model's cowdetail_list
 * and either feeds it to a J3_CowDetailAdapter or shows the null_pager view in place of the list.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.J3_CowDetailAdapter;
import com.ixvotra.bld.model.MyCowDetailModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的分 明细
 */
public class I1_IntegralDetailActivity extends Activity implements BusinessResponse{
	private ImageView iv_back;
	private ListView listView;
	private MyCowDetailModel myCowDetailModel;
	private J3_CowDetailAdapter cowDetailAdapter;
	private View null_paView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i1_integral_detail);
		iv_back = (ImageView) findViewById(R.id.iv_cowdetailback);
		listView = (ListView) findViewById(R.id.lv_cowdetail);
		null_paView = findViewById(R.id.null_pager);
		myCowDetailModel = new MyCowDetailModel(this);
		// The listener is added before getCowDetailList() is called so that its reply is delivered
		// to OnMessageResponse.
		myCowDetailModel.addResponseListener(this);
		myCowDetailModel.getCowDetailList();
		events();
	}

	/** 各种监听（绑定） **/
	private void events() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if(url.endsWith("/ApiPersonal/myAccount")){
			setCowDetail();
		}
	}
	/** 明细绑定数据到适配器*/
	private void setCowDetail(){
		// The list is read straight from the model's cowdetail_list field, so it reflects whatever
		// the model parsed from the last myAccount reply.
		if(myCowDetailModel.cowdetail_list.size() > 0){
			listView.setVisibility(View.VISIBLE);
			// The adapter is built once on the first non-empty reply; later replies swap its list
			// field and call notifyDataSetChanged so the ListView redraws without a new adapter.
			if(cowDetailAdapter == null){
				cowDetailAdapter = new J3_CowDetailAdapter(I1_IntegralDetailActivity.this, myCowDetailModel.cowdetail_list);
				listView.setAdapter(cowDetailAdapter);
			}else {
				cowDetailAdapter.list = myCowDetailModel.cowdetail_list;
				cowDetailAdapter.notifyDataSetChanged();
			}
		}else {
			// An empty list hides the ListView and shows the null_pager placeholder view.
			null_paView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}

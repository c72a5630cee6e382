/*
 * Fetches the bank list when created and lets the user pick one entry. The pick is returned as a
 * "bank" bundle with bankname and bankid under result code 2, the code K2_AddBankCardActivity
 * tests. The first reply with a non-empty list creates the adapter, and later replies hand it the
 * new list and notify it. An empty list shows null_paView instead.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.K3_BankListAdapter;
import com.ixvotra.bld.model.BankListModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class K3_BanklistActivity extends Activity implements
		BusinessResponse, OnItemClickListener {

	private ImageView iv_back;
	private Bundle bundle;
	private ListView listView;
	private BankListModel bankListModel;
	private K3_BankListAdapter bankListAdapter;
	private View null_paView;
	private String bankchoose;
	private String bankid;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3_banklist);
		listView = (ListView) findViewById(R.id.lv_banklist);
		null_paView = findViewById(R.id.null_pager_banklist);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		
		bankListModel = new BankListModel(this);
		bankListModel.addResponseListener(this);
		bankListModel.getBankList();
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
	}

	@Override
	public void OnMessageResponse(final String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		 if (url.endsWith("/ApiOther/bankList")) {
			 if(bankListModel.bank_list.size()>0){
				 listView.setVisibility(View.VISIBLE);
				 if(bankListAdapter==null){
					 bankListAdapter = new K3_BankListAdapter(this, bankListModel.bank_list);
					 listView.setAdapter(bankListAdapter);
				 }else{
					 // The existing adapter is reused by replacing its public list field and
					 // refreshing it.
					 bankListAdapter.list = bankListModel.bank_list;
					 bankListAdapter.notifyDataSetChanged();
				 }
				
				 // The click listener is attached only once a non-empty list has arrived, so taps
				 // cannot come before there is data.
				 listView.setOnItemClickListener(this);
			 }else{
			 null_paView.setVisibility(View.VISIBLE);
			 listView.setVisibility(View.GONE);
			 }
		 }
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position indexes bank_list directly, because this list has no header or footer rows.
		bankchoose = bankListModel.bank_list.get(position).bankname;
		bankid = bankListModel.bank_list.get(position).bankid;
		intent = getIntent();
		bundle = new Bundle();
		bundle.putString("bankname", bankchoose);
		bundle.putString("bankid", bankid);
		intent.putExtra("bank", bundle);
		// Result code 2 and the key "bank" must match what the caller reads in onActivityResult.
		setResult(2, intent);
		finish();
	}

}

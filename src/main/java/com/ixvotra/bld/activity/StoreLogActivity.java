/*
 * Shows the store log as a list. onCreate builds a PointModel, registers this activity as its
 * response listener and asks it for the store log. When the model reports a reply whose URL ends
 * in the mystore path, setStoreLog reads the model's storedetails list and either fills the
 * ListView through a StoreLogAdapter or shows the empty-page view.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.StoreLogAdapter;
import com.ixvotra.bld.model.PointModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreLogActivity extends AppCompatActivity implements BusinessResponse {

    private ImageView iv_back;
    private PointModel pointModel;
    private ListView listView;
    private StoreLogAdapter storeLogAdapter;
    private View null_paView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_log);
        iv_back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.lv_storedetail);
        null_paView = findViewById(R.id.null_pager);
        pointModel = new PointModel(this);
        // The listener is registered before getStoreLog so that the reply reaches
        // OnMessageResponse.
        pointModel.addResponseListener(this);
        pointModel.getStoreLog();
        events();
    }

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
        // Only the mystore reply is handled; any other URL the model reports is ignored.
        if (url.endsWith("/ApiPersonal/mystore")) {
            setStoreLog();
        }
    }

    private void setStoreLog() {
        if (pointModel.storedetails.size() > 0) {
        listView.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-empty reply. Later replies swap its list and
        // call notifyDataSetChanged, so the same adapter stays on the ListView.
        if (storeLogAdapter == null) {
            storeLogAdapter = new StoreLogAdapter(StoreLogActivity.this, pointModel.storedetails);
            listView.setAdapter(storeLogAdapter);
        } else {
            storeLogAdapter.list = pointModel.storedetails;
            storeLogAdapter.notifyDataSetChanged();
        }
        }else{
            null_paView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }
}

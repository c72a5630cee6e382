/*
 * Lists the categories that AppplayModel loads. The model request starts in onCreate, and the
 * "/ApiOther/RankList" response fills the list. PlayCategoryAdapter is given this activity, so any
 * handling of a tapped item is done there.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.PlayCategoryAdapter;
import com.ixvotra.bld.model.AppplayModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class O1_PlayCategoryActivity extends Activity implements BusinessResponse{
	
	private ListView lv;
	private AppplayModel appplayModel;
    private PlayCategoryAdapter playCategoryAdapter;
	private ImageView iv_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_play_category);
		
		lv=(ListView)this.findViewById(R.id.lv_playCategory);
		iv_back = (ImageView)this.findViewById(R.id.back);
		
		appplayModel = new AppplayModel(this);
		appplayModel.getplaycategory();
		appplayModel.addResponseListener(this);
		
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
		if (url.endsWith("/ApiOther/RankList")) {
			// An empty result leaves the list as it was.
			if (appplayModel.play_categoryList.size()>0) {
				// The first response creates and attaches the adapter. Later responses hand it the
				// new list and refresh the rows.
				if (playCategoryAdapter==null) {
					playCategoryAdapter=new PlayCategoryAdapter(this, appplayModel.play_categoryList, this);
					lv.setAdapter(playCategoryAdapter);
				}else {
					playCategoryAdapter.list=appplayModel.play_categoryList;
					playCategoryAdapter.notifyDataSetChanged();
				}
			}
			
		}
		
	}
	

}

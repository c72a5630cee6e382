/*
 * Shows one product. The good_id from the launching intent drives a GoodDetailModel fetch, and the
 * model's reply comes back through OnMessageResponse, which fills the name line and a horizontal
 * photo strip. The photo adapter is first built on the model's current photo list; later it gets
 * the fetched list and is attached again so it redraws. The fetched detail is also stored in the
 * GoodDetailDraft singleton. A fetch runs in onCreate and again on every onResume.
 */
package com.ixvotra.bld.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.EcmobileManager;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.B3_ProductPhotoAdapter;
import com.ixvotra.bld.model.GoodDetailDraft;
import com.ixvotra.bld.model.GoodDetailModel;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class B2_ProductDetailActivity extends BaseActivity implements BusinessResponse{


    private ImageView back;
    private TextView title;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * This is only set here, so onResume refetches on every resume, including the first one
     * straight after onCreate's fetch.
     */
    private Boolean isFresh = true;
    private TextView   goodBriefTextView;
    private ImageView   share;
    private GoodDetailModel dataModel;

    private  B3_ProductPhotoAdapter photoListAdapter;
    HorizontalVariableListView goodDetailPhotoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.b2_product_detail);
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        dataModel = new GoodDetailModel(this);
        dataModel.addResponseListener(this);
        // good_id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise, both here and in onResume.
        dataModel.goodId = getIntent().getStringExtra("good_id");
        dataModel.fetchGoodDetail(Integer.parseInt(dataModel.goodId), 0);
        //初始化滚动列表
        goodDetailPhotoList = (HorizontalVariableListView) findViewById(R.id.good_detail_photo_list);
        // The adapter is built on whatever photo list the model holds at this point, and
        // OnMessageResponse later swaps in the fetched list.
        photoListAdapter = new B3_ProductPhotoAdapter(this,dataModel.goodDetail.photo);
        goodDetailPhotoList.setAdapter(photoListAdapter);
        goodDetailPhotoList.setSelectionMode(HorizontalVariableListView.SelectionMode.Single);
        goodDetailPhotoList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        goodDetailPhotoList.setEdgeGravityY(Gravity.CENTER);

        Resources resource = getBaseContext().getResources();
        share = (ImageView)findViewById(R.id.top_view_share);
        share.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.top_view_text);
        String det = resource.getString(R.string.gooddetail_product);
        title.setText(det);
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodBriefTextView = (TextView) findViewById(R.id.good_brief);

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with a slide-left transition and returns false. Every other
        // key returns true, so it is consumed here and never reaches the superclass handling.
        boolean r = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            r = false;
        }
        return r;
    }


    @Override
    public void OnMessageResponse(String url,JSONObject jo, AjaxStatus status) throws JSONException {
        Resources resource = getBaseContext().getResources();
        // Only the product-detail reply is handled, and other endpoints fall through untouched.
        if(url.endsWith("/ApiOther/productsdetail")) {
            GoodDetailDraft.getInstance().goodDetail = dataModel.goodDetail;
            goodBriefTextView.setText(dataModel.goodDetail.goods_name);
            // is_shipping is compared as the string "1". Any other value, including null, leaves
            // the name without the postage-exemption text appended.
            if ("1".equals(dataModel.goodDetail.is_shipping)) {
                goodBriefTextView.append(" " + resource.getString(R.string.exemption_from_postage));
            }

            // The adapter's list is swapped and the adapter is set again on the list view, so the
            // strip rebinds to the new photos.
            photoListAdapter.dataList = dataModel.goodDetail.photo;
            goodDetailPhotoList.setAdapter(photoListAdapter);

        }
    }

@Override
protected void onResume(){
    super.onResume();
    if(isFresh){
        dataModel.fetchGoodDetail(Integer.parseInt(dataModel.goodId),0);
    }

    if(EcmobileManager.getUmengKey(this)!=null){

    }

}

}

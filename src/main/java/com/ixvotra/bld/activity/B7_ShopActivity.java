/*
 * Shows one seller's shop: a header with the name, sales figure and avatar, and a product list.
 * The list can be sorted by grade, upload time or sales, and paged with pull-to-refresh and
 * pull-to-load. ShopModel makes the requests and calls back OnMessageResponse, which fills the
 * header on the seller reply and the list on the product reply. The order field holds the active
 * sort key and is shared by the tab clicks, onRefresh and onLoadMore, so paging continues in the
 * sort last chosen.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.B7_ShopListAdapter;
import com.ixvotra.bld.model.ShopModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class B7_ShopActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener, View.OnClickListener {
    private XListView shopList;
    private ImageView back;
    private TextView shopName, selas_sum;
    private TextView selas, hot,newest;
    private String sellerid;
    private ShopModel shopModel;
    private B7_ShopListAdapter shopListAdapter;
    /**
     * Sort key reused by onRefresh and onLoadMore, either "grade", "up_time" or "sale". It starts
     * at "grade" to match the first request and the highlighted hot tab.
     */
    private String order = "grade";
    private View null_result;
    private ImageView photo, iv_share;
    ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.b7_shopactivity);
        shopList = (XListView) findViewById(R.id.b7_list);
        sellerid = getIntent().getStringExtra("seller_id");
        shopName = (TextView)findViewById(R.id.b7_shop_name);
        selas_sum = (TextView)findViewById(R.id.b7_sales_sum);
        photo = (ImageView)findViewById(R.id.b7_shop_photo);
        selas  = (TextView) findViewById(R.id.b7_sales);
        hot = (TextView) findViewById(R.id.b7_hot);
        newest = (TextView) findViewById(R.id.b7_newest);
        back = (ImageView) findViewById(R.id.b7_back);
        iv_share = (ImageView)findViewById(R.id.iv_share);
        null_result = findViewById(R.id.null_result);
        shopModel = new ShopModel(this);
        shopModel.addResponseListener(this);
        // The first page is requested with "grade", which matches order's initial value, and the
        // hot tab is colored to show that sort.
        shopModel.refresh(sellerid,"grade");
        shopModel.shopInfo(sellerid);
        hot.setTextColor(getResources().getColor(R.color.title_bg));
        selas.setOnClickListener(this);
        hot.setOnClickListener(this);
        newest.setOnClickListener(this);
        back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        shopList.setXListViewListener(this,1);
        shopList.setPullLoadEnable(true);

    }

    @Override
    public void onClick(View v) {
        // Each sort tab requests a fresh first page, recolors the tabs and stores the key, so
        // later refreshes and load-mores keep that sort. The hot tab maps to "grade", newest to
        // "up_time" and sales to "sale".
        switch (v.getId()) {
            case R.id.b7_back:
                finish();
                break;
            case R.id.b7_hot:
                shopModel.refresh(sellerid,"grade");
                setTextcolos("grade");
                order = "grade";
                break;
            case R.id.b7_newest:
                shopModel.refresh(sellerid,"up_time");
                setTextcolos("up_time");
                order = "up_time";
                break;
            case R.id.b7_sales:
                shopModel.refresh(sellerid,"sale");
                setTextcolos("sale");
                order = "sale";
                break;
            default: break;
        }

    }


    /**
     * Highlights the tab for sort_by in the title color and sets the other two to black. The
     * checks are independent, but the keys differ, so at most one matches, and an unknown key
     * changes no color.
     */
    private void setTextcolos(String sort_by){
        if(sort_by.equals("sale")){
            selas.setTextColor(getResources().getColor(R.color.title_bg));
            hot.setTextColor(getResources().getColor(R.color.text_black));
            newest.setTextColor(getResources().getColor(R.color.text_black));
        }if (sort_by.equals("grade")){
            newest.setTextColor(getResources().getColor(R.color.text_black));
            hot.setTextColor(getResources().getColor(R.color.title_bg));
            selas.setTextColor(getResources().getColor(R.color.text_black));
        }if(sort_by.equals("up_time")){
            selas.setTextColor(getResources().getColor(R.color.text_black));
            hot.setTextColor(getResources().getColor(R.color.text_black));
            newest.setTextColor(getResources().getColor(R.color.title_bg));
        }
    }



    @Override
    public void onRefresh(int id) {
        shopModel.shopInfo(sellerid);
        shopModel.refresh(sellerid,order);
        // Pull-to-load is turned back on because an earlier list reply may have switched it off;
        // the tab clicks in onClick do not turn it back on.
        shopList.setPullLoadEnable(true);
    }

    @Override
    public void onLoadMore(int id) {
        shopModel.load_more(sellerid,order);
    }


    @Override
    public void OnMessageResponse(String url,JSONObject jo, AjaxStatus status) throws JSONException {
        if(url.endsWith("/ApiOther/seller")){
            shopName.setText(shopModel.sellerInfo.seller_name);
            selas_sum.setText(shopModel.sellerInfo.sale);
            // The avatar URL is ECMobileAppConst.IMG_URL with the seller's head_ico path appended.
            imageLoader.displayImage(ECMobileAppConst.IMG_URL + shopModel.sellerInfo.seller.head_ico, photo, EcmobileApp.options_head);
        }
        if(url.endsWith("/ApiOther/getProductsBysellerId")){
            // The refresh header is stopped and given a new time stamp on every list reply,
            // whether it came from a refresh or a load-more.
            shopList.stopRefresh();
            shopList.setRefreshTime();
            if(shopModel.simplegoodsList.size()>0){
                shopList.setVisibility(View.VISIBLE);
                null_result.setVisibility(View.GONE);
                // The adapter is created once, on the first non-empty reply. Later replies point
                // it at the model's current list and notify it.
                if(null == shopListAdapter){
                    shopListAdapter = new B7_ShopListAdapter(this,shopModel.simplegoodsList);
                    shopList.setAdapter(shopListAdapter);
                }else {
                    shopListAdapter.dataList = shopModel.simplegoodsList;
                    shopListAdapter.notifyDataSetChanged();
                }
            }else {
                // An empty list hides the list view and shows the null_result placeholder in its
                // place.
                shopList.setVisibility(View.GONE);
                null_result.setVisibility(View.VISIBLE);
            }
            // When load_more_number is below 6, the footer stops offering more pages. For example,
            // 4 turns pull-to-load off, while 6 leaves it on; only onRefresh turns it back on.
            if(shopModel.load_more_number<6){
                shopList.setPullLoadEnable(false);
            }
        }

    }

}

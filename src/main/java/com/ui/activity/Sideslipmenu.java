/*
 * A filter panel built as a RelativeLayout: each of six filter labels toggles on and off with its
 * own tap counter, and the price boxes take free text. Tapping confirm builds a query string into
 * the static parameter and calls the close callback. Reset clears all fields and backgrounds. Data
 * later hands that static string to a Listener, so the value is shared by every instance and
 * outlives the panel.
 */
package com.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;

public class Sideslipmenu extends RelativeLayout implements View.OnClickListener{

	private Context mCotext;
	private TextView tv_region,tv_Shop_type,tv_refundable,tv_promise,tv_supplement,tv_logistics;
	private CloseMenuCallBack menuCallBack;
	/**
	 * Holds the query suffix built on the last confirm. It stays "" until a confirm, and reset
	 * does not clear it.
	 */
	public static String parameter ="";

	//筛选条件		地区
	private int tv_reg;
	/**
	 * The filter strings hold a value only while their counter is odd. reg and ref carry a bare
	 * code and pro, supp and logi carry a leading comma, so concatenation yields a comma list.
	 */
	private String reg = "";
	//筛选条件		店铺
	private int tv_shop;
	//筛选条件 		退货
	private int tv_ref;
	private String ref = "";
	//筛选条件		包邮
	private int tv_pro;
	private String pro = "";
	//筛选条件		补偿
	private int tv_supp;
	private String supp = "";
	//筛选条件		物流
	private int tv_logi;
	private String logi = "";
	//筛选条件		价钱
	private EditText et_minimum_price,et_highest_price;

	private TextView tv_filter_reset,tv_filter_sure;		//重置和确定
	/**
	 * Sent as own_shop: 1 while the shop type filter is on, else 0.
	 */
	private int shop = 0;


	public Sideslipmenu(Context context) {
		super(context);
		this.mCotext = context;
		inflateView();
	}

	/**
	 * Inflates the panel layout into this view and registers this as the click listener for all
	 * eight tappable labels. It must run before any click or reset, because both use these fields.
	 */
	private void inflateView(){
		View.inflate(getContext(), R.layout.sideslip_screen, this);
		//价钱格子
		et_minimum_price = (EditText)findViewById(R.id.et_minimum_price);
		//价钱格子
		et_highest_price = (EditText)findViewById(R.id.et_highest_price);
		//地区
		tv_region = (TextView)findViewById(R.id.tv_region);
		//店铺类型
		tv_Shop_type = (TextView)findViewById(R.id.tv_Shop_type);
		//退货
		tv_refundable = (TextView) findViewById(R.id.tv_refundable);
		//包邮
		tv_promise = (TextView) findViewById(R.id.tv_promise);
		//补偿
		tv_supplement = (TextView)findViewById(R.id.tv_supplement);
		//物流
		tv_logistics = (TextView)findViewById(R.id.tv_logistics);
		//重置
		tv_filter_reset = (TextView) findViewById(R.id.tv_filter_reset);
		//确定
		tv_filter_sure = (TextView)findViewById(R.id.tv_filter_sure);

		tv_region.setOnClickListener(this);
		tv_Shop_type.setOnClickListener(this);
		tv_refundable.setOnClickListener(this);
		tv_promise.setOnClickListener(this);
		tv_supplement.setOnClickListener(this);
		tv_logistics.setOnClickListener(this);
		tv_filter_reset.setOnClickListener(this);
		tv_filter_sure.setOnClickListener(this);
	}

	/**
	 * Set through setCloseMenuCallBack. Confirm calls it with no null check, so it must be set
	 * before the panel can be confirmed.
	 */
	public interface CloseMenuCallBack {
		//关闭侧滑菜单
		void setupCloseMean();
	}

	public void setCloseMenuCallBack(CloseMenuCallBack mCallBack){
		this.menuCallBack = mCallBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
//			地区
			case R.id.tv_region:
				// Each tap adds one, so odd counts mean on, with the value set and a bg_gules
				// background, and even counts mean off, with the value cleared and a bg_gray
				// background. The other five toggles below follow the same rule.
				tv_reg ++;
				if (tv_reg % 2 == 0){
					reg = "";
					tv_region.setBackground(getResources().getDrawable(R.drawable.bg_gray));
				}else {
					reg = "1";
					tv_region.setBackground(getResources().getDrawable(R.drawable.bg_gules));
				}
				break;

//			店铺
			case R.id.tv_Shop_type:
				tv_shop ++;
				if (tv_shop % 2 == 0){
					shop = 0;
					tv_Shop_type.setBackground(getResources().getDrawable(R.drawable.bg_gray));
				}else {
					shop = 1;
					tv_Shop_type.setBackground(getResources().getDrawable(R.drawable.bg_gules));
				}
				break;

//			退货
			case R.id.tv_refundable:
				tv_ref ++;
				if (tv_ref % 2 == 0){
					ref = "";
					tv_refundable.setBackground(getResources().getDrawable(R.drawable.bg_gray));
				}else {
					ref = "1";
					tv_refundable.setBackground(getResources().getDrawable(R.drawable.bg_gules));
				}
				break;

//			包邮
			case R.id.tv_promise:
				tv_pro ++;
				if (tv_pro % 2 == 0){
					pro = "";
					tv_promise.setBackground(getResources().getDrawable(R.drawable.bg_gray));
				}else {
					pro = ",2";
					tv_promise.setBackground(getResources().getDrawable(R.drawable.bg_gules));
				}
				break;

//			补偿
			case R.id.tv_supplement:
				tv_supp ++;
				if (tv_supp % 2 == 0){
					supp = "";
					tv_supplement.setBackground(getResources().getDrawable(R.drawable.bg_gray));
				}else {
					supp = ",3";
					tv_supplement.setBackground(getResources().getDrawable(R.drawable.bg_gules));
				}
				break;

//			物流
			case R.id.tv_logistics:
				tv_logi ++;
				if (tv_logi % 2 == 0){
					logi = "";
					tv_logistics.setBackground(getResources().getDrawable(R.drawable.bg_gray));
				}else {
					logi = ",4";
					tv_logistics.setBackground(getResources().getDrawable(R.drawable.bg_gules));
				}
				break;

//			重置
			case R.id.tv_filter_reset:
				Reset();
				break;

//			确定
			case R.id.tv_filter_sure:
				// ci joins the active codes and strips one leading comma. For example, with ref
				// off and pro and logi on, ",2,4" becomes "2,4". With ref and supp on it is "1,3".
				// The price boxes are copied as typed, so empty boxes give
				// "price_from=&price_to=".
				parameter = "&price_from=" + et_minimum_price.getText().toString() + "&price_to="
						+ et_highest_price.getText().toString()+ "&area_id=" + reg + "&own_shop=" + shop + "&ci=" + (ref + pro + supp + logi).replaceFirst("^,", "");
				menuCallBack.setupCloseMean();
				break;
		}
	}

	/**
	 * 重置
	 */
	private void Reset(){
		// Zeroing each counter makes the next tap odd, so every toggle turns on first after a
		// reset. The text boxes, filter strings and backgrounds are reset to match.
		et_minimum_price.setText("");
		et_highest_price.setText("");
		tv_reg = 0;
		tv_shop = 0;
		tv_ref = 0;
		tv_pro = 0;
		tv_supp = 0;
		tv_logi = 0;
		reg = "";
		shop = 0;
		ref = "";
		pro = "";
		supp = "";
		logi = "";

		tv_region.setBackground(getResources().getDrawable(R.drawable.bg_gray));
		tv_Shop_type.setBackground(getResources().getDrawable(R.drawable.bg_gray));
		tv_refundable.setBackground(getResources().getDrawable(R.drawable.bg_gray));
		tv_promise.setBackground(getResources().getDrawable(R.drawable.bg_gray));
		tv_supplement.setBackground(getResources().getDrawable(R.drawable.bg_gray));
		tv_logistics.setBackground(getResources().getDrawable(R.drawable.bg_gray));

	}

	/**
	 * 传过去
	 */
	public static class Data{
		public Listener mListener;
		public Data(Listener listener){
			this.mListener=listener;
		}
		/**
		 * Sends whatever the static parameter holds at call time, which is "" before any confirm.
		 * mListener must be non-null.
		 */
		public void sends(){
			mListener.send(parameter);

		}
	}
	public interface Listener {
		/**
		 * 传去
		 * @param data  数据
		 */
		public void send(String data);
	}



}

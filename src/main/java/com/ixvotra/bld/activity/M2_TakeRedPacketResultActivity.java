/*
 * Shows the details of a red packet passed in as a serializable queryRedPacketData under
 * "packetData". The screen shows the amount taken, the sender's avatar and nickname, the greeting,
 * a remaining/total summary and a list of takers through M2_TakePacketAdapter. initView fills all
 * views once; if the extra is absent, only the title and back button are set up.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.M2_TakePacketAdapter;
import com.ixvotra.bld.protocol.queryRedPacketData;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抢红包后进行的查看，或者自己的红包的查看
 * 
 */
public class M2_TakeRedPacketResultActivity extends AppCompatActivity {

	TextView tvMoney;
	TextView tvNum;
	ImageView ivHolder;
	TextView tvHolder;
	ListView lvResult;
	TextView tvContent;
	ImageView back;
	TextView title;
	/**
	 * Read from the Intent before initView runs, because initView uses it to fill the views.
	 */
	private queryRedPacketData data;
	LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m2__take_red_packet_result);
		data = (queryRedPacketData) getIntent().getSerializableExtra(
				"packetData");
		initView();
		setListener();
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		tvMoney = (TextView) findViewById(R.id.tv_takeMoney);
		tvNum = (TextView) findViewById(R.id.tv_redPacketNum);
		ivHolder = (ImageView) findViewById(R.id.iv_redPacketHolder);
		tvHolder = (TextView) findViewById(R.id.tv_redPacketHolderName);
		lvResult = (ListView) findViewById(R.id.lv_takeRedPacketList);
		tvContent = (TextView) findViewById(R.id.tv_content);
		back = (ImageView) findViewById(R.id.top_view_back);
		ll = (LinearLayout) findViewById(R.id.ll);
		
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("红包详情");

		// 显示数据
		if (data != null) {
			
			// A money value of "0" hides the amount row entirely; any other string is shown as is.
			if("0".equals(data.money) ){
				ll.setVisibility(View.GONE);
			}else{
				ll.setVisibility(View.VISIBLE);
				tvMoney.setText("" + data.money);
			}
			// Avatar paths starting with http are used directly; anything else, including an empty
			// value, is prefixed with ECMobileAppConst.IMG_URL.
			if (!TextUtils.isEmpty(data.holderHead_icon)
					&& data.holderHead_icon.startsWith("http")) {
				ImageLoader.getInstance().displayImage(data.holderHead_icon,
						ivHolder, EcmobileApp.options_head_r);
			} else {
				ImageLoader.getInstance().displayImage(
						ECMobileAppConst.IMG_URL + data.holderHead_icon,
						ivHolder, EcmobileApp.options_head_r);
			}
			tvContent.setText(data.content);
			tvHolder.setText("" + data.holderNickName);
			// Example: number 5, sum 10, surplusNum 2 and surplusSum 3.5 give 剩余2/5个，共3.5/10元; a
			// surplusNum of "0" switches to the all-taken wording.
			if ("0".equals(data.surplusNum)) {
				tvNum.setText(data.number + "个红包共" + data.sum + "元，已被抢光");
			} else {
				tvNum.setText("剩余" + data.surplusNum + "/" + data.number + "个，共"
						+ data.surplusSum + "/" + data.sum + "元");
			}

			// Each entry of data.data becomes one row using the m2_take_red_packet_result_item
			// layout.
			M2_TakePacketAdapter adapter = new M2_TakePacketAdapter(this,
					data.data, R.layout.m2_take_red_packet_result_item);
			lvResult.setAdapter(adapter);
		}
	}
}

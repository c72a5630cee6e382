/*
 * Shows the opening window for the red packet named by the redId extra, using the packetData extra
 * to show the sender and greeting. Tapping the open button plays the open_rp animation, and
 * MycowModel.takeRedPacket is called only when the animation ends. A getRedPackets response from
 * the model then opens M2_TakeRedPacketResultActivity with the model's queryPacketData and closes
 * this window. The look-others link opens the same result screen with the passed-in data, without
 * taking the packet.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.RoundedWebImageView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.MycowModel;
import com.ixvotra.bld.protocol.queryRedPacketData;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拆红包阅读窗口
 * 
 * 
 */
public class M3_RedPacketWindowActivity extends Activity implements
		BusinessResponse {

	private RoundedWebImageView iv_header;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView tv_name;
	private ImageView iv_close;
	private ImageView iv_open_rp;
	private TextView tv_sendrp;
	private TextView tv_lookOthers;
	/**
	 * Id of the packet to take; when it is empty, no views are bound and no listeners are set.
	 */
	private String redId;
	private queryRedPacketData data;
	/**
	 * Takes this activity as response listener, so OnMessageResponse receives the model's results.
	 */
	private MycowModel model;
	private Animation animation;
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_m3_red_packet);

		model = new MycowModel(this);
		model.addResponseListener(this);

		redId = getIntent().getStringExtra("redId");
		data = (queryRedPacketData) getIntent().getSerializableExtra("packetData");
		
		// View lookup, listeners and setData all sit inside this check, so without a redId none of
		// them run.
		if (!TextUtils.isEmpty(redId)) {
			iv_header = (RoundedWebImageView) findViewById(R.id.iv_header);
			tv_name = (TextView) findViewById(R.id.tv_name);
			tv_content = (TextView) findViewById(R.id.tv_tip);
			tv_lookOthers = (TextView) findViewById(R.id.tv_look_others);
			tv_lookOthers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(M3_RedPacketWindowActivity.this,
							M2_TakeRedPacketResultActivity.class);
					// Passes the data this window was opened with, so the result screen shows the
					// state from that moment.
					i.putExtra("packetData", data);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
				}
			});
			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			tv_sendrp = (TextView) findViewById(R.id.tv_send_rp);
			iv_open_rp = (ImageView) findViewById(R.id.iv_open_rp);
			iv_open_rp.setVisibility(View.VISIBLE);

			// The animation is loaded once and reused on every tap; its end listener sends the
			// take request, so each completed play sends one request.
			animation = AnimationUtils.loadAnimation(this, R.anim.open_rp);
			iv_open_rp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					iv_open_rp.startAnimation(animation);
				}
			});
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					model.takeRedPacket(redId);
				}
			});
			setData();
		}
	}

	/**
	 * Expects packetData to be present, because data is read without a null check.
	 */
	private void setData() {

		// A surplusNum of "0" hides the open button and the send label and shows the sold-out
		// message instead of the greeting.
		if ("0".equals(data.surplusNum)) {
			tv_sendrp.setVisibility(View.INVISIBLE);
			iv_open_rp.setVisibility(View.INVISIBLE);
			tv_content.setText("手慢了，红包派完了");
		} else {
			tv_sendrp.setVisibility(View.VISIBLE);
			iv_open_rp.setVisibility(View.VISIBLE);
			tv_content.setText(data.content);
		}
		// Avatar paths starting with http are used as is; others are prefixed with
		// ECMobileAppConst.IMG_URL.
		if (!TextUtils.isEmpty(data.holderHead_icon)
				&& data.holderHead_icon.startsWith("http")) {
			imageLoader.displayImage(data.holderHead_icon, iv_header,
					EcmobileApp.options_head);
		} else {
			imageLoader.displayImage(ECMobileAppConst.IMG_URL
					+ data.holderHead_icon, iv_header,
					EcmobileApp.options_head);
		}
		tv_name.setText(data.holderNickName);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// Only the getRedPackets endpoint is handled; the result screen gets the model's fresh
		// queryPacketData rather than the data passed in.
		if (url.endsWith("/ApiPersonal/getRedPackets")) {
			Intent i = new Intent(this, M2_TakeRedPacketResultActivity.class);
			i.putExtra("packetData", model.queryPacketData);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		}
	}

}

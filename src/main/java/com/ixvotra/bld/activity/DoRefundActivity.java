/*
 * Lets the user pick goods from one order and submit a refund request for them. onCreate reads the
 * order passed in the intent and inflates one row per goods entry, each with a checkbox that adds
 * or removes that goods id in the shared list. The confirm button joins the list with commas and
 * sends it, with the text typed in et_refund and the order id, through OrderModel.doRefund. The
 * activity closes when the reply for the refunds_update endpoint arrives.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.OrderModel;
import com.ixvotra.bld.protocol.GOODORDER;
import com.ixvotra.bld.protocol.ORDER_GOODS_LIST;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoRefundActivity extends AppCompatActivity implements BusinessResponse{
	private ImageView iv_back;
	private TextView sno;
	private TextView time;
	private TextView order_no;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout body;
	private GOODORDER goodorder;
	private Intent intent;
	/**
	 * Goods ids of the checked rows, in the order they were checked; the confirm handler joins
	 * them into goods_id.
	 */
	private List<String> list;
	private OrderModel orderModel;
	private EditText et_refund;
	private String goods_id;
	private String refund;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_refund);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Registering this activity routes the model's replies to OnMessageResponse.
		if(orderModel==null){
			orderModel = new OrderModel(DoRefundActivity.this);
			orderModel.addResponseListener(this);
		}
		list = new ArrayList<>();
		intent = getIntent();
		// The rest of onCreate reads goodorder with no null check, so the caller must put a
		// GOODORDER under the key "order".
		goodorder = (GOODORDER) intent.getSerializableExtra("order");
		sno = (TextView) findViewById(R.id.trade_item_sno);
		time = (TextView) findViewById(R.id.trade_item_time);
		body = (LinearLayout) findViewById(R.id.trade_item_body);
		order_no = (TextView) findViewById(R.id.trade_item_no);
		et_refund = (EditText) findViewById(R.id.et_do_refund);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer id = new StringBuffer();
				// Joins ids with commas, for example "12" and "15" become "12,15"; with nothing
				// checked goods_id stays empty and the toast is shown instead.
				for(int i=0;i<list.size();i++){
					if (i==0){
						id.append(list.get(i));
					}else {
						id.append(","+list.get(i));
					}
				}
				goods_id = id.toString();
				refund = et_refund.getText().toString();
				// Both a goods selection and the typed text are required before the request is
				// sent.
				if(!TextUtils.isEmpty(goods_id)&&!TextUtils.isEmpty(refund)){
					orderModel.doRefund(refund,goodorder.order_id+"",goods_id);
				}else{
					ToastView toast = new ToastView(DoRefundActivity.this, "请完善申请信息哦~");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				}

			}
		});
		final ArrayList<ORDER_GOODS_LIST> goods_list = goodorder.goods_list;
		for(int i=0;i<goods_list.size();i++){
			View view = LayoutInflater.from(this).inflate(R.layout.refund_trade_body,null);
			final CheckBox cb_check = (CheckBox) view.findViewById(R.id.trade_body_check);
			ImageView image = (ImageView) view.findViewById(R.id.trade_body_image);
			TextView text = (TextView) view.findViewById(R.id.trade_body_text);
			TextView total = (TextView) view.findViewById(R.id.trade_body_total);
			TextView num = (TextView) view.findViewById(R.id.trade_body_num);
			// A final copy of i, so each listener keeps the index of its own row.
			final int finalI = i;
			cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						list.add(goods_list.get(finalI).goods_id);
						cb_check.setButtonDrawable(R.mipmap.icon_check_on);
					}else {
						// remove(Object) drops the first entry equal to this goods id, so
						// unchecking undoes the matching add.
						list.remove(goods_list.get(finalI).goods_id);
						cb_check.setButtonDrawable(R.mipmap.icon_check_off);
					}

				}
			});
			body.addView(view);
			// imgurl is relative and is prefixed with IMG_URL to form the full image address.
			imageLoader.displayImage(ECMobileAppConst.IMG_URL + goods_list.get(i).imgurl, image, EcmobileApp.options);
			text.setText(goods_list.get(i).goods_array.name);
			total.setText(goods_list.get(i).subtotal);
			num.setText("X " + goods_list.get(i).goods_number);
		}
		time.setText(goodorder.order_time);
		sno.setText(goodorder.order_sn);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the refunds_update reply closes the screen; replies from other endpoints are
		// ignored.
		if (url.endsWith("/ApiPersonal/refunds_update")){
			finish();
		}
	}
}

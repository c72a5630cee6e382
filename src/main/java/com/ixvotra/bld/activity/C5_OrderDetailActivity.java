/*
 * Shows the detail page for one order. The header fields come from a detail request sent through
 * OrderModel, while the goods rows and totals come from the GOODORDER passed in the intent. The
 * "flag" extra decides which actions the two bottom buttons offer. Payment, cancel and receipt
 * confirmation run through a Handler that is also published in a public static field. OrderModel
 * reports each finished request to OnMessageResponse, which fills the header, shows cancelled or
 * refunded states, and carries a payment on to the Alipay SDK, a QR pay screen or the end of the
 * wallet password dialog.
 */
package com.ixvotra.bld.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.MyDialog;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.BeeFramework.view.WebImageView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.component.PwdEditText;
import com.ixvotra.bld.model.OrderModel;
import com.ixvotra.bld.protocol.ALIPAY;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.AuthResult;
import com.ixvotra.bld.protocol.GOODORDER;
import com.ixvotra.bld.protocol.ORDER_GOODS_LIST;
import com.ixvotra.bld.protocol.ORDER_INFO;
import com.ixvotra.bld.protocol.PayResult;
import com.ixvotra.bld.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 */
public class C5_OrderDetailActivity extends AppCompatActivity implements BusinessResponse{

	private ImageView iv_back;
	private TextView name;
	private TextView phone;
	private TextView address;
	private TextView order_no;
	private TextView order_time;
	private TextView orders_money;
	private TextView orders_num;
	private TextView orders_tmoney;
	private Button	check;
	private Button  ok;

	private LinearLayout body;
	/**
	 * Read from the intent extra. Used for the first detail request and again to reload the detail
	 * after a wallet payment succeeds.
	 */
	private String order_id;
	private Resources resource;
	private String flag;
	private OrderModel orderModel;
	private Dialog dialog;
	/**
	 * Order total kept between asking for a scan payment and the response that opens the QR
	 * screen, which reads it back.
	 */
	private String xyscanPrice;
	private WebImageView iv_shop;
	private LinearLayout ll_talk;

	private TextView tv_shopname;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * goodorder is the order from the intent; order is set only by the pay button before it
	 * branches.
	 */
	private GOODORDER goodorder,order;
	public static Handler parentHandler;
	/**
	 * Keeps this page's own handler so onDestroy can tell whether the static parentHandler still
	 * points here.
	 */
	private Handler ownParentHandler;
	private TextView order_cancel;
	private ORDER_INFO order_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c5_order_detail);

		resource = getResources();

		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		name = (TextView) findViewById(R.id.balance_name);
		phone = (TextView) findViewById(R.id.balance_phoneNum);
		address = (TextView) findViewById(R.id.balance_address);
		order_no = (TextView) findViewById(R.id.trade_item_sno);
		order_time = (TextView) findViewById(R.id.trade_item_time);
		body = (LinearLayout) findViewById(R.id.trade_item_body);
		orders_money = (TextView) findViewById(R.id.tv_shop_money);
		orders_num = (TextView) findViewById(R.id.tv_shop_num);
		orders_tmoney = (TextView) findViewById(R.id.tv_shop_tmoney);

		check = (Button) findViewById(R.id.trade_item_check);
		iv_shop = (WebImageView) findViewById(R.id.shop_head_photo);
		ll_talk = (LinearLayout) findViewById(R.id.ll_communicate);
		ok = (Button) findViewById(R.id.trade_item_ok);
		tv_shopname = (TextView) findViewById(R.id.tv_shop_name);
		order_cancel = (TextView) findViewById(R.id.trade_item_no);

		// The listener is registered before any request, so the detail response reaches
		// OnMessageResponse.
		orderModel = new OrderModel(this);
		orderModel.addResponseListener(this);

		order_id = getIntent().getStringExtra("order_id");
		// Without an order_id no detail request is made, and the header keeps whatever the layout
		// shows.
		if(order_id!=null){
			orderModel.getOrderDetail(order_id);
		}

		// seller_id is read when the click happens, from the detail that OnMessageResponse has
		// loaded.
		iv_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(C5_OrderDetailActivity.this, B7_ShopActivity.class);
				intent.putExtra("seller_id", orderModel.order_detail.seller_id);
				startActivity(intent);
			}
		});

		ll_talk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat opens only when RongIM returns an instance; otherwise the tap does
				// nothing.
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(C5_OrderDetailActivity.this, orderModel.order_detail.seller.id, orderModel.order_detail.seller.nickname);
				}
			}
		});

		flag = getIntent().getStringExtra("flag");
		goodorder = (GOODORDER) getIntent().getSerializableExtra("order");
		// Goods rows and totals are built only from the intent order; without it the body stays
		// empty.
		if (goodorder!=null){
				ArrayList<ORDER_GOODS_LIST>  goods_list = goodorder.goods_list;
				for (int i = 0; i < goods_list.size(); i++) {
					// Each row is inflated with no parent and appended to body in list order. Its
					// image URL is IMG_URL followed by imgurl, so imgurl "a.jpg" loads IMG_URL +
					// "a.jpg".
					View view = LayoutInflater.from(this).inflate(R.layout.trade_body, null);
					ImageView image = (ImageView) view.findViewById(R.id.trade_body_image);
					TextView text = (TextView) view.findViewById(R.id.trade_body_text);
					TextView total = (TextView) view.findViewById(R.id.trade_body_total);
					TextView num = (TextView) view.findViewById(R.id.trade_body_num);
					body.addView(view);
					imageLoader.displayImage(ECMobileAppConst.IMG_URL +goods_list.get(i).imgurl, image, EcmobileApp.options);
					text.setText(goods_list.get(i).goods_array.name);
					total.setText(goods_list.get(i).subtotal);
					num.setText("X "+goods_list.get(i).goods_number);
				}
			// Shows total_fee as the main amount, with formated_shipping_fee in brackets as the
			// included shipping.
			orders_num.setText("合计：");
			orders_money.setText("¥" + goodorder.total_fee);
			orders_tmoney.setText("(含运费¥" + goodorder.formated_shipping_fee +")");


		}

		// Reassigned on every onCreate, so this static field holds the handler of the most
		// recently created detail page until that page is destroyed. what 1 starts payment, 2 asks
		// before cancelling and 3 confirms receipt; any other value is ignored.
		parentHandler = ownParentHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Same dispatch as the pay button. pay_type is parsed with Integer.valueOf for
				// each comparison, so a non-numeric value throws NumberFormatException, and a
				// value other than 30 to 33 or 1 shows a toast.
				if (msg.what == 1) {

					GOODORDER order = (GOODORDER) msg.obj;
					order_info = order.order_info;
					if (30 == Integer.valueOf(order.pay_type)) {
						// Payment requests take the order id from the first goods row, not from
						// order.order_id, so the list must hold at least one item.
						orderModel.orderPayWX(order.goods_list.get(0).order_id);
					} else if (31 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayAli(order.goods_list.get(0).order_id);
					} else if (32 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayXYScan(order.goods_list.get(0).order_id);
						// Stored now because the QR screen opens only later, when
						// OnMessageResponse handles the scan response.
						xyscanPrice = order.total_fee + "";
					} else if (33 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayXYALIScan(order.goods_list.get(0).order_id);
						xyscanPrice = order.total_fee + "";
					} else if (1== Integer.valueOf(order.pay_type)) {
						// pay_password_stat "0" opens the screen for setting a pay password and
						// "1" shows the password dialog. Any other value does nothing.
						if (SESSION.getInstance().pay_password_stat.equals("0")) {
							Intent intent = new Intent(C5_OrderDetailActivity.this, G4_SettingpaypwdActivity.class);
							startActivity(intent);
						} else if (SESSION.getInstance().pay_password_stat.equals("1")) {
							createDialog(order).show();
						}
					} else {
						ToastView toast = new ToastView(C5_OrderDetailActivity.this, "此订单不支持手机支付");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				} else if (msg.what == 2) {

					// what 2 asks first. The cancel request is sent only from the positive button,
					// and the page finishes at once without waiting for the response.
					Resources resource = getBaseContext().getResources();
					String exit = resource.getString(R.string.balance_cancel_or_not);
					String exiten = resource.getString(R.string.prompt);
					final MyDialog cancelOrders = new MyDialog(C5_OrderDetailActivity.this, exiten, exit);
					cancelOrders.show();
					cancelOrders.positive.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							cancelOrders.dismiss();
							GOODORDER order = (GOODORDER) msg.obj;
							order_info = order.order_info;
							orderModel.orderCancle(order.order_id);
							finish();
						}
					});
					cancelOrders.negative.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							cancelOrders.dismiss();
						}
					});
				} else if (msg.what == 3) {
					// what 3 sends the receipt confirmation with no prompt and closes the page
					// straight away.
					GOODORDER order = (GOODORDER) msg.obj;
					order_info = order.order_info;
					orderModel.affirmReceived(order.order_id);
					finish();
				}
			}
		};

		// flag is matched against four values; any other value leaves both buttons as the layout
		// defines them.
		if (flag.equals("await_pay")) {
			ok.setBackgroundResource(R.drawable.button_red);
			ok.setText(resource.getString(R.string.pay));
			check.setText(resource.getString(R.string.balance_cancel));
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Copies the intent order into the field before branching; the branches match
					// the what 1 case of the handler.
					order = goodorder;
					order_info = order.order_info;
					if (30 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayWX(order.goods_list.get(0).order_id);
					} else if (31 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayAli(order.goods_list.get(0).order_id);
					} else if (32 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayXYScan(order.goods_list.get(0).order_id);
						xyscanPrice = order.total_fee + "";
					} else if (33 == Integer.valueOf(order.pay_type)) {
						orderModel.orderPayXYALIScan(order.goods_list.get(0).order_id);
						xyscanPrice = order.total_fee + "";
					} else if (1== Integer.valueOf(order.pay_type)) {
						if (SESSION.getInstance().pay_password_stat.equals("0")) {
							Intent intent = new Intent(C5_OrderDetailActivity.this, G4_SettingpaypwdActivity.class);
							startActivity(intent);
						} else if (SESSION.getInstance().pay_password_stat.equals("1")) {
							createDialog(order).show();
						}
					} else {
						ToastView toast = new ToastView(C5_OrderDetailActivity.this, "此订单不支持手机支付");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});

			check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// handleMessage is called directly instead of sending the message, so the
					// confirm dialog opens during this click rather than from the queue.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = goodorder;
					parentHandler.handleMessage(msg);
				}
			});

		} else if (flag.equals("await_ship")) {
			// An order waiting for shipment offers no actions, so both buttons are hidden.
			ok.setVisibility(View.GONE);
			check.setVisibility(View.GONE);

		} else if (flag.equals("shipped")) {
			// Confirms receipt through the handler's what 3 path.
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = goodorder;
					parentHandler.handleMessage(msg);
				}
			});

			// Opens shipping status with the order number and the delivery_id of the first goods
			// row.
			check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(C5_OrderDetailActivity.this, E6_ShippingStatusActivity.class);
					intent.putExtra("order_sn", goodorder.order_sn);
					intent.putExtra("id",  goodorder.goods_list.get(0).delivery_id);
					startActivity(intent);
				}
			});

		} else if (flag.equals("finished")) {
			// A finished order keeps only the shipping-status button.
			ok.setVisibility(View.GONE);

			check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(C5_OrderDetailActivity.this, E6_ShippingStatusActivity.class);
					intent.putExtra("order_sn", goodorder.order_sn);
					intent.putExtra("id",  goodorder.goods_list.get(0).delivery_id);
					startActivity(intent);
				}
			});

		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Responses are told apart by URL suffix. This branch fills the header from the detail
		// that OrderModel has stored.
		if (url.endsWith("/ApiPersonal/orderDetail")) {
			name.setText(orderModel.order_detail.accept_name);
			phone.setText(orderModel.order_detail.telphone);
			address.setText(orderModel.order_detail.province_str + "  " + orderModel.order_detail.city_str + "  " + orderModel.order_detail.area_str + "  " + orderModel.order_detail.address);
			order_no.setText(orderModel.order_detail.order_no);
			order_time.setText(orderModel.order_detail.create_time);
			tv_shopname.setText(orderModel.order_detail.seller.true_name);

			//显示订单状态
			if (orderModel.order_detail.status.equals("3")){
				// Statuses 3, 6 and 7 each show their own label and hide both buttons, overriding
				// what the flag set up. Other statuses leave the buttons alone.
				order_cancel.setText("订单已取消");
				order_cancel.setVisibility(View.VISIBLE);
				ok.setVisibility(View.GONE);
				check.setVisibility(View.GONE);
			} else if (orderModel.order_detail.status.equals("6")){
				order_cancel.setText("订单已退款");
				order_cancel.setVisibility(View.VISIBLE);
				ok.setVisibility(View.GONE);
				check.setVisibility(View.GONE);
			} else if (orderModel.order_detail.status.equals("7")){
				order_cancel.setText("订单已部分退款");
				order_cancel.setVisibility(View.VISIBLE);
				ok.setVisibility(View.GONE);
				check.setVisibility(View.GONE);
			}

			// A head_ico starting with "http" is used as it is; anything else is treated as a path
			// and prefixed with IMG_URL.
			if (orderModel.order_detail.seller.head_ico.startsWith("http")) {
				imageLoader.displayImage(orderModel.order_detail.seller.head_ico, iv_shop, EcmobileApp.options_head);
			} else {
				imageLoader.displayImage(ECMobileAppConst.IMG_URL + orderModel.order_detail.seller.head_ico, iv_shop, EcmobileApp.options_head);
			}
		} else if (url.endsWith(ApiInterface.WALLET_PAY)) {
			// Closes the password dialog from createDialog and reloads the detail, so the status
			// branch above can update the buttons. The page stays open.
			dialog.dismiss();
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			orderModel.getOrderDetail(order_id);
		} else if (!orderModel.isWX) {
				if (orderModel.isAlipay) {
					// The SDK call runs on its own thread. Its result comes back through mHandler,
					// which closes the page.
					ALIAPI(orderModel.orderInfo);
				} else if (orderModel.isXYWXScan) {
					Intent intent = new Intent(this, C6_QrPayActivity.class);
					// xyscanPrice was stored when the scan payment was requested, before this
					// response arrived. It is the order total.
					intent.putExtra("price", xyscanPrice);
					// The QR screen gets the code URL and order reference from the model's scan
					// data, and "wx" or "ali" through the "app" extra.
					intent.putExtra("code", orderModel.XYSCANdata.code_url);
					intent.putExtra("orderId", orderModel.XYSCANdata.order);
					intent.putExtra("app", "wx");
					startActivity(intent);
					// Checked because the dialog exists only if the wallet path created it
					// earlier.
					if (dialog != null) {
						dialog.dismiss();
					}
				} else if (orderModel.isXYALIScan) {
					Intent intent = new Intent(this, C6_QrPayActivity.class);
					intent.putExtra("price", xyscanPrice);
					intent.putExtra("code", orderModel.XYALISCANdata.code_url);
					intent.putExtra("orderId", orderModel.XYALISCANdata.order);
					intent.putExtra("app", "ali");
					startActivity(intent);
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}

		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static field only if it still holds this page's handler, so destroying an
		// older page does not clear the handler of a newer one.
		if (parentHandler == ownParentHandler) {
			parentHandler = null;
		}
	}

	/**
	 * what values for mHandler: 1 carries a payment result, 2 an auth result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// obj is the map returned by payV2. Success and failure both show a toast and
					// close the page.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(C5_OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(C5_OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				}
				case SDK_AUTH_FLAG: {
					// The map is read as an auth result. The toast includes the auth code in both
					// branches.
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();

					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						Toast.makeText(C5_OrderDetailActivity.this,
								"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

					} else {
						// 其他状态值则为授权失败
						Toast.makeText(C5_OrderDetailActivity.this,
								"授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

					}
					break;
				}
				default:
					break;
			}
		};
	};


	/**
	 * Builds the order string from the server-supplied ALIPAY fields. Each value is wrapped in
	 * double quotes and joined with "&", so partner "p" and seller_id "s" begin it as
	 * partner="p"&seller_id="s". payment_type, _input_charset, it_b_pay and show_url are fixed,
	 * and sign and sign_type come last.
	 */
	private void ALIAPI(final ALIPAY orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				String orderInfos = "partner=" + "\"" + orderInfo.partner + "\"";
				orderInfos += "&seller_id=" + "\"" + orderInfo.seller_id + "\"";
				orderInfos += "&out_trade_no=" + "\"" + orderInfo.out_trade_no + "\"";
				orderInfos += "&subject=" + "\"" + orderInfo.subject + "\"";
				orderInfos += "&body=" + "\"" + orderInfo.body + "\"";
				orderInfos += "&total_fee=" + "\"" + orderInfo.total_fee + "\"";
				orderInfos += "&notify_url=" + "\"" + orderInfo.notify_url + "\"";
				orderInfos += "&service=" + "\"" + orderInfo.service + "\"";
				orderInfos += "&payment_type=" + "\"1\"";
				orderInfos += "&_input_charset=" + "\"utf-8\"";
				orderInfos += "&it_b_pay=" + "\"30m\"";
				orderInfos += "&show_url=" + "\"m.alipay.com\"";
				orderInfos += "&sign=" + "\"" + orderInfo.sign + "\"";
				orderInfos += "&sign_type=" + "\"" + orderInfo.sign_type + "\"";

				PayTask alipay = new PayTask(C5_OrderDetailActivity.this);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(orderInfos, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result map to mHandler so the outcome is shown on the main thread.
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调起支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The dialog is kept in a field so that OnMessageResponse can dismiss it once a QR payment
	 * screen opens or the wallet payment succeeds. Each call replaces the previous instance.
	 */
	private Dialog createDialog(GOODORDER order) {
		// Each call replaces the stored dialog; OnMessageResponse dismisses whichever instance is
		// stored last.
		dialog = new Dialog(this, R.style.dialog_paypwd);
		dialog.setContentView(R.layout.dialog_paypwd);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("支付订单");
		TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_money);
		// The amount shown is the order's total_fee with a "¥" prefix.
		tvMsg.setText("¥" + order.total_fee);
		TextView commission = (TextView) dialog.findViewById(R.id.dialog_commission);
		commission.setVisibility(View.GONE);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no request is sent.
				dialog.dismiss();

			}
		});

		// The password is not checked locally; it goes to the wallet payment request as entered.
		PwdEditText pwdEditText = (PwdEditText) dialog.findViewById(R.id.et_pwd);

		pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				// Appending "" turns order_id into a String whatever its declared type. The
				// request is sent as soon as PwdEditText reports the input finished, and the
				// dialog stays open until the payment succeeds.
				orderModel.orderPaywallet(order.order_id + "", "1", password);
			}
		});
		return dialog;
	}

}

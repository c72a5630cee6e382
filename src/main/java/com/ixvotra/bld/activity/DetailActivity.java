/*
 * Shows one product's detail page and lets the user buy it or add it to the cart. onCreate binds
 * the views, then requests the product JSON by the id in the "data" extra. A successful response
 * fills de, sInfo, eva and the recommendation list rev, and those fill the page. The buy, cart and
 * cart-add actions first check the token of user, which onStart and onRestart reload. They then
 * open a bottom popup with a quantity stepper, whose confirm button either starts an order screen
 * or posts a cart add. The popup fields windows, ed and buy_no are shared between the popup
 * builders, the stepper listener onclick and the confirm listeners.
 */
package com.ixvotra.bld.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.model.DisPlayHelper;
import com.ixvotra.BeeFramework.model.GoodsDetail;
import com.ixvotra.BeeFramework.model.GoodsRecomm;
import com.ixvotra.BeeFramework.model.Goods_evaluate_info;
import com.ixvotra.BeeFramework.model.StoreInfo;
import com.ixvotra.BeeFramework.view.lib.MyDialogs;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.external.maxwin.view.MyGridView;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.ui.activity.XuniConfirmOrderActivity;
import com.ui.adapter.GridViewSim2;
import com.ui.base.BaseActivity;
import com.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class DetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key carrying the goods id as an int; onCreate reads the literal "data", which
	 * equals this key, and the recommendation click writes it.
	 */
	public static final String DATA = "data";
	private static final int MSG_LOAD_SUCCESS = 2;
	/**
	 * Static handle to the most recently created instance; each onCreate overwrites it.
	 */
	public static DetailActivity instance;
	private ImageView goods_img;
	private TextView goods_title;
	private TextView goods_adv;
	private TextView tv_goods_money;
	private TextView tv_shop_self;
	private TextView tv_evaluate_rate;
	private TextView tv_shop_name;
	private LinearLayout gv_recomm;
	private TextView re_add_car;
	private TextView tv_buy;
	/**
	 * Reloaded from UserUtils in onStart and onRestart, so a sign-in finished in A0_SigninActivity
	 * is seen on return; every login check reads its token.
	 */
	public Users user;
	private TextView tv_choose_area;
	private MyGridView myGridView;
	private TextView tv_sell;
	private TextView tv_total_evaluate;
	private RelativeLayout re_choose;
	/**
	 * Set by buy(): 1 for a physical item, 2 for a virtual one; the confirm listener in buy()
	 * picks the order screen from it.
	 */
	private int type;// 是否是虚拟订单
	private String goods_url;
	private RelativeLayout tv_look_detail;
	/**
	 * Taken from "web_goods_url" in the detail response and passed to EvaluteActivity; null until
	 * that response succeeds.
	 */
	private String weburl;
	/**
	 * Filled from "goods_commend_list"; the grid adapter shows this list, and the item click
	 * indexes it by grid position.
	 */
	private List<GoodsRecomm> rev = new ArrayList<GoodsRecomm>();
	/**
	 * Holds -1 when the extra is absent, in which case no detail request is made.
	 */
	public int goods_id;
	private TextView tv_details_price;;
	private TextView tv_details_collect;
	private TextView tv_details_item;
	private ImageView img_details_item;
	private LayoutInflater inflater;
	/**
	 * The popup most recently opened by buy() or addShopCar(); each call replaces it, and its
	 * confirm listener dismisses it.
	 */
	private PopupWindow windows;
	/**
	 * Quantity field of the current popup; the stepper and both confirm listeners parse its text
	 * as an int.
	 */
	private TextView ed;
	private Button re_ok;
	private String num;
	private RelativeLayout re_magic;
	private TextView tv_times;
	private String cart_id;
	private MyDialogs dialog;
	private int buy_no = 0;
	/**
	 * Captured once in bindView; month is the zero-based Calendar.MONTH value.
	 */
	int year, month, day;
	private TextView tv_county;

	/**
	 * Null until a detail response with status "1" arrives; buy() and addShopCar() read it, so
	 * they depend on that load having finished.
	 */
	private GoodsDetail de;

	private StoreInfo sInfo;

	private Goods_evaluate_info eva;
	public IntentFilter filter;
	private ImageView img_kefu;
	private GridViewSim2 gridViewSim;
	private String datas;
	private RelativeLayout reaaa;
	/**
	 * bindView must run before getDetail so the views exist when the asynchronous response fills
	 * them; for example, an extra of 15 requests getDetail("15").
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_detail);
		instance = this;
		bindView();
		goods_id = getIntent().getIntExtra("data", -1);
		if (goods_id != -1) {
			getDetail(goods_id + "");
		}
	}

	/**
	 * Looks up the page views and sets their click listeners; it also records today's date for the
	 * popup's validity text.
	 */
	@Override
	public void bindView() {
		setTitle("商品详情");
		Calendar mycalendar = Calendar.getInstance();// 获取日历
		year = mycalendar.get(Calendar.YEAR); // 获取年月日
		month = mycalendar.get(Calendar.MONTH);
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		tv_county = (TextView) findViewById(R.id.tv_county);
		goods_img = (ImageView) findViewById(R.id.img_details);
		goods_title = (TextView) findViewById(R.id.tv_goods_name);
		goods_adv = (TextView) findViewById(R.id.tv_goods_introduce);
		tv_goods_money = (TextView) findViewById(R.id.tv_goods_money);
		tv_choose_area = (TextView) findViewById(R.id.tv_choose_area);
		img_kefu = (ImageView) findViewById(R.id.img_kefu);
		tv_shop_self = (TextView) findViewById(R.id.tv_shop_self);
		tv_total_evaluate = (TextView) findViewById(R.id.tv_total_evaluate);
		tv_evaluate_rate = (TextView) findViewById(R.id.tv_evaluate_rate);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		findViewById(R.id.ll_car).setOnClickListener(this);
		gv_recomm = (LinearLayout) findViewById(R.id.gv_recomm);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		re_add_car = (TextView) findViewById(R.id.re_add_car);
		gv_recomm = (LinearLayout) findViewById(R.id.gv_recomm);
		myGridView = (MyGridView) findViewById(R.id.my_recom);
		tv_sell = (TextView) findViewById(R.id.tv_sell);
		re_choose = (RelativeLayout) findViewById(R.id.re_choose);
		findViewById(R.id.tv_look_detail).setOnClickListener(this);
		myGridView.setFocusable(false);
		inflater = LayoutInflater.from(this);
		img_kefu.setOnClickListener(this);
		re_add_car.setOnClickListener(this);
		tv_buy.setOnClickListener(this);
		tv_choose_area.setOnClickListener(this); // 选择收货地址
		// Opening a recommended item starts a fresh DetailActivity with that item's id and
		// finishes this one, so the new page replaces the current one on the back stack.
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(DetailActivity.this,
						DetailActivity.class);
				// The goods id arrives as a string in the JSON, so it is parsed to the int the
				// extra expects.
				intent.putExtra(
						DATA,
						Integer.parseInt(rev.get(position).getGoods_id()));
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_kefu:
			Toast.makeText(this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_car:
			// A null or empty token counts as signed out: a dialog is shown that offers the
			// sign-in screen instead of the cart.
			if (user.getTooken() == null || user.getTooken().equals("")) {
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				build.setTitle(R.string.tips);
				build.setMessage(R.string.needs_login);
				build.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DetailActivity.this
										.startActivity(new Intent(
												DetailActivity.this,
												A0_SigninActivity.class));
							}
						});
				build.setNegativeButton(R.string.cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog dia = build.create();
				dia.show();
				// The buttons are recolored only after show(), because AlertDialog creates its
				// buttons when it is shown.
				Button btn1 = dia.getButton(DialogInterface.BUTTON_POSITIVE);
				btn1.setTextColor(getResources().getColor(R.color.black));
				Button btn2 = dia.getButton(DialogInterface.BUTTON_NEGATIVE);
				btn2.setTextColor(getResources().getColor(R.color.black));
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ShopCarActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.re_add_car:
			addShopCar(); //添加到购物车
			break;
		case R.id.tv_buy:
			buy(); //立即购买
			break;
		case R.id.tv_choose_area:
			startActivity(new Intent(DetailActivity.this, ManagerAddressActivity.class));
			break;
		// Passes the id and the web url to the evaluation screen as strings; before the detail
		// loads, the url is null.
		case R.id.tv_look_detail:
			Intent intent1 = new Intent(this, EvaluteActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("goods_ids", goods_id + "");
			bundle.putString("goods_url", weburl);
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Starts a direct purchase: if signed out, it shows the login prompt; otherwise it opens the
	 * quantity popup and, on confirm, starts the order screen that matches the item type.
	 */
	private void buy() {
		if (user.getTooken() == null || user.getTooken().equals("")) {
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle(R.string.tips);
			build.setMessage(R.string.needs_login);
			build.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DetailActivity.this.startActivity(new Intent(
									DetailActivity.this,
									A0_SigninActivity.class));
						}
					});
			build.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dia = build.create();
			dia.show();
			Button btn1 = dia.getButton(DialogInterface.BUTTON_POSITIVE);
			btn1.setTextColor(getResources().getColor(R.color.black));
			Button btn2 = dia.getButton(DialogInterface.BUTTON_NEGATIVE);
			btn2.setTextColor(getResources().getColor(R.color.black));
		} else {
			// A new popup and view are built on every tap, so the fields below always point at the
			// latest popup.
			final View view = LayoutInflater.from(this).inflate(
					R.layout.goods_details_item, null);
			windows = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			windows.setOutsideTouchable(true);
			windows.setFocusable(true);
			// setOutsideTouchable together with a background drawable lets a tap outside the popup
			// close it.
			windows.setBackgroundDrawable(new ColorDrawable());
			final Window win = getWindow();
			final WindowManager.LayoutParams lay = win.getAttributes();
			// Dims the activity window while the popup is open; the dismiss listener sets alpha
			// back to 1, whether the popup closes by confirm or by an outside tap.
			lay.alpha = 0.8f;
			win.setAttributes(lay);
			windows.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					lay.alpha = 1f;
					win.setAttributes(lay);
				}
			});
			ed = (TextView) view.findViewById(R.id.et_goods_num);
			tv_details_item = (TextView) view
					.findViewById(R.id.tv_details_item);
			img_details_item = (ImageView) view
					.findViewById(R.id.img_details_item);
			tv_details_price = (TextView) view
					.findViewById(R.id.tv_details_price);
			tv_details_collect = (TextView) view
					.findViewById(R.id.tv_details_collect);
			re_ok = (Button) view.findViewById(R.id.re_ok);
			re_magic = (RelativeLayout) view.findViewById(R.id.re_magic);
			// Past this first check, is_virtual equal to "1" shows the re_magic row and sets type
			// 2; any other value hides that row and sets type 1.
			if ((de.getIs_virtual() == null && de.getIs_virtual() == "")
					|| (de.getIs_member_card() == null && de
							.getIs_member_card() == "")) {
				Toast.makeText(this, "该商品暂时不能购买", Toast.LENGTH_SHORT).show();
			} else if (de.getIs_virtual().equals("1")) {// 是虚拟商品

				re_magic.setVisibility(View.VISIBLE);
				type = 2;
			} else {// 实体商品
				re_magic.setVisibility(View.GONE);
				type = 1;
			}
			tv_times = (TextView) view.findViewById(R.id.tv_times);
			// Calendar.MONTH is zero-based
			tv_times.setText("即日起到" + (year + 1) + "年" + (month + 1) + "月" + day + "日");
			tv_details_item.setText(de.getGoods_name());
			tv_details_collect.setText("库存:" + de.getStorage() + "件");
			DisPlayHelper.display1(this, de.getGoods_img(), img_details_item);
			tv_details_price.setText(de.getGoods_price());
			windows.setAnimationStyle(android.R.style.Animation_InputMethod);
			// Anchored to the decor view with Gravity.BOTTOM, so the popup slides up from the
			// bottom edge.
			windows.showAtLocation(win.getDecorView(), Gravity.BOTTOM, 0, 0);
			// The plus and minus buttons share the onclick listener, which edits ed.
			view.findViewById(R.id.min_goods).setOnClickListener(onclick);
			view.findViewById(R.id.add_goods).setOnClickListener(onclick);
			view.findViewById(R.id.re_ok).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 点击后跳转到订单 页面
							// The quantity is read when the user confirms, so the stepper's last
							// value is the one used.
							buy_no = Integer.parseInt(ed.getText()
									.toString()); //获取数量
							windows.dismiss();
							// The cart id has the form "goodsId|quantity"; for example, goods 15
							// with quantity 2 gives "15|2".
							cart_id = goods_id + "|" + buy_no;
							Intent in = new Intent();
							Bundle bundle = new Bundle();
							// Type 1 goes to ConfirmOrderActivity with cart_id and ifcart "0". Any
							// other type goes to XuniConfirmOrderActivity with goods_id and buy_no
							// as separate strings.
							if (type == 1) {
								in.setClass(DetailActivity.this,
										ConfirmOrderActivity.class);
								bundle.putString("cart_id", cart_id);
								bundle.putString("ifcart", "0");
							} else {
								in.setClass(DetailActivity.this,
										XuniConfirmOrderActivity.class);
								bundle.putString("goods_id",
										String.valueOf(goods_id));
								bundle.putString("buy_no",
										String.valueOf(buy_no));
							}
							in.putExtras(bundle);
							startActivity(in);
						}
					});
		}
	}

	/**
	 * Same login check and popup as buy(), but confirming posts the quantity to the cart instead
	 * of opening an order screen.
	 */
	private void addShopCar() {
		if (user.getTooken() == null || user.getTooken().equals("")) {
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle(R.string.tips);
			build.setMessage(R.string.needs_login);
			build.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DetailActivity.this.startActivity(new Intent(
									DetailActivity.this,
									A0_SigninActivity.class));
						}
					});
			build.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dia = build.create();
			dia.show();
			Button btn1 = dia.getButton(DialogInterface.BUTTON_POSITIVE);
			btn1.setTextColor(getResources().getColor(R.color.black));
			Button btn2 = dia.getButton(DialogInterface.BUTTON_NEGATIVE);
			btn2.setTextColor(getResources().getColor(R.color.black));
		} else {
			final View view = LayoutInflater.from(this).inflate(
					R.layout.goods_details_item, null);
			windows = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			windows.setOutsideTouchable(true);
			windows.setFocusable(true);
			windows.setBackgroundDrawable(new ColorDrawable());
			final Window win = getWindow();
			final WindowManager.LayoutParams lay = win.getAttributes();
			lay.alpha = 0.8f;
			win.setAttributes(lay);
			windows.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					lay.alpha = 1f;
					win.setAttributes(lay);
				}
			});
			
			ed = (TextView) view.findViewById(R.id.et_goods_num);
			tv_details_item = (TextView) view
					.findViewById(R.id.tv_details_item);
			img_details_item = (ImageView) view
					.findViewById(R.id.img_details_item);
			tv_details_price = (TextView) view
					.findViewById(R.id.tv_details_price);
			tv_details_collect = (TextView) view
					.findViewById(R.id.tv_details_collect);
			re_ok = (Button) view.findViewById(R.id.re_ok);
			re_magic = (RelativeLayout) view.findViewById(R.id.re_magic);
			if (de == null && de.equals("")) {
				Toast.makeText(this, "该商品暂时不能购买", Toast.LENGTH_SHORT).show();
			} else {// 判断是否是虚拟商品
				if (((de.getIs_virtual() != null) || (de.getIs_virtual() != "")) && (((de.getIs_member_card() != null) || (de.getIs_member_card() != "")))) {
					// The re_magic row shows only when is_virtual is "0" and is_member_card is
					// anything other than "no"; otherwise it is hidden.
					if (de.getIs_virtual().equals("0")
							&& (!de.getIs_member_card().equals("no"))) {
						re_magic.setVisibility(View.VISIBLE);
					} else {
						re_magic.setVisibility(View.GONE);
					}
				}
			}
			tv_times = (TextView) view.findViewById(R.id.tv_times);
			// Calendar.MONTH is zero-based
			tv_times.setText("即日起到" + (year + 1) + "年" + (month + 1) + "月" + day + "日");
			tv_details_item.setText(de.getGoods_name());
			tv_details_collect.setText("库存:" + de.getStorage() + "件");
			DisPlayHelper.display1(this, de.getGoods_img(), img_details_item);
			tv_details_price.setText(de.getGoods_price());
			windows.setAnimationStyle(android.R.style.Animation_InputMethod);
			windows.showAtLocation(win.getDecorView(), Gravity.BOTTOM, 0, 0);
			view.findViewById(R.id.min_goods).setOnClickListener(onclick);
			view.findViewById(R.id.add_goods).setOnClickListener(onclick);
			view.findViewById(R.id.re_ok).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 添加到购物车中去
							// The popup is dismissed before the request is sent, so the window
							// dimming is cleared while addCar runs in the background.
							buy_no = Integer.parseInt(ed.getText()
									.toString()); //获取数量，并加入到购物车
							windows.dismiss();
							addCar(user.getTooken(), goods_id, buy_no);
						}
					});

		}
	}

	/**
	 * Posts token, goods_id and quantity as form parameters to the cart-add endpoint. The reply is
	 * parsed as JSON; outside the success branch, its "msg" text is shown as a toast. A
	 * JSONException, such as a non-JSON body or a missing "msg", is only printed.
	 */
	private void addCar(String tooken, int goods_id, int buy_no) {
		OkHttpClientManager
				.postAsyn(
						"https://www.shop.example/api/index.php?act=member_cart&op=cart_add",
						new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void doRightResponse(String result,
									JSONObject jsonObject) {
								super.doRightResponse(result, jsonObject);
							}

							@Override
							public void onError(Request request, Exception e) {
								super.onError(request, e);
							}

							@Override
							public void onResponse(String response) {
								super.onResponse(response);
								JSONObject json;
								try {
									json = new JSONObject(response);
									if (json.equals("1")) {
										Toast.makeText(DetailActivity.this,
												"加入购物车成功",
												Toast.LENGTH_SHORT).show();
									} else {
										String msg = json.getString("msg");
										Toast.makeText(DetailActivity.this,
												msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						},
						new OkHttpClientManager.Param("token", tooken),
						new OkHttpClientManager.Param("goods_id", goods_id + ""),
						new OkHttpClientManager.Param("quantity", buy_no +""));
	}

	/**
	 * Quantity stepper for the popup. add_goods adds one on each tap, so "3" becomes "4".
	 * min_goods subtracts one but never goes below 1, so "3" becomes "2" and "1" stays "1".
	 */
	public View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_goods:
				num = ed.getText().toString();
				int add_num = Integer.parseInt(num);
				add_num++;
				ed.setText(add_num + "");
				break;
			case R.id.min_goods:
				num = ed.getText().toString();
				int min_num = Integer.parseInt(num);
				// Values of 1 or less, including zero or negatives typed into the field, are reset
				// to "1".
				if (min_num > 1) {
					min_num--;
					ed.setText(min_num + "");
				} else {
					ed.setText("1");
				}

				break;
			}
		}
	};

	/**
	 * Refreshes user on return from another screen, such as after signing in.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		user = UserUtils.getInstance().getUserInfo(this);
	}

	/**
	 * Runs before the first click can happen, so user is set before any login check reads it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		user = UserUtils.getInstance().getUserInfo(this);
	}


	/**
	 * Requests the product detail by id asynchronously. A network failure shows a toast. A reply
	 * shows a loading dialog, which is dismissed only when status is "1"; that branch fills the
	 * models and the views on the same callback.
	 */
	private void getDetail(String data) {
		OkHttpClientManager
				.getAsyn(
						"http://www.shop.example/api/index.php?act=goods&op=goods_detail&goods_id="
								+ data,
						new OkHttpClientManager.ResultCallback<String>() {

							@Override
							public void doRightResponse(String result,
									JSONObject jsonObject) {
								super.doRightResponse(result, jsonObject);
							}

							@Override
							public void onError(Request request, Exception e) {
								super.onError(request, e);
								Toast.makeText(DetailActivity.this, "网络连接失败",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response) {
								super.onResponse(response);
								dialog = MyDialogs.showDialog(DetailActivity.this);
								dialog.show();
								JSONObject json;
								try {
									json = new JSONObject(response);
									String status = json.getString("status");
									if (status.equals("1")) {
										dialog.dismiss();
										String data = json.getString("data");
										
										// "data" is read as a string and parsed again, and the
										// nested "goods_info", "store_info" and
										// "goods_evaluate_info" objects are handled the same way;
										// any missing key throws JSONException and leaves the rest
										// of the page unfilled.
										JSONObject info = new JSONObject(data);
										JSONObject goods_detail = new JSONObject(
												info.getString("goods_info"));
										goods_url = goods_detail
												.getString("goods_url");
										weburl = info
												.getString("web_goods_url");
										de = new GoodsDetail();
										sInfo = new StoreInfo();
										eva = new Goods_evaluate_info();
										de.setGoods_introd(goods_detail
												.getString("goods_jingle"));
										de.setGoods_name(goods_detail
												.getString("goods_name"));
										de.setGoods_price(goods_detail
												.getString("goods_price"));
										de.setGoods_id(goods_detail
												.getString("goods_id"));
										de.setGoods_img(info
												.getString("goods_image"));
										de.setSell(goods_detail
												.getString("goods_salenum"));
										
										de.setIs_member_card(goods_detail
												.getString("is_member_card"));
										de.setIs_virtual(goods_detail
												.getString("is_virtual"));
										de.setStorage(goods_detail
												.getString("goods_storage"));

										JSONObject store_detail = new JSONObject(
												info.getString("store_info"));// 店铺信息
										sInfo.setStore_name(store_detail
												.getString("store_name"));
										sInfo.setIs_only(store_detail
												.getString("is_only"));
										JSONObject eva_detail = new JSONObject(
												info.getString("goods_evaluate_info"));// 评价信息
										eva.setGood_percent(eva_detail
												.getString("good_percent"));
										eva.setAll(eva_detail.getString("all"));
										JSONArray jsonArray = info
												.getJSONArray("goods_commend_list");
										JSONObject detail = null;
										// Each entry is appended to rev, so the list grows by one
										// GoodsRecomm per element of "goods_commend_list".
										for (int i = 0; i < jsonArray.length(); i++) {
											detail = new JSONObject(
													jsonArray.get(i).toString());
											GoodsRecomm rec = new GoodsRecomm();
											rec.setGoods_id(detail
													.getString("goods_id"));
											rec.setGoods_image_url(detail
													.getString("goods_image_url"));
											rec.setGoods_name(detail
													.getString("goods_name"));
											rec.setGoods_price(detail
													.getString("goods_price"));
											rec.setGoods_promotion_price(detail
													.getString("goods_promotion_price"));
											rev.add(rec);
										}
										GlideUtils.getInstance().displayImage(DetailActivity.this, de.getGoods_img(), goods_img);
										goods_title.setText(de.getGoods_name());
										goods_adv.setText(de.getGoods_introd());
										tv_goods_money.setText("¥  "+de.getGoods_price());
										tv_sell.setText(de.getSell()+"件");
										// An is_only value of "0" is labeled 自营; any other value,
										// including null, is labeled 官方旗舰店.
										tv_shop_self.setText("0".equals(sInfo.getIs_only()) ? "自营"
												: "官方旗舰店");
										tv_shop_name.setText(sInfo.getStore_name());
										tv_total_evaluate.setText(eva.getAll());
										// The add-to-cart button shows only for non-virtual goods
										// ("0") whose is_member_card is "no"; all other
										// combinations hide it.
										if (de.getIs_virtual().equals("0")
												&& de.getIs_member_card().equals(
														"no")) {
											re_add_car
													.setVisibility(View.VISIBLE);
											
										} else {
											re_add_car.setVisibility(View.GONE);
										}
										// The adapter is built over rev, so grid positions match
										// the indexes used by the item click listener.
										gridViewSim = new GridViewSim2(
												DetailActivity.this,
												rev);
										myGridView.setAdapter(gridViewSim);	
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}
}

/*
 * Shows the user's evaluations, one row per EVALUATION, with the goods line, star rating, comment,
 * shop avatar and name, and any shopkeeper reply, and lets the user write a new evaluation inside
 * a row. The type string chooses which of two row views is visible. A submit sends the text, the
 * evaluation id and the chosen star through one OrderModel made in the constructor. The
 * comment_add reply is forwarded to the public handler, which the owner must set before a reply
 * arrives. Tapping the avatar opens the shop page for the evaluation's seller_id.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.BeeFramework.view.WebImageView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.B7_ShopActivity;
import com.ixvotra.bld.model.OrderModel;
import com.ixvotra.bld.protocol.EVALUATION;
import com.external.androidquery.callback.AjaxStatus;
import com.hedgehog.ratingbar.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEvaluationAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	public List<EVALUATION> list;
	public String type;
	private LayoutInflater inflater;
	private OrderModel orderModel;
	/**
	 * Assigned by the owner; the response listener calls handleMessage on it directly with what
	 * set to 1, rather than posting the message, so it runs inside the model's response callback.
	 */
	public Handler handler;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Held per adapter, not per row, so all rows share the one listener and the handler it calls.
	 */
	private boolean evalListenerAdded;
	public MyEvaluationAdapter(Context context, List<EVALUATION> list, String type) {
		this.context = context;
		this.list = list;
		this.type = type;
		
		this.inflater = LayoutInflater.from(context);
		this.orderModel=new OrderModel(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call inflates a new row and holder, so nothing from an
		// earlier bind carries over, and the goods view added to body is the only one in it.
		final ViewHolder holder = new ViewHolder();
	
			convertView = inflater
					.inflate(R.layout.myevaluation_cell, null);
			
			holder.body = (LinearLayout) convertView
					.findViewById(R.id.trade_item_body);
			holder.ok = (Button) convertView.findViewById(R.id.trade_item_ok);
			holder.iv_shop = (WebImageView) convertView.findViewById(R.id.shop_head_photo);
			holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.eva_yes = (RelativeLayout) convertView.findViewById(R.id.yes);
			holder.eva_no = (FrameLayout) convertView.findViewById(R.id.no);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_evaluation = (TextView) convertView.findViewById(R.id.tv_evaluation);
			holder.rl_doEval = (RelativeLayout) convertView.findViewById(R.id.do_eval);
			holder.commit = (Button) convertView.findViewById(R.id.btn_commit);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.do_ratingBar = (RatingBar) convertView.findViewById(R.id.do_ratingbar);
			holder.tv_cat = (TextView) convertView.findViewById(R.id.tv_cat);
			holder.et_eval = (EditText) convertView.findViewById(R.id.et_do_eval);
			holder.rl_seller = (RelativeLayout) convertView.findViewById(R.id.rl_seller_eval);
			holder.tv_seller_eval = (TextView) convertView.findViewById(R.id.tv_seller_eval);
			holder.tv_seller_time = (TextView) convertView.findViewById(R.id.tv_seller_time);
		final EVALUATION evaluation=list.get(position);
		
			// The goods line is a separate layout, inflated on every bind and appended to the
			// row's body.
			View view = LayoutInflater.from(context).inflate(
					R.layout.trade_body, null);
			ImageView image = (ImageView) view
					.findViewById(R.id.trade_body_image);
			TextView text = (TextView) view.findViewById(R.id.trade_body_text);
			TextView total = (TextView) view
					.findViewById(R.id.trade_body_total);
			TextView num = (TextView) view.findViewById(R.id.trade_body_num);
			holder.body.addView(view);
	        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	        editor = shared.edit();
		 imageLoader.displayImage(ECMobileAppConst.IMG_URL+evaluation.good_eval.img, image, EcmobileApp.options);
		 text.setText(evaluation.good_eval.goods_array.name);
		 num.setText("X "+evaluation.good_eval.goods_nums);//数量
		 total.setText(evaluation.good_eval.real_price);// 价格
		 // point is parsed as a float, e.g. "4.5" gives 4.5 stars; a value that is not a number,
		 // such as "", throws NumberFormatException here.
		 holder.ratingBar.setStar(Float.valueOf(evaluation.point));
		 holder.tv_time.setText(evaluation.comment_time);
		 holder.tv_cat.setText(evaluation.good_eval.goods_array.value);
		 holder.tv_evaluation.setText(evaluation.contents);
		 holder.tv_shopname.setText(evaluation.seller_eval.seller_name);
		 // An avatar value that starts with http is loaded as it is; any other value, such as a
		 // relative path, is joined to IMG_URL.
		 if (evaluation.head_ico.startsWith("http")) {
				imageLoader.displayImage(evaluation.head_ico, holder.iv_shop, EcmobileApp.options_head);
			}else
			{
				imageLoader.displayImage(ECMobileAppConst.IMG_URL+evaluation.head_ico, holder.iv_shop, EcmobileApp.options_head);
			}
		 // The reply box is hidden for an empty reply and for the literal text "null"; otherwise
		 // it shows the reply time and the text after 掌柜回复 (shopkeeper reply).
		 if (TextUtils.isEmpty(evaluation.recontents)||"null".equals(evaluation.recontents)) {
			 holder.rl_seller.setVisibility(View.GONE);
			 holder. tv_seller_eval.setText("");
			 holder. tv_seller_time.setText("");
		}else {
			holder.rl_seller.setVisibility(View.VISIBLE);
			holder.tv_seller_time.setText(evaluation.recomment_time);
			 holder. tv_seller_eval.setText("掌柜回复："+evaluation.recontents);
		}
		 // Only "0" and "1" set these views; for any other type both keep the visibility from the
		 // layout, since the row is freshly inflated.
		 if ("0".equals(type)) {
			holder.eva_yes.setVisibility(View.GONE);
			holder.eva_no.setVisibility(View.VISIBLE);
		} else if ("1".equals(type)) {
			holder.eva_yes.setVisibility(View.VISIBLE);
			holder.eva_no.setVisibility(View.GONE);
		}
		 //跳转
		 holder.iv_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, B7_ShopActivity.class);
				
				intent.putExtra("seller_id", evaluation.seller_id);

				context.startActivity(intent);
			}
		});
		 //发表评论
		 holder.ok.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// Opening the editor hides both row views and shows the input area in this row
				// only.
				holder.eva_yes.setVisibility(View.GONE);
				holder.eva_no.setVisibility(View.GONE);
				holder.rl_doEval.setVisibility(View.VISIBLE);
			}
		});
		 // Each row keeps its own star in its holder, as text, e.g. 4.0f becomes "4.0".
		 holder.do_ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
				
				@Override
				public void onRatingChange(float RatingCount) {
					holder.star=RatingCount+"";
				}
			});
		 //提交评论
		 holder.commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 String eval=holder.et_eval.getText().toString();
				 // A submit needs both a star picked in this row and non-empty text; star stays
				 // null until the rating first changes, so an unrated row gets the toast.
				 if (!TextUtils.isEmpty(holder.star)&&!"".equals(eval)) {
					 // The first valid submit adds a single listener to orderModel. Each comment_add
					 // response reaches that listener, which calls handler.
					 if (!evalListenerAdded) {
					 evalListenerAdded = true;
					 orderModel.addResponseListener(new BusinessResponse() {
							@Override
							public void OnMessageResponse(String url, JSONObject jo,
														  AjaxStatus status) throws JSONException {
								if (url.endsWith("/ApiPersonal/comment_add")) {
									Message msg = new Message();
									msg.what = 1;
									handler.handleMessage(msg);
								}
							}
					 });
					 }
					 // Sends the text, this evaluation's id and the star string; the outcome
					 // arrives later through the listener, not from this call.
					 orderModel.doEvaluation(eval,evaluation.id, holder.star);
				}else {
					ToastView toastView = new ToastView(context, "请完善评论内容哦~");
					toastView.setGravity(Gravity.CENTER, 0, 0);
					toastView.show();
				}
				
			}
		});
		 
		return convertView;
	}

	class ViewHolder {
		private LinearLayout  body;
		private Button ok;
		private WebImageView iv_shop;
		private TextView tv_shopname;
		private RelativeLayout eva_yes;
		private FrameLayout eva_no;
		private TextView tv_time,tv_cat,tv_evaluation,tv_seller_eval,tv_seller_time;
		private RatingBar ratingBar,do_ratingBar;
		private RelativeLayout rl_doEval,rl_seller;
		private Button commit;
		private EditText et_eval;
		/**
		 * The picked rating as text, set only by do_ratingBar's change listener.
		 */
		private String star;
	}
	
}

/*
 * Shows product reviews with the reviewer's avatar, nickname, star rating, time, item spec value
 * and text, plus an optional shop reply. getView reuses rows through the ViewHolder tag and then
 * rebinds every displayed field from the EVAL_IN_GOOD at that position. Avatars load through
 * universal-image-loader's shared instance. ECMobileAppConst.IMG_URL is put in front of the path
 * only when the stored path does not already start with "http". The reply block is shown when
 * reply text is present and hidden otherwise.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.view.WebImageView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.EVAL_IN_GOOD;
import com.hedgehog.ratingbar.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductEvalAdapter extends BaseAdapter {

    /**
     * The image loader is the library's process-wide singleton, so it is shared with every other
     * user of ImageLoader in the app.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private Context context;

    public List<EVAL_IN_GOOD> list;

    private String star;
    public String type;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    public ProductEvalAdapter(Context context, List<EVAL_IN_GOOD> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row uses the one layout product_eval_cell.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.product_eval_cell, null);
            holder.iv_custom = (WebImageView) convertView.findViewById(R.id.custom_head_photo);
            holder.tv_customname = (TextView) convertView.findViewById(R.id.tv_custom_name);
            holder.eva_yes = (RelativeLayout) convertView.findViewById(R.id.yes);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_evaluation = (TextView) convertView.findViewById(R.id.tv_evaluation);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.tv_cat= (TextView) convertView.findViewById(R.id.tv_cat);
            holder.rl_seller = (RelativeLayout) convertView.findViewById(R.id.rl_seller_eval);
            holder.tv_seller_eval = (TextView) convertView.findViewById(R.id.tv_seller_eval);
            holder.tv_seller_time = (TextView) convertView.findViewById(R.id.tv_seller_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EVAL_IN_GOOD p = list.get(position);
        // The preferences and editor are fetched again on every
        // bind.
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // point is parsed as a float string, so "4" gives 4.0 stars. A non-numeric value throws
        // NumberFormatException during binding.
        holder.ratingBar.setStar(Float.valueOf(p.point));
        holder.tv_time.setText(p.comment_time);
        // goods_array is dereferenced directly, so each review must carry one.
        holder.tv_cat.setText(p.goods_array.value);
        holder.tv_evaluation.setText(p.contents);
        holder.tv_customname.setText(p.nickname);

        // The "http" prefix also matches "https", so both absolute forms load unchanged. A
        // relative path such as upload/a.jpg becomes IMG_URL + "upload/a.jpg".
        if (p.head_ico.startsWith("http")) {
            imageLoader.displayImage(p.head_ico, holder.iv_custom, EcmobileApp.options_head);
        } else {
            imageLoader.displayImage(ECMobileAppConst.IMG_URL + p.head_ico, holder.iv_custom, EcmobileApp.options_head);
        }
        // An empty reply and the literal text "null" both count as no reply.
        if (!TextUtils.isEmpty(p.recontents)&&!"null".equals(p.recontents)){
            holder.rl_seller.setVisibility(View.VISIBLE);
            holder.tv_seller_time.setText(p.recomment_time);
            holder.tv_seller_eval.setText("掌柜回复：" + p.recontents);
        }
        else{
            // The texts are cleared as well as the block being hidden, so a recycled row cannot
            // carry over the previous review's reply.
            holder.rl_seller.setVisibility(View.GONE);
            holder.tv_seller_eval.setText("");
            holder.tv_seller_time.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        private WebImageView iv_custom;
        private TextView tv_customname;
        private RatingBar ratingBar;
        private TextView tv_time;
        private RelativeLayout eva_yes;
        private TextView tv_evaluation;
        private TextView  tv_cat;
        private RelativeLayout rl_seller;
        private TextView tv_seller_eval,tv_seller_time;
    }
}
